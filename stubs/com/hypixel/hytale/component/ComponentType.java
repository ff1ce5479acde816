// Stand-in for the game server's component type.
package com.hypixel.hytale.component;

import java.util.function.Supplier;

public final class ComponentType<T> {
    private final Supplier<T> factory;

    public ComponentType(Supplier<T> factory) {
        this.factory = factory;
    }

    T create() {
        if (this.factory == null) {
            throw new IllegalStateException("This component type has no default");
        }
        return this.factory.get();
    }
}
