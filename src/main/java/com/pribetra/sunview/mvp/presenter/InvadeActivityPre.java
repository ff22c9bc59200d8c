/*
 * Presenter for the intrusion-area screen: it loads the perimeter regions of a device's
 * intelligence-parameter JSON into an InvadeAreaView, turns the polygons drawn there back into
 * that JSON as percentages of the view size, and sends the result to the device through
 * DeviceManagerJni. It also drives the VideoPlayWindow children of a PandaGridViewPager.
 * initDeviceData installs the adapter, initPlayer binds devices to children by index and opens
 * video, stopVideo and notifyPlayState act on those children, and havLiveLimit asks LimitsManager
 * about the first device. initPlayer sleeps 500 ms per device and posts openVideo to the UI thread
 * with runOnUiThread. The only state kept between calls is the view interface used for hint text.
 */
package com.pribetra.sunview.mvp.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.InvadeActivity;
import com.pribetra.sunview.bean.InsightParam;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.mvp.view.InsightInterfase;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.InvadeAreaView;
import com.pribetra.sunview.view.PandaGridViewPager;
import com.pribetra.sunview.view.video.VideoPlayWindow;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvadeActivityPre {

    /**
     * Receives hint text from initInvadeAreaView; the presenter holds no other state.
     */
    public InsightInterfase mInsightInterfase;

    /**
     * Only the view interface is stored; the context argument is not kept.
     */
    public InvadeActivityPre(Context context, InsightInterfase mInsightInterfase) {
        this.mInsightInterfase = mInsightInterfase;
    }


    /**
     * 根据IntelligencePerimeterParam填充视图
     *
     * @param pInvadeAreaView InvadeAreaView控件
     * @param pObjIntelligenceParam IntelligencePerimeterParam对象
     */
    public void initInvadeAreaView(
            final InvadeAreaView pInvadeAreaView,
            JSONObject pObjIntelligenceParam) {
        // Only the first element of PerimeterParamList is read. A missing key throws
        // JSONException, which is caught below, and any points already added stay in the view
        // without the redraw.
        JSONArray objInfrarePerimeterParamsJSONArray = null;
        try {
            objInfrarePerimeterParamsJSONArray = pObjIntelligenceParam.getJSONArray("PerimeterParamList").getJSONObject(0).getJSONArray("PerimeterRegionParamList");
            for (int i = 0; i < objInfrarePerimeterParamsJSONArray.length(); i++) {
                JSONObject objInfrarePerimeterParamsJSONObject = objInfrarePerimeterParamsJSONArray.getJSONObject(i);
                JSONArray snPointsArray = objInfrarePerimeterParamsJSONObject.getJSONArray("SNPoint");
                for (int j = 0; j < snPointsArray.length(); j++) {
                    // Each point is tagged with its region index i, so the view groups points into
                    // one polygon per entry of PerimeterRegionParamList.
                    pInvadeAreaView.addInvadeData(snPointsArray.getJSONObject(j).getInt("Xval"), snPointsArray.getJSONObject(j).getInt("Yval"), i);
                }
            }
            // The redraw happens once, after every region's points have been added.
            pInvadeAreaView.invaliViewdate();
            List<List<InsightParam>> listListPoint = pInvadeAreaView.getAllPointList();
            // The hint changes only when the first polygon has at least three points, the same
            // minimum that saveInvadeAreaView needs to store a region.
            if (listListPoint.size() > 0 && listListPoint.get(0).size() > 2) {
                mInsightInterfase.updateHint(UIUtils.getString(R.string.TK_InvadeHint2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存绘制的InvadeArea视图参数到设备
     *
     * @return 保存成功返回参数JSON字符串，失败返回空串，只有一个空区域且事件已使能时返回"-1"
     */
    public String saveInvadeAreaView(
            InvadeAreaView pInvadeAreaView,
            JSONObject pObjIntelligenceParam,
            String pStrLocalDeviceId,
            int pNInChannle) {
        try {
            // The view size is the divisor for every saved coordinate, so the view must be laid
            // out with a non-zero size before saving.
            int nPreviewWidth = pInvadeAreaView.getWidth();
            int nPreviewHeight = pInvadeAreaView.getHeight();
            List<List<InsightParam>> listListPoint = pInvadeAreaView.getAllPointList();
            JSONObject perimeterParamObj = pObjIntelligenceParam.getJSONArray("PerimeterParamList").getJSONObject(0);
            JSONArray objInfrarePerimeterParamsJSONArray = perimeterParamObj.getJSONArray("PerimeterRegionParamList");
            int nOldJsonArrayLength = objInfrarePerimeterParamsJSONArray.length();
            // This holds the same region objects, not copies, so the old regions can be put back
            // unchanged when "-1" is returned.
            JSONArray objOldRegionsJSONArray = new JSONArray();//保留原先区域，未保存时恢复
            for (int i = 0; i < nOldJsonArrayLength; i++) {
                objOldRegionsJSONArray.put(objInfrarePerimeterParamsJSONArray.get(i));
            }
            if (nOldJsonArrayLength == 0) { // 原先区域参数数组为空时的处理
                // The drawing counts as empty when there are no point lists, or one list with at
                // most two points. Several lists that each have too few points fall to the else
                // branch, which adds nothing, so an empty region list is sent.
                if (listListPoint.size() == 0 || (listListPoint.size() == 1 && listListPoint.get(0).size() <= 2)) {//如果未绘制区域，则默认保存一个空区域
                    // With no old settings to inherit, the placeholder region gets fixed defaults
                    // and an empty SNPoint array.
                    JSONObject curObj = new JSONObject();
                    JSONArray objDefaultPoints = new JSONArray();
                    curObj.put("Sensitivity", 0);
                    curObj.put("TargetTypeConstrain", false);
                    curObj.put("TargetType", 0);
                    curObj.put("TargetSizeConstrain", false);
                    curObj.put("MinTargetSize", 1000);
                    curObj.put("MaxTargetSize", 100000);
                    curObj.put("SNPoint", objDefaultPoints);

                    objInfrarePerimeterParamsJSONArray.put(curObj);
                } else {
                    for (int index = 0; index < listListPoint.size(); index++) {
                        List<InsightParam> currentListPoint = listListPoint.get(index);
                        // Lists with fewer than three points are skipped, so the number of saved
                        // regions can be smaller than the number of drawn lists.
                        if (currentListPoint.size() > 2) {//从界面上获得点集合，必须保存至少三个点才能组成一个区域
                            JSONObject curObj = new JSONObject();
                            JSONArray SNPoints = new JSONArray();
                            for (int passIndex = 0; passIndex < currentListPoint.size(); passIndex++) {
                                InsightParam curPoint = currentListPoint.get(passIndex);
                                JSONObject objPointJSONObject = new JSONObject();
                                // Coordinates are stored as whole percentages of the view size,
                                // truncated toward zero. For example, x = 319 in a 640-wide view
                                // gives 319 * 100 / 640 = 49.84, which is saved as 49.
                                objPointJSONObject.put("Xval", (int) (curPoint.x * 100.0F / nPreviewWidth));
                                objPointJSONObject.put("Yval", (int) (curPoint.y * 100.0F / nPreviewHeight));
                                SNPoints.put(objPointJSONObject);
                            }
                            curObj.put("Sensitivity", 0);
                            curObj.put("TargetTypeConstrain", false);
                            curObj.put("TargetType", 0);
                            curObj.put("TargetSizeConstrain", false);
                            curObj.put("MinTargetSize", 1000);
                            curObj.put("MaxTargetSize", 100000);
                            curObj.put("SNPoint", SNPoints);
                            objInfrarePerimeterParamsJSONArray.put(curObj);
                        }
                    }
                }
            } else {
                // The first old region is read before the array is cleared. Its sensitivity and
                // target settings are copied into every new region, and any extra old regions lose
                // their own settings.
                JSONObject objOldSnPointsParam = objInfrarePerimeterParamsJSONArray.getJSONObject(0);//旧参数中第一个元素肯定在
                // This clears the array inside pObjIntelligenceParam itself. The caller's object
                // therefore changes even when the method later returns "", while a "-1" result
                // puts the old regions back.
                while (objInfrarePerimeterParamsJSONArray.length() > 0) {//清空原先区域设置，方便后面追加
                    objInfrarePerimeterParamsJSONArray.remove(0);
                }
                if (listListPoint.size() == 0 || (listListPoint.size() == 1 && listListPoint.get(0).size() <= 2)) {//如果未画区域，默认保存一个区域
                    JSONObject curObj = new JSONObject();
                    JSONArray SNPoints = new JSONArray();
                    // Each of these getInt or getBoolean calls throws if its key is absent. That
                    // ends in the catch and returns "" after the array has already been emptied.
                    curObj.put("Sensitivity", objOldSnPointsParam.getInt("Sensitivity"));
                    curObj.put("TargetTypeConstrain", objOldSnPointsParam.getBoolean("TargetTypeConstrain"));
                    curObj.put("TargetType", objOldSnPointsParam.getInt("TargetType"));
                    curObj.put("TargetSizeConstrain", objOldSnPointsParam.getBoolean("TargetSizeConstrain"));
                    curObj.put("MinTargetSize", objOldSnPointsParam.getInt("MinTargetSize"));
                    curObj.put("MaxTargetSize", objOldSnPointsParam.getInt("MaxTargetSize"));
                    curObj.put("SNPoint", SNPoints);
                    objInfrarePerimeterParamsJSONArray.put(curObj);
                } else {
                    for (int index = 0; index < listListPoint.size(); index++) {
                        List<InsightParam> currentListPoint = listListPoint.get(index);
                        if (currentListPoint.size() > 2) {//从界面上获得点集合，必须保存至少三个点才能组成一个区域
                            JSONObject curObj = new JSONObject();
                            JSONArray SNPoints = new JSONArray();
                            for (int passIndex = 0; passIndex < currentListPoint.size(); passIndex++) {
                                InsightParam curPoint = currentListPoint.get(passIndex);
                                JSONObject objPointJSONObject = new JSONObject();
                                // Same percentage conversion as in the empty-array branch: each
                                // pixel value is divided by the view size and multiplied by 100.
                                objPointJSONObject.put("Xval", (int) (curPoint.x * 100.0F / nPreviewWidth));
                                objPointJSONObject.put("Yval", (int) (curPoint.y * 100.0F / nPreviewHeight));
                                SNPoints.put(objPointJSONObject);
                            }
                            curObj.put("Sensitivity", objOldSnPointsParam.getInt("Sensitivity"));
                            curObj.put("TargetTypeConstrain", objOldSnPointsParam.getBoolean("TargetTypeConstrain"));
                            curObj.put("TargetType", objOldSnPointsParam.getInt("TargetType"));
                            curObj.put("TargetSizeConstrain", objOldSnPointsParam.getBoolean("TargetSizeConstrain"));
                            curObj.put("MinTargetSize", objOldSnPointsParam.getInt("MinTargetSize"));
                            curObj.put("MaxTargetSize", objOldSnPointsParam.getInt("MaxTargetSize"));
                            curObj.put("SNPoint", SNPoints);
                            objInfrarePerimeterParamsJSONArray.put(curObj);
                        }
                    }
                }

            }
            // The array has already been rewritten at this point. A result of "-1" restores the
            // old regions and skips sending it to the device.
            if (objInfrarePerimeterParamsJSONArray.length() == 1 && objInfrarePerimeterParamsJSONArray.getJSONObject(0).getJSONArray("SNPoint").length() == 0) {//只有一个空区域
                // This is reached only when the whole result is a single region with no points. If
                // the event is disabled, that empty region is sent to the device as is.
                boolean bIntelligenceEventEnable = pObjIntelligenceParam.getJSONArray("PerimeterParamList").getJSONObject(0).getJSONObject("IntelligentEvent").getBoolean("EnableFlag");
                if (bIntelligenceEventEnable == true) {
                    while (objInfrarePerimeterParamsJSONArray.length() > 0) {
                        objInfrarePerimeterParamsJSONArray.remove(0);
                    }
                    for (int i = 0; i < objOldRegionsJSONArray.length(); i++) {
                        objInfrarePerimeterParamsJSONArray.put(objOldRegionsJSONArray.get(i));
                    }
                    //不让绘制全默认值的区域
                    return "-1";
                }
            }
            // The whole parameter object is serialized, not only the region list, and is sent with
            // 1 as the third argument.
            String strValue = pObjIntelligenceParam.toString();
            // Any non-zero native result counts as failure and yields "". The rewritten regions
            // still stay in pObjIntelligenceParam.
            if (DeviceManagerJni.getInstant().setIaPerimeterOrSvfParam(pStrLocalDeviceId, pNInChannle, 1, strValue) != 0) {
                strValue = "";
            }
            return strValue;
        } catch (JSONException e) {

            e.printStackTrace();
        }

        // Reached only after a JSONException.
        return "";
    }


    /**
     * 将设备节点数据绑定至PandaGridViewPager 内的VideoPlay视图上
     * @param pAdapterDevice 控件原始适配器
     * @param pListDevices 要绑定的设备数据
     * @param pVpGridPlayViewPager
     */
    public void initDeviceData(ArrayAdapter<DeviceInfos> pAdapterDevice, List<DeviceInfos> pListDevices, PandaGridViewPager pVpGridPlayViewPager,InvadeActivity invadeActivity) {
        final InvadeActivity iInvadeActivity = invadeActivity;
        // This assigns a new adapter to the parameter. The caller's variable is unchanged, and
        // only the pager receives this adapter through setAdapter.
        pAdapterDevice = new ArrayAdapter<DeviceInfos>(iInvadeActivity, 0) {
            @Override
            public View getView(int pNPosition, View pContent, ViewGroup pNParent) {
                // Every position gets a blank VideoPlayWindow, and recycled views are returned
                // unchanged. Device binding happens later in initPlayer, not here.
                if (pContent == null) {
                    return new VideoPlayWindow(iInvadeActivity);
                }
                return pContent;
            }
        };

        // With a null or empty list, the pager never receives an adapter.
        if (pListDevices == null || pListDevices.size() <= 0) {
            return;
        }

        for (int i = 0; i < pListDevices.size(); i++) {
            DeviceInfos curInfo = pListDevices.get(i);
            // A null entry ends the method before setAdapter, so the pager gets no adapter even if
            // earlier devices were already added.
            if (curInfo == null) {
                return;
            }
            pAdapterDevice.add(curInfo);
        }
        pVpGridPlayViewPager.setAdapter(pAdapterDevice);

    }

    /**
     * Player初始化
     */
    public void initPlayer(List<DeviceInfos> pListDevices, PandaGridViewPager pVpGridPlayViewPager, InvadeActivity invadeActivity) {
        final InvadeActivity mInvadeActivity = invadeActivity;
        if (pListDevices == null || pListDevices.size() <= 0) {
            return;
        }
        for (int i = 0; i < pListDevices.size(); i++) {
            DeviceInfos pDeviceInfo = pListDevices.get(i);
            if (pDeviceInfo == null) {
                return;
            }
            // List index i is assumed to match pager child i. The pager must already have created
            // at least as many VideoPlayWindow children as there are devices, because getChildAt
            // returns null otherwise.
            final VideoPlayWindow playWindow = (VideoPlayWindow) pVpGridPlayViewPager.getChildAt(i);
            playWindow.initPlayer(pDeviceInfo);

            try {
                // The pause blocks the calling thread for 500 ms per device before that device's
                // video is opened.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 在UI线程中打开视频
            mInvadeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playWindow.openVideo();
                }
            });
        }
    }

    /**
     * 视频关闭
     */
    public void stopVideo(PandaGridViewPager pVpGridPlayViewPager) {
        int nCount = pVpGridPlayViewPager.getChildCount();
        for (int index = 0; index < nCount; index++) {
            VideoPlayWindow curPlayWindow = (VideoPlayWindow) pVpGridPlayViewPager.getChildAt(index);
            // Every child is cast to VideoPlayWindow, and each one is stopped with the argument
            // 15.
            curPlayWindow.stopVideo(15);
        }
    }

    /**
     * 视频状态更新
     */
    public void notifyPlayState(PandaGridViewPager pVpGridPlayViewPager, String pStrDeviceId, int pNInChannel, int pNPlayState) {
        int nCount = pVpGridPlayViewPager.getChildCount();
        for (int index = 0; index < nCount; index++) {

            VideoPlayWindow curPlayWindow = (VideoPlayWindow) pVpGridPlayViewPager.getChildAt(index);
            if (curPlayWindow == null) {
                continue;
            }

            DeviceInfos curDeviceInfo = curPlayWindow.getDeviceInfo();
            // A window matches only when both the device ID and the video channel are equal.
            // Windows with no device bound are skipped.
            if (curDeviceInfo == null || !curDeviceInfo.getID().equals(pStrDeviceId) || curDeviceInfo.getVideoChannelId() != pNInChannel) {
                continue;
            }

            // Codes 100 and 103 open successfully, and 101, 104, 210 and -511 fail to open. Code
            // -511 also reports the connection limit, 102 confirms a close, 200 reports no video
            // permission, and any other code is ignored.
            if (pNPlayState == 100) {// 开启成功
                curPlayWindow.openSuccess();
            } else if (pNPlayState == 102) {// 关闭成功
                curPlayWindow.closeSuccess();
            } else if (pNPlayState == 101) {// 打开失败
                curPlayWindow.openFail();
            } else if (pNPlayState == 210) {  //打开失败
                curPlayWindow.openFail();
            } else if (pNPlayState == 103) {  //部分子区域打开成功
                curPlayWindow.openSuccess();
            } else if (pNPlayState == 104) {   //部分子区域打开失败
                curPlayWindow.openFail();
            } else if (pNPlayState == -511) {  //连接数已满
                curPlayWindow.openFail();
                curPlayWindow.playMaxConnection();
            } else if (pNPlayState == 200) {  //无视频权限
                curPlayWindow.videoNoLimit();
            }
            // The loop stops at the first matching window, so at most one window is updated per
            // call.
            break;
        }
    }

    /**
     * 是否存在直播限制
     */
    public boolean havLiveLimit(List<DeviceInfos> pListDevices, int nWindowIndex) {
        if (pListDevices != null && !pListDevices.isEmpty()) {
            // Only the first device is checked. nWindowIndex is passed to LimitsManager together
            // with the constant 1.
            DeviceInfos deviceInfos = pListDevices.get(0);
            String deviceID = deviceInfos.getID();
            int limitIndex = LimitsManager.getInstant().getDeviceHasLimit(deviceID, nWindowIndex, 1);
            // Any non-negative index from LimitsManager means a limit exists.
            if (limitIndex >= 0) {
                return true;
            }
            return false;
        }
        // A null or empty device list is treated as limited.
        return true;
    }

}
