/*
 * Renders the admin config sections registered through CultivationAPI as one flat UI list, with a
 * heading row per section followed by a number row per field. build lays out the rows and binds
 * each input to a value-change event carrying the field key and value. refreshValues walks the
 * same indexes, so it relies on the sections and fields not changing since build. applyEdits
 * writes pending values into fields and saves each section that took at least one of them.
 */
package plugin.siren.Utils.UI;

import com.hypixel.hytale.logger.HytaleLogger;
import com.hypixel.hytale.protocol.packets.interface_.CustomUIEventBindingType;
import com.hypixel.hytale.server.core.ui.builder.EventData;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;

import java.util.Map;

import javax.annotation.Nonnull;

import plugin.siren.API.AdminConfigField;
import plugin.siren.API.AdminConfigSection;
import plugin.siren.API.CultivationAPI;
import plugin.siren.Cultivation;

public final class AddonConfigPanel {

    private static final String ROW_DOCUMENT_PATH = "Pages/Fields/NumberRow.ui";
    private static final String SECTION_LABEL_PATH = "Pages/Cultivation/AddonConfigSectionLabel.ui";

    private AddonConfigPanel() {
    }

    public static boolean hasSections() {
        return !CultivationAPI.getAdminConfigSections().isEmpty();
    }

    /**
     * fieldKey and fieldValueKey name the payload entries the caller reads back from each event.
     * Rows are addressed by list position. With two sections of 2 and 1 fields, the headings are
     * rows 0 and 3 and the fields are rows 1, 2 and 4.
     */
    public static void build(@Nonnull UICommandBuilder commandBuilder, @Nonnull UIEventBuilder eventBuilder, @Nonnull String listSelector, @Nonnull String fieldKey, @Nonnull String fieldValueKey, @Nonnull Map<String, Double> pendingValues) {
        // Clearing first makes the list's child indexes start at 0, matching rowIndex.
        commandBuilder.clear(listSelector);
        int rowIndex = 0;
        for (AdminConfigSection section : CultivationAPI.getAdminConfigSections()) {
            String headingSelector = listSelector + "[" + rowIndex + "]";
            rowIndex++;
            commandBuilder.append(listSelector, SECTION_LABEL_PATH);
            commandBuilder.set(headingSelector + " #Label.Text", section.getLabel());
            commandBuilder.set(headingSelector + " #Hint.Text", section.getHint());

            for (AdminConfigField field : section.getFields()) {
                String rowSelector = listSelector + "[" + rowIndex + "]";
                rowIndex++;
                Double pending = pendingValues.get(field.getKey());
                commandBuilder.append(listSelector, ROW_DOCUMENT_PATH);
                commandBuilder.set(rowSelector + " #Label.Text", field.getLabel());
                // A pending edit is shown in place of the stored value, so unsaved edits survive a
                // rebuild.
                commandBuilder.set(rowSelector + " #Input.Value", pending != null ? pending : field.get());
                eventBuilder.addEventBinding(CustomUIEventBindingType.ValueChanged, rowSelector + " #Input",
                        new EventData()
                                .append(fieldKey, field.getKey())
                                .append(fieldValueKey, rowSelector + " #Input.Value"), false);
            }
        }
    }

    public static void refreshValues(@Nonnull UICommandBuilder commandBuilder, @Nonnull String listSelector) {
        int rowIndex = 0;
        for (AdminConfigSection section : CultivationAPI.getAdminConfigSections()) {

            // Skips the section's heading row so that the field indexes line up with build.
            rowIndex++;
            for (AdminConfigField field : section.getFields()) {
                // Writes the stored values, so any pending edits shown in the inputs are replaced.
                commandBuilder.set(listSelector + "[" + rowIndex + "] #Input.Value", field.get());
                rowIndex++;
            }
        }
    }

    /**
     * Returns the number of sections saved, not fields. Pending keys that match no field are
     * ignored. The map is only read, never cleared, so the caller decides when to discard it.
     */
    public static int applyEdits(@Nonnull Map<String, Double> pendingValues) {
        if (pendingValues.isEmpty()) {
            return 0;
        }
        int saved = 0;
        for (AdminConfigSection section : CultivationAPI.getAdminConfigSections()) {
            boolean changed = false;
            for (AdminConfigField field : section.getFields()) {
                Double value = pendingValues.get(field.getKey());
                if (value == null) {
                    continue;
                }
                // fault-tolerant: a failing field must not abort the other fields
                // or the other sections.
                try {
                    field.set(value);
                    changed = true;
                } catch (Throwable throwable) {
                    Cultivation.LOGGER.atWarning().withCause(throwable).log("Admin config field '%s' of section '%s' threw while being set - skipping it.", field.getKey(), section.getKey());
                }
            }
            // A section with no successful set is not saved.
            if (!changed) {
                continue;
            }
            // same isolation for the save: a section that fails to save must not
            // block saving the other sections.
            try {
                section.save();
                saved++;
            } catch (Throwable throwable) {
                Cultivation.LOGGER.atWarning().withCause(throwable).log("Admin config section '%s' threw while saving - its edits are applied in memory but may not have persisted.", section.getKey());
            }
        }
        return saved;
    }
}
