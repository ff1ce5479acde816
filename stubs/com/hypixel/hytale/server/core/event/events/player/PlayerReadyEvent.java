// Stand-in for the game server's event fired once a joining player is ready.
package com.hypixel.hytale.server.core.event.events.player;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public record PlayerReadyEvent(Ref<EntityStore> ref) {
}
