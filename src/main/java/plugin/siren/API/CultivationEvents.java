/*
 * Declares the meditation lifecycle as paired records, a pre-event and a post-event for starting
 * and for stopping, with the stop events carrying why meditation ended. Each fire method hands its
 * record to CultivationAPI.fire. The pre-event methods return its answer, which is true when no
 * listener is registered for that exact record class or when every listener returns true, and
 * false as soon as one returns false. The post-event methods drop the answer.
 */
package plugin.siren.API;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;

/**
 * Meditation events. A pre-event listener can cancel the change before it happens.
 */
public final class CultivationEvents {
    public enum MeditationStopReason {
        COMMAND,
        MOVED
    }

    public record PreMeditationStartEvent(Ref<EntityStore> ref, PlayerRef playerRef) {}

    public record MeditationStartEvent(Ref<EntityStore> ref, PlayerRef playerRef) {}

    public record PreMeditationStopEvent(Ref<EntityStore> ref, PlayerRef playerRef, MeditationStopReason reason) {}

    public record MeditationStopEvent(Ref<EntityStore> ref, PlayerRef playerRef, MeditationStopReason reason) {}

    private CultivationEvents() {}

    public static boolean firePreMeditationStart(@Nonnull PreMeditationStartEvent event) {
        return CultivationAPI.fire(event);
    }

    public static void fireMeditationStart(@Nonnull MeditationStartEvent event) {
        CultivationAPI.fire(event);
    }

    public static boolean firePreMeditationStop(@Nonnull PreMeditationStopEvent event) {
        return CultivationAPI.fire(event);
    }

    public static void fireMeditationStop(@Nonnull MeditationStopEvent event) {
        CultivationAPI.fire(event);
    }
}
