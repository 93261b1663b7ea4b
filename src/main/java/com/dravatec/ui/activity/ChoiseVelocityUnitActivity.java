/*
 * Lets the user pick the speed unit from a single-choice list. The row position is stored as an
 * int in the same settings preferences file that the language choice uses, and the stored position
 * is marked when the screen opens.
 */
package com.dravatec.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravatec.ui.base.BaseTitleActivity;
import com.dravatec.ui.customview.TitleBar;
import com.dravatec.znc.R;

/**
 * Picks the speed unit, km/h (0) or mph (1), kept under KEY_VELOCITY_UNIT; the kept one is marked.
 */
public class ChoiseVelocityUnitActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final String KEY_VELOCITY_UNIT = "velocity_unit";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With nothing stored yet, the first row, km/h, is marked.
		setChoiceList(R.array.velocity_unit_names,
				getSharedPreferences(ChoiceLanguageActivity.PREFS_NAME, MODE_PRIVATE).getInt(KEY_VELOCITY_UNIT, 0), this);
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle(getResources().getString(R.string.about_velocity_unit_text));
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.orange_backarrow, 0, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only saves the choice; the screen stays open until the back button finishes it.
		getSharedPreferences(ChoiceLanguageActivity.PREFS_NAME, MODE_PRIVATE).edit().putInt(KEY_VELOCITY_UNIT, position).commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_left_imagebutton) {
			finish();
		}
	}
}
