/*
 * Describes a level-based progression that reads and changes one entity's state through a
 * component accessor and that entity's ref. An implementation reports the level, progress toward
 * the next level, rank and sub-rank labels and an equivalent cultivation realm. It changes state
 * through addProgress, completeBreakthrough, completeAdvancement and demote, and demote takes a
 * byBreakthrough flag. The readiness checks and duration getters come in breakthrough and
 * advancement pairs that match the two completion methods.
 */
package plugin.siren.API;

import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import plugin.siren.ECS.Realms.CultivationRealm;

public interface ProgressionProvider {
    @Nonnull
    String getId();

    int getLevel(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref);

    int getMaxLevel();

    boolean isMaxLevel(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref);

    float getProgress(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref);

    float getProgressRequiredForNext(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref);

    void addProgress(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, float amount, @Nullable PlayerRef playerRef);

    @Nonnull
    Message getRankLabel(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref);

    @Nullable
    Message getSubRankLabel(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref);

    /**
     * Label lookups by bare level, with no entity, return null unless an implementation overrides
     * them, so callers must handle null.
     */
    @Nullable
    default Message getRankLabelForLevel(int level) {
        return null;
    }

    @Nullable
    default Message getSubRankLabelForLevel(int level) {
        return null;
    }

    @Nonnull
    CultivationRealm getEquivalentRealm(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref);

    boolean isReadyForBreakthrough(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref);

    boolean isReadyForAdvancement(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref);

    float getBreakthroughDurationSeconds(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref);

    float getAdvancementDurationSeconds(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref);

    void completeBreakthrough(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nullable PlayerRef playerRef);

    void completeAdvancement(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nullable PlayerRef playerRef);

    void demote(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, @Nullable PlayerRef playerRef, boolean byBreakthrough);

    /**
     * The bonus is linear in level. Level 5 with 4.0 configured per level gives 20.0 health, and
     * level 0 gives none.
     */
    default float getHealthBonus(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, float configuredHealthPerLevel) {
        return this.getLevel(world, ref) * configuredHealthPerLevel;
    }

    /**
     * The configured value is a percent. Level 10 at 5 per level gives 1.0 + 10 * 0.05 = 1.5, and
     * level 0 leaves the multiplier at 1.0.
     */
    default float getDamageMultiplier(@Nonnull ComponentAccessor<EntityStore> world, @Nonnull Ref<EntityStore> ref, float configuredDamagePercentPerLevel) {
        return 1.0F + this.getLevel(world, ref) * (configuredDamagePercentPerLevel / 100.0F);
    }
}
