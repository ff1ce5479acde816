/*
 * A skill tree node: its id, branch, tier and the stat amount it grants.
 */
package plugin.siren.ECS.SkillTree;

public record SkillNode(String id, SkillTreeBranch branch, int tier, float amount) {
}
