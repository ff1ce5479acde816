// Stand-in for the game server's death event.
package com.hypixel.hytale.server.core.event.events.entity;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public record EntityDeathEvent(Ref<EntityStore> victim, Ref<EntityStore> killer) {
}
