/*
 * Exposes native download-video routines through one eagerly created instance; every method is
 * native, so the actual behaviour is implemented outside Java.
 */
package com.pribetra.sunview.nativeFuntion;

public class DownVideoManager {

    /**
     * Created when the class loads, so getInstant never returns null and needs no locking.
     */
    private static DownVideoManager downVideoManager = new DownVideoManager();

    public static DownVideoManager getInstant(){
        return downVideoManager;
    }

    private DownVideoManager(){

    }
    /**
     * @param registerTag
     */
    public native void registerDownVideoManagerInfo(String registerTag);

    /**
     * modify download video info
     *  @param downloadInfo
     *
     */
    public native void modifyDownloadVideoInfo(String downloadInfo);

    public native int getDownLoadNum(String noNeedStr);
}
