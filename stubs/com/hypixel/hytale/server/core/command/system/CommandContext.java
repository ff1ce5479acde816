// Stand-in for the game server's command context.
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.PlayerRef;

import java.util.HashMap;
import java.util.Map;

public final class CommandContext {
    private final PlayerRef sender;
    private final Map<Object, Object> values = new HashMap<>();

    CommandContext(PlayerRef sender) {
        this.sender = sender;
    }

    public boolean isPlayer() {
        return this.sender != null;
    }

    public <T> T senderAs(Class<T> type) {
        return type.isInstance(this.sender) ? type.cast(this.sender) : null;
    }

    public void sendMessage(Message message) {
        this.sender.sendMessage(message);
    }

    void put(Object arg, Object value) {
        this.values.put(arg, value);
    }

    public boolean has(Object arg) {
        return this.values.containsKey(arg);
    }

    public Object get(Object arg) {
        return this.values.get(arg);
    }
}
