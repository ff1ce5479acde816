/*
 * Test harness that writes the given config files into a new temporary directory and starts a
 * ConsoleServer on that directory. The server's output goes to one in-memory buffer. run clears
 * the buffer, feeds each script line to the server in order and returns only the text printed
 * during that call. assertHas checks that output for substrings.
 */
package plugin.siren;

import com.hypixel.hytale.server.core.plugin.ConsoleServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

final class Console {
    /**
     * One buffer per Console; run resets it so earlier calls' output never leaks into the returned
     * text.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final ConsoleServer server;

    /** Each config file's name is followed by its JSON. */
    Console(String... configs) throws Exception {
        Path dir = Files.createTempDirectory("cultivation");
        // Arguments come in name/JSON pairs, for example "Cultivation.json", "{\"QiPerSecond\":
        // 12}"; an odd count makes configs[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < configs.length; i += 2) {
            // Creates parent folders for nested names such as "Races/human.json".
            Files.createDirectories(dir.resolve(configs[i]).getParent());
            Files.writeString(dir.resolve(configs[i]), configs[i + 1]);
        }
        // Output is encoded as UTF-8 here and decoded as UTF-8 in run.
        this.server = new ConsoleServer(dir, new PrintStream(this.bytes, true, StandardCharsets.UTF_8));
    }

    String run(String... lines) {
        this.bytes.reset();
        for (String line : lines) {
            this.server.handle(line);
        }
        return this.bytes.toString(StandardCharsets.UTF_8);
    }

    static void assertHas(String out, String... parts) {
        for (String part : parts) {
            // On failure, shows the missing part together with the whole output.
            assertTrue(out.contains(part), part + " missing in\n" + out);
        }
    }
}
