/*
 * General cultivation settings, decoded and encoded by CODEC with one JSON key per field;
 * meditation and duels read them through Cultivation.getCultivationConfig().
 */
package plugin.siren.Utils.Config;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;

/**
 * Cultivation.json: realm bonuses, qi and duels.
 */
public class CultivationConfig {
    /**
     * Instances start from the no-arg constructor, so the initializers below are the values before
     * any key is applied.
     */
    public static final BuilderCodec<CultivationConfig> CODEC = BuilderCodec.builder(CultivationConfig.class, CultivationConfig::new)
            .addField(new KeyedCodec<>("HealthPerLevel", Codec.FLOAT), (c, v) -> c.healthPerLevel = v, c -> c.healthPerLevel)
            .addField(new KeyedCodec<>("DamagePercentPerLevel", Codec.FLOAT), (c, v) -> c.damagePercentPerLevel = v, c -> c.damagePercentPerLevel)
            .addField(new KeyedCodec<>("QiPerSecond", Codec.FLOAT), (c, v) -> c.qiPerSecond = v, c -> c.qiPerSecond)
            .addField(new KeyedCodec<>("QiRequiredPerLevel", Codec.FLOAT), (c, v) -> c.qiRequiredPerLevel = v, c -> c.qiRequiredPerLevel)
            .addField(new KeyedCodec<>("DuelsEnabled", Codec.BOOLEAN), (c, v) -> c.duelsEnabled = v, c -> c.duelsEnabled)
            .addField(new KeyedCodec<>("MaxDuelWager", Codec.FLOAT), (c, v) -> c.maxDuelWager = v, c -> c.maxDuelWager)
            .build();

    private float healthPerLevel = 2.0F;
    private float damagePercentPerLevel = 5.0F;
    /**
     * Base qi gained per second of meditation, before race and skill tree percents; at 1.0, a
     * minute of meditation with no bonus yields 60 qi.
     */
    private float qiPerSecond = 1.0F;
    private float qiRequiredPerLevel = 100.0F;
    /**
     * When false, DuelManager.challenge returns DISABLED for every challenge.
     */
    private boolean duelsEnabled = true;
    /**
     * A wager is rejected only when it is strictly above this, so 1000 is allowed and 1001 gives
     * WAGER_TOO_HIGH.
     */
    private float maxDuelWager = 1000.0F;

    public float getHealthPerLevel() {
        return this.healthPerLevel;
    }

    public float getDamagePercentPerLevel() {
        return this.damagePercentPerLevel;
    }

    public float getQiPerSecond() {
        return this.qiPerSecond;
    }

    public float getQiRequiredPerLevel() {
        return this.qiRequiredPerLevel;
    }

    public boolean isDuelsEnabled() {
        return this.duelsEnabled;
    }

    public float getMaxDuelWager() {
        return this.maxDuelWager;
    }
}
