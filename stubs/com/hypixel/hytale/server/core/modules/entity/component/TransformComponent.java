// Stand-in for the game server's transform component.
package com.hypixel.hytale.server.core.modules.entity.component;

import com.hypixel.hytale.component.ComponentType;

import org.joml.Vector3d;

public final class TransformComponent {
    private static final ComponentType<TransformComponent> TYPE = new ComponentType<>(TransformComponent::new);

    private final Vector3d position = new Vector3d();

    public static ComponentType<TransformComponent> getComponentType() {
        return TYPE;
    }

    public Vector3d getPosition() {
        return this.position;
    }
}
