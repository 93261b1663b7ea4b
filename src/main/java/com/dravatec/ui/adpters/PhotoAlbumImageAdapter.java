/*
 * Feeds the album grid from a list of pictures shared with its caller, decoding each one as a
 * reduced bitmap. In select mode each cell shows a check box bound to a set of selected items.
 * Toggling and select all change that set and refresh the grid; delete also removes the files and
 * their list entries, then leaves select mode.
 */
package com.dravatec.ui.adpters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dravatec.tools.RecordTrack;
import com.dravatec.znc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The album grid: each picture scaled down and, in select mode, a check box that tells whether it
 * is selected. The list is the fragment's own, so deleting here drops the items there too.
 */
public class PhotoAlbumImageAdapter extends BaseAdapter {
	private static final String TAG = "PhotoAlbumImageAdapter";
	private static final int THUMB_SIZE = 200;

	private final Context mContext;
	private ArrayList<ImageItemInfo> mImageList;
	/**
	 * Holds the list's own objects. ImageItemInfo keeps identity equality, so two entries with the
	 * same path still count as separate.
	 */
	private final HashSet<ImageItemInfo> mSelected = new HashSet<ImageItemInfo>();
	private boolean mShowSelect;

	public PhotoAlbumImageAdapter(Context context, ArrayList<ImageItemInfo> imageList) {
		mContext = context;
		mImageList = imageList;
	}

	public void updateImageList(ArrayList<ImageItemInfo> imageList) {
		mImageList = imageList;
		// Old selections may not belong to the new list, so they are dropped.
		mSelected.clear();
		notifyDataSetChanged();
	}

	public void onShowSelsect(boolean isFlag) {
		mShowSelect = isFlag;
		mSelected.clear();
		notifyDataSetChanged();
	}

	public void onSelsectAll(boolean isFlag) {
		mSelected.clear();
		if (isFlag) {
			mSelected.addAll(mImageList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Toggles the selection of the picture at position.
	 */
	public void SetPosSelected(int position) {
		ImageItemInfo item = mImageList.get(position);
		// remove returns false when the item was not selected, and that case adds it instead.
		if (!mSelected.remove(item)) {
			mSelected.add(item);
		}
		notifyDataSetChanged();
	}

	/**
	 * Deletes the selected pictures' files, drops them from the list and leaves select mode.
	 */
	public void onDelete() {
		for (ImageItemInfo item : mSelected) {
			// A file that cannot be deleted is only logged; its entry still leaves the list.
			if (!new File(item.url).delete()) {
				RecordTrack.e(TAG, "delete failed: " + item.url);
			}
			mImageList.remove(item);
		}
		onShowSelsect(false);
	}

	@Override
	public int getCount() {
		return mImageList == null ? 0 : mImageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_album_image, parent, false);
		}
		ImageItemInfo item = mImageList.get(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(item.url, options);
		// Decodes at a fraction of the size: a 4000x3000 picture gives 3000 / 200 = 15. Anything
		// under 200 pixels, or a file that cannot be read (outWidth and outHeight -1, so -1 / 200
		// = 0), gives 1.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMB_SIZE);
		options.inJustDecodeBounds = false;
		((ImageView) convertView.findViewById(R.id.item_photo_album_image)).setImageBitmap(BitmapFactory.decodeFile(item.url, options));
		CheckBox check = (CheckBox) convertView.findViewById(R.id.item_photo_album_check);
		check.setVisibility(mShowSelect ? View.VISIBLE : View.GONE);
		check.setChecked(mSelected.contains(item));
		return convertView;
	}
}
