/*
 * Abstract base for bottom-anchored dialogs. onCreate inflates the subclass layout, applies
 * system-bar insets and immersive mode, binds fields with ButterKnife, and sets the width, bottom
 * gravity and dim. Only then does it call initView. Subclasses supply the layout id, the dim
 * amount (0 to 1), the width and initView. onStart applies immersive mode again each time the
 * dialog starts.
 */
package com.pribetra.sunview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

/**
 * 功能描述： 创建底部dialog的基类
 */
abstract class BaseBottomDialog extends Dialog {

    /**
     * Kept for subclasses; AddToFavoriteDialog casts it to Activity to measure the screen.
     */
    protected Context mContext;

    public BaseBottomDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public BaseBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    abstract protected void initView();

    /**
     * 获取布局id
     *
     * @return 布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 获取背景黯淡大小
     *
     * @return float 值0f-1f
     */
    protected abstract float getDimAmount();

    protected abstract int getWidth();

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start, not just at creation, so a dialog shown again is also immersive.
        if (getWindow() != null) {
            DialogUtils.INSTANCE.setImmersiveMode(getWindow());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Inflated without a parent, so the XML root's layout attributes are dropped;
            // setContentView supplies its own params.
            View view = getLayoutInflater().inflate(getLayoutId(), null);
            setContentView(view);
            DialogUtils.INSTANCE.setSystemBarInsets(window, view);
            DialogUtils.INSTANCE.setImmersiveMode(window);
            // Must follow setContentView so the annotated views can be found, and must precede
            // initView, which uses them.
            ButterKnife.bind(this);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = getWidth();
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setDimAmount(getDimAmount());
            setCancelable(true);
        }
        // Runs after the window setup, so initView sees bound views and can override the window
        // attributes set above.
        initView();
    }
}
