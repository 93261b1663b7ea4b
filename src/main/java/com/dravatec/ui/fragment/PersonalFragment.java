/*
 * Shows the Personal tab's layout and opens About or the help screen when its rows are tapped,
 * with the fragment as the click listener for both rows.
 */
package com.dravatec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravatec.ui.activity.AboutActivity;
import com.dravatec.ui.activity.QuestionAnswerActivity;
import com.dravatec.znc.R;

/**
 * The Personal tab: rows that open About and the help page.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal, container, false);
		view.findViewById(R.id.personal_about).setOnClickListener(this);
		view.findViewById(R.id.personal_question_answer).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.personal_about) {
			startActivity(new Intent(getActivity(), AboutActivity.class));
		} else {
			startActivity(new Intent(getActivity(), QuestionAnswerActivity.class));
		}
	}
}
