package plugin.siren.ECS;

import com.hypixel.hytale.server.core.ui.Anchor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The four corners the HUD can sit in.
 */
public enum HudPosition {
    TOP_LEFT(new Anchor(20, 20, null, null)),
    TOP_RIGHT(new Anchor(null, 20, 20, null)),
    BOTTOM_LEFT(new Anchor(20, null, null, 20)),
    BOTTOM_RIGHT(new Anchor(null, null, 20, 20));

    private final Anchor anchor;

    HudPosition(Anchor anchor) {
        this.anchor = anchor;
    }

    @Nonnull
    public Anchor toAnchor() {
        return this.anchor;
    }

    @Nullable
    public static HudPosition fromName(@Nonnull String name) {
        for (HudPosition position : values()) {
            if (position.name().equalsIgnoreCase(name)) {
                return position;
            }
        }
        return null;
    }
}
