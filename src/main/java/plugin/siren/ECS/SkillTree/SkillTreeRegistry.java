/*
 * Builds every skill node once at class load, one for each branch and each tier from 1 to TIERS,
 * and serves them by id in branch declaration order, then by ascending tier.
 */
package plugin.siren.ECS.SkillTree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class SkillTreeRegistry {
    public static final int TIERS = 3;
    private static final Map<String, SkillNode> NODES = new LinkedHashMap<>();

    static {
        for (SkillTreeBranch branch : SkillTreeBranch.values()) {
            for (int tier = 1; tier <= TIERS; tier++) {
                SkillNode node = new SkillNode(idOf(branch, tier), branch, tier, branch.getAmountPerTier());
                NODES.put(node.id(), node);
            }
        }
    }

    private SkillTreeRegistry() {}

    @Nonnull
    public static String idOf(@Nonnull SkillTreeBranch branch, int tier) {
        // Ids are the lowercased branch name plus the tier, so BODY tier 2 is "body_2";
        // SkillTreeManager builds prerequisite ids the same way.
        return branch.name().toLowerCase(Locale.ROOT) + "_" + tier;
    }

    @Nullable
    public static SkillNode get(@Nonnull String id) {
        return NODES.get(id);
    }

    @Nonnull
    public static Collection<SkillNode> all() {
        return NODES.values();
    }
}
