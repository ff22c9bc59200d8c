/*
 * Base LinearLayout for video panels that builds its content in the constructor. The subclass's
 * layout is inflated, ButterKnife fills the subclass's bound fields from it, the view is added as
 * a child, and then the subclass's setup hook runs. Because this happens during the base
 * constructor, getLayoutId and intView run before any subclass field initializers or constructor
 * body.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import java.lang.ref.WeakReference;

abstract class BaseVideoPanel extends LinearLayout {

    private WeakReference<Context> mWeakReference;

    protected Context mContext;

    protected VideoPlayWindowSingleManager mWindowSingleManager;

    public BaseVideoPanel(Context context) {
        this(context, null);
        // Only panels built through this one-argument constructor are made clickable and
        // focusable; the other constructors skip these two calls.
        setClickable(true);
        setFocusable(true);
    }

    public BaseVideoPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWeakReference = new WeakReference<Context>(context);
        mContext = mWeakReference.get();
        mWindowSingleManager = VideoPlayWindowSingleManager.getInstance();
        // The layout is inflated without attaching, then bound and added explicitly, so the bound
        // fields are set before intView reads them.
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getLayoutId(), this, false);
        ButterKnife.bind(this, view);
        addView(view);
        intView();
    }

    abstract int getLayoutId();

    abstract void intView();

}
