/*
 * Drives the About screen and the screens around it under Robolectric, starting from the main
 * screen's Personal tab. It checks the version and update texts, the rounded logo, the language
 * and speed unit choices, and the help page. Each hop follows the intent that the previous screen
 * actually started.
 */
package com.dravatec.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatec.tools.IcarFiles;
import com.dravatec.znc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@After
	public void noUpdate() {
		// isNeedUpdateApp is static, so a test that sets it must not leave it on for the next
		// test.
		IcarFiles.isNeedUpdateApp = false;
	}

	private static <T extends Activity> T startNext(Activity from, Class<T> type) {
		// Fails unless the last screen started the expected class, then builds that screen from
		// the same intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the Personal tab's row rowId and starts the screen that it opens. */
	private static <T extends Activity> T openFromPersonalTab(int rowId, Class<T> type) {
		MainActivity main = MainActivityTest.start(PackageManager.PERMISSION_GRANTED);
		MainActivityTest.showTab(main, 3);
		main.findViewById(rowId).performClick();
		return startNext(main, type);
	}

	private static void assertBackCloses(Activity activity) {
		activity.findViewById(R.id.titlebar_left_imagebutton).performClick();
		assertTrue(activity.isFinishing());
	}

	/** Checks which choice the screen marks, then taps the one at position. */
	private static void assertMarkedThenPick(Activity screen, int marked, int position) {
		ListView list = (ListView) screen.findViewById(R.id.choice_list);
		assertEquals(marked, list.getCheckedItemPosition());
		// performItemClick runs the screen's OnItemClickListener with this position; the listeners
		// under test do not use the null view.
		list.performItemClick(null, position, position);
	}

	private static TextView newAboutsUpdateText() {
		return (TextView) Robolectric.setupActivity(AboutActivity.class).findViewById(R.id.about_app_versoin_updata_text);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aboutShowsTheVersionTheUpdateTextAndARoundedLogo() {
		AboutActivity about = openFromPersonalTab(R.id.personal_about, AboutActivity.class);
		assertEquals("1.0.0", ((TextView) about.findViewById(R.id.about_app_versoin_text)).getText().toString());
		TextView update = (TextView) about.findViewById(R.id.about_app_versoin_updata_text);
		assertEquals("Up to date", update.getText().toString());
		assertEquals(Color.BLACK, update.getCurrentTextColor());

		Drawable logo = about.findViewById(R.id.about_app_logo).getBackground();
		// Draws the logo into an 80x80 bitmap. Pixel (1,1) lies outside a rounded corner and stays
		// transparent, while (40,1) on the top edge is painted.
		Bitmap drawn = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		logo.setBounds(0, 0, 80, 80);
		logo.draw(new Canvas(drawn));
		assertEquals(0, Color.alpha(drawn.getPixel(1, 1)));
		assertEquals(0xFFFF9800, drawn.getPixel(40, 1));
		assertBackCloses(about);

		// A new About screen is built after the flag changes; the one already open is not read
		// again.
		IcarFiles.isNeedUpdateApp = true;
		update = newAboutsUpdateText();
		assertEquals("A new version is available", update.getText().toString());
		assertEquals(Color.RED, update.getCurrentTextColor());
	}

	@Test
	public void pickedLanguageSwitchesTheTabNamesAndAboutsTexts() {
		AboutActivity about = openFromPersonalTab(R.id.personal_about, AboutActivity.class);
		about.findViewById(R.id.about_language_layout).performClick();
		ChoiceLanguageActivity language = startNext(about, ChoiceLanguageActivity.class);
		// The English row, index 1, is marked at first. Picking row 0 stores zh, and both the
		// restarted main screen and a new About screen come up in Chinese.
		assertMarkedThenPick(language, 1, 0);
		assertEquals("记录仪", MainActivityTest.tabName(startNext(language, MainActivity.class), 0));
		assertEquals("已是最新版本", newAboutsUpdateText().getText().toString());

		// wrapLanguage now gives the configuration zh, so a new language screen marks row 0, and
		// picking row 1 brings English back.
		language = Robolectric.setupActivity(ChoiceLanguageActivity.class);
		assertMarkedThenPick(language, 0, 1);
		assertEquals("Recorder", MainActivityTest.tabName(startNext(language, MainActivity.class), 0));
		assertBackCloses(language);
	}

	@Test
	public void chosenSpeedUnitIsStillMarkedWhenTheScreenOpensAgain() {
		AboutActivity about = openFromPersonalTab(R.id.personal_about, AboutActivity.class);
		about.findViewById(R.id.about_velocity_unit_layout).performClick();
		ChoiseVelocityUnitActivity unit = startNext(about, ChoiseVelocityUnitActivity.class);
		// Nothing is kept yet, so km/h (0) is marked. Picking mph saves 1, which a new screen
		// marks again.
		assertMarkedThenPick(unit, 0, 1);
		assertBackCloses(unit);
		assertMarkedThenPick(Robolectric.setupActivity(ChoiseVelocityUnitActivity.class), 1, 0);
	}

	@Test
	public void helpOpensFromThePersonalTab() {
		QuestionAnswerActivity help = openFromPersonalTab(R.id.personal_question_answer, QuestionAnswerActivity.class);
		ArrayList<View> shown = new ArrayList<View>();
		help.getWindow().getDecorView().findViewsWithText(shown, "Help", View.FIND_VIEWS_WITH_TEXT);
		help.getWindow().getDecorView().findViewsWithText(shown, "join the camera's WiFi", View.FIND_VIEWS_WITH_TEXT);
		// Both lookups add to one list, which must end with two views.
		assertEquals(2, shown.size());
		assertBackCloses(help);
	}
}
