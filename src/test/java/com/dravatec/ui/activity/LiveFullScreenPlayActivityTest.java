/*
 * Drives the live view through the app. A click on the Recorder tab's preview starts
 * LiveFullScreenPlayActivity, the title bar's right button takes a snapshot, taps on the surface
 * toggle the title bar, and the left button finishes the activity. The camera is a temporary
 * folder whose path goes into the jcarsdk.sdcard system property before the activity opens. The
 * property is cleared after each test, so no test sees another test's camera folder.
 */
package com.dravatec.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.dravatec.tools.IcarFiles;
import com.dravatec.znc.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LiveFullScreenPlayActivityTest {
	/**
	 * TemporaryFolder gives each test a fresh folder and deletes it afterwards; its .jpg files are
	 * the camera's pictures.
	 */
	@Rule
	public TemporaryFolder camera = new TemporaryFolder();

	@After
	public void disconnectCamera() {
		System.clearProperty("jcarsdk.sdcard");
	}

	/**
	 * Builds the live view from the Intent that the preview click started, so it gets the same
	 * extras as in the app; setup() takes it to the resumed state.
	 */
	private LiveFullScreenPlayActivity openLiveView() {
		MainActivity main = MainActivityTest.start(PackageManager.PERMISSION_GRANTED);
		main.findViewById(R.id.fragment_recorder_preview).performClick();
		return Robolectric.buildActivity(LiveFullScreenPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void recorderTabOpensTheLiveViewWhoseSnapSavesAPictureAndWhoseBarHides() throws Exception {
		// ImageSnap copies the camera's last .jpg in sorted order, so these bytes go under the
		// larger name; the other file holds different bytes to show which one was copied.
		byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2};
		Files.write(new File(camera.getRoot(), "1766016000000.jpg").toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8});
		Files.write(new File(camera.getRoot(), "1766016000001.jpg").toPath(), picture);
		// This is set before the live view opens, because JCarSdk fixes its live flag from the
		// connection state when live starts.
		System.setProperty("jcarsdk.sdcard", camera.getRoot().getPath());
		LiveFullScreenPlayActivity live = openLiveView();
		View bar = live.findViewById(R.id.titlebar);
		ArrayList<View> titles = new ArrayList<View>();
		// findViewsWithText matches text that contains the string, ignoring case, and exactly one
		// such view must be in the bar.
		bar.findViewsWithText(titles, "Live view", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, titles.size());

		// The snapshot runs on a worker thread, so runAndWait joins it and then runs the toast it
		// posted.
		MainActivityTest.runAndWait(() -> live.findViewById(R.id.titlebar_right_imagebutton).performClick());
		File[] saved = new File(IcarFiles.ImagesPath).listFiles();
		assertEquals(1, saved.length);
		// The saved name is System.currentTimeMillis() plus ".jpg", which is thirteen digits for
		// present-day times.
		assertTrue(saved[0].getName().matches("\\d{13}\\.jpg"));
		assertArrayEquals(picture, Files.readAllBytes(saved[0].toPath()));
		assertEquals(saved[0].getPath(), ShadowToast.getTextOfLatestToast());

		// The first tap hides the bar and the second shows it again.
		live.findViewById(R.id.surface).performClick();
		assertEquals(View.INVISIBLE, bar.getVisibility());
		live.findViewById(R.id.surface).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		// After a tap shows the bar, it hides on its own at 10 s: it is still visible at 9900 ms
		// and invisible 100 ms later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.INVISIBLE, bar.getVisibility());

		live.findViewById(R.id.titlebar_left_imagebutton).performClick();
		assertTrue(live.isFinishing());
	}

	@Test
	public void snapWithNoCameraSavesNothing() throws Exception {
		LiveFullScreenPlayActivity live = openLiveView();
		MainActivityTest.runAndWait(() -> live.findViewById(R.id.titlebar_right_imagebutton).performClick());
		// list() is not null here because granting storage at start creates the picture folder.
		assertEquals(0, new File(IcarFiles.ImagesPath).list().length);
		assertNull(ShadowToast.getLatestToast());
	}
}
