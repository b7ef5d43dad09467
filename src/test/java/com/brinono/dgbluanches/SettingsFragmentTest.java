/*
 * Opens the settings page through the bta tab, idling the looper so the fragment is in place. It
 * then checks that the RV_SET3 tile asks to install when the TV settings date and time activity is
 * missing, and starts that activity once it is registered.
 */
package com.brinono.dgbluanches;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestApps.reset();
	}

	@Test
	public void tilesOpenTvSettingsOrAskToInstallThem() {
		// Makes a start of an unregistered activity fail, which the first tile click is expected
		// to answer with install_toast.
		shadowOf(app).checkActivities(true);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.bta).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		home.findViewById(R.id.RV_SET3).performClick();
		assertEquals(app.getString(R.string.install_toast), ShadowToast.getTextOfLatestToast());

		ComponentName dateTime = new ComponentName("com.android.tv.settings",
				"com.android.tv.settings.system.DateTimeActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(dateTime);
		home.findViewById(R.id.RV_SET3).performClick();
		assertEquals(dateTime, shadowOf(home).getNextStartedActivity().getComponent());
	}
}
