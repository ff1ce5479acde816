/*
 * Settings page where each player turns the cultivation HUD on or off and picks its corner, and
 * where admins edit addon config fields. build reads the player's settings component, binds the
 * checkbox and the four position buttons, and adds the nav bar and, for admins, the addon panel.
 * handleDataEvent checks which SettingsEventData field arrived, in a fixed order: addon field or
 * action, then nav, then position, then the HUD toggle. Addon edits collect in pendingFieldValues
 * for the life of this page instance and are applied only on save. Position and toggle changes
 * write the settings component and refresh, add or remove the live CultivationHud.
 */
package plugin.siren.Utils.UI;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.packets.interface_.CustomPageLifetime;
import com.hypixel.hytale.protocol.packets.interface_.CustomUIEventBindingType;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.entity.entities.player.hud.CustomUIHud;
import com.hypixel.hytale.server.core.entity.entities.player.pages.InteractiveCustomUIPage;
import com.hypixel.hytale.server.core.ui.builder.EventData;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import plugin.siren.ECS.Components.CultivationComponent;
import plugin.siren.ECS.Components.CultivationSettingsComponent;
import plugin.siren.ECS.Components.CultivationStateComponent;
import plugin.siren.ECS.HudPosition;
import plugin.siren.Utils.Text;

/** Per-player HUD settings and, for admins, the addon config editor. */
public class CultivationSettingsUIPage extends InteractiveCustomUIPage<CultivationSettingsUIPage.SettingsEventData> {

    private static final String DOCUMENT_PATH = "Pages/Cultivation/CultivationSettingsPage.ui";

    /**
     * Field edits accumulated from the addon config panel. Applied to the addon config only
     * when the player presses save.
     */
    private final Map<String, Double> pendingFieldValues = new HashMap<>();

    public CultivationSettingsUIPage(@Nonnull PlayerRef playerRef) {
        super(playerRef, CustomPageLifetime.CanDismiss, SettingsEventData.CODEC);
    }

    @Override
    public void build(@Nonnull Ref<EntityStore> ref,
                      @Nonnull UICommandBuilder commandBuilder,
                      @Nonnull UIEventBuilder events,
                      @Nonnull Store<EntityStore> store) {
        CultivationSettingsComponent settings =
            store.getComponent(ref, CultivationSettingsComponent.getComponentType());
        // A missing settings component is shown as enabled.
        boolean enabled = settings == null || settings.isHudEnabled();

        commandBuilder.append(DOCUMENT_PATH);
        commandBuilder.set("#HudToggle #CheckBox.Value", enabled);
        // When the checkbox changes, the event carries its current Value under KEY_HUD_ENABLED,
        // and the codec decodes it into hudEnabled.
        events.addEventBinding(
            CustomUIEventBindingType.ValueChanged,
            "#HudToggle #CheckBox",
            new EventData().append(SettingsEventData.KEY_HUD_ENABLED, "#HudToggle #CheckBox.Value"),
            false
        );

        HudPosition position = settings != null
            ? settings.getHudPosition()
            : HudPosition.TOP_RIGHT;
        // Each button sends its enum constant name, and handleDataEvent turns it back into a
        // HudPosition with HudPosition.fromName.
        events.addEventBinding(CustomUIEventBindingType.Activating, "#HudPositionTopLeftButton",
            EventData.of(SettingsEventData.KEY_HUD_POSITION, HudPosition.TOP_LEFT.name()));
        events.addEventBinding(CustomUIEventBindingType.Activating, "#HudPositionTopRightButton",
            EventData.of(SettingsEventData.KEY_HUD_POSITION, HudPosition.TOP_RIGHT.name()));
        events.addEventBinding(CustomUIEventBindingType.Activating, "#HudPositionBottomLeftButton",
            EventData.of(SettingsEventData.KEY_HUD_POSITION, HudPosition.BOTTOM_LEFT.name()));
        events.addEventBinding(CustomUIEventBindingType.Activating, "#HudPositionBottomRightButton",
            EventData.of(SettingsEventData.KEY_HUD_POSITION, HudPosition.BOTTOM_RIGHT.name()));
        // The current corner's button starts disabled, so only the other corners can be chosen.
        updateHudPositionButtons(commandBuilder, position);

        PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
        if (playerRef != null && playerRef.isValid()) {
            CultivationNav.build(commandBuilder, events, playerRef, CultivationNav.NavPage.SETTINGS);
        }

        // playerRef may be null here; the isAdmin check in buildAddonPanel rejects null, so the
        // call still works.
        buildAddonPanel(commandBuilder, events, playerRef);
    }

    /**
     * Builds the addon config panel; shown only to players with {@code cultivation.admin}
     * (see {@link #isAdmin}) and only when addons contributed config sections.
     */
    private void buildAddonPanel(@Nonnull UICommandBuilder commandBuilder,
                                 @Nonnull UIEventBuilder events,
                                 @Nullable PlayerRef playerRef) {
        // The panel needs both the admin permission and at least one contributed section. Without
        // either, it is never made visible.
        if (!isAdmin(playerRef) || !AddonConfigPanel.hasSections()) {
            return;
        }

        commandBuilder.set("#AddonConfigPanel.Visible", true);
        // The pending edits are handed to the panel builder along with the list selector and the
        // two event keys its fields send.
        AddonConfigPanel.build(commandBuilder, events, "#AddonConfigList", SettingsEventData.KEY_FIELD,
            SettingsEventData.KEY_FIELD_VALUE, pendingFieldValues);
        // Save sends only the action; the values were already buffered by earlier field events.
        events.addEventBinding(CustomUIEventBindingType.Activating, "#AddonSaveButton",
            EventData.of(SettingsEventData.KEY_ACTION, SettingsEventData.ACTION_SAVE_ADDON));
    }

    private static boolean isAdmin(@Nullable PlayerRef playerRef) {
        return playerRef != null && playerRef.isValid() && playerRef.hasPermission("cultivation.admin");
    }

    /**
     * Disables the button matching the current corner and enables the others.
     */
    private static void updateHudPositionButtons(@Nonnull UICommandBuilder cb, @Nonnull HudPosition current) {
        cb.set("#HudPositionTopLeftButton.Disabled", current == HudPosition.TOP_LEFT);
        cb.set("#HudPositionTopRightButton.Disabled", current == HudPosition.TOP_RIGHT);
        cb.set("#HudPositionBottomLeftButton.Disabled", current == HudPosition.BOTTOM_LEFT);
        cb.set("#HudPositionBottomRightButton.Disabled", current == HudPosition.BOTTOM_RIGHT);
    }

    @Override
    public void handleDataEvent(@Nonnull Ref<EntityStore> ref,
                                @Nonnull Store<EntityStore> store,
                                @Nonnull SettingsEventData data) {
        // Addon events are checked first, so an event carrying both a field and a nav value goes
        // to the addon handler.
        if (data.field != null || data.action != null) {
            handleAddonConfigEvent(ref, store, data);
            return;
        }
        if (data.nav != null) {
            PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
            if (playerRef != null) {
                CultivationNav.open(store, ref, playerRef, CultivationNav.NavPage.fromKey(data.nav));
            }
            return;
        }
        if (data.hudPosition != null) {
            // A name that fromName cannot map gives null, and the event is dropped.
            HudPosition position = HudPosition.fromName(data.hudPosition);
            if (position == null) {
                return;
            }
            CultivationSettingsComponent positionSettings =
                store.getComponent(ref, CultivationSettingsComponent.getComponentType());
            // Without a settings component nothing changes, not even the button states.
            if (positionSettings == null) {
                return;
            }
            positionSettings.setHudPosition(position);
            Player player = store.getComponent(ref, Player.getComponentType());
            PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
            if (player != null && playerRef != null && playerRef.isValid()) {
                // The HUD is refreshed only if it is currently shown. If the HUD is off, the new
                // corner is just stored, and the next refresh after re-enabling uses it.
                CustomUIHud hud = player.getHudManager().getCustomHud(CultivationHud.KEY);
                if (hud instanceof CultivationHud cultivationHud) {
                    CultivationComponent cult =
                        store.getComponent(ref, CultivationComponent.getComponentType());
                    CultivationStateComponent state =
                        store.getComponent(ref, CultivationStateComponent.getComponentType());
                    if (cult != null) {
                        cultivationHud.refresh(store, ref, cult, state);
                    }
                }
            }
            // The button states are sent as a separate page update, so the page shows the new
            // corner without being rebuilt.
            UICommandBuilder cb = new UICommandBuilder();
            updateHudPositionButtons(cb, position);
            sendUpdate(cb, null, false);
            return;
        }
        // Events carrying none of the recognised fields end here.
        if (data.hudEnabled == null) {
            return;
        }
        CultivationSettingsComponent settings =
            store.getComponent(ref, CultivationSettingsComponent.getComponentType());
        if (settings == null) {
            return;
        }
        // The flag is stored before the player checks, so it is kept even when the live HUD cannot
        // be changed right now.
        settings.setHudEnabled(data.hudEnabled);

        Player player = store.getComponent(ref, Player.getComponentType());
        PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
        if (player == null || playerRef == null || !playerRef.isValid()) {
            return;
        }
        if (data.hudEnabled) {
            CultivationComponent cult = store.getComponent(ref, CultivationComponent.getComponentType());
            CultivationStateComponent state =
                store.getComponent(ref, CultivationStateComponent.getComponentType());
            // A new HUD instance is registered each time the HUD is enabled and filled straight
            // away. Without a CultivationComponent, its labels keep the document's defaults.
            CultivationHud hud = new CultivationHud(playerRef);
            player.getHudManager().addCustomHud(playerRef, hud);
            if (cult != null) {
                hud.refresh(store, ref, cult, state);
            }
        } else {
            // The HUD is removed by the same key it is registered under.
            player.getHudManager().removeCustomHud(playerRef, CultivationHud.KEY);
        }
    }

    /** Field edits buffer in memory until the save action applies them. */
    private void handleAddonConfigEvent(@Nonnull Ref<EntityStore> ref,
                                        @Nonnull Store<EntityStore> store,
                                        @Nonnull SettingsEventData data) {
        PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
        // Permission is checked again on every event, not only when the panel is built, so events
        // from non-admins are dropped.
        if (!isAdmin(playerRef)) {
            return;
        }

        // An event with both a field and a value only buffers the edit, even if it also carries an
        // action.
        if (data.field != null && data.fieldValue != null) {
            // A later edit to the same field overwrites the earlier buffered value.
            pendingFieldValues.put(data.field, data.fieldValue);
            return;
        }
        // Actions other than save are ignored.
        if (!SettingsEventData.ACTION_SAVE_ADDON.equals(data.action)) {
            return;
        }

        AddonConfigPanel.applyEdits(pendingFieldValues);
        // The buffer is cleared after applying, so saving again with no new edits applies an empty
        // map.
        pendingFieldValues.clear();
        playerRef.sendMessage(Text.of("server.commands.cultivation.admin.playerMsg.saved"));

        // Push the saved values back into the panel.
        UICommandBuilder cb = new UICommandBuilder();
        AddonConfigPanel.refreshValues(cb, "#AddonConfigList");
        sendUpdate(cb, null, false);
    }

    /**
     * Each event fills only the keys it carries, and the other fields stay null. handleDataEvent
     * relies on that to tell event kinds apart.
     */
    public static class SettingsEventData {
        static final String KEY_HUD_ENABLED = "@HudEnabled";
        static final String KEY_HUD_POSITION = "HudPosition";
        static final String KEY_ACTION = "Action";
        static final String KEY_FIELD = "Field";
        static final String KEY_FIELD_VALUE = "@FieldValue";
        static final String ACTION_SAVE_ADDON = "saveAddonConfig";

        public static final BuilderCodec<SettingsEventData> CODEC =
                BuilderCodec.builder(SettingsEventData.class, SettingsEventData::new)
                        .addField(new KeyedCodec<>(KEY_HUD_ENABLED, Codec.BOOLEAN), (d, v) -> d.hudEnabled = v, d -> d.hudEnabled)
                        .addField(new KeyedCodec<>(KEY_HUD_POSITION, Codec.STRING), (d, v) -> d.hudPosition = v, d -> d.hudPosition)
                        .addField(new KeyedCodec<>("Nav", Codec.STRING), (d, v) -> d.nav = v, d -> d.nav)
                        .addField(new KeyedCodec<>(KEY_ACTION, Codec.STRING), (d, v) -> d.action = v, d -> d.action)
                        .addField(new KeyedCodec<>(KEY_FIELD, Codec.STRING), (d, v) -> d.field = v, d -> d.field)
                        .addField(new KeyedCodec<>(KEY_FIELD_VALUE, Codec.DOUBLE), (d, v) -> d.fieldValue = v, d -> d.fieldValue)
                        .build();

        /**
         * The boxed Boolean lets a missing value (null) be told apart from an explicit false.
         */
        private Boolean hudEnabled;
        private String hudPosition;
        private String nav;
        private String action;
        private String field;
        private Double fieldValue;
    }
}
