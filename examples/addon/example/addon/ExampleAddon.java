/*
 * Registers itself in setup as an admin config section with two numeric fields, spirit stones and
 * pill potency, each built by field() as an anonymous field bound to one map key. A field's set
 * writes only to the edited map, while its get reads the saved map. A value set through the admin
 * side therefore reads back unchanged until save() copies every edited entry over the saved ones.
 * Both maps start from the same defaults, so saving with no edits changes nothing.
 */
package example.addon;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import plugin.siren.API.AdminConfigField;
import plugin.siren.API.AdminConfigSection;
import plugin.siren.API.CultivationAPI;

/**
 * An example addon: one admin config section with two fields. Edits are kept apart until save()
 * makes them the values the fields read back.
 */
public class ExampleAddon extends JavaPlugin implements AdminConfigSection {
    private final Map<String, Double> saved = new HashMap<>(Map.of("spiritStones", 10.0, "pillPotency", 1.5));
    /**
     * Starts as a copy of saved, so a field that was never set still carries its saved value
     * through save().
     */
    private final Map<String, Double> edited = new HashMap<>(this.saved);

    public ExampleAddon(@Nonnull JavaPluginInit init) {
        super(init);
    }

    @Override
    protected void setup() {
        CultivationAPI.registerAdminConfigSection(this);
    }

    @Nonnull
    @Override
    public String getKey() {
        return "example";
    }

    @Nonnull
    @Override
    public Message getLabel() {
        return Message.raw("Example addon");
    }

    @Nonnull
    @Override
    public Message getHint() {
        return Message.raw("Two numbers the example addon keeps");
    }

    @Nonnull
    @Override
    public List<AdminConfigField> getFields() {
        return List.of(this.field("spiritStones", "Spirit stones"), this.field("pillPotency", "Pill potency"));
    }

    @Override
    public void save() {
        // Overwrites only the keys present in edited, which holds both field keys from
        // construction, so each save rewrites both values.
        this.saved.putAll(this.edited);
    }

    private AdminConfigField field(String key, String label) {
        return new AdminConfigField() {
            @Nonnull
            @Override
            public String getKey() {
                return key;
            }

            @Nonnull
            @Override
            public Message getLabel() {
                return Message.raw(label);
            }

            @Override
            public double get() {
                // Unboxes the saved Double; field() is only called from getFields with keys that
                // exist in both maps from construction.
                return ExampleAddon.this.saved.get(key);
            }

            @Override
            public void set(double value) {
                // Does not touch saved, so get() keeps returning the old value until save() runs.
                ExampleAddon.this.edited.put(key, value);
            }
        };
    }
}
