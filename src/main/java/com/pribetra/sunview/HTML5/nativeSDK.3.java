package com.pribetra.sunview.HTML5;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import com.blankj.utilcode.util.LogUtils;
import com.pelnodor.languagelib.LocalLanguageUtils;
import com.pelnodor.languagelib.MultiLanguages;
import com.google.gson.Gson;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.Imagevideo;
import com.pribetra.sunview.bean.custom.ConfigurationMaintenance;
import com.pribetra.sunview.bean.initAppInfo.AppInfo;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.manager.PhotoVideoManager;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.NoticePermissionUtil;
import com.pribetra.sunview.utils.Util;
import java.util.List;
import java.util.Locale;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替代JS与原生交互的功能类
 */
public class nativeSDK extends CordovaPlugin {
    private Gson gson = new Gson();
    private PhotoVideoManager photoVideoManager;
    private Message msg;
    /**
     * Shared across all calls and changed in place by each branch. A branch that sets only "value"
     * leaves the previous "result" key in place.
     */
    private JSONObject objDeviceManager;
    private DeviceManagerJni deviceManager;

    /**
     * args[0] names the operation, and the remaining entries are that operation's parameters. The
     * work runs on the Cordova thread pool. The outcome reaches mHandler as a Message with what 0,
     * arg1 set to value and obj set to objDeviceManager. value starts at -1, so branches that
     * never set it report -1 in arg1.
     */
    private void sendSDKResult(JSONArray args) throws JSONException {
        // Read before queuing, so an empty args array throws JSONException to the caller and
        // nothing runs.
        final String xinc_method=args.get(0).toString();
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                int value = -1;
                try {
                    //需要静态的添加设备，然后动态搜索主机状态
                    if (xinc_method.equals("addDevice")) {
                        String strParam = args.get(1).toString();
                        // deviceManager.addDevice answers "uid~code". A reply without "~" makes
                        // str[1] throw, and a non-numeric code makes parseInt throw. Both end in
                        // the outer catch, and the message still goes out with value -1.
                        String str[] = deviceManager.addDevice(strParam).split("~");
                        String uid = str[0];
                        String uidvalue = str[1];
                        if (uid != "" && uid != null && uidvalue != "" && uidvalue != null) {
                            if (Integer.parseInt(uidvalue) == 0) {
                                JSONObject addDevice=new JSONObject();
                                // 轮询设备在线状态，最多10次
                                int sum = 10;
                                // Polls up to 10 times and sleeps 1 s only on status -2, so a
                                // device that never reports holds this pool thread for about 10 s.
                                // Each reply is "status~name~type", and a missing name or type
                                // becomes "".
                                for (int i = 0; i < sum; i++) {
                                    try {
                                        String str1[] = deviceManager.JudgeAddDeviceIsOnline(uid).split("~");
                                        value = Integer.parseInt(str1[0]);
                                        if(value == 0) {
                                            addDevice.put("result", str[0]);
                                            addDevice.put("device_name", str1.length > 1 ? str1[1] : "");
                                            addDevice.put("device_type", str1.length > 2 ? str1[2] : "");
                                            objDeviceManager.put("value", 0);
                                            objDeviceManager.put("result", addDevice.toString());
                                            break;
                                        }else if(value == -2){///-2:状态未返回，等待后重试
                                            Thread.sleep(1000);
                                            // i == 9 is the last pass when sum is 10, so changing
                                            // sum needs this test changed too. After a timeout the
                                            // JSON value is -1 while msg.arg1 still carries -2.
                                            if(i == 9) {///状态未返回
                                              addDevice.put("result", str[0]);
                                              addDevice.put("device_name", "");///没有设备名用于显示
                                              objDeviceManager.put("value", -1);
                                              objDeviceManager.put("result", addDevice.toString());
                                            }
                                        }else if(value == 5){
                                            addDevice.put("result", str[0]);
                                            addDevice.put("device_name", str1.length > 1 ? str1[1] : "");
                                            objDeviceManager.put("value", 5);
                                            objDeviceManager.put("result", addDevice.toString());
                                            break;
                                        }else{
                                          addDevice.put("result", str[0]);
                                          addDevice.put("device_name", "");///没有设备名用于显示
                                          objDeviceManager.put("value", value);
                                          objDeviceManager.put("result", addDevice.toString());
                                          break;
                                        }
                                    } catch (Exception e) {
                                        // Any exception during polling, including an interrupted
                                        // sleep, ends the loop without writing a result for this
                                        // device.
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                            } else if (Integer.parseInt(uidvalue) == 3) {
                                // Code 3 is reported as success (0) with no online check and no
                                // device name.
                                value = 0;
                                JSONObject addDevice=new JSONObject();
                                addDevice.put("result", str[0]);
                                addDevice.put("device_name", "");///没有设备名用于显示
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", addDevice.toString());
                            } else {
                                // Other add codes go into the JSON value, while msg.arg1 is set to
                                // 0.
                                value = 0;
                                JSONObject addDevice=new JSONObject();
                                addDevice.put("result", str[0]);
                                addDevice.put("device_name", "");///没有设备名用于显示
                                objDeviceManager.put("value", Integer.parseInt(uidvalue));
                                objDeviceManager.put("result", addDevice.toString());
                            }
                        } else {
                            // Returning here skips the handler message, so the page gets no reply
                            // at all.
                            return;
                        }
                    } else if (xinc_method.equals("getWIFIList")) {//获取WIFI列表

                        String ip = args.getString(1);
                        int port = args.getInt(2);
                        String strWifiList = deviceManager.getWIFIList(ip, port);
                        // Unlike addDevice, this reply is "payload~code": the list comes first and
                        // the code second.
                        String str[] = strWifiList.split("~");
                        if (Integer.parseInt(str[1]) == 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", str[0]);
                        }else{
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }


                    }
                    else if (xinc_method.equals("getWIFIAddr")) {//获取WIFI地址

                        String strWIFIAddress = deviceManager.getWIFIAddr();
                        if (strWIFIAddress.length() > 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", strWIFIAddress);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    } else if (xinc_method.equals("addDeviceAgain")) {//再次添加设备

                        String strParam = args.get(1).toString();
                        String str[] = deviceManager.addDevice(strParam).split("~");
                        String uid = str[0];
                        String uidvalue = str[1];
                        if (uid != "" && uid != null && uidvalue != "" && uidvalue != null) {
                            // The add code is passed through without polling. value is never set
                            // in this branch, so msg.arg1 stays -1.
                            objDeviceManager.put("value", Integer.valueOf(str[1]));
                            objDeviceManager.put("result", str[0]);
                        } else {
                            return;
                        }
                    } else if (xinc_method.equals("modifyDevice")) {
                        String strParam = args.get(1).toString();
                        // The native return code is passed through as both the JSON value and
                        // msg.arg1.
                        value = deviceManager.Modify(strParam);
                        objDeviceManager.put("value", value);
                        objDeviceManager.put("result", null);

                    } else if (xinc_method.equals("deleteDevice")) {//删除设备
                        String strParam = args.get(1).toString();
                        value = deviceManager.DeleteDevice(strParam);
                        objDeviceManager.put("value", value);
                        objDeviceManager.put("result", null);
                    } else if (xinc_method.equals("getAlarmSearchFromDevice")) {
                        String code = args.get(1).toString();
                        int port = args.getInt(2);
                        String strSearchSum = args.get(3).toString();
                        String strTimeFrom = args.get(4).toString();
                        int nAlarmType = args.getInt(5);
                        String strResponse =
                            AlarmManager.getInstant().getAlarmSearchFromDevice(code, port, strSearchSum, strTimeFrom, nAlarmType);
                        messagerSplit(strResponse);

                    }
                    else if (xinc_method.equals("getRecentAlarmFromDB")) {//获取推送告警
                        String code = args.get(1).toString();
                        int nAlarmType = args.getInt(2);
                        String strResponse =
                            AlarmManager.getInstant().getRecentAlarmFromDB(code, nAlarmType);
                        messagerSplit(strResponse);
                    } else if (xinc_method.equals("searchImage")) {//搜索本地图片list

                        // photoVideoManager is assigned only here, so deleteImage expects an
                        // earlier searchImage call. Type 1 lists all buckets, 2 images and 3
                        // videos. Any other type writes no result.
                        photoVideoManager = PhotoVideoManager.getInstanst();
                        int type = args.getInt(1);
                        switch (type) {
                            case 1:
                                List<Imagevideo> list1 = photoVideoManager.getAllBucketList();
                                getTmgVideoList(list1);
                                break;
                            case 2:
                                List<Imagevideo> list2 = photoVideoManager.getImgBucketList();
                                getTmgVideoList(list2);
                                break;
                            case 3:
                                List<Imagevideo> list3 = photoVideoManager.getVideoBucketList();
                                getTmgVideoList(list3);
                                break;
                            default:
                                break;
                        }
                    } else if (xinc_method.equals("deleteImage")) {
                        // Expects the paths as JSON array text. Example: ["/a.jpg","/b.jpg"] is
                        // cut to /a.jpg","/b.jpg and then split on "," into two paths. A single
                        // entry stays one path. "[]" contains no [" and throws at the index,
                        // ending in the outer catch.
                        String imgPathArry = args.get(1).toString();
                        String imgPathStr1 = imgPathArry.split("\\[\"")[1];
                        String imgPathStr2 = imgPathStr1.split("\"\\]")[0];
                        String[] imgPaths;
                        if (imgPathArry.contains("\",\"")) {
                            imgPaths = imgPathStr2.split("\",\"");
                        } else {
                            imgPaths = new String[] {
                                imgPathStr2
                            };
                        }
                        boolean bSuc = photoVideoManager.deleteImgVideo(imgPaths);
                        objDeviceManager.put("value", bSuc?0:-1);
                        objDeviceManager.put("result", null);
                    } else if (xinc_method.equals("setAlarmNotifyFlag")) {
                        // Shake goes to AlarmPushFlag and sound to AlarmNotifyFlag, each stored as
                        // 1 or 0. commit blocks until written, which happens on the pool thread.
                        // This branch writes nothing to objDeviceManager, and value stays -1.
                        boolean bShake = args.getBoolean(1);
                        boolean bSound = args.getBoolean(2);
                        int bShakePrefs=bShake?1:0;
                        int bSoundPrefs=bSound?1:0;
                        Context context = MyApplication.getContext();
                        SharedPreferences sharedPreferences = context.getSharedPreferences("AlarmNotif", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("AlarmNotifyFlag", bSoundPrefs);
                        editor.putInt("AlarmPushFlag", bShakePrefs);
                        editor.commit();


                    } else if (xinc_method.equals("setAlarmInfoShow")) {//推送显示
                        int nType = args.getInt(1);
                        String strValue = args.getString(2);
                        int nValue = args.getInt(3);
                        value = deviceManager.setAlarmInfoShow(nType, strValue, nValue);
                        objDeviceManager.put("value", value);
                        objDeviceManager.put("result", null);

                    } else if (xinc_method.equals("setDeviceAPPPush")) {
                        String strValue = args.getString(1);
                        int nValue = args.getInt(2);
                        // Turning push off (0) needs no permission. Turning it on while system
                        // notifications are disabled for the app returns -1 without contacting the
                        // device.
                        if (nValue == 0) {
                            int nVal = deviceManager.setDeviceAPPPush(strValue, nValue, false);
                            objDeviceManager.put("value", nVal);
                            objDeviceManager.put("result", null);
                        } else {
                            if (NoticePermissionUtil.isNotifyEnabled(MyApplication.getContext())) {
                                int nVal = deviceManager.setDeviceAPPPush(strValue, nValue, false);
                                objDeviceManager.put("value", nVal);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                        }
                    }else if(xinc_method.equals("setDeviceAPPPushErrorTip")){ ///推送失败提示
                        // Only acknowledges the call; nothing else happens.
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    }
                    else if (xinc_method.equals("showFavorites")) { //显示收藏夹
                        String strParam = args.getString(1);
                        CommUtils.getInstant().setAddDevceiToFavorites(strParam);
                        // Stores the selection, then opens the dialog. addDevceisToFavorites
                        // stores it without a dialog.
                        initFavoritesDialog();
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    }  else if (xinc_method.equals("addDevceisToFavorites")) { //添加到收藏夹
                        String strParam = args.getString(1);
                        CommUtils.getInstant().setAddDevceiToFavorites(strParam);
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    }

                    else if (xinc_method.equals("initAppInfo")) {//获取settings 机型，语言等配置信息
                        String strParam = args.getString(1);
                        // A currentLanguage of 0 means follow the system locale; any other id is
                        // used as given.
                        AppInfo appInfo = gson.fromJson(strParam, AppInfo.class);
                        int LanguageID = appInfo.getCurrentLanguage();
                        saveAppInfo(appInfo);
                        int languageId = 0;

                        // getPackageInfo can throw NameNotFoundException, and getString throws
                        // when the app label is not a string resource (labelRes 0). Both end in
                        // the outer catch.
                        PackageInfo pi = MyApplication.getContext().getPackageManager().getPackageInfo(cordova.getActivity().getPackageName(), 0);
                        String appVersion = pi.versionName;

                        String appName = MyApplication.getContext().getResources().getString(pi.applicationInfo.labelRes);
                        // zh-CN maps to 2, any other zh locale (for example zh-TW) maps to 14, and
                        // unlisted languages fall back to 1.
                        if(LanguageID==0){
                            Locale l = Locale.getDefault();
                            String language = l.getLanguage();
                            String country = l.getCountry();
                            if(language.equals("zh")){
                                if(country.equals("CN")){
                                    languageId = 2; //简体中文
                                }else{
                                    languageId = 14; //繁体中文
                                }
                            }else if(language.equals("ru")){
                                languageId = 3;
                            }else if(language.equals("fr")){
                                languageId = 4;
                            }else if(language.equals("es")){
                                languageId = 5;
                            }else if(language.equals("es")){
                                languageId = 7;
                            }else if(language.equals("pl")){
                                languageId = 9;
                            }else if(language.equals("pt")){
                                languageId = 8; //葡萄牙语
                            }else if(language.equals("cs")){
                                languageId = 16;
                            }else if(language.equals("da")){
                                languageId = 17;
                            }else if(language.equals("nl")){
                                languageId = 18;
                            }else if(language.equals("it")){
                                languageId = 26;
                            }else if(language.equals("iw")){
                                languageId = 40;
                            }else if(language.equals("fi")){
                                languageId = 22;
                            }else if(language.equals("de")){
                                languageId = 23;
                            }else if(language.equals("tr")){
                                languageId = 36; //土耳其
                            }else if(language.equals("uk")){
                                languageId = 37;
                            }else if(language.equals("ja")){
                                languageId = 38;
                            }else{
                                languageId = 1;//英语
                            }
                        }else{
                            languageId = LanguageID;
                        }


                        // The UI language is read back from AppInfoManager, not from the
                        // languageId computed above.
                        int localLan = AppInfoManager.getInstant().getAppInfo().getCurrentLanguage();
                        MultiLanguages.setAppLanguage(MyApplication.getContext(),LocalLanguageUtils.setAppLanguage(MyApplication.getContext(),localLan));

                        Context mContext = MyApplication.getContext();//语言切换
                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LanguageType", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // initAppInfo saves under key "LanguageType", while changeLanguage saves
                        // under "LanguageID"; both keys live in the "LanguageType" file.
                        editor.putInt("LanguageType", languageId);
                        editor.commit();

                        Context mContext1 = MyApplication.getContext();
                        SharedPreferences sharedPreferences1 = mContext1.getSharedPreferences("StreamTypeID", 0);
                        // Stream type defaults to 2 until a value has been saved.
                        int streamTypeId = sharedPreferences1.getInt("currentStreamTypeID",2);

                        changeSSLLanguage();

                        value = 0;
                        // Reply fields are languageID, version, appname, phoneName,
                        // ScreenshotPath, alarmImgPath (with a trailing "/") and streamTypeID.
                        JSONObject ipcinfo = new JSONObject();
                        ipcinfo.put("languageID", languageId);
                        ipcinfo.put("version", appVersion);
                        ipcinfo.put("appname", appName);
                        ipcinfo.put("phoneName", Build.DEVICE);
                        ipcinfo.put("ScreenshotPath", Util.deviceChannaleIconPath);
                        ipcinfo.put("alarmImgPath", Util.AlarmImgPath+"/");
                        ipcinfo.put("streamTypeID", streamTypeId);
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", ipcinfo.toString());

                    } else if (xinc_method.equals("changeLanguage")) {//设置语言，调用setting setAppLanguage
                        int nLanguage = args.getInt(1);
                        // Applies the language at once, then persists it.
                        MultiLanguages.setAppLanguage(MyApplication.getContext(),LocalLanguageUtils.setAppLanguage(MyApplication.getContext(),nLanguage));

                        Context mContext = MyApplication.getContext();//语言切换
                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LanguageType", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("LanguageID", nLanguage);
                        editor.commit();

                        changeSSLLanguage();


                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                        value = 0;

                    } else if (xinc_method.equals("setWIFI")) {
                        final String strUID = args.getString(1);
                        final int nMode = args.getInt(2);
                        String strConfig = args.getString(3);

                        value = deviceManager.setWIFIParam(strUID, nMode, strConfig);
                        objDeviceManager.put("value", value);
                        objDeviceManager.put("result", null);

                    } else if (xinc_method.equals("modifyDevicePassword")) {
                        final String strUID = args.getString(1);
                        String password = args.getString(2);

                        value = deviceManager.modifyDevicePassword(strUID, password);
                        objDeviceManager.put("value", value);
                        objDeviceManager.put("result", null);
                    } else if (xinc_method.equals("getSSID")) {//获取当前连接的wifi名称
                        if (isWifiConnect()){

                        // 获取wifi服务
                        WifiManager wifiManager = (WifiManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        String strResult = wifiInfo.getSSID();
                        // WifiInfo.getSSID wraps a UTF-8 name in double quotes; dropping the first
                        // and last character turns "\"Home\"" into Home.
                        strResult =strResult.substring(1,strResult.length()-1);
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", strResult);
                        }else{
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    } else if (xinc_method.equals("getButtonList")) {
                        String uid = args.getString(1);
                        final int nOem = args.getInt(2);
                        String strResult = deviceManager.getButtonList(uid, nOem);
                        // An empty string from native means failure.
                        if (strResult.length() > 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", strResult);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    }else if (xinc_method.equals("getArmedState")) {
                        String uid = args.getString(1);
                        final int nOem = args.getInt(2);
                        String strResult = deviceManager.getArmedState(uid, nOem);
                        if (strResult.length() > 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", strResult);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    }
                    else if (xinc_method.equals("setArmedState")) {
                        final String uid = args.getString(1);
                        final int nOem = args.getInt(2);
                        boolean strConfig = args.getBoolean(3);
                        int retn = deviceManager.setArmedState(uid, nOem,strConfig);
                        if (retn == 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", null);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    } else if (xinc_method.equals("testVirButton")) {
                        final String uid = args.getString(1);
                        String bIo = args.getString(2);
                        int iConfig = args.getInt(3);
                        int retn = deviceManager.testVirButton(uid, bIo, iConfig);
                        if (retn == 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", null);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    } else if (xinc_method.equals("changeDeviceNickName")) {//修改设备名称
                        final String uid = args.getString(1);
                        String deviceName = args.getString(2);
                        deviceManager.changeDeviceNickName(uid, deviceName);

                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result",null);
                    } else if (xinc_method.equals("getDST")) {
                        String uid = args.getString(1);
                        String strResult = deviceManager.getDST(uid);
                        // A reply of 10 characters or fewer counts as failure.
                        if (strResult.length() > 10) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", strResult);
                            } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                            }
                    } else if (xinc_method.equals("setDST")) {
                        String uid = args.getString(1);
                        String strConfig = args.getString(2);

                        int retn = deviceManager.setDST(uid, strConfig);
                        objDeviceManager.put("value", retn);
                        objDeviceManager.put("result", null);
                    }
                    else if (xinc_method.equals("getAppConfig")) {
                        String sconfigurationMaintenance = "";
                        ConfigurationMaintenance configurationMaintenance =
                            CustomConfigureManager.getInstant().getConfigurationMaintenance();
                        // Without a maintenance config the result is "", but value is still 0.
                        if (configurationMaintenance != null) {
                            sconfigurationMaintenance =
                                CommUtils.getInstant().getGson().toJson(configurationMaintenance);
                        }
                        Log.e("devtrace", "devtrace_configurationMaintenance  " + sconfigurationMaintenance);
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", sconfigurationMaintenance);
                    }
                    else if (xinc_method.equals("getAppBuilder")) {
                        // value is always 0, whatever the stored configuration holds.
                        String sconfigurationMaintenance =
                            CustomConfigureManager.getInstant().getStrCustomConfiguration();
                        Log.e("devtrace", "devtrace_all config:" + sconfigurationMaintenance);
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", sconfigurationMaintenance);
                    }
                    else if (xinc_method.equals("getWebNat")) {
                        String uid = args.getString(1);
                        int nType = args.getInt(2);
                        String str = "";

                        // The third argument is always an empty string. The reply is sent as the
                        // result even when empty, together with value -1.
                        String retn = deviceManager.getWebNetParams(uid, nType, str);
                        LogUtils.iTag("Lh_Tag", "webNetParams: " + retn);
                        if (retn.isEmpty()) {
                            objDeviceManager.put("value", -1);

                        } else {
                            objDeviceManager.put("value", 0);

                        }
                        objDeviceManager.put("result",retn);

                    }
                    else if (xinc_method.equals("setWebNat")) {
                        final String uid = args.getString(1);
                        int nType = args.getInt(2);
                        String strConfig = args.getString(3);
                        int retn = deviceManager.setWebNetParams(uid, nType, strConfig);
                        // Any non-negative native return counts as success. This branch writes no
                        // "result".
                        if (retn > -1) {
                            objDeviceManager.put("value", 0);
                        } else {
                            objDeviceManager.put("value", -1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after an exception above. A failure to send is dropped
                // silently.
                try {
                    msg = new Message();
                    msg.what = 0;
                    msg.arg1 = value;
                    msg.obj = objDeviceManager;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        });
    }



}
