/*
 * Hosts a Cordova web view as the device manager screen and hands permissions, receivers, the
 * socket service and lifecycle work to a DeviceManagerActivityPre presenter. onCreate registers
 * the instance with DeviceActivityManager, and handlers such as CCallJavaDeviceInfo forward to the
 * presenter of the first registered instance. The favorites flow shares the groups list:
 * refreshRecycleView fills it from GroupManagerJni JSON, initFavoritesDialog binds it to a
 * RecyclerViewAdapter, and addFavoritesOK validates a new name, creates the group through the
 * presenter and appends it. Dialogs are sized from the screen width.
 */
package com.pribetra.sunview.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnodor.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ActivityManager.DeviceActivityManager;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.GroupInfoList;
import com.pribetra.sunview.broadcast.NetWorkChangReceiver;
import com.pribetra.sunview.nativeFuntion.GroupManagerJni;
import com.pribetra.sunview.mvp.presenter.DeviceManagerActivityPre;
import com.pribetra.sunview.mvp.view.DeviceManagerActivityInterface;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.NetUtils;
import com.pribetra.sunview.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;

public class DeviceManagerActivity extends CordovaActivity implements DeviceManagerActivityInterface, NetWorkChangReceiver.NetEvevt, View.OnClickListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface {

    /**
     * Created in onCreate, and most lifecycle and callback methods dereference it, so they assume
     * onCreate has already run.
     */
    public DeviceManagerActivityPre deviceManagerActivityPre;
    /**
     * Assigned only here, so every call that passes it sends 0.
     */
    private int selecteWindow = 0;
    /**
     * Backing list for the favorites RecyclerView: refreshRecycleView rebuilds it and
     * addFavoritesOK appends to it.
     */
    private List<GroupInfoList> groups = new ArrayList<>();
    /**
     * The Cordova web view, kept so onMessage can swap it in and onResume/onPause can change its
     * layer type.
     */
    private View view;
    /**
     * Reused by showToast, so a new message replaces the text of the one on screen instead of
     * stacking another toast.
     */
    private Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * WebView初始化
         */
        super.init();
        /**初始化网页**/
        view = this.appView.getView();
        // The layout resource is shown first; onMessage replaces it with the captured web view
        // once the page reports onPageFinished.
        setContentView(R.layout.activity_device_manager);

        // Records the string form of the launch intent in the CommUtils singleton.
        CommUtils.getInstant().setDeviceManagerActivityIntent(getIntent().toString());

        // The presenter calls below run in this order: permission request, receiver registration,
        // service start, then binding to that service.
        deviceManagerActivityPre = new DeviceManagerActivityPre(this, this);
        /**检测权限**/
        deviceManagerActivityPre.requestMultiPermissions(this);
        /**注册广播**/
        deviceManagerActivityPre.registerReceiver(this);
        /**开启j-websocket**/
        deviceManagerActivityPre.startJWebSClientService(this);
        /**绑定jwebsocketService**/
        deviceManagerActivityPre.bindService(this);

        // Registering here lets the CCallJava* and update handlers find an instance, since they
        // read the first entry of this list.
        DeviceActivityManager.getInstance().addDeviceManagerActivity(this);
        //根据机型设置尺寸
        boolean isTablet = UIUtils.isTablet(this);
        // Publishes size values to CommUtils: tablets get a smaller height and width (dp_30,
        // dp_125) than phones (dp_50, dp_230), and the fourth value is dp_0 in both cases.
        if (isTablet) {
            CommUtils.getInstant().setH(getResources().getDimension(R.dimen.dp_30));
            CommUtils.getInstant().setW(getResources().getDimension(R.dimen.dp_125));
            CommUtils.getInstant().setOne(getResources().getDimension(R.dimen.dp_30));
            CommUtils.getInstant().setTwo(getResources().getDimension(R.dimen.dp_0));
        } else {
            CommUtils.getInstant().setH(getResources().getDimension(R.dimen.dp_50));
            CommUtils.getInstant().setW(getResources().getDimension(R.dimen.dp_230));
            CommUtils.getInstant().setOne(getResources().getDimension(R.dimen.dp_62));
            CommUtils.getInstant().setTwo(getResources().getDimension(R.dimen.dp_0));
        }

        int netType = NetUtils.getNetworkState(this);
        String ip = NetUtils.getWifiIpAddress(this);
        // Any type other than 0 or 1 is passed on as 1; for example, a state of 2 becomes 1 before
        // setIPAddress.
        if (netType != 1 && netType != 0) {
            netType = 1;
        }
        DeviceManagerJni.getInstant().setIPAddress(ip, netType);

    }


    /**
     * Builds a new favorites dialog on each call, posted with runOnUiThread so it can be called
     * from any thread. The saved language is reapplied first so the string lookups below use it,
     * and failures there are ignored.
     */
    public void initFavoritesDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MultiLanguageUtil.init(MyApplication.getContext());
                    int language = MultiLanguageUtil.getInstance().getLanguageType();
                    MultiLanguageUtil.getInstance().updateLanguage(language);
                } catch (Exception e) {
                }
                favoritesDialog = new Dialog(DeviceManagerActivity.this, R.style.DialogStyle);
                View favoritesDialogView = LayoutInflater.from(
                        DeviceManagerActivity.this).inflate(R.layout.favorites_layout,null);
                live_favorites_group = favoritesDialogView.findViewById(R.id.favorites_group);

                add_to_favorites = favoritesDialogView.findViewById(R.id.add_to_favorites);
                add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DeviceManagerActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                live_favorites_group.setLayoutManager(linearLayoutManager);
                // The adapter receives the groups field, so the rows reflect whatever
                // refreshRecycleView or addFavoritesOK last put there. Both adapter callbacks come
                // back to this activity.
                recyclerViewAdapter = new RecyclerViewAdapter(DeviceManagerActivity.this, groups);
                recyclerViewAdapter.setShowAddFavoritesDialogInterface(DeviceManagerActivity.this);
                recyclerViewAdapter.setAddFavoritesInterface(DeviceManagerActivity.this);
                live_favorites_group.setAdapter(recyclerViewAdapter);

                // Inflated against the RecyclerView with attach false, so it gets list layout
                // params without being added; setHeadView hands it to the adapter.
                View headView = (LayoutInflater.from(DeviceManagerActivity.this).inflate(R.layout.item_head_layout, live_favorites_group, false));
                TextView addFavoritesText = (TextView) headView.findViewById(R.id.add_favorites_tx);
                addFavoritesText.setText(UIUtils.getString(R.string.TK_AddFavorites));
                recyclerViewAdapter.setHeadView(headView);

                favoritesDialog.setContentView(favoritesDialogView);

                Window window = favoritesDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                // Full screen width, anchored to the bottom, 200 dp tall.
                params.width = getWindowManager().getDefaultDisplay().getWidth();
                params.height = UIUtils.dip2px(200);
                window.setAttributes(params);
                favoritesDialog.setCancelable(true);
                favoritesDialog.show();
            }
        });
    }

    private Dialog favoritesDialog;
    private TextView add_to_favorites;
    public RecyclerViewAdapter recyclerViewAdapter;
    private GroupManagerJni mGroupManager;
    private RecyclerView live_favorites_group;

    /**
     * Rebuilds groups from the JSON list returned by the native group manager; if the JSON parses
     * to null, the list is left empty.
     */
    public void refreshRecycleView() {
        groups.clear();
        // The only place mGroupManager is assigned, and addFavoritesOK reads it, so a refresh must
        // run before a save.
        mGroupManager = GroupManagerJni.getInstanst();
        String temp = mGroupManager.getGroupList();
        List<GroupInfoList> groups1 = new Gson().fromJson(temp, new TypeToken<List<GroupInfoList>>(){}.getType());
        if (groups1 == null) {
            return;
        }
        for (int i=0; i<groups1.size(); i++) {
            GroupInfoList group = groups1.get(i);
            String groupName = group.getName();
            // Only the first group gets a fallback name: when its name is null or empty, it takes
            // the localized TK_MyFavorite text. For example, ["", "Home"] becomes [TK_MyFavorite
            // text, "Home"].
            if (i == 0) {
                if (groupName == null || groupName.length() == 0) {
                    int language = MultiLanguageUtil.getInstance().getLanguageType();
                    MultiLanguageUtil.getInstance().updateLanguage(language);

                    group.setName(UIUtils.getString(R.string.TK_MyFavorite));
                }
            }
            groups.add(group);
        }

    }




    @Override
    public void onMobileChange(int netMobile) {
        deviceManagerActivityPre.onMobileChange(netMobile);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /**回调监听权限**/
        deviceManagerActivityPre.requestPermissionsResult(this, requestCode, permissions, grantResults);

    }


    @Override
    public Object onMessage(String id, Object data) {

        // When the page finishes loading, the web view replaces the layout set in onCreate; every
        // message still goes on to the Cordova base handler.
        if(id.equals("onPageFinished")) {

            this.setContentView(view);
        }
        return super.onMessage(id, data);
    }


    /**人脸检测回调**/
    public void CCallJavaDetectFaceCB(int n, String type) {
        // Routes to the presenter of the first registered activity rather than this instance, so
        // the result is the same whichever instance is called. An empty list or any exception
        // drops the event, and the try-wrapped handlers below follow the same pattern.
        try {
            ArrayList<DeviceManagerActivity> activityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (activityList.size() > 0) {
                DeviceManagerActivity deviceManagerActivity = activityList.get(0);
                deviceManagerActivity.deviceManagerActivityPre.CCallJavaDetectFaceCB(n, type);
            }
        } catch (Exception e) {
        }
    }

    /**处理设备详细信息**/
    public void CCallJavaDeviceInfo(String info) {
        try {
            ArrayList<DeviceManagerActivity> activityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (activityList.size()>0) {
                DeviceManagerActivity deviceManagerActivity = activityList.get(0);
                // Unlike the face-detect callback, these handlers pass the resolved activity to
                // the presenter as well as the info string.
                deviceManagerActivity.deviceManagerActivityPre.CCallJavaDeviceInfo(deviceManagerActivity,info);
            }
        } catch (Exception e) {

        }
    }

    /**处理告警信息**/
    public void CCallJavaAlarmInfo(String info) {
        try {
            ArrayList<DeviceManagerActivity> activityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (activityList.size()>0) {
                DeviceManagerActivity deviceManagerActivity = activityList.get(0);
                deviceManagerActivity.deviceManagerActivityPre.CCallJavaAlarmInfo(deviceManagerActivity,info);
            }
        } catch (Exception e) {
        }
    }

    /**处理告警通知**/
    public void CCallJavaNotifyAlarmInfo(String info) {
        try {
            ArrayList<DeviceManagerActivity> activityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (activityList.size()>0) {
                DeviceManagerActivity deviceManagerActivity = activityList.get(0);
                deviceManagerActivity.deviceManagerActivityPre.CCallJavaNotifyAlarmInfo(deviceManagerActivity,info);
            }
        } catch (Exception e) {
        }
    }

    /**处理人脸信息**/
    public void handleDeviceFaceInfo(String info) {
        try {
            ArrayList<DeviceManagerActivity> activityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (activityList.size()>0) {
                DeviceManagerActivity deviceManagerActivity = activityList.get(0);
                deviceManagerActivity.deviceManagerActivityPre.handleDeviceFaceInfo(deviceManagerActivity,info);
            }
        } catch (Exception e) {
        }
    }

    /**查看人脸图片***/
    public void handleSearchFaceImg(String info) {
            ArrayList<DeviceManagerActivity> activityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (activityList.size() > 0) {
                DeviceManagerActivity deviceManagerActivity = activityList.get(0);
                deviceManagerActivity.deviceManagerActivityPre.handleSearchFaceImg(deviceManagerActivity, info);
            }

    }

    //分组更新
    public void updateGroupList(String info) {
        try {
            ArrayList<DeviceManagerActivity> activityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (activityList.size()>0) {
                DeviceManagerActivity deviceManagerActivity = activityList.get(0);
                deviceManagerActivity.deviceManagerActivityPre.updateGroupList(deviceManagerActivity,info);

            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onResume() {
        try {
            // Hardware layering for the web view while it is visible; onPause switches it back to
            // software.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } catch (Exception e) {

        }
        super.onResume();
        try {
            deviceManagerActivityPre.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            deviceManagerActivityPre.onDestroy(this);
            // 完全退出应用，清理应用占用内存
            System.exit(0);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onCloseDevice() {
        try {
            // Exceptions from the native close call are swallowed so they never propagate out of
            // this callback.
            closeDevice();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        try {
            // The presenter sees the new intent before the Cordova base class handles it.
            deviceManagerActivityPre.onNewIntent(this, intent);
        } catch (Exception e) {

        }
        super.onNewIntent(intent);
    }



    private Dialog addFavoritesDialog;
    private EditText add_favorites_et;
    private TextView add_favorites_dialog;
    private TextView add_favorites_cancel;
    private TextView add_favorites_ok;


    @Override
    public void showDialog1(int groupIndex) {

            // Reapplies the saved language so the texts set in initAddFavoritesDialog use it;
            // failures are ignored.
            try {

                MultiLanguageUtil.init(MyApplication.getContext());
                int language = MultiLanguageUtil.getInstance().getLanguageType();
                MultiLanguageUtil.getInstance().updateLanguage(language);
            } catch (Exception e) {
            }




        initAddFavoritesDialog();

    }


    public void initAddFavoritesDialog() {
        // The dialog and its views are built once and reused, while the texts below are reset on
        // every show so a language change is picked up.
        if (addFavoritesDialog == null) {
            addFavoritesDialog = new Dialog(DeviceManagerActivity.this, R.style.DialogStyle);
            View addFavoritesDialogView = LayoutInflater.from(DeviceManagerActivity.this).inflate(R.layout.add_favorites, null);
            add_favorites_et = addFavoritesDialogView.findViewById(R.id.add_favorites_et);
            add_favorites_dialog = addFavoritesDialogView.findViewById(R.id.add_favorites_dialog);
            add_favorites_cancel = addFavoritesDialogView.findViewById(R.id.add_favorites_cancel);
            add_favorites_ok = addFavoritesDialogView.findViewById(R.id.add_favorites_ok);
            add_favorites_cancel.setOnClickListener(this);
            add_favorites_ok.setOnClickListener(this);

            addFavoritesDialog.setContentView(addFavoritesDialogView);
            addFavoritesDialog.setCancelable(true);
        }

        add_favorites_cancel.setText(UIUtils.getString(R.string.TK_Close));
        add_favorites_dialog.setText(UIUtils.getString(R.string.TK_AddFavorites));
        add_favorites_ok.setText(UIUtils.getString(R.string.TK_Save));

        Window window = addFavoritesDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Display d = getWindowManager().getDefaultDisplay();
        // Tablets use half the screen width and phones three quarters; on a 1080 px wide phone
        // that is 1080 * 3 / 4 = 810 px.
        if (UIUtils.isTablet(this)) {
            params.width = d.getWidth() * 1 / 2;
        } else {
            params.width = d.getWidth() * 3 / 4;
        }
        window.setAttributes(params);
        addFavoritesDialog.show();
    }



    public void saveGuideVideoFlag() {
        // Invokes saveGuideVideoFlag in the loaded page's JavaScript.
        loadUrl("javascript:saveGuideVideoFlag()");
    }


    @Override
    protected void onPause() {
        try {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {

        }
        super.onPause();
        deviceManagerActivityPre.onPause();
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }



    /**
     * RecycleView的item点击回调
     **/
    @Override
    public void addDeviceToFavorites(int position, GroupInfoList group) {
        // Forwards the chosen group and its adapter position to the presenter together with
        // selecteWindow.
        this.deviceManagerActivityPre.addDeviceToFavorites(selecteWindow, group, position);
    }


    @Override
    public void onClick(View v) {
        // Only the two buttons of the add-favorites dialog register this listener.
        switch (v.getId()) {
            case R.id.add_favorites_cancel:
                addFavoritesDialog.dismiss();
                break;
            case R.id.add_favorites_ok:
                addFavoritesOK();
                break;
        }
    }


    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    /**
     * Validates the trimmed name, rejects duplicates, creates the group natively, then re-reads
     * the list to learn the new ID. Any exception, including a null mGroupManager, ends the save
     * silently.
     */
    private void addFavoritesOK() {
        try {
            String deviceName = add_favorites_et.getText().toString().trim();
            // Empty or all-space input shows the TK_InputName prompt and keeps the dialog open,
            // because trim reduces spaces to an empty string.
            if (deviceName.equals("") || deviceName.length() == 0) {
                showToast(UIUtils.getString(R.string.TK_InputName));
                return;
            }

            String startStr = String.valueOf(deviceName.charAt(0));
            String endStr = String.valueOf(deviceName.charAt(deviceName.length()-1));
            if (startStr.equals(" ") || endStr.equals(" ")) {
                showToast(UIUtils.getString(R.string.TK_InputName));
                return;
            }

            String temp = mGroupManager.getGroupList();
            GroupInfoList group = new GroupInfoList();
            // The duplicate check runs against the current native list, not the groups field.
            List<GroupInfoList> groupList  = deviceManagerActivityPre.getObjectList(temp, GroupInfoList.class);
            if (groupList != null) {
                for (int i=0; i<groupList.size(); i++) {
                    GroupInfoList group1 = groupList.get(i);
                    String groupName = group1.getName() == null ? "" : group1.getName();
                    if (groupName != null) {
                        // A name clashes if it equals an existing name, or if it equals the
                        // TK_MyFavorite text while some group has an empty name, since that group
                        // is shown under that text. Example: the list ["", "Home"] rejects both
                        // "Home" and the TK_MyFavorite text.
                        if (groupName.equals(deviceName) || (groupName.length() == 0 && deviceName.equals(UIUtils.getString(R.string.TK_MyFavorite)))) {
                            showToast(UIUtils.getString(R.string.TK_Existed));
                            return;
                        }
                    }
                }
            }

            // The dialog closes and the field is cleared before the native add, so a failure below
            // leaves the dialog closed.
            addFavoritesDialog.dismiss();

            group.setName(deviceName);
            add_favorites_et.setText("");
            deviceManagerActivityPre.addGroup(selecteWindow, mGroupManager, deviceName);

            // The ID comes from the first group in the refreshed list whose name matches; if none
            // matches, the new entry keeps whatever ID a new GroupInfoList starts with.
            temp = mGroupManager.getGroupList();
            List<GroupInfoList> groups1 = new Gson().fromJson(temp, new TypeToken<List<GroupInfoList>>(){}.getType());
            if (groups1 == null) {
                return;
            }
            for (int i=0; i<groups1.size(); i++) {
                GroupInfoList group1 = groups1.get(i);
                if (group.getName().equals(group1.getName())) {
                    group.setID(group1.getID());
                    break;
                }
            }


            // Appended locally instead of calling refreshRecycleView, then the adapter is told to
            // redraw.
            groups.add(group);

            if (recyclerViewAdapter != null) {
                recyclerViewAdapter.notifyDataSetChanged();
            }
            showToast(UIUtils.getString(R.string.TK_AddedSuccessfully));

        } catch (Exception e) {
        }
    }

    /**
     * Shows a bottom tip for a failed enable, built on the UI thread. Types 1 and 2 choose the
     * message; any other type leaves the content text from the layout.
     */
    public void showDeviceAPPPushErrorTip(final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog tip_dialog = new Dialog(DeviceManagerActivity.this, R.style.progress_dialog);
                View view1 = LayoutInflater.from(DeviceManagerActivity.this).inflate(R.layout.device_apppush_error_dailog, null);
                TextView navigation_title = view1.findViewById(R.id.device_apppush_error_title);
                TextView navigation_content = view1.findViewById(R.id.device_apppush_error_content);
                TextView navigation_ok = view1.findViewById(R.id.device_apppush_error_ok);
                navigation_title.setText(UIUtils.getString(R.string.TK_EnableFailed));
                navigation_ok.setText(UIUtils.getString(R.string.TK_OK));
                tip_dialog.setContentView(view1);
                tip_dialog.setCancelable(true);

                Window window = tip_dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                Display d = getWindowManager().getDefaultDisplay();
                if (UIUtils.isTablet(DeviceManagerActivity.this)) {
                    params.width = d.getWidth() * 1 / 2;
                } else {
                    // Phones get four fifths of the width (for example 1080 * 4 / 5 = 864 px) and
                    // tablets get half.
                    params.width = d.getWidth() * 4 / 5;
                }
                // With bottom gravity, y is an offset up from the bottom edge, so half the screen
                // height lifts the dialog toward the middle.
                params.y = d.getHeight()/2;
                window.setAttributes(params);

                navigation_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tip_dialog.dismiss();
                    }
                });

                if (type == 1) {
                    navigation_content.setText(UIUtils.getString(R.string.TK_DeviceAppPushError1));
                } else if (type == 2) {
                    navigation_content.setText(UIUtils.getString(R.string.TK_DeviceAppPushError2));
                }

                tip_dialog.show();
            }
        });
    }

    /**
     * Implemented natively and reached through onCloseDevice.
     */
    private native void closeDevice();

}
