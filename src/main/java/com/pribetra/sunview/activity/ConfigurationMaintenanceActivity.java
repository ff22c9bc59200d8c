/*
 * Cordova activity that loads a page bundled in the app assets into the Cordova web view. On
 * Android 15 and above it moves that web view into a FrameLayout padded by the system bar insets
 * and asks for light bar appearance. Below that it shows the web view directly and colours the
 * bars with ImmersionBar. When destroyed it dismisses and clears HomeActivity's
 * htmlAlarmPopupWindow. A child result of 1 is passed up as result 1 with selectedAlarmFragment
 * set to true.
 */
package com.pribetra.sunview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.pelnodor.languagelib.MultiLanguages;
import com.gyf.immersionbar.ImmersionBar;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.AndrVersionUtil;

import org.apache.cordova.CordovaActivity;

/**
 * @ClassName   : 配置维护界面
 */
public class ConfigurationMaintenanceActivity extends CordovaActivity {

    boolean mHasFocus=false;

    private View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // init builds appView, so it must run before appView is read below.
        super.init();

        view = appView.getView();
        // The page is loaded before any re-parenting; the same view object is moved afterwards, so
        // the loaded page goes with it.
        loadUrl("file:///android_asset/www/CommonCode/Launch.html");
        if (AndrVersionUtil.isAboveAndrV()) {
            // The wrapper carries the inset padding, so the web view itself is never padded.
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // init() (createViews) already set the web view as the content view: take it out of that
            // parent before it goes into the FrameLayout.
            ((ViewGroup) view.getParent()).removeView(view);
            // 将原有的 view 添加到 FrameLayout 中
            frameLayout.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            // 设置 FrameLayout 为内容视图
            setContentView(frameLayout);
            // 处理边缘到边缘显示
            ViewCompat.setOnApplyWindowInsetsListener(frameLayout, (v, insets) -> {
                // Example: a 24px status bar and a 48px navigation bar give padding (0, 24, 0,
                // 48), and the web view fills the space left between them.
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(
                        systemBars.left,
                        systemBars.top,
                        systemBars.right,
                        systemBars.bottom
                );
                // Consuming the insets keeps them from reaching the web view child as well.
                return WindowInsetsCompat.CONSUMED;
            });
            // 获取窗口控制器
            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            // 设置状态栏为浅色外观
            windowInsetsController.setAppearanceLightStatusBars(true);
            // 设置导航栏为浅色外观
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }else {
            // ImmersionBar's fitsSystemWindows(true) keeps content clear of the bars on this path
            // instead of the inset listener.
            setContentView(view);
            ImmersionBar.with(this).statusBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1())).statusBarDarkFont(true)
                    .fitsSystemWindows(true).navigationBarDarkIcon(true).navigationBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1())).init();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }


    @Override
    public Object onMessage(String id, Object data) {
        // Only logs; every message, this one included, is still passed to super.onMessage.
        if(id.equals("onPageFinished")){
            Log.e("devlog","devlog_ConfigurationMaintenanceActivity_onMessage: id = " + id);
        }

        return super.onMessage(id,data);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast assumes the manager returns a HomeActivity for that class; null means none is
        // registered.
        HomeActivity homeActivity= (HomeActivity) AppActivityManager.getInstance().getActivity(HomeActivity.class);
        if(homeActivity!=null){
            // The popup is dismissed before the reference is dropped, and the field is cleared
            // even if it was already null.
            if(homeActivity.htmlAlarmPopupWindow!=null){
                homeActivity.htmlAlarmPopupWindow.onDismiss();

            }
            homeActivity.htmlAlarmPopupWindow=null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code is not checked; any result other than 1 leaves this activity open.
        if (resultCode == 1) {
            // 创建一个 Intent 对象来返回数据
            Intent resultIntent = new Intent();
            resultIntent.putExtra("selectedAlarmFragment", true);
            // The caller sees result code 1 with the boolean extra selectedAlarmFragment set to
            // true.
            setResult(1, resultIntent);
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This class extends CordovaActivity rather than BaseActivity, so it keeps its own focus
        // flag.
        this.mHasFocus = hasFocus;
    }

    public boolean getHasFocus(){
        return mHasFocus;
    }

}
