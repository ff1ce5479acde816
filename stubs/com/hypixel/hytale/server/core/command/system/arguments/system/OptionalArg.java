// Stand-in for the game server's optional command argument.
package com.hypixel.hytale.server.core.command.system.arguments.system;

import com.hypixel.hytale.server.core.command.system.CommandContext;

import java.util.function.Function;

public class OptionalArg<T> extends RequiredArg<T> {
    public OptionalArg(String name, Function<String, T> type) {
        super(name, type);
    }

    public boolean provided(CommandContext context) {
        return context.has(this);
    }
}
