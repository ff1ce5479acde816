/*
 * Per-race bonus settings, decoded and encoded by CODEC; a new instance has every bonus at 0, so
 * an unmodified race changes nothing.
 */
package plugin.siren.Utils.Config;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;

/**
 * Races/<race>.json: the race's bonuses, all percents.
 */
public class RaceConfig {
    /**
     * Each of the four JSON keys maps to one field through its setter and getter lambdas.
     */
    public static final BuilderCodec<RaceConfig> CODEC = BuilderCodec.builder(RaceConfig.class, RaceConfig::new)
            .addField(new KeyedCodec<>("HealthBonusPercent", Codec.FLOAT), (c, v) -> c.healthBonusPercent = v, c -> c.healthBonusPercent)
            .addField(new KeyedCodec<>("DamageBonusPercent", Codec.FLOAT), (c, v) -> c.damageBonusPercent = v, c -> c.damageBonusPercent)
            .addField(new KeyedCodec<>("QiGainRatePercentBonus", Codec.FLOAT), (c, v) -> c.qiGainRatePercentBonus = v, c -> c.qiGainRatePercentBonus)
            .addField(new KeyedCodec<>("BreakthroughDurationPercentReduction", Codec.FLOAT), (c, v) -> c.breakthroughDurationPercentReduction = v, c -> c.breakthroughDurationPercentReduction)
            .build();

    private float healthBonusPercent = 0.0F;
    private float damageBonusPercent = 0.0F;
    /**
     * MeditationSystem adds this to the skill tree's qi-gain percent and scales qi by 1 + sum /
     * 100, so a value of 20 here on its own gives 1.2 times the base rate.
     */
    private float qiGainRatePercentBonus = 0.0F;
    private float breakthroughDurationPercentReduction = 0.0F;

    public float getHealthBonusPercent() {
        return this.healthBonusPercent;
    }

    public float getDamageBonusPercent() {
        return this.damageBonusPercent;
    }

    public float getQiGainRatePercentBonus() {
        return this.qiGainRatePercentBonus;
    }

    public float getBreakthroughDurationPercentReduction() {
        return this.breakthroughDurationPercentReduction;
    }
}
