/*
 * Extracts a zip asset into a temporary folder, then checks that unZip2 leaves an existing file
 * alone unless told to overwrite it.
 */
package com.game.Other;

import static org.junit.Assert.assertEquals;

import com.game.Engine.Game;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnZipAssetsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void zipAssetIsExtractedKeepingFilesUnlessRewritten() throws Exception {
		Game.midlet();
		File out = new File(folder.getRoot(), "data");
		UnZipAssets.unzip("levels.zip", out.getPath(), false);
		File readme = new File(out, "readme.txt");
		// Polls for readme.txt up to 250 times 20 ms, five seconds, as extraction may still run
		// after unzip returns, then waits 100 ms more for writing to end.
		for (int i = 0; i < 250 && !readme.exists(); i++) {
			Thread.sleep(20);
		}
		Thread.sleep(100);
		assertEquals("level one\n", read(new File(out, "levels/1.txt")));
		assertEquals("levels\n", read(readme));

		Files.write(readme.toPath(), "mine".getBytes(StandardCharsets.UTF_8));
		// unZip2 is checked right after the call, with no polling.
		UnZipAssets.unZip2("levels.zip", out.getPath(), false);
		assertEquals("mine", read(readme));
		UnZipAssets.unZip2("levels.zip", out.getPath(), true);
		assertEquals("levels\n", read(readme));
	}
}
