// Stand-in for the game server's item container.
package com.hypixel.hytale.server.core.inventory.container;

import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.inventory.transaction.ItemStackTransaction;

import java.util.Arrays;
import java.util.Objects;

public final class ItemContainer {
    private final ItemStack[] slots;

    public ItemContainer(int capacity) {
        this.slots = new ItemStack[capacity];
    }

    public ItemStack getItemStack(int slot) {
        return this.slots[slot];
    }

    /**
     * Puts the whole stack in the first empty slot, without merging into matching stacks or
     * checking stack limits as the game's container does.
     */
    public ItemStackTransaction addItemStack(ItemStack stack) {
        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i] == null) {
                this.slots[i] = stack;
                return new ItemStackTransaction(null);
            }
        }
        return new ItemStackTransaction(stack);
    }

    public void replaceItemStackInSlot(int slot, ItemStack expected, ItemStack replacement) {
        if (this.slots[slot] == expected) {
            this.slots[slot] = replacement;
        }
    }

    public void removeItemStackFromSlot(int slot, int quantity) {
        ItemStack stack = this.slots[slot];
        if (stack != null) {
            int left = stack.getQuantity() - quantity;
            this.slots[slot] = left > 0 ? new ItemStack(stack.getItemId(), left, stack.getMetadata()) : null;
        }
    }

    @Override
    public String toString() {
        return Arrays.toString(Arrays.stream(this.slots).filter(Objects::nonNull).toArray());
    }
}
