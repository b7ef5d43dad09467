/*
 * Robolectric tests of the apps page. MainActivity is set up, the btc tab clicked and the looper
 * idled, so the fragment change is committed before AppFragment's grid is read. The first test
 * covers a click that starts Alpha with only FLAG_ACTIVITY_NEW_TASK, a long press that opens
 * UninstallClearActivity with the package in the app extra, selection moving the highlight, and a
 * reload after PACKAGE_ADDED. The second test checks that a styled label shows as plain text.
 */
package com.brinono.dgbluanches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFragmentTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestApps.reset();
	}

	/**
	 * Builds the row for position afresh with a null convertView and returns the drawable resource
	 * its gv_item background was made from. The result therefore shows what the adapter binds now
	 * rather than a view on screen.
	 */
	private static int backgroundOf(GridView grid, int position) {
		return shadowOf(grid.getAdapter().getView(position, null, grid).findViewById(R.id.gv_item)
				.getBackground()).getCreatedFromResId();
	}

	@Test
	public void appsPageLaunchesOpensUninstallAndReloads() throws Exception {
		ComponentName alpha = TestApps.install("com.example.alpha", "Alpha", false, Intent.CATEGORY_LAUNCHER);
		TestApps.install("com.example.tv", "Tv", false, Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btc).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.getFragmentManager().findFragmentById(R.id.content) instanceof AppFragment);
		GridView grid = home.findViewById(R.id.gv_shortcut_app);

		// Alpha, Tv and this launcher, a leanback entry in place of the same package's launcher entry
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent launch = shadowOf(home).getNextStartedActivity();
		assertEquals(alpha, launch.getComponent());
		// Compared with equals, so any extra flag on the launch intent fails the test.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launch.getFlags());

		// The listener is called directly, with a null view, rather than through a touch or key
		// event.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		Intent uninstall = shadowOf(home).getNextStartedActivity();
		assertEquals(UninstallClearActivity.class.getName(), uninstall.getComponent().getClassName());
		assertEquals("com.example.alpha", uninstall.getStringExtra("app"));

		// Selecting row 1 highlights it; selecting row 2 next is expected to turn row 1 back to
		// item_app, so only one row holds the highlight.
		grid.getOnItemSelectedListener().onItemSelected(grid, null, 1, 1);
		assertEquals(R.drawable.item_appfous2, backgroundOf(grid, 1));
		grid.getOnItemSelectedListener().onItemSelected(grid, null, 2, 2);
		assertEquals(R.drawable.item_app, backgroundOf(grid, 1));
		assertEquals(R.drawable.item_appfous2, backgroundOf(grid, 2));

		TestApps.install("com.example.beta", "Beta", false, Intent.CATEGORY_LAUNCHER);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.beta")));
		shadowOf(Looper.getMainLooper()).idle();
		// 3 before and 4 after: Beta joins Alpha, Tv and the launcher.
		assertEquals(4, grid.getAdapter().getCount());
	}

	@Test
	public void appsPageListsAppsWithStyledLabels() throws Exception {
		TestApps.install("com.example.tv", "Tv", false);
		TestApps.styleLabel("com.example.tv", "Tv", Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btc).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = home.findViewById(R.id.gv_shortcut_app);
		TextView title = grid.getAdapter().getView(0, null, grid).findViewById(R.id.gv_title);
		assertEquals("Tv", title.getText().toString());
	}
}
