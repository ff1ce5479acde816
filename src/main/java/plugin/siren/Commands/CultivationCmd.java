/*
 * Builds the root cultivation command with its info, meditate, bind, duel and menu subcommands
 * attached in the constructor. Run without a subcommand, it only sends the usage message and
 * completes at once.
 */
package plugin.siren.Commands;

import com.hypixel.hytale.server.core.command.system.AbstractCommand;
import com.hypixel.hytale.server.core.command.system.CommandContext;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nonnull;

import plugin.siren.Commands.Cultivation.BindCmd;
import plugin.siren.Commands.Cultivation.DuelCmd;
import plugin.siren.Commands.Cultivation.InfoCmd;
import plugin.siren.Commands.Cultivation.MeditateCmd;
import plugin.siren.Commands.Cultivation.MenuCmd;
import plugin.siren.Utils.Text;

public class CultivationCmd extends AbstractCommand {
    public CultivationCmd() {
        super("cultivation", "server.commands.cultivation.desc");
        this.addSubCommand(new InfoCmd());
        this.addSubCommand(new MeditateCmd());
        this.addSubCommand(new BindCmd());
        this.addSubCommand(new DuelCmd());
        this.addSubCommand(new MenuCmd());
    }

    @Nonnull
    protected CompletableFuture<Void> execute(@Nonnull CommandContext context) {
        // Reached only when no subcommand is given, so this points the player at the available
        // subcommands.
        context.sendMessage(Text.of("server.commands.cultivation.usage"));
        // Returns an already completed future because nothing here runs asynchronously.
        return CompletableFuture.completedFuture(null);
    }
}
