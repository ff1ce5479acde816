// Stand-in for the game server's item stack.
package com.hypixel.hytale.server.core.inventory;

public final class ItemStack {
    private final String itemId;
    private final int quantity;
    private final String metadata;

    public ItemStack(String itemId, int quantity) {
        this(itemId, quantity, null);
    }

    public ItemStack(String itemId, int quantity, String metadata) {
        this.itemId = itemId;
        this.quantity = quantity;
        this.metadata = metadata;
    }

    public String getItemId() {
        return this.itemId;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getMetadata() {
        return this.metadata;
    }

    @Override
    public String toString() {
        return this.itemId + " x" + this.quantity + (this.metadata != null ? " " + this.metadata : "");
    }
}
