/*
 * Learnable techniques, each with a string id that maps to its translated name key and back to the
 * constant.
 */
package plugin.siren.ECS.Technique;

import com.hypixel.hytale.server.core.Message;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import plugin.siren.Utils.Text;

public enum Technique {
    FLOWING_CLOUD_STEP("flowing_cloud_step"),
    IRON_BODY("iron_body"),
    SWORD_QI("sword_qi");

    private final String id;

    Technique(String id) {
        this.id = id;
    }

    @Nonnull
    public String getId() {
        return this.id;
    }

    @Nonnull
    public Message toNameMessage() {
        // The name key is "server.cultivation.technique." followed by the id.
        return Text.of("server.cultivation.technique." + this.id);
    }

    @Nullable
    public static Technique fromId(@Nonnull String id) {
        // Exact, case-sensitive match on the id; returns null when no technique matches.
        return Arrays.stream(values()).filter(technique -> technique.id.equals(id)).findFirst().orElse(null);
    }
}
