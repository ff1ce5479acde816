/*
 * Runs each tick for every entity with a cultivation state. While a player meditates, it ends
 * meditation if they stray from their anchor, advances a breakthrough or advancement timer, or
 * adds qi through the progression provider. The cultivation HUD is refreshed every tick. Qi gain
 * is scaled by the race bonus plus the skill tree's qi-gain percent.
 */
package plugin.siren.ECS.Systems;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.system.EntityTickingSystem;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;

import plugin.siren.API.CultivationAPI;
import plugin.siren.API.CultivationEvents;
import plugin.siren.API.ProgressionProvider;
import plugin.siren.Commands.Cultivation.MeditateCmd;
import plugin.siren.Cultivation;
import plugin.siren.ECS.Components.CultivationStateComponent;
import plugin.siren.ECS.Components.RaceComponent;
import plugin.siren.ECS.Components.SkillTreeComponent;
import plugin.siren.ECS.SkillTree.SkillTreeStat;
import plugin.siren.Utils.CultivationManager;
import plugin.siren.Utils.SkillTreeManager;

public class MeditationSystem extends EntityTickingSystem<EntityStore> {
    /** Farther than this from the anchor, in blocks, ends meditation. */
    private static final double MAX_ANCHOR_DISTANCE = 1.0;

    @Nonnull
    @Override
    public ComponentType<?> getQuery() {
        return CultivationStateComponent.getComponentType();
    }

    @Override
    public void tick(float dt, @Nonnull Ref<EntityStore> ref, @Nonnull Store<EntityStore> store) {
        CultivationStateComponent state = store.getComponent(ref, CultivationStateComponent.getComponentType());
        PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
        // Both the state and a PlayerRef are needed, so non-player entities holding the state only
        // get the HUD refresh.
        if (state != null && state.isMeditating() && playerRef != null) {
            this.meditate(dt, ref, store, state, playerRef);
        }
        CultivationManager.refreshHud(store, ref);
    }

    private void meditate(float dt, Ref<EntityStore> ref, Store<EntityStore> store, CultivationStateComponent state, PlayerRef playerRef) {
        TransformComponent transform = store.getComponent(ref, TransformComponent.getComponentType());
        // With no transform the distance check is skipped and meditation continues.
        if (transform != null && transform.getPosition().distance(state.getAnchor()) > MAX_ANCHOR_DISTANCE) {
            // Meditation ends only when the pre-stop event call returns true; either way this tick
            // gains no progress.
            if (CultivationEvents.firePreMeditationStop(new CultivationEvents.PreMeditationStopEvent(ref, playerRef, CultivationEvents.MeditationStopReason.MOVED))) {
                state.setMeditating(false);
                MeditateCmd.stop(store, ref, playerRef, state, CultivationEvents.MeditationStopReason.MOVED);
            }
            return;
        }

        ProgressionProvider provider = CultivationAPI.getProgressionProvider();
        // Breakthrough wins over advancement, which wins over qi gain; an attempt already under
        // way keeps counting even if the provider no longer reports the entity ready.
        if (state.isBreakthroughAttempting() || provider.isReadyForBreakthrough(store, ref)) {
            // The configured Heart Devil max composure is passed along with the elapsed time.
            state.addBreakthroughProgress(dt, Cultivation.getBreakthroughConfig().get().getHeartDevilMaxComposure());
            if (state.getBreakthroughProgressSeconds() >= provider.getBreakthroughDurationSeconds(store, ref)) {
                // Progress is reset before completing, so the next attempt starts from zero.
                state.resetBreakthroughProgress();
                CultivationManager.complete(store, ref, playerRef, true);
            }
        } else if (state.isAdvancementAttempting() || provider.isReadyForAdvancement(store, ref)) {
            state.addAdvancementProgress(dt);
            if (state.getAdvancementProgressSeconds() >= provider.getAdvancementDurationSeconds(store, ref)) {
                state.resetAdvancementProgress();
                CultivationManager.complete(store, ref, playerRef, false);
            }
        } else if (!provider.isMaxLevel(store, ref)) {
            // Example: dt 0.05, QiPerSecond 1.0 and a 30 percent bonus give 0.05 × 1.0 × 1.3 =
            // 0.065 qi this tick; nothing is added at max level.
            provider.addProgress(store, ref, dt * Cultivation.getCultivationConfig().get().getQiPerSecond() * (1.0F + this.qiGainPercent(ref, store) / 100.0F), playerRef);
        }
    }

    /**
     * Sums the race config's qi-gain percent and the QI_GAIN_PERCENT total of unlocked skill
     * nodes, each counting as 0 when its component is missing; a race bonus of 15 plus one SPIRIT
     * tier gives 25.
     */
    private float qiGainPercent(Ref<EntityStore> ref, Store<EntityStore> store) {
        RaceComponent race = store.getComponent(ref, RaceComponent.getComponentType());
        SkillTreeComponent skillTree = store.getComponent(ref, SkillTreeComponent.getComponentType());
        return (race != null ? Cultivation.getRaceConfig(race.getRace()).getQiGainRatePercentBonus() : 0.0F)
                + (skillTree != null ? SkillTreeManager.sumAllStats(skillTree).getOrDefault(SkillTreeStat.QI_GAIN_PERCENT, 0.0F) : 0.0F);
    }
}
