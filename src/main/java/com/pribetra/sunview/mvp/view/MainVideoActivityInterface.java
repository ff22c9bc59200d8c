/*
 * View contract a presenter uses to drive the main video screen: switching orientation, setting or
 * delaying an operation lock, reporting the selected window's open result or connection limit,
 * reconnecting, and updating the title, playback, recording, screen text and intercom state.
 */
package com.pribetra.sunview.mvp.view;

public interface MainVideoActivityInterface {

    void setLandscapeScreen();

    void setVerticalScreen();

    void setProhibitOperate(boolean prohibitOperate);

    void delaySetProhibitOperate(boolean prohibitOperate);

    void delayHideTopView ();

    void selecteWindowMaxConnection ();

    void selecteWindowOpenFail ();

    void selecteWindowOpenSuccess ();

    void setTitle(String title);

    void videoReconnection ();

    void onRemoveReconnection ();

    void freshPlaybackState (int position);

    void hideImagePanelView ();

    void onRecordSignFollowScreenNum (boolean precondition);

    void upDataScreenText (String edit);

    void scrollSwitchDeviceSuccess (int startPage, int nextPage);

    void getIntercomCapability (int channel);
}
