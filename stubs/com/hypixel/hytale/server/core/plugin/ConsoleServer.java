// Stand-in for the game server: loads every plug-in whose manifest.json is on the classpath, then takes one verb a line.
package com.hypixel.hytale.server.core.plugin;

import com.google.gson.JsonParser;
import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.command.system.AbstractCommand;
import com.hypixel.hytale.server.core.entity.AnimationUtils;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.entity.entities.player.pages.InteractiveCustomUIPage;
import com.hypixel.hytale.server.core.event.events.entity.EntityDeathEvent;
import com.hypixel.hytale.server.core.event.events.player.PlayerReadyEvent;
import com.hypixel.hytale.server.core.event.events.player.PlayerUseItemEvent;
import com.hypixel.hytale.server.core.inventory.InventoryComponent;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.joml.Vector3d;

public final class ConsoleServer {
    private final Universe universe;
    private final Store<EntityStore> store;

    public ConsoleServer(Path dataDirectory, PrintStream out) throws Exception {
        this.universe = Universe.start(out);
        this.store = this.universe.getWorld().getEntityStore();
        for (URL manifest : Collections.list(ConsoleServer.class.getClassLoader().getResources("manifest.json"))) {
            String main = JsonParser.parseString(new String(manifest.openStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("Main").getAsString();
            ((JavaPlugin) Class.forName(main).getConstructor(JavaPluginInit.class).newInstance(new JavaPluginInit(dataDirectory))).setup();
            out.println("Loaded " + main);
        }
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }

    public void handle(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "" -> {
            }
            case "join" -> this.join(w[1], w.length > 2 && w[2].equals("admin"));
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    this.universe.tick(1.0F);
                }
            }
            case "event" -> {
                InteractiveCustomUIPage<?> page = this.get(w[1], Player.getComponentType()).getPageManager().getCustomPage();
                Map<String, String> values = new HashMap<>();
                for (int i = 2; i < w.length; i++) {
                    values.put(w[i].substring(0, w[i].indexOf('=')), w[i].substring(w[i].indexOf('=') + 1));
                }
                page.handleEvent(this.ref(w[1]), this.store, values);
            }
            case "give" -> this.get(w[1], InventoryComponent.Hotbar.getComponentType()).getInventory().addItemStack(new ItemStack(w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1));
            case "use" -> this.universe.dispatch(new PlayerUseItemEvent(this.ref(w[1])));
            case "kill" -> this.universe.dispatch(new EntityDeathEvent(w[2].equals("npc") ? this.store.addEntity() : this.ref(w[2]), this.ref(w[1])));
            case "move" -> this.get(w[1], TransformComponent.getComponentType()).getPosition().set(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "screen" -> this.screen(w[1]);
            default -> {
                AbstractCommand command = w.length > 1 && w[1].startsWith("/") ? this.universe.getCommand(w[1].substring(1)) : null;
                if (command == null) {
                    throw new IllegalArgumentException("Unknown verb or command: " + line.trim());
                }
                command.run(this.player(w[0]), List.of(w).subList(2, w.length));
            }
        }
    }

    private void join(String name, boolean admin) {
        Ref<EntityStore> ref = this.store.addEntity();
        UUID uuid = UUID.nameUUIDFromBytes(("Player:" + name).getBytes(StandardCharsets.UTF_8));
        PlayerRef playerRef = new PlayerRef(uuid, name, ref, admin ? Set.of("cultivation.admin") : Set.of());
        this.store.putComponent(ref, PlayerRef.getComponentType(), playerRef);
        this.store.putComponent(ref, Player.getComponentType(), new Player());
        this.store.ensureAndGetComponent(ref, TransformComponent.getComponentType());
        this.store.ensureAndGetComponent(ref, InventoryComponent.Hotbar.getComponentType());
        this.store.ensureAndGetComponent(ref, InventoryComponent.Storage.getComponentType());
        this.universe.addPlayer(playerRef);
        this.universe.dispatch(new PlayerReadyEvent(ref));
    }

    private void screen(String name) {
        PrintStream out = this.universe.getOut();
        Vector3d pos = this.get(name, TransformComponent.getComponentType()).getPosition();
        String animation = AnimationUtils.getPlaying(this.ref(name));
        out.println("Screen of " + name + " at " + pos.x + " " + pos.y + " " + pos.z + (animation != null ? ", playing " + animation : ""));
        out.println("Hotbar " + this.get(name, InventoryComponent.Hotbar.getComponentType()).getInventory());
        Player player = this.get(name, Player.getComponentType());
        player.getHudManager().getCustomHuds().forEach(out::print);
        out.print(player.getPageManager().getCustomPage() != null ? player.getPageManager().getCustomPage() : "");
    }

    private PlayerRef player(String name) {
        PlayerRef playerRef = this.universe.getPlayerByUsername(name);
        if (playerRef == null) {
            throw new IllegalArgumentException("No player named " + name);
        }
        return playerRef;
    }

    private Ref<EntityStore> ref(String name) {
        return this.player(name).getReference();
    }

    private <T> T get(String name, ComponentType<T> type) {
        return this.store.getComponent(this.ref(name), type);
    }
}
