package plugin.siren;

import com.hypixel.hytale.server.core.plugin.ConsoleServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Drives the stand-in server in-process with the console's verbs; each run gives what it printed.
 */
final class Console {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final ConsoleServer server;
    final Path dataDir;

    /** Each config is "Name.json" followed by its JSON. */
    Console(String... configs) throws Exception {
        this.dataDir = Files.createTempDirectory("cultivation");
        for (int i = 0; i < configs.length; i += 2) {
            Files.createDirectories(this.dataDir.resolve(configs[i]).getParent());
            Files.writeString(this.dataDir.resolve(configs[i]), configs[i + 1]);
        }
        this.server = new ConsoleServer(this.dataDir, new PrintStream(this.bytes, true, StandardCharsets.UTF_8));
    }

    String run(String... lines) {
        this.bytes.reset();
        for (String line : lines) {
            this.server.handle(line);
        }
        return this.bytes.toString(StandardCharsets.UTF_8);
    }
}
