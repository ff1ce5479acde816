// Stand-in for the game server's inventory components.
package com.hypixel.hytale.server.core.inventory;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.inventory.container.ItemContainer;

public abstract class InventoryComponent {
    private final ItemContainer inventory;

    private InventoryComponent(int capacity) {
        this.inventory = new ItemContainer(capacity);
    }

    public ItemContainer getInventory() {
        return this.inventory;
    }

    public static final class Hotbar extends InventoryComponent {
        private static final ComponentType<Hotbar> TYPE = new ComponentType<>(Hotbar::new);
        /**
         * Fixed at 0 in this stub, so the first slot is always active, unlike the game, where the
         * player picks it.
         */
        private final int activeSlot = 0;

        public Hotbar() {
            super(9);
        }

        public static ComponentType<Hotbar> getComponentType() {
            return TYPE;
        }

        public int getActiveSlot() {
            return this.activeSlot;
        }
    }

    public static final class Storage extends InventoryComponent {
        private static final ComponentType<Storage> TYPE = new ComponentType<>(Storage::new);

        public Storage() {
            super(36);
        }

        public static ComponentType<Storage> getComponentType() {
            return TYPE;
        }
    }
}
