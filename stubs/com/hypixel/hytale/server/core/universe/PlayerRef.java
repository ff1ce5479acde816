// Stand-in for the game server's player component.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.Set;
import java.util.UUID;

public final class PlayerRef {
    private static final ComponentType<PlayerRef> TYPE = new ComponentType<>(null);

    private final UUID uuid;
    private final String username;
    private final Ref<EntityStore> reference;
    private final Set<String> permissions;

    public PlayerRef(UUID uuid, String username, Ref<EntityStore> reference, Set<String> permissions) {
        this.uuid = uuid;
        this.username = username;
        this.reference = reference;
        this.permissions = Set.copyOf(permissions);
    }

    public static ComponentType<PlayerRef> getComponentType() {
        return TYPE;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public String getUsername() {
        return this.username;
    }

    public Ref<EntityStore> getReference() {
        return this.reference;
    }

    public boolean isValid() {
        return this.reference.isValid();
    }

    public boolean hasPermission(String permission) {
        return this.permissions.contains(permission);
    }

    /**
     * Prints "[name] message" to the universe's output stream instead of sending the message to
     * the player's client.
     */
    public void sendMessage(Message message) {
        Universe.get().getOut().println("[" + this.username + "] " + message);
    }
}
