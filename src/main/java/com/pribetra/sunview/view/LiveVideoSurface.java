/*
 * Wraps a SurfaceView so a caller can lock its canvas with prepare, draw on it, and post it with
 * showSurface. The holder callbacks track whether the surface currently exists, and
 * isSurfaceAvailable reports that.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class LiveVideoSurface extends SurfaceView implements SurfaceHolder.Callback {
    private static final String LOG_TAG = "LiveVideoSurface";

    private final String TAG = "gldraw";
    private Canvas canvas;
    public SurfaceHolder sfh;
    private boolean isSurfaceAvailable = false;

    public LiveVideoSurface(Context context) {
        this(context, null);
    }

    public LiveVideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers for the holder's create and destroy callbacks so isSurfaceAvailable follows
        // the surface's life cycle.
        this.sfh = this.getHolder();
        sfh.addCallback(this);
    }

    public void prepare() {
        Log.i(TAG, "prepare 111 time :" + System.currentTimeMillis());
        // lockCanvas returns null when the surface is not ready; showSurface then posts nothing.
        canvas = sfh.lockCanvas();
    }

    public void showSurface() {
        Log.i(TAG, "showSurface time :" + System.currentTimeMillis());
        // Posting releases the lock taken in prepare.
        if (canvas != null)
            sfh.unlockCanvasAndPost(canvas);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged: surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceChanged: surfaceCreated");
        isSurfaceAvailable = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceChanged: surfaceDestroyed");
        isSurfaceAvailable = false;
    }

    public boolean isSurfaceAvailable() {
        return this.isSurfaceAvailable;

    }

}
