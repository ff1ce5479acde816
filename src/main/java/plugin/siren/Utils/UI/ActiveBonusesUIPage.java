/*
 * Builds a dismissible page that lists the player's active stat bonuses, one text row per non-zero
 * bonus, drawn from realm progression, race and skill tree in that order. build appends the page
 * document and the nav bar, then adds one row template for each message from buildRows and fills
 * it by index. The only input the page handles is a nav key, which handleDataEvent uses to open
 * another cultivation page.
 */
package plugin.siren.Utils.UI;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.packets.interface_.CustomPageLifetime;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.entity.entities.player.pages.InteractiveCustomUIPage;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import plugin.siren.Cultivation;
import plugin.siren.ECS.Components.CultivationComponent;
import plugin.siren.ECS.Components.RaceComponent;
import plugin.siren.ECS.Components.SkillTreeComponent;
import plugin.siren.ECS.SkillTree.SkillTreeStat;
import plugin.siren.Utils.Config.CultivationConfig;
import plugin.siren.Utils.Config.RaceConfig;
import plugin.siren.Utils.CultivationManager;
import plugin.siren.Utils.SkillTreeManager;
import plugin.siren.Utils.Text;

public class ActiveBonusesUIPage extends InteractiveCustomUIPage<ActiveBonusesUIPage.BonusesEventData> {

    private static final String DOCUMENT_PATH = "Pages/Cultivation/ActiveBonusesPage.ui";
    private static final String ROW_DOCUMENT_PATH = "Pages/Cultivation/BonusRow.ui";

    private static final String SOURCE_REALM = "server.customUI.cultivation.bonuses.source.realm";
    private static final String SOURCE_RACE = "server.customUI.cultivation.bonuses.source.race";
    private static final String SOURCE_SKILL_TREE = "server.customUI.cultivation.bonuses.source.skillTree";
    private static final String STAT_BREAKTHROUGH_SPEED = "server.customUI.cultivation.bonuses.stat.breakthroughSpeed";

    public ActiveBonusesUIPage(@Nonnull PlayerRef playerRef) {
        super(playerRef, CustomPageLifetime.CanDismiss, BonusesEventData.CODEC);
    }

    @Override
    public void build(@Nonnull Ref<EntityStore> ref, @Nonnull UICommandBuilder commandBuilder, @Nonnull UIEventBuilder eventBuilder, @Nonnull Store<EntityStore> store) {
        // The page document is appended first so that #BonusList exists before rows are appended
        // into it.
        commandBuilder.append(DOCUMENT_PATH);

        PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
        if (playerRef != null && playerRef.isValid()) {
            // The nav bar is left out when the entity has no valid PlayerRef, but the bonus rows
            // are still built.
            CultivationNav.build(commandBuilder, eventBuilder, playerRef, CultivationNav.NavPage.BONUSES);
        }

        List<Message> rows = buildRows(store, ref);

        int index = 0;
        // Each append adds the next child of #BonusList, so the counter matches its position. For
        // example, the third row is filled through #BonusList[2].
        for (Message row : rows) {
            commandBuilder.append("#BonusList", ROW_DOCUMENT_PATH);
            commandBuilder.set("#BonusList[" + index + "].TextSpans", row);
            index++;
        }
    }

    /**
     * Each source is skipped when its component is missing. When no source adds a row, a single
     * placeholder row is returned, so build always appends at least one row.
     */
    private List<Message> buildRows(@Nonnull Store<EntityStore> store, @Nonnull Ref<EntityStore> ref) {
        List<Message> rows = new ArrayList<>();

        CultivationComponent cultivationComponent = store.getComponent(ref, CultivationComponent.getComponentType());
        if (cultivationComponent != null) {
            CultivationConfig cultivationConfig = Cultivation.getCultivationConfig().get();
            // The realm health bonus is shown as a flat amount, with no percent sign.
            addIfNonZero(rows, SOURCE_REALM, SkillTreeStat.HEALTH.getTranslationKey(), CultivationManager.getProgressionHealthBonus(
                    store, ref, cultivationComponent, cultivationConfig.getHealthPerLevel()), false);
            // Converts a multiplier to a percentage. A multiplier of 1.15 gives (1.15 - 1) * 100 =
            // 15, shown as "+15%", and a multiplier of exactly 1 gives 0, which is hidden.
            addIfNonZero(rows, SOURCE_REALM, SkillTreeStat.DAMAGE_PERCENT.getTranslationKey(), (CultivationManager.getProgressionDamageMultiplier(
                    store, ref, cultivationComponent, cultivationConfig.getDamagePercentPerLevel()) - 1.0F) * 100.0F, true);
        }

        RaceComponent raceComponent = store.getComponent(ref, RaceComponent.getComponentType());
        if (raceComponent != null) {
            // All four race values are shown as percentages. Breakthrough speed uses its own label
            // key because it is not a SkillTreeStat.
            RaceConfig raceConfig = Cultivation.getRaceConfig(raceComponent.getRace());
            addIfNonZero(rows, SOURCE_RACE, SkillTreeStat.HEALTH.getTranslationKey(), raceConfig.getHealthBonusPercent(), true);
            addIfNonZero(rows, SOURCE_RACE, SkillTreeStat.DAMAGE_PERCENT.getTranslationKey(), raceConfig.getDamageBonusPercent(), true);
            addIfNonZero(rows, SOURCE_RACE, SkillTreeStat.QI_GAIN_PERCENT.getTranslationKey(), raceConfig.getQiGainRatePercentBonus(), true);
            addIfNonZero(rows, SOURCE_RACE, STAT_BREAKTHROUGH_SPEED, raceConfig.getBreakthroughDurationPercentReduction(), true);
        }

        SkillTreeComponent skillTreeComponent = store.getComponent(ref, SkillTreeComponent.getComponentType());
        if (skillTreeComponent != null) {
            // Skill-tree totals are summed per stat, and each stat decides whether it is shown as
            // a percentage.
            for (Map.Entry<SkillTreeStat, Float> entry : SkillTreeManager.sumAllStats(skillTreeComponent).entrySet()) {
                addIfNonZero(rows, SOURCE_SKILL_TREE, entry.getKey().getTranslationKey(), entry.getValue(), entry.getKey().isPercent());
            }
        }

        if (rows.isEmpty()) {
            rows.add(Text.of("server.customUI.cultivation.bonuses.empty"));
        }

        return rows;
    }

    /**
     * Zero amounts are skipped, so a bonus that nets to zero is hidden. Non-negative amounts get a
     * "+" and negative ones keep their own minus sign. For example, 2.5 flat shows as "+2.5" and
     * -5 percent shows as "-5%".
     */
    private static void addIfNonZero(List<Message> rows, String sourceKey, String statKey, float amount, boolean percent) {
        if (amount == 0.0F) {
            return;
        }

        String amountText = (amount >= 0.0F ? "+" : "") + formatNumber(amount) + (percent ? "%" : "");
        rows.add(Text.of("server.customUI.cultivation.bonuses.row")
                .param("source", Text.of(sourceKey))
                .param("stat", Text.of(statKey))
                .param("amount", amountText));
    }

    private static String formatNumber(float value) {
        // Whole values drop the decimal, so 20.0 prints "20", while 12.5 prints "12.5".
        return value == Math.floor(value) ? String.valueOf((int) value) : String.valueOf(value);
    }

    @Override
    public void handleDataEvent(@Nonnull Ref<EntityStore> ref, @Nonnull Store<EntityStore> store, @Nonnull BonusesEventData data) {
        // Events that carry no nav key are ignored.
        if (data.nav == null) {
            return;
        }

        PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
        if (playerRef != null) {
            CultivationNav.open(store, ref, playerRef, CultivationNav.NavPage.fromKey(data.nav));
        }
    }

    public static class BonusesEventData {

        /**
         * Only the "Nav" string of the event payload is decoded; nav starts as null and
         * handleDataEvent ignores it while it stays null.
         */
        public static final BuilderCodec<BonusesEventData> CODEC = BuilderCodec.builder(BonusesEventData.class, BonusesEventData::new)
                .addField(new KeyedCodec<>("Nav", Codec.STRING), (e, s) -> e.nav = s, e -> e.nav)
                .build();

        private String nav;
    }
}
