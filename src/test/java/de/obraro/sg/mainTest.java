/*
 * Follows a round from plugin load to its end. It covers the defaults written to config.yml, the
 * lobby that waits for enough players, and the 30-second countdown that holds players on their
 * spawns. It then covers the protection time, the win, the send to the fallback server, and the
 * team prefixes in display names. Each second given to "wait" is 20 ticks.
 */
package de.obraro.sg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class mainTest extends servertest {
	@Test
	void loadWritesTheDefaultsAndReadsTheSpawns() throws Exception {
		for (String option : new String[] { "editmode: false", "minplayer: 2", "kistenname: Kiste", "kistenid: 54", "fallbackserver: lobby", "itemsSG:", "- 272:0, 1, 3" }) {
			assertTrue(config().contains(option), option);
		}
		// The console is refused, which shows that /sg was registered when the plugin loaded.
		assertTrue(run("sg help").contains("Sry du musst ein Spieler sein!"));
		assertTrue(round("Alice", "Bob", "Carol").contains("Der Spieler Carol ist dem Spiel beigetreten! (3/3)"));
	}

	@Test
	void theLobbyWaitsForMinplayersThenCountsDown() {
		spawns(2);
		run("join Alice");
		// Health and food are lowered so that the lobby's reset to 20 can be seen.
		player("Alice").health = 3;
		player("Alice").foodLevel = 4;
		String waiting = run("wait 30");
		// minplayer defaults to 2, so Alice alone still needs one more player.
		assertTrue(waiting.contains("[Alice] [SurvivalGames] Das Spiel geht bei 1 weiteren Spieler los!"), waiting);
		assertEquals(20, player("Alice").health);
		assertEquals(20, player("Alice").foodLevel);
		assertFalse(waiting.contains("beginnt das Spiel"));
		assertTrue(run("join Bob", "wait 31").contains("In 30 Sekunden beginnt das Spiel!"));
	}

	@Test
	void theCountdownPlacesAndHoldsThePlayersOnTheirSpawns() {
		round("Alice", "Bob");
		player("Alice").getInventory().setItem(0, new ItemStack(1, 1, (short) 0));
		// The first second after the countdown is announced plays no sound, and Alice's slot 0 is
		// emptied.
		String first = run("do Admin sg forcestart", "do Admin sg forcestart", "wait 1");
		assertTrue(first.contains("In 30 Sekunden beginnt das Spiel!"));
		assertFalse(first.contains("sound"));
		assertEquals(null, player("Alice").getInventory().items[0]);
		String start = run("wait 15");
		assertTrue(start.contains("In 15 Sekunden beginnt das Spiel!\n[Alice] sound ENTITY_EXPERIENCE_ORB_PICKUP"), start);
		// At 15 seconds the players are placed on spawns 1 and 2, which spawns() set at x = 10 and
		// 20.
		assertTrue(start.contains("[Alice] teleport to 10.0 64.0 0.0") && start.contains("[Bob] teleport to 20.0 64.0 0.0"));
		// Bob moved 5 blocks along x is sent back; moved only upward, at the same x and z, he is
		// not.
		assertTrue(run("wait 1", "move Bob 25 64 0", "wait 0.05").contains("[Bob] teleport to 20.0 64.0 0.0"));
		assertFalse(run("move Bob 20 80 0", "wait 0.05").contains("teleport"));
		String end = run("wait 14", "move Bob 25 64 0", "wait 1");
		// Once the countdown reaches 0 a bass note plays, and moving away no longer teleports Bob
		// back.
		assertTrue(end.contains("In 0 Sekunden beginnt das Spiel!") && end.contains("[Bob] sound BLOCK_NOTE_BASS"));
		assertFalse(end.contains("teleport"));
	}

	@Test
	void damageCountsOnlyAfterTheProtectionTime() {
		round("Alice", "Bob");
		assertTrue(run("damage Alice 5").contains("damage cancelled"));
		run("do Admin sg forcestart", "wait 31");
		String protection = run("damage Alice 5", "wait 16");
		assertTrue(protection.contains("damage cancelled"));
		// After the 30-second countdown the 30-second protection time begins, and damage stays
		// cancelled during it.
		assertTrue(protection.contains("Die Schutzzeit beginnt jetzt! Sie geht noch 30 Sekunden!"));
		assertTrue(protection.contains("Die Schutzzeit ist in 15 Sekunden zuende!"));
		String end = run("wait 15");
		for (int second = 10; second > 0; second--) {
			assertTrue(end.contains("Die Schutzzeit ist in " + second + " Sekunden zuende!"));
		}
		assertTrue(end.contains("[Alice] title: Schutzzeit ist jetzt zu Ende / Viel Glück!"));
		assertTrue(end.contains("[Bob] [SurvivalGames] Die Schutzzeit ist jetzt zuende! Viel Spaß beim überleben!"));
		run("wait 1");
		assertEquals(1, plugin().gametime);
		// 5 damage taken from 20 health leaves 15 once the protection has ended.
		assertTrue(run("damage Alice 5").contains("[Alice] health 15.0"));
	}

	@Test
	void theLastPlayerWinsAndAllAreSentToTheFallbackServer() {
		round("Alice", "Bob", "Carol");
		main before = plugin();
		run("do Admin sg forcestart", "wait 16");
		// With Alice killed by Bob and Carol dead, Bob is the only player left alive, so he wins.
		String win = run("die Alice Bob", "die Carol", "wait 0.05");
		assertTrue(win.contains("[Carol] [SurvivalGames] Der Spieler Bob hat gewonnen!"));
		assertTrue(win.contains("[Admin] title: Spielende! / Der Spieler Bob hat gewonnen!"));
		assertTrue(win.contains("[Alice] sound ENTITY_FIREWORK_SHOOT"));
		String end = run("wait 16");
		assertTrue(end.contains("[Bob] [SurvivalGames] Das Spiel wird in 15 Sekunden beendet!"));
		assertTrue(end.contains("[Bob] [SurvivalGames] Das Spiel wird in 1 Sekunden beendet!"));
		for (String name : new String[] { "Admin", "Alice", "Bob", "Carol" }) {
			// Player.sendPluginMessage prints the strings read from the message, so "Connect
			// lobby" is a Connect request naming the default fallbackserver, lobby.
			assertTrue(end.contains("[" + name + "] to the proxy on BungeeCord: Connect lobby"), end);
		}
		assertTrue(end.contains("[server] reload"));
		// The reload replaced the plugin object with a new instance.
		assertNotSame(before, plugin());
	}

	@Test
	void livingPlayersAndSpectatorsCarryTheirTeamPrefix() {
		round("Alice");
		String list = run("join Bob", "wait 0.05", "list");
		// Display names carry a team prefix; with one spawn, Bob joins as spectator and shares
		// Alice's scoreboard.
		assertTrue(list.contains("Alice: SURVIVAL, \" Spieler : Alice\""), list);
		assertTrue(list.contains("Bob: SPECTATOR, \" Spectator : Bob\""), list);
		assertSame(player("Alice").scoreboard, player("Bob").scoreboard);
		assertEquals(GameMode.SPECTATOR, player("Bob").gameMode);
	}
}
