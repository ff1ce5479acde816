/*
 * Renders a per-player HUD panel from cultivation data. build appends the static UI document, and
 * refresh recomputes every label from the player's components and sends them all in one update.
 * refresh reads the settings component for the anchor and falls back to the top-right corner when
 * that component is missing. A null state counts as no attempt in progress and no armed composure.
 * Each percentage shows 0 instead of dividing when its denominator is zero or negative.
 */
package plugin.siren.Utils.UI;

import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.entity.entities.player.hud.CustomUIHud;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import plugin.siren.Cultivation;
import plugin.siren.ECS.Components.CultivationComponent;
import plugin.siren.ECS.Components.CultivationSettingsComponent;
import plugin.siren.ECS.Components.CultivationStateComponent;
import plugin.siren.ECS.HudPosition;
import plugin.siren.Utils.CultivationManager;
import plugin.siren.Utils.Text;

/**
 * Cultivation HUD.
 * Displays the player's current realm/stage, qi progress, breakthrough or advancement progress, and
 * Heart Devil composure.
 */
public class CultivationHud extends CustomUIHud {

    /**
     * The HUD manager registers this HUD under this key, and the settings page uses the same key
     * to look up or remove the live instance.
     */
    public static final String KEY = "plugin.siren:cultivation_hud";
    private static final String DOCUMENT_PATH = "Hud/Cultivation/CultivationHud.ui";

    public CultivationHud(@Nonnull PlayerRef playerRef) {
        super(playerRef, KEY);
    }

    @Override
    protected void build(@Nonnull UICommandBuilder commandBuilder) {
        // Only the layout is appended here; labels keep the document's text until refresh sets
        // them.
        commandBuilder.append(DOCUMENT_PATH);
    }

    /**
     * Updates all HUD labels and repositions the panel.
     */
    public void refresh(@Nonnull ComponentAccessor<EntityStore> accessor,
                        @Nonnull Ref<EntityStore> ref,
                        @Nonnull CultivationComponent cultivation,
                        @Nullable CultivationStateComponent state) {
        // A fresh builder on each call, so the update carries only the commands set during this
        // pass.
        UICommandBuilder cb = new UICommandBuilder();

        CultivationSettingsComponent settings = accessor.getComponent(ref, CultivationSettingsComponent.getComponentType());
        // A player without a settings component gets TOP_RIGHT, the same default the settings page
        // shows.
        HudPosition position = settings != null ? settings.getHudPosition() : HudPosition.TOP_RIGHT;
        cb.setObject("#HudRoot.Anchor", position.toAnchor());

        cb.set("#CultivationHud #RealmLabel.TextSpans", Text.of("server.customUI.cultivation.hud.realm")
            .param("realm", CultivationManager.getRankLabel(accessor, ref, cultivation))
            .param("stage", CultivationManager.getSubRankLabel(accessor, ref, cultivation)));

        // At max level there is no next threshold, so a fixed label replaces the qi fraction.
        if (CultivationManager.isMaxLevel(accessor, ref, cultivation)) {
            cb.set("#CultivationHud #QiLabel.Text", Text.of("server.customUI.cultivation.hud.qiMax"));
        } else {
            float qi = CultivationManager.getQi(accessor, ref, cultivation);
            // Qi is truncated for display, but the unrounded float feeds the percentage: qi 49.7
            // with 200 required shows 49 of 200 at 25% (24.85 rounded).
            int qiInt = (int) qi;
            int required = (int) CultivationManager.getQiRequiredForNext(accessor, ref, cultivation);
            int pct = required <= 0 ? 0 : Math.round((qi / required) * 100f);
            cb.set("#CultivationHud #QiLabel.TextSpans", Text.of("server.customUI.cultivation.hud.qi")
                .param("qi", qiInt)
                .param("required", required)
                .param("percent", pct));
        }

        // If both flags are set, the breakthrough wins. When neither is set, the label is cleared
        // so that text from an earlier attempt does not stay on screen.
        if (state != null && state.isBreakthroughAttempting()) {
            float breakthroughSeconds = CultivationManager.getBreakthroughDurationSeconds(accessor, ref, cultivation);
            // For example, 3 seconds of progress in a 12-second breakthrough gives
            // Math.round(25.0) = 25%.
            int pct = breakthroughSeconds <= 0f
                ? 0
                : Math.round((state.getBreakthroughProgressSeconds() / breakthroughSeconds) * 100f);
            cb.set("#CultivationHud #BreakthroughLabel.TextSpans", Text.of("server.customUI.cultivation.hud.breakthroughProgress")
                .param("percent", pct));
        } else if (state != null && state.isAdvancementAttempting()) {
            float advancementSeconds = CultivationManager.getAdvancementDurationSeconds(accessor, ref, cultivation);
            int pct = advancementSeconds <= 0f
                ? 0
                : Math.round((state.getAdvancementProgressSeconds() / advancementSeconds) * 100f);
            cb.set("#CultivationHud #BreakthroughLabel.TextSpans", Text.of("server.customUI.cultivation.hud.advancementProgress")
                .param("percent", pct));
        } else {
            cb.set("#CultivationHud #BreakthroughLabel.Text", "");
        }

        if (state != null && state.isHeartDevilComposureArmed()) {
            // Maximum composure comes from the global breakthrough config, not from the player's
            // components.
            float maxComposure = Cultivation.getBreakthroughConfig().get().getHeartDevilMaxComposure();
            int pct = maxComposure <= 0f ? 0 : Math.round((state.getHeartDevilComposure() / maxComposure) * 100f);
            cb.set("#CultivationHud #ComposureLabel.TextSpans", Text.of("server.customUI.cultivation.hud.composure")
                .param("percent", pct));
        } else {
            // An empty string blanks the composure line while composure is not armed.
            cb.set("#CultivationHud #ComposureLabel.Text", "");
        }

        update(false, cb);
    }
}
