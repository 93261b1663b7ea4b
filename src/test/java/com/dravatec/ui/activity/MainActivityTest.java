/*
 * Holds shared helpers and tests for MainActivity under Robolectric. start() answers the storage
 * request that the activity makes on launch, showTab switches tabs, and runAndWait lets background
 * work finish. The live-view, album and start-screen classes use these helpers to reach the app.
 * The tests check the four tab labels and icons, the LaiBen folders created on a grant, the
 * travel-notes list of .gps files, and the toasts on denial and on the first back press.
 */
package com.dravatec.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dravatec.znc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Starts the app and answers its storage request as a user who taps Allow or Deny.
	 */
	public static MainActivity start(int grantResult) {
		// setupActivity runs create, start and resume, and the activity asks for permissions
		// during these, so a last request is there to answer.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Both entries of the result array carry the same answer.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {grantResult, grantResult});
		return activity;
	}

	/** Shows tab index as the user's tap does, and lets its fragment start. */
	public static void showTab(MainActivity activity, int index) {
		// Idling the main looper runs the work that the switch queued, so views of the new
		// fragment can be found afterwards.
		activity.setChantEssayFragment(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String tabName(MainActivity activity, int index) {
		// The label sits in the tvtext TextView of the tab's indicator view.
		return ((TextView) activity.ftabhost.getTabWidget().getChildTabViewAt(index).findViewById(R.id.tvtext)).getText().toString();
	}

	/**
	 * Runs action, waits for the worker threads that it started, then runs on the main thread
	 * what they posted there within 50 ms.
	 */
	public static void runAndWait(Runnable action) throws InterruptedException {
		// This snapshot of live threads is taken first, so only threads that the action started
		// get joined.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		action.run();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only threads with default "Thread-" names are waited on, which leaves the runner's
			// own threads alone; each join gives up after 10 s, so a stuck worker can't hang the
			// test.
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(10000);
			}
		}
		// idleFor moves the looper's clock 50 ms ahead and runs the tasks that are due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	@Test
	public void startShowsFourTabsAndGrantedStorageMakesTheFolders() throws Exception {
		// The .gps file exists before start, and the travel-notes tab must list it by its file
		// name.
		File gpsData = new File(Environment.getExternalStorageDirectory(), "LaiBen/GpsData");
		assertTrue(gpsData.mkdirs());
		assertTrue(new File(gpsData, "20261218.gps").createNewFile());

		MainActivity activity = start(PackageManager.PERMISSION_GRANTED);

		TabWidget tabs = activity.ftabhost.getTabWidget();
		String[] names = {"Recorder", "Travel notes", "Photo album", "Personal"};
		assertEquals(4, tabs.getTabCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], tabName(activity, i));
			assertNotNull(((ImageView) tabs.getChildTabViewAt(i).findViewById(R.id.tabicon)).getBackground());
		}
		// A granted start must create each of these folders under LaiBen.
		for (String folder : new String[] {"picture", ".thumbpic", "video", ".upgrade", ".cached", "MapCached"}) {
			assertTrue(folder, new File(Environment.getExternalStorageDirectory(), "LaiBen/" + folder).isDirectory());
		}

		showTab(activity, 1);
		ListView gpsFiles = (ListView) activity.findViewById(R.id.travel_notes_list);
		assertEquals(1, gpsFiles.getCount());
		assertEquals("20261218.gps", gpsFiles.getItemAtPosition(0));
	}

	@Test
	public void travelNotesSaysSoWhenThereAreNoGpsFiles() {
		MainActivity activity = start(PackageManager.PERMISSION_GRANTED);
		showTab(activity, 1);
		// With no GpsData folder the list is empty, and the empty view takes its place.
		assertEquals(0, ((ListView) activity.findViewById(R.id.travel_notes_list)).getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.travel_notes_empty).getVisibility());
	}

	@Test
	public void deniedStorageToastsAndMakesNoFolder() {
		start(PackageManager.PERMISSION_DENIED);
		// The toast text is compared character for character.
		assertEquals("申请读写权限拒绝，请手动打开相关权限!", ShadowToast.getTextOfLatestToast());
		// On a denial the activity must not create even the LaiBen root.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "LaiBen").exists());
	}

	@Test
	public void eachTabShowsItsFragment() {
		MainActivity activity = start(PackageManager.PERMISSION_GRANTED);
		// The loop goes from the last tab to the first, so every switch leaves a different tab;
		// cla[i] is the fragment class that tab i must show.
		for (int i = 3; i >= 0; i--) {
			showTab(activity, i);
			assertEquals(i, activity.ftabhost.getCurrentTab());
			assertTrue(MainActivity.cla[i].isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)));
		}
	}

	@Test
	public void firstBackToastsAndStays() {
		MainActivity activity = start(PackageManager.PERMISSION_GRANTED);
		showTab(activity, 2);
		// The first back press only shows confirm_sys_ext, and the activity must not finish.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.confirm_sys_ext), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
