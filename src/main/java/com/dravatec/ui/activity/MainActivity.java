/*
 * Hosts four tab fragments in a MyFragmentTabHost, building each tab from the entries at the same
 * index of cla, tabtag, tabtext and the icon chosen in getTabView. On Android M and later it asks
 * for storage read and write permissions, and only a granted read result creates the image
 * directory and loads the GPS file list. onCreate posts a check-update message after 3 seconds,
 * which MyHandler only logs. Back presses go to fragments first through BackHandlerHelper;
 * otherwise two presses within 2 seconds end the process.
 */
package com.dravatec.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dravatec.tools.GpsFiles;
import com.dravatec.tools.IcarFiles;
import com.dravatec.tools.RecordTrack;
import com.dravatec.ui.base.BaseFragmentActivity;
import com.dravatec.ui.customview.MyFragmentTabHost;
import com.dravatec.ui.customview.fragmentBackHandler.BackHandlerHelper;
import com.dravatec.ui.fragment.PersonalFragment;
import com.dravatec.ui.fragment.PhotoAlbumFragment;
import com.dravatec.ui.fragment.RecorderFragment;
import com.dravatec.ui.fragment.TravelNotesFragment;
import com.dravatec.znc.R;

import junit.framework.Assert;

@SuppressLint("Override")
public class MainActivity extends BaseFragmentActivity
{
	private static final String Tag ="MainActivity";
	private static final int WRITE_REQUEST_CODE = 101;
	private static final int READ_REQUEST_CODE = 102;

	/**
	 * The what value of the delayed message posted in onCreate and matched in MyHandler.
	 */
	static final public int Message_What_App_Check_Updata = 200;
	
	//此三个表用于标识各个Fragment，如改动注意同步!!!!
	public static Class[] cla={RecorderFragment.class, TravelNotesFragment.class, 
			PhotoAlbumFragment.class, PersonalFragment.class };// Relevant management class fragment
	/**
	 * Tab i is built from tabtag[i], cla[i], tabtext[i] and icon case i, so the four lists must
	 * keep the same order and tabtag entries must be unique.
	 */
	private String[] tabtag={"RecorderFragment", "TravelNotesFragment",//标识Fragment的Tag, 不能重复 
			"PhotoAlbumFragment", "PersonalFragment"};// fragment name
	/**
	 * Loaded in onCreate before initView; it needs at least as many entries as tabtag, or
	 * getTabView indexes past its end.
	 */
	private String[]tabtext;// 此id表标识各个tab的名称，同过strings.xml中建立
	
	public MyFragmentTabHost ftabhost;

	private LayoutInflater inflater;// Layout Installer

	private Context mContext;
	private MyHandler	mHandler;
	// mExitTime means double click backout update time required
	private long mExitTime = 0;
	public static boolean updateImageList = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabtext = getResources().getStringArray(R.array.main_activity_fragment_name);
        Assert.assertEquals(tabtag.length, tabtag.length);
        initView();
        permissionsResult();
        RecordTrack.d(Tag,"---MainActivity--Message_What_App_Check_Updata");
	    // mHandler was just created in initView, so the message is posted and handled 3*1000 =
	    // 3000 ms later.
	    if( mHandler != null ){//延时消息做检查更新
    		mHandler.sendEmptyMessageDelayed( Message_What_App_Check_Updata, 3*1000 );
	    }
	}

	/**
	 * Initialize the handler, the inflater and the tab host with its tabs
	 */
	private void initView()
	{
		mContext = this;
		mHandler = new MyHandler();
		inflater = LayoutInflater.from(this);
        ftabhost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        // Fragments for the tabs are placed into the R.id.realtabcontent container through the
        // support fragment manager.
        ftabhost.setup(this,getSupportFragmentManager(),R.id.realtabcontent);
        ftabhost.getTabWidget().setDividerDrawable(null);
        //FragmentTabHost.TabSpec可以帮助设置所有的Tab栏的样式及关联Fragment
        //FTabhost.TabSpec包括Tab标签，Tab图标，Tab层(LayoutParams),内容(Fragment)
		for(int i=0;i<tabtag.length;i++)
        {  	
			//为每一个Tab按钮设置图标、文字和内容
	        //创建一个Tab选项卡
			View tabView = getTabView(i);//返回一个选项卡的view
	        TabHost.TabSpec tabSpec = ftabhost.newTabSpec(tabtag[i]).setIndicator(tabView);
	        //为tabSpec设置内容
	        ftabhost.addTab(tabSpec, cla[i], null);
        }
	}

	/**
	 * Get a Tab View
	 * 
	 */
	@SuppressLint("InflateParams")
	private View getTabView(int index) {
		View view = inflater.inflate(R.layout.activity_main_tabview, null);
		TextView text = (TextView) view.findViewById(R.id.tvtext);
		ImageView tabIcon = (ImageView) view.findViewById(R.id.tabicon);

		text.setText(tabtext[index]);
		text.setTextSize(10);
		// Only indices 0 to 3 get an icon background; any other index leaves the icon empty.
		if (index == 0) {
			tabIcon.setBackgroundResource(R.drawable.selector_tab_recorder_fragment);
		}
		if (index == 1) {
			tabIcon.setBackgroundResource(R.drawable.selector_tab_travelnotes_fragment);
		}
		if (index == 2) {
			tabIcon.setBackgroundResource(R.drawable.selector_tab_photoalbum_fragment);
		}
		if (index == 3) {
			tabIcon.setBackgroundResource(R.drawable.selector_tab_personal_fragment);
		}
		return view;
	}

	@Override
	public void onBackPressed() {
		if (!BackHandlerHelper.handleBackPress(this)) {
			RecordTrack.d("MainActivity","---------MainActivity-------onBackPressed--");
			// mExitTime starts at 0, so the first press always shows the toast and records the
			// time. Presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only show the
			// toast again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(mContext,R.string.confirm_sys_ext, Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler
	{   
		@Override
		public void handleMessage(Message msg) 
		{   
			 if( msg.what == Message_What_App_Check_Updata ){
				 RecordTrack.e("MainActivity","------Message_What_App_Check_Updata---");
			 }
		}
	}
	/**
	 * Intent to modify the selected Fragment
	 *@param index From outside the incoming index selection
	 * */
	public void setChantEssayFragment(int index) {
		RecordTrack.d("MainActivity","---MainActivity--setChantEssayFragment--index="+index);
		// The tab is switched by simulating a click on its tab view, so index must be within the
		// number of tabs added.
		ftabhost.getTabWidget().getChildTabViewAt(index).performClick();
	}

	/**
	 * Check and application permissions
	 */
	private void permissionsResult()
	{
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
			// Request code 1 is the one checked in onRequestPermissionsResult; below M no request
			// is made here, so this path never reaches the directory and GPS setup.
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		RecordTrack.d("ReqPermission","onRequestPermissionsResult,requestCode="+requestCode+", WRITE_REQUEST_CODE="+WRITE_REQUEST_CODE);
		if (requestCode == 1) {//回复1，读写权限回复
			// Only grantResults[0], the read permission, decides the outcome; the write result at
			// index 1 isn't examined.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				IcarFiles.checkImgDir();//目录不存在则创建
				GpsFiles.initGpsFilesList();
				RecordTrack.d("ReqPermission","onRequestPermissionsResult,get permission ok!!!");
			}
			else {
				Toast.makeText(this, "申请读写权限拒绝，请手动打开相关权限!", Toast.LENGTH_SHORT).show();
			}

		}
	}

	// check update
	public void AppCheckUpdata() {

	}

}
