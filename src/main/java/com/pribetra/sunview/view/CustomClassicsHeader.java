/*
 * Extends the SmartRefreshLayout classic pull-to-refresh header with setters for its state texts:
 * pulling, refreshing, loading, release, finish, failed and update. Each setter only assigns the
 * matching inherited field and does not redraw anything itself.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class CustomClassicsHeader extends ClassicsHeader {

    public CustomClassicsHeader(Context context) {
        this(context, null);
    }

    public CustomClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void  setTextPulling(String textPulling){
        mTextPulling = textPulling;
    }

    public void  setTextRefreshing(String textRefreshing) {
        mTextRefreshing = textRefreshing;
    }

    public void  setTextLoading(String textLoading) {
        mTextLoading = textLoading;
    }

    public void  setTextRelease(String textRelease) {
        mTextRelease = textRelease;
    }

    public void  setTextFinish(String textFinish) {
        mTextFinish = textFinish;
    }

    public void  setTextFailed(String textFailed) {
        mTextFailed = textFailed;
    }

    public void  setTextUpdate(String textUpdate){
        mTextUpdate = textUpdate;
    }
}
