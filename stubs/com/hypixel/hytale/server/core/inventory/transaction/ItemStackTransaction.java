// Stand-in for the game server's item transaction.
package com.hypixel.hytale.server.core.inventory.transaction;

import com.hypixel.hytale.server.core.inventory.ItemStack;

public final class ItemStackTransaction {
    private final ItemStack remainder;

    public ItemStackTransaction(ItemStack remainder) {
        this.remainder = remainder;
    }

    public ItemStack getRemainder() {
        return this.remainder;
    }
}
