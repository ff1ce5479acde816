/*
 * Stats the skill tree can raise, each with the translation key of its label and a flag for
 * whether its amount is a percent: HEALTH is a flat amount, while damage and qi gain are percents.
 */
package plugin.siren.ECS.SkillTree;

import javax.annotation.Nonnull;

public enum SkillTreeStat {
    HEALTH("server.cultivation.stat.health", false),
    DAMAGE_PERCENT("server.cultivation.stat.damage", true),
    QI_GAIN_PERCENT("server.cultivation.stat.qiGain", true);

    private final String translationKey;
    private final boolean percent;

    SkillTreeStat(String translationKey, boolean percent) {
        this.translationKey = translationKey;
        this.percent = percent;
    }

    @Nonnull
    public String getTranslationKey() {
        return this.translationKey;
    }

    public boolean isPercent() {
        return this.percent;
    }
}
