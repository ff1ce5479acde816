/*
 * Holds per-player HUD preferences: whether the cultivation HUD is shown, on by default, and which
 * screen corner it anchors to, top right by default. Cultivation checks hudEnabled when a player
 * becomes ready to decide whether to add the HUD.
 */
package plugin.siren.ECS.Components;

import com.hypixel.hytale.component.ComponentType;

import javax.annotation.Nonnull;

import plugin.siren.Cultivation;
import plugin.siren.ECS.HudPosition;

public class CultivationSettingsComponent {
    private boolean hudEnabled = true;
    private HudPosition hudPosition = HudPosition.TOP_RIGHT;

    @Nonnull
    public static ComponentType<CultivationSettingsComponent> getComponentType() {
        return Cultivation.getComponentType(CultivationSettingsComponent.class);
    }

    public boolean isHudEnabled() {
        return this.hudEnabled;
    }

    public void setHudEnabled(boolean hudEnabled) {
        this.hudEnabled = hudEnabled;
    }

    @Nonnull
    public HudPosition getHudPosition() {
        return this.hudPosition;
    }

    public void setHudPosition(@Nonnull HudPosition hudPosition) {
        this.hudPosition = hudPosition;
    }
}
