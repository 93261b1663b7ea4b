package com.dravatec.ui.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dravatec.ui.activity.ChoiceLanguageActivity;

/**
 * A screen that hosts support fragments, in the language chosen in ChoiceLanguageActivity.
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ChoiceLanguageActivity.wrapLanguage(newBase));
	}
}
