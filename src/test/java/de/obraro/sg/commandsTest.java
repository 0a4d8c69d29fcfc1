/*
 * Sends the /sg admin command through the console script and checks each subcommand's replies and
 * what it saves to config.yml. Players join with "join", act with "do" and let ticks pass with
 * "wait". config() reads the saved file, and a "[server] reload" line shows that Server.reload
 * ran.
 */
package de.obraro.sg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

class commandsTest extends servertest {
	/**
	 * Reply expected whenever an op gives /sg no subcommand, an unknown one, or a minplayers value
	 * that is missing or not a number.
	 */
	static final String HINT = "Du hast irgendetwas Falsch gemacht! Mit /sg help siehst du alle Befehle";

	@Test
	void sgAnswersOnlyPlayersWithSgAdmin() {
		run("wait 1", "join Alice op", "join Bob");
		// Without "do" the line falls to handle's default case and reaches /sg as the console,
		// which is refused.
		assertTrue(run("sg help").contains("[SurvivalGames] Sry du musst ein Spieler sein!"));
		// Bob joined without "op", so the stub's hasPermission gives false for him.
		assertTrue(run("do Bob sg help").contains("[Bob] [SurvivalGames] Du hast leider keine Rechte! (sg.admin)"));
		assertTrue(run("do Alice sg").contains(HINT));
		assertTrue(run("do Alice sg fly").contains(HINT));
		String help = run("do Alice sg help");
		assertTrue(help.contains("[Alice] ------------ Survival Games ------------"));
		for (String command : new String[] { "minplayers <zahl>", "editmode <true/false>", "forcestart", "setlobby", "setspawn <zahl>" }) {
			assertTrue(help.contains("[Alice] Mit /sg " + command + " kannst du"), command);
		}
	}

	@Test
	void minplayersIsStoredAndCountedAgainst() throws Exception {
		spawns(1);
		run("join Alice");
		assertTrue(run("do Admin sg minplayers 3").contains("Die minimum Spieler wurden auf 3 gesetzt"));
		assertTrue(config().contains("minplayer: 3"));
		// A limit of 3 with 2 players still wanted leaves one player counted; "wait 30" lets 600
		// ticks pass.
		assertTrue(run("wait 30").contains("[Alice] [SurvivalGames] Das Spiel geht bei 2 weiteren Spielern los!"));
		assertTrue(run("do Admin sg minplayers").contains(HINT));
		assertTrue(run("do Admin sg minplayers drei").contains(HINT));
		assertTrue(config().contains("minplayer: 3"));
	}

	@Test
	void editmodeTrueStoresAndFalseReloads() throws Exception {
		run("wait 1", "join Alice op");
		String on = run("do Alice sg editmode true");
		assertTrue(on.contains("Der Editmode wurde Aktiviert"));
		assertFalse(on.contains("reload"));
		assertTrue(config().contains("editmode: true"));
		String off = run("do Alice sg editmode false");
		assertTrue(off.contains("Der Editmode wurde Deaktiviert") && off.contains("[server] reload"));
		assertTrue(config().contains("editmode: false"));
		assertTrue(run("do Alice sg editmode vielleicht").contains("Benutze /sg editmode <true/false>"));
	}

	@Test
	void editmodeLeavesRoundAndPlayersAlone() {
		round("Alice", "Bob");
		run("do Admin sg editmode true", "wait 0.05");
		// Join, death, interact and quit events fire in these steps, and three editmode notices
		// are expected among their output.
		String joined = run("join Carol", "die Alice Bob", "block 1 64 1 1", "click Carol left 1 64 1", "quit Carol");
		assertEquals(4, joined.split("im EDITMODUS").length, joined);
		assertFalse(joined.contains("beigetreten") || joined.contains("getötet") || joined.contains("verlassen"));
		// The left click is not cancelled in editmode, so the stub removes the block.
		assertTrue(joined.contains("[Carol] breaks the block at 1.0 64.0 1.0"));
		run("join Dave", "wait 0.05");
		// Setting the field directly skips setGameMode, so the list below shows whether the plugin
		// ever changes it back.
		player("Dave").gameMode = GameMode.SURVIVAL;
		String later = run("wait 31", "list");
		assertFalse(later.contains("beginnt das Spiel"));
		assertTrue(later.contains("Dave: SURVIVAL, \"Dave\""), later);
	}

	@Test
	void setlobbyIsWhereJoinersGo() throws Exception {
		spawns(1);
		String set = run("move Admin 5 70 -5", "do Admin sg setlobby");
		assertTrue(set.contains("Der Lobbyspawn wurde erfolgreich gesetzt!") && set.contains("[server] reload"));
		assertTrue(config().contains("spawnlobby:\n  x: 5.0\n  y: 70.0\n  z: -5.0"), config());
		assertTrue(run("join Alice").contains("[Alice] teleport to 5.0 70.0 -5.0"));
	}

	@Test
	void setspawnAddsInOrderAndChangesInPlace() throws Exception {
		run("wait 1", "join Alice op", "move Alice 10 64 0");
		String added = run("do Alice sg setspawn 1");
		assertTrue(added.contains("Der Spawn mit der Nummer 1 wurde hinzugefügt!") && added.contains("[server] reload"));
		// With one spawn the total is 1, so Bob is counted as (1/1).
		assertTrue(run("wait 2", "join Bob").contains("Der Spieler Bob ist dem Spiel beigetreten! (1/1)"));
		assertTrue(run("do Alice sg setspawn 3").contains("Bitte arbeite nach der Reinfolge!"));
		String changed = run("move Alice 15 64 0", "do Alice sg setspawn 1");
		assertTrue(changed.contains("Der Spawn mit der Nummer 1 wurde geändert!"));
		// Changing an existing spawn saves its new X without a reload, unlike adding one.
		assertFalse(changed.contains("reload"));
		assertTrue(config().contains("spawn1:\n  X: 15.0"), config());
		String usage = run("do Alice sg setspawn");
		// The second line is the command's usage, which Server.dispatch sends only when the
		// executor returns false.
		assertTrue(usage.contains("Benutze /sg help für die Hilfe\n[Alice] /sg <help|"), usage);
	}
}
