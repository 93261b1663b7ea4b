/*
 * Launches the app as MainActivityTest.start does with storage granted, prints each tab label and
 * each entry that was made under LaiBen, and draws the window into a PNG. NATIVE graphics mode
 * makes the drawing produce real pixels rather than an empty bitmap.
 */
package com.dravatec.ui.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, not a test: starts MainActivity, grants storage as a user who taps
 * Allow, prints what the screen shows and saves it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = MainActivityTest.start(PackageManager.PERMISSION_GRANTED);
		TabWidget tabs = activity.ftabhost.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			System.out.println("tab " + i + ": " + MainActivityTest.tabName(activity, i));
		}
		File root = new File(Environment.getExternalStorageDirectory(), "LaiBen");
		// list() is not null because a granted start creates LaiBen.
		for (String folder : root.list()) {
			System.out.println("folder made: " + new File(root, folder));
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the whole window fits.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start-screen.png");
	}
}
