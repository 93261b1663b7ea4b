package com.dravatec.tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The names of the GPS data files in IcarFiles.GpsDataPath, sorted.
 */
public class GpsFiles {

	public static ArrayList<String> GpsFilesList = new ArrayList<String>();

	/**
	 * Lists IcarFiles.GpsDataPath anew; a missing folder leaves the list empty.
	 */
	public static void initGpsFilesList() {
		GpsFilesList.clear();
		String[] names = new File(IcarFiles.GpsDataPath).list();
		if (names != null) {
			Arrays.sort(names);
			GpsFilesList.addAll(Arrays.asList(names));
		}
		RecordTrack.d("GpsFiles", "GpsFilesList.size=" + GpsFilesList.size());
	}
}
