// Stand-in for the game server's entity store kind.
package com.hypixel.hytale.server.core.universe.world.storage;

public final class EntityStore {
}
