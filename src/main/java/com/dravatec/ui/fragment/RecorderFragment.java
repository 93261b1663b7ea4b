/*
 * Shows the Recorder tab and opens the full-screen live view when its preview is tapped.
 */
package com.dravatec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravatec.ui.activity.LiveFullScreenPlayActivity;
import com.dravatec.znc.R;

/**
 * The Recorder tab: its preview entry opens the camera's live view.
 */
public class RecorderFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recorder, container, false);
		view.findViewById(R.id.fragment_recorder_preview).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// There is no id check because the preview is the only view given this listener.
		startActivity(new Intent(getActivity(), LiveFullScreenPlayActivity.class));
	}
}
