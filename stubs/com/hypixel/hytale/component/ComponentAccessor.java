// Stand-in for the game server's component access: just what this plug-in calls.
package com.hypixel.hytale.component;

public interface ComponentAccessor<ECS> {
    <T> T getComponent(Ref<ECS> ref, ComponentType<T> type);

    /** Adds the type's default component when the entity lacks one. */
    <T> T ensureAndGetComponent(Ref<ECS> ref, ComponentType<T> type);
}
