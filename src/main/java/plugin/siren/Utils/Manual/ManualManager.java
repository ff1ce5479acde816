/*
 * Turns reading a manual into learning a technique or unlocking a skill-tree node, and hands out
 * manual items as random drops. read is the entry point: it checks the config switch and a
 * cancellable pre-read event, then routes to technique learning when a technique id is given and
 * to node unlocking otherwise. It fires the post-read event only on LEARNED. sendRefusal turns
 * each non-LEARNED result into a player message. The two roll methods gate on the same switch and
 * a chance, take an item id from ManualRegistry, and share award, which wraps placing one item
 * into the hotbar, or else storage, in pre and post loot events.
 */
package plugin.siren.Utils.Manual;

import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.inventory.InventoryComponent;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.inventory.transaction.ItemStackTransaction;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import plugin.siren.API.ItemEvents;
import plugin.siren.API.TechniqueEvents;
import plugin.siren.Cultivation;
import plugin.siren.ECS.Components.SkillTreeComponent;
import plugin.siren.ECS.Components.TechniqueComponent;
import plugin.siren.ECS.SkillTree.SkillNode;
import plugin.siren.ECS.SkillTree.SkillTreeRegistry;
import plugin.siren.ECS.Technique.Technique;
import plugin.siren.Utils.SkillTreeManager;
import plugin.siren.Utils.TechniqueManager;
import plugin.siren.Utils.Text;

@SuppressWarnings("removal")
public final class ManualManager {
    /**
     * LEARNED is the only value that makes read fire the post-read event, and sendRefusal has a
     * message for each of the other four.
     */
    public enum ReadResult {
        LEARNED,
        DISABLED,
        UNKNOWN,
        ALREADY_KNOWN,
        PREREQUISITE_MISSING
    }

    private ManualManager() {}

    /**
     * Checked at the start of read and of both roll methods, so turning manuals off blocks reading
     * and dropping alike.
     */
    public static boolean isEnabled() {
        return Cultivation.getManualConfig().get().isManualsEnabled();
    }

    /**
     * A technique id takes precedence when both ids are given, and blank ids count as absent. A
     * cancelled pre-read event and an id that resolves to nothing both return UNKNOWN, so callers
     * cannot tell them apart.
     */
    public static ReadResult read(@Nonnull ComponentAccessor<EntityStore> accessor, @Nonnull Ref<EntityStore> ref, @Nonnull PlayerRef playerRef, @Nullable String techniqueId, @Nullable String skillNodeId) {
        if (!isEnabled()) {
            return ReadResult.DISABLED;
        }
        // The pre-read event fires before either id is checked, so it also fires for reads that
        // end up UNKNOWN.
        if (!ItemEvents.firePreManualRead(new ItemEvents.PreManualReadEvent(ref, playerRef, techniqueId, skillNodeId))) {
            return ReadResult.UNKNOWN;
        }
        final ReadResult result;
        if (techniqueId != null && !techniqueId.isBlank()) {
            result = learnTechnique(accessor, ref, playerRef, techniqueId);
        } else if (skillNodeId != null && !skillNodeId.isBlank()) {
            result = unlockNode(accessor, ref, playerRef, skillNodeId);
        } else {
            return ReadResult.UNKNOWN;
        }
        // The post-read event carries both ids as passed in, including a node id that was ignored
        // because a technique id was present.
        if (result == ReadResult.LEARNED) {
            ItemEvents.fireManualRead(new ItemEvents.ManualReadEvent(ref, playerRef, techniqueId, skillNodeId));
        }
        return result;
    }

    /**
     * The already-known check runs before the pre-learn event, so listeners are never asked about
     * a technique the player has. The message and learn event follow only a successful learn.
     */
    private static ReadResult learnTechnique(ComponentAccessor<EntityStore> accessor, Ref<EntityStore> ref, PlayerRef playerRef, String techniqueId) {
        Technique technique = Technique.fromId(techniqueId);
        if (technique == null) {
            return ReadResult.UNKNOWN;
        }

        // May create the technique component for the entity even when the pre-learn event then
        // cancels the learn.
        TechniqueComponent techniqueComponent = TechniqueManager.getOrCreate(accessor, ref);
        if (techniqueComponent.hasLearned(technique.getId())) {
            return ReadResult.ALREADY_KNOWN;
        }
        if (!TechniqueEvents.firePreTechniqueLearn(new TechniqueEvents.PreTechniqueLearnEvent(ref, playerRef, technique.getId()))) {
            return ReadResult.UNKNOWN;
        }
        // A false result from learn is reported as ALREADY_KNOWN, the same as the check above.
        if (!techniqueComponent.learn(technique.getId())) {
            return ReadResult.ALREADY_KNOWN;
        }

        playerRef.sendMessage(Text.of("server.cultivation.manual.playerMsg.learnedTechnique").param("technique", technique.toNameMessage()));
        TechniqueEvents.fireTechniqueLearn(new TechniqueEvents.TechniqueLearnEvent(ref, playerRef, technique.getId()));
        return ReadResult.LEARNED;
    }

    /**
     * Unlike the technique path, a missing skill-tree component is not created; the read just
     * returns UNKNOWN. The grant uses the registry node's id rather than the raw input string.
     */
    private static ReadResult unlockNode(ComponentAccessor<EntityStore> accessor, Ref<EntityStore> ref, PlayerRef playerRef, String skillNodeId) {
        SkillNode node = SkillTreeRegistry.get(skillNodeId);
        if (node == null) {
            return ReadResult.UNKNOWN;
        }

        SkillTreeComponent skillTreeComponent = accessor.getComponent(ref, SkillTreeComponent.getComponentType());
        if (skillTreeComponent == null) {
            return ReadResult.UNKNOWN;
        }

        SkillTreeManager.UnlockResult unlockResult = SkillTreeManager.grantNode(accessor, ref, skillTreeComponent, node.id());
        return switch (unlockResult) {
            case SUCCESS -> {
                playerRef.sendMessage(Text.of("server.cultivation.manual.playerMsg.learnedSkill").param("node", nodeName(node)));
                yield ReadResult.LEARNED;
            }
            case ALREADY_UNLOCKED -> ReadResult.ALREADY_KNOWN;
            case PREREQUISITE_MISSING -> ReadResult.PREREQUISITE_MISSING;
            // Any other UnlockResult value is reported as UNKNOWN.
            default -> ReadResult.UNKNOWN;
        };
    }

    /**
     * LEARNED sends nothing, so callers can pass any result here without checking it first.
     */
    public static void sendRefusal(@Nonnull PlayerRef playerRef, @Nonnull ReadResult result) {
        switch (result) {
            case DISABLED -> playerRef.sendMessage(Text.of("server.cultivation.manual.playerMsg.disabled"));
            case UNKNOWN -> playerRef.sendMessage(Text.of("server.cultivation.manual.playerMsg.unknown"));
            case ALREADY_KNOWN -> playerRef.sendMessage(Text.of("server.cultivation.manual.playerMsg.alreadyKnown"));
            case PREREQUISITE_MISSING -> playerRef.sendMessage(Text.of("server.cultivation.manual.playerMsg.prerequisiteMissing"));
            default -> {
            }
        }
    }

    /**
     * nextFloat is in [0, 1), so chance works as a probability. With chance 0.25 a roll of 0.1
     * passes and 0.3 fails. Any chance of 1 or more always passes. Returns true only when an item
     * was actually placed in the inventory.
     */
    public static boolean rollAndAward(@Nonnull ComponentAccessor<EntityStore> accessor, @Nonnull Ref<EntityStore> ref, @Nullable PlayerRef playerRef, float chance, @Nonnull String messageKey) {
        if (!isEnabled() || chance <= 0.0F || ThreadLocalRandom.current().nextFloat() >= chance) {
            return false;
        }
        return award(accessor, ref, playerRef, ManualRegistry.rollDrop(), messageKey);
    }

    /**
     * Same gate as rollAndAward, but the item id is chosen by ManualRegistry from the given
     * learned technique and unlocked node ids. Here those are the killer's.
     */
    public static boolean rollAndAwardFromKnowledge(@Nonnull ComponentAccessor<EntityStore> accessor, @Nonnull Ref<EntityStore> killerRef, @Nullable PlayerRef killerPlayerRef, float chance, @Nonnull Set<String> learnedTechniqueIds, @Nonnull Set<String> unlockedNodeIds, @Nonnull String messageKey) {
        if (!isEnabled() || chance <= 0.0F || ThreadLocalRandom.current().nextFloat() >= chance) {
            return false;
        }

        return award(accessor, killerRef, killerPlayerRef, ManualRegistry.rollDropFromKnowledge(learnedTechniqueIds, unlockedNodeIds), messageKey);
    }

    /**
     * A null or empty id means nothing was rolled and returns false before any event fires. The
     * item goes to the hotbar first and to storage only when the hotbar reports a remainder. Every
     * false return after the pre-event skips both the message and the post-loot event.
     */
    private static boolean award(ComponentAccessor<EntityStore> accessor, Ref<EntityStore> ref, @Nullable PlayerRef playerRef, @Nullable String itemId, String messageKey) {
        if (itemId == null || itemId.isEmpty()) {
            return false;
        }

        ItemEvents.PreLootDropEvent preEvent = new ItemEvents.PreLootDropEvent(ref, playerRef, ItemEvents.LootType.MANUAL, itemId);
        if (!ItemEvents.firePreLootDrop(preEvent)) {
            return false;
        }

        // Listeners can swap the dropped item by changing the event's id. The swapped id is what
        // gets inserted and what the post-loot event reports.
        itemId = preEvent.itemId();

        InventoryComponent.Hotbar hotbarComponent = accessor.getComponent(ref, InventoryComponent.Hotbar.getComponentType());
        if (hotbarComponent == null) {
            return false;
        }
        ItemStackTransaction transaction = hotbarComponent.getInventory().addItemStack(new ItemStack(itemId, 1));
        // A non-null remainder is treated as the hotbar not taking the item, and a fresh one-item
        // stack is offered to storage.
        if (transaction.getRemainder() != null) {
            InventoryComponent.Storage storageComponent = accessor.getComponent(ref, InventoryComponent.Storage.getComponentType());
            if (storageComponent == null) {
                return false;
            }
            ItemStackTransaction storageTransaction = storageComponent.getInventory().addItemStack(new ItemStack(itemId, 1));
            if (storageTransaction.getRemainder() != null) {
                return false;
            }
        }

        // Non-player or invalid refs get no message, but the item has still been granted and the
        // loot event still fires.
        if (playerRef != null && playerRef.isValid()) {
            playerRef.sendMessage(Text.of(messageKey));
        }

        ItemEvents.fireLootDrop(new ItemEvents.LootDropEvent(ref, playerRef, ItemEvents.LootType.MANUAL, itemId));
        return true;
    }

    /**
     * The label combines the translated stat of the node's branch with its tier as text. For
     * example, tier 3 is passed as "3".
     */
    private static Message nodeName(SkillNode node) {
        return Text.of("server.cultivation.manual.nodeName").param("stat", Text.of(node.branch().getStat().getTranslationKey())).param("tier", String.valueOf(node.tier()));
    }
}
