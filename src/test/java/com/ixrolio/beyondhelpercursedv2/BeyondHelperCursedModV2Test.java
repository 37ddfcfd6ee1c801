/*
 * Tests the mod end to end: write fills a fresh temporary game folder with config and files, and
 * start runs the Knot stub in a new JVM there, passing that folder's URI as the
 * beyondhelpercursed.cdn property and keeping the exit code and combined output. Each test must
 * call write before start, which uses the folder write sets.
 */
package com.ixrolio.beyondhelpercursedv2;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

class BeyondHelperCursedModV2Test {
	Path game;
	String output;

	int start(String... args) throws Exception {
		Process process = new ProcessBuilder(Stream.concat(Stream.of("java", "-cp", System.getProperty("java.class.path"),
				"-Dbeyondhelpercursed.cdn=" + game.toUri(), "net.fabricmc.loader.Knot"), Stream.of(args)).toList())
				.directory(game.toFile()).redirectErrorStream(true).start();
		// Output, with stderr merged in, is read to the end before waitFor, so the child cannot
		// stall on a full pipe.
		output = new String(process.getInputStream().readAllBytes());
		return process.waitFor();
	}

	void write(String... pathsAndTexts) throws Exception {
		game = Files.createTempDirectory(Path.of("target"), "game");
		// Arguments alternate path and text; an odd count throws on pathsAndTexts[i + 1].
		for (int i = 0; i < pathsAndTexts.length; i += 2) {
			Files.createDirectories(game.resolve(pathsAndTexts[i]).getParent());
			Files.writeString(game.resolve(pathsAndTexts[i]), pathsAndTexts[i + 1]);
		}
	}

	@Test
	void serverDownloadsMissingModsThenRefusesToStartUntilRestarted() throws Exception {
		write("config/modr-modlist.txt", "a.jar\nb.jar\n1c.jar", "config/modrinth-dlurl.txt", "x/a.jar\nx/b.jar\nx/[1]c.jar",
				"mods/a.jar", "kept", "x/a.jar", "new", "x/[1]c.jar", "downloaded");
		assertEquals(1, start("server"), output);
		assertTrue(output.contains("Error occurred while downloading mods!") && output.contains("please restart"), output);
		// mods/a.jar keeps "kept" though x/a.jar holds "new", and the link x/[1]c.jar is saved as
		// mods/1c.jar, the name the mod list gives.
		assertEquals("kept" + "downloaded", Files.readString(game.resolve("mods/a.jar")) + Files.readString(game.resolve("mods/1c.jar")));
		assertEquals(0, start("server"), output);
		assertTrue(output.contains("Phase 1 Complete") && output.contains("Server started"), output);
	}

	@Test
	void clientStopsAfterADownload() throws Exception {
		write("config/modr-modlist.txt", "a.jar", "config/modrinth-dlurl.txt", "x/a.jar", "x/a.jar", "");
		start("client");
		assertTrue(output.contains("please restart") && output.contains("Client stopping"), output);
	}

	@Test
	void levelsAboveTenAndBelowZeroShowTheNumber() throws Exception {
		write();
		start("client", "3", "11", "-2");
		assertTrue(output.contains("3: [gray]sharpness enchantment.level.3 | [red]binding_curse enchantment.level.3\n"
				+ "11: [aqua]sharpness 11 | [red]binding_curse 11\n-2: [red]sharpness -2 | [red]binding_curse -2\n"), output);
	}
}
