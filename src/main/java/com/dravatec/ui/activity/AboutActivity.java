/*
 * Shows the About screen: the app version name, a rounded launcher icon, and an update status line
 * whose text and color depend on IcarFiles.isNeedUpdateApp. The activity itself handles clicks for
 * the language row, the speed-unit row and the title bar's back button, telling them apart by view
 * id. The first two rows open their own settings activities, and the back button finishes the
 * screen. onCreate inflates the layout before initView, because findViewById needs the inflated
 * views.
 */
package com.dravatec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravatec.tools.IcarFiles;
import com.dravatec.tools.drawable.RoundDrawable;
import com.dravatec.ui.base.BaseTitleActivity;
import com.dravatec.ui.customview.TitleBar;
import com.dravatec.znc.R;

//关于我们界面
public class AboutActivity extends BaseTitleActivity implements View.OnClickListener{
	private final static String Tag="AboutActivity";
	
	private LinearLayout appUpdataBut,languageBut,velocityUnitBut;
	private TextView appUpdataText,appVersoinText;
	private ImageView mlogo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
	}
	
	/**
	 * This must run after setContentView, or every findViewById here returns null and the
	 * setOnClickListener calls throw.
	 */
	private void initView(){
		appVersoinText=(TextView)findViewById(R.id.about_app_versoin_text);
		appUpdataBut=(LinearLayout)findViewById(R.id.about_app_versoin_updata_layout);
		appUpdataText=(TextView)findViewById(R.id.about_app_versoin_updata_text);
        languageBut=(LinearLayout)findViewById(R.id.about_language_layout);
        velocityUnitBut=(LinearLayout)findViewById(R.id.about_velocity_unit_layout);

		appUpdataBut.setOnClickListener(this);
        languageBut.setOnClickListener(this);
        velocityUnitBut.setOnClickListener(this);
		appVersoinText.setText(getAppVersion(this));
		mlogo=(ImageView)findViewById(R.id.about_app_logo);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        RoundDrawable drawable = new RoundDrawable(getResources(), bmp);
        // The corner radius value 30.0f is passed to RoundDrawable, which is then set as the
        // logo's background rather than its image.
        drawable.setRadius(30.0f);
        mlogo.setBackground(drawable);

		// The flag is read only once, when the screen is built, so a later change shows only after
		// the activity is recreated.
		if(IcarFiles.isNeedUpdateApp){
			appUpdataText.setText(getResources().getString(R.string.about_me_app_version_text2));
			appUpdataText.setTextColor(getResources().getColor(R.color.red));
		}else{
			appUpdataText.setText(getResources().getString(R.string.about_me_app_version_text1));
			appUpdataText.setTextColor(getResources().getColor(R.color.black));
		}
	}
	
	@Override
	protected void initTitleBar(TitleBar titbar) {
		titbar.setCenterTitle(getResources().getString(R.string.about_me_title_text));
		// Passing this as the listener sends back-button clicks to onClick under
		// titlebar_left_imagebutton.
		titbar.setLeftImageButton(R.drawable.transparent, R.drawable.orange_backarrow,0, this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Any clicked view whose id has no case here falls through to default and does nothing.
		switch (v.getId()) {
            case R.id.about_language_layout:
                intent=new Intent(this,ChoiceLanguageActivity.class);
                startActivity(intent);
                break;
            case R.id.about_velocity_unit_layout:
                intent=new Intent(this,ChoiseVelocityUnitActivity.class);
                startActivity(intent);
                break;
			case R.id.titlebar_left_imagebutton:
				finish();
				break;
			default:
				break;
		}
	}
	
	//获取应用程序的版本号
	private  String getAppVersion(Context context) {
		try {
			// versionName comes from the manifest. If the lookup throws, for example with
			// NameNotFoundException, the method returns "1.0.0" instead.
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			return pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "1.0.0";
	}

	public void AppCheckUpdata(){
	}

}
