// Stand-in for the game server's event fired when a player uses the item in hand.
package com.hypixel.hytale.server.core.event.events.player;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public record PlayerUseItemEvent(Ref<EntityStore> ref) {
}
