/*
 * View contract a presenter drives for an alarm video window: it reads the device ID, channel and
 * intercom flag back from the view, and pushes play state, failures, toasts and connection details
 * to it.
 */
package com.pribetra.sunview.mvp.view;

import com.pribetra.sunview.view.alarms.AlarmVideoPlayWindow;

public interface AlarmVideoPlayWindowInterface {
    void showToast(String tip);

    void updatePlayStateAndType(AlarmVideoPlayWindow.PlayState playState, int type);

    void hideSurface ();

    void hideProgressFreshUI ( );

    String getDevice_id();

    int getChannelId();

    boolean getIsOpenIntercomSign();

    void openVideoFail();

    void handleVideoState (String device_id, int type, int channelId, String connectionId);

    void saveInfo(String device_id, int type, int channelId, String connectionId, String imgPath);
}
