/*
 * Tracks duel challenges and active duels in memory by player UUID, and moves qi between players
 * after a duel. A challenge waits in CHALLENGES until the target accepts or declines; accept turns
 * it into a pair of DUELS entries, and endDuel removes both. Payout transfers progress
 * independently of both maps.
 */
package plugin.siren.Utils.Duel;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import plugin.siren.API.CultivationAPI;
import plugin.siren.API.ProgressionProvider;
import plugin.siren.Cultivation;

public final class DuelManager {
    public enum Result {
        SUCCESS,
        DISABLED,
        SELF,
        ALREADY_DUELING,
        TARGET_DUELING,
        WAGER_TOO_HIGH,
        NO_CHALLENGE,
        NOT_DUELING
    }

    public record Duel(UUID opponent, int wager) {}

    /**
     * Maps a target UUID to a map of challenger UUID to wager, so one target can hold challenges
     * from several challengers at once.
     */
    private static final Map<UUID, Map<UUID, Integer>> CHALLENGES = new HashMap<>();
    /**
     * Each active duel is stored twice, once under each player with the other as opponent, so
     * either side can be looked up or ended.
     */
    private static final Map<UUID, Duel> DUELS = new HashMap<>();

    private DuelManager() {}

    public static boolean isEnabled() {
        return Cultivation.getCultivationConfig().get().isDuelsEnabled();
    }

    /** A newer challenge to the same target replaces the older one. */
    @Nonnull
    public static Result challenge(@Nonnull UUID challenger, @Nonnull UUID target, int wager) {
        // Checks run in this order, so a disabled system reports DISABLED even for a
        // self-challenge.
        if (!isEnabled()) {
            return Result.DISABLED;
        }
        if (challenger.equals(target)) {
            return Result.SELF;
        }
        if (DUELS.containsKey(challenger)) {
            return Result.ALREADY_DUELING;
        }
        if (DUELS.containsKey(target)) {
            return Result.TARGET_DUELING;
        }
        if (wager > Cultivation.getCultivationConfig().get().getMaxDuelWager()) {
            return Result.WAGER_TOO_HIGH;
        }
        CHALLENGES.computeIfAbsent(target, t -> new HashMap<>()).put(challenger, wager);
        return Result.SUCCESS;
    }

    @Nonnull
    public static Result accept(@Nonnull UUID target, @Nonnull UUID challenger) {
        if (!CHALLENGES.getOrDefault(target, Map.of()).containsKey(challenger)) {
            return Result.NO_CHALLENGE;
        }
        if (DUELS.containsKey(target)) {
            return Result.ALREADY_DUELING;
        }
        if (DUELS.containsKey(challenger)) {
            return Result.TARGET_DUELING;
        }
        // The containsKey check above guarantees a wager is present, so the unboxing never meets
        // null; removing it also means the same challenge cannot be accepted twice.
        int wager = CHALLENGES.get(target).remove(challenger);
        DUELS.put(target, new Duel(challenger, wager));
        DUELS.put(challenger, new Duel(target, wager));
        return Result.SUCCESS;
    }

    @Nonnull
    public static Result decline(@Nonnull UUID target, @Nonnull UUID challenger) {
        // With no challenges for the target an empty map is used, so remove returns null and the
        // result is NO_CHALLENGE.
        return CHALLENGES.getOrDefault(target, new HashMap<>()).remove(challenger) != null ? Result.SUCCESS : Result.NO_CHALLENGE;
    }

    @Nullable
    public static Duel getDuel(@Nonnull UUID player) {
        return DUELS.get(player);
    }

    public static void endDuel(@Nonnull UUID player) {
        // Removing the opponent's entry as well keeps the two-sided pairing consistent, so calling
        // this for either player ends the duel.
        Duel duel = DUELS.remove(player);
        if (duel != null) {
            DUELS.remove(duel.opponent());
        }
    }

    /** The loser gives up to the wager in qi, as much as they have; an offline side is skipped. */
    public static void payout(@Nonnull UUID winner, @Nonnull UUID loser, int wager) {
        ProgressionProvider provider = CultivationAPI.getProgressionProvider();
        PlayerRef loserRef = Universe.get().getPlayer(loser);
        PlayerRef winnerRef = Universe.get().getPlayer(winner);
        float amount = 0.0F;
        if (loserRef != null && loserRef.isValid()) {
            Ref<EntityStore> ref = loserRef.getReference();
            // Example: a wager of 50 moves 30 from a loser with 30 progress, and 50 from a loser
            // with 80.
            amount = Math.min(wager, provider.getProgress(ref.getStore(), ref));
            provider.addProgress(ref.getStore(), ref, -amount, loserRef);
        }
        // If the loser was offline, amount is still 0 here, so the winner gains nothing.
        if (winnerRef != null && winnerRef.isValid()) {
            provider.addProgress(winnerRef.getReference().getStore(), winnerRef.getReference(), amount, winnerRef);
        }
    }
}
