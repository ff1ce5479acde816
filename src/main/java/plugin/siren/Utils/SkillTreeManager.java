/*
 * Unlocks skill nodes under the tier-order rule and totals the stat amounts of a player's unlocked
 * nodes.
 */
package plugin.siren.Utils;

import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nonnull;

import plugin.siren.ECS.Components.SkillTreeComponent;
import plugin.siren.ECS.SkillTree.SkillNode;
import plugin.siren.ECS.SkillTree.SkillTreeRegistry;
import plugin.siren.ECS.SkillTree.SkillTreeStat;

public final class SkillTreeManager {
    public enum UnlockResult {
        SUCCESS,
        ALREADY_UNLOCKED,
        PREREQUISITE_MISSING,
        UNKNOWN_NODE
    }

    private SkillTreeManager() {}

    /** Tier n of a branch needs tier n - 1 of the same branch. */
    @Nonnull
    public static UnlockResult grantNode(@Nonnull ComponentAccessor<EntityStore> accessor, @Nonnull Ref<EntityStore> ref, @Nonnull SkillTreeComponent skillTree, @Nonnull String nodeId) {
        // Checks run in this order, so an unknown id is reported before anything else, and an
        // already unlocked node before its prerequisite.
        SkillNode node = SkillTreeRegistry.get(nodeId);
        if (node == null) {
            return UnlockResult.UNKNOWN_NODE;
        }
        if (skillTree.isUnlocked(nodeId)) {
            return UnlockResult.ALREADY_UNLOCKED;
        }
        // Example: "blade_3" needs "blade_2", while tier 1 nodes need nothing.
        if (node.tier() > 1 && !skillTree.isUnlocked(SkillTreeRegistry.idOf(node.branch(), node.tier() - 1))) {
            return UnlockResult.PREREQUISITE_MISSING;
        }
        skillTree.unlock(nodeId);
        return UnlockResult.SUCCESS;
    }

    @Nonnull
    public static Map<SkillTreeStat, Float> sumAllStats(@Nonnull SkillTreeComponent skillTree) {
        // An EnumMap keyed by stat; a stat with no unlocked nodes has no entry, so callers read it
        // with a default.
        Map<SkillTreeStat, Float> sums = new EnumMap<>(SkillTreeStat.class);
        for (String nodeId : skillTree.getUnlockedNodes()) {
            SkillNode node = SkillTreeRegistry.get(nodeId);
            // Unknown ids in the component are skipped rather than causing a failure.
            if (node != null) {
                // Example: unlocking body_1, body_2 and spirit_1 gives HEALTH 20 and
                // QI_GAIN_PERCENT 10.
                sums.merge(node.branch().getStat(), node.amount(), Float::sum);
            }
        }
        return sums;
    }
}
