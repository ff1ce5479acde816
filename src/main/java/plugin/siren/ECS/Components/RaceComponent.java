/*
 * Holds the player's race name, defaulting to human, which RealmProgressionProvider uses to look
 * up the race's config.
 */
package plugin.siren.ECS.Components;

import com.hypixel.hytale.component.ComponentType;

import javax.annotation.Nonnull;

import plugin.siren.Cultivation;

public class RaceComponent {
    private String race = "human";

    @Nonnull
    public static ComponentType<RaceComponent> getComponentType() {
        return Cultivation.getComponentType(RaceComponent.class);
    }

    @Nonnull
    public String getRace() {
        return this.race;
    }
}
