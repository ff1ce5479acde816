/*
 * A thin facade over the current progression provider: most methods forward straight to it, while
 * complete and demoteStage also refresh the player's leaderboard entry afterwards. It also plays
 * or stops the meditation animation and refreshes the cultivation HUD, which MeditationSystem
 * calls every tick.
 */
package plugin.siren.Utils;

import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.entity.AnimationUtils;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import plugin.siren.API.CultivationAPI;
import plugin.siren.API.ProgressionProvider;
import plugin.siren.ECS.Components.CultivationComponent;
import plugin.siren.ECS.Components.CultivationStateComponent;
import plugin.siren.Utils.UI.CultivationHud;

public final class CultivationManager {
    private CultivationManager() {}

    /**
     * Looked up on every call rather than cached, so each helper uses whatever provider
     * CultivationAPI returns at that moment.
     */
    private static ProgressionProvider provider() {
        return CultivationAPI.getProgressionProvider();
    }

    public static boolean isMaxLevel(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nonnull CultivationComponent cultivation) {
        return provider().isMaxLevel(world, ref);
    }

    @Nonnull
    public static Message getRankLabel(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nonnull CultivationComponent cultivation) {
        return provider().getRankLabel(world, ref);
    }

    /** A provider without stages gives no label, shown as empty text. */
    @Nonnull
    public static Message getSubRankLabel(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nonnull CultivationComponent cultivation) {
        Message label = provider().getSubRankLabel(world, ref);
        return label != null ? label : Message.raw("");
    }

    public static float getQi(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nonnull CultivationComponent cultivation) {
        return provider().getProgress(world, ref);
    }

    public static float getQiRequiredForNext(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nonnull CultivationComponent cultivation) {
        return provider().getProgressRequiredForNext(world, ref);
    }

    public static float getBreakthroughDurationSeconds(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nonnull CultivationComponent cultivation) {
        return provider().getBreakthroughDurationSeconds(world, ref);
    }

    public static float getAdvancementDurationSeconds(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nonnull CultivationComponent cultivation) {
        return provider().getAdvancementDurationSeconds(world, ref);
    }

    /**
     * The per-level health amount is supplied by the caller and passed through unchanged.
     */
    public static float getProgressionHealthBonus(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nonnull CultivationComponent cultivation, float healthPerLevel) {
        return provider().getHealthBonus(world, ref, healthPerLevel);
    }

    /**
     * Likewise, the damage percent per level is passed through unchanged.
     */
    public static float getProgressionDamageMultiplier(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nonnull CultivationComponent cultivation, float damagePercentPerLevel) {
        return provider().getDamageMultiplier(world, ref, damagePercentPerLevel);
    }

    /**
     * The leaderboard is updated after the demotion, so the stored level is the lowered one.
     */
    public static void demoteStage(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nonnull CultivationComponent cultivation, @Nullable PlayerRef playerRef, boolean byBreakthrough) {
        provider().demote(world, ref, playerRef, byBreakthrough);
        CultivationLeaderboard.record(world, ref, playerRef);
    }

    /**
     * The breakthrough flag picks between the provider's breakthrough and advancement completion;
     * MeditationSystem calls this when the matching timer reaches its duration.
     */
    public static void complete(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nullable PlayerRef playerRef, boolean breakthrough) {
        if (breakthrough) {
            provider().completeBreakthrough(world, ref, playerRef);
        } else {
            provider().completeAdvancement(world, ref, playerRef);
        }
        // Recorded after the provider call so the entry holds the level just reached; with a null
        // playerRef nothing is recorded.
        CultivationLeaderboard.record(world, ref, playerRef);
    }

    /**
     * Plays the "Meditate" animation when meditating is true; otherwise calls stopAnimation on the
     * entity.
     */
    public static void setMeditationAnimation(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, boolean meditating) {
        if (meditating) {
            AnimationUtils.playAnimation(ref, "Meditate");
        } else {
            AnimationUtils.stopAnimation(ref);
        }
    }

    /**
     * Does nothing unless the entity has both a Player and a CultivationComponent and its custom
     * HUD under CultivationHud.KEY is a CultivationHud.
     */
    public static void refreshHud(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref) {
        Player player = world.getComponent(ref, Player.getComponentType());
        CultivationComponent cultivation = world.getComponent(ref, CultivationComponent.getComponentType());
        if (player != null && cultivation != null && player.getHudManager().getCustomHud(CultivationHud.KEY) instanceof CultivationHud hud) {
            // The cultivation state may be null here and is passed to the HUD as it is.
            hud.refresh(world, ref, cultivation, world.getComponent(ref, CultivationStateComponent.getComponentType()));
        }
    }
}
