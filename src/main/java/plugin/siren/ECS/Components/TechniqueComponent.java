/*
 * Holds the ids of techniques a player has learned, in learning order. learn reports whether the
 * id was new and returns false for one already learned; getLearned gives a read-only view that
 * follows later additions.
 */
package plugin.siren.ECS.Components;

import com.hypixel.hytale.component.ComponentType;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nonnull;

import plugin.siren.Cultivation;

public class TechniqueComponent {
    private final Set<String> learned = new LinkedHashSet<>();

    @Nonnull
    public static ComponentType<TechniqueComponent> getComponentType() {
        return Cultivation.getComponentType(TechniqueComponent.class);
    }

    @Nonnull
    public Set<String> getLearned() {
        return Collections.unmodifiableSet(this.learned);
    }

    public boolean hasLearned(@Nonnull String techniqueId) {
        return this.learned.contains(techniqueId);
    }

    public boolean learn(@Nonnull String techniqueId) {
        return this.learned.add(techniqueId);
    }
}
