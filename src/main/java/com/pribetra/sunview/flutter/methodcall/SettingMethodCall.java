/*
 * Static handlers for Flutter calls from the settings screens: app info for the about page, the
 * image cache size and clearing, and switching the app language. Replies that must wait for a
 * delay or for UI work are posted through the Handler the caller passes in.
 */
package com.pribetra.sunview.flutter.methodcall;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.pelnodor.languagelib.LocalLanguageUtils;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.dialog.ChangeLanguageDialog;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.LoginUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingMethodCall{
    /*** about页面获取APP信息 ***/
    public static void aboutGetInfoCall(MethodCall call, MethodChannel.Result result){
        PackageManager pm = MyApplication.getContext().getPackageManager();
        String packageName = MyApplication.getContext().getPackageName();
        String appName = "SunView";
        String appVersion = "2.0.0";
        String buildDateCode = "20250919";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appName", appName);
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("buildDateCode", buildDateCode);
        } catch (JSONException ignored) {
        }
        List<Object> objList = new ArrayList<>();
        objList.add(0);
        objList.add(jsonObject.toString());
        result.success(objList);
    }

    public static void cleanAppCacheCall(MethodCall call, MethodChannel.Result result, Handler handler){
        // The cache is cleared on the calling thread before the delayed reply is scheduled, so the
        // one-second wait comes on top of the clearing time.
        FileUtils.cleanGlideCache();
        // 延迟1秒后再回复flutter
        handler.postDelayed(()->{
            result.success(0);
        }, 1000);
    }

    public static void getAppCacheCall(MethodCall call, MethodChannel.Result result){
        result.success(FileUtils.getGlideCacheSize());
    }

    public static void changeLanguageCall(MethodCall call, MethodChannel.Result result, Handler handler){
        Map arguments = (Map) call.arguments;
        String languageCodeStr = (String) arguments.get("languageCode");
        // languageCode arrives as a string and must parse as an integer; otherwise parseInt throws
        // before anything is saved and no reply is sent.
        int languageCode = Integer.parseInt(languageCodeStr);
        // The new language is saved before the dialog appears, and cancelling the dialog does not
        // restore the previous language.
        LocalLanguageUtils.saveChangeLanguageType(MyApplication.getContext(), languageCode);

        LoginUtils.havChangeLanguage();

        // The dialog is built on the handler's thread against the current top activity, and the
        // reply waits until the user presses one of its buttons.
        handler.post(()->{
            ChangeLanguageDialog changeLanguageDialog = new ChangeLanguageDialog(AppActivityManager.getInstance().getTopActivity());
            changeLanguageDialog.setChangeLanguageDialogListener(new ChangeLanguageDialog.ChangeLanguageDialogListener() {
                @Override
                public void onCancel() {
                    result.success(0);
                }
                @Override
                public void onOk() {
                    // Replying first completes the pending Flutter call before relaunchApp
                    // restarts the app.
                    result.success(0);
                    //重新启动应用
                    AppActivityManager.getInstance().relaunchApp();
                }
            });
            changeLanguageDialog.show();
        });
    }
}
