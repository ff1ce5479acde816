package plugin.siren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class InfoTest {
    @Test
    void joiningPlayerSeesInfoAndHud() throws Exception {
        Console console = new Console();
        String out = console.run("join Alice", "Alice /cultivation info", "Alice /cultivation i", "screen Alice");
        assertEquals(2, out.split("\\[Alice] Cultivation Progress", -1).length - 1);
        assertTrue(out.contains("[Alice] Realm: Qi Condensation, Stage 1"));
        assertTrue(out.contains("[Alice] Qi: 0 / 100"));
        assertTrue(out.contains("#QiLabel.TextSpans = Qi 0 / 100 (0%)"));
        assertFalse(out.contains("server."));
    }
}
