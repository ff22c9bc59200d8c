/*
 * Presenter for the device and favorites screens. It merges device updates into the favorites
 * groups, shows the add, delete, menu and mobile-data prompt dialogs, and builds the playlist JSON
 * that starts MainVideoActivity. Device and group state live in the DeviceManager and GroupManager
 * singletons, while the list arguments passed in are edited in place before being persisted and
 * reported back through DeviceManagerFragmentInterface. Changes also reach Flutter pages over the
 * "sv_device_date_channel" method channel and the EventBus helpers, and new screens open as
 * FlutterBoost routes. Menu-driven playback passes through videoFlowTipDialog, which either
 * launches at once or asks first, then hands off to onPreviewingVideo or
 * onPreviewingVideoByFavorites.
 */
package com.pribetra.sunview.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.pribetra.sunview.Listener.DeleteListener;
import com.pribetra.sunview.NBZxing.CaptureScanActivity;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.dialog.DeleteDialog;
import com.pribetra.sunview.dialog.DeviceMenuDialog;
import com.pribetra.sunview.flutter.channel.SvDeviceDateChannel;
import com.pribetra.sunview.flutter.utils.DeviceManagerFlutterUtils;
import com.pribetra.sunview.fragment.AlarmsFragment;
import com.pribetra.sunview.fragment.DeviceManagerFragment;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.FlutterChannelManager;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.mvp.view.DeviceManagerFragmentInterface;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.push.DevicePushControl;
import com.pribetra.sunview.utils.ClickUtils;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.DialogUtil;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.JsonUtils;
import com.pribetra.sunview.utils.NetUtils;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.utils.StringUtils;
import com.pribetra.sunview.utils.SumDeviceUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.TriangleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Holds no device data of its own; the only mutable state is the checkbox flag used by the
 * mobile-data prompt, so one instance can serve the screen for its whole life.
 */
public class DeviceManagerFragmentPre {

    private OkHttpClient okHttpClient;
    private DeviceManagerJni deviceManager;
    private LimitsManager limitsManager;
    public static int m_nUserType = 1;
    /**
     * Only the camera permission is requested, right before the QR scanner is launched from the
     * add-device popup.
     */
    private String[] requestPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Worker pool used by deleteDevice, so the native deletion, group rewrites and cloud sync run
     * off the UI thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * View callbacks used after an update, a favorites deletion or a move-to-top. deleteFavorites
     * checks this for null before each call, but the other paths call it directly.
     */
    private DeviceManagerFragmentInterface mHomeFragmentInterface;
    /**
     * Must be an Activity, because upDateDeviceAndFavorites casts it to reach runOnUiThread. It
     * also supplies resources for the loading dialog, the add-popup width and the mobile-data
     * prompt.
     */
    Context context;


    /**
     * Only stores the context and the view callback. No manager is queried until a method runs.
     */
    public DeviceManagerFragmentPre(Context context,DeviceManagerFragmentInterface mHomeFragmentInterface) {
        this.context = context;
        this.mHomeFragmentInterface = mHomeFragmentInterface;
    }

    /**
     * Applies one device's JSON update to DeviceManager, informs Flutter, and copies names, type,
     * status and channel count into every favorites entry for that device. Returns the device's
     * list index, or -1 when the JSON is null or empty, when DeviceManager rejects it, or when the
     * index lies beyond lResultDeviceList. Groups in lResultGroupList are edited in place.
     * refreshDeviceInfoAndFavorites is called on every path that does not return -1, even when no
     * group changed.
     */
    public int upDateDeviceAndFavorites(String deviceJson, List<DeviceInfos> lResultDeviceList, List<GroupListBean> lResultGroupList) {
        if (deviceJson == null || deviceJson.length() <= 0) {
            return -1;
        }

        // DeviceManager is updated first, and its returned position is the row the view refreshes.
        // A rejected update therefore stops before any Flutter message or group edit.
        int deviceIndex = DeviceManager.getInstant().updateDeviceInfo(deviceJson);
        if (deviceIndex == -1) {
            return -1;
        }

        // The index must also be valid for the caller's own list, since the view refreshes that
        // row. For example, index 5 against a list of 5 items returns -1.
        if (deviceIndex >= lResultDeviceList.size()) {
            return -1;
        }

        //设备信息发生改变的分组索引
        List<Integer> index = new ArrayList<>();

        //当更新设备信息时要更新多个分组信息
        DeviceInfos bean = CommUtils.getInstant().getGson().fromJson(deviceJson, DeviceInfos.class);

//        flutter 通知设备信息更新
        SvDeviceDateChannel deviceDateChannel = (SvDeviceDateChannel) FlutterChannelManager.getInstance().getFlutterMethodChannel("sv_device_date_channel");

        // Nothing is sent when no Flutter page has registered the channel, but the favorites
        // updates below still run.
        if (deviceDateChannel!=null&&deviceJson != null && deviceJson.length() > 0) {
            EventBusUtils.sendDeviceToFlutterEvent(2);
            // Method "1003" carries the device-level status as a deviceID, deviceKey and
            // deviceValue triple. Flutter method channels must be invoked on the main thread, so
            // the call is posted through the context cast to Activity, while the EventBus notice
            // above goes out at once.
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceID", bean.getID());
            map.put("deviceKey", "status");
            map.put("deviceValue", bean.getStatus());
            ((Activity) context).runOnUiThread(() -> {
                        Log.i("TAG", "1003 设备通知flutter更新: " + map.toString());
                        deviceDateChannel.invokeMethod("1003", map);
                    }
            );

            // Per-channel statuses go out as one batched "1004" call, and only when the device
            // reports channels. For example, a 4-channel device sends one list holding four maps.
            if (bean.getChannels() != null && !bean.getChannels().isEmpty()) {
                HashMap<String, List<HashMap<String, Object>>> mutiMap = getDeviceChannelParamMap(bean);
                if (!mutiMap.isEmpty()) {
                    ((Activity) context).runOnUiThread(() -> deviceDateChannel.invokeMethod("1004", mutiMap));
                }
            }
        }


//      判断设备是否被收藏，  先获取设备名字和通道名字然后改变分组设备组中的名字，如果设备没被收藏也就无所谓改变了//

        if (bean != null) {
            // Every group is scanned, because one device can be favorited in several groups, and
            // once per channel within the same group.
            for (int i = 0; i < lResultGroupList.size(); i++) {
                GroupListBean dbean = lResultGroupList.get(i);
                if (dbean == null) {
                    continue;
                }

                if (dbean.getDevices() == null) {
                    continue;
                }
                // Set when any entry in this group belongs to the device, so each group index is
                // reported once however many of its entries matched. It is set on an ID match even
                // when the channel check below leaves the entry unchanged.
                boolean bIsUpdateBean = false;
                for (int j = 0; j < dbean.getDevices().size(); j++) {
                    GroupListBean.GroupBean gbean = dbean.getDevices().get(j);

                    if (gbean == null) {
                        continue;
                    }

                    String DeviceID = gbean.getID();

                    if (StringUtils.isEmpty(DeviceID)) {
                        continue;
                    }

                    if (DeviceID.equals(bean.getID())) {
                        List<GroupListBean.GroupBean> list = dbean.getDevices();

                        // With a channel list, only the matching channel's data is copied into the
                        // entry. Without one, the else branch uses the device's own nickname as
                        // the channel nickname, takes the device-level status and writes a channel
                        // count of 0.
                        if (bean.getChannels() != null) {  //判断通道信息是否为空
                            int nChID = 0; //通道索引号

                            // On platform type 0 the entries store 1-based channel IDs, so the
                            // list index is the ID minus 1; other platforms use the ID directly.
                            // For example, channel ID 3 on platform 0 reads channels[2], and on
                            // platform 1 it reads channels[3].
                            if (bean.getPlatformType() == 0) {
                                nChID = list.get(j).getChannelID() - 1;
                            } else {
                                nChID = list.get(j).getChannelID();
                            }

                            // The entry is only rewritten when the computed index is in range and
                            // the channel found there has the same ID. A reordered or shrunk
                            // channel list therefore leaves the entry as it was.
                            if (nChID >= 0 && nChID < bean.getChannels().size() && list.get(j).getChannelID() == bean.getChannels().get(nChID).getID()) {
                                ((GroupListBean.GroupBean) ((GroupListBean) lResultGroupList.get(i)).getDevices().get(j)).setChannelNickName(bean.getChannels().get(nChID).getNickName());

                                // The device nickname comes from SumDeviceUtils, so every entry of
                                // the device shows the same name, whichever channel it points to.
                                list.get(j).setDeviceNickName(SumDeviceUtils.INSTANCE.getDeviceName(bean));
                                List<ChannelInfo> channelList = bean.getChannels();

                                list.get(j).setDeviceType(bean.getDeviceType());

                                // channelList is the same non-null list checked above. An empty
                                // list writes a count of 0 without reading any channel status.
                                if (channelList == null || channelList.size() == 0) {
                                    list.get(j).setChannelNum(0);
                                } else {
                                    // The status is the channel's own status, not the device's, so
                                    // one offline channel can show as offline while its siblings
                                    // stay online.
                                    list.get(j).setStatus(channelList.get(nChID).getStatus());
                                    list.get(j).setChannelNum(channelList.size());
                                }

                            }

                        } else {
                            ((GroupListBean.GroupBean) ((GroupListBean) lResultGroupList.get(i)).getDevices().get(j)).setChannelNickName(bean.getNickName());
                            list.get(j).setDeviceNickName(SumDeviceUtils.INSTANCE.getDeviceName(bean));
                            list.get(j).setStatus(bean.getStatus());
                            list.get(j).setDeviceType(bean.getDeviceType());

                            List<ChannelInfo> channelList = bean.getChannels();

                            if (channelList == null || channelList.size() == 0) {
                                list.get(j).setChannelNum(0);
                            } else {
                                list.get(j).setChannelNum(channelList.size());
                            }

                        }
                        //该分组设备信息发生改变，该分组索引位置
                        bIsUpdateBean = true;
                    }

                }
                if (bIsUpdateBean) {
                    index.add(i);
                }
            }
        }


        //分组设备信息改变了，回调到系统来更新
        if (index.size() > 0) {
            // The whole group list is saved through GroupManager, then Flutter is notified. When
            // no entry matched, neither happens.
            GroupManager.getInstant().updateGroupList(lResultGroupList);
            EventBusUtils.sendDeviceToFlutterEvent(1);
        }

        // The view receives the device's row and the changed group indexes, for example [0, 2]
        // when groups 0 and 2 each held an entry for this device.
        mHomeFragmentInterface.refreshDeviceInfoAndFavorites(deviceIndex, index);
        return deviceIndex;
    }

    /**
     * Builds the batched channel-status payload: one map per channel with deviceID, channelID, the
     * key "status" and that channel's status, all under the single key "mutiChangeMap". The caller
     * must ensure getChannels() is non-null. For example, channels with IDs 1 and 2 give a list of
     * two maps.
     */
    private static HashMap<String, List<HashMap<String, Object>>> getDeviceChannelParamMap(DeviceInfos bean) {
        HashMap<String, List<HashMap<String, Object>>> mutiInfoMap = new HashMap<>(); // DEVICE_PARAM_MAP(单个) to param
        List<HashMap<String, Object>> deviceParamList = new ArrayList<>();// DEVICE_PARAM_MAP(多个)
        for (int i = 0; i < bean.getChannels().size(); i++) {
            ChannelInfo channelInfo = bean.getChannels().get(i);
            HashMap<String, Object> ctMap = new HashMap<>();
            ctMap.put("deviceID", bean.getID());
            ctMap.put("channelID", channelInfo.getID());
            ctMap.put("deviceKey", "status");
            ctMap.put("deviceValue", channelInfo.getStatus());
            deviceParamList.add(ctMap);
        }
        mutiInfoMap.put("mutiChangeMap", deviceParamList);
        return mutiInfoMap;
    }


    /**
     * Shows the add-device popup anchored at the top right. Auto search and manual add each open a
     * FlutterBoost route, and QR scanning requests the camera permission and then starts
     * CaptureScanActivity. Every color comes from ColorManager's theme strings, which
     * Color.parseColor must be able to parse.
     */
    public void showAddDeviceDialog(final Activity activity) {
        final Dialog homeAddFacilityDialog = new Dialog(activity, R.style.homeAddDeviceDialogStyle);
        View root_view = LayoutInflater.from(activity).inflate(R.layout.dialog_home_add_device, null);

        TriangleView deviceTriangleView = root_view.findViewById(R.id.dialog_add_facility_triangle_view);
        // The arrow view and the card share the Content1 color, so they read as one bubble
        // pointing at the toolbar button.
        deviceTriangleView.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

        CardView cardView = root_view.findViewById(R.id.dialog_add_facility);
        cardView.setCardBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

        LinearLayout automaticSearch = (LinearLayout) root_view.findViewById(R.id.ll_home_add_facility_automatic_search);
        LinearLayout localDevice = (LinearLayout) root_view.findViewById(R.id.ll_home_add_facility_local_device);
        LinearLayout pTwoPDevice = (LinearLayout) root_view.findViewById(R.id.ll_home_add_facility_p_two_p_facility);
        TextView tvAutomaticSearch = (TextView) root_view.findViewById(R.id.tv_home_add_facility_automatic_search);
        TextView tvLocalDevice = (TextView) root_view.findViewById(R.id.tv_home_add_facility_local_device);
        TextView tvPTwoPDevice = (TextView) root_view.findViewById(R.id.tv_home_add_facility_p_two_p_facility);
        CustomTypefaceTextView auto_scan_tv = (CustomTypefaceTextView) root_view.findViewById(R.id.auto_scan_tv);
        CustomTypefaceTextView nav_add_tv = (CustomTypefaceTextView) root_view.findViewById(R.id.nav_add_tv);
        CustomTypefaceTextView nav_scan_tv = (CustomTypefaceTextView) root_view.findViewById(R.id.nav_scan_tv);

        tvAutomaticSearch.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        String string1 = UIUtils.getString(R.string.TK_AutoSearch);
        tvAutomaticSearch.setText(string1);

        tvLocalDevice.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        String string2 = UIUtils.getString(R.string.TK_AddManully);
        tvLocalDevice.setText(string2);

        tvPTwoPDevice.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        String string3 = UIUtils.getString(R.string.TK_ScanQRCode);
        tvPTwoPDevice.setText(string3);

        auto_scan_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        nav_add_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        nav_scan_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        // The content view is set before the listeners and the window sizing below, which needs
        // the already-measured label paints.
        homeAddFacilityDialog.setContentView(root_view);

        automaticSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the popup before navigating, so it never stays open behind
                // the new page.
                homeAddFacilityDialog.dismiss();
                // The route is opened with opaque(false), so the Flutter page is not treated as an
                // opaque screen.
                FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                        .pageName("/auto_device_list")
                        .opaque(false)
                        .build();
                FlutterBoost.instance().open(options);
            }
        });

        localDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeAddFacilityDialog.dismiss();
                FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                        .pageName("/add_local_device")
                        .opaque(false)
                        .build();
                FlutterBoost.instance().open(options);
            }
        });

        pTwoPDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeAddFacilityDialog.dismiss();
                // The scanner is launched only from the grant callback, with request code 1. If
                // the permission is denied, the popup stays closed and nothing else happens.
                PermissionUtils.requestMultiPermissions(activity, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        CaptureScanActivity.launchCaptureScanActivity(activity, 1);
                    }
                }, requestPermissions);
            }
        });
        // The screen width in pixels drives both the tablet and the phone width rules below.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        Window dialogWindow = homeAddFacilityDialog.getWindow();
        // With RIGHT and TOP gravity, lp.x and lp.y are offsets from the top-right corner: 20 px
        // in from the right and 120 px down.
        dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Label widths are measured with each TextView's paint, so they reflect the themed font
        // and size and the translated text.
        float tvAutomaticSearchW = tvAutomaticSearch.getPaint().measureText(UIUtils.getString(R.string.TK_AutoSearch));
        float tvLocalDeviceW = tvLocalDevice.getPaint().measureText(UIUtils.getString(R.string.TK_AddManully));
        float tvPTwoPDeviceW = tvPTwoPDevice.getPaint().measureText(UIUtils.getString(R.string.TK_ScanQRCode));
        // Tablets get half the screen width. Phones get the widest label plus the dp_100
        // dimension, capped at 5/8 of the screen. On a 1080 px screen the cap is 675, so a 300 px
        // label plus a 275 px dimension gives 575 and is used, while a 500 px label gives 775 and
        // is capped to 675.
        if (UIUtils.isTablet(activity)) {
            lp.width = screenWidth / 2;
        } else {
            float distance = context.getResources().getDimension(R.dimen.dp_100);
            float af1 = Math.max(tvAutomaticSearchW, tvLocalDeviceW);
            float af2 = Math.max(af1, tvPTwoPDeviceW);
            float ff1 = distance + af2;
            float ff2 = (float) screenWidth * 5 / 8;
            if (ff1 > ff2) {
                lp.width = (int) ff2;
            } else {
                lp.width = (int) ff1;
            }
        }
        lp.x = 20;
        lp.y = 120;
        dialogWindow.setAttributes(lp);
        homeAddFacilityDialog.show();
    }

    /**
     * Asks for confirmation, then deletes either one entry of a group (deviceIndex >= 0) or the
     * whole group at groupIndex (deviceIndex < 0). A result code of 0 means success: the view is
     * told and favorites are synced to the cloud. Any other code shows a failure toast. Cancelling
     * does nothing.
     */
    public void deleteFavorites(Activity activity, int groupIndex, int deviceIndex, List<GroupListBean> lResultGroupList) {
        DeleteDialog deleteDialog = new DeleteDialog(activity, new DeleteListener() {
            @Override
            public void sureDelete() {
//                编辑分组
                if (deviceIndex >= 0) {
                    // The entry is removed from the in-memory group first, because
                    // deleteGroupDevice receives the whole serialized group and must see the
                    // removal.
                    GroupListBean groupListBean = lResultGroupList.get(groupIndex);
                    List<GroupListBean.GroupBean> list = groupListBean.getDevices();
                    if (list == null) return;
                    // A deviceIndex past the end of the group's list is ignored without any
                    // message.
                    if (list.size() <= deviceIndex) return;
                    GroupListBean.GroupBean bean = list.get(deviceIndex);
                    list.remove(deviceIndex);
                    String json = CommUtils.getInstant().getGson().toJson(groupListBean);
                    int code = GroupManager.getInstant().deleteGroupDevice(json);

                    // A non-zero code reinserts the entry at its old position, so the in-memory
                    // group again matches what is stored.
                    if (code != 0) {
                        list.add(deviceIndex, bean);
                    }

                    if (code == 0) {
                        if (mHomeFragmentInterface != null) {
                            mHomeFragmentInterface.deleteFavoritesSuccess(groupIndex, deviceIndex);
                        }
//                        收藏删除设备成功，同步到服务器
                        HttpRequest.getInstance().onCollectSyncDevToCloud();
                    } else {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_DeleteFail));
                    }
                }
//              删除整个分组
                else {
                    GroupListBean groupListBean = lResultGroupList.get(groupIndex);
                    // The whole group is removed by ID through GroupManager. This branch does not
                    // edit lResultGroupList itself.
                    int code = GroupManager.getInstant().removeGroup(groupListBean.getID());
                    if (code == 0) {
                        if (mHomeFragmentInterface != null) {
                            mHomeFragmentInterface.deleteFavoritesSuccess(groupIndex, deviceIndex);
                        }
//                        收藏删除设备成功，同步到服务器
                        HttpRequest.getInstance().onCollectSyncDevToCloud();
                    } else {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_DeleteFail));
                    }
                }
            }

            @Override
            public void cancelDelete() {
            }
        });
        deleteDialog.show();
    }

    /**
     * Asks for confirmation, then deletes the device at pos in the background and removes its
     * entries from every favorites group. Nothing happens when the list is null or pos is out of
     * range. The loading dialog needs the constructor's context, and UI updates are posted to the
     * given activity.
     */
    public void deleteDevice(Activity activity, DeviceManagerFragment deviceManagerFragment, List<DeviceInfos> lResultDeviceList, List<GroupListBean> lResultGroupList, int pos) {
        DeleteDialog deleteDialog = new DeleteDialog(activity, new DeleteListener() {
            @Override
            public void sureDelete() {
                if (lResultDeviceList != null) {
                    if (lResultDeviceList.size() > pos) {
                        DeviceInfos deviceListBean = lResultDeviceList.get(pos);
                        Log.e("devlog", "devlog_deleteDeviceSure: deviceListBean =  = " + CommUtils.getInstant().getGson().toJson(deviceListBean));
                        if (deviceListBean != null) {
                            // Deletion, group edits and cloud sync run on the pool thread. All
                            // view updates are posted back through runOnUiThread.
                            // The loading dialog is hidden on every path: in the UI-thread block for success
                            // and failure, and in the catch if posting to the UI thread throws.
                            DialogUtil.getInstance().showLoadDialog(context, UIUtils.getString(R.string.TK_Deleting));
                            createNormalPoolProxy.execute(new Runnable() {
                                @Override
                                public void run() {
                                    AlarmsFragment.getInstant().updateAlarmDeviceMenu(pos, 1);
                                    // A ret of 0 or more counts as success and is later passed to
                                    // notifyDeviceListChanged. A negative ret skips the group
                                    // edits and the sync, and ends with the failure toast.
                                    int ret = DeviceManager.getInstant().deleteDevice(deviceListBean.getID());
                                    // App push is turned off for the device before the result is
                                    // checked, so this happens even when the deletion fails.
                                    DevicePushControl.setSingleDeviceAppPushState(deviceManagerFragment, deviceListBean.getID(), false);
                                    boolean isNeedNotifyFavorites = false;
                                    if (ret >= 0) {
                                        if (lResultGroupList != null) {
                                            // Each group that loses entries is written back with
                                            // modifyGroup. The shared flag decides whether the
                                            // favorites list is refreshed on the UI thread.
                                            for (int i = 0; i < lResultGroupList.size(); i++) {
                                                GroupListBean groupListBean = lResultGroupList.get(i);
                                                boolean isEditSuccess = false;
                                                if (groupListBean == null) {
                                                    continue;
                                                }
                                                if (groupListBean.getDevices() == null) {
                                                    continue;
                                                }
                                                List<GroupListBean.GroupBean> groupBeanList = groupListBean.getDevices();
                                                for (int j = 0; j < groupBeanList.size(); j++) {
                                                    GroupListBean.GroupBean gbean = groupBeanList.get(j);
                                                    if (gbean == null) {
                                                        continue;
                                                    }
                                                    if (deviceListBean.getID().equals(gbean.getID())) {
                                                        groupBeanList.remove(j);
                                                        DevicePushControl.setSingleDeviceAppPushState(deviceManagerFragment, gbean.getID(), false);
                                                        // Stepping j back after a removal keeps the entry
                                                        // that shifted into slot j from being skipped. For
                                                        // example, deleting A from [A, A, B] removes both A
                                                        // entries.
                                                        j--;
                                                        isEditSuccess = true;
                                                        isNeedNotifyFavorites = true;
                                                    }
                                                }
                                                if (isEditSuccess) {
                                                    String json = CommUtils.getInstant().getGson().toJson(groupListBean);
                                                    GroupManager.getInstant().modifyGroup(json);
                                                }

                                            }
                                        }
                                    }
                                    // The cloud sync runs on the worker thread after the group
                                    // edits, and only on success.
                                    if (ret >= 0) {
                                        HttpRequest.getInstance().onCollectSyncDevToCloud();
                                    }
                                    Log.e("devlog", "devlog_deleteDeviceSure 222222 : size = " + lResultDeviceList.size() + "  pos = " + pos);
                                    try {
                                        // Copied into an effectively final local so the inner
                                        // Runnable can read it.
                                        boolean finalIsNeedNotifyFavorites = isNeedNotifyFavorites;
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ret >= 0) {
                                                    if (finalIsNeedNotifyFavorites) {
                                                        // Favorites are refreshed before the device list,
                                                        // and only when some group actually lost an entry.
                                                        deviceManagerFragment.notifyFavoritesListChanged(-1, -1); //刷新收藏
                                                    }
                                                    deviceManagerFragment.notifyDeviceListChanged(-2, ret, null);
                                                    ToastUtil.showTextToast(UIUtils.getString(R.string.TK_DeleteSuccess));

                                                    // The full device list is read again from
                                                    // DeviceManager after the deletion and sent to
                                                    // Flutter as JSON through method "1000", if the
                                                    // channel is registered.
                                                    String deviceListJson = CommUtils.getInstant().getGson().toJson(DeviceManager.getInstant().getDeviceList());
//        flutter 通知设备信息更新
                                                    SvDeviceDateChannel deviceDateChannel = (SvDeviceDateChannel) FlutterChannelManager.getInstance().getFlutterMethodChannel("sv_device_date_channel");

                                                    if (deviceDateChannel!=null&&deviceListJson != null && deviceListJson.length() > 0) {
                                                        deviceDateChannel.invokeMethod("1000", deviceListJson);
                                                    }


                                                    EventBusUtils.sendDeviceToFlutterEvent(1);
                                                } else {
                                                    ToastUtil.showTextToast(UIUtils.getString(R.string.TK_DeleteFail));
                                                }
                                                // Reached in both the success and the failure
                                                // branch, so the loading dialog closes either way.
                                                DialogUtil.getInstance().hideLoadDialog();
                                            }
                                        });
                                    } catch (Exception e) {
                                        DialogUtil.getInstance().hideLoadDialog();
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void cancelDelete() {
            }
        });
        deleteDialog.show();
    }

    /**
     * Shows DeviceMenuDialog for one device and maps its item keys. "device_live" and
     * "device_playback" go through the mobile-data check with isSelect true, so a multi-channel
     * device opens a split view. "device_top" moves the device to the top. Other keys do nothing.
     */
    public void showDeviceMenu(Activity activity, DeviceInfos deviceInfos, int pos) {
        DeviceMenuDialog deviceMenuDialog = new DeviceMenuDialog(activity, deviceInfos, pos);
        deviceMenuDialog.setOnItemClickListener((str) -> {
            switch (str) {
                case "device_live":
                    videoFlowTipDialog(null, activity, false, "", deviceInfos, pos, 0, false, true);
                    break;
                case "device_playback":
                    videoFlowTipDialog(null, activity, false, "", deviceInfos, pos, 0, true, true);
                    break;
                case "device_top":
                    // DeviceManager moves the device and returns its new index for the view. The
                    // native layer is then told, and favorites are synced to the cloud.
                    int result1 = DeviceManager.getInstant().topDevice(deviceInfos.getID());
                    Log.e("devlog", "devlog_onClick: ip = " + deviceInfos.getAddress() + "  index = " + result1);
                    mHomeFragmentInterface.topDevice(result1, deviceInfos.getID());
                    DeviceManagerJni.getInstant().topDevice(deviceInfos.getID());
//                    收藏服务器同步
                    HttpRequest.getInstance().onCollectSyncDevToCloud();
                    break;
                default:
                    break;
            }
            // The listener's callback needs a return value, so null is returned for every key.
            return null;
        });
        deviceMenuDialog.show();
    }

    /**
     * Builds the device action sheet by hand, with live, playback, settings and move-to-top
     * actions, themed from ColorManager and stretched to the full screen width at the bottom.
     */
    public void showDeviceMenu2(Activity activity, DeviceInfos deviceInfos, int pos) {
        Dialog bottomDialog = new Dialog(activity, R.style.AlarmDialogStyle);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_device, null);
        float rx = UIUtils.dip2px(10);
        float ry = UIUtils.dip2px(10);
        // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners get the 10 dp rounding.
        float[] radiusArray = new float[]{rx, ry, rx, ry, 0.0f, 0.0f, 0.0f, 0.0f};
        GradientDrawable gdMyAlarmConfigFilterCheckBox1 = new GradientDrawable();
        gdMyAlarmConfigFilterCheckBox1.setCornerRadii(radiusArray);
        gdMyAlarmConfigFilterCheckBox1.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        dialogView.setBackground(gdMyAlarmConfigFilterCheckBox1);

        TextView tv_dialog_device_nickname = (TextView) dialogView.findViewById(R.id.tv_dialog_device_nickname);
        tv_dialog_device_nickname.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        String dialogDeviceNickname = deviceInfos.getNickName();
        // An empty nickname falls back to the address for net link type 1 and to the UUID
        // otherwise. Only the title text changes; deviceInfos is left as it was.
        if (dialogDeviceNickname == null || dialogDeviceNickname.length() == 0) {
            if (deviceInfos.getNetLinkType() == 1) {
                dialogDeviceNickname = deviceInfos.getAddress();
            } else {
                dialogDeviceNickname = deviceInfos.getUUID();
            }

        }
        tv_dialog_device_nickname.setText(dialogDeviceNickname);
        LinearLayout dialog_device_live = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_device_live);
        LinearLayout dialog_device_playback = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_device_playback);
        LinearLayout dialog_device_setting = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_device_setting);
        LinearLayout dialog_device_top = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_device_top);

        TextView tv_dialog_device_live = (TextView) dialogView.findViewById(R.id.tv_dialog_device_live);
        tv_dialog_device_live.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        String TK_Live = UIUtils.getString(R.string.TK_Live);
        tv_dialog_device_live.setText(TK_Live);

        TextView tv_dialog_device_playback = (TextView) dialogView.findViewById(R.id.tv_dialog_device_playback);
        tv_dialog_device_playback.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        String TK_Playback = UIUtils.getString(R.string.TK_Playback);
        tv_dialog_device_playback.setText(TK_Playback);

        TextView tv_dialog_device_setting = (TextView) dialogView.findViewById(R.id.tv_dialog_device_setting);
        tv_dialog_device_setting.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        String TK_Settings = UIUtils.getString(R.string.TK_device_Settings);
        tv_dialog_device_setting.setText(TK_Settings);

        TextView tv_dialog_device_top = (TextView) dialogView.findViewById(R.id.tv_dialog_device_top);
        tv_dialog_device_top.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        String TK_Top = UIUtils.getString(R.string.TK_Top);
        tv_dialog_device_top.setText(TK_Top);

        float rx2 = UIUtils.dip2px(50);
        float ry2 = UIUtils.dip2px(50);
        // All eight radius values are 50 dp, which gives pill-shaped icon backgrounds. The one
        // drawable instance is set as the background of all four icons.
        float[] radiusArray2 = new float[]{rx2, ry2, rx2, ry2, ry2, ry2, ry2, ry2};
        GradientDrawable gdMyAlarmConfigFilterCheckBox13 = new GradientDrawable();
        gdMyAlarmConfigFilterCheckBox13.setCornerRadii(radiusArray2);
        gdMyAlarmConfigFilterCheckBox13.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));

        CustomTypefaceTextView ct_dialog_device_live = (CustomTypefaceTextView) dialogView.findViewById(R.id.ct_dialog_device_live);
        ct_dialog_device_live.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ct_dialog_device_live.setBackground(gdMyAlarmConfigFilterCheckBox13);

        CustomTypefaceTextView ct_dialog_device_playback = (CustomTypefaceTextView) dialogView.findViewById(R.id.ct_dialog_device_playback);
        ct_dialog_device_playback.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ct_dialog_device_playback.setBackground(gdMyAlarmConfigFilterCheckBox13);


        CustomTypefaceTextView ct_dialog_device_setting = (CustomTypefaceTextView) dialogView.findViewById(R.id.ct_dialog_device_setting);
        ct_dialog_device_setting.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ct_dialog_device_setting.setBackground(gdMyAlarmConfigFilterCheckBox13);

        CustomTypefaceTextView ct_dialog_device_top = (CustomTypefaceTextView) dialogView.findViewById(R.id.ct_dialog_device_top);
        ct_dialog_device_top.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ct_dialog_device_top.setBackground(gdMyAlarmConfigFilterCheckBox13);

        bottomDialog.setContentView(dialogView);
        // pos 0 means the device is already first, so the top action is dimmed and its click
        // handler returns without dismissing the sheet.
        if (pos == 0) {
            dialog_device_top.setAlpha(0.4f);
        }
        dialog_device_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                videoFlowTipDialog(null, activity, false, "", deviceInfos, pos, 0, false, true);
            }
        });
        dialog_device_playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                videoFlowTipDialog(null, activity, false, "", deviceInfos, pos, 0, true, true);
            }
        });
        dialog_device_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // Settings serializes the device and passes the JSON to DeviceManagerFlutterUtils,
                // which opens the edit page.
                final String deviceListBeanJson = CommUtils.getInstant().getGson().toJson(deviceInfos);
                DeviceManagerFlutterUtils.INSTANCE.openDeviceEditIntent(deviceListBeanJson);
            }
        });

        dialog_device_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos == 0) {
                    return;
                }
                bottomDialog.dismiss();
                // Reorders the same way as showDeviceMenu, through DeviceManager, the view and the
                // native layer, but this path does not call onCollectSyncDevToCloud.
                int result = DeviceManager.getInstant().topDevice(deviceInfos.getID());
                Log.e("devlog", "devlog_onClick: ip = " + deviceInfos.getAddress() + "  index = " + result);
                mHomeFragmentInterface.topDevice(result, deviceInfos.getID());
                DeviceManagerJni.getInstant().topDevice(deviceInfos.getID());
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        Window dialogWindow = bottomDialog.getWindow();
        // Bottom gravity combined with lp.width set to the screen width turns the dialog into a
        // full-width bottom sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = screenWidth;
        dialogWindow.setAttributes(lp);
        bottomDialog.show();
    }

    /**
     * Copies fresh names, status and channel count from deviceListBean into every entry with the
     * same device ID in adapterDataList. For each matched entry it refreshes the adapter row at
     * the group's position a. A null deviceListBean does nothing, and groups without a device list
     * are skipped.
     */
    public void notifyFavoritesItemChanged(RecyclerView recyclerView, List<GroupListBean> adapterDataList, DeviceInfos deviceListBean) {
        if (deviceListBean != null) {
            for (int a = 0; a < adapterDataList.size(); a++) {
                if (adapterDataList.get(a).getDevices() != null) {
                    for (int b = 0; b < adapterDataList.get(a).getDevices().size(); b++) {
                        // equals is called on the entry's ID, so each entry in a scanned group
                        // needs a non-null ID.
                        if (((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).getID().equals(deviceListBean.getID())) {

                            if (deviceListBean.getChannels() != null) {
                                for (int c = 0; c < deviceListBean.getChannels().size(); c++) {
                                    // Channels are matched by comparing IDs directly, whatever the
                                    // platform type, not by the index arithmetic used in
                                    // upDateDeviceAndFavorites.
                                    if (((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).getChannelID() == ((ChannelInfo) deviceListBean.getChannels().get(c)).getID()) {
                                        ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).setChannelNickName(((ChannelInfo) deviceListBean.getChannels().get(c)).getNickName());

                                        ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).setDeviceNickName(SumDeviceUtils.INSTANCE.getDeviceName(deviceListBean));

                                        List<ChannelInfo> channelList = deviceListBean.getChannels();

                                        ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).setStatus(channelList.get(c).getStatus());

                                        if (channelList == null || channelList.size() == 0) {
                                            ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).setChannelNum(0);
                                        } else {
                                            ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).setChannelNum(channelList.size());
                                        }
                                    }
                                }
                            } else {
                                // The stored type is read before it is overwritten below. Entries
                                // of type 2 or 3 keep their channel nickname, while the others
                                // take the device nickname.
                                int deviceType = ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).getDeviceType();

                                if (deviceType != 2 && deviceType != 3) {
                                    ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).setChannelNickName(deviceListBean.getNickName());
                                }

                                ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).setDeviceNickName(SumDeviceUtils.INSTANCE.getDeviceName(deviceListBean));
                                ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).setStatus(deviceListBean.getStatus());

                                ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).setDeviceType(deviceListBean.getDeviceType());

                                List<ChannelInfo> channelList = deviceListBean.getChannels();
                                if (channelList == null || channelList.size() == 0) {
                                    ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).setChannelNum(0);
                                } else {
                                    ((GroupListBean.GroupBean) adapterDataList.get(a).getDevices().get(b)).setChannelNum(channelList.size());
                                }
                            }
                            // One notify is sent per matched entry, so a group holding two entries
                            // for the device is notified twice at the same position.
                            recyclerView.getAdapter().notifyItemChanged(a);
                        }
                    }
                }
            }
        }
    }


    /**
     * Fills an empty nickname on the passed object itself, using the address for net link type 1
     * and the UUID otherwise. It then opens the Flutter base-info editor with the device's fields
     * as route arguments.
     */
    public void modifyDevice(DeviceInfos deviceInfos) {
        String dialogDeviceNickname = deviceInfos.getNickName();
        if (dialogDeviceNickname == null || dialogDeviceNickname.length() == 0) {
            if (deviceInfos.getNetLinkType() == 1) {
                deviceInfos.setNickName(deviceInfos.getAddress());
            } else {
                deviceInfos.setNickName(deviceInfos.getUUID());
            }
        }
        String deviceListBeanJson = CommUtils.getInstant().getGson().toJson(deviceInfos);

        try {
            // A JSON round trip turns the bean into the Map that FlutterBoost takes as arguments.
            // A failure in the conversion or in opening the page is only logged.
            Map<String, Object> data = JsonUtils.jsonToMap(deviceListBeanJson);
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                    .pageName("/device_edite_base_info")
                    .arguments(data)
                    .opaque(false)
                    .build();
            FlutterBoost.instance().open(options);
        } catch (Exception e) {
            Log.e("devlog", "devlog_modifyDevice: error = " + e.toString());
        }


    }

    /**
     * Opens the Flutter share page with no arguments, as a non-opaque route.
     */
    public void shareDevice() {
        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                .pageName("/share_device")
                .opaque(false)
                .build();
        FlutterBoost.instance().open(options);
    }


    /**
     * Expands one device into a playlist, with one DeviceInfos per channel or a single entry when
     * it has none, serializes it, and starts MainVideoActivity with request code 0. isSelect picks
     * a split layout sized to the entry count; otherwise one window is used. With a view and
     * thumbnails enabled, the channel snapshot becomes a shared-element transition. A null device
     * still opens the player, with an empty device JSON and default extras.
     */
    public void onPreviewingVideo(View view, final Activity activity, final DeviceInfos deviceInfos, final int pos, int selecteWindow, boolean isLiveOrPlayback, boolean isSelect) {
        if (deviceInfos != null) {
            List<ChannelInfo> listChannel = deviceInfos.getChannels();

//                在设备没有通道的时候也要生成这个
            List<DeviceInfos> deviceInfosList = new ArrayList<>();
            if (listChannel == null || listChannel.size() == 0) {
                final DeviceInfos deviceListBean1 = new DeviceInfos();
                deviceListBean1.setID(deviceInfos.getID());
                deviceListBean1.setAddress(deviceInfos.getAddress());
                deviceListBean1.setDeviceStyle(deviceInfos.getDeviceStyle());
                deviceListBean1.setDeviceCheck(deviceInfos.isDeviceCheck());
                deviceListBean1.setIDFromDevice(deviceInfos.getIDFromDevice());
                deviceListBean1.setDeviceType(deviceInfos.getDeviceType());
                deviceListBean1.setLocalPort(deviceInfos.getLocalPort());
                deviceListBean1.setNetLinkType(deviceInfos.getNetLinkType());
                deviceListBean1.setUUID(deviceInfos.getUUID());
                // A device without channels plays as channel 0 on platform type 1 and as channel 1
                // otherwise, which matches the 0- and 1-based channel IDs used elsewhere.
                if (deviceInfos.getPlatformType() == 1) {
                    deviceListBean1.setVideoChannelId(0); //这里从0开始
                } else {
                    deviceListBean1.setVideoChannelId(1);
                }
                deviceListBean1.setChannelNum(1);
                deviceListBean1.setIsFaceDevice(deviceInfos.getIsFaceDevice());
                deviceListBean1.setPlatformType(deviceInfos.getPlatformType());
                deviceListBean1.setLoginHandle(deviceInfos.getLoginHandle());

                String nickname1 = deviceInfos.getNickName();
                if (nickname1 == null || nickname1.length() == 0) {
                    if (deviceInfos.getNetLinkType() == 1) {
                        nickname1 = deviceInfos.getAddress();
                    } else {
                        nickname1 = deviceInfos.getUUID();
                    }
                }

                // The entry keeps the stored nickname, which may be empty. The address or UUID
                // fallback goes only into the channel nickname shown by the player.
                deviceListBean1.setNickName(deviceInfos.getNickName());
                deviceListBean1.setVideoChannelNickName(nickname1);
                deviceListBean1.setVideoChannelState(deviceInfos.getStatus());


                deviceListBean1.setLiveVideoEncode(deviceInfos.getLiveVideoEncode());
                deviceListBean1.setPlayBackVideoEncode(deviceInfos.getPlayBackVideoEncode());

                deviceListBean1.setStatus(deviceInfos.getStatus());

                deviceInfosList.add(deviceListBean1);
            } else {
                // Each channel becomes its own entry with copies of the device fields. The channel
                // count is the device's getChannelNum, not the size of this list.
                for (int j = 0; j < listChannel.size(); j++) {
                    ChannelInfo listChannelBean = listChannel.get(j);

                    final DeviceInfos deviceListBean1 = new DeviceInfos();
                    deviceListBean1.setID(deviceInfos.getID());
                    deviceListBean1.setAddress(deviceInfos.getAddress());
                    deviceListBean1.setDeviceStyle(deviceInfos.getDeviceStyle());
                    deviceListBean1.setDeviceCheck(deviceInfos.isDeviceCheck());
                    deviceListBean1.setIDFromDevice(deviceInfos.getIDFromDevice());
                    deviceListBean1.setDeviceType(deviceInfos.getDeviceType());
                    deviceListBean1.setDeviceType(deviceInfos.getDeviceType());
                    deviceListBean1.setLocalPort(deviceInfos.getLocalPort());
                    deviceListBean1.setNetLinkType(deviceInfos.getNetLinkType());
                    deviceListBean1.setUUID(deviceInfos.getUUID());
                    deviceListBean1.setVideoChannelId(listChannelBean.getID());
                    deviceListBean1.setChannelNum(deviceInfos.getChannelNum());
                    deviceListBean1.setIsFaceDevice(deviceInfos.getIsFaceDevice());
                    deviceListBean1.setPlatformType(deviceInfos.getPlatformType());
                    deviceListBean1.setLoginHandle(deviceInfos.getLoginHandle());
                    deviceListBean1.setStatus(deviceInfos.getStatus());


                    String nickname = deviceInfos.getNickName();
                    if (nickname == null || nickname.length() == 0) {
                        if (deviceInfos.getNetLinkType() == 1) {
                            nickname = deviceInfos.getAddress();
                        } else {
                            nickname = deviceInfos.getUUID();
                        }
                    }

                    String nickname2 = listChannelBean.getNickName();
                    if (nickname2 == null || nickname2.length() == 0) {
                        // An unnamed channel is labelled with the localized channel word, a colon
                        // and its ID, for example the word followed by ":2" for channel 2.
                        nickname2 = UIUtils.getString(R.string.TK_Channel) + ":" + listChannelBean.getID();
                    }
                    deviceListBean1.setNickName(nickname);
                    deviceListBean1.setVideoChannelNickName(nickname2);
                    deviceListBean1.setVideoChannelState(listChannelBean.getStatus());

                    deviceListBean1.setLiveVideoEncode(deviceInfos.getLiveVideoEncode());
                    deviceListBean1.setPlayBackVideoEncode(deviceInfos.getPlayBackVideoEncode());
                    deviceInfosList.add(deviceListBean1);
                }
            }


            final String deviceInfosJson = CommUtils.getInstant().getGson().toJson(deviceInfosList);
            final Intent intent = new Intent(activity, MainVideoActivity.class);
            int screenNum = 1;


            // Window counts: 0 or 1 entries stay at 1, 2 to 4 give 4, 5 to 9 give 9, and 10 or
            // more give 16. For example, 6 channels give 9 windows. Without isSelect the count is
            // 1 whatever the channel count.
            if (isSelect) {
                if (deviceInfosList.size() > 1 && deviceInfosList.size() < 5) {
                    screenNum = 4;
                } else if (deviceInfosList.size() >= 5 && deviceInfosList.size() < 10) {
                    screenNum = 9;
                } else if (deviceInfosList.size() > 9) {
                    screenNum = 16;
                }
            } else {
                screenNum = 1;
            }
            intent.putExtra("deviceInfo", deviceInfosJson);
            intent.putExtra("liveOrPlayback", isLiveOrPlayback);
            intent.putExtra("screenNum", screenNum);
            intent.putExtra("selecteWindow", selecteWindow);
            intent.putExtra("deviceIndex", pos);
            intent.putExtra("pageFrom", "HomeActivity");
            if (view != null) {
                //开启缩略图显示时，以缩略图做页面过渡
                if (AppInfoManager.getInstant().getAppInfo().getWhetherDisplayThumbnail()) {
                    String jumpImagePath;
                    if (deviceInfos.getPlatformType() == 0) {
                        // The snapshot name is <device ID>_<n>.jpg, where n is selecteWindow + 1
                        // on platform type 0 and selecteWindow otherwise, following each
                        // platform's channel numbering. For example, window 0 on platform 0 reads
                        // "<id>_1.jpg".
                        jumpImagePath = Util.deviceChannaleIconPath + deviceInfosList.get(0).getID() + "_" + (selecteWindow + 1) + ".jpg";
                    } else {
                        jumpImagePath = Util.deviceChannaleIconPath + deviceInfosList.get(0).getID() + "_" + selecteWindow + ".jpg";
                    }
                    // The shared-element start is used only above API 26. A missing snapshot is
                    // replaced by a placeholder image in the same directory, so the player always
                    // gets a path. "jumpImage" is the transition name the receiving view must
                    // share.
                    if (Build.VERSION.SDK_INT > 26) {
                        File file = new File(jumpImagePath);
                        if (file.exists()) {
                            intent.putExtra("jumpImagePath", jumpImagePath);
                        } else {
                            intent.putExtra("jumpImagePath", Util.deviceChannaleIconPath + "video_null_small_min.jpg");
                        }
                        activity.startActivityForResult(intent, 0, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "jumpImage").toBundle());
                    } else {
                        activity.startActivityForResult(intent, 0);
                    }
                    Log.e("devlog", "devlog_onPreviewingVideo: " + view.hashCode());
                } else {
                    activity.startActivityForResult(intent, 0);
                }
            } else {
                activity.startActivityForResult(intent, 0);
            }
        } else {
            // Without a device the player still starts, with an empty JSON string, one window,
            // window 0 and device index 0.
            final Intent intent = new Intent(activity, MainVideoActivity.class);
            final String deviceInfosJson = "";

            intent.putExtra("deviceInfo", deviceInfosJson);
            intent.putExtra("liveOrPlayback", isLiveOrPlayback);
            intent.putExtra("screenNum", 1);
            intent.putExtra("selecteWindow", 0);
            intent.putExtra("deviceIndex", 0);
            intent.putExtra("pageFrom", "HomeActivity");
            activity.startActivityForResult(intent, 0);
        }
    }

    /**
     * Checkbox state of the current prompt. It is reset whenever a new prompt is built and read by
     * that prompt's Yes button.
     */
    boolean videoFlowCheckboxIsCheck = false;

    /**
     * 播放视频提示对话框
     */
    public void videoFlowTipDialog(View view, final Activity activity, boolean isFromFavorites, String groupID, DeviceInfos deviceInfos, int pos, int selecteWindow, boolean isLiveOrPlayback, boolean isSelect) {
        // Taps that ClickUtils reports as within 2000 ms of the previous one are ignored. Playback
        // starts at once when the connectivity status is 0 or 1, or when getPhoneFlowUseAlert or
        // getPhoneFlowUseFirst is false; otherwise a prompt asks first. The favorites route
        // ignores deviceInfos and the two boolean flags, and always passes false for playback and
        // auto play.
        if (!ClickUtils.isFastDoubleClick(2000)) {
            final AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
            int type = NetUtils.getConnectivityStatus(activity);
            if (type == 0 || type == 1 || !appSettingInfo.getPhoneFlowUseAlert() || !appSettingInfo.getPhoneFlowUseFirst()) {
                if (!isFromFavorites) {
                    onPreviewingVideo(view, activity, deviceInfos, pos, selecteWindow, isLiveOrPlayback, isSelect);
                } else {
                    onPreviewingVideoByFavorites(activity, view, groupID, pos, selecteWindow, false, false);
                }
                return;
            }

            // Reset here because the field outlives each dialog, and a box left checked in an
            // earlier prompt must not carry over.
            videoFlowCheckboxIsCheck = false;

            // The dialog is built from the stored context, while the window width is measured
            // through the given activity.
            final Dialog deleteAlarmsDialog = new Dialog(context, R.style.AlarmDialogStyle);
            View deleteAlarmsView = LayoutInflater.from(context).inflate(R.layout.dialog_video_flow, null);
            float rx2 = UIUtils.dip2px(10);
            float ry2 = UIUtils.dip2px(10);
            float[] radiusArray2 = new float[]{rx2, ry2, rx2, ry2, rx2, ry2, rx2, ry2};
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setCornerRadii(radiusArray2);
            gd2.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            deleteAlarmsView.setBackground(gd2);
            AppCompatTextView tv_video_flow_title = (AppCompatTextView) deleteAlarmsView.findViewById(R.id.tv_video_flow_title);
            CustomTypefaceTextView ttf_tv_checkbox = (CustomTypefaceTextView) deleteAlarmsView.findViewById(R.id.ttf_tv_checkbox);
            AppCompatTextView ttf_tv_checkbox_title = (AppCompatTextView) deleteAlarmsView.findViewById(R.id.ttf_tv_checkbox_title);
            CustomTypefaceTextView tv_video_flow_cancel = (CustomTypefaceTextView) deleteAlarmsView.findViewById(R.id.tv_video_flow_cancel);
            CustomTypefaceTextView tv_video_flow_sure = (CustomTypefaceTextView) deleteAlarmsView.findViewById(R.id.tv_video_flow_sure);

            View video_flow_line1 = (View) deleteAlarmsView.findViewById(R.id.video_flow_line1);
            View video_flow_line2 = (View) deleteAlarmsView.findViewById(R.id.video_flow_line2);

            tv_video_flow_sure.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
            tv_video_flow_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            tv_video_flow_cancel.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));


            ttf_tv_checkbox_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            ttf_tv_checkbox.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

            video_flow_line1.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
            video_flow_line2.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));

            String TK_PhoneFlowUseInfo = UIUtils.getString(R.string.TK_PhoneFlowUseInfo);
            tv_video_flow_title.setText(TK_PhoneFlowUseInfo);
            tv_video_flow_sure.setText(UIUtils.getString(R.string.TK_Yes));
            tv_video_flow_cancel.setText(UIUtils.getString(R.string.TK_No));
            String ttf_item_checkbox_n = UIUtils.getString(R.string.ttf_item_checkbox_n);
            ttf_tv_checkbox.setText(ttf_item_checkbox_n);
            ttf_tv_checkbox_title.setText(UIUtils.getString(R.string.TK_NoAlert));

            ttf_tv_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling swaps the glyph text between the checked and unchecked icon
                    // strings. The flag alone is what the Yes button reads.
                    videoFlowCheckboxIsCheck = !videoFlowCheckboxIsCheck;
                    if (videoFlowCheckboxIsCheck) {
                        String ttf_item_checkbox_s = UIUtils.getString(R.string.ttf_item_checkbox_s);
                        ttf_tv_checkbox.setText(ttf_item_checkbox_s);
                    } else {
                        String ttf_item_checkbox_n = UIUtils.getString(R.string.ttf_item_checkbox_n);
                        ttf_tv_checkbox.setText(ttf_item_checkbox_n);
                    }
                }
            });

            tv_video_flow_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes saves getPhoneFlowUseFirst as the inverse of the checkbox. A checked box
                    // stores false, so later calls meet the early-launch condition and skip the
                    // prompt. An unchecked box stores true, and the prompt shows again next time.
                    appSettingInfo.setPhoneFlowUseFirst(!videoFlowCheckboxIsCheck);
                    AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
                    deleteAlarmsDialog.dismiss();
                    if (!isFromFavorites) {
                        onPreviewingVideo(view, activity, deviceInfos, pos, selecteWindow, isLiveOrPlayback, isSelect);
                    } else {
                        onPreviewingVideoByFavorites(activity, view, groupID, pos, selecteWindow, false, false);
                    }
                }
            });
            // No closes the prompt without playing and without saving the checkbox.
            tv_video_flow_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAlarmsDialog.dismiss();
                }
            });
            deleteAlarmsDialog.setContentView(deleteAlarmsView);

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            Window dialogWindow = deleteAlarmsDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The prompt is 3/4 of the screen width, for example 810 px on a 1080 px screen.
            lp.width = screenWidth * 3 / 4;
            dialogWindow.setAttributes(lp);
            // Shown only if it is not already visible, since the dialog instance is new each time
            // this branch runs.
            if (!deleteAlarmsDialog.isShowing()) {
                deleteAlarmsDialog.show();
            }
        }
    }

    /**
     * 收藏夹预览视频
     * 生成多个 deviceInfos 放到播放队列中，传给播放页的 deviceIndex 为 -1
     * nSelectWnd 为 -1 时播放分组内全部设备，否则只播放该位置的设备
     */
    public void onPreviewingVideoByFavorites(final Activity activity, final View view, String groupID, int pos, int nSelectWnd, boolean bPlayBack, boolean bAutoPlay) {
        // An empty group ID, an unknown group or a group with no entries returns without launching
        // anything.
        if (groupID == null || groupID.length() <= 0) {
            return;
        }

        GroupListBean oGroupList = GroupManager.getInstant().getGroupInfoById(groupID);
        if (oGroupList == null) {
            return;
        }

        List<GroupListBean.GroupBean> listGroupBean = oGroupList.getDevices();

        if (listGroupBean == null || listGroupBean.size() <= 0) {
            return;
        }

        List<DeviceInfos> infos = new ArrayList<>();

        // nSelectWnd is used directly as an index into the group's entries, so it must be in
        // range. A null entry or a device missing from DeviceManager stops without launching.
        if (nSelectWnd != -1) {
            GroupListBean.GroupBean itemBean = listGroupBean.get(nSelectWnd);
            if (itemBean == null) {
                return;
            }
            String deviceID = itemBean.getID();
            DeviceInfos deviceInfos = DeviceManager.getInstant().getDeviceInfoByDeviceID(deviceID);
            if (deviceInfos == null) {
                return;
            }
            // Each playlist entry merges the group entry (ID, channel ID, names and channel
            // status) with the live device record (address, port, platform, login handle,
            // encodings and status).
            DeviceInfos bean = new DeviceInfos();
            bean.setID(itemBean.getID());
            String address = deviceInfos.getAddress();
            bean.setAddress(address);
            bean.setDeviceStyle(deviceInfos.getDeviceStyle());
            bean.setDeviceCheck(deviceInfos.isDeviceCheck());
            bean.setIDFromDevice(deviceInfos.getIDFromDevice());
            bean.setDeviceType(deviceInfos.getDeviceType());
            bean.setLocalPort(deviceInfos.getLocalPort());
            bean.setNetLinkType(deviceInfos.getNetLinkType());
            bean.setUUID(deviceInfos.getUUID());
            bean.setVideoChannelId(itemBean.getChannelID());
            bean.setIsFaceDevice(deviceInfos.getIsFaceDevice());
            bean.setPlatformType(deviceInfos.getPlatformType());
            bean.setLoginHandle(deviceInfos.getLoginHandle());
            bean.setNickName(itemBean.getDeviceNickName());
            bean.setVideoChannelNickName(itemBean.getChannelNickName());

            bean.setLiveVideoEncode(deviceInfos.getLiveVideoEncode());
            bean.setPlayBackVideoEncode(deviceInfos.getPlayBackVideoEncode());

            int nStatus = deviceInfos.getStatus();
            bean.setStatus(nStatus);

            // The channel state is 0 whenever the device status is 0. Otherwise live mode uses the
            // entry's stored channel status, and playback mode forces 1.
            if (!bPlayBack) {
                if (nStatus == 0) {
                    bean.setVideoChannelState(0);
                } else {
                    bean.setVideoChannelState(itemBean.getStatus());
                }
            } else {
                if (nStatus == 0) {
                    bean.setVideoChannelState(0);
                } else {
                    bean.setVideoChannelState(1);
                }
            }


            // The channel count comes from the device's own list, with 1 when it has none, so the
            // player never sees a count of 0.
            List<ChannelInfo> listChannel = deviceInfos.getChannels();
            if (listChannel != null && listChannel.size() > 0) {
                bean.setChannelNum(listChannel.size());
            } else {
                bean.setChannelNum(1);
            }
            infos.add(bean);
        } else {
            // Whole-group mode skips null entries and devices no longer in DeviceManager, so the
            // playlist can be shorter than the group.
            for (int i = 0; i < listGroupBean.size(); i++) {
                GroupListBean.GroupBean itemBean = listGroupBean.get(i);

                if (itemBean == null) {
                    continue;
                }
                String deviceID = itemBean.getID();

                DeviceInfos deviceInfos = DeviceManager.getInstant().getDeviceInfoByDeviceID(deviceID);
                if (deviceInfos == null) {
                    continue;
                }
                DeviceInfos bean = new DeviceInfos();
                bean.setID(itemBean.getID());
                String address = deviceInfos.getAddress();
                bean.setAddress(address);
                bean.setDeviceStyle(deviceInfos.getDeviceStyle());
                bean.setDeviceCheck(deviceInfos.isDeviceCheck());
                bean.setIDFromDevice(deviceInfos.getIDFromDevice());
                bean.setDeviceType(deviceInfos.getDeviceType());
                bean.setLocalPort(deviceInfos.getLocalPort());
                bean.setNetLinkType(deviceInfos.getNetLinkType());
                bean.setUUID(deviceInfos.getUUID());
                bean.setVideoChannelId(itemBean.getChannelID());
                bean.setIsFaceDevice(deviceInfos.getIsFaceDevice());
                bean.setPlatformType(deviceInfos.getPlatformType());
                bean.setLoginHandle(deviceInfos.getLoginHandle());
                bean.setNickName(itemBean.getDeviceNickName());
                bean.setVideoChannelNickName(itemBean.getChannelNickName());

                bean.setLiveVideoEncode(deviceInfos.getLiveVideoEncode());
                bean.setPlayBackVideoEncode(deviceInfos.getPlayBackVideoEncode());

                int nStatus = deviceInfos.getStatus();
                bean.setStatus(nStatus);
                if (!bPlayBack) {
                    if (nStatus == 0) {
                        bean.setVideoChannelState(0);
                    } else {
                        bean.setVideoChannelState(itemBean.getStatus());
                    }
                } else {
                    if (nStatus == 0) {
                        bean.setVideoChannelState(0);
                    } else {
                        bean.setVideoChannelState(1);
                    }
                }

                List<ChannelInfo> listChannel = deviceInfos.getChannels();
                if (listChannel != null && listChannel.size() > 0) {
                    bean.setChannelNum(listChannel.size());
                } else {
                    bean.setChannelNum(1);
                }
                infos.add(bean);
            }
        }

        final String deviceInfosJson = CommUtils.getInstant().getGson().toJson(infos);
        final Intent intent = new Intent(activity, MainVideoActivity.class);
        int screenNum = 1;

        // Same window thresholds as onPreviewingVideo, for example 3 entries give 4 windows. If
        // every device is gone, the player still starts with an empty JSON array and one window.
        if (infos.size() > 1 && infos.size() < 5) {
            screenNum = 4;
        } else if (infos.size() >= 5 && infos.size() < 10) {
            screenNum = 9;
        } else if (infos.size() > 9) {
            screenNum = 16;
        }

        intent.putExtra("deviceInfo", deviceInfosJson);
        // liveOrPlayback is always false here. bPlayBack only changes the channel states built
        // above.
        intent.putExtra("liveOrPlayback", false);
        intent.putExtra("screenNum", screenNum);
        intent.putExtra("selecteWindow", 0);
        intent.putExtra("deviceIndex", -1);
        intent.putExtra("pageFrom", "HomeActivity");
        // The autoPlay extra carries bAutoPlay through to the player unchanged.
        intent.putExtra("autoPlay", bAutoPlay);

        activity.startActivityForResult(intent, 0);
    }


    /**
     * When the first group has at least one entry, plays that whole group (nSelectWnd -1) with
     * playback-style channel states and auto play on; otherwise it does nothing. No mobile-data
     * prompt or double-tap check is applied on this path.
     */
    public void autoPlayFirstFavorites(Activity activity, List<GroupListBean> resultGroupList) {

        if (resultGroupList != null) {
            if (resultGroupList.size() > 0) {
                if (resultGroupList.get(0).getDevices() != null && resultGroupList.get(0).getDevices().size() > 0) {
                    onPreviewingVideoByFavorites(activity, null, resultGroupList.get(0).getID(), 0, -1, true, true);
                }
            }
        }
    }
}
