package de.obraro.sg;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plugin into the stand-in server as it loads plugins/, and runs console lines on it. */
abstract class servertest {
	@TempDir
	File folder;
	Server server;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	StringBuilder all = new StringBuilder();

	@BeforeEach
	void start() throws IOException {
		server = new Server(folder);
		server.out = new PrintStream(out, true, StandardCharsets.UTF_8);
		server.load(new File("target/classes").toURI().toURL());
	}

	@AfterEach
	void noErrors() {
		run();
		assertFalse(all.toString().contains("Exception"), all.toString());
	}

	/** Runs the lines as the console does, "wait" letting its ticks pass; returns what they printed. */
	String run(String... lines) {
		for (String line : lines) {
			for (int ticks = server.handle(line); ticks > 0; ticks--) {
				server.tick();
			}
		}
		String printed = out.toString(StandardCharsets.UTF_8);
		all.append(printed);
		out.reset();
		return printed;
	}

	/** Admin, an op, sets a spawn at x = 10, 20, ... for each player and the lobby at 0 70 0; then they join. */
	String round(String... players) {
		spawns(players.length);
		for (String player : players) {
			run("join " + player);
		}
		return all.toString();
	}

	void spawns(int count) {
		run("wait 1", "join Admin op");
		for (int i = 1; i <= count; i++) {
			run("move Admin " + i * 10 + " 64 0", "do Admin sg setspawn " + i, "wait 1");
		}
		run("move Admin 0 70 0", "do Admin sg setlobby", "wait 2");
	}

	main plugin() {
		return (main) server.plugins.get(0);
	}

	Player player(String name) {
		return server.players.stream().filter(p -> p.getName().equals(name)).findFirst().get();
	}

	String config() throws IOException {
		return Files.readString(new File(folder, "plugins/SurvivalGames/config.yml").toPath());
	}
}
