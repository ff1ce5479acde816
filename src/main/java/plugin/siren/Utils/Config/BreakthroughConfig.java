/*
 * Breakthrough settings, decoded and encoded by CODEC with one JSON key per field.
 */
package plugin.siren.Utils.Config;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;

/**
 * Breakthrough.json: how long attempts take and the Heart Devil's composure.
 */
public class BreakthroughConfig {
    /**
     * The codec creates instances with the no-arg constructor, so the field initializers below are
     * the starting values before any key is applied.
     */
    public static final BuilderCodec<BreakthroughConfig> CODEC = BuilderCodec.builder(BreakthroughConfig.class, BreakthroughConfig::new)
            .addField(new KeyedCodec<>("HeartDevilMaxComposure", Codec.FLOAT), (c, v) -> c.heartDevilMaxComposure = v, c -> c.heartDevilMaxComposure)
            .addField(new KeyedCodec<>("BreakthroughSeconds", Codec.FLOAT), (c, v) -> c.breakthroughSeconds = v, c -> c.breakthroughSeconds)
            .addField(new KeyedCodec<>("AdvancementSeconds", Codec.FLOAT), (c, v) -> c.advancementSeconds = v, c -> c.advancementSeconds)
            .build();

    /**
     * MeditationSystem passes this value into the state's breakthrough progress on every
     * breakthrough tick, together with the elapsed time.
     */
    private float heartDevilMaxComposure = 100.0F;
    private float breakthroughSeconds = 30.0F;
    private float advancementSeconds = 10.0F;

    public float getHeartDevilMaxComposure() {
        return this.heartDevilMaxComposure;
    }

    public float getBreakthroughSeconds() {
        return this.breakthroughSeconds;
    }

    public float getAdvancementSeconds() {
        return this.advancementSeconds;
    }
}
