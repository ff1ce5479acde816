/*
 * Each skill tree branch raises one stat by a fixed amount per unlocked tier, and
 * SkillTreeRegistry copies that amount into every node of the branch, so all three BLADE tiers
 * together add 15 damage percent.
 */
package plugin.siren.ECS.SkillTree;

import javax.annotation.Nonnull;

public enum SkillTreeBranch {
    BODY(SkillTreeStat.HEALTH, 10.0F),
    BLADE(SkillTreeStat.DAMAGE_PERCENT, 5.0F),
    SPIRIT(SkillTreeStat.QI_GAIN_PERCENT, 10.0F);

    private final SkillTreeStat stat;
    private final float amountPerTier;

    SkillTreeBranch(SkillTreeStat stat, float amountPerTier) {
        this.stat = stat;
        this.amountPerTier = amountPerTier;
    }

    @Nonnull
    public SkillTreeStat getStat() {
        return this.stat;
    }

    public float getAmountPerTier() {
        return this.amountPerTier;
    }
}
