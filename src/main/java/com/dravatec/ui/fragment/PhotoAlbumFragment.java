/*
 * Hosts the album's image fragment as a child and routes the select, select-all and delete
 * buttons, as well as its own resume and pause, to it. It keeps whether select mode is on and
 * whether everything is selected.
 */
package com.dravatec.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravatec.znc.R;

/**
 * The Photo album tab: PhotoAlbumImageFragment under the select, select-all and delete controls,
 * which, like this tab's resume and pause, are handed on to it.
 */
public class PhotoAlbumFragment extends Fragment implements View.OnClickListener {

	private PhotoAlbumImageFragment mImageFragment;
	private View mSelectLayout;
	private boolean mSelecting;
	private boolean mAllSelected;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photo_album, container, false);
		view.findViewById(R.id.photo_album_select).setOnClickListener(this);
		view.findViewById(R.id.photo_album_select_all).setOnClickListener(this);
		view.findViewById(R.id.photo_album_delete).setOnClickListener(this);
		mSelectLayout = view.findViewById(R.id.photo_album_select_layout);
		// A child restored with the fragment state is reused, so a recreated view does not add a
		// second one.
		mImageFragment = (PhotoAlbumImageFragment) getChildFragmentManager().findFragmentById(R.id.photo_album_content);
		if (mImageFragment == null) {
			mImageFragment = new PhotoAlbumImageFragment();
			getChildFragmentManager().beginTransaction().add(R.id.photo_album_content, mImageFragment).commit();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mImageFragment.onCustomResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mImageFragment.onCustomPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_album_select:
			showSelect(!mSelecting);
			break;
		case R.id.photo_album_select_all:
			// Each tap flips between selecting all and selecting none.
			mAllSelected = !mAllSelected;
			mImageFragment.onSelsectAll(mAllSelected);
			break;
		default:
			mImageFragment.onDelete();
			// Leaves select mode after deleting, which also clears the select-all flag.
			showSelect(false);
			break;
		}
	}

	/**
	 * Enters or leaves select mode; select all and delete show only in it.
	 */
	private void showSelect(boolean selecting) {
		mSelecting = selecting;
		// Reset on every entry or exit, so the next select-all tap selects everything.
		mAllSelected = false;
		mSelectLayout.setVisibility(selecting ? View.VISIBLE : View.GONE);
		mImageFragment.onShowSelsect(selecting);
	}
}
