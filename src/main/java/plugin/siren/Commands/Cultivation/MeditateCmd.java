/*
 * Toggles meditation for the player, using the state held in CultivationStateComponent. A
 * cancellable pre-event runs before either direction. Starting records the player's position as an
 * anchor, turns on the meditation animation and fires a start event. Stopping goes through stop,
 * which demotes the stage if a breakthrough or advancement attempt was under way, reports an
 * unfinished refinement as abandoned, resets all three progress trackers and fires a stop event
 * tagged with the given reason.
 */
package plugin.siren.Commands.Cultivation;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.basecommands.AbstractPlayerCommand;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;

import org.joml.Vector3d;

import plugin.siren.API.CultivationEvents;
import plugin.siren.ECS.Components.CultivationComponent;
import plugin.siren.ECS.Components.CultivationStateComponent;
import plugin.siren.Utils.CultivationManager;
import plugin.siren.Utils.Text;

public class MeditateCmd extends AbstractPlayerCommand {
    public MeditateCmd() {
        super("meditate", "server.commands.cultivation.meditate.desc");
        this.addAliases("med");
        this.addAliases("cultivate");
        this.requirePermission("cultivation");
        this.setPermissionGroups("hytale:None");
    }

    protected void execute(@Nonnull CommandContext commandContext, @Nonnull Store<EntityStore> store, @Nonnull Ref<EntityStore> ref, @Nonnull PlayerRef playerRef, @Nonnull World world) {
        CultivationStateComponent state = store.getComponent(ref, CultivationStateComponent.getComponentType());
        // Without the state component, meditation cannot be tracked, so the command only reports
        // the missing component.
        if (state == null) {
            playerRef.sendMessage(Text.of("server.commands.cultivation.meditate.playerMsg.noComponent"));
            return;
        }

        // This holds the new state, the opposite of the current one: true means the player is
        // starting.
        boolean meditating = !state.isMeditating();
        if (meditating) {
            // A false return from the pre-event cancels the toggle before any state changes.
            if (!CultivationEvents.firePreMeditationStart(new CultivationEvents.PreMeditationStartEvent(ref, playerRef))) {
                return;
            }
        } else if (!CultivationEvents.firePreMeditationStop(new CultivationEvents.PreMeditationStopEvent(ref, playerRef, CultivationEvents.MeditationStopReason.COMMAND))) {
            return;
        }

        // The flag is set before the start or stop steps run, for both directions.
        state.setMeditating(meditating);
        if (meditating) {
            TransformComponent transform = store.getComponent(ref, TransformComponent.getComponentType());
            // Without a transform the anchor is left as it was and meditation still starts.
            if (transform != null) {
                Vector3d pos = transform.getPosition();
                state.setAnchor(pos.x, pos.y, pos.z);
            }
            CultivationManager.setMeditationAnimation(store, ref, true);
            playerRef.sendMessage(Text.of("server.commands.cultivation.meditate.playerMsg.started"));
            CultivationEvents.fireMeditationStart(new CultivationEvents.MeditationStartEvent(ref, playerRef));
        } else {
            stop(store, ref, playerRef, state, CultivationEvents.MeditationStopReason.COMMAND);
        }
    }

    /**
     * Ends meditation once the pre-stop event has let it, whether by command or by moving away.
     */
    public static void stop(@Nonnull Store<EntityStore> store, @Nonnull Ref<EntityStore> ref, @Nonnull PlayerRef playerRef, @Nonnull CultivationStateComponent state, @Nonnull CultivationEvents.MeditationStopReason reason) {
        // The animation is turned off first, whatever attempt was in progress.
        CultivationManager.setMeditationAnimation(store, ref, false);
        // A breakthrough attempt takes precedence over an advancement attempt. Demotion passes
        // true for a breakthrough and false for an advancement. A missing CultivationComponent
        // skips the demotion, but the resets below still run.
        if (state.isBreakthroughAttempting()) {
            CultivationComponent cultivation = store.getComponent(ref, CultivationComponent.getComponentType());
            if (cultivation != null) {
                CultivationManager.demoteStage(store, ref, cultivation, playerRef, true);
            }
        } else if (state.isAdvancementAttempting()) {
            CultivationComponent cultivation = store.getComponent(ref, CultivationComponent.getComponentType());
            if (cultivation != null) {
                CultivationManager.demoteStage(store, ref, cultivation, playerRef, false);
            }
        }
        // All the attempt checks run before the resets, so each one sees the state the player was
        // in when meditation ended.
        if (state.isRefinementAttempting()) {
            playerRef.sendMessage(Text.of("server.cultivation.refinement.playerMsg.abandoned"));
        }
        // All three trackers are cleared on every stop, so no attempt carries over into the next
        // meditation.
        state.resetBreakthroughProgress();
        state.resetAdvancementProgress();
        state.resetRefinementProgress();
        playerRef.sendMessage(Text.of("server.commands.cultivation.meditate.playerMsg.stopped"));
        CultivationEvents.fireMeditationStop(new CultivationEvents.MeditationStopEvent(ref, playerRef, reason));
    }
}
