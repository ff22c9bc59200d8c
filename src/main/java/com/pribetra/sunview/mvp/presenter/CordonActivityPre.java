/*
 * Lets a user draw and edit tripwire lines over a live camera view and sends them to the device.
 * initInvadeAreaView reads the first TripWireParamList entry and turns its percentage coordinates
 * into pixel lines on a CordonAereView. The activity's line and direction lists are then bound to
 * that view's data. saveCordonData converts the drawn lines back to percentages, rewrites the same
 * JSON object and passes it to the native device layer. The remaining methods bind devices to
 * VideoPlayWindow children of a PandaGridViewPager, open and stop their streams, route play result
 * codes to the matching window, and check live-view permission.
 */
package com.pribetra.sunview.mvp.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.activity.CordonActivity;
import com.pribetra.sunview.adapter.CordonDirectionAdapter;
import com.pribetra.sunview.adapter.CordonLineAdapter;
import com.pribetra.sunview.bean.CordonParam;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.mvp.view.InsightInterfase;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.view.CordonAereView;
import com.pribetra.sunview.view.PandaGridViewPager;
import com.pribetra.sunview.view.video.VideoPlayWindow;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields: each method acts only on the views, JSON and lists passed to it, and the
 * constructor ignores its arguments.
 */
public class CordonActivityPre {
    public CordonActivityPre(Context context, InsightInterfase insightInterfase) {
    }

    /**
     * 初始化越界区域
     *
     * @param cordonAereView
     * @param tripWire
     */
    public void initInvadeAreaView(CordonAereView cordonAereView, JSONObject tripWire) {
        // A missing key or wrong type makes org.json throw JSONException and jumps to the catch,
        // so lines added before the failure stay in the view but invaliViewdate is not reached.
        try {
            JSONArray TripWireParamList = tripWire.getJSONArray("TripWireParamList");
            // Only the first parameter set is read; an empty TripWireParamList throws here and is
            // caught below.
            JSONObject object = TripWireParamList.getJSONObject(0);
            JSONArray TripWireRegionParamList = object.getJSONArray("TripWireRegionParamList");
            // These are the view's laid-out size; before layout both are 0, so every line maps to
            // 0,0 to 0,0 and is skipped below.
            int width = cordonAereView.getWidth();
            int height = cordonAereView.getHeight();
            for (int i = 0; i < TripWireRegionParamList.length(); i++) {
                JSONObject regionParam = TripWireRegionParamList.getJSONObject(i);
                int TriggerDirection = regionParam.getInt("TriggerDirection");//触发方向
                JSONObject TripWireLine = regionParam.getJSONObject("TripWireLine");

                // Device coordinates are percentages of the frame. With width 800 and
                // LineCrossStartX 25, the int product 20000 is divided by 100f to give 200.0, then
                // cast to pixel 200; fractions are truncated toward zero.
                int startX = (int) ((TripWireLine.getInt("LineCrossStartX") * width) / 100f);
                int startY = (int) ((TripWireLine.getInt("LineCrossStartY") * height) / 100f);
                int endX = (int) (TripWireLine.getInt("LineCrossEndX") * width / 100f);
                int endY = (int) (TripWireLine.getInt("LineCrossEndY") * height / 100f);
                // An all-zero line is the placeholder saveCordonData stores when nothing is drawn,
                // so it is not added. i + 1 numbers lines from 1 by their position in the device
                // list, so a skipped entry leaves its number unused.
                if (startX != 0 || startY != 0 || endX != 0 || endY != 0) {
                    cordonAereView.addCordonData(startX, startY, endX, endY, TriggerDirection, i + 1);
                }
            }
            cordonAereView.invaliViewdate();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化越界线数据
     *
     * @param cordonActivity
     * @param lvLineList
     * @param cordonAereView
     */
    public void initCordonLineDate(CordonActivity cordonActivity, RecyclerView lvLineList, CordonAereView cordonAereView) {
        // The adapter lists the lines the view holds at call time, so lines loaded by
        // initInvadeAreaView appear only if that method ran first; line selections go to the
        // activity.
        List<CordonParam> cordonParamList = cordonAereView.getCordonParamList();
        CordonLineAdapter cordonLineAdapter = new CordonLineAdapter(cordonActivity, cordonParamList);
        cordonLineAdapter.setSelectCordonLineListener(cordonActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cordonActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        lvLineList.setLayoutManager(linearLayoutManager);
        lvLineList.setAdapter(cordonLineAdapter);
    }

    /**
     * 初始化越界方向数据
     *
     * @param cordonActivity
     * @param lvDirectionList
     */
    public void initCordonDirectionDate(CordonActivity cordonActivity, RecyclerView lvDirectionList) {
        // Offers the direction values 0, 1 and 2 in a vertical list whose selection goes to the
        // activity.
        int[] directionArray = new int[]{0, 1, 2};
        CordonDirectionAdapter cordonDirectionAdapter = new CordonDirectionAdapter(cordonActivity, directionArray);
        cordonDirectionAdapter.setSelectCordonLineListener(cordonActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cordonActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        lvDirectionList.setLayoutManager(linearLayoutManager);
        lvDirectionList.setAdapter(cordonDirectionAdapter);
    }

    /**
     * 保存越界区域
     *
     * @param cordonAereView
     * @param tripWire
     */
    public String saveCordonData(CordonAereView cordonAereView, JSONObject tripWire, String deviceId, int channel) {
        // Edits tripWire in place: the region list taken from it is emptied or filled, and then
        // the whole object is serialized. The caller's JSONObject therefore holds the new lines
        // even when "-1" or "" is returned.
        try {
            int width = cordonAereView.getWidth();
            int height = cordonAereView.getHeight();
            List<CordonParam> cordonParamList = cordonAereView.getCordonParamList();

            JSONArray TripWireParamList = tripWire.getJSONArray("TripWireParamList");
            JSONObject object = TripWireParamList.getJSONObject(0);
            JSONArray TripWireRegionParamList = object.getJSONArray("TripWireRegionParamList");
            // With no stored entries there is nothing to copy from, so fixed defaults are written
            // for the target constraints, the size range and IsBidirection.
            if (TripWireRegionParamList.length() == 0) {
                // When no line is drawn, a single all-zero placeholder entry is stored rather than
                // an empty list.
                if (cordonParamList.size() == 0) {
                    JSONObject regionParam = new JSONObject();
                    regionParam.put("TargetTypeConstrain", false);//目标类型约束标识
                    regionParam.put("TargetType", 0);//约束的目标类型
                    regionParam.put("TargetSizeConstrain", false);//目标大小约束标志位：false
                    regionParam.put("MinTargetSize", 1000);//最小目标大小
                    regionParam.put("MaxTargetSize", 100000);//最大目标大小
                    regionParam.put("IsBidirection", false);//跨界双向触发开关
                    regionParam.put("TriggerDirection", 0);//触发方向

                    JSONObject TripWireLine = new JSONObject();
                    TripWireLine.put("LineCrossStartX", 0);
                    TripWireLine.put("LineCrossStartY", 0);
                    TripWireLine.put("LineCrossEndX", 0);
                    TripWireLine.put("LineCrossEndY", 0);
                    regionParam.put("TripWireLine", TripWireLine);
                    TripWireRegionParamList.put(regionParam);
                } else {
                    for (int i = 0; i < cordonParamList.size(); i++) {
                        CordonParam cordonParam = cordonParamList.get(i);
                        JSONObject regionParam = new JSONObject();
                        regionParam.put("TargetTypeConstrain", false);//目标类型约束标识
                        regionParam.put("TargetType", 0);//约束的目标类型
                        regionParam.put("TargetSizeConstrain", false);//目标大小约束标志位：false
                        regionParam.put("MinTargetSize", 1000);//最小目标大小
                        regionParam.put("MaxTargetSize", 100000);//最大目标大小
                        regionParam.put("IsBidirection", false);//跨界双向触发开关
                        regionParam.put("TriggerDirection", cordonParam.direction);//触发方向

                        JSONObject TripWireLine = new JSONObject();
                        // Pixels go back to percentages: startX 200 in an 800-wide view gives 100f
                        // * 200 / 800 = 25. A value of 203 gives 25.375, truncated to 25, so a
                        // save and reload can shift a line by under one percent.
                        TripWireLine.put("LineCrossStartX", (int) ((100f * cordonParam.startX) / width));
                        TripWireLine.put("LineCrossStartY", (int) ((100f * cordonParam.startY) / height));
                        TripWireLine.put("LineCrossEndX", (int) ((100f * cordonParam.endX) / width));
                        TripWireLine.put("LineCrossEndY", (int) ((100f * cordonParam.endY) / height));
                        regionParam.put("TripWireLine", TripWireLine);
                        TripWireRegionParamList.put(regionParam);
                    }
                }
            } else {
                // The first old entry is read before the list is emptied because its settings are
                // copied into every new entry below; reading it after the clear would throw.
                JSONObject curuerttripWire = TripWireRegionParamList.getJSONObject(0);
                // Removing index 0 until the length is 0 clears the array in place, so the same
                // JSONArray stays inside object and tripWire.
                while (TripWireRegionParamList.length() > 0) {
                    TripWireRegionParamList.remove(0);
                }
                // Same placeholder as the empty-list branch; the first old entry's settings are
                // not carried into it.
                if (cordonParamList.size() == 0) {
                    JSONObject regionParam = new JSONObject();
                    regionParam.put("TargetTypeConstrain", false);//目标类型约束标识
                    regionParam.put("TargetType", 0);//约束的目标类型
                    regionParam.put("TargetSizeConstrain", false);//目标大小约束标志位：false
                    regionParam.put("MinTargetSize", 1000);//最小目标大小
                    regionParam.put("MaxTargetSize", 100000);//最大目标大小
                    regionParam.put("IsBidirection", false);//跨界双向触发开关
                    regionParam.put("TriggerDirection", 0);//触发方向
                    JSONObject TripWireLine = new JSONObject();
                    TripWireLine.put("LineCrossStartX", 0);
                    TripWireLine.put("LineCrossStartY", 0);
                    TripWireLine.put("LineCrossEndX", 0);
                    TripWireLine.put("LineCrossEndY", 0);
                    regionParam.put("TripWireLine", TripWireLine);
                    TripWireRegionParamList.put(regionParam);
                } else {
                    for (int i = 0; i < cordonParamList.size(); i++) {
                        CordonParam cordonParam = cordonParamList.get(i);
                        JSONObject regionParam = new JSONObject();
                        // Only coordinates and direction come from each drawn line; every other
                        // field repeats the first old entry, so all new entries share its target
                        // and bidirection settings.
                        regionParam.put("TargetTypeConstrain", curuerttripWire.getBoolean("TargetTypeConstrain"));//目标类型约束标识
                        regionParam.put("TargetType", curuerttripWire.getInt("TargetType"));//约束的目标类型
                        regionParam.put("TargetSizeConstrain", curuerttripWire.getBoolean("TargetSizeConstrain"));//目标大小约束标志位
                        regionParam.put("MinTargetSize", curuerttripWire.getInt("MinTargetSize"));//最小目标大小
                        regionParam.put("MaxTargetSize", curuerttripWire.getInt("MaxTargetSize"));//最大目标大小
                        regionParam.put("IsBidirection", curuerttripWire.getBoolean("IsBidirection"));//跨界双向触发开关
                        regionParam.put("TriggerDirection", cordonParam.direction);//触发方向

                        JSONObject TripWireLine = new JSONObject();
                        TripWireLine.put("LineCrossStartX", (int) ((100f * cordonParam.startX) / width));
                        TripWireLine.put("LineCrossStartY", (int) ((100f * cordonParam.startY) / height));
                        TripWireLine.put("LineCrossEndX", (int) ((100f * cordonParam.endX) / width));
                        TripWireLine.put("LineCrossEndY", (int) ((100f * cordonParam.endY) / height));
                        regionParam.put("TripWireLine", TripWireLine);
                        TripWireRegionParamList.put(regionParam);
                    }
                }
            }

            // When the intelligent event is enabled, saving only the placeholder returns "-1" and
            // nothing is sent. A missing IntelligentEvent or EnableFlag throws and yields "".
            JSONObject intelligentEvent = object.getJSONObject("IntelligentEvent");
            if (intelligentEvent.getBoolean("EnableFlag")) {
                if (TripWireRegionParamList.length() == 1) {
                    // This also matches a drawn line whose four percentages all truncate to 0. For
                    // example, x 7 on an 800-wide view gives 0.875, which becomes 0.
                    if (TripWireRegionParamList.getJSONObject(0).getJSONObject("TripWireLine").getInt("LineCrossStartX") == 0
                            && TripWireRegionParamList.getJSONObject(0).getJSONObject("TripWireLine").getInt("LineCrossStartY") == 0
                            && TripWireRegionParamList.getJSONObject(0).getJSONObject("TripWireLine").getInt("LineCrossEndX") == 0
                            && TripWireRegionParamList.getJSONObject(0).getJSONObject("TripWireLine").getInt("LineCrossEndY") == 0) {
                        return "-1";
                    }
                }
            }

            String result = tripWire.toString();
            // The native call receives the whole serialized object with 2 as its third argument. A
            // return of 0 yields the sent JSON; any other value yields "", the same result a JSON
            // error gives.
            int i = DeviceManagerJni.getInstant().setIaPerimeterOrSvfParam(deviceId, channel, 2, result);
            if (i == 0) {
                return result;
            } else {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 初始化设置设备数据源
     *
     * @param arrayAdapter
     * @param deviceInfo
     * @param player
     */
    public void initDeviceData(ArrayAdapter<DeviceInfos> arrayAdapter, final List<DeviceInfos> deviceInfo, PandaGridViewPager player, final CordonActivity cordonActivity) {
        // Each position shows a VideoPlayWindow, created on first use and reused through
        // convertView; no device data is bound here, and initPlayer later binds each device to the
        // child at the same index.
        arrayAdapter = new ArrayAdapter<DeviceInfos>(cordonActivity, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new VideoPlayWindow(cordonActivity);
                }
                return convertView;
            }
        };
        // A null entry returns before setAdapter, so the player gets no adapter rather than a
        // partial one; a null or empty list also leaves it without an adapter.
        if (deviceInfo != null && deviceInfo.size() > 0) {
            for (int i = 0; i < deviceInfo.size(); i++) {
                DeviceInfos deviceInfos = deviceInfo.get(i);
                if (deviceInfos == null) {
                    return;
                }
                arrayAdapter.add(deviceInfos);
            }
            player.setAdapter(arrayAdapter);
        }
    }

    /**
     * 初始化播放器
     *
     * @param deviceInfo
     * @param player
     */
    public void initPlayer(List<DeviceInfos> deviceInfo, PandaGridViewPager player, CordonActivity cordonActivity) {
        // Relies on the children created through initDeviceData: device i goes to child i, and a
        // null entry stops the remaining devices.
        if (deviceInfo != null && deviceInfo.size() > 0) {
            for (int i = 0; i < deviceInfo.size(); i++) {
                DeviceInfos deviceInfos = deviceInfo.get(i);
                if (deviceInfos == null) {
                    return;
                }
                final VideoPlayWindow childAt = (VideoPlayWindow) player.getChildAt(i);
                childAt.initPlayer(deviceInfos);

                // 每个窗口延时1秒后再在UI线程开启播放
                try {
                    // Blocks the thread running this loop, so four devices take at least four
                    // seconds in total; openVideo is posted rather than called so the view work
                    // happens on the UI thread while this loop runs elsewhere.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                cordonActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        childAt.openVideo();
                    }
                });
            }
        }
    }

    /**
     * 暂停播放
     *
     * @param player
     */
    public void stopVideo(PandaGridViewPager player) {
        // Stops every child with argument 15 whatever its current state, unlike the image
        // adjustment presenter, which stops only windows in status 13.
        int pageCount = player.getChildCount();
        for (int i = 0; i < pageCount; i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) player.getChildAt(i);
            videoPlayWindow.stopVideo(15);
        }
    }

    /**
     * 通知播放状态
     *
     * @param player
     * @param deviceId
     * @param channelId
     * @param playCode
     */
    public void notifyPlayState(PandaGridViewPager player, String deviceId, int channelId, int playCode) {
        // Matches a window by device ID and video channel and updates only the first match. The
        // loop ends at that match even for a code with no branch, so such codes change nothing.
        int pageCount = player.getChildCount();
        for (int i = 0; i < pageCount; i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) player.getChildAt(i);
            if (videoPlayWindow == null) {
                continue;
            }
            DeviceInfos deviceInfos = videoPlayWindow.getDeviceInfo();
            if (deviceInfos != null && deviceInfos.getID().equals(deviceId) && deviceInfos.getVideoChannelId() == channelId) {
                if (playCode == 100) {//开启视频成功
                    videoPlayWindow.openSuccess();
                } else if (playCode == 102) {//关闭视频成功
                    videoPlayWindow.closeSuccess();
                } else if (playCode == 101) {//开启视频失败
                    videoPlayWindow.openFail();
                } else if (playCode == 210) {//设备检测开启视频失败
                    videoPlayWindow.openFail();
                } else if (playCode == 103) {//设备检测开启视频成功
                    videoPlayWindow.openSuccess();
                } else if (playCode == 104) {
                    videoPlayWindow.openFail();
                } else if (playCode == -511) {
                    videoPlayWindow.openFail();
                    videoPlayWindow.playMaxConnection();
                } else if (playCode == 200) {
                    videoPlayWindow.videoNoLimit();
                }
                break;
            }
        }
    }

    /**
     * Checks only the first device, on the given channel with 1 as the third argument. A null or
     * empty list counts as allowed, and any non-negative result from LimitsManager means allowed.
     */
    public boolean havLiveLimit(List<DeviceInfos> deviceInfos, int channel) {
        //获取单个设备的权限 然后才去判断能否查看直播
        if (deviceInfos == null || deviceInfos.isEmpty()) {
            return true;
        }
        DeviceInfos deviceInfos1 = deviceInfos.get(0);
        String deviceId = deviceInfos1.getID();
        int deviceHasLimit = LimitsManager.getInstant().getDeviceHasLimit(deviceId, channel, 1);
        return deviceHasLimit >= 0;
    }
}
