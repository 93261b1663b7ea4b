/*
 * Shows the question-and-answer layout under a title bar whose left back button finishes the
 * activity.
 */
package com.dravatec.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dravatec.ui.base.BaseTitleActivity;
import com.dravatec.ui.customview.TitleBar;
import com.dravatec.znc.R;

public class QuestionAnswerActivity extends BaseTitleActivity implements View.OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_answer);
		initView();
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) 
	{
		titleBar.setCenterTitle(getResources().getString(R.string.question_answer_title_text));
		// This activity is the click listener for the back button, so its taps arrive in onClick.
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.orange_backarrow, 0, this);
	}
	
	private void initView()
	{
	}

	@Override
	public void onClick(View view) 
	{
		// Only the left title-bar button is handled; taps on any other view are ignored.
		switch (view.getId()) {
		case R.id.titlebar_left_imagebutton://標題欄左按鍵
			finish();
			break;

		default:
			break;
		}
	}
}
