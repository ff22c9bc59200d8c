/*
 * Callbacks for an implementer: int status values, plus a VideoPlayWindow passed to play or stop.
 */
package com.pribetra.sunview.mvp.view;

import com.pribetra.sunview.view.VideoPlayWindow;

public interface LiveFragmentInterface {
    void Screen(int isFullScreen);

    void play(VideoPlayWindow videoPlayWindow);

    void stop(VideoPlayWindow videoPlayWindow);

    void refreshRecordstatu(int statu);
}
