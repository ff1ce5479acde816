/*
 * Returns the entity's TechniqueComponent through the accessor's ensureAndGetComponent, giving
 * callers one place to obtain it for a ref.
 */
package plugin.siren.Utils;

import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;

import plugin.siren.ECS.Components.TechniqueComponent;

public final class TechniqueManager {
    private TechniqueManager() {}

    @Nonnull
    public static TechniqueComponent getOrCreate(@Nonnull ComponentAccessor<EntityStore> accessor, @Nonnull Ref<EntityStore> ref) {
        return accessor.ensureAndGetComponent(ref, TechniqueComponent.getComponentType());
    }
}
