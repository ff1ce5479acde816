/*
 * Tests meditation from a fresh join through qi gathering, stage advancement and a realm
 * breakthrough. It also covers losing a stage by stopping or moving mid-attempt, and a listener
 * that vetoes starting. FAST shortens the timings so a few ticks cover every phase. One tick adds
 * 10 qi at 10 qi per second, so one tick is read as one second in the traces below.
 */
package plugin.siren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static plugin.siren.Console.assertHas;

import org.junit.jupiter.api.Test;

import plugin.siren.API.CultivationAPI;
import plugin.siren.API.CultivationEvents;

class MeditationTest {
    /**
     * 10 qi per second and 10 qi per level, a 2-second advancement, a 4-second breakthrough, and a
     * human race that cuts breakthrough time by 50%.
     */
    private static final String[] FAST = {"Cultivation.json", "{\"QiPerSecond\": 10, \"QiRequiredPerLevel\": 10}",
        "Breakthrough.json", "{\"AdvancementSeconds\": 2, \"BreakthroughSeconds\": 4}", "Races/human.json", "{\"BreakthroughDurationPercentReduction\": 50}"};

    @Test
    void aJoiningPlayerSeesInfoAndHud() throws Exception {
        String out = new Console().run("join Al", "Al /cultivation info", "Al /cultivation i", "screen Al");
        // "info" and its alias "i" should each print the header once, so splitting gives three
        // pieces and the count is 2.
        assertEquals(2, out.split("\\[Al] Cultivation Progress").length - 1);
        assertHas(out, "[Al] Realm: Qi Condensation, Stage 1", "[Al] Qi: 0 / 100", "#QiLabel.Text = Qi 0 / 100 (0%)");
        // Message.render prints a missing translation as its full key, so this fails if a key with
        // the "server." prefix was left untranslated.
        assertFalse(out.contains("server."));
    }

    @Test
    void meditationGathersQiThenAdvancesAndBreaksThrough() throws Exception {
        Console console = new Console(FAST);
        assertHas(console.run("join Alice", "Alice /cultivation med", "screen Alice"), "You begin to meditate.", "playing Meditate");
        // One tick fills stage 1's 10 qi, shown as 100%.
        assertHas(console.run("tick", "Alice /cultivation info", "screen Alice"), "Qi: 10 / 10", "Qi 10 / 10 (100%)");
        assertHas(console.run("tick 2"), "You advance to Qi Condensation, Stage 2.");
        // Four ticks at stage 2 cover 20 qi plus the 2-second advancement; stage 3 then needs 30.
        assertHas(console.run("tick 4", "Alice /cultivation i"), "Stage 3.", "Qi: 0 / 30");
        // Stage 3 takes three ticks to reach 30 qi; the fourth is one second of a breakthrough cut
        // from 4 to 2 seconds, hence 50%.
        assertHas(console.run("tick 4", "screen Alice"), "Breakthrough 50%", "Heart Devil composure 100%");
        String out = console.run("tick", "Alice /cultivation info", "Alice /cultivation cultivate", "screen Alice");
        assertHas(out, "break through to Foundation Establishment, Stage 1!", "Realm: Foundation", "You stop meditating.");
        // Stopping must also end the meditation animation.
        assertFalse(out.contains("playing"));
    }

    @Test
    void abandoningAnAttemptCostsAStage() throws Exception {
        Console console = new Console(FAST);
        console.run("join Alice", "Alice /cultivation meditate", "tick 2");
        // Stopping during the advancement started by the second tick drops Alice back to Stage 1
        // with 0 / 10 qi.
        assertHas(console.run("Alice /cultivation meditate", "Alice /cultivation info"), "Advancement abandoned; you fall back to Qi Condensation, Stage 1.", "Qi: 0 / 10");
        // The move by 0.5 is expected to leave meditation running; the move in the next line ends
        // the attempt and meditation.
        console.run("Alice /cultivation meditate", "tick", "move Alice 0 0 0.5", "tick");
        assertHas(console.run("move Alice 2 0 0", "tick"), "fall back", "You stop meditating.");
    }

    @Test
    void aCancellingListenerLeavesMeditationAsItWas() throws Exception {
        Console console = new Console();
        // Returns false only for the player named Veto, cancelling the start.
        CultivationAPI.registerListener(CultivationEvents.PreMeditationStartEvent.class, e -> !e.playerRef().getUsername().equals("Veto"));
        String out = console.run("join Veto", "Veto /cultivation med", "tick", "Veto /cultivation info", "screen Veto");
        assertHas(out, "Qi: 0 / 100");
        // Neither the meditation message nor the animation may appear.
        assertFalse(out.contains("meditate") || out.contains("playing"));
    }
}
