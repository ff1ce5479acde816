// Stand-in for the game server's UI event bindings: each must name an element that is shown.
package com.hypixel.hytale.server.core.ui.builder;

import com.hypixel.hytale.protocol.packets.interface_.CustomUIEventBindingType;
import com.hypixel.hytale.server.core.ui.UiScreen;

import java.util.ArrayList;
import java.util.List;

public class UIEventBuilder {
    private final List<String[]> bindings = new ArrayList<>();

    public void addEventBinding(CustomUIEventBindingType type, String selector, EventData data) {
        this.addEventBinding(type, selector, data, true);
    }

    public void addEventBinding(CustomUIEventBindingType type, String selector, EventData data, boolean locksInterface) {
        this.bindings.add(new String[] {selector, type + " " + selector + " sends " + data});
    }

    public void applyTo(UiScreen screen) {
        for (String[] binding : this.bindings) {
            screen.find(binding[0]);
            screen.bind(binding[1]);
        }
    }
}
