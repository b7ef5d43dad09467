package com.brinono.dgbluanches;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not part of the test run: opens MainActivity as the device opens its home screen, on
 * a 1280x720 TV screen, and writes what the screen shows to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class LauncherStart {

	@Test
	public void start() throws Exception {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		// Idle first so posted work has drawn its content before the capture.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// Laid out by hand to the full 1280x720; w960dp-h540dp at tvdpi (about 1.33 px per dp) is
		// about that size.
		screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 1280, 720);
		// The PNG quality value is ignored, since PNG is lossless.
		Bitmap shot = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// FileOutputStream fails unless target/ already exists under the working directory.
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
