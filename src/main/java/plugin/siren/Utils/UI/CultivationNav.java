/*
 * Builds the shared navigation bar for the cultivation pages and opens the page a nav button
 * names. build writes one button per NavPage, disables the current page's button, and binds each
 * button's activation to a "Nav" value carrying the page key. That key can be turned back into a
 * page with fromKey and passed to open.
 */
package plugin.siren.Utils.UI;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.packets.interface_.CustomUIEventBindingType;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.ui.builder.EventData;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import plugin.siren.Utils.Text;

public final class CultivationNav {
    private static final String DOCUMENT_PATH = "Pages/Cultivation/CultivationNav.ui";

    public enum NavPage {
        BONUSES("bonuses"),
        RANKINGS("rankings"),
        SETTINGS("settings");

        private final String key;

        NavPage(String key) {
            this.key = key;
        }

        @Nonnull
        public String getKey() {
            return this.key;
        }

        @Nullable
        public static NavPage fromKey(@Nonnull String key) {
            // Case-insensitive, so "Rankings" matches RANKINGS; returns null for an unknown key.
            return Arrays.stream(values()).filter(page -> page.key.equalsIgnoreCase(key)).findFirst().orElse(null);
        }
    }

    private CultivationNav() {}

    public static void build(@Nonnull UICommandBuilder commandBuilder, @Nonnull UIEventBuilder eventBuilder, @Nonnull PlayerRef playerRef, @Nonnull NavPage current) {
        // The document is appended before the per-button sets that address its #Nav_ elements.
        commandBuilder.append(DOCUMENT_PATH);
        for (NavPage page : NavPage.values()) {
            // Selectors follow the page key, for example "#Nav_rankings", so renaming a key means
            // renaming the element in the UI document too.
            String button = "#Nav_" + page.key;
            commandBuilder.set(button + ".Text", Text.of("server.customUI.cultivation.nav." + page.key));
            // Only the button of the page already shown is disabled.
            commandBuilder.set(button + ".Disabled", page == current);
            eventBuilder.addEventBinding(CustomUIEventBindingType.Activating, button, EventData.of("Nav", page.key));
        }
    }

    /** A null page, from an unknown key, does nothing. */
    public static void open(@Nonnull Store<EntityStore> store, @Nonnull Ref<EntityStore> ref, @Nonnull PlayerRef playerRef, @Nullable NavPage page) {
        Player player = store.getComponent(ref, Player.getComponentType());
        if (page == null || player == null) {
            return;
        }
        // The switch expression must cover every NavPage, so adding a page without a matching case
        // fails to compile.
        player.getPageManager().openCustomPage(ref, store, switch (page) {
            case BONUSES -> new ActiveBonusesUIPage(playerRef);
            case RANKINGS -> new CultivationRankingsUIPage(playerRef);
            case SETTINGS -> new CultivationSettingsUIPage(playerRef);
        });
    }
}
