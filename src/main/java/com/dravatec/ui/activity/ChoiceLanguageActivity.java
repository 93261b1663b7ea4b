package com.dravatec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravatec.ui.base.BaseTitleActivity;
import com.dravatec.ui.customview.TitleBar;
import com.dravatec.znc.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * Picks the app's language. The choice is kept, and the app starts again from its main screen in
 * that language; every screen wraps its context with wrapLanguage.
 */
public class ChoiceLanguageActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final String PREFS_NAME = "settings";
	private static final String KEY_LANGUAGE = "language";
	/** Matched by index with R.array.language_names. */
	private static final String[] LANGUAGES = {"zh", "en"};

	/**
	 * @return base in the kept language, or base itself when none was chosen
	 */
	public static Context wrapLanguage(Context base) {
		String language = base.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString(KEY_LANGUAGE, null);
		if (language == null) {
			return base;
		}
		Configuration config = new Configuration(base.getResources().getConfiguration());
		config.setLocale(new Locale(language));
		return base.createConfigurationContext(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChoiceList(R.array.language_names,
				Arrays.asList(LANGUAGES).indexOf(getResources().getConfiguration().getLocales().get(0).getLanguage()), this);
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle(getResources().getString(R.string.about_language_text));
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.orange_backarrow, 0, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putString(KEY_LANGUAGE, LANGUAGES[position]).commit();
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_left_imagebutton) {
			finish();
		}
	}
}
