// Stand-in for the game server's player entity component.
package com.hypixel.hytale.server.core.entity.entities;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.entity.entities.player.hud.HudManager;
import com.hypixel.hytale.server.core.entity.entities.player.pages.PageManager;

public final class Player {
    private static final ComponentType<Player> TYPE = new ComponentType<>(null);

    private final HudManager hudManager = new HudManager();
    private final PageManager pageManager = new PageManager();

    public static ComponentType<Player> getComponentType() {
        return TYPE;
    }

    public HudManager getHudManager() {
        return this.hudManager;
    }

    public PageManager getPageManager() {
        return this.pageManager;
    }
}
