/*
 * Pool of LiveVideoSurface views, so surfaces can be reused instead of rebuilt.
 * popLiveVideoSurface hands out the oldest pooled surface, or builds a new one that fills its
 * parent when the pool is empty; pushLiveVideoSurface puts a surface back at the end. Both methods
 * lock on the singleton, so pops and pushes from different threads do not interleave.
 */
package com.pribetra.sunview.videoWindowMannager;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.nativeFuntion.DeviceManager;
import com.pribetra.sunview.view.LiveVideoSurface;

import java.util.ArrayList;

public class SurfaceViewManager {

    private static SurfaceViewManager surfaceViewManager;
    public volatile ArrayList<LiveVideoSurface> liveVideoWindowList = null;

    private SurfaceViewManager() {
        liveVideoWindowList = new ArrayList<LiveVideoSurface>();
    }

    public static SurfaceViewManager getInstance() {
        if (surfaceViewManager == null) {
            // Creation locks on DeviceManager.class, the same lock DeviceManager.getInstance uses,
            // so creating either singleton waits on the other.
            synchronized (DeviceManager.class) {
                if (surfaceViewManager == null) {
                    surfaceViewManager = new SurfaceViewManager();
                }
            }
        }
        return surfaceViewManager;
    }

    public LiveVideoSurface popLiveVideoSurface() {
        synchronized (SurfaceViewManager.getInstance()) {
            if (liveVideoWindowList.size() > 0) {
                LiveVideoSurface surface = liveVideoWindowList.get(0);
                liveVideoWindowList.remove(surface);
                Log.e("jdoe", "jdoe_SurfaceViewManager_popLiveVideoSurface: size = " + liveVideoWindowList.size());
                return surface;
            }

            // A new surface gets the application context and MATCH_PARENT LinearLayout params;
            // pooled surfaces keep whatever params they already had.
            LiveVideoSurface surface = new LiveVideoSurface(MyApplication.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            surface.setLayoutParams(layoutParams);
            return surface;
        }
    }

    public void pushLiveVideoSurface(LiveVideoSurface liveVideoSurface) {
        synchronized (SurfaceViewManager.getInstance()) {
            liveVideoWindowList.add(liveVideoSurface);
            Log.e("jdoe", "jdoe_SurfaceViewManager_pushLiveVideoSurface: size = " + liveVideoWindowList.size());
        }
    }
}
