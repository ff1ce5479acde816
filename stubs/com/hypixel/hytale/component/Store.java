// Stand-in for the game server's entity store.
package com.hypixel.hytale.component;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store<ECS> implements ComponentAccessor<ECS> {
    private final Map<Ref<ECS>, Map<ComponentType<?>, Object>> entities = new LinkedHashMap<>();

    public Ref<ECS> addEntity() {
        Ref<ECS> ref = new Ref<>(this);
        this.entities.put(ref, new HashMap<>());
        return ref;
    }

    public boolean contains(Ref<ECS> ref) {
        return this.entities.containsKey(ref);
    }

    public List<Ref<ECS>> getRefs() {
        return List.copyOf(this.entities.keySet());
    }

    public <T> void putComponent(Ref<ECS> ref, ComponentType<T> type, T component) {
        this.components(ref).put(type, component);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getComponent(Ref<ECS> ref, ComponentType<T> type) {
        return (T) this.components(ref).get(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T ensureAndGetComponent(Ref<ECS> ref, ComponentType<T> type) {
        return (T) this.components(ref).computeIfAbsent(type, t -> type.create());
    }

    private Map<ComponentType<?>, Object> components(Ref<ECS> ref) {
        Map<ComponentType<?>, Object> components = this.entities.get(ref);
        if (components == null) {
            throw new IllegalArgumentException("The entity is no longer in the store");
        }
        return components;
    }
}
