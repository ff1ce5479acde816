// Stand-in for the game server's page manager.
package com.hypixel.hytale.server.core.entity.entities.player.pages;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public final class PageManager {
    private InteractiveCustomUIPage<?> customPage;

    public void openCustomPage(Ref<EntityStore> ref, Store<EntityStore> store, InteractiveCustomUIPage<?> page) {
        UICommandBuilder commandBuilder = new UICommandBuilder();
        UIEventBuilder eventBuilder = new UIEventBuilder();
        page.build(ref, commandBuilder, eventBuilder, store);
        page.sendUpdate(commandBuilder, eventBuilder, true);
        this.customPage = page;
    }

    public InteractiveCustomUIPage<?> getCustomPage() {
        return this.customPage;
    }
}
