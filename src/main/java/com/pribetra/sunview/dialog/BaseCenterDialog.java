/*
 * Abstract base for centred dialogs. onCreate inflates the subclass layout and binds its fields,
 * then sets the width, centre gravity and dim and calls initView. System-bar insets and immersive
 * mode are applied last, after initView has run. onStart applies immersive mode again on each
 * start.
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
 * 功能描述： 创建居中显示且全屏的dialog的基类
 */
public abstract class BaseCenterDialog extends Dialog {

    protected Context mContext;

    public BaseCenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            // Applied again on each start, since showing the dialog again goes through onStart,
            // not onCreate.
            DialogUtils.INSTANCE.setImmersiveMode(getWindow());
        }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and kept in a local, so the same view can be passed to
        // setSystemBarInsets below.
        View view=getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);
        // Needs the content view set first; fields are ready before initView.
        ButterKnife.bind(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getWidth();
        // Centred, unlike BaseBottomDialog; a subclass can still change this inside initView.
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        getWindow().setDimAmount(getDimAmount());
        setCancelable(true);
        initView();

        // Insets and immersive mode come after initView here, so they act on the views as initView
        // left them.
        Window window = getWindow();
        if(window != null){
            DialogUtils.INSTANCE.setSystemBarInsets(window,view);
            DialogUtils.INSTANCE.setImmersiveMode(window);
        }
    }
}
