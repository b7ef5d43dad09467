/*
 * Robolectric tests of the Utils file helpers that work in the app's data folder: saving and
 * loading the home shortcut list in shortcut1.cfg, and copying a file.
 */
package com.brinono.dgbluanches;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brinono.dgbluanches.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Before
	public void setUp() {
		TestApps.reset();
	}

	@Test
	public void savedShortcutsLoadInSavedOrderSkippingAppsNoLongerInstalled() throws Exception {
		TestApps.install("com.example.alpha", "Alpha", false, Intent.CATEGORY_LAUNCHER);
		TestApps.install("com.example.beta", "Beta", false, Intent.CATEGORY_LAUNCHER);
		// com.example.gone sits between two installed apps and is never installed.
		TestApps.saveShortcuts("com.example.beta", "com.example.gone", "com.example.alpha");
		// All packages go on one line after "Home_Shortcut:", each followed by ';'.
		assertEquals(List.of("Home_Shortcut:com.example.beta;com.example.gone;com.example.alpha;"),
				Files.readAllLines(Paths.get(TestApps.DATA + "shortcut1.cfg")));

		// Loading keeps the saved order and drops com.example.gone, so three saved names give two
		// apps: beta, then alpha.
		List<App> loaded = Utils.loadApplications(RuntimeEnvironment.getApplication());
		assertEquals(2, loaded.size());
		assertEquals("com.example.beta", loaded.get(0).getPackageName());
		assertEquals("com.example.alpha", loaded.get(1).getPackageName());
	}

	@Test
	public void copyFileCopiesOrLeavesAnEmptyFileWhenTheSourceIsMissing() throws Exception {
		Path source = Paths.get(TestApps.DATA + "source.cfg");
		Path copy = Paths.get(TestApps.DATA + "copy.cfg");
		Files.deleteIfExists(source);
		Files.deleteIfExists(copy);

		// With no source file, copyFile still creates the target, and it is empty.
		Utils.copyFile(source.toString(), copy.toString());
		assertEquals(0, Files.size(copy));

		Files.write(source, "Home_Shortcut:com.example.alpha;\n".getBytes());
		Utils.copyFile(source.toString(), copy.toString());
		assertEquals(Files.readAllLines(source), Files.readAllLines(copy));
		// reset() deletes only the shortcut files, so the test removes these itself.
		Files.delete(source);
		Files.delete(copy);
	}
}
