/*
 * Starts and tracks video downloads from a device through the NetSDK, in two ways. The first is a
 * time-range download whose single handle is kept in lDownloadHandle and can be stopped. The
 * second is a data-type download that saves to an .mp4 file and reports progress through
 * DownLoadPosCallBack. Each data-type download handle is mapped to the JSON text describing its
 * task, and the callback looks that text up by handle, updates state and percent, then hands it to
 * the download screen (if on top) and to DownVideoManager. The error from the last failed start is
 * kept so isNoRecord can test it.
 */
package com.pribetra.sunview.dahua.module;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.company.NetSDK.CB_fTimeDownLoadPosCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_DOWNLOAD_BY_DATA_TYPE;
import com.company.NetSDK.NET_OUT_DOWNLOAD_BY_DATA_TYPE;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.DownloadActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DownloadVideoInfo;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.nativeFuntion.DownVideoManager;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class DownRecordModule {

    /**
     * Handle of the current time-range download, where 0 means none; stopDownLoadRecord clears it
     * only after the SDK reports the stop succeeded.
     */
    public long lDownloadHandle = 0;
    /**
     * SDK error from the last failed start; stopDownLoadRecord resets it to 0, so isNoRecord only
     * reflects a failure since then.
     */
    private int nErrorCode = 0;
    Context mContext;
    /**
     * Maps each running data-type download handle to its task JSON; an entry is added on a
     * successful start and removed when the callback reports the end.
     */
    private HashMap<Long, String> downloadInfoHashMap = new HashMap<>();

    public DownRecordModule(Context context) {
        mContext = new WeakReference<>(context).get();
    }

    public boolean startDownLocadRecord(long loginHandle, int chn, int nStreamId, NET_TIME sTime, NET_TIME eTime, String objInfo) {

        // The device mode is set with the requested stream id first; if that fails, no download is
        // tried and false is returned with nErrorCode unchanged.
        boolean bRet = INetSDK.SetDeviceMode(loginHandle, 6, nStreamId);
        if (bRet) {
            Log.e("linrendi", "linrendi_startDownLocadRecord: Set Stream Succeed!" + nStreamId);
            // 按时间下载
            Log.e("linrendi", "linrendi_startDownLocadRecord: 开始下载, current time = " + new Date(System.currentTimeMillis()));
            // Downloads channel chn between sTime and eTime with no callbacks, so this path
            // reports no progress; the new handle replaces any earlier one.
            lDownloadHandle = INetSDK.DownloadByTimeEx(loginHandle, chn, 0, sTime, eTime, objInfo,
                    null, null, null);

            if (lDownloadHandle == 0) {
                Log.e("linrendi", "linrendi_startDownLocadRecord: DownLoad Failed.");
                nErrorCode = INetSDK.GetLastError();
            }
        } else {
            Log.e("linrendi", "linrendi_startDownLocadRecord: et Stream Failed!");
            return false;
        }

        // True only when the SDK returned a non-zero handle.
        if (lDownloadHandle != 0) {
            return true;
        }
        return false;
    }

    public boolean stopDownLoadRecord() {
        if (lDownloadHandle == 0) {
            return false;
        }

        // Cleared before the stop call so an old start error does not carry into isNoRecord.
        nErrorCode = 0;
        if (INetSDK.StopDownload(lDownloadHandle)) {
            lDownloadHandle = 0;
            return true;
        }
        return false;
    }

    /**
     * Each call makes a new DownLoadPosCallBack, so its progress counter belongs to this download
     * alone; obj is the target path without extension, e.g. "/files/clip1" gives
     * "/files/clip1.mp4".
     */
    public boolean startDownloadRecord(long loginHandle, int nChannelID, int nStreamId, NET_TIME sTime, NET_TIME eTime, String downloadVideoInfo, String obj) {
        NET_IN_DOWNLOAD_BY_DATA_TYPE get_in = new NET_IN_DOWNLOAD_BY_DATA_TYPE();
        get_in.nChannelID = nChannelID;
        get_in.emDataType = 3;
        get_in.emRecordType = 0;
        get_in.stStartTime = sTime;
        get_in.stStopTime = eTime;
        get_in.cbDownLoadPos = new DownLoadPosCallBack();
        get_in.fDownLoadDataCallBack = null;
        get_in.szSavedFileName = obj + ".mp4";
        Log.e("linrendi", "linrendi_startDownloadByDataType: szSavedFileName:" + get_in.szSavedFileName.trim());
        Log.e("linrendi", "linrendi_startDownloadByDataType: nChn:" + nChannelID + " nStreamId = " + nStreamId + " sTime = " + sTime.toString() + " eTime = " + eTime);
        NET_OUT_DOWNLOAD_BY_DATA_TYPE get_out = new NET_OUT_DOWNLOAD_BY_DATA_TYPE();

        INetSDK.SetDeviceMode(loginHandle, 6, nStreamId);

        // A non-zero result is both the success flag and the key under which downloadVideoInfo is
        // stored, since the callback later gets this same value as lPlayHandle.
        long mdownLoadMonitor = INetSDK.DownloadByDataType(loginHandle, get_in, get_out, 5000);
        if (mdownLoadMonitor != 0) {
            downloadInfoHashMap.put(mdownLoadMonitor, downloadVideoInfo);
            Log.e("linrendi", "linrendi_startDownloadByDataType: Call DownloadByDataType success");
        } else {
            nErrorCode = INetSDK.GetLastError();
            Log.e("linrendi", "linrendi_startDownloadByDataType: DownLoadByDataType Failed.");

        }


        try {
            if (mdownLoadMonitor != 0) {
                return true;
            }

            Log.e("linrendi", "linrendi_invoke: fail nErrorCode = " + nErrorCode + "   downloadVideoInfo = " + downloadVideoInfo);


        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return false;
    }

    /**
     * Compares the error kept from the last failed start with one fixed SDK code; any other code,
     * or 0 after a stop, gives false.
     */
    public boolean isNoRecord() {

        // 设备上没有录像的错误码
        if (nErrorCode == -2147483624) {
            return true;
        }

        return false;
    }

    /**
     * Returns the live map rather than a copy, so callers see the callback's changes.
     */
    public HashMap<Long, String> getDownloadInfoHashMap() {
        return downloadInfoHashMap;
    }


    /**
     * Gets position updates for data-type downloads; a downloaded size of -1 marks completion, any
     * other value is progress.
     */
    public class DownLoadPosCallBack implements CB_fTimeDownLoadPosCallBack {
        /**
         * Last percent reported, so repeated updates with the same percent are dropped.
         */
        private int progress = 0;

        public void invoke(long lPlayHandle,
                           int dwTotalSize,
                           int dwDownLoadSize,
                           int index,
                           NET_RECORDFILE_INFO objNetRecordInfo) {
            try {
                if (dwDownLoadSize == -1) {// 下载结束

                    // The entry is removed as soon as it is read, so completion is handled once
                    // per handle and finished tasks do not stay in the map.
                    String obj = downloadInfoHashMap.get(lPlayHandle);// 获取下载任务信息

                    downloadInfoHashMap.remove(lPlayHandle);
                    JSONObject jsonObject = new JSONObject(obj);
                    jsonObject.put("DownloadState", 2);
                    jsonObject.put("DownloadPercen", 100);
                    obj = jsonObject.toString();

                    // If the download screen is on top it gets the finished JSON; otherwise the
                    // file is copied from private storage into the public Downloads directory
                    // under a folder named after the app.
                    Activity topActivity = AppActivityManager.getInstance().getTopActivity();
                    if (topActivity != null && topActivity instanceof DownloadActivity) {
                        ((DownloadActivity) topActivity).downloadProgress(obj);
                    } else {
                        try {
                            DownloadVideoInfo downloadVideoInfo = CommUtils.getInstant().getGson().fromJson(obj, DownloadVideoInfo.class);
                            if (downloadVideoInfo != null) {
                                if (downloadVideoInfo.getDownloadState() == 2) {
                                    // 不在下载界面，将下载完毕的视频复制到下载目录
                                    FileUtils.copySinglePrivateToDownload(MyApplication.getContext(), downloadVideoInfo.getVideoPath(),
                                            downloadVideoInfo.getName(), Environment.DIRECTORY_DOWNLOADS,
                                                UIUtils.getString(R.string.app_name), true);

                                }
                            }
                        }catch (Exception e){

                        }

                    }
                    // Stored in both branches, so the saved task reaches state 2 and 100 percent
                    // even when no screen shows it.
                    DownVideoManager.getInstant().modifyDownloadVideoInfo(obj);

                    progress = 0;

                    Log.e("linrendi", "linrendi_DownLoadPosCallBack_invoke 1 : objInfo = null");

                } else {

                    // A total of 0 would divide by zero, so such updates are skipped.
                    if (dwTotalSize == 0) {
                        return;
                    }
                    // Percent is downloaded times 100 over total, capped at 100; e.g. 512 of 2048
                    // gives 51200 / 2048 = 25.
                    int pos = Math.min(dwDownLoadSize * 100 / dwTotalSize, 100);

                    if (progress != pos) {
                        progress = pos;

                        // Progress updates leave the map entry in place; only completion removes
                        // it.
                        String obj = downloadInfoHashMap.get(lPlayHandle);// 获取下载任务信息


                        JSONObject jsonObject = new JSONObject(obj);
                        jsonObject.put("DownloadState", 1);
                        jsonObject.put("DownloadPercen", progress);
                        String json = jsonObject.toString();


                        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
                        if (topActivity != null && topActivity instanceof DownloadActivity) {
                            ((DownloadActivity) topActivity).downloadProgress(json);
                        }
                        DownVideoManager.getInstant().modifyDownloadVideoInfo(json);

                        Log.e("linrendi", "linrendi_DownLoadPosCallBack_invoke 2 : objInfo = " + obj);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as task JSON that will not parse, is rethrown unchecked out of
                // the SDK callback.
                throw new RuntimeException(e);
            }

        }
    }

}
