/*
 * Acts as the plugin entry point. The constructor publishes the single instance that the static
 * config getters read, and setup registers the six cultivation components, the root command, the
 * meditation system and three event handlers. Component types returned by registration are kept in
 * a static map keyed by class, which each component's getComponentType looks up, so those lookups
 * yield null until setup has run. When a player is ready, every registered component is ensured
 * before the leaderboard and HUD use them; using an item turns a held manual into a read attempt;
 * a kill by a player rolls a manual drop for the killer.
 */
package plugin.siren;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.logger.HytaleLogger;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.event.events.entity.EntityDeathEvent;
import com.hypixel.hytale.server.core.event.events.player.PlayerReadyEvent;
import com.hypixel.hytale.server.core.event.events.player.PlayerUseItemEvent;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.core.util.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nonnull;

import plugin.siren.Commands.CultivationCmd;
import plugin.siren.ECS.Components.CultivationComponent;
import plugin.siren.ECS.Components.CultivationSettingsComponent;
import plugin.siren.ECS.Components.CultivationStateComponent;
import plugin.siren.ECS.Components.RaceComponent;
import plugin.siren.ECS.Components.SkillTreeComponent;
import plugin.siren.ECS.Components.TechniqueComponent;
import plugin.siren.ECS.Systems.MeditationSystem;
import plugin.siren.Utils.Config.BreakthroughConfig;
import plugin.siren.Utils.Config.CultivationConfig;
import plugin.siren.Utils.Config.ManualConfig;
import plugin.siren.Utils.Config.RaceConfig;
import plugin.siren.Utils.CultivationLeaderboard;
import plugin.siren.Utils.CultivationManager;
import plugin.siren.Utils.LifeBound.LifeBoundManager;
import plugin.siren.Utils.Manual.ManualManager;
import plugin.siren.Utils.Manual.ManualRegistry;
import plugin.siren.Utils.TechniqueManager;
import plugin.siren.Utils.UI.CultivationHud;

public class Cultivation extends JavaPlugin {
    public static final HytaleLogger LOGGER = HytaleLogger.get("Cultivation");
    private static final String MANUAL_FOUND_KEY = "server.cultivation.manual.playerMsg.found";
    /**
     * Filled by registerComponent in setup; onPlayerReady walks its values, so every type
     * registered here is ensured on each ready player.
     */
    private static final Map<Class<?>, ComponentType<?>> COMPONENT_TYPES = new HashMap<>();
    /**
     * Set by the constructor; the static getters dereference it, so calling them before the plugin
     * is constructed throws NullPointerException.
     */
    private static Cultivation instance;

    private final Config<CultivationConfig> cultivationConfig = this.withConfig("Cultivation", CultivationConfig.CODEC);
    private final Config<BreakthroughConfig> breakthroughConfig = this.withConfig("Breakthrough", BreakthroughConfig.CODEC);
    private final Config<ManualConfig> manualConfig = this.withConfig("Manual", ManualConfig.CODEC);
    private final Map<String, Config<RaceConfig>> raceConfigs = new HashMap<>();

    public Cultivation(@Nonnull JavaPluginInit init) {
        super(init);
        instance = this;
    }

    @Nonnull
    public static Config<CultivationConfig> getCultivationConfig() {
        return instance.cultivationConfig;
    }

    @Nonnull
    public static Config<BreakthroughConfig> getBreakthroughConfig() {
        return instance.breakthroughConfig;
    }

    @Nonnull
    public static Config<ManualConfig> getManualConfig() {
        return instance.manualConfig;
    }

    /** Races/<race>.json, read on first use; a race without one has no bonuses. */
    @Nonnull
    public static RaceConfig getRaceConfig(@Nonnull String race) {
        // computeIfAbsent keeps one Config per race name, so withConfig runs once per race and
        // later calls reuse it, while get() runs on every lookup.
        return instance.raceConfigs.computeIfAbsent(race, r -> instance.withConfig("Races/" + r, RaceConfig.CODEC)).get();
    }

    @Nonnull
    @SuppressWarnings("unchecked")
    public static <T> ComponentType<T> getComponentType(@Nonnull Class<T> type) {
        // The unchecked cast holds because registerComponent stores each ComponentType under its
        // own class; a class never registered yields null.
        return (ComponentType<T>) COMPONENT_TYPES.get(type);
    }

    @Override
    protected void setup() {
        this.registerComponent(CultivationComponent.class, CultivationComponent::new);
        this.registerComponent(CultivationStateComponent.class, CultivationStateComponent::new);
        this.registerComponent(CultivationSettingsComponent.class, CultivationSettingsComponent::new);
        this.registerComponent(RaceComponent.class, RaceComponent::new);
        this.registerComponent(SkillTreeComponent.class, SkillTreeComponent::new);
        this.registerComponent(TechniqueComponent.class, TechniqueComponent::new);
        this.getCommandRegistry().registerCommand(new CultivationCmd());
        this.getEntityStoreRegistry().registerSystem(new MeditationSystem());
        this.getEventRegistry().register(PlayerReadyEvent.class, this::onPlayerReady);
        this.getEventRegistry().register(PlayerUseItemEvent.class, this::onUseItem);
        this.getEventRegistry().register(EntityDeathEvent.class, this::onDeath);
    }

    private <T> void registerComponent(Class<T> type, Supplier<T> factory) {
        COMPONENT_TYPES.put(type, this.getEntityStoreRegistry().registerComponent(type, factory));
    }

    private void onPlayerReady(PlayerReadyEvent event) {
        Ref<EntityStore> ref = event.ref();
        Store<EntityStore> store = ref.getStore();
        PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
        Player player = store.getComponent(ref, Player.getComponentType());
        if (playerRef == null || player == null) {
            return;
        }
        // Runs before the leaderboard and HUD code so every cultivation component already exists
        // on the player when they read it.
        COMPONENT_TYPES.values().forEach(type -> store.ensureAndGetComponent(ref, type));
        CultivationLeaderboard.record(store, ref, playerRef);
        // A freshly created settings component has the HUD enabled, so a player without saved
        // settings gets the HUD.
        if (store.ensureAndGetComponent(ref, CultivationSettingsComponent.getComponentType()).isHudEnabled()) {
            player.getHudManager().addCustomHud(playerRef, new CultivationHud(playerRef));
            CultivationManager.refreshHud(store, ref);
        }
    }

    private void onUseItem(PlayerUseItemEvent event) {
        Ref<EntityStore> ref = event.ref();
        PlayerRef playerRef = ref.getStore().getComponent(ref, PlayerRef.getComponentType());
        // Null when locateHeldItem finds nothing in hand; it is checked together with playerRef
        // below.
        LifeBoundManager.HeldItemLocation held = LifeBoundManager.locateHeldItem(ref.getStore(), ref);
        if (playerRef == null || held == null) {
            return;
        }
        String techniqueId = ManualRegistry.techniqueOf(held.stack().getItemId());
        String skillNodeId = ManualRegistry.skillNodeOf(held.stack().getItemId());
        // An item mapped to neither a technique nor a skill node is not a manual, so the use
        // passes with no message.
        if (techniqueId == null && skillNodeId == null) {
            return;
        }
        ManualManager.ReadResult result = ManualManager.read(ref.getStore(), ref, playerRef, techniqueId, skillNodeId);
        // Only a LEARNED result consumes the manual, removing one item from the slot it was held
        // in; any other result leaves the stack and sends a refusal.
        if (result == ManualManager.ReadResult.LEARNED) {
            held.container().removeItemStackFromSlot(held.slot(), 1);
        } else {
            ManualManager.sendRefusal(playerRef, result);
        }
    }

    /** A player who kills an NPC may find any manual; one who kills a player, one of their own. */
    private void onDeath(EntityDeathEvent event) {
        Ref<EntityStore> killer = event.killer();
        // Deaths with no killer, or with a killer ref that is no longer valid, award nothing.
        if (killer == null || !killer.isValid()) {
            return;
        }
        Store<EntityStore> store = killer.getStore();
        PlayerRef killerPlayer = store.getComponent(killer, PlayerRef.getComponentType());
        if (killerPlayer == null) {
            return;
        }
        ManualConfig config = getManualConfig().get();
        // A victim without a PlayerRef counts as an NPC and rolls with the NPC drop chance.
        if (store.getComponent(event.victim(), PlayerRef.getComponentType()) == null) {
            ManualManager.rollAndAward(store, killer, killerPlayer, config.getNpcDropChance(), MANUAL_FOUND_KEY);
        } else {
            // For a player victim the roll uses the player-kill chance and is passed the killer's
            // learned techniques and unlocked skill nodes, with the skill tree component ensured
            // first so it is never missing.
            ManualManager.rollAndAwardFromKnowledge(store, killer, killerPlayer, config.getPlayerKillDropChance(),
                    TechniqueManager.getOrCreate(store, killer).getLearned(),
                    store.ensureAndGetComponent(killer, SkillTreeComponent.getComponentType()).getUnlockedNodes(), MANUAL_FOUND_KEY);
        }
    }
}
