/*
 * Binds the seven views MainActivity marks with @BindView by finding each id under a root view and
 * casting it to the field's type, then sets those fields to null again in unbind.
 */
package com.pribetra.sunview.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.pribetra.sunview.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or its view has
        // another type, so a layout without one of these ids fails here.
        target.m_tv_layout   = Utils.findRequiredViewAsType(source, R.id.m_tv_layout, "field 'm_tv_layout'", RelativeLayout.class);
        target.audio_info_mic = Utils.findRequiredViewAsType(source, R.id.audio_info_mic, "field 'audio_info_mic'", ImageView.class);
        target.m_tv          = Utils.findRequiredViewAsType(source, R.id.m_tv, "field 'm_tv'", TextView.class);
        target.live_back     = Utils.findRequiredViewAsType(source, R.id.live_back, "field 'live_back'", ImageView.class);
        target.mTabs         = Utils.findRequiredViewAsType(source, R.id.pagerSliding, "field 'mTabs'", PagerSlidingTabStrip.class);
        target.mViewPager    = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.tab_slid      = Utils.findRequiredViewAsType(source, R.id.tab_slid, "field 'tab_slid'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Unbinding works once; the target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_tv_layout   = null;
        target.audio_info_mic = null;
        target.m_tv          = null;
        target.live_back     = null;
        target.mTabs         = null;
        target.mViewPager    = null;
        target.tab_slid      = null;
    }
}
