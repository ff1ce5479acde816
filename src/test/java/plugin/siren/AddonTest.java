/*
 * Tests for the admin settings that addons register through CultivationAPI, and for replacing the
 * realm progression provider. Each test scripts a Console, then checks the printed screens and
 * messages. The menu and settings page have to be opened first, because field edits and the save
 * action arrive as events on that open page. The CultivationAPI calls are static, so the provider
 * test puts a new RealmProgressionProvider back once its assertions have run.
 */
package plugin.siren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static plugin.siren.Console.assertHas;

import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.List;

import org.junit.jupiter.api.Test;

import plugin.siren.API.AdminConfigField;
import plugin.siren.API.AdminConfigSection;
import plugin.siren.API.CultivationAPI;
import plugin.siren.ECS.Realms.RealmProgressionProvider;

class AddonTest {
    /**
     * UI event line that moves Root's open menu to the settings page; sending it again rebuilds
     * the page, so a following "screen Root" shows the values as they now stand.
     */
    private static final String SETTINGS = "event Root Nav=settings";

    /** A section whose one field throws when set. */
    static final class Broken implements AdminConfigSection, AdminConfigField {
        /**
         * Counts calls to save; aThrowingFieldIsSkipped expects it to stay 0 after a save action.
         */
        int saves;

        public String getKey() {
            return "broken";
        }

        public Message getLabel() {
            return Message.raw("Broken");
        }

        public Message getHint() {
            return this.getLabel();
        }

        public List<AdminConfigField> getFields() {
            // The section lists itself as its only field, so the key "broken" is what an event
            // "Field=broken" edits.
            return List.of(this);
        }

        public double get() {
            return 0;
        }

        public void set(double value) {
            // Setting any value fails, which is the case aThrowingFieldIsSkipped exercises.
            throw new IllegalStateException("broken");
        }

        public void save() {
            this.saves++;
        }
    }

    @Test
    void fieldEditsApplyOnlyOnSave() throws Exception {
        Console console = new Console();
        // Root joins with the extra word "admin" and Joe without it, so the test can contrast what
        // each may see and change.
        console.run("join Root admin", "join Joe", "Root /cultivation menu", SETTINGS, "Joe /cultivation menu");
        // Joe edits and saves first, then Root edits without saving; the screen must still show
        // 10.0 and 1.5, so neither step changed the stored values.
        String out = console.run("event Joe Field=spiritStones @FieldValue=7", "event Joe Action=saveAddonConfig", "event Root Field=spiritStones @FieldValue=3.5", "screen Root");
        assertHas(out, "Example addon", "Two numbers", "Spirit stones\n    #Input.Value = 10.0", "Pill potency\n    #Input.Value = 1.5");
        // Only after Root's save, once settings is reopened, does 3.5 appear.
        assertHas(console.run("event Root Action=saveAddonConfig", SETTINGS, "screen Root"), "[Root] Addon settings saved.", "Spirit stones\n    #Input.Value = 3.5");
        // Joe's settings page shows no addon field at all.
        assertFalse(console.run("event Joe Nav=settings", "screen Joe").contains("Spirit"));
    }

    @Test
    void aThrowingFieldIsSkipped() throws Exception {
        Console console = new Console();
        Broken broken = new Broken();
        CultivationAPI.registerAdminConfigSection(broken);
        // The throwing edit on "broken" comes before a valid edit of pillPotency to 2; after the
        // save the page must show 2.0, so one failing field does not block the others.
        assertHas(console.run("join Root admin", "Root /cultivation menu", SETTINGS, "event Root Field=broken @FieldValue=9",
                "event Root Field=pillPotency @FieldValue=2", "event Root Action=saveAddonConfig", SETTINGS, "screen Root"), "Pill potency\n    #Input.Value = 2.0");
        assertEquals(0, broken.saves);
    }

    @Test
    void aReplacedProviderIsWhatInfoShows() throws Exception {
        Console console = new Console();
        // The replacement provider asks for a flat 7 qi and names every level "Mortal", which the
        // info text and HUD label must both reflect.
        CultivationAPI.setProgressionProvider(new RealmProgressionProvider() {
            public float getProgressRequiredForNext(ComponentAccessor<EntityStore> world, Ref<EntityStore> ref) {
                return 7;
            }

            public Message getRankLabelForLevel(int level) {
                return Message.raw("Mortal");
            }
        });
        assertHas(console.run("join Al", "Al /cultivation info", "screen Al"), "Realm: Mortal, Stage 1", "Qi: 0 / 7", "Qi 0 / 7 (0%)");
        // Puts a new default provider back so later tests in the same run do not inherit the fixed
        // one.
        CultivationAPI.setProgressionProvider(new RealmProgressionProvider());
    }
}
