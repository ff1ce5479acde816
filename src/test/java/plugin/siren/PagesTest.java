/*
 * Tests the cultivation menu pages and the HUD settings. Events sent to the open page switch
 * between the bonuses, rankings and settings pages, and the current page's nav button shows as
 * disabled. The settings page turns the HUD on and off and moves it between corners, which changes
 * its anchor.
 */
package plugin.siren;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static plugin.siren.Console.assertHas;

import org.junit.jupiter.api.Test;

class PagesTest {
    @Test
    void theMenuWalksThroughEveryPage() throws Exception {
        // At 100 qi per second and a 1-second advancement, Bo's two ticks fill stage 1's 100 qi
        // and then advance him to Stage 2.
        Console console = new Console("Cultivation.json", "{\"QiPerSecond\": 100}", "Breakthrough.json", "{\"AdvancementSeconds\": 1}");
        console.run("join Al", "join Bo", "Bo /cultivation med", "tick 2");
        // Al has gained nothing, so the bonuses page is empty and its own nav button is disabled.
        assertHas(console.run("Al /cultivation menu", "screen Al"), "Page ActiveBonusesUIPage", "No active bonuses.", "#Nav_bonuses.Disabled = true");
        assertHas(console.run("Bo /cultivation menu", "screen Bo"), "Realm: Health +2", "Realm: Damage +");
        // Bo ranks first at Stage 2 ahead of Al; the unknown page "nowhere" leaves the rankings
        // page shown.
        assertHas(console.run("event Bo Nav=rankings", "event Bo Nav=nowhere", "screen Bo"), "Page CultivationRankingsUIPage",
                "#1\n    #Name.Text = Bo\n    #Realm.Text = Qi Condensation - Stage 2", "#2\n    #Name.Text = Al");
        assertHas(console.run("event Bo Nav=settings", "screen Bo"), "Page CultivationSettingsUIPage");
        assertHas(console.run("event Bo Nav=bonuses", "screen Bo"), "Page ActiveBonusesUIPage");
    }

    @Test
    void settingsToggleAndMoveTheHud() throws Exception {
        Console console = new Console();
        console.run("join Al", "Al /cultivation menu", "event Al Nav=settings", "event Al @HudEnabled=false");
        // With the HUD turned off, the screen has no HUD at all.
        assertFalse(console.run("screen Al").contains("HUD"));
        // BOTTOM_LEFT anchors 20 from the left and bottom, and its button is disabled as the
        // current choice.
        assertHas(console.run("event Al HudPosition=BOTTOM_LEFT", "event Al @HudEnabled=true", "screen Al"),
                "Anchor[left=20, top=null, right=null, bottom=20]", "Qi 0 / 100 (0%)", "#HudPositionBottomLeftButton.Disabled = true");
        assertHas(console.run("event Al HudPosition=TOP_LEFT", "screen Al"), "Anchor[left=20, top=20, right=null, bottom=null]");
    }
}
