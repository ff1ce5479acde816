// Stand-in for the game server's required command argument.
package com.hypixel.hytale.server.core.command.system.arguments.system;

import com.hypixel.hytale.server.core.command.system.CommandContext;

import java.util.function.Function;

public class RequiredArg<T> {
    private final String name;
    private final Function<String, T> type;

    public RequiredArg(String name, Function<String, T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public T parse(String word) {
        return this.type.apply(word);
    }

    @SuppressWarnings("unchecked")
    public T get(CommandContext context) {
        return (T) context.get(this);
    }
}
