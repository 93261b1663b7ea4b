package com.dravatec.ui.base;

import android.app.Activity;
import android.content.Context;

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

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initTitleBar((TitleBar) findViewById(R.id.titlebar));
	}
}
