/*
 * Robolectric tests of the home screen as a whole: the opening page, tab switching and its icons,
 * the first-run volume change, the clean and uninstall buttons, and the status strip.
 * TestApps.reset runs before each test, and start builds MainActivity through setup(). content
 * returns the current fragment in R.id.content, and iconOf returns the resource behind a tab's
 * icon. Broadcasts sent by a test are delivered when the main looper is idled, which both content
 * and idle do.
 */
package com.brinono.dgbluanches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestApps.reset();
	}

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object content(MainActivity activity) {
		// Idling first commits any fragment transaction posted by a click or a focus change before
		// the lookup.
		idle();
		return activity.getFragmentManager().findFragmentById(R.id.content);
	}

	private static int iconOf(MainActivity activity, int id) {
		// Reports the drawable resource the tab's ImageView was given, which is how focused and
		// unfocused tab states are told apart.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsHomePageWithTabsClockAndAddTile() {
		MainActivity activity = start();

		assertFalse(activity.isFinishing());
		assertTrue(content(activity) instanceof VideoFragment);
		assertEquals(R.drawable.homefous, iconOf(activity, R.id.btb));
		assertEquals(R.drawable.tools, iconOf(activity, R.id.bta));
		String time = ((TextView) activity.findViewById(R.id.tx_time)).getText().toString();
		assertTrue(time, time.matches("\\d\\d:\\d\\d"));
		GridView row = activity.findViewById(R.id.gv_shortcut_main);
		// After reset the row holds only the add tile, stored as a shortcut whose package is add.
		// shortcut1.cfg is also expected to be written under TestApps.DATA.
		assertEquals(1, row.getAdapter().getCount());
		assertEquals("add", ((MyApplication) app).getShortCut().get(0).getPackageName());
		assertTrue(new File(TestApps.DATA + "shortcut1.cfg").exists());
	}

	@Test
	public void firstRunLowersNotificationVolumeOnce() {
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
		start();
		// The first start is expected to drop notification volume from 5 to the stream's minimum.
		// The second start, after the volume is set back to 5, leaves it at 5, so the change
		// happens once.
		assertEquals(am.getStreamMinVolume(AudioManager.STREAM_NOTIFICATION),
				am.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

		am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
		start();
		assertEquals(5, am.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
	}

	@Test
	public void tabsSwitchPagesOncePerHalfSecondAndHomeIntentReturns() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();

		activity.findViewById(R.id.bta).performClick();
		assertTrue(content(activity) instanceof SettingsFragment);
		// A second tab click right after the first is ignored, and the page stays on
		// SettingsFragment.
		activity.findViewById(R.id.btc).performClick();
		assertTrue(content(activity) instanceof SettingsFragment);

		// Focus moving to btc does change the page at once and swaps the icons: btc gets appsfous
		// while btb returns to the plain home icon.
		assertTrue(activity.findViewById(R.id.btc).requestFocus());
		assertTrue(content(activity) instanceof AppFragment);
		assertEquals(R.drawable.appsfous, iconOf(activity, R.id.btc));
		assertEquals(R.drawable.home, iconOf(activity, R.id.btb));

		// A new HOME intent brings the home page back.
		controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
		assertTrue(content(activity) instanceof VideoFragment);
	}

	@Test
	public void cleanButtonOpensCleanerOrAsksToInstallIt() {
		// With activity checking on, starting a component the package manager does not know fails.
		// The first click is therefore expected to show install_toast instead.
		shadowOf(app).checkActivities(true);
		MainActivity activity = start();
		View clean = activity.findViewById(R.id.btd);

		clean.performClick();
		assertEquals(app.getString(R.string.install_toast), ShadowToast.getTextOfLatestToast());

		ComponentName cleaner = new ComponentName("com.charon.rocketfly", "com.charon.rocketfly.RocketActivity");
		// Once the cleaner's activity is registered, the same button starts it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(cleaner);
		clean.performClick();
		assertEquals(cleaner, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void uninstallButtonOpensUninstallList() {
		MainActivity activity = start();
		activity.findViewById(R.id.bte).performClick();
		assertEquals(UninstalllActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void statusStripFollowsNetworkAndStorageAndClockTicks() {
		MainActivity activity = start();
		GridView status = activity.findViewById(R.id.list_status);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A connected wifi network at 0% signal maps to level 0, so after RSSI_CHANGED the strip
		// holds one entry, status_wifi0.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowWifiManager.setSignalLevelInPercent(0f);
		activity.sendBroadcast(new Intent("android.net.wifi.RSSI_CHANGED"));
		idle();
		assertEquals(1, status.getAdapter().getCount());
		assertEquals(R.drawable.status_wifi0, ((Map<?, ?>) status.getAdapter().getItem(0)).get("item_icon"));

		// Switching to ethernet and mounting one removable volume gives two entries in
		// StatusLoader's order: the network first, then status_usb.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
				new StorageVolumeBuilder("usb", new File("/mnt/usb"), "USB", UserHandle.SYSTEM, "mounted")
						.setIsRemovable(true).build());
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/usb")));
		idle();
		assertEquals(2, status.getAdapter().getCount());
		assertEquals(R.drawable.status_ethernet, ((Map<?, ?>) status.getAdapter().getItem(0)).get("item_icon"));
		assertEquals(R.drawable.status_usb, ((Map<?, ?>) status.getAdapter().getItem(1)).get("item_icon"));

		TextView time = activity.findViewById(R.id.tx_time);
		// Clearing the clock first shows that the TIME_TICK broadcast is what refills it.
		time.setText("");
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
	}
}
