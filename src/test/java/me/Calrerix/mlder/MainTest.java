package me.Calrerix.mlder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs in target/server: the player is op at 10 64 -5, and the model m has the vertices 0 0 0 and 1 2 3. */
class MainTest {
	private static final Path CONFIG = Path.of("plugins/ModelLoader/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		Files.createDirectories(Path.of("plugins/ModelLoader/objs"));
		// Without this, structures saved by an earlier test would be loaded on enable and drawn,
		// and loadErrors expects tick 1 to print nothing.
		Files.deleteIfExists(CONFIG);
		Files.writeString(Path.of("plugins/ModelLoader/objs/m.obj"), "v 0 0 0\nv 1 2 3\n");
		System.setOut(new PrintStream(out, true));
		server = new Server();
		run("op", "tp 10 64 -5");
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString();
	}

	/**
	 * Expected lines for the model's two vertices drawn from (x, y, z) at a scale, with
	 * coordinates as doubles, as World prints them: for 10 64 -5 and scale 2 they end in 10.0 64.0
	 * -5.0 and 12.0 68.0 1.0.
	 */
	private static String shown(String kind, int x, int y, int z, int scale) {
		return kind + " at " + (double) x + " " + (double) y + " " + (double) z + "\n" + kind + " at " + (double) (x + scale)
				+ " " + (double) (y + 2 * scale) + " " + (double) (z + 3 * scale) + "\n";
	}

	@Test
	void helpAndPermission() {
		assertTrue(run("/mlder").contains("/mlder load loads a model to your position"));
		run("deop");
		for (String command : new String[] {"/mlder", "/mlder load m CRIT 1", "/mlder build m STONE 1", "/mlder save a", "/mlder delete"}) {
			assertEquals("You do not have permission to use this particular command :)\n", run(command));
		}
	}

	@Test
	void loadIsDrawnEverySevenTicks() {
		assertTrue(run("/mlder load m CRIT 2").endsWith("Done.. Everything is OK and ready..\n"));
		// With a period of seven, drawing happens at tick 1, the next six ticks print nothing, and
		// tick 8 draws again.
		assertEquals(shown("1 CRIT particle", 10, 64, -5, 2), run("tick 1"));
		assertEquals("", run("tick 6"));
		assertEquals(shown("1 CRIT particle", 10, 64, -5, 2), run("tick 1"));
	}

	@Test
	void loadErrors() throws Exception {
		Files.writeString(Path.of("plugins/ModelLoader/x.obj"), "v 0 0 0\n");
		Files.writeString(Path.of("plugins/ModelLoader/objs/bad.obj"), "v a b c\n");
		assertEquals("Please, specify file :)\n", run("/mlder load"));
		assertEquals("Please, specify particle :)\n", run("/mlder load m"));
		assertEquals("Please, specify scale :)\n", run("/mlder load m CRIT"));
		assertEquals("Error! Particle not found - Particle example: CRIT, CRIT_MAGIC etc.\n", run("/mlder load m NOPE 1"));
		assertEquals("File not found!\n", run("/mlder load none CRIT 1"));
		// A name leading out of the objs folder is reported as missing even though x.obj exists
		// one folder up.
		assertEquals("File not found!\n", run("/mlder load ../x CRIT 1"));
		assertEquals("Error parsing file!\n", run("/mlder load bad CRIT 1"));
		assertEquals("", run("tick 1"));
	}

	@Test
	void build() {
		assertEquals(shown("STONE block", 10, 64, -5, 3) + "Build in progress... Do not stop server.\n", run("/mlder build m STONE 3"));
		assertEquals("Type in file name :)\n", run("/mlder build"));
		assertEquals("Type in Material.. Eg.: GLOWSTONE, STONE, NETHERRACK :)\n", run("/mlder build m"));
		assertEquals("Enter scale :)\n", run("/mlder build m STONE"));
		assertEquals("File does not exist!\n", run("/mlder build none STONE 1"));
	}

	@Test
	void saveOverwritesAndComesBackAfterNewStart() throws Exception {
		assertEquals("Please, specify name of saved structure :)\n", run("/mlder save"));
		assertEquals("Load a model first :)\n", run("/mlder save a"));
		run("/mlder load m CRIT 2", "tp 0 70 0", "/mlder save a", "tp 1 64 2");
		// Saving a again overwrites the entry made at 0 70 0 with the current position 1 64 2.
		assertEquals("Saving....\nSaved!\n", run("/mlder save a"));
		assertEquals("a:\n  loc: 1.0%64.0%2.0%world\n  filename: m\n  particle: CRIT\n  scale: 2\n", Files.readString(CONFIG));
		// A fresh server reads the saved entry on enable and draws it with no load command.
		server = new Server();
		assertEquals(shown("1 CRIT particle", 1, 64, 2, 2), run("tick 1"));
	}

	@Test
	void delete() throws Exception {
		run("/mlder load m CRIT 1", "/mlder save a", "tp 0 64 0", "/mlder load m FLAME 1", "/mlder save b", "tp 5 5 5", "/mlder load m HEART 1");
		assertEquals("Deleting....\nThis structure save does not exist!\n", run("/mlder delete c"));
		assertEquals("Deleting....\nDeleted!\n", run("/mlder delete a"));
		assertTrue(Files.readString(CONFIG).startsWith("b:"));
		assertEquals(shown("1 FLAME particle", 0, 64, 0, 1), run("tick 1"));
		assertTrue(run("/mlder load m CRIT 1", "/mlder delete").endsWith("Current selection deleted!\n"));
		// Ticks 2 to 8 pass here; b draws once, at tick 8, seven ticks after its first draw, and
		// the deleted CRIT selection prints nothing.
		assertEquals(shown("1 FLAME particle", 0, 64, 0, 1), run("tick 7"));
	}
}
