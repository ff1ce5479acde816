// Stand-in for the game server's UI command list.
package com.hypixel.hytale.server.core.ui.builder;

import com.hypixel.hytale.server.core.ui.UiScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class UICommandBuilder {
    private final List<Consumer<UiScreen>> commands = new ArrayList<>();

    public void append(String documentPath) {
        this.commands.add(s -> s.append(null, documentPath));
    }

    public void append(String selector, String documentPath) {
        this.commands.add(s -> s.append(selector, documentPath));
    }

    public void set(String selector, Object value) {
        this.commands.add(s -> s.set(selector, value));
    }

    public void setObject(String selector, Object value) {
        this.set(selector, value);
    }

    public void clear(String selector) {
        this.commands.add(s -> s.clearList(selector));
    }

    public void applyTo(UiScreen screen) {
        this.commands.forEach(c -> c.accept(screen));
    }
}
