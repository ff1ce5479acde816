// Stand-in for the game server's entity store kind: the type that marks stores, refs and accessors of entities.
package com.hypixel.hytale.server.core.universe.world.storage;

public final class EntityStore {
    private EntityStore() {
    }
}
