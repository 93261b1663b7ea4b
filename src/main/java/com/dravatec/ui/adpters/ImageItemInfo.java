package com.dravatec.ui.adpters;

/**
 * A picture of the album: its id and index on the camera or in the folder listing, its file name
 * and its local path.
 */
public class ImageItemInfo {
	public int id;
	public int index;
	public String Name;
	public String url;
}
