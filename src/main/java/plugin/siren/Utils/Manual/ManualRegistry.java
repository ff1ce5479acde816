/*
 * Maps techniques and skill nodes to manual item ids by prefix, parses item ids back to a
 * technique or node id, and picks a random manual to drop.
 */
package plugin.siren.Utils.Manual;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import plugin.siren.ECS.SkillTree.SkillNode;
import plugin.siren.ECS.SkillTree.SkillTreeRegistry;
import plugin.siren.ECS.Technique.Technique;

public final class ManualRegistry {
    private static final String TECHNIQUE_PREFIX = "Manual_Technique_";
    private static final String SKILL_PREFIX = "Manual_Skill_";

    private ManualRegistry() {}

    @Nonnull
    public static String techniqueManual(@Nonnull String techniqueId) {
        return TECHNIQUE_PREFIX + techniqueId;
    }

    @Nonnull
    public static String skillManual(@Nonnull String nodeId) {
        return SKILL_PREFIX + nodeId;
    }

    @Nullable
    public static String techniqueOf(@Nonnull String itemId) {
        // Returns the text after the prefix without checking that it names a real technique, so
        // "Manual_Technique_iron_body" yields "iron_body"; Technique.fromId can validate it.
        return itemId.startsWith(TECHNIQUE_PREFIX) ? itemId.substring(TECHNIQUE_PREFIX.length()) : null;
    }

    @Nullable
    public static String skillNodeOf(@Nonnull String itemId) {
        return itemId.startsWith(SKILL_PREFIX) ? itemId.substring(SKILL_PREFIX.length()) : null;
    }

    @Nonnull
    public static String rollDrop() {
        // Draws from every technique and every registered node, so with 3 techniques and 9 nodes
        // each manual has a 1 in 12 chance; neither set is empty, so the result is non-null.
        return rollDropFromKnowledge(Arrays.stream(Technique.values()).map(Technique::getId).collect(Collectors.toSet()),
                SkillTreeRegistry.all().stream().map(SkillNode::id).collect(Collectors.toSet()));
    }

    /** A manual of one of the given techniques or nodes; null when both are empty. */
    @Nullable
    public static String rollDropFromKnowledge(@Nonnull Set<String> techniqueIds, @Nonnull Set<String> nodeIds) {
        List<String> manuals = new ArrayList<>();
        techniqueIds.forEach(id -> manuals.add(techniqueManual(id)));
        nodeIds.forEach(id -> manuals.add(skillManual(id)));
        // Picks uniformly by index over the pooled ids, so the larger set gets proportionally more
        // of the draws.
        return manuals.isEmpty() ? null : manuals.get(ThreadLocalRandom.current().nextInt(manuals.size()));
    }
}
