/*
 * Holds a player's cultivation level and current qi, both zero until set. RealmProgressionProvider
 * reads and writes them, and getComponentType resolves through the type map that Cultivation fills
 * in setup.
 */
package plugin.siren.ECS.Components;

import com.hypixel.hytale.component.ComponentType;

import javax.annotation.Nonnull;

import plugin.siren.Cultivation;

public class CultivationComponent {
    private int level;
    private float qi;

    @Nonnull
    public static ComponentType<CultivationComponent> getComponentType() {
        return Cultivation.getComponentType(CultivationComponent.class);
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getQi() {
        return this.qi;
    }

    public void setQi(float qi) {
        this.qi = qi;
    }
}
