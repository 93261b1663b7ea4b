package com.dravatec.tools;

import android.util.Log;

/**
 * The app's log, written through android.util.Log.
 */
public class RecordTrack {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
