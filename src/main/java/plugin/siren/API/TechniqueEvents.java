/*
 * Declares the pre- and post-events around learning a technique, each carrying the player and the
 * technique id, and fires them through CultivationAPI.fire. firePreTechniqueLearn returns true
 * only when every listener registered for its record class returns true, or when none is
 * registered; fireTechniqueLearn ignores the answer.
 */
package plugin.siren.API;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;

/**
 * Technique learning events. A pre-learn listener can cancel.
 */
public final class TechniqueEvents {
    public record PreTechniqueLearnEvent(Ref<EntityStore> ref, PlayerRef playerRef, String techniqueId) {}

    public record TechniqueLearnEvent(Ref<EntityStore> ref, PlayerRef playerRef, String techniqueId) {}

    private TechniqueEvents() {}

    public static boolean firePreTechniqueLearn(@Nonnull PreTechniqueLearnEvent event) {
        return CultivationAPI.fire(event);
    }

    public static void fireTechniqueLearn(@Nonnull TechniqueLearnEvent event) {
        CultivationAPI.fire(event);
    }
}
