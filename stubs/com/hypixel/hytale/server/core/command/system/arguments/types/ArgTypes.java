// Stand-in for the game server's argument types.
package com.hypixel.hytale.server.core.command.system.arguments.types;

import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;

import java.util.function.Function;

public final class ArgTypes {
    public static final Function<String, String> STRING = word -> word;
    public static final Function<String, PlayerRef> PLAYER_REF = name -> Universe.get().getPlayerByUsername(name);

    private ArgTypes() {
    }
}
