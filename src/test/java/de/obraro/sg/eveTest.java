/*
 * Checks how players are handled over a round: who takes the spawns and who watches as spectator,
 * and what death and leaving announce and change in lebende, kills and maxplayer. It also checks
 * how chests are filled and shared. Each test builds its round with the servertest helpers and
 * reads the printed lines or the plugin's fields.
 */
package de.obraro.sg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

class eveTest extends servertest {
	@Test
	void joinersFillTheSpawnsThenWatch() {
		spawns(2);
		// With two spawns Alice and Bob take the places and Carol, the third, joins as spectator;
		// the Zombie is added before Alice joins.
		String joined = run("entity Zombie", "join Alice", "join Bob", "join Carol");
		assertTrue(joined.contains("[Alice] teleport to 0.0 70.0 0.0") && joined.contains("Der Spieler Alice ist dem Spiel beigetreten! (1/2)"));
		assertTrue(joined.contains("Der Spieler Bob ist dem Spiel beigetreten! (2/2)"));
		assertTrue(joined.contains("[Carol] game mode SPECTATOR") && joined.contains("Der Spieler Carol ist als Spectator beigetreten!"));
		assertEquals(GameMode.SURVIVAL, player("Bob").gameMode);
		// One second later only the four players remain as entities, so the Zombie is gone.
		assertTrue(run("wait 1", "list").contains("entities: [Player, Player, Player, Player]"));
		// Sixteen seconds after forcestart, Dave is made spectator and teleported, with no join
		// announcement.
		String during = run("do Admin sg forcestart", "wait 16", "join Dave");
		assertTrue(during.contains("[Dave] game mode SPECTATOR\n[Dave] teleport to"));
		assertFalse(during.contains("Dave ist"));
	}

	@Test
	void theDeadWatchAndTheDeathMessageNamesTheKiller() {
		round("Alice", "Bob", "Carol");
		assertTrue(run("die Alice Bob", "wait 0.05").contains("[Carol] [SurvivalGames] Der Spieler Alice wurde von Bob getötet!\n"));
		assertEquals(GameMode.SPECTATOR, player("Alice").gameMode);
		// Put back into survival directly, Alice is spectator again one tick later.
		player("Alice").gameMode = GameMode.SURVIVAL;
		run("wait 0.05");
		assertEquals(GameMode.SPECTATOR, player("Alice").gameMode);
		assertTrue(run("die Carol").contains("[Bob] [SurvivalGames] Der Spieler Carol ist gestorben!"));
		assertEquals(List.of(player("Bob")), plugin().lebende);
	}

	@Test
	void killsCountFromTheFirst() {
		round("Alice", "Bob", "Carol");
		run("do Admin sg forcestart", "wait 16", "die Alice Bob");
		assertEquals(1, plugin().kills.get(player("Bob")));
		run("die Carol Bob");
		assertEquals(2, plugin().kills.get(player("Bob")));
	}

	@Test
	void aLeaverIsNoLongerCounted() {
		round("Alice", "Bob");
		assertTrue(run("quit Alice").contains("[Bob] [SurvivalGames] Der Spieler Alice hat das Spiel verlassen! (1/2)"));
		assertEquals(List.of(player("Bob")), plugin().lebende);
		run("wait 2", "quit Bob", "quit Admin", "wait 2");
		// Once everyone has left, maxplayer stays 2, the total shown in "(1/2)", and it is still 2
		// after one more tick.
		assertEquals(2, plugin().maxplayer);
		run("wait 0.05");
		assertEquals(2, plugin().maxplayer);
	}

	@Test
	void aChestKeepsItsLootForEveryone() {
		round("Alice", "Bob");
		run("block 5 64 5 54", "block 6 64 6 1");
		String first = run("click Alice right 5 64 5");
		assertTrue(first.matches("(?s)\\[Alice\\] sound ENTITY_EXPERIENCE_ORB_PICKUP\n\\[Alice\\] opens Kiste: \\[\\d+\\] \\d+x \\d+:0.*"), first);
		// Bob's click on the same chest prints exactly Alice's output with the names swapped.
		assertEquals(first.replace("Alice", "Bob"), run("click Bob right 5 64 5"));
		// Block id 1 is not the chest id 54 from the defaults, so a right click prints nothing and
		// a left click is cancelled.
		assertEquals("", run("click Alice right 6 64 6"));
		assertTrue(run("click Alice left 6 64 6").contains("cannot break the block"));
	}

	@Test
	void lootIsDrawnByChance() {
		round("Alice");
		plugin().getConfig().set("itemsSG", List.of("35:14, 5, 0", "1, 1, 9"));
		StringBuilder loot = new StringBuilder();
		for (int chest = 0; chest < 60; chest++) {
			// Each of the 60 chests stands at a new x, so each one is filled anew rather than
			// reused.
			loot.append(run("block " + chest + " 64 0 54", "click Alice right " + chest + " 64 0"));
		}
		int wool = loot.toString().split("5x 35:14").length, stone = loot.toString().split("1x 1:0").length;
		assertTrue(wool > 1 && stone > 3 * wool, wool + " " + stone);
	}
}
