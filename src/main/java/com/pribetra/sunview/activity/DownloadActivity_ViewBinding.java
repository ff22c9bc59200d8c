/*
 * Binds the DownloadActivity view fields by id and releases them again. Each constructor looks up
 * all six fields at once, and unbind nulls the same six so the views are not held after the screen
 * goes away.
 */
package com.pribetra.sunview.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetra.sunview.R;
import com.pribetra.sunview.view.CustomTypefaceTextView;

public class DownloadActivity_ViewBinding implements Unbinder {
    private DownloadActivity target;

    public DownloadActivity_ViewBinding(DownloadActivity target) {
        // With no view given, lookups start from the window's decor view, so the content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, naming the
        // field in the message.
        target.download_activity_app_bar = Utils.findRequiredViewAsType(source, R.id.download_activity_app_bar, "field 'download_activity_app_bar'",
                RelativeLayout.class);
        target.download_activity_back = Utils.findRequiredViewAsType(source, R.id.download_activity_back, "field 'download_activity_back'",
                CustomTypefaceTextView.class);
        target.download_activity_clear = Utils.findRequiredViewAsType(source, R.id.download_activity_clear, "field 'download_activity_clear'",
                CustomTypefaceTextView.class);
        target.download_activity_title = Utils.findRequiredViewAsType(source, R.id.download_activity_title, "field 'download_activity_title'",
                CustomTypefaceTextView.class);

        target.download_activity_rv = Utils.findRequiredViewAsType(source, R.id.download_activity_rv, "field 'download_activity_rv'",
                RecyclerView.class);
        target.download_activity_no_task = Utils.findRequiredViewAsType(source, R.id.download_activity_no_task, "field 'download_activity_no_task'",
                CustomTypefaceTextView.class);
    }

    @Override
    public void unbind() {
        DownloadActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.download_activity_app_bar = null;
        target.download_activity_back = null;
        target.download_activity_clear = null;
        target.download_activity_title = null;
        target.download_activity_rv = null;
        target.download_activity_no_task = null;


    }


}
