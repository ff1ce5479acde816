// Stand-in for the game server's death event: the entity that died and, when there is one, its killer.
package com.hypixel.hytale.server.core.event.events.entity;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public record EntityDeathEvent(Ref<EntityStore> victim, Ref<EntityStore> killer) {
}
