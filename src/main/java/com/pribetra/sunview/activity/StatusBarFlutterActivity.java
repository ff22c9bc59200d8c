/*
 * FlutterBoost container activity that runs in one of two modes, chosen by the PRE_LOAD_STATUS
 * extra. In preload mode it skips the app theme and shrinks its window to one pixel. It then
 * finishes as soon as the Flutter UI is displayed, or one second after resume. In normal mode it
 * locks portrait, styles the system bars and registers with AppActivityManager. If the app process
 * was recycled, it finishes at once and relaunches the app. On destroy it also dismisses
 * HomeActivity's Flutter alarm popup.
 */
package com.pribetra.sunview.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.LogUtils;
import com.pelnodor.languagelib.MultiLanguages;
import com.gyf.immersionbar.ImmersionBar;
import com.idlefish.flutterboost.FlutterBoostUtils;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.pribetra.sunview.R;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.AndrVersionUtil;

import io.flutter.embedding.android.FlutterView;

public class StatusBarFlutterActivity extends FlutterBoostActivity {
    /**
     * Serves both as the extra's key and as its expected value: preload mode applies only when the
     * extra equals this string.
     */
    public static final String PRE_LOAD_STATUS = "#_PreLoadFlutter";

    private String preLoadFlag;
    /**
     * Main-looper handler for the delayed preload finish; its callbacks are cleared in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String TAG = "LHTAG";
    private boolean mHasFocus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        preLoadFlag = mIntent.getStringExtra(PRE_LOAD_STATUS);
        if (!isPreInitFlutter()) {
            // The theme is applied before super.onCreate so that it takes effect for this window.
            setTheme(R.style.AppTheme);
        }
        // After recycling, super.onCreate is still called as the activity lifecycle requires, then
        // the activity finishes and the app relaunches, skipping registration and window setup.
        if (MyApplication.isAppRecycled){
            LogUtils.e("app被系统回收过,现在重新创建中");
            super.onCreate(savedInstanceState);
            protectApp();
            return;
        }
        super.onCreate(savedInstanceState);
        // Every release except Android 8.0 (API 26) locks this activity to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        AppActivityManager.getInstance().addActivity(this);
        if (isPreInitFlutter()){
            pxWindow();
        }else {
            if (AndrVersionUtil.isAboveAndrV()) {
                WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
                insetsController.setAppearanceLightStatusBars(true);
                insetsController.setAppearanceLightNavigationBars(true);
            } else {
                initImmersionBar();
            }
        }

        // Reattaches the page's FlutterView to this activity's engine if it was found detached.
        FlutterView flutterView = FlutterBoostUtils.findFlutterView(getWindow().getDecorView());
        if (flutterView != null) {
            if (!flutterView.isAttachedToFlutterEngine()) {
                flutterView.attachToFlutterEngine(getFlutterEngine());
            }
        }
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .statusBarDarkFont(true)
                .navigationBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                .navigationBarDarkIcon(true)
                .init();
    }

    protected void protectApp(){
        finish();
        AppActivityManager.getInstance().relaunchApp();
    }

    private void pxWindow(){
        Window window = getWindow();
        // A 1x1 window at the top-left corner lets the preloaded Flutter page render while staying
        // almost invisible.
        window.setGravity(Gravity.START|Gravity.TOP);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.x = 0;
        wlp.y = 0;
        wlp.width = 1;
        wlp.height = 1;
        window.setAttributes(wlp);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MultiLanguages.attach(base));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPreInitFlutter()) {
            // Fallback close one second after resume, in case onFlutterUiDisplayed has not already
            // finished the preload.
            mHandler.postDelayed(() -> {
                finish();
            }, 1000);
        }
    }

    private boolean isPreInitFlutter() {
        return preLoadFlag != null && preLoadFlag.equals(PRE_LOAD_STATUS);
    }



    @Override
    public void onFlutterUiDisplayed() {
        Log.i(TAG, "onFlutterUiDisplayed: " + getUniqueId() + " ,isPreInitFlutter: " + isPreInitFlutter());
        //预加载时，UI显示后即关闭
        if (isPreInitFlutter()) {
            this.finish();
        }
        super.onFlutterUiDisplayed();
    }

    @Override
    public void onFlutterUiNoLongerDisplayed() {
        Log.i(TAG, "onFlutterUiNoLongerDisplayed: " + getUniqueId());
        super.onFlutterUiNoLongerDisplayed();
    }

    /**
     * Left empty, so the system bar styling chosen in onCreate is kept as it is.
     */
    @Override
    protected void onUpdateSystemUiOverlays() {

    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so AppActivityManager no longer returns this activity.
        AppActivityManager.getInstance().finishActivity(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        //HomeActivity 在关闭flutter时，报警弹框有关的清空
        HomeActivity homeActivity = (HomeActivity) AppActivityManager.getInstance().getActivity(HomeActivity.class);
        if (homeActivity != null){
            if (homeActivity.flutterAlarmPopupWindow != null) {
                homeActivity.flutterAlarmPopupWindow.onDismiss();
            }
            homeActivity.flutterAlarmPopupWindow = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Cached so that other code can query focus through getHasFocus.
        mHasFocus = hasFocus;
    }

    public boolean getHasFocus(){
        return mHasFocus;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 子页指定跳转到报警中心时，结束当前FlutterPage
        if (resultCode == 1) {
            Intent intent = new Intent();
            intent.putExtra("selectedAlarmFragment", true);
            // Passes result code 1 and the selectedAlarmFragment extra upward, so each page in a
            // chain of these activities closes in turn.
            setResult(1,intent);
            finish();
        }
    }
}
