/*
 * Detects the soft keyboard opening or closing by comparing the decor view height with the visible
 * window frame on every global layout pass. A shown flag makes each change fire once, calling
 * onSoftKeyboardShown or onSoftKeyboardHidden. startListener attaches the layout callback and
 * stopListener detaches that same instance, so they should be called in pairs. When the keyboard
 * appears in landscape, the system bars are restyled with the theme's content1 color and hidden.
 */
package com.pribetra.sunview.Listener;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pribetra.sunview.manager.ColorManager;

public class MainVideoSoftKeyboardListener {

    private Activity activity;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private boolean isSoftKeyboardShown = false;

    public MainVideoSoftKeyboardListener(Activity activity) {
        this.activity = activity;
        // Built once in the constructor, so stopListener removes exactly the instance that
        // startListener added.
        globalLayoutListener = () -> {
            // 获取当前窗口的可见区域大小
            final Rect visibleFrame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

            // 获取窗口的高度
            int decorViewHeight = activity.getWindow().getDecorView().getHeight();

            // 计算软键盘的高度
            int heightDiff = decorViewHeight - (visibleFrame.bottom - visibleFrame.top);

            // 设置软键盘显示/隐藏阈值
            int threshold = decorViewHeight / 3;
            // Portrait requires a third of the decor height, while landscape requires only the
            // status bar height. For example, a 2400 px portrait decor needs a difference of at
            // least 800 px to count as shown.
            int status = ScreenUtils.isPortrait() ? threshold : BarUtils.getStatusBarHeight();
            if (heightDiff >= status) {
                // 软键盘显示
                if (!isSoftKeyboardShown) {
                    isSoftKeyboardShown = true;
                    onSoftKeyboardShown();
                }
            } else {
                // 软键盘隐藏
                if (isSoftKeyboardShown) {
                    isSoftKeyboardShown = false;
                    onSoftKeyboardHidden();
                }
            }
        };
    }

    /**
     * 开启键盘监听事件
     */
    public void startListener() {
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 关闭键盘监听事件
     */
    public void stopListener() {
        activity.getWindow().getDecorView().getViewTreeObserver()
                .removeOnGlobalLayoutListener(globalLayoutListener);
               
    }

    /**
     * 弹键盘
     */
    public void onSoftKeyboardShown() {
        if(ScreenUtils.isPortrait()) {
            return;
        }
        // Reset clears earlier ImmersionBar settings before the themed colors and hidden bars are
        // applied.
        ImmersionBar.with(activity).reset().init();
                ImmersionBar.with(activity)
                        .statusBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                        .statusBarDarkFont(true) // 状态栏图标为深色
                        .fitsSystemWindows(false)
                        .navigationBarColorInt(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                        .barColorTransform(ColorManager.getInstant().getColorInfo().getContent1())
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .init();
    }

    /**
     * 降键盘
     */
    public void onSoftKeyboardHidden() {

    }
}
