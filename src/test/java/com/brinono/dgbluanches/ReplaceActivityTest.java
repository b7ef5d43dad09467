/*
 * Tests of ReplaceActivity, opened with the slot name in the apponclick extra, by reading the
 * lines of shortcut.cfg under TestApps.DATA. Picking an app is expected to rewrite only that
 * slot's line. The clear button is expected to write every slot key with an empty value, and in
 * both cases the screen then finishes.
 */
package com.brinono.dgbluanches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReplaceActivityTest {
	private static final Path CONFIG = Paths.get(TestApps.DATA + "shortcut.cfg");

	@Before
	public void setUp() {
		TestApps.reset();
	}

	private static ReplaceActivity open(String slot) {
		Intent intent = new Intent().putExtra("apponclick", slot);
		return Robolectric.buildActivity(ReplaceActivity.class, intent).setup().get();
	}

	@Test
	public void pickedAppIsWrittenToItsSlotKeepingOtherLines() throws Exception {
		TestApps.install("com.example.alpha", "Alpha", false, Intent.CATEGORY_LAUNCHER);
		TestApps.install("com.example.tv", "Tv", false, Intent.CATEGORY_LAUNCHER,
				Intent.CATEGORY_LEANBACK_LAUNCHER);
		// tapp3:old is the only line expected to change; tapp1 and the unrelated other line keep
		// their text and their order.
		Files.write(CONFIG, "tapp1:com.example.one\ntapp3:old\nother\n".getBytes());
		ReplaceActivity replace = open("tapp3");
		GridView grid = replace.findViewById(R.id.gv_re_shortcut);

		// Alpha, Tv and this launcher, each leanback entry in place of the same package's launcher entry
		assertEquals(3, grid.getAdapter().getCount());
		// Position 1 is Tv, after Alpha at 0, so the slot becomes tapp3:com.example.tv.
		grid.performItemClick(null, 1, 0);
		assertEquals(List.of("tapp1:com.example.one", "tapp3:com.example.tv", "other"), Files.readAllLines(CONFIG));
		assertTrue(replace.isFinishing());
	}

	@Test
	public void clearEmptiesTheSlotOfASeededFile() throws Exception {
		// From an empty file, clearing tapp2 is expected to produce all six slot lines, tapp1 to
		// tapp6, each with an empty value.
		Files.write(CONFIG, new byte[0]);
		Activity replace = open("tapp2");
		replace.findViewById(R.id.btn_clear).performClick();
		assertEquals(List.of("tapp1:", "tapp2:", "tapp3:", "tapp4:", "tapp5:", "tapp6:"), Files.readAllLines(CONFIG));
		assertTrue(replace.isFinishing());
	}
}
