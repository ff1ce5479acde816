/*
 * Finds the item in a player's active hotbar slot and makes owner-bound copies of items by tagging
 * them with METADATA_PREFIX followed by the owner's UUID.
 */
package plugin.siren.Utils.LifeBound;

import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.inventory.InventoryComponent;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.inventory.container.ItemContainer;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class LifeBoundManager {
    public static final String METADATA_PREFIX = "LifeBound:";

    public record HeldItemLocation(ItemContainer container, int slot, ItemStack stack) {}

    private LifeBoundManager() {}

    @Nullable
    public static HeldItemLocation locateHeldItem(@Nonnull ComponentAccessor<EntityStore> accessor, @Nonnull Ref<EntityStore> ref) {
        InventoryComponent.Hotbar hotbar = accessor.getComponent(ref, InventoryComponent.Hotbar.getComponentType());
        if (hotbar == null) {
            return null;
        }
        ItemStack stack = hotbar.getInventory().getItemStack(hotbar.getActiveSlot());
        return stack != null ? new HeldItemLocation(hotbar.getInventory(), hotbar.getActiveSlot(), stack) : null;
    }

    @Nonnull
    public static ItemStack bind(@Nonnull ItemStack stack, @Nonnull PlayerRef owner) {
        // Builds a new stack from only the item id and quantity; the caller must store the result
        // for the binding to take effect.
        return new ItemStack(stack.getItemId(), stack.getQuantity(), METADATA_PREFIX + owner.getUuid());
    }
}
