// Stand-in for the game server's interactive page.
package com.hypixel.hytale.server.core.entity.entities.player.pages;

import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.packets.interface_.CustomPageLifetime;
import com.hypixel.hytale.server.core.ui.UiScreen;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.Map;

public abstract class InteractiveCustomUIPage<T> {
    protected final PlayerRef playerRef;
    private final BuilderCodec<T> codec;
    private final UiScreen screen = new UiScreen();

    protected InteractiveCustomUIPage(PlayerRef playerRef, CustomPageLifetime lifetime, BuilderCodec<T> codec) {
        this.playerRef = playerRef;
        this.codec = codec;
    }

    public abstract void build(Ref<EntityStore> ref, UICommandBuilder commandBuilder, UIEventBuilder eventBuilder, Store<EntityStore> store);

    public abstract void handleDataEvent(Ref<EntityStore> ref, Store<EntityStore> store, T data);

    /**
     * Applies the builders to a local screen model instead of sending an update to the player's
     * client.
     */
    public void sendUpdate(UICommandBuilder commandBuilder, UIEventBuilder eventBuilder, boolean clear) {
        if (clear) {
            this.screen.clear();
        }
        if (commandBuilder != null) {
            commandBuilder.applyTo(this.screen);
        }
        if (eventBuilder != null) {
            eventBuilder.applyTo(this.screen);
        }
    }

    public void handleEvent(Ref<EntityStore> ref, Store<EntityStore> store, Map<String, String> values) {
        this.handleDataEvent(ref, store, this.codec.decode(values));
    }

    @Override
    public String toString() {
        return "Page " + this.getClass().getSimpleName() + " of " + this.playerRef.getUsername() + "\n" + this.screen;
    }
}
