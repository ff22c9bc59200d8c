/*
 * Abstract base for centred dialogs without immersive or inset handling. onCreate sets the
 * subclass layout by id, binds the fields with ButterKnife, applies the width, centre gravity and
 * dim, and then calls initView, so subclasses see bound views and can override the window
 * attributes.
 */
package com.pribetra.sunview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

/**
 * 功能描述： 创建居中显示但非全屏的dialog的基类
 */
abstract class BaseCenterNotFullScreenDialog extends Dialog {

    protected Context mContext;

    public BaseCenterNotFullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    abstract protected void initView();

    /**
     * 获取布局id
     * @return 布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 获取背景黯淡大小
     * @return float 值0f-1f
     */
    protected abstract float getDimAmount();

    protected abstract int getWidth();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout by resource id inflates it into the window's content frame, so the
        // XML root's layout attributes are kept.
        setContentView(getLayoutId());
        // Must come after setContentView so the annotated views exist to be found.
        ButterKnife.bind(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getWidth();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        getWindow().setDimAmount(getDimAmount());
        setCancelable(true);
        // Runs last, after binding and window setup, so subclasses can use their fields and adjust
        // the window.
        initView();
    }
}
