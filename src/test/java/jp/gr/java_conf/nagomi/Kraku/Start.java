/*
 * Finds the launcher activity through the package manager's launch intent, runs it through
 * Robolectric's lifecycle, draws its decor view into an ARGB_8888 bitmap and writes that as a PNG,
 * printing the activity's simple name.
 */
package jp.gr.java_conf.nagomi.Kraku;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app on Robolectric as the launcher does and saves Home's window to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.gr.java_conf.nagomi.Kraku");
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible, so the decor view
		// is laid out and has a size.
		Activity home = Robolectric.buildActivity(screen, launch).setup().get();
		View window = home.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this step depends on that layout.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new android.graphics.Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + screen.getSimpleName() + "; its window is in target/home.png");
	}
}
