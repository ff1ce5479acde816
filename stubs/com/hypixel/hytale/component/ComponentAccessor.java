// Stand-in for the game server's component access.
package com.hypixel.hytale.component;

public interface ComponentAccessor<ECS> {
    <T> T getComponent(Ref<ECS> ref, ComponentType<T> type);

    <T> T ensureAndGetComponent(Ref<ECS> ref, ComponentType<T> type);
}
