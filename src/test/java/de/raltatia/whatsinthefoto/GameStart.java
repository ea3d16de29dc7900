/*
 * Launches the game under Robolectric to look at it rather than to check it. Splash runs until it
 * starts another activity, and that intent then builds Main. Main's decor view is walked to print
 * each shown TextView's class and text, then drawn into an ARGB bitmap and saved as a PNG under
 * target. Native graphics mode and the fixed 360x640dp xhdpi qualifiers give the drawing real
 * pixels and a set size.
 */
package de.raltatia.whatsinthefoto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.activity.Main;
import de.raltatia.whatsinthefoto.activity.Splash;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game's start, not a test: Robolectric plays the device. Splash loads and opens Main, whose texts are
 * printed and whose screen is written to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameStart {

	@Test
	public void start() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent next = null;
		// Polls up to 200 times at 20 ms each, about four seconds of wall time, because Splash's
		// loading may finish off the main thread; the loop stops as soon as an intent has been
		// started.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		// Main is built from the intent Splash started, so it receives whatever extras Splash put
		// in.
		Main main = Robolectric.buildActivity(Main.class, next).setup().get();
		View root = main.getWindow().getDecorView();
		print(root);
		// The bitmap takes the decor view's laid-out size, so it matches the screen set by the
		// qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main's screen: target/main.png");
	}

	private void print(View view) {
		// isShown is false for a view that is hidden or has a hidden parent, so only text that is
		// on screen gets printed.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
