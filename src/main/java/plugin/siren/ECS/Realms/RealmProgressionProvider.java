/*
 * Implements progression as a single level counter and a qi pool kept on CultivationComponent,
 * reading the per-level qi cost and the durations from Cultivation's configs. Qi added through
 * addProgress is capped at what the current level needs. Once qi is full, the level decides
 * whether the next step is a breakthrough, at the last stage of a realm, or an advancement, at any
 * other stage. Completing either raises the level by one, demoting lowers it by one down to zero,
 * and every level change empties qi and may message the player with the new realm and stage
 * labels.
 */
package plugin.siren.ECS.Realms;

import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import plugin.siren.API.ProgressionProvider;
import plugin.siren.Cultivation;
import plugin.siren.ECS.Components.CultivationComponent;
import plugin.siren.ECS.Components.RaceComponent;
import plugin.siren.Utils.Text;

/**
 * The built-in progression: level = realm * stages + stage, gained with qi.
 */
public class RealmProgressionProvider implements ProgressionProvider {

    @Nonnull
    @Override
    public String getId() {
        return "realms";
    }

    @Override
    public int getLevel(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        CultivationComponent cultivation = world.getComponent(ref, CultivationComponent.getComponentType());
        // An entity without the component reads as level 0, and getProgress likewise reads it as 0
        // qi.
        return cultivation != null ? cultivation.getLevel() : 0;
    }

    @Override
    public int getMaxLevel() {
        // With four realms of three stages and levels starting at 0, the top level is 4 * 3 - 1 =
        // 11.
        return CultivationRealm.values().length * CultivationRealm.STAGES_PER_REALM - 1;
    }

    @Override
    public boolean isMaxLevel(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        return this.getLevel(world, ref) >= this.getMaxLevel();
    }

    @Override
    public float getProgress(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        CultivationComponent cultivation = world.getComponent(ref, CultivationComponent.getComponentType());
        return cultivation != null ? cultivation.getQi() : 0.0F;
    }

    /** Each level needs the configured qi once more than the one before it. */
    @Override
    public float getProgressRequiredForNext(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        // With 100 qi per level, level 0 needs 100 and level 2 needs 300.
        return Cultivation.getCultivationConfig().get().getQiRequiredPerLevel() * (this.getLevel(world, ref) + 1);
    }

    @Override
    public void addProgress(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref, float amount, PlayerRef playerRef) {
        CultivationComponent cultivation = world.getComponent(ref, CultivationComponent.getComponentType());
        if (cultivation != null) {
            // Clamps qi between 0 and the current requirement: at level 2 with 100 per level, 250
            // + 100 stores 300, and 50 - 80 stores 0.
            cultivation.setQi(Math.max(0.0F, Math.min(cultivation.getQi() + amount, this.getProgressRequiredForNext(world, ref))));
        }
    }

    @Nonnull
    @Override
    public Message getRankLabel(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        return this.getRankLabelForLevel(this.getLevel(world, ref));
    }

    @Nonnull
    @Override
    public Message getSubRankLabel(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        return this.getSubRankLabelForLevel(this.getLevel(world, ref));
    }

    @Nonnull
    @Override
    public Message getRankLabelForLevel(int level) {
        return Text.of(CultivationRealm.ofLevel(level).getNameKey());
    }

    @Nonnull
    @Override
    public Message getSubRankLabelForLevel(int level) {
        // Stage numbers restart in each realm and count from 1: level 5 gives 5 % 3 + 1 = 3.
        return Text.of("server.cultivation.stage").param("stage", level % CultivationRealm.STAGES_PER_REALM + 1);
    }

    @Nonnull
    @Override
    public CultivationRealm getEquivalentRealm(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        return CultivationRealm.ofLevel(this.getLevel(world, ref));
    }

    @Override
    public boolean isReadyForBreakthrough(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        // True at the last stage of a realm, levels 2, 5 and 8; level 11 also passes the modulo
        // test, but isQiFull rejects the maximum level.
        return this.isQiFull(world, ref) && (this.getLevel(world, ref) + 1) % CultivationRealm.STAGES_PER_REALM == 0;
    }

    @Override
    public boolean isReadyForAdvancement(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        // Covers the first two stages of each realm, so when qi is full exactly one of this and
        // isReadyForBreakthrough is true.
        return this.isQiFull(world, ref) && (this.getLevel(world, ref) + 1) % CultivationRealm.STAGES_PER_REALM != 0;
    }

    private boolean isQiFull(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        // At the maximum level qi never counts as full, so neither a breakthrough nor an
        // advancement is offered there.
        return !this.isMaxLevel(world, ref) && this.getProgress(world, ref) >= this.getProgressRequiredForNext(world, ref);
    }

    /** The race's reduction is a percent of the configured duration. */
    @Override
    public float getBreakthroughDurationSeconds(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        RaceComponent race = world.getComponent(ref, RaceComponent.getComponentType());
        float reduction = race != null ? Cultivation.getRaceConfig(race.getRace()).getBreakthroughDurationPercentReduction() : 0.0F;
        // With 60 configured seconds and a 25 percent reduction the result is 60 * 0.75 = 45; an
        // entity without a race component gets the full duration.
        return Cultivation.getBreakthroughConfig().get().getBreakthroughSeconds() * (1.0F - reduction / 100.0F);
    }

    @Override
    public float getAdvancementDurationSeconds(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
        return Cultivation.getBreakthroughConfig().get().getAdvancementSeconds();
    }

    @Override
    public void completeBreakthrough(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref, PlayerRef playerRef) {
        // Both completions only add one level and empty qi; the attempt timers on
        // CultivationStateComponent are not touched here.
        this.setLevel(world, ref, this.getLevel(world, ref) + 1, playerRef, "server.cultivation.breakthrough.playerMsg.success");
    }

    @Override
    public void completeAdvancement(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref, PlayerRef playerRef) {
        this.setLevel(world, ref, this.getLevel(world, ref) + 1, playerRef, "server.cultivation.advancement.playerMsg.success");
    }

    @Override
    public void demote(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref, PlayerRef playerRef, boolean byBreakthrough) {
        // Math.max keeps level 0 at 0, yet setLevel still empties qi and sends the abandoned
        // message.
        this.setLevel(world, ref, Math.max(0, this.getLevel(world, ref) - 1), playerRef, byBreakthrough
                ? "server.cultivation.breakthrough.playerMsg.abandoned" : "server.cultivation.advancement.playerMsg.abandoned");
    }

    private void setLevel(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref, int level, @Nullable PlayerRef playerRef, String messageKey) {
        CultivationComponent cultivation = world.getComponent(ref, CultivationComponent.getComponentType());
        // Without the component nothing changes and no message is sent.
        if (cultivation == null) {
            return;
        }
        cultivation.setLevel(level);
        cultivation.setQi(0.0F);
        // The message goes only to a present, valid player ref, with its realm and stage
        // parameters computed from the new level.
        if (playerRef != null && playerRef.isValid()) {
            playerRef.sendMessage(Text.of(messageKey).param("realm", this.getRankLabelForLevel(level)).param("stage", this.getSubRankLabelForLevel(level)));
        }
    }
}
