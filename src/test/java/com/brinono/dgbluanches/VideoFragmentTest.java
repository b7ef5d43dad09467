/*
 * Robolectric tests of MainActivity's video tiles, which are backed by shortcut.cfg: one
 * "tappN:package" line per slot, rebuilt from the raw default_shortcut resource when it is missing
 * or broken. The tests check tiles 6 to 10 as showing slots tapp2 to tapp6 (tile n shows
 * tapp(n−4)). A tile whose app is installed shows its icon and starts it. Other tiles show the add
 * icon and open ReplaceActivity for their slot. Tiles reload on PACKAGE_ADDED and on resume.
 */
package com.brinono.dgbluanches;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
	/**
	 * This file holds the tiles; shortcut1.cfg holds the home shortcuts.
	 */
	private static final Path CONFIG = Paths.get(TestApps.DATA + "shortcut.cfg");
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestApps.reset();
	}

	/**
	 * Returns the resource id the tile's drawable was made from. The installed test apps have no
	 * icon of their own, so they show sym_def_app_icon, and empty slots show R.drawable.add.
	 */
	private static int iconOf(MainActivity home, int id) {
		return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Returns the slot name that ReplaceActivity receives in the "apponclick" extra.
	 */
	private static String slotOf(Intent replace) {
		assertEquals(ReplaceActivity.class.getName(), replace.getComponent().getClassName());
		return replace.getStringExtra("apponclick");
	}

	private String defaults() throws Exception {
		try (InputStream in = app.getResources().openRawResource(R.raw.default_shortcut)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void tilesOpenTheirAppsOrTheSlotChooser() throws Exception {
		// Starting an intent that no activity answers now fails, which is what lets RV_VIDEO1
		// reach its install_toast branch.
		shadowOf(app).checkActivities(true);
		ComponentName netflix = TestApps.install("com.netflix.mediaclient", "Netflix", false,
				Intent.CATEGORY_LAUNCHER);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

		// reset() deleted shortcut.cfg, so creating the activity wrote the defaults.
		assertEquals(defaults(), new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8));
		assertEquals(android.R.drawable.sym_def_app_icon, iconOf(home, R.id.video_icon5));
		// Tile 6's default package is not installed yet; the next test shows it is YouTube's TV
		// app.
		assertEquals(R.drawable.add, iconOf(home, R.id.video_icon6));

		home.findViewById(R.id.RV_VIDEO5).performClick();
		assertEquals(netflix, shadowOf(home).getNextStartedActivity().getComponent());
		home.findViewById(R.id.RV_VIDEO7).performClick();
		assertEquals("tapp3", slotOf(shadowOf(home).getNextStartedActivity()));
		// A long click or a MENU key on a focused tile also opens the slot chooser for that tile.
		home.findViewById(R.id.RV_VIDEO8).performLongClick();
		assertEquals("tapp4", slotOf(shadowOf(home).getNextStartedActivity()));
		home.findViewById(R.id.RV_VIDEO10).requestFocus();
		home.findViewById(R.id.RV_VIDEO10).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals("tapp6", slotOf(shadowOf(home).getNextStartedActivity()));

		// No store activity exists yet, so the toast appears; once com.android.vending's browser
		// activity is added, the same click starts it.
		home.findViewById(R.id.RV_VIDEO1).performClick();
		assertEquals(app.getString(R.string.install_toast), ShadowToast.getTextOfLatestToast());
		ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
		home.findViewById(R.id.RV_VIDEO1).performClick();
		assertEquals(store, shadowOf(home).getNextStartedActivity().getComponent());
	}

	@Test
	public void tilesReloadOnPackageChangesAndResume() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = controller.get();
		assertEquals(R.drawable.add, iconOf(home, R.id.video_icon6));

		// This app answers only LEANBACK_LAUNCHER, and the tile still finds it.
		TestApps.install("com.google.android.youtube.tv", "YouTube", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.google.android.youtube.tv")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(android.R.drawable.sym_def_app_icon, iconOf(home, R.id.video_icon6));

		// The file is changed while the screen is up, and only pause/resume picks it up. tapp2 is
		// now empty (add icon) and tapp3 names YouTube (app icon).
		Files.write(CONFIG, "tapp1:\ntapp2:\ntapp3:com.google.android.youtube.tv\n".getBytes());
		controller.pause().resume();
		assertEquals(R.drawable.add, iconOf(home, R.id.video_icon6));
		assertEquals(android.R.drawable.sym_def_app_icon, iconOf(home, R.id.video_icon7));
	}

	@Test
	public void missingEmptyOrShortConfigIsRebuiltFromDefaults() throws Exception {
		// An empty file and a file with one slot are both treated as broken and replaced with the
		// defaults.
		for (String broken : new String[] { "", "tapp1:x\n" }) {
			Files.write(CONFIG, broken.getBytes());
			Robolectric.buildActivity(MainActivity.class).setup();
			assertEquals(defaults(), new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8));
		}
	}
}
