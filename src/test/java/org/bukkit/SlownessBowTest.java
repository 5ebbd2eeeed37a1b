package org.bukkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class SlownessBowTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private final Server server = new Server();

	/**
	 * Redirects System.out into the buffer and clears it first, so the returned text holds only
	 * what these lines printed.
	 */
	private String run(String... lines) throws Exception {
		System.setOut(new PrintStream(out, true));
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}

	@Test
	public void answersCommands() throws Exception {
		server.enable();
		String[] lines = run("console bow", "/bow", "hold BOW", "/bow", "/bow help").split("\n");
		assertEquals("This command can only be run by a player.", lines[0]);
		assertTrue(lines[2].contains("hold a bow") && lines[3].endsWith("Created by Jandev"));
		assertTrue(lines[5].endsWith("--- Help ---") && lines.length == 10);
	}

	@Test
	public void slownessArrowsFollowToggleAndReload() throws Exception {
		Path config = Path.of("plugins/SlownessBow/config.yml");
		Files.deleteIfExists(config);
		server.enable();
		assertTrue(Files.readString(config).contains("duration: 5"));
		run("hold BOW", "/bow slowness");
		assertEquals("\u00a7cSlownessBow", server.hand.getItemMeta().getDisplayName());
		String hit = run("shoot");
		assertEquals("PotionEffect[type=SLOW, duration=100, amplifier=1]\n", hit);
		// A cancelled hit must print nothing, so the buffer still holds exactly what the earlier
		// hit printed.
		server.shoot(true);
		assertEquals(hit, out.toString());
		Files.writeString(config, "slowness: {duration: 2, amount: 3}");
		// Config duration 5 became 100 ticks (5 × 20) above; after reload, duration 2 gives 40 and
		// amount 3 gives amplifier 2.
		assertTrue(run("/bow reload", "shoot").endsWith("\nPotionEffect[type=SLOW, duration=40, amplifier=2]\n"));
		assertTrue(run("/bow slowness", "shoot").endsWith("disabled!\n"));
	}
}
