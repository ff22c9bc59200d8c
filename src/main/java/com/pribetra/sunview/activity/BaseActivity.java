/*
 * Base activity that colours the system bars through ImmersionBar below Android 15 and wraps its
 * context with MultiLanguages. On a normal start it locks phones to portrait and registers itself
 * with AppActivityManager. If MyApplication reports the app was recycled, it calls protectApp
 * instead. A single AlarmPopupWindow is created on first use by either showPopupWindow or
 * setAlarmPopupWindowListener and kept until onDestroy. Window focus is mirrored into a flag for
 * getHasFocus.
 */
package com.pribetra.sunview.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.pelnodor.languagelib.MultiLanguages;
import com.gyf.immersionbar.ImmersionBar;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.view.AlarmPopupWindowListener;
import com.pribetra.sunview.popowindow.AlarmPopupWindow;
import com.pribetra.sunview.utils.AndrVersionUtil;
import com.pribetra.sunview.utils.UIUtils;

/**
 * @ClassName : 基础activity
 * @Description : 用来初始化沉浸式状态栏
 */

public class BaseActivity extends AppCompatActivity {
    private AlarmPopupWindow alarmPopupWindow;
    private boolean mHasFocus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AndrVersionUtil.isAboveAndrV()) {
            //Android 15以下版本才初始化此库
            initImmersionBar();
        }
        //需要添加保护机制,避免page层级的activity被系统全部回收
        if (MyApplication.isAppRecycled) {
            LogUtils.e("app被系统回收过,现在重新创建中");
            //需要添加保护机制,避免page层级的activity被系统全部回收
            protectApp();
            // Returning here skips the portrait lock and the addActivity registration, but
            // onDestroy still passes this instance to finishActivity.
            return;
        }
        if (!UIUtils.isTablet(this)) {
            //插入非平板,那么横竖屏锁屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        AppActivityManager.getInstance().addActivity(this);

    }

    /**
     * Protected, so a subclass can override how a recycled app is recovered.
     */
    protected void protectApp() {
        AppActivityManager.getInstance().relaunchApp();
    }

    /**
     * 初始化沉浸式
     * Android 15以下版本才初始化此库
     */
    public void initImmersionBar() {
        // Both bar colours come from the same ColorManager string; Color.parseColor throws
        // IllegalArgumentException if it is not a colour it can parse.
        ImmersionBar.with(this).statusBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1())).statusBarDarkFont(true)
                .fitsSystemWindows(true).navigationBarDarkIcon(true).navigationBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1())).init();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced before attach, so resources resolve through the context
        // MultiLanguages returns.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    @Override
    protected void onDestroy() {
        // The activity is handed to finishActivity before the framework teardown runs.
        AppActivityManager.getInstance().finishActivity(this);
        super.onDestroy();
        // After this, getAlarmPopupWindow and getAlarmMainLayoutDialog return null.
        alarmPopupWindow=null;
    }

    /**
     * 显示报警框
     * @param jpgPath     图片本地路径
     */
    public void showPopupWindow(String jpgPath){
        // Creation is shared with setAlarmPopupWindowListener, so either may run first: a listener
        // set before showing stays on the same popup instance.
        if(alarmPopupWindow==null){
            alarmPopupWindow=new AlarmPopupWindow(BaseActivity.this);
        }
        alarmPopupWindow.showPopupWindow(jpgPath);

    }

    /**
     * 设置报警框回调
     */
    public void setAlarmPopupWindowListener(AlarmPopupWindowListener alarmPopupWindowListener){
        if(alarmPopupWindow==null){
            alarmPopupWindow=new AlarmPopupWindow(BaseActivity.this);
        }
        alarmPopupWindow.setAlarmPopupWindowListener(alarmPopupWindowListener);
    }

    /**
     * 得到报警界面
     */
    public Dialog getAlarmMainLayoutDialog(){
        // Null until showPopupWindow or setAlarmPopupWindowListener has run, or after onDestroy.
        if(alarmPopupWindow!=null){
            return alarmPopupWindow.getAlarmMainLayoutDialog();
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(alarmPopupWindow!=null){
            alarmPopupWindow.onConfigurationChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // False until the first focus callback arrives.
        this.mHasFocus = hasFocus;
    }

    public boolean getHasFocus(){
        return mHasFocus;
    }

    public AlarmPopupWindow getAlarmPopupWindow() {
        return alarmPopupWindow;
    }
}
