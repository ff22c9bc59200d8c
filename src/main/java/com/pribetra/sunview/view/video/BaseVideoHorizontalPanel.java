/*
 * Base for landscape video panels that take themselves off screen when the device turns to
 * portrait. Attaching registers the panel on the event bus and records its current parent, and
 * detaching unregisters it. An orientation event is handled on the main thread: if the screen is
 * now portrait, the panel removes itself from the recorded parent.
 */
package com.pribetra.sunview.view.video;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.EventBusBean.ActivityScreenOrientationEvent;
import com.pribetra.sunview.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseVideoHorizontalPanel extends BaseVideoPanel {

    protected ViewGroup lParent;

    public BaseVideoHorizontalPanel(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.register(this);
        // The parent is captured at each attach, so after the panel is re-added elsewhere the
        // handler removes it from the new parent.
        lParent = (ViewGroup) this.getParent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScreenOrientation(ActivityScreenOrientationEvent event) {
        if (ScreenUtils.isPortrait()) {
            // The membership check keeps a repeated event from calling removeView on a panel that
            // is already gone.
            if (lParent.indexOfChild(this) >= 0) {
                lParent.removeView(this);
            }
        }
    }
}
