/*
 * Runs the splash screen: it asks for storage permissions (media and notification permissions on
 * Android 13 and above), and two seconds after a grant it decides where the app goes. On the first
 * launch it clears the first-open flag and opens HomeActivity. On later launches, a user whose
 * type is not 1 and whose last login LoginUtils.differDay flags against a 14-day limit is logged
 * out on the Flutter side and sent to the Flutter login page; everyone else goes to HomeActivity.
 * The activity must pass its permission results to requestPermissionsResult and call onDestroy so
 * a pending jump is cancelled. initStorage separately fills the shared path fields on Util and
 * prepares those directories.
 */
package com.pribetra.sunview.mvp.presenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.SplashActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.flutter.methodcall.LoginMethodCall;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.mvp.view.SplashActivityInterface;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.LoginUtils;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.utils.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SplashActivityPre {

	/**
	 * Used on Android 13 (TIRAMISU) and above; the array below is used on earlier versions.
	 */
	private static String[] requestPermissions13 = {
			Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS };
	private static String[] requestPermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };
	
	/**
	 * The handler is bound to the main looper, so the delayed routing runs on the UI thread;
	 * onDestroy empties it so a finished splash never starts another screen.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private SplashActivityInterface mSplashActivityInterface;
	private SplashActivity splashActivity;
	
	/**
	 * Callback handed to PermissionUtils; requestCode is ignored and every grant leads to the same
	 * 2000 ms delayed routing.
	 */
	private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
		@Override
		public void onPermissionGranted(int requestCode) {
			mHandler.postDelayed(() -> {					
					// The stored flag is cleared here, so the next launch takes the login-age
					// branch.
					if (isFirstOpenApp) {//首次安装打开
						LoginUtils.changeFistOpenApp();
						jumpHomeActivity();
					}else {
						//记录上次登录的时间，判断如果超过制定时间弹出提示
						AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getMemoryAppInfo();
						//开箱用户不需要弹出提示
						if (appSettingInfo.getUserType() != 1) {
							int time = 14;//自定义超时天数
							// The stored login time and the 14-day limit go to differDay; true
							// sends the user to the Flutter login page instead of home.
							if (LoginUtils.differDay(appSettingInfo.getInviewUser().getLoginTime(),time)) {
								//通知flutter用户超时退出登录
                                LoginMethodCall.userLoginOutPub();
								// Passed to the Flutter login page as its route arguments.
								Map<String, Object> params = new HashMap<>();
								params.put("isSkip", 1);

								// The page opens as a non-opaque route, and a random uniqueId
								// makes every opening a separate page instance.
								FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
										.pageName("/me/cloud_account_login")
										.arguments(params)
										.opaque(false)
										.uniqueId(UUID.randomUUID().toString())
										.build();
								FlutterBoost.instance().open(options);
								// The splash is finished after the Flutter page opens, so Back
								// does not return to it.
								splashActivity.finish();
							}else {
								jumpHomeActivity();
							}
						}else {
							jumpHomeActivity();
						}
					}
			}, 2000);
		}
	};
	
	//是否安装启动app，true安装app
	private boolean isFirstOpenApp;
	
	public SplashActivityPre(SplashActivity splashActivity,SplashActivityInterface mSplashActivityInterface) {
		super();
		this.mSplashActivityInterface = mSplashActivityInterface;
		this.splashActivity = splashActivity;
		// Read once here; the delayed callback uses this cached value even after changeFistOpenApp
		// has run.
		isFirstOpenApp = LoginUtils.isFistOpenApp();
	}

	/**
	 * 申请多个权限并监听事件
	 *
	 */
	public void requestMultiPermissions(SplashActivity splashActivity) {
		// TIRAMISU is API level 33, the same split used in requestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			PermissionUtils.requestMultiPermissions(splashActivity,mPermissionGrant,requestPermissions13);
		}else {
			PermissionUtils.requestMultiPermissions(splashActivity,mPermissionGrant,requestPermissions);
		}
	}
	
	/**
	 * 跳转homeactivity
	 */
	private void jumpHomeActivity() {
		Intent intent = new Intent(splashActivity, HomeActivity.class);
		splashActivity.startActivity(intent);
		splashActivity.finish();
	}
	
	public void onDestroy() {
		// A null token removes every pending callback, including the two-second routing task.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	public void requestPermissionsResult(SplashActivity splashActivity, int requestCode, String[] permissions, int[] grantResults) {
		if (permissions.length != 0) {
			// Only the first permission and first result are checked, and an empty result array
			// counts as a denial. A denied storage or media permission ends the process with
			// System.exit(0).
			if (grantResults.length <= 0 ||
					grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				//权限拒绝之后退出应用
				//13以上用媒体权限
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (permissions[0].equals(Manifest.permission.READ_MEDIA_IMAGES) ||
							permissions[0].equals(Manifest.permission.READ_MEDIA_AUDIO) ||
							permissions[0].equals(Manifest.permission.READ_MEDIA_VIDEO)) {
						System.exit(0);
						return;
					}
				}else {
					if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
							permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
						System.exit(0);
						return;
					}
				}
			}

			// A result is forwarded to PermissionUtils with mPermissionGrant only when its first
			// permission belongs to the version's listed group; other results are dropped.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				if (permissions[0].equals(Manifest.permission.READ_MEDIA_IMAGES) ||
						permissions[0].equals(Manifest.permission.READ_MEDIA_AUDIO) ||
						permissions[0].equals(Manifest.permission.READ_MEDIA_VIDEO)) {
					PermissionUtils.requestPermissionsResult(splashActivity,
							requestCode,
							permissions,
							grantResults,
							mPermissionGrant);
				}
			}else {
				if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
				permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
					PermissionUtils.requestPermissionsResult(splashActivity,
							requestCode,
							permissions,
							grantResults,
							mPermissionGrant);
				}
			}
		}
	}

	public void initStorage(){
		try {
			String  rootDir = null;
			// Root is the app's external files directory, or the internal files directory when
			// getExternalFilesDir returns null. For example, root "/r" gives takePhotoPath
			// "/r/TakePhoto/".
			File externalFilesDir = MyApplication.getContext().getExternalFilesDir(null);
			if (externalFilesDir == null) {
				rootDir = MyApplication.getContext().getFilesDir().getAbsolutePath();
			} else {
				rootDir = externalFilesDir.toString();
			}
			// These static Util fields are shared app-wide, so this method must run before any
			// code reads them.
			Util.rootPath = rootDir;
			Util.takePhotoPath = Util.rootPath + "/TakePhoto/";
			Util.cropPhotoPath = Util.rootPath + "/CropPhoto/";
			Util.RQPhotoPath = Util.rootPath + "/RQPhoto";
			Util.faceLibraryListImgPath = Util.rootPath + "/FaceImg";
			Util.deviceChannaleIconPath = Util.rootPath + "/ChannelIcon/";
			Util.deviceChannaleIconPath1 = Util.rootPath + "/ChannelIcon";
			Util.AlarmImgPath = Util.rootPath + "/AlarmImgPath";
			Util.upgradePackage = Util.rootPath + "/UpgradePackage";
			Util.notificationImgPath = Util.rootPath + "/NotificationImg";
			Util.deviceFaceImage = Util.rootPath + "/DeviceFaceImage";
			Util.deviceFaceSearchImage = Util.rootPath + "/DeviceFaceSearchImage";
			Util.detectFaceImgPath = Util.rootPath + "/DetectFaceImg/";
			Util.PhotoAlbum = Util.rootPath + "/PhotoAlbum/";

			// strPath names the same directory as PhotoAlbum.
			Util.strPath = Util.rootPath + "/PhotoAlbum/";
			Util.downloadVideo=Util.rootPath + "/DownloadVideo/";
		}catch (Exception e){

		}
		FileUtils.createDirs(Util.upgradePackage);
		// These file paths are not assigned here; they come from Util's existing values.
		FileUtils.getFile(Util.appPlatformDeviceInfoFilePath);
		FileUtils.getFile(Util.appPlatformLimitsInfoFilePath);
		FileUtils.getFile(Util.liveBaseBottomLise);
		FileUtils.createDirs(Util.deviceFaceImage);
		FileUtils.createDirs(Util.deviceFaceSearchImage);
		// Deleting and then recreating empties this directory on every call; AlarmImg, CropPhoto,
		// RQPhoto and NotificationImg are handled the same way, and the other directories keep
		// their contents.
		FileUtils.deleteDirectory(Util.detectFaceImgPath);
		FileUtils.createDirs(Util.detectFaceImgPath);

		FileUtils.deleteDirectory(Util.AlarmImgPath);
		FileUtils.createDirs(Util.AlarmImgPath);

		FileUtils.createDirs(Util.takePhotoPath);
		FileUtils.deleteDirectory(Util.cropPhotoPath);
		FileUtils.createDirs(Util.cropPhotoPath);

		FileUtils.deleteDirectory(Util.RQPhotoPath);
		FileUtils.createDirs(Util.RQPhotoPath);

		FileUtils.deleteDirectory(Util.notificationImgPath);
		FileUtils.createDirs(Util.notificationImgPath);

		FileUtils.createDirs(Util.PhotoAlbum);//创建相册
		FileUtils.createDirs(Util.deviceChannaleIconPath);//布防页面list界面的图标
		FileUtils.createDirs(Util.strPath);// 用于边放边存
		FileUtils.createDirs(Util.downloadVideo);
	}
	
}
