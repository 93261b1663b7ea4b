/*
 * Shared constants for the app: directory paths relative to a storage root, file suffixes, map
 * service keys, and integer codes for video resolution, Wi-Fi connection state, device capability
 * indexes, and several sensitivity, volume, voltage, parking and file-type settings. Only
 * mEnableHwDecode is mutable. The rest are compile-time values read by other classes, such as
 * IcarFiles, which appends the paths to the external storage root.
 */
package com.dravatec.constants;

public class ConstantVar {
	
	/**
	 * Every Icar_ path starts and ends with a slash, so it can be appended straight to a root
	 * string with no separator, and a file name can be appended after it.
	 */
	public static final String Icar_RootDir="/LaiBen/";
	/**
	 * Names that start with a dot, like .thumbpic, .upgrade and .cached, are hidden by common
	 * Unix-style file listings, unlike picture, video, MapCached and GpsData.
	 */
	public static final String Icar_SmallImages="/LaiBen/.thumbpic/";
	public static final String Icar_Images="/LaiBen/picture/";
	public static final String Icar_Videos="/LaiBen/video/";
	public static final String Icar_Upgrade="/LaiBen/.upgrade/";
	public static final String Icar_Cached="/LaiBen/.cached/";
	public static final String Icar_MapsCached = "/LaiBen/MapCached/";
	public static final String Icar_GpsData = "/LaiBen/GpsData/";
	
	public static final String Suffix_Image=".jpg";
	public static final String Suffix_Video=".mp4";

	public static final String GaoDeAndroidKey="YOUR_GAODE_ANDROID_KEY";
	public static final String GaoDeWebKey="YOUR_GAODE_WEB_KEY";



	/**
	 * Resolution codes run from 0 to 3, in ascending order of frame height.
	 */
	public static final int VIDEO_SIZE_720P=0;
	public static final int VIDEO_SIZE_1080P=1;
	public static final int VIDEO_SIZE_1296P=2;
	public static final int VIDEO_SIZE_1440P=3;


	public static final int CONN_STATE_SUSS=0;	//当前WIFI连接成功
	public static final int CONN_STATE_NOWIFI=1;	//没有打开WIFI
	public static final int CONN_STATE_NOTCONN=2;	//当前WIFI没有连接
	public static final int CONN_STATE_INVALIDWIFI=3;	//WIFI信号不安全



	//各能力位索引id定义
	public static final int DEV_CAP_MUS_WEL=0;

	/**
	 * The capability indexes run from 0 to 12 with no gaps, so a lookup by index needs at least 13
	 * positions.
	 */
	public static final int DEV_CAP_GSENSOR=1;		//支持gsensor设置
	public static final int DEV_CAP_REC_RESOLUTION=2;    //支持录制分辨率的设置
	public static final int DEV_CAP_SD_FORMAT=3;   //支持SD卡格式化
	public static final int DEV_CAP_WIFI_PW=4;	//支持WIFI密码修改
	public static final int DEV_CAP_ADAS=5;	//支持ADAS功能
	public static final int DEV_CAP_PARK_MODE=6;	//支持停车模式
	public static final int DEV_CAP_MOTION_DET=7;	//支持移动侦测功能
	public static final int DEV_CAP_SPEAKER_VOL=8;	//支持喇叭音量设置
	public static final int DEV_CAP_ELEDOG = 9;//电子狗能力
	public static final int DEV_CAP_PILAOJIASHI = 10;//疲劳驾驶
	public static final int DEV_CAP_PARKMODE_V2 = 11; //新一代停车模式
	public static final int DEV_CAP_BAT_VOLTAGE_FUNC = 12; //电池欠压保护设置

	/**
	 * The G-sensor, motion-detection and ADAS levels share one scale: 0 is off and 1 to 3 go from
	 * low to high.
	 */
	public static final int GSENSOR_LEVEL_CLOSE=0;
	public static final int GSENSOR_LEVEL_LOW=1;
	public static final int GSENSOR_LEVEL_MIDDLE=2;
	public static final int GSENSOR_LEVEL_HIGH=3;

	public static final int MOTION_DET_LEVEL_CLOSE=0;
	public static final int MOTION_DET_LEVEL_LOW=1;
	public static final int MOTION_DET_LEVEL_MIDDLE=2;
	public static final int MOTION_DET_LEVEL_HIGH=3;

	public static final int ADAS_LEVEL_CLOSE=0;
	public static final int ADAS_LEVEL_LOW=1;
	public static final int ADAS_LEVEL_MIDDLE=2;
	public static final int ADAS_LEVEL_HIGH=3;

	/**
	 * The speaker volume has five steps, 0 to 4, one more than the other level scales, and 0 means
	 * mute.
	 */
	public static final int SPEAKER_VOL_LEVEL_MUTE = 0;
	public static final int SPEAKER_VOL_LEVEL_LOW=1;
	public static final int SPEAKER_VOL_LEVEL_MIDDLE=2;
	public static final int SPEAKER_VOL_LEVEL_HIGH=3;
	public static final int SPEAKER_VOL_LEVEL_HIGHEST=4;

	/**
	 * Only two low-voltage protection options exist, codes 0 and 1.
	 */
	public static final int BAT_LOW_VOLTAGE_116V_236V = 0;
	public static final int BAT_LOW_VOLTAGE_118V_238V = 1;

	/**
	 * This is the only non-final field, so any code can change it at runtime and every later read
	 * sees the new value; it starts at 1.
	 */
	public static int mEnableHwDecode=1;

	/**
	 * Codes 0 to 3 are recording durations, while 4 means recording without a time limit.
	 */
	public static final int PARKMODE2_REC_TIME_15min = 0;//15分钟
	public static final int PARKMODE2_REC_TIME_1hour = 1;//1小时
	public static final int PARKMODE2_REC_TIME_8hour = 2;//8小时
	public static final int PARKMODE2_REC_TIME_24hour = 3;//24小时
	public static final int PARKMODE2_REC_TIME_alwayrec = 4;//全时录制

	/**
	 * The file-type codes start at 1, not 0 like the other code sets in this class.
	 */
	public static final int REC_FILE_TYPE_NORMAL = 1; //普通录像文件
	public static final int REC_FILE_TYPE_GSENSOR = 2; //重力事件录像文件

}
