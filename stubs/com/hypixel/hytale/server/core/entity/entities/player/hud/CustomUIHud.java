// Stand-in for the game server's custom HUD.
package com.hypixel.hytale.server.core.entity.entities.player.hud;

import com.hypixel.hytale.server.core.ui.UiScreen;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;

public abstract class CustomUIHud {
    private final PlayerRef playerRef;
    private final String key;
    private final UiScreen screen = new UiScreen();

    protected CustomUIHud(PlayerRef playerRef, String key) {
        this.playerRef = playerRef;
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    protected abstract void build(UICommandBuilder commandBuilder);

    /**
     * Applies the commands to a local screen model, where the game sends them to the player's
     * client.
     */
    public void update(boolean clear, UICommandBuilder commandBuilder) {
        if (clear) {
            this.screen.clear();
        }
        commandBuilder.applyTo(this.screen);
    }

    @Override
    public String toString() {
        return "HUD " + this.key + " of " + this.playerRef.getUsername() + "\n" + this.screen;
    }
}
