package plugin.siren.ECS.SkillTree;

/**
 * One tier of a branch. Tier n can only be unlocked after tier n - 1.
 */
public record SkillNode(String id, SkillTreeBranch branch, int tier, float amount) {
}
