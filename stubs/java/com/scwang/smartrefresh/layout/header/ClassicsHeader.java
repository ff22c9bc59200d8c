// Stand-in for SmartRefreshLayout 1.x (not served): the classic text header: the state's text and, if enabled, the time of the last refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Only the two text lines are drawn here; the library's header also shows an arrow and a progress
 * image.
 */
public class ClassicsHeader extends LinearLayout {
    protected String mTextPulling = "Pull down to refresh";
    protected String mTextRefreshing = "Refreshing...";
    protected String mTextLoading = "Loading...";
    protected String mTextRelease = "Release to refresh";
    protected String mTextFinish = "Refresh finished";
    protected String mTextFailed = "Refresh failed";
    protected String mTextUpdate = "'Last update' M-d HH:mm";

    protected final TextView mTitleText;
    protected final TextView mLastUpdateText;
    private boolean enableLastTime = true;
    private Date lastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(DensityUtil.dp2px(60));
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.DKGRAY);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextColor(Color.GRAY);
        mLastUpdateText.setVisibility(GONE);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mLastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitleText.setText(mTextPulling);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        mLastUpdateText.setVisibility(enable && lastTime != null ? VISIBLE : GONE);
        return this;
    }

    public ClassicsHeader setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        mLastUpdateText.setTextColor(accentColor & 0x00FFFFFF | 0xCC000000);
        return this;
    }

    /** Shows the text of a state; a finished refresh becomes the last update time. */
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case PullDownToRefresh:
                mTitleText.setText(mTextPulling);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(mTextRelease);
                break;
            case Refreshing:
                mTitleText.setText(mTextRefreshing);
                break;
            case Loading:
                mTitleText.setText(mTextLoading);
                break;
            // Always the finished text here; the library shows the failed text when the refresh is
            // reported as failed.
            case RefreshFinish:
                mTitleText.setText(mTextFinish);
                lastTime = new Date();
                break;
            case None:
                break;
        }
        if (lastTime != null) {
            mLastUpdateText.setText(new SimpleDateFormat(mTextUpdate, Locale.getDefault()).format(lastTime));
        }
        mLastUpdateText.setVisibility(enableLastTime && lastTime != null ? VISIBLE : GONE);
    }
}
