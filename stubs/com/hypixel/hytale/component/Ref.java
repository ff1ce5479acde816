// Stand-in for the game server's entity reference.
package com.hypixel.hytale.component;

public final class Ref<ECS> {
    private final Store<ECS> store;

    Ref(Store<ECS> store) {
        this.store = store;
    }

    public Store<ECS> getStore() {
        return this.store;
    }

    public boolean isValid() {
        return this.store.contains(this);
    }
}
