/*
 * Manual settings, decoded and encoded by CODEC with one JSON key per field and starting from the
 * initializer values. NPC kills and player kills have separate drop chances so they can be tuned
 * apart.
 */
package plugin.siren.Utils.Config;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;

/**
 * Manual.json: whether manuals work and how often kills drop them.
 */
public class ManualConfig {
    public static final BuilderCodec<ManualConfig> CODEC = BuilderCodec.builder(ManualConfig.class, ManualConfig::new)
            .addField(new KeyedCodec<>("ManualsEnabled", Codec.BOOLEAN), (c, v) -> c.manualsEnabled = v, c -> c.manualsEnabled)
            .addField(new KeyedCodec<>("NpcDropChance", Codec.FLOAT), (c, v) -> c.npcDropChance = v, c -> c.npcDropChance)
            .addField(new KeyedCodec<>("PlayerKillDropChance", Codec.FLOAT), (c, v) -> c.playerKillDropChance = v, c -> c.playerKillDropChance)
            .build();

    private boolean manualsEnabled = true;
    /**
     * ManualRegistry.rollDrop picks which manual drops and never reads these chances.
     */
    private float npcDropChance = 0.05F;
    private float playerKillDropChance = 0.1F;

    public boolean isManualsEnabled() {
        return this.manualsEnabled;
    }

    public float getNpcDropChance() {
        return this.npcDropChance;
    }

    public float getPlayerKillDropChance() {
        return this.playerKillDropChance;
    }
}
