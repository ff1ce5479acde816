// Stand-in for the game server's world.
package com.hypixel.hytale.server.core.universe.world;

import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public final class World {
    private final Store<EntityStore> entityStore = new Store<>();

    public Store<EntityStore> getEntityStore() {
        return this.entityStore;
    }
}
