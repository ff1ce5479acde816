// Stand-in for the game server's ticking system.
package com.hypixel.hytale.component.system;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;

public abstract class EntityTickingSystem<ECS> {
    public abstract ComponentType<?> getQuery();

    public abstract void tick(float dt, Ref<ECS> ref, Store<ECS> store);
}
