/*
 * Holds the ids of skill nodes a player has unlocked, in unlock order; unlocking an id already
 * held changes nothing. getUnlockedNodes returns a read-only view, so it reflects later unlocks
 * but cannot be changed through it.
 */
package plugin.siren.ECS.Components;

import com.hypixel.hytale.component.ComponentType;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nonnull;

import plugin.siren.Cultivation;

public class SkillTreeComponent {
    private final Set<String> unlockedNodes = new LinkedHashSet<>();

    @Nonnull
    public static ComponentType<SkillTreeComponent> getComponentType() {
        return Cultivation.getComponentType(SkillTreeComponent.class);
    }

    @Nonnull
    public Set<String> getUnlockedNodes() {
        return Collections.unmodifiableSet(this.unlockedNodes);
    }

    public boolean isUnlocked(@Nonnull String nodeId) {
        return this.unlockedNodes.contains(nodeId);
    }

    public void unlock(@Nonnull String nodeId) {
        this.unlockedNodes.add(nodeId);
    }
}
