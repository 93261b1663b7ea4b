/*
 * Lists the names of the GPS data files held in GpsFiles' shared list, with an empty view shown
 * when there are none.
 */
package com.dravatec.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravatec.tools.GpsFiles;
import com.dravatec.znc.R;

/**
 * The Travel notes tab: the GPS data files that GpsFiles listed, by name.
 */
public class TravelNotesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_travel_notes, container, false);
		ListView list = (ListView) view.findViewById(R.id.travel_notes_list);
		list.setEmptyView(view.findViewById(R.id.travel_notes_empty));
		// The adapter wraps the shared list itself, so its rows are whatever initGpsFilesList last
		// loaded.
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, GpsFiles.GpsFilesList));
		return view;
	}
}
