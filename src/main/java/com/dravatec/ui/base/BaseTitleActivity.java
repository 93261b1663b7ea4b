package com.dravatec.ui.base;

import android.app.Activity;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravatec.ui.activity.ChoiceLanguageActivity;
import com.dravatec.ui.customview.TitleBar;
import com.dravatec.znc.R;

/**
 * A screen whose layout holds a TitleBar with the id titlebar. initTitleBar gets it as soon as
 * the layout is set, so a screen's bar is ready before onResume.
 */
public abstract class BaseTitleActivity extends Activity {

	protected abstract void initTitleBar(TitleBar titleBar);

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ChoiceLanguageActivity.wrapLanguage(newBase));
	}

	/**
	 * Shows the layout activity_choice_list: a single-choice list of the names, with
	 * checkedPosition marked and taps sent to listener.
	 */
	protected void setChoiceList(int namesRes, int checkedPosition, AdapterView.OnItemClickListener listener) {
		setContentView(R.layout.activity_choice_list);
		ListView list = (ListView) findViewById(R.id.choice_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
				getResources().getStringArray(namesRes)));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setItemChecked(checkedPosition, true);
		list.setOnItemClickListener(listener);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initTitleBar((TitleBar) findViewById(R.id.titlebar));
	}
}
