/*
 * Maps each HUD corner to a fixed Anchor with offsets of 20, one shared instance per constant, and
 * parses a corner from its name.
 */
package plugin.siren.ECS;

import com.hypixel.hytale.server.core.ui.Anchor;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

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
        // Matches ignoring case, so bottom_left gives BOTTOM_LEFT; any other text gives null
        // rather than the exception valueOf would throw.
        return Arrays.stream(values()).filter(position -> position.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
