/*
 * Shows a dismissible leaderboard page with the shared navigation bar and the top players from
 * CultivationLeaderboard. build appends the page document and then one row document per entry into
 * #RankList. Each appended row is addressed by its zero-based index. An empty result makes
 * #EmptyLabel visible and adds no rows. handleDataEvent reacts only to the Nav field decoded by
 * RankingsEventData.CODEC and opens the chosen cultivation page.
 */
package plugin.siren.Utils.UI;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.packets.interface_.CustomPageLifetime;
import com.hypixel.hytale.server.core.entity.entities.player.pages.InteractiveCustomUIPage;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.List;

import javax.annotation.Nonnull;

import plugin.siren.Utils.CultivationLeaderboard;
import plugin.siren.Utils.Text;

public class CultivationRankingsUIPage extends InteractiveCustomUIPage<CultivationRankingsUIPage.RankingsEventData> {

    private static final String DOCUMENT_PATH = "Pages/Cultivation/CultivationRankingsPage.ui";
    private static final String ROW_DOCUMENT_PATH = "Pages/Cultivation/RankingRow.ui";
    /**
     * Caps how many entries are requested from the leaderboard, and so how many rows are appended.
     */
    private static final int MAX_ROWS = 15;

    public CultivationRankingsUIPage(@Nonnull PlayerRef playerRef) {
        super(playerRef, CustomPageLifetime.CanDismiss, RankingsEventData.CODEC);
    }

    @Override
    public void build(@Nonnull Ref<EntityStore> ref,
                      @Nonnull UICommandBuilder commandBuilder,
                      @Nonnull UIEventBuilder eventBuilder,
                      @Nonnull Store<EntityStore> store) {
        commandBuilder.append(DOCUMENT_PATH);

        PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
        // The nav bar is added only for a present, valid player ref; the rankings still render
        // without it.
        if (playerRef != null && playerRef.isValid()) {
            CultivationNav.build(commandBuilder, eventBuilder, playerRef, CultivationNav.NavPage.RANKINGS);
        }

        List<CultivationLeaderboard.Entry> entries = CultivationLeaderboard.top(MAX_ROWS);
        if (entries.isEmpty()) {
            commandBuilder.set("#EmptyLabel.Visible", true);
            // Returning here skips the loop, so the list stays empty beside the visible empty
            // label.
            return;
        }

        // rank is the one-based number shown and row is the zero-based selector index. They
        // advance together, so the entry at row 0 shows "#1".
        int rank = 1;
        int row = 0;
        for (CultivationLeaderboard.Entry entry : entries) {
            // The row must be appended before the sets below, because they address it as
            // #RankList[row].
            commandBuilder.append("#RankList", ROW_DOCUMENT_PATH);
            String sel = "#RankList[" + row + "]";
            commandBuilder.set(sel + " #Rank.Text", "#" + rank);
            commandBuilder.set(sel + " #Name.Text", entry.username());
            commandBuilder.set(sel + " #Realm.TextSpans", Text.of("server.customUI.cultivation.rankings.realm")
                .param("realm", CultivationLeaderboard.rankLabelOf(entry))
                .param("stage", CultivationLeaderboard.subRankLabelOf(entry)));
            rank++;
            row++;
        }
    }

    @Override
    public void handleDataEvent(@Nonnull Ref<EntityStore> ref,
                                @Nonnull Store<EntityStore> store,
                                @Nonnull RankingsEventData data) {
        // Events without a Nav value are ignored.
        if (data.nav != null) {
            PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
            if (playerRef != null) {
                CultivationNav.open(store, ref, playerRef, CultivationNav.NavPage.fromKey(data.nav));
            }
        }
    }

    /**
     * Decoded from client events. Nav stays null when an event does not carry it, which is what
     * handleDataEvent tests for.
     */
    public static class RankingsEventData {
        public static final BuilderCodec<RankingsEventData> CODEC =
                BuilderCodec.builder(RankingsEventData.class, RankingsEventData::new)
                        .addField(new KeyedCodec<>("Nav", Codec.STRING), (d, v) -> d.nav = v, d -> d.nav)
                        .build();

        private String nav;
    }
}
