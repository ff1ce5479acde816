// Stand-in for the game server's HUD manager.
package com.hypixel.hytale.server.core.entity.entities.player.hud;

import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HudManager {
    private final Map<String, CustomUIHud> huds = new LinkedHashMap<>();

    /**
     * The playerRef argument is ignored here, and the HUD is only built locally, not sent to the
     * client.
     */
    public void addCustomHud(PlayerRef playerRef, CustomUIHud hud) {
        UICommandBuilder commandBuilder = new UICommandBuilder();
        hud.build(commandBuilder);
        hud.update(true, commandBuilder);
        this.huds.put(hud.getKey(), hud);
    }

    public CustomUIHud getCustomHud(String key) {
        return this.huds.get(key);
    }

    public void removeCustomHud(PlayerRef playerRef, String key) {
        this.huds.remove(key);
    }

    public Collection<CustomUIHud> getCustomHuds() {
        return this.huds.values();
    }
}
