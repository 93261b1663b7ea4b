/*
 * Tests the photo album tab, tab index 2, against local pictures in IcarFiles.ImagesPath and a
 * camera whose pictures are .jpg files in a temporary folder named by jcarsdk.sdcard. JCarSdk's
 * image methods are synchronized on its single instance. While a test holds that monitor, the
 * download's worker thread blocks at its first camera call, and the test can drive the main looper
 * meanwhile. blockedWorker finds that thread. After the monitor is released, the test joins the
 * worker and idles the looper to run the toasts it posted.
 */
package com.dravatec.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.dravatec.jni.JCarSdk;
import com.dravatec.tools.IcarFiles;
import com.dravatec.ui.activity.MainActivity;
import com.dravatec.ui.activity.MainActivityTest;
import com.dravatec.ui.adpters.ImageItemInfo;
import com.dravatec.ui.customview.pulltorefresh2.PullToRefreshGridView;
import com.dravatec.znc.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumImageFragmentTest {
	@Rule
	public TemporaryFolder camera = new TemporaryFolder();

	private MainActivity main;

	@After
	public void disconnectCamera() {
		System.clearProperty("jcarsdk.sdcard");
	}

	/**
	 * Each picture's bytes are its own name, so a downloaded file can be checked byte for byte.
	 */
	private void connectCamera(String... pictures) throws Exception {
		for (String picture : pictures) {
			Files.write(new File(camera.getRoot(), picture).toPath(), picture.getBytes());
		}
		// The property goes in last; JCarSdk counts the camera as connected while the named folder
		// exists.
		System.setProperty("jcarsdk.sdcard", camera.getRoot().getPath());
	}

	/** Starts the app with storage granted and the given pictures in the album folder. */
	private void start(String... pictures) throws Exception {
		main = MainActivityTest.start(PackageManager.PERMISSION_GRANTED);
		for (String picture : pictures) {
			// The pictures are written after start, because the granted start is what creates the
			// picture folder.
			Files.write(new File(IcarFiles.ImagesPath, picture).toPath(), picture.getBytes());
		}
	}

	private void openAlbumTab() throws Exception {
		// The tab's first load may start a worker thread, and runAndWait joins it.
		MainActivityTest.runAndWait(() -> MainActivityTest.showTab(main, 2));
	}

	private GridView grid() {
		// PullToRefreshGridView wraps the GridView that holds the adapter.
		return ((PullToRefreshGridView) main.findViewById(R.id.photo_album_image_list_view)).getRefreshableView();
	}

	private String gridName(int position) {
		return ((ImageItemInfo) grid().getItemAtPosition(position)).Name;
	}

	@Test
	public void albumListsLocalPicturesHighestFirstAndOpensOneWithTheFileProvider() throws Exception {
		start("1000000000001.jpg", "1000000000002.jpg", "notes.txt");
		openAlbumTab();
		// With no camera the load toasts load_fail, yet the local pictures still show.
		assertEquals(main.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());
		// notes.txt is left out, and the highest-numbered name comes first.
		assertEquals(2, grid().getCount());
		assertEquals("1000000000002.jpg", gridName(0));
		assertEquals(View.GONE, main.findViewById(R.id.photo_album_image_error_layout).getVisibility());

		grid().performItemClick(null, 0, 0);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The URI comes from the FileProvider authority and its external_files mapping of external
		// storage.
		assertEquals("content://com.dravatec.znc.fileProvider/external_files/LaiBen/picture/1000000000002.jpg",
				view.getData().toString());
	}

	@Test
	public void returningToTheTabDownloadsTheCamerasMissingPicturesOnce() throws Exception {
		// The first visit finds no camera; the camera is then connected while tab 0 shows, so the
		// return visit is what triggers the download.
		start("1000000000001.jpg");
		openAlbumTab();
		MainActivityTest.showTab(main, 0);
		connectCamera("1000000000001.jpg", "1000000000002.jpg");
		Thread worker;
		synchronized (JCarSdk.getInstance()) {
			MainActivityTest.showTab(main, 2);
			worker = blockedWorker();
			// The tab's resume asks twice; the second ask comes before the first download's thread runs.
			assertEquals(main.getString(R.string.download_title), ShadowToast.getTextOfLatestToast());
		}
		// Leaving the synchronized block frees the worker; joining it and idling then runs its
		// final toast.
		worker.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
		// Only 1000000000002.jpg is missing locally, so exactly one picture is downloaded.
		assertEquals("Download over: 1 succeeded, 0 failed", ShadowToast.getTextOfLatestToast());
		assertArrayEquals("1000000000002.jpg".getBytes(), Files.readAllBytes(new File(IcarFiles.ImagesPath, "1000000000002.jpg").toPath()));
		assertEquals(2, grid().getCount());
		assertEquals(View.GONE, main.findViewById(R.id.photo_album_image_download_progress_layout).getVisibility());
		// After the download the bar keeps its last progress of 1, while its layout is hidden.
		assertEquals(1, ((ProgressBar) main.findViewById(R.id.photo_album_image_download_progress_bar)).getProgress());
	}

	@Test
	public void cameraWithNoPicturesToastsAndEmptyAlbumShowsTheErrorLayout() throws Exception {
		// With no names the folder exists but holds no .jpg, so the camera is connected with zero
		// pictures.
		connectCamera();
		start();
		openAlbumTab();
		// showedToast searches every toast shown, not just the latest, since other toasts may
		// follow this one.
		assertTrue(ShadowToast.showedToast(main.getString(R.string.photo_album_image_device_not_image)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.photo_album_image_error_layout).getVisibility());
	}

	@Test
	public void pullDownWithASlowCameraTimesOutAndIsCancelled() throws Exception {
		start();
		openAlbumTab();
		// The camera is connected only after the tab opened, so the pull is what starts the
		// download.
		connectCamera("1000000000001.jpg", "1000000000002.jpg");
		Thread worker;
		// While this is held, the camera answers nothing.
		synchronized (JCarSdk.getInstance()) {
			pullDown();
			worker = blockedWorker();

			PhotoAlbumImageFragment fragment = (PhotoAlbumImageFragment) main.getSupportFragmentManager()
					.findFragmentByTag("PhotoAlbumFragment").getChildFragmentManager().findFragmentById(R.id.photo_album_content);
			// A second resume while the download is blocked must be refused with download_title.
			fragment.onCustomResume();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(main.getString(R.string.download_title), ShadowToast.getTextOfLatestToast());

			// Three seconds of looper time with the camera still silent bring the load_over_time
			// toast.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(main.getString(R.string.load_over_time), ShadowToast.getTextOfLatestToast());

			// Cancelling while blocked means the worker, once freed, saves nothing.
			main.findViewById(R.id.photo_album_image_download_cancel_text).performClick();
		}
		worker.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
		// The worker reports zero successes and zero failures after the cancel.
		assertEquals("Download over: 0 succeeded, 0 failed", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new File(IcarFiles.ImagesPath).list().length);
	}

	@Test
	public void pullDownWhileADownloadRunsIsRefusedAndLeavesItRunning() throws Exception {
		connectCamera("1000000000001.jpg");
		start();
		Thread worker;
		synchronized (JCarSdk.getInstance()) {
			MainActivityTest.showTab(main, 2);
			worker = blockedWorker();
			ViewGroup pull = pullDown();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			// The pull is refused with download_title, and the running download goes on.
			assertEquals(main.getString(R.string.download_title), ShadowToast.getTextOfLatestToast());
			// The spinner stopped.
			assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
		}
		worker.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
		// The first download still finishes its one picture.
		assertEquals("Download over: 1 succeeded, 0 failed", ShadowToast.getTextOfLatestToast());
	}

	private ViewGroup pullDown() {
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state; the down at
		// y 10 and the move to y 300 make a 290 px drag downward from near the top.
		long now = SystemClock.uptimeMillis();
		ViewGroup pull = (ViewGroup) main.findViewById(R.id.photo_album_image_list_view);
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 300, 0));
		return pull;
	}

	private static Thread blockedWorker() throws InterruptedException {
		// This polls up to 1000 times at 10 ms, about 10 s, and returns the first default-named
		// thread blocked on a monitor.
		for (int i = 0; i < 1000; i++) {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getName().startsWith("Thread-") && thread.getState() == Thread.State.BLOCKED) {
					return thread;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("the download never asked the camera");
	}

	@Test
	public void selectSelectAllAndDeleteRemoveTheChosenFiles() throws Exception {
		start("1000000000001.jpg", "1000000000002.jpg", "1000000000003.jpg");
		openAlbumTab();
		// Select mode must be on before item clicks toggle checks instead of opening the picture.
		main.findViewById(R.id.photo_album_select).performClick();
		// Position 1 in highest-first order is 1000000000002.jpg.
		grid().performItemClick(null, 1, 1);
		assertTrue(((CheckBox) grid().getAdapter().getView(1, null, grid()).findViewById(R.id.item_photo_album_check)).isChecked());
		assertFalse(((CheckBox) grid().getAdapter().getView(0, null, grid()).findViewById(R.id.item_photo_album_check)).isChecked());
		main.findViewById(R.id.photo_album_delete).performClick();
		assertFalse(new File(IcarFiles.ImagesPath, "1000000000002.jpg").exists());
		// 1000000000003.jpg and 1000000000001.jpg remain, in that order.
		assertEquals(2, grid().getCount());
		assertEquals("1000000000001.jpg", gridName(1));

		// Select mode is turned on again, since the deletion is expected to leave it.
		main.findViewById(R.id.photo_album_select).performClick();
		main.findViewById(R.id.photo_album_select_all).performClick();
		main.findViewById(R.id.photo_album_delete).performClick();
		assertEquals(0, new File(IcarFiles.ImagesPath).list().length);
		assertEquals(0, grid().getCount());
	}
}
