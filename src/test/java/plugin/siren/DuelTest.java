/*
 * Tests the /cultivation duel command. One case runs a full challenge, accept and forfeit and
 * checks the qi that moves between the players. The other walks through the refusal cases one by
 * one and checks that each prints its own message. Config JSON passed to Console sets the qi rate,
 * the wager cap or turns duels off.
 */
package plugin.siren;

import static plugin.siren.Console.assertHas;

import org.junit.jupiter.api.Test;

class DuelTest {
    @Test
    void yieldingPaysTheWagerInQi() throws Exception {
        // At 12 qi per second, Alice gathers 12 qi in the single tick she meditates.
        Console console = new Console("Cultivation.json", "{\"QiPerSecond\": 12}");
        console.run("join Alice", "join Bob", "Alice /cultivation med", "tick", "Alice /cultivation med");
        assertHas(console.run("Alice /cultivation duel challenge Bob 20"), "[Alice] You challenged Bob to a duel for 20", "[Bob] Alice challenges");
        assertHas(console.run("Bob /cultivation duel accept Alice"), "[Bob] Your duel with Alice begins, wager 20", "[Alice] Your duel");
        // The wager is 20, but Alice holds only 12; the test expects her at 0 and Bob at 12, so no
        // more than the loser's qi is paid.
        assertHas(console.run("Alice /cultivation duel forfeit", "Alice /cultivation i", "Bob /cultivation i"),
                "[Alice] You yielded", "[Bob] Alice yielded", "[Alice] Qi: 0 /", "[Bob] Qi: 12 /");
    }

    @Test
    void eachRefusalHasItsOwnMessage() throws Exception {
        Console console = new Console("Cultivation.json", "{\"MaxDuelWager\": 50}");
        // Cy and Bob are left in a duel with each other, while Al and Dan are free for the refusal
        // cases below.
        console.run("join Al", "join Bob", "join Cy", "join Dan", "Cy /cultivation duel challenge Bob", "Bob /cultivation duel accept Cy");
        assertHas(console.run("Al /cultivation duel challenge Bob"), "player is already in");
        assertHas(console.run("Cy /cultivation duel challenge Al"), "You are already in");
        // A wager of 51 is one above MaxDuelWager of 50.
        assertHas(console.run("Al /cultivation duel challenge Al", "Al /cultivation duel challenge Dan 51"), "cannot duel yourself", "wager is too high");
        // Zed never joined.
        assertHas(console.run("Al /cultivation duel challenge Zed"), "not online");
        // Both a missing target and the unknown action "dance" print usage; the expected
        // "[wager]\n[Al] Usage:" shows the first usage line ends with the optional wager and the
        // second follows it.
        assertHas(console.run("Al /cultivation duel challenge", "Al /cultivation duel dance Bob"), "Usage: /cultivation duel", "[wager]\n[Al] Usage:");
        assertHas(console.run("Al /cultivation duel yield"), "You are not in a duel.");
        // Bob's yield ends his duel with Cy; Al's wager of -5 is then expected to show as 0 qi.
        assertHas(console.run("Bob /cultivation duel yield", "Al /cultivation duel challenge Bob -5"), "for 0 qi");
        // After a decline, accepting the same challenger is refused because no challenge stands.
        assertHas(console.run("Bob /cultivation duel decline Al", "Bob /cultivation duel accept Al"),
                "[Bob] You declined", "[Al] Bob declined", "[Bob] That player has not");
        // A separate console with duels switched off; even a yield gives the disabled message.
        assertHas(new Console("Cultivation.json", "{\"DuelsEnabled\": false}").run("join Al", "Al /cultivation duel yield"), "Duels are disabled.");
    }
}
