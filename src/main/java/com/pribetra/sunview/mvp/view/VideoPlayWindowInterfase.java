/*
 * Callbacks reporting a video open failure, an open success and a close success.
 */
package com.pribetra.sunview.mvp.view;

public interface VideoPlayWindowInterfase {

    void dahuaOpenVideoFail ();

    void dahuaOpenVideoSuccess ();

    void dahuaCloseVideoSuccess ();
}
