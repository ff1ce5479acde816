/*
 * Tests item features: binding the held stack to its holder, reading technique and skill manuals,
 * and manual drops from kills. Reading consumes one manual only when it teaches something.
 * Listeners registered through CultivationAPI can veto a read or rewrite a drop before it happens.
 * Config JSON turns manuals off or sets the drop chances.
 */
package plugin.siren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static plugin.siren.Console.assertHas;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import plugin.siren.API.CultivationAPI;
import plugin.siren.API.ItemEvents;

class ItemTest {
    @Test
    void bindingMarksTheHeldStackWithItsOwner() throws Exception {
        Console console = new Console();
        // With an empty hotbar there is nothing to bind.
        assertHas(console.run("join Al", "Al /cultivation bind", "screen Al"), "You hold nothing to bind.", "Hotbar []");
        // The expected owner tag is the name-based UUID (MD5, type 3) of the bytes of "Player:Al".
        assertHas(console.run("give Al Sword", "Al /cultivation bind", "screen Al"), "is bound to you.", "Hotbar [Sword x1 LifeBound:" + UUID.nameUUIDFromBytes("Player:Al".getBytes()) + "]");
    }

    @Test
    void readingTeachesOnceAndRefusesTheRest() throws Exception {
        Console console = new Console();
        // The listener returns false only for Eve, which cancels her read.
        CultivationAPI.registerListener(ItemEvents.PreManualReadEvent.class, e -> !e.playerRef().getUsername().equals("Eve"));
        // Two copies: the first read teaches Iron Body and uses one up, the second is refused and
        // kept, leaving x1.
        assertHas(console.run("join Al", "give Al Manual_Technique_iron_body 2", "use Al", "use Al", "screen Al"),
                "learned Iron Body.", "already know this", "Hotbar [Manual_Technique_iron_body x1]");
        // Tier 2 of a skill is refused until tier 1 is known.
        assertHas(console.run("join Bo", "give Bo Manual_Skill_spirit_2", "use Bo"), "must first learn");
        // The tier 1 manual teaches Qi Gain, which then shows in the menu's skill tree, and the
        // hotbar is empty.
        assertHas(console.run("join Cy", "give Cy Manual_Skill_spirit_1", "use Cy", "Cy /cultivation menu", "screen Cy"),
                "You learned Qi Gain tier 1.", "Skill tree: Qi Gain +10%", "Hotbar []");
        assertHas(console.run("join Eve", "give Eve Manual_Skill_body_1", "use Eve"), "cannot make sense");
        // Using a non-manual item is expected to print nothing.
        assertEquals("", console.run("join Dan", "give Dan Sword", "use Dan"));
        assertHas(new Console("Manual.json", "{\"ManualsEnabled\": false}").run("join Al", "give Al Manual_Skill_body_1", "use Al"), "Manuals are disabled.");
    }

    @Test
    void killsDropManuals() throws Exception {
        // Drop chances of 1 make every eligible kill drop a manual.
        Console console = new Console("Manual.json", "{\"NpcDropChance\": 1, \"PlayerKillDropChance\": 1}");
        // The first player kill, before either player has read a manual, is expected to print
        // nothing.
        assertEquals("", console.run("join Al", "join Bo", "kill Al Bo"));
        assertHas(console.run("kill Al npc", "screen Al"), "You found a manual.", "Hotbar [Manual_");
        // Reading sword_qi empties Bo's slot; after "kill Bo Al" the test expects that manual back
        // in Bo's hotbar.
        assertHas(console.run("give Bo Manual_Technique_sword_qi", "use Bo", "kill Bo Al", "screen Bo"), "Hotbar [Manual_Technique_sword_qi x1]");
        // The listener swaps the dropped item for Gold and returns true so the drop still goes
        // ahead.
        CultivationAPI.registerListener(ItemEvents.PreLootDropEvent.class, e -> {
            e.setItemId("Gold");
            return true;
        });
        assertHas(console.run("kill Bo npc", "screen Bo"), "Gold x1");
    }
}
