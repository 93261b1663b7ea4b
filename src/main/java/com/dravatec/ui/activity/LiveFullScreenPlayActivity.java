/*
 * Shows a full-screen live preview from JCarSdk on a SurfaceView, starting the stream and taking a
 * bright-screen wake lock in onResume and undoing both in onPause. The title bar from initTitleBar
 * is shown on resume and hides itself after 10 seconds, and taps on the preview toggle it. The
 * snap button takes a picture on a worker thread, toasts its path through the main-thread handler
 * and asks the media scanner to index the file. The field topbar is set only in initTitleBar, and
 * onResume, onClick, showCtlBar and hidebar all use it.
 */
package com.dravatec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dravatec.jni.JCarSdk;
import com.dravatec.tools.RecordTrack;
import com.dravatec.ui.base.BaseTitleActivity;
import com.dravatec.ui.customview.TitleBar;
import com.dravatec.znc.R;

import java.io.File;

/**
 * 此用于全屏的实况预览 
 */
public class LiveFullScreenPlayActivity extends BaseTitleActivity implements View.OnClickListener
{
	private Context mContext;
	private String TAG = "LiveFullScreenPlayActivity";
	private SurfaceView surface;
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Created when the activity is constructed, on the main thread, so showpath and hidebar always
	 * run on the UI thread even when posted from the snapshot thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Last snapshot path, written by the snapshot thread and set back to null by showpath after it
	 * has been shown.
	 */
	private String imgpath;
	/**
	 * Toasts the path once; because it clears imgpath, a second run before a new snapshot shows
	 * nothing.
	 */
	private Runnable showpath = new Runnable()
	{
		@Override
		public void run()
		{
			if(imgpath != null && imgpath.length()>0)
			{
				Toast.makeText(mContext, imgpath, Toast.LENGTH_SHORT).show();
				imgpath = null;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_live_play_fullscreen);
		initViews();
	}

	private TitleBar topbar;
	
	private void initViews() 
	{
		surface = (SurfaceView) findViewById(R.id.surface);
		surface.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		// If the bar is visible, the pending auto-hide is cancelled and the bar hides at once;
		// otherwise showCtlBar shows it and restarts the 10-second timer.
		switch(v.getId()) {
		case R.id.surface://点击预览画面切换标题栏的显示
			if (topbar.getVisibility()==View.VISIBLE) {
				mHandler.removeCallbacks(hidebar);
				topbar.setVisibility(View.INVISIBLE);
			}else {
				showCtlBar();
			}
			break;
		case R.id.titlebar_left_imagebutton:
			finish();
			break;
		case R.id.titlebar_right_imagebutton://抓拍
			snapShort();
			break;
		}
	}
	
	@Override
	protected void onPause() {
		RecordTrack.d(TAG, "--LiveFullScreenPlayActivity---------- onPause");
		super.onPause();
		// Cancel the auto-hide, stop the stream and release the wake lock, then set it to null so
		// the next onResume builds and acquires a new one.
		mHandler.removeCallbacks(hidebar);
		JCarSdk.getInstance().ToStopLive();
		if (mWakeLock!=null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	@Override
	protected void onResume() {
		RecordTrack.d(TAG, "--LiveFullScreenPlayActivity---------- onResume");
		super.onResume();
		showCtlBar();
		surface.setBackgroundColor(Color.TRANSPARENT);//设置为透明色
		
		JCarSdk.getInstance().ToStartLive(surface);
		// The lock is only created when none is held, so repeated resumes don't stack
		// acquisitions.
		if (mWakeLock == null) {  
	        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);   
	        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "locktag");  
	        if (mWakeLock != null) {  
	            mWakeLock.acquire();  
	        }  
	    }  
	}
	
	private void snapShort()
	{
		new Thread()
		{
			@Override
			public void run()
			{
				// Runs on a worker thread; the toast goes back through mHandler, which was created
				// on the main thread.
				// The toast clears imgpath on the main thread, so this thread keeps its own copy.
				String path = JCarSdk.getInstance().ImageSnap();
				imgpath = path;
				// Drop any pending toast first, so rapid snaps leave one toast, 50 ms later,
				// showing the newest path.
				mHandler.removeCallbacks(showpath);
				mHandler.postDelayed(showpath, 50);
				if(path != null)
				{
					Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri=Uri.fromFile(new File(path));
					intent.setData(uri);
					mContext.sendBroadcast(intent);
				}
				RecordTrack.e(TAG,"--liveFullPlay-2--snap="+imgpath);
			}
		}.start();
	}
	
	private Runnable hidebar = new Runnable() {
		
		@Override
		public void run() {
			topbar.setVisibility(View.INVISIBLE);
		}
	};
	
	/**
	 * Each call cancels the pending hide and schedules a new one 10*1000 = 10 000 ms later, so
	 * showing the bar always restarts the full 10 seconds.
	 */
	private void showCtlBar()
	{
		mHandler.removeCallbacks(hidebar);
		if (topbar.getVisibility()==View.INVISIBLE) {
			topbar.setVisibility(View.VISIBLE);
		}
		mHandler.postDelayed(hidebar, 10*1000);
		
	}
	
	@Override
	protected void initTitleBar(TitleBar titleBar) 
	{
		titleBar.setBgColor(getResources().getColor(R.color.orange_yellow_alpha_30));
		titleBar.setCenterTitle(getResources().getString(R.string.fragment_recorder_preview_title_text));
		titleBar.setCenterTextColor(getResources().getColor(R.color.white));
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.orange_backarrow, 
				0, this);
		titleBar.setRightImageButton(R.drawable.transparent, R.drawable.btn_snap,
				0, this);
		// The snap button gets a fixed 60 x 42 size; layout params are in pixels.
		ViewGroup.LayoutParams layoutParams=titleBar.getRightImageButton(). getLayoutParams();
		layoutParams.width=60;
		layoutParams.height=42;
		titleBar.getRightImageButton().setLayoutParams( layoutParams);
		this.topbar = titleBar;
	}
}
