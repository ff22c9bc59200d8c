/*
 * Drives the region configuration screen: it fills a pager with video play windows, builds the
 * motion alarm grid, and manages privacy mask regions with their colour swatches. The region list
 * held by the RecyclerView's PrivacyMaskingColorAdapter is the shared state.
 * initPrivacyMaskingData installs that adapter, and every later region method casts the adapter
 * back, reads getChnDataList, changes the list and calls notifyDataSetChanged, so it must run
 * first. Device changes go through DeviceManagerJni.setBlindParam with one region as JSON, while
 * the IPC4 variants instead return a set_mask_area message holding the whole list. Selection
 * changes are pushed back through RegionConfActivity.onSelectePrivacyMaskingRegion and the
 * RegionConfInterfase callbacks.
 */
package com.pribetra.sunview.mvp.presenter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.RegionConfActivity;
import com.pribetra.sunview.adapter.PrivacyMaskingColorAdapter;
import com.pribetra.sunview.bean.Region.ChnData;
import com.pribetra.sunview.bean.Region.ChnDataList;
import com.pribetra.sunview.bean.VideoGridViewBean;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.mvp.view.RegionConfInterfase;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.PandaGridViewPager;
import com.pribetra.sunview.view.VideoGridView;
import com.pribetra.sunview.view.video.VideoPlayWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionConfActivityPre {

    /**
     * Process-wide native device manager obtained in the constructor; all blind/mask writes go
     * through it.
     */
    private DeviceManagerJni deviceManager;
    /**
     * View callback; initPrivacyMaskingData checks it for null, but siShowColourList calls it
     * without a check.
     */
    private RegionConfInterfase mRegionConfInterfase;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    public RegionConfActivityPre(Context context, RegionConfInterfase presenterCallBack) {
        mRegionConfInterfase = presenterCallBack;
        deviceManager = DeviceManagerJni.getInstant();
    }

    /**
     * The adapter is created here and reaches the screen only through the pager, since assigning
     * to the parameter does not change the caller's variable. A null device entry ends the method
     * at once, so in that case the pager gets no adapter at all.
     */
    public void initDeviceData(ArrayAdapter<DeviceInfos> mArrayAdapter, List<DeviceInfos> mDeviceList, PandaGridViewPager PandaGridViewPager, final RegionConfActivity context) {
        mArrayAdapter = new ArrayAdapter<DeviceInfos>(context, 0) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are never bound to a device here: a recycled view is returned as is, and
                // only a missing one gets a fresh VideoPlayWindow.
                VideoPlayWindow view = null;
                if (convertView == null) {
                    view = new VideoPlayWindow(context);
                } else {
                    return convertView;
                }
                return view;
            }

        };
        if (mDeviceList != null && mDeviceList.size() > 0) {
            for (int i = 0; i < mDeviceList.size(); i++) {
                DeviceInfos data = mDeviceList.get(i);
                if (data == null) {
                    return;
                }
                mArrayAdapter.add(data);
            }
            PandaGridViewPager.setAdapter(mArrayAdapter);
        }
    }

    /**
     * Pairs device i with pager child i, so the pager must already hold a VideoPlayWindow at each
     * index. A null device stops the remaining devices from being started.
     */
    public void initPlayer(List<DeviceInfos> mDeviceList, PandaGridViewPager PandaGridViewPager, final RegionConfActivity context) {
        if (mDeviceList != null && mDeviceList.size() > 0) {
            for (int i = 0; i < mDeviceList.size(); i++) {
                DeviceInfos data = mDeviceList.get(i);
                if (data == null) {
                    return;
                }
                final VideoPlayWindow videoPlayWindow = (VideoPlayWindow) PandaGridViewPager.getChildAt(i);
                videoPlayWindow.initPlayer(data);
                try {
                    // Sleeps 500 ms per device on the calling thread; on the UI thread this would
                    // freeze the screen, which is why openVideo is posted back via runOnUiThread.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayWindow.openVideo();
                    }
                });
            }
        }
    }

    /**
     * Stops every child window currently in the pager, not just those started by initPlayer.
     */
    public void stopVideo(PandaGridViewPager PandaGridViewPager) {
        int childCount = PandaGridViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) PandaGridViewPager.getChildAt(i);
            videoPlayWindow.stopVideo(15);
        }
    }

    public void initMoveAlarmRegionConfData(VideoGridView videoGridView, ArrayAdapter<VideoGridViewBean> mGridViewAdapter, String mDeviceInfo_enable, int iGridRow, int iGridColumn, final RegionConfActivity context) { // 初始化VideoGridView
        videoGridView.setContext(context);
        // Cells are plain Views drawn at 60% opacity so the video behind the grid stays visible.
        mGridViewAdapter = new ArrayAdapter<VideoGridViewBean>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new View(parent.getContext());
                }
                convertView.setAlpha(0.6f);
                return convertView;
            }
        };
        // One bean per grid cell, numbered 0 to rows*columns-1. Character i of the enable string
        // sets cell i: '0' deselects, '1' selects, and any other character or a cell beyond the
        // string's end keeps the bean's default. Example: a 2x3 grid with "101" selects cells 0
        // and 2, deselects cell 1, and leaves cells 3 to 5 at their default. The string must be
        // non-null.
        for (int i = 0; i < iGridRow * iGridColumn; i++) {
            VideoGridViewBean data = new VideoGridViewBean();
            data.setSequence(i);
            mGridViewAdapter.add(data);
            if (i < mDeviceInfo_enable.length()) {
                String substring = mDeviceInfo_enable.substring(i, i + 1);
                if (substring.equals("0")) {
                    data.setSelect(false);
                } else if (substring.equals("1")) {
                    data.setSelect(true);
                }
            }
        }
        videoGridView.setAdapter(mGridViewAdapter);
    }

    public void initPrivacyMaskingData(RecyclerView privacy_masking_red_Point, TextView privacy_masking_area_id_et, EditText privacy_masking_name_et, LinearLayout privacy_masking_delet_marking_tip, RegionConfActivity regionConfActivity, String privacyMaskingRegion) {
        Gson gson = CommUtils.getInstant().getGson();
        // Gson yields null for empty input, in which case no views or adapter are touched and
        // later adapter casts will find no PrivacyMaskingColorAdapter.
        ChnDataList scene_record_temp = gson.fromJson(privacyMaskingRegion, ChnDataList.class);
        if (scene_record_temp == null) {
            return;
        }
        List<ChnData> privacyMaskingList = scene_record_temp.getChnData();
        if (privacyMaskingList == null) {
            privacyMaskingList = new ArrayList<>();
        }
        // With regions present, the first one fills the name and area id fields and the delete
        // button is enabled. With none, the delete tip is hidden and the button is disabled.
        if (privacyMaskingList.size() > 0) {
            privacy_masking_name_et.setText(privacyMaskingList.get(0).getName());
            privacy_masking_area_id_et.setText(scene_record_temp.getChnData().get(0).getAreaid() + "");
            if (mRegionConfInterfase != null) {
                mRegionConfInterfase.changeRegionDeleteBtState(true);
            }
        } else {
            privacy_masking_delet_marking_tip.setVisibility(View.GONE);
            if (mRegionConfInterfase != null) {
                mRegionConfInterfase.changeRegionDeleteBtState(false);
            }
        }
        // The activity is both the context and the listener for region taps in the list.
        PrivacyMaskingColorAdapter mPrivacyMaskingColor = new PrivacyMaskingColorAdapter(regionConfActivity, privacyMaskingList);
        mPrivacyMaskingColor.setSelectPrivacyMaskingRegionListener(regionConfActivity);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(regionConfActivity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        privacy_masking_red_Point.setLayoutManager(mLinearLayoutManager);
        privacy_masking_red_Point.setAdapter(mPrivacyMaskingColor);
    }

    /**
     * Needs at least nine children in showColourList, one per fixed colour. The lowercase hex
     * values must stay lowercase, because they are compared as strings against the lowercase
     * output of String.format below.
     */
    public void initColourList(LinearLayout showColourList, RecyclerView privacy_masking_red_Point, HashMap<Integer, String> mColorsMap) {
        mColorsMap.put(showColourList.getChildAt(0).getId(), "#000000");  //黑色
        mColorsMap.put(showColourList.getChildAt(1).getId(), "#ff0000");  //红色
        mColorsMap.put(showColourList.getChildAt(2).getId(), "#ff6400");  //橙色
        mColorsMap.put(showColourList.getChildAt(3).getId(), "#ffff00");  //黄色
        mColorsMap.put(showColourList.getChildAt(4).getId(), "#00ff00");  //绿色
        mColorsMap.put(showColourList.getChildAt(5).getId(), "#00ffff");  //青色
        mColorsMap.put(showColourList.getChildAt(6).getId(), "#0000ff");  //蓝色
        mColorsMap.put(showColourList.getChildAt(7).getId(), "#ff00ff");  //紫色
        mColorsMap.put(showColourList.getChildAt(8).getId(), "#ffffff");  //白色
        // Shows only the swatch whose colour equals the first region's colour; with no regions,
        // all swatches are hidden.
        int childCount = showColourList.getChildCount();
        List<ChnData> chnDataList = ((PrivacyMaskingColorAdapter) privacy_masking_red_Point.getAdapter()).getChnDataList();
        for (int i = 0; i < childCount; i++) {
            if (chnDataList.size() == 0) {
                showColourList.getChildAt(i).setVisibility(View.GONE);
                continue;
            }
            ChnData chnData = chnDataList.get(0);
            // Example: red 255, green 100, blue 0 formats to "#ff6400", which matches the third
            // swatch. Channel values above 255 would produce more than two digits and match
            // nothing.
            String color = String.format("#%02x%02x%02x", chnData.getRed(), chnData.getGreen(), chnData.getBlue());
            if (color.equals(mColorsMap.get(showColourList.getChildAt(i).getId()))) {
                showColourList.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                showColourList.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * When showOrHide is true only the swatch at pos stays visible; when false every swatch is
     * shown again. The view is told to refresh its selection state either way.
     */
    public void siShowColourList(LinearLayout showColourList, int pos, boolean showOrHide) {
        int childCount = showColourList.getChildCount();
        if (showOrHide) {
            for (int i = 0; i < childCount; i++) {
                View childAt = showColourList.getChildAt(i);
                if (i == pos) {
                    childAt.setVisibility(View.VISIBLE);
                } else {
                    childAt.setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                View childAt = showColourList.getChildAt(i);
                childAt.setVisibility(View.VISIBLE);
            }
        }
        mRegionConfInterfase.changeShowColourListSelecteState();
    }

    public void initSwitch(Switch privacy_masking_enable_cb, RecyclerView privacy_masking_red_Point, int pos) {
        List<ChnData> chnDataList = ((PrivacyMaskingColorAdapter) privacy_masking_red_Point.getAdapter()).getChnDataList();
        // Only the upper bound is checked; an index at or past the list's end leaves the switch as
        // it is. The switch is on exactly when enable equals 1.
        if (pos < chnDataList.size()) {
            ChnData chnData = chnDataList.get(pos);
            privacy_masking_enable_cb.setChecked(chnData.getEnable() == 1);
        }
    }

    /**
     * Hides every swatch whose mapped colour differs from color and returns the index of the last
     * match. When nothing matches, it returns 0, which cannot be told apart from a match at index
     * 0.
     */
    public int selectColour(LinearLayout show_colour_list, HashMap<Integer, String> mColorsMap, String color) {
        int childCount = show_colour_list.getChildCount();
        int selectePos = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = show_colour_list.getChildAt(i);
            if (color.equals(mColorsMap.get(childAt.getId()))) {
                childAt.setVisibility(View.VISIBLE);
                selectePos = i;
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
        return selectePos;
    }

    /**
     * Returns -1 without contacting the device for an unset (-1) or too-large index or a null
     * entry; otherwise it returns the native result code.
     */
    public int regionDelete(RegionConfActivity regionConfActivity, RecyclerView privacy_masking_red_Point, final int showColourListSelectePos, final int currentDeviceChannelId) {
        PrivacyMaskingColorAdapter adapter = (PrivacyMaskingColorAdapter) privacy_masking_red_Point.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        if (showColourListSelectePos == -1 || showColourListSelectePos >= chnDataList.size()) {
            return -1;
        }
        Gson gson = CommUtils.getInstant().getGson();
        ChnData chnData = chnDataList.get(showColourListSelectePos);
        if (chnData == null) {
            return -1;
        }
        // The entry is stamped with the current channel before serialising, so the device receives
        // the right channel even if the stored one differs.
        chnData.setChnid(currentDeviceChannelId);
        String chnDataJson = gson.toJson(chnData);
        String deviceId = regionConfActivity.getIntent().getStringExtra("deviceId");
        int mResult = deviceManager.setBlindParam(deviceId, chnDataJson, 2);
        // The local list changes only after the device accepts (0). Selection then moves to the
        // first remaining region, or to null with index -1 when the list is empty.
        if(mResult == 0) {
            chnDataList.remove(showColourListSelectePos);
            adapter.notifyDataSetChanged();
            if(chnDataList.size() > 0) {
                regionConfActivity.onSelectePrivacyMaskingRegion(chnDataList.get(0), 0);
            }else {
                regionConfActivity.onSelectePrivacyMaskingRegion(null, -1);
            }
        }
        return mResult;
    }

    /**
     * Returns -1 for an empty list or an index past its end, and otherwise the native result code.
     */
    public int regionSave(RegionConfActivity regionConfActivity, RecyclerView privacy_masking_red_Point, LinearLayout show_colour_list, HashMap<Integer, String> mColorsMap, int showColourListSelectePos, String privacyNameStr, boolean privaceModelEnable, int privaceColorsel, int currentDeviceChannelId) {
        PrivacyMaskingColorAdapter adapter = (PrivacyMaskingColorAdapter) privacy_masking_red_Point.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        if (chnDataList == null || chnDataList.size() == 0) {
            return -1;
        }
        if (showColourListSelectePos >= chnDataList.size()) {
            return -1;
        }
        // The stored entry is edited in place before the device call, so the list keeps the new
        // name, enable flag and colour even when setBlindParam fails. Only the redraw is skipped
        // in that case.
        ChnData chnData = chnDataList.get(showColourListSelectePos);
        // Channel 0 is sent as 1; every other channel is sent unchanged.
        chnData.setChnid(currentDeviceChannelId == 0 ? 1 : currentDeviceChannelId);
        chnData.setName(privacyNameStr);
        chnData.setEnable(privaceModelEnable ? 1 : 0);
        // A selection of -1 keeps the region's existing colour. Otherwise parseColor returns ARGB,
        // for example "#ff6400" gives 0xFFFF6400, and the shifts extract red 255, green 100 and
        // blue 0.
        if (privaceColorsel != -1) {
            int color = Color.parseColor(mColorsMap.get(show_colour_list.getChildAt(privaceColorsel).getId()));
            chnData.setRed((color >> 16) & 0xFF);
            chnData.setGreen((color >> 8) & 0xFF);
            chnData.setBlue((color >> 0) & 0xFF);
        }
        Gson gson = CommUtils.getInstant().getGson();
        String chnDataJson = gson.toJson(chnData);
        Log.e("", "regionSave: " + chnDataJson);
        String deviceId = regionConfActivity.getIntent().getStringExtra("deviceId");
        int mResult = deviceManager.setBlindParam(deviceId, chnDataJson, 4);
        if(mResult == 0) {
            adapter.notifyDataSetChanged();
        }
        return mResult;
    }

    /**
     * New regions start black, enabled, with alpha 100 and type 1. regionArr holds x, y, width and
     * height, and each is truncated to int. The region joins the list and becomes selected only if
     * the device accepts it. Any non-zero device code is reported as -1.
     */
    public int regionAdd(RegionConfActivity regionConfActivity, RecyclerView privacy_masking_red_Point, float[] regionArr, int currentDeviceChannelId) {
        PrivacyMaskingColorAdapter adapter = (PrivacyMaskingColorAdapter) privacy_masking_red_Point.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        int newID = getAddAreaidNewID(chnDataList);
        ChnData chnData = new ChnData();
        int color = Color.parseColor("#000000");
        chnData.setRed((color >> 16) & 0xFF);
        chnData.setGreen((color >> 8) & 0xFF);
        chnData.setBlue((color >> 0) & 0xFF);
        chnData.setAreaid(newID);
        chnData.setName(UIUtils.getString(R.string.TK_PrivacyMasking) + " " + newID);
        chnData.setEnable(1);
        chnData.setAlpha(100);
        chnData.setChnid(currentDeviceChannelId);
        chnData.setTopx((int) regionArr[0]);
        chnData.setTopy((int) regionArr[1]);
        chnData.setWidth((int) regionArr[2]);
        chnData.setHeight((int) regionArr[3]);
        chnData.setMirror(0);
        chnData.setType(1);
        Gson gson = CommUtils.getInstant().getGson();
        String chnDataJson = gson.toJson(chnData);
        String deviceId = regionConfActivity.getIntent().getStringExtra("deviceId");
        int mResultAdd = deviceManager.setBlindParam(deviceId, chnDataJson, 1);
        if(mResultAdd == 0) {
            chnDataList.add(chnData);
            adapter.notifyDataSetChanged();
            regionConfActivity.onSelectePrivacyMaskingRegion(chnData, chnDataList.size() - 1);
            return 0;
        }
        return -1;
    }

    /**
     * With ids [1, 3, 2], number climbs to 2 at the first element, to 3 at the third and to 4 at
     * the second, each time restarting from the start; the final scan finds no 4, so it returns 4.
     * Each rescan is a full pass, so the cost can grow with the square of the list size.
     */
    public int getAddAreaidNewID(List<ChnData> chnData) {
        int chnDataSize = chnData.size();
        if(chnDataSize == 0){
            return 1;
        }
        int number = 1;
        // smallest id starting at 1 that no region uses yet; rescan after each hit
        for (int i = 1; i <= chnDataSize; i++) {
            if(number == chnData.get(i - 1).getAreaid()) {
                number += 1;
                // Set to 0 because the loop's i++ makes it 1 again, so the next pass starts at the
                // first element.
                i = 0;
            }
        }
        return number;
    }

    /**
     * Stored region coordinates are percentages of the recorded frame, and this converts them to
     * pixels for an inclusive hit test against the touch point. Example: topx 10 and width 20 with
     * recordWidth 640 cover x from 64 to 192. The first matching region in list order wins. It
     * returns the raw percentages plus the list index as a float, or an empty array on no hit or
     * an empty list.
     */
    public float[] getPrivacyMaskingRegion(RecyclerView privacy_masking_red_Point, float x, float y, int recordWidth, int recordHeight) {
        List<ChnData> chnDataList = ((PrivacyMaskingColorAdapter) privacy_masking_red_Point.getAdapter()).getChnDataList();
        if (chnDataList == null || chnDataList.size() == 0) {
            return new float[0];
        }
        for (int i = 0; i < chnDataList.size(); i++) {
            ChnData chnData = chnDataList.get(i);
            float regionX = chnData.getTopx();
            float regionY = chnData.getTopy();
            float width = chnData.getWidth();
            float height = chnData.getHeight();
            float regionXReal = regionX / 100 * recordWidth;
            float regionYReal = regionY / 100 * recordHeight;
            float widthReal = width / 100 * recordWidth + regionXReal;
            float heightReal = height / 100 * recordHeight + regionYReal;
            if(x >= regionXReal && y >= regionYReal && x <= widthReal && y <= heightReal) {
                return new float[] { regionX, regionY, width, height, i };
            }
        }
        return new float[0];
    }

    /**
     * Out-of-range positions and empty lists are ignored, so no selection callback fires.
     */
    public void onClickPrivacyMaskingRegion(RegionConfActivity regionConfActivity, RecyclerView privacy_masking_red_Point, int pos) {
        List<ChnData> chnDataList = ((PrivacyMaskingColorAdapter) privacy_masking_red_Point.getAdapter()).getChnDataList();
        if(chnDataList == null || chnDataList.size() == 0) {
            return;
        }
        if (pos < chnDataList.size()) {
            regionConfActivity.onSelectePrivacyMaskingRegion(chnDataList.get(pos), pos);
        }
    }
    /**
     * Same search as getAddAreaidNewID but counting from 0, so an empty list gives 0 and ids [0,
     * 1] give 2.
     */
    public int getAddAreaidIPC4NewID(List<ChnData> chnData) {
        int chnDataSize = chnData.size();
        if(chnDataSize == 0){
            return 0;
        }
        int number = 0;
        // smallest id starting at 0 that no region uses yet; rescan after each hit
        for (int i = 1; i <= chnDataSize; i++) {
            if(number == chnData.get(i - 1).getAreaid()) {
                number += 1;
                i = 0;
            }
        }
        return number;
    }

    /**
     * Unlike regionAdd, the region is appended and the list redrawn before anything reaches the
     * device, and nothing is sent here. The method returns a set_mask_area message carrying the
     * whole list, or an empty string if building the JSON fails.
     */
    public String IPC4RegionAdd(RecyclerView RecyclerView, float[] regionArr, int currentDeviceChannelId) {
        PrivacyMaskingColorAdapter adapter = (PrivacyMaskingColorAdapter) RecyclerView.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        int newID = getAddAreaidIPC4NewID(chnDataList);
        ChnData chnData = new ChnData();
        int color = Color.parseColor("#000000");
        chnData.setRed((color >> 16) & 0xFF);
        chnData.setGreen((color >> 8) & 0xFF);
        chnData.setBlue((color >> 0) & 0xFF);
        chnData.setAreaid(newID);
        chnData.setName(UIUtils.getString(R.string.TK_PrivacyMasking) + " " + newID);
        chnData.setEnable(1);
        chnData.setAlpha(100);
        chnData.setChnid(currentDeviceChannelId);
        chnData.setTopx((int) regionArr[0]);
        chnData.setTopy((int) regionArr[1]);
        chnData.setWidth((int) regionArr[2]);
        chnData.setHeight((int) regionArr[3]);
        chnData.setMirror(0);
        chnData.setType(1);
        chnDataList.add(chnData);
        adapter.notifyDataSetChanged();

        Gson gson = CommUtils.getInstant().getGson();
        String chnDataListJson = gson.toJson(chnDataList);
        JSONObject json = null;
        try {
            JSONArray array = new JSONArray(chnDataListJson);
            json = new JSONObject();
            json.put("cmd", "set_mask_area");
            json.put("code", 0);
            json.put("data", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json == null ? "" : json.toString();
    }

    /**
     * Returns an empty string for an unset or out-of-range index or a null entry. The local list
     * is not changed; only the serialised copy is altered, and the whole list is sent.
     */
    public String IPC4regionDelete(RegionConfActivity regionConfActivity, RecyclerView privacy_masking_red_Point, final int showColourListSelectePos, final int currentDeviceChannelId) {
        PrivacyMaskingColorAdapter adapter = (PrivacyMaskingColorAdapter) privacy_masking_red_Point.getAdapter();
        List<ChnData> chnDataList = adapter.getChnDataList();
        if (showColourListSelectePos == -1 || showColourListSelectePos >= chnDataList.size()) {
            return "";
        }
        Gson gson = CommUtils.getInstant().getGson();
        ChnData chnData = chnDataList.get(showColourListSelectePos);
        if (chnData == null) {
            return "";
        }
        String chnDataListJson = gson.toJson(chnDataList);
        JSONObject json = null;
        try {
            JSONArray array = new JSONArray(chnDataListJson);
            // a region is removed by sending it with zero height
            array.getJSONObject(showColourListSelectePos).put("height", 0);
            json = new JSONObject();
            json.put("cmd", "set_mask_area");
            json.put("code", 0);
            json.put("data", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json == null ? "" : json.toString();
    }
    /**
     * Only the first window whose device id and video channel both match is updated; after it the
     * loop stops even for codes not handled. Codes 100 and 103 call openSuccess, 102 calls
     * closeSuccess, and 101, 104 and 210 call openFail. Code -511 calls openFail and then
     * playMaxConnection, 200 calls videoNoLimit, and any other code changes nothing.
     */
    public void notifyPlayState(PandaGridViewPager PandaGridViewPager, String deviceid, int channel, int data) {
        int childCount = PandaGridViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) PandaGridViewPager.getChildAt(i);
            // Skips slots with no window or no device attached instead of failing on them.
            if(videoPlayWindow == null) {
                continue;
            }
            DeviceInfos deviceInfo = videoPlayWindow.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            if(deviceInfo.getID().equals(deviceid) && deviceInfo.getVideoChannelId() == channel) {
                if (data == 100){
                    videoPlayWindow.openSuccess();
                }else if(data == 102){
                    videoPlayWindow.closeSuccess();
                }else if(data == 101){
                    videoPlayWindow.openFail();
                }else if(data == 210){
                    videoPlayWindow.openFail();
                }else if (data == 103){
                    videoPlayWindow.openSuccess();
                }else if (data == 104){
                    videoPlayWindow.openFail();
                }else if(data == -511){
                    videoPlayWindow.openFail();
                    videoPlayWindow.playMaxConnection();
                } else if(data == 200){
                    videoPlayWindow.videoNoLimit();
                }
                break;
            }
        }
    }
    /**
     * A null or empty list counts as allowed. Otherwise only the first device is checked, and any
     * non-negative result from LimitsManager for this channel means allowed.
     */
    public boolean havLiveLimit(List<DeviceInfos> mDeviceList1, int currentDeviceChannelId) {
        if(mDeviceList1 == null || mDeviceList1.isEmpty()) {
            return true;
        }
        DeviceInfos deviceInfos = mDeviceList1.get(0);
        String deviceId = deviceInfos.getID();
        int number = LimitsManager.getInstant().getDeviceHasLimit(deviceId, currentDeviceChannelId, 1);
        if(number >= 0) {
            return true;
        }
        return false;
    }


}
