/*
 * Builds absolute paths for each app directory by joining the external storage root with the
 * relative paths in ConstantVar, and creates any directory that is missing. It keeps the results
 * in public static fields for other code to read. The path fields stay null until checkImgDir
 * runs, so it must be called before they are used. It also holds process-wide flags; for example,
 * AboutActivity reads isNeedUpdateApp.
 */
package com.dravatec.tools;

import android.os.Environment;

import com.dravatec.constants.ConstantVar;

import java.io.File;

public class IcarFiles {


    public static String SmallImagesPath;
    public static String ImagesPath;
    public static String VideosPath;
    public static String UpgradePath;
    public static String CachedPath;
    public static String MapsCachedPath;
    public static String GpsDataPath;

	/**
	 * These flags start false and are shared by every reader in the process.
	 */
	public static boolean isNeedUpdateVideoList;
	public static boolean isNeedUpdateApp;
	public static boolean isMute;

    /**
     * Example: with the root "/storage/emulated/0", ImagesPath becomes
     * "/storage/emulated/0/LaiBen/picture/". mkdirs also creates the parent /LaiBen/ on the first
     * call. If creation fails, the path field is still set.
     */
    public static void checkImgDir() {
        String rootPath = Environment.getExternalStorageDirectory().toString();

        SmallImagesPath = rootPath + ConstantVar.Icar_SmallImages;
        File small = new File(SmallImagesPath);
        if (!small.exists()) {
            small.mkdirs();
        }

        ImagesPath = rootPath + ConstantVar.Icar_Images;
        File image = new File(ImagesPath);
        if (!image.exists()) {
            image.mkdirs();
        }

        VideosPath = rootPath + ConstantVar.Icar_Videos;
        File video = new File(VideosPath);
        if (!video.exists()) {
            video.mkdirs();
        }

        UpgradePath= rootPath+ConstantVar.Icar_Upgrade;
        File up= new File(UpgradePath);
        if(!up.exists()){
            up.mkdirs();
        }

        CachedPath=rootPath+ConstantVar.Icar_Cached;
        File cached= new File(CachedPath);
        if(!cached.exists()){
            cached.mkdirs();
        }

        MapsCachedPath=rootPath+ConstantVar.Icar_MapsCached;
        File map=new File(MapsCachedPath);
        if(!map.exists()){
            map.mkdirs();
        }

        GpsDataPath=rootPath+ConstantVar.Icar_GpsData;
        File gps=new File(GpsDataPath);
        if(!gps.exists()){
            gps.mkdirs();
        }
        // Only GpsDataPath is logged, after all seven directories have been checked.
        RecordTrack.d("IcarFiles", "GpsDataPath=" + GpsDataPath);
    }
}
