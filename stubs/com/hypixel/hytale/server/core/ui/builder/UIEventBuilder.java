// Stand-in for the game server's UI event bindings.
package com.hypixel.hytale.server.core.ui.builder;

import com.hypixel.hytale.protocol.packets.interface_.CustomUIEventBindingType;
import com.hypixel.hytale.server.core.ui.UiScreen;

import java.util.ArrayList;
import java.util.List;

public class UIEventBuilder {
    private final List<String> selectors = new ArrayList<>();

    public void addEventBinding(CustomUIEventBindingType type, String selector, EventData data) {
        this.addEventBinding(type, selector, data, true);
    }

    /**
     * Keeps only the selector; the type, data and lock flag are dropped, though the game sends
     * them with the binding.
     */
    public void addEventBinding(CustomUIEventBindingType type, String selector, EventData data, boolean locksInterface) {
        this.selectors.add(selector);
    }

    public void applyTo(UiScreen screen) {
        this.selectors.forEach(screen::find);
    }
}
