// Stand-in for the game server's universe.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.system.EntityTickingSystem;
import com.hypixel.hytale.server.core.command.system.AbstractCommand;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class Universe {
    private static Universe instance;

    private final PrintStream out;
    private final World world = new World();
    private final Map<UUID, PlayerRef> players = new LinkedHashMap<>();
    private final Map<String, AbstractCommand> commands = new HashMap<>();
    private final Map<Class<?>, List<Consumer<Object>>> listeners = new HashMap<>();
    private final List<EntityTickingSystem<EntityStore>> systems = new ArrayList<>();

    private Universe(PrintStream out) {
        this.out = out;
    }

    public static Universe get() {
        return instance;
    }

    public static Universe start(PrintStream out) {
        instance = new Universe(out);
        return instance;
    }

    public PrintStream getOut() {
        return this.out;
    }

    public World getWorld() {
        return this.world;
    }

    public PlayerRef getPlayer(UUID uuid) {
        return this.players.get(uuid);
    }

    public PlayerRef getPlayerByUsername(String username) {
        return this.players.values().stream().filter(p -> p.getUsername().equalsIgnoreCase(username)).findFirst().orElse(null);
    }

    public void addPlayer(PlayerRef playerRef) {
        this.players.put(playerRef.getUuid(), playerRef);
    }

    public AbstractCommand getCommand(String name) {
        return this.commands.get(name.toLowerCase(Locale.ROOT));
    }

    public void registerCommand(AbstractCommand command) {
        command.getNames().forEach(n -> this.commands.put(n.toLowerCase(Locale.ROOT), command));
    }

    @SuppressWarnings("unchecked")
    public <E> void register(Class<E> type, Consumer<E> listener) {
        this.listeners.computeIfAbsent(type, t -> new ArrayList<>()).add((Consumer<Object>) listener);
    }

    public void dispatch(Object event) {
        this.listeners.getOrDefault(event.getClass(), List.of()).forEach(l -> l.accept(event));
    }

    /**
     * The class argument is ignored and each call makes a new, unregistered ComponentType from the
     * factory, whereas the server records the component in its registry.
     */
    public <T> ComponentType<T> registerComponent(Class<T> type, Supplier<T> factory) {
        return new ComponentType<>(factory);
    }

    public void registerSystem(EntityTickingSystem<EntityStore> system) {
        this.systems.add(system);
    }

    public void tick(float dt) {
        for (EntityTickingSystem<EntityStore> system : this.systems) {
            for (Ref<EntityStore> ref : this.world.getEntityStore().getRefs()) {
                if (ref.isValid() && ref.getStore().getComponent(ref, system.getQuery()) != null) {
                    system.tick(dt, ref, ref.getStore());
                }
            }
        }
    }
}
