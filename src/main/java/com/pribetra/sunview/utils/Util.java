package com.pribetra.sunview.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's storage paths. SplashActivityPre.initStorage sets rootPath and the paths under it
 * again when the splash screen runs; until then every field already holds the same value, worked
 * out here from the application context the same way, so code that runs earlier (the launcher
 * screen reading the app info file, a start from a notification) finds usable paths.
 * Paths ending in '/' are directories meant to be joined with a file name; the others are a
 * directory or a file, as their names say.
 */
public class Util {
    public static String rootPath = defaultRootPath();

    // Set again by SplashActivityPre.initStorage
    public static String takePhotoPath = rootPath + "/TakePhoto/";
    public static String cropPhotoPath = rootPath + "/CropPhoto/";
    public static String RQPhotoPath = rootPath + "/RQPhoto";
    public static String faceLibraryListImgPath = rootPath + "/FaceImg";
    public static String deviceChannaleIconPath = rootPath + "/ChannelIcon/";
    public static String deviceChannaleIconPath1 = rootPath + "/ChannelIcon";
    public static String AlarmImgPath = rootPath + "/AlarmImgPath";
    public static String upgradePackage = rootPath + "/UpgradePackage";
    public static String notificationImgPath = rootPath + "/NotificationImg";
    public static String deviceFaceImage = rootPath + "/DeviceFaceImage";
    public static String deviceFaceSearchImage = rootPath + "/DeviceFaceSearchImage";
    public static String detectFaceImgPath = rootPath + "/DetectFaceImg/";
    public static String PhotoAlbum = rootPath + "/DetectFaceImg/";
    public static String strPath = rootPath + "/PhotoAlbum/";
    public static String downloadVideo = rootPath + "/DownloadVideo/";

    // Set only here. The directories are the root itself, which always exists, so the device,
    // group, alarm and app info files can be written before any directory is made.
    public static String devicePath = rootPath;//DeviceList.json, DeleteDeviceList.json, DownloadInfo.json ...
    public static String groupPath = rootPath;//GroupJson.json
    public static String alarmDeviceFilePath = rootPath;//AlarmDevice.db
    public static String appInfoFilePath = rootPath;//appInfoFile.json
    public static String appPlatformDeviceInfoFilePath = rootPath + "/AppPlatformDeviceList.json";
    public static String appPlatformGroupInfoFilePath = rootPath + "/AppPlatformGroupJson.json";
    public static String appPlatformSubUserGroupFilePath = rootPath + "/AppPlatformSubUserGroupJson.json";
    public static String appPlatformLimitsInfoFilePath = rootPath + "/AppPlatformLimits.json";
    public static String liveBaseBottomLise = rootPath + "/LiveBaseBottomList.json";

    /**
     * The app-specific external files directory, or the internal files directory when there is no
     * external storage (the choice initStorage makes).
     */
    private static String defaultRootPath() {
        Context context = com.blankj.utilcode.util.Utils.getApp();
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            return context.getFilesDir().getAbsolutePath();
        }
        return externalFilesDir.toString();
    }
}
