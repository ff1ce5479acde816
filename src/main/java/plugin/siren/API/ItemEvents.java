/*
 * Declares manual-reading and loot-drop events and fires them through CultivationAPI.fire,
 * returning its answer from the pre-event methods and ignoring it for the others. Manual-read
 * events carry the technique and skill node ids. Loot events carry a loot type, of which MANUAL is
 * the only one. PreLootDropEvent is a mutable class rather than a record, so listeners can replace
 * its item id while it is being fired.
 */
package plugin.siren.API;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;

/**
 * Manual reading and loot events. A pre-event listener can cancel, and a pre-loot-drop listener can
 * swap the item.
 */
public final class ItemEvents {
    public enum LootType {
        MANUAL
    }

    public record PreManualReadEvent(Ref<EntityStore> ref, PlayerRef playerRef, String techniqueId, String skillNodeId) {}

    public record ManualReadEvent(Ref<EntityStore> ref, PlayerRef playerRef, String techniqueId, String skillNodeId) {}

    public record LootDropEvent(Ref<EntityStore> ref, PlayerRef playerRef, LootType lootType, String itemId) {}

    /** Listeners may swap the item that lands. */
    public static final class PreLootDropEvent {
        private String itemId;

        public PreLootDropEvent(Ref<EntityStore> ref, PlayerRef playerRef, LootType lootType, String itemId) {
            this.itemId = itemId;
        }

        public String itemId() {
            return this.itemId;
        }

        /**
         * Listeners run in registration order, so when several set an id the last one to run wins;
         * once one returns false, the listeners after it do not run.
         */
        public void setItemId(@Nonnull String itemId) {
            this.itemId = itemId;
        }
    }

    private ItemEvents() {}

    public static boolean firePreManualRead(@Nonnull PreManualReadEvent event) {
        return CultivationAPI.fire(event);
    }

    public static void fireManualRead(@Nonnull ManualReadEvent event) {
        CultivationAPI.fire(event);
    }

    public static boolean firePreLootDrop(@Nonnull PreLootDropEvent event) {
        return CultivationAPI.fire(event);
    }

    public static void fireLootDrop(@Nonnull LootDropEvent event) {
        CultivationAPI.fire(event);
    }
}
