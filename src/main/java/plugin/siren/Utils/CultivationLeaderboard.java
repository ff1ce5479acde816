/*
 * Keeps an in-memory level snapshot of each player, keyed by UUID, and ranks players by level.
 * CultivationManager records a player after each completed step or demotion. The label helpers
 * turn an entry's level into rank text through the progression provider.
 */
package plugin.siren.Utils;

import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import plugin.siren.API.CultivationAPI;

public final class CultivationLeaderboard {
    public record Entry(UUID uuid, String username, int level) {}

    /**
     * One entry per UUID; a new record replaces the old one, and this class never removes entries.
     */
    private static final Map<UUID, Entry> ENTRIES = new HashMap<>();

    private CultivationLeaderboard() {}

    public static void record(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nullable PlayerRef playerRef) {
        if (playerRef != null) {
            ENTRIES.put(playerRef.getUuid(), new Entry(playerRef.getUuid(), playerRef.getUsername(), CultivationAPI.getProgressionProvider().getLevel(world, ref)));
        }
    }

    @Nonnull
    public static List<Entry> top(int count) {
        // Highest level first; players with equal levels come out in HashMap iteration order,
        // which is unspecified.
        return ENTRIES.values().stream().sorted(Comparator.comparingInt(Entry::level).reversed()).limit(count).toList();
    }

    @Nonnull
    public static Message rankLabelOf(@Nonnull Entry entry) {
        Message label = CultivationAPI.getProgressionProvider().getRankLabelForLevel(entry.level());
        // Falls back to plain "Level N" text when the provider has no label for that level.
        return label != null ? label : Message.raw("Level " + entry.level());
    }

    @Nonnull
    public static Message subRankLabelOf(@Nonnull Entry entry) {
        Message label = CultivationAPI.getProgressionProvider().getSubRankLabelForLevel(entry.level());
        return label != null ? label : Message.raw("");
    }
}
