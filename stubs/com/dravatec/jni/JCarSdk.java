package com.dravatec.jni;

import android.view.SurfaceView;

import com.dravatec.tools.IcarFiles;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A plain stand-in for the camera's native SDK, which can't be had here; the camera is a device.
 * The camera's SD card is the folder that the system property jcarsdk.sdcard names: the camera is
 * connected while that folder exists, and its pictures are its .jpg files, each named by a
 * 13-character number. The live view draws nothing.
 */
public class JCarSdk {
	private static final JCarSdk sInstance = new JCarSdk();

	private boolean mLive;
	/** The pictures of the open image session; an id is an index here. */
	private File[] mImages = new File[0];

	public static JCarSdk getInstance() {
		return sInstance;
	}

	private static File sdCard() {
		return new File(System.getProperty("jcarsdk.sdcard", ""));
	}

	private static File[] listImages() {
		File[] images = sdCard().listFiles((dir, name) -> name.endsWith(".jpg"));
		if (images == null) {
			return new File[0];
		}
		Arrays.sort(images);
		return images;
	}

	public boolean getConnectState() {
		return sdCard().isDirectory();
	}

	public synchronized void ToStartLive(SurfaceView surface) {
		mLive = getConnectState();
	}

	public synchronized void ToStopLive() {
		mLive = false;
	}

	/**
	 * @return the path of the snapshot saved in IcarFiles.ImagesPath, or null when not live or the
	 *         camera has no picture
	 */
	public synchronized String ImageSnap() {
		File[] images = listImages();
		if (!mLive || images.length == 0) {
			return null;
		}
		File snap = new File(IcarFiles.ImagesPath + System.currentTimeMillis() + ".jpg");
		try {
			Files.copy(images[images.length - 1].toPath(), snap.toPath());
		} catch (IOException e) {
			return null;
		}
		return snap.getPath();
	}

	public synchronized boolean ToImageOpen() {
		mImages = listImages();
		return getConnectState();
	}

	/**
	 * @return the number of pictures on the camera
	 */
	public synchronized int ToImageRefresh() {
		mImages = listImages();
		return mImages.length;
	}

	public synchronized int ToImageGetInfo(int index) {
		return index;
	}

	/**
	 * Writes the picture's number into buf.
	 *
	 * @return the number of bytes written, 0 for an unknown id
	 */
	public synchronized int ToImageIdToNum(int id, byte[] buf, int len) {
		if (id < 0 || id >= mImages.length) {
			return 0;
		}
		String name = mImages[id].getName();
		byte[] num = name.substring(0, name.length() - 4).getBytes();
		int count = Math.min(num.length, len);
		System.arraycopy(num, 0, buf, 0, count);
		return count;
	}

	/**
	 * Reads the picture at index into buf.
	 *
	 * @return the number of bytes written, or -1 when the picture is missing or larger than len
	 */
	public synchronized int ToImageGetFile(int index, byte[] buf, int len, int type) {
		try {
			byte[] data = Files.readAllBytes(mImages[index].toPath());
			if (data.length > len) {
				return -1;
			}
			System.arraycopy(data, 0, buf, 0, data.length);
			return data.length;
		} catch (IOException | ArrayIndexOutOfBoundsException e) {
			return -1;
		}
	}

	public synchronized void ToImageClose() {
		mImages = new File[0];
	}
}
