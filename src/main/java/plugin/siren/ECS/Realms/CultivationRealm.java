/*
 * Orders the four realms, each with a name message key and split into three stages, and maps a
 * flat level to its realm.
 */
package plugin.siren.ECS.Realms;

import javax.annotation.Nonnull;

public enum CultivationRealm {
    QI_CONDENSATION("server.cultivation.realm.qiCondensation"),
    FOUNDATION_ESTABLISHMENT("server.cultivation.realm.foundationEstablishment"),
    CORE_FORMATION("server.cultivation.realm.coreFormation"),
    NASCENT_SOUL("server.cultivation.realm.nascentSoul");

    public static final int STAGES_PER_REALM = 3;

    private final String nameKey;

    CultivationRealm(String nameKey) {
        this.nameKey = nameKey;
    }

    @Nonnull
    public String getNameKey() {
        return this.nameKey;
    }

    @Nonnull
    public static CultivationRealm ofLevel(int level) {
        // Negative levels clamp to 0 and levels past the last realm clamp to it: level 7 gives 7 /
        // 3 = 2, CORE_FORMATION; level 20 gives 6, capped at index 3, NASCENT_SOUL.
        return values()[Math.min(Math.max(level, 0) / STAGES_PER_REALM, values().length - 1)];
    }
}
