/*
 * Routes a player's duel actions (challenge, accept, yield or forfeit, and decline) to
 * DuelManager, which takes player UUIDs. Each handler calls DuelManager and, if the Result is not
 * SUCCESS, sends the matching message through sendError. On success it messages the players
 * involved. Console senders, invalid senders and a disabled duel system stop the command before
 * the action is read. Wagers come from a free-text argument and are clamped to zero or more.
 */
package plugin.siren.Commands.Cultivation;

import com.hypixel.hytale.server.core.command.system.AbstractCommand;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.arguments.system.OptionalArg;
import com.hypixel.hytale.server.core.command.system.arguments.system.RequiredArg;
import com.hypixel.hytale.server.core.command.system.arguments.types.ArgTypes;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nonnull;

import plugin.siren.Utils.Duel.DuelManager;
import plugin.siren.Utils.Text;

public class DuelCmd extends AbstractCommand {
    /**
     * The first word picks the action, and any unknown word gets the usage message.
     */
    private final RequiredArg<String> actionArg = this.withRequiredArg("action", "server.commands.cultivation.duel.arg.action.desc", ArgTypes.STRING);
    /**
     * The other player is needed for challenge, accept and decline. Yield finds the opponent from
     * the current duel instead.
     */
    private final OptionalArg<PlayerRef> playerArg = this.withOptionalArg("player", "server.commands.cultivation.duel.arg.player.desc", ArgTypes.PLAYER_REF);
    /**
     * The wager is taken as a string so that bad input can fall back to 0 in parseWager rather
     * than failing the command.
     */
    private final OptionalArg<String> wagerArg = this.withOptionalArg("wager", "server.commands.cultivation.duel.arg.wager.desc", ArgTypes.STRING);

    public DuelCmd() {
        super("duel", "server.commands.cultivation.duel.desc");
        this.requirePermission("cultivation");
        this.setPermissionGroups("hytale:None");
    }

    /**
     * Always completes at once. All outcomes are reported to the sender as chat messages, never
     * through the future.
     */
    @Nonnull
    protected CompletableFuture<Void> execute(@Nonnull CommandContext context) {
        // Only players can duel, so console use is silently ignored.
        if (!context.isPlayer()) {
            return CompletableFuture.completedFuture(null);
        }

        PlayerRef self = context.senderAs(PlayerRef.class);
        if (self == null || !self.isValid()) {
            return CompletableFuture.completedFuture(null);
        }

        if (!DuelManager.isEnabled()) {
            self.sendMessage(Text.of("server.cultivation.duel.playerMsg.disabled"));
            return CompletableFuture.completedFuture(null);
        }

        // Lower-casing makes the action case-insensitive, so "Accept" and "ACCEPT" both match.
        String action = this.actionArg.get(context).toLowerCase();
        switch (action) {
            case "challenge":
                this.handleChallenge(context, self);
                break;
            case "accept":
                this.handleAccept(context, self);
                break;
            // yield and forfeit are aliases for the same handler.
            case "yield":
            case "forfeit":
                this.handleYield(self);
                break;
            case "decline":
                this.handleDecline(context, self);
                break;
            default:
                self.sendMessage(Text.of("server.cultivation.duel.playerMsg.usage"));
                break;
        }

        return CompletableFuture.completedFuture(null);
    }

    /**
     * Issues a challenge to an online, valid target. On success both the challenger and the target
     * are told the wager.
     */
    private void handleChallenge(CommandContext context, PlayerRef self) {
        if (!this.playerArg.provided(context)) {
            self.sendMessage(Text.of("server.cultivation.duel.playerMsg.usage"));
            return;
        }

        PlayerRef target = this.playerArg.get(context);
        if (target == null || !target.isValid()) {
            self.sendMessage(Text.of("server.cultivation.duel.playerMsg.targetOffline"));
            return;
        }

        // A missing or malformed wager becomes 0, so such a challenge still goes ahead, just
        // without a stake.
        int wager = this.parseWager(context);
        DuelManager.Result result = DuelManager.challenge(self.getUuid(), target.getUuid(), wager);
        if (result != DuelManager.Result.SUCCESS) {
            sendError(self, result);
            return;
        }

        self.sendMessage(Text.of("server.cultivation.duel.playerMsg.challengeSent")
                .param("player", target.getUsername())
                .param("wager", String.valueOf(wager)));
        target.sendMessage(Text.of("server.cultivation.duel.playerMsg.challengeReceived")
                .param("player", self.getUsername())
                .param("wager", String.valueOf(wager)));
    }

    /**
     * The sender accepts a challenge from the named challenger. Only a non-null challenger is
     * required here, because the challenger is messaged only if still valid.
     */
    private void handleAccept(CommandContext context, PlayerRef self) {
        if (!this.playerArg.provided(context)) {
            self.sendMessage(Text.of("server.cultivation.duel.playerMsg.usage"));
            return;
        }

        PlayerRef challenger = this.playerArg.get(context);
        if (challenger == null) {
            self.sendMessage(Text.of("server.cultivation.duel.playerMsg.targetOffline"));
            return;
        }

        DuelManager.Result result = DuelManager.accept(self.getUuid(), challenger.getUuid());
        if (result != DuelManager.Result.SUCCESS) {
            sendError(self, result);
            return;
        }

        // The wager is read back from the duel that accept just started. If no duel is found, 0 is
        // shown.
        DuelManager.Duel duel = DuelManager.getDuel(self.getUuid());
        int wager = duel != null ? duel.wager() : 0;
        self.sendMessage(Text.of("server.cultivation.duel.playerMsg.started")
                .param("player", challenger.getUsername())
                .param("wager", String.valueOf(wager)));
        if (challenger.isValid()) {
            challenger.sendMessage(Text.of("server.cultivation.duel.playerMsg.started")
                    .param("player", self.getUsername())
                    .param("wager", String.valueOf(wager)));
        }
    }

    /**
     * Ends the sender's current duel as a yield, with no player argument needed.
     */
    private void handleYield(PlayerRef self) {
        // The duel is captured before endDuel because its opponent and wager are still needed for
        // the payout and messages.
        DuelManager.Duel duel = DuelManager.getDuel(self.getUuid());
        if (duel == null) {
            sendError(self, DuelManager.Result.NOT_DUELING);
            return;
        }

        DuelManager.endDuel(self.getUuid());
        // Pays out the duel's wager, passing the opponent's UUID first and the yielding player's
        // second.
        DuelManager.payout(duel.opponent(), self.getUuid(), duel.wager());
        self.sendMessage(Text.of("server.cultivation.duel.playerMsg.youYielded"));
        // The opponent is looked up by UUID and may be offline, in which case only the yielder is
        // told.
        PlayerRef opponent = Universe.get().getPlayer(duel.opponent());
        if (opponent != null && opponent.isValid()) {
            opponent.sendMessage(Text.of("server.cultivation.duel.playerMsg.opponentYielded")
                    .param("player", self.getUsername()));
        }
    }

    /**
     * The sender turns down the named challenger's pending challenge. The challenger is told only
     * if still valid.
     */
    private void handleDecline(CommandContext context, PlayerRef self) {
        if (!this.playerArg.provided(context)) {
            self.sendMessage(Text.of("server.cultivation.duel.playerMsg.usage"));
            return;
        }

        PlayerRef challenger = this.playerArg.get(context);
        if (challenger == null) {
            self.sendMessage(Text.of("server.cultivation.duel.playerMsg.targetOffline"));
            return;
        }

        DuelManager.Result result = DuelManager.decline(self.getUuid(), challenger.getUuid());
        if (result != DuelManager.Result.SUCCESS) {
            sendError(self, result);
            return;
        }

        self.sendMessage(Text.of("server.cultivation.duel.playerMsg.declined").param("player", challenger.getUsername()));
        if (challenger.isValid()) {
            challenger.sendMessage(Text.of("server.cultivation.duel.playerMsg.declinedByTarget").param("player", self.getUsername()));
        }
    }

    /**
     * Examples: no argument gives 0, " 25 " gives 25, "-5" gives 0, while "abc" and values beyond
     * int range throw NumberFormatException and give 0.
     */
    private int parseWager(CommandContext context) {
        if (!this.wagerArg.provided(context)) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(this.wagerArg.get(context).trim()));
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Maps each failure Result to its message key. SUCCESS and any other unlisted value fall back
     * to the usage message.
     */
    private static void sendError(PlayerRef playerRef, DuelManager.Result result) {
        String key = switch (result) {
            case DISABLED -> "server.cultivation.duel.playerMsg.disabled";
            case SELF -> "server.cultivation.duel.playerMsg.self";
            case ALREADY_DUELING -> "server.cultivation.duel.playerMsg.alreadyDueling";
            case TARGET_DUELING -> "server.cultivation.duel.playerMsg.targetDueling";
            case WAGER_TOO_HIGH -> "server.cultivation.duel.playerMsg.wagerTooHigh";
            case NO_CHALLENGE -> "server.cultivation.duel.playerMsg.noChallenge";
            case NOT_DUELING -> "server.cultivation.duel.playerMsg.notDueling";
            default -> "server.cultivation.duel.playerMsg.usage";
        };
        playerRef.sendMessage(Text.of(key));
    }
}
