package com.pribetra.sunview.mvp.view;

/**
 * Only success is reported; there is no matching failure callback here.
 */
public interface VideoLiveMoreQuickOperatorPreInterface {

    /**
     * get more tools data success
     */
    void getMoreToolsDataSuccess ();
}
