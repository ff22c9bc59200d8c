/*
 * Four callbacks for an implementer; currentTimenoVideo passes its hasVideo value and its time as
 * strings.
 */
package com.pribetra.sunview.mvp.view;

public interface PlaybackFragmentInterface {
    void recordPlaybackSelectDismiss();

    void currentTimenoVideo(String hasVideo, String time);

    void refreshRecordstatu(int statu);

    void Screen(int isFullScreen);
}
