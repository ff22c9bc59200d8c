/*
 * Single callback telling the download screen its data has changed.
 */
package com.pribetra.sunview.mvp.view;

public interface DownloadActivityInterface {

    void notifyDataChange ();
}
