/*
 * Runs the home screen's device list. It takes the device list and the favorites group list from
 * DeviceManager and GroupManager and hands the same list objects to a grid-mode pair and a
 * linear-mode pair of views. It shows either an empty placeholder or the list, depending on
 * whether any device exists. Taps in those views go to the presenter created in onCreateView, and
 * updates come back through the notify and refresh methods, which update both view pairs so the
 * two layouts stay in step. EventBus events and a drag-state LiveData also change what the screen
 * shows.
 */
package com.pribetra.sunview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetra.sunview.EventBusBean.CloudAccountDeviceManagerLimit;
import com.pribetra.sunview.EventBusBean.DeviceMethodEvent;
import com.pribetra.sunview.EventBusBean.FavoriteUpdateEvent;
import com.pribetra.sunview.Listener.DeviceItemDragListener;
import com.pribetra.sunview.NBZxing.CaptureScanActivity;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.PribetraAlbumActivity;
import com.pribetra.sunview.alarms.AlarmsRepository;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.custom.Home;
import com.pribetra.sunview.bean.custom.HomeDeviceTile;
import com.pribetra.sunview.bean.custom.HomeListFav;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.bean.home.GroupListBean;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.event.DeviceItemDragEvent;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.mvp.presenter.DeviceManagerFragmentPre;
import com.pribetra.sunview.mvp.view.DeviceManagerFragmentInterface;
import com.pribetra.sunview.mvp.view.OnDeleteDevice;
import com.pribetra.sunview.mvp.view.OnDeviceItemClick;
import com.pribetra.sunview.mvp.view.OnFavoritesDel;
import com.pribetra.sunview.mvp.view.OnFavoritesDelChildrenDevice;
import com.pribetra.sunview.mvp.view.OnFavoritesDeviceSort;
import com.pribetra.sunview.mvp.view.OnFavoritesItemClick;
import com.pribetra.sunview.mvp.view.OnFavoritesRedact;
import com.pribetra.sunview.mvp.view.OnModifyDevice;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.utils.AddDeviceIconSizeAdapter;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.utils.ClickUtils;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.DrawableUtils;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomClassicsHeader;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.HomeFloatShareView;
import com.pribetra.sunview.view.device.DeviceFragmentGridModeDeviceView;
import com.pribetra.sunview.view.device.DeviceFragmentGridModeFavoritesView;
import com.pribetra.sunview.view.device.DeviceFragmentLinearModeDeviceView;
import com.pribetra.sunview.view.device.DeviceFragmentLinearModeFavoritesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, handles the switch and add buttons as its own click listener, and
 * receives drag-sort results through DeviceItemDragListener.
 */
public class DeviceManagerFragment extends Fragment implements DeviceManagerFragmentInterface, View.OnClickListener, DeviceItemDragListener {
    /**
     * Holds the single shared instance handed out by getInstant; no method in this class resets
     * it.
     */
    private static DeviceManagerFragment deviceManagerFragment;
    private final String TAG = "DeviceManagerFragment";
    @BindView(R.id.device_frame_layout)
    LinearLayout deviceFrameLayout;
    @BindView(R.id.tv_home_title)
    CustomTypefaceTextView tv_home_title;
    @BindView(R.id.tv_home_fragment_add_device)
    CustomTypefaceTextView tv_home_fragment_add_device;
    @BindView(R.id.dfgmfv_favorites)
    DeviceFragmentGridModeFavoritesView dfgmfv_favorites;
    @BindView(R.id.dfgmfv_device)
    DeviceFragmentGridModeDeviceView dfgmfv_device;
    @BindView(R.id.fragment_device_manager_gridMode_layout)
    LinearLayout fragment_device_manager_gridMode_layout;
    @BindView(R.id.dflmfv_linear_favorites)
    DeviceFragmentLinearModeFavoritesView dflmfv_linear_favorites;
    @BindView(R.id.dflmfv_linear_device)
    DeviceFragmentLinearModeDeviceView dflmfv_linear_device;
    @BindView(R.id.fragment_device_manager_linearMode_layout)
    LinearLayout fragment_device_manager_linearMode_layout;
    @BindView(R.id.fragment_device_manager_share_cv)
    HomeFloatShareView fragment_device_manager_share_cv;
    @BindView(R.id.fragment_device_manager_app_bar)
    RelativeLayout fragment_device_manager_app_bar;
    @BindView(R.id.fragment_device_manager_share_tv)
    CustomTypefaceTextView fragment_device_manager_share_tv;
    /**
     * Stays null until onCreateView runs; onPreviewingVideo checks for that before using it.
     */
    public DeviceManagerFragmentPre deviceManagerFragmentPre;
    @BindView(R.id.tv_home_fragment_add_new_device)
    CustomTypefaceTextView tv_home_fragment_add_new_device;
    /**
     * Replaced by GroupManager's list in initData and refreshAllDeviceAndFavorites. The same
     * reference goes to both favorites views and to the presenter's delete and update calls, so
     * any reassignment must be passed to the views again, as refreshAllDeviceAndFavorites does.
     */
    private List<GroupListBean> groupList = new ArrayList<>();
    /**
     * Replaced by DeviceManager's list in initData and refreshAllDeviceAndFavorites. The item
     * callbacks in initViewListener index into this field by the position a view reports, so the
     * views and this field must hold the same list.
     */
    private List<DeviceInfos> deviceList = new ArrayList<>();
    @BindView(R.id.ll_home_null_device_info)
    LinearLayout llHomeNullDeviceInfo;

    @BindView(R.id.home_activity_smart_refresh_layout)
    SmartRefreshLayout home_activity_smart_refresh_layout;
    @BindView(R.id.home_activity_smart_refresh_layout_header)
    CustomClassicsHeader home_activity_smart_refresh_layout_header;

    @BindView(R.id.ttf_home_switchover_tv)
    CustomTypefaceTextView ttf_home_switchover_tv;
    @BindView(R.id.ttf_home_add_tv)
    CustomTypefaceTextView ttf_home_add_tv;
    @BindView(R.id.nsv_home_original_state)
    NestedScrollView nsvHomeOriginalState;
    @BindView(R.id.nsv_home_new_state)
    NestedScrollView nsvHomeNewState;

    @BindView(R.id.ll_home_data)
    LinearLayout llHomeData;

    @BindView(R.id.homeLive)
    CustomTypefaceTextView homeLive;
    @BindView(R.id.homeLiveTitle)
    AppCompatTextView homeLiveTitle;
    @BindView(R.id.homePlayback)
    CustomTypefaceTextView homePlayback;
    @BindView(R.id.homePlaybackTitle)
    AppCompatTextView homePlaybackTitle;
    @BindView(R.id.homeFavorite)
    CustomTypefaceTextView homeFavorite;
    @BindView(R.id.homeFavoriteTitle)
    AppCompatTextView homeFavoriteTitle;
    @BindView(R.id.homeFileManager)
    CustomTypefaceTextView homeFileManager;
    @BindView(R.id.homeFileManagerTitle)
    AppCompatTextView homeFileManagerTitle;

    @BindView(R.id.iv_toolbar_bg)
    AppCompatImageView iv_toolbar_bg;
    @BindView(R.id.iv_toolbar_icon)
    AppCompatImageView iv_toolbar_icon;
    /**
     * Read in initView. initColor and updateLanguage skip their configuration-driven steps when it
     * is null.
     */
    private Home homeConfig;

    /**
     * Settings snapshot taken in initView. refreshAllDeviceAndFavorites reads getShowFavorite from
     * it, so initView must have run before that method is called.
     */
    AppSettingInfo appInfo;

    /**
     * true shows nsvHomeNewState with the list icon on the switch button; false shows
     * nsvHomeOriginalState with the grid icon. It is loaded from settings in initView and saved
     * back on every toggle in onClick.
     */
    private boolean isHomeOriginalState = false;

    /**
     * Creates the instance on the first call. The second null check inside the class lock stops
     * two threads that both saw null from each building their own instance.
     */
    public static DeviceManagerFragment getInstant() {
        if (deviceManagerFragment == null) {
            synchronized (DeviceManagerFragment.class) {
                if (deviceManagerFragment == null) {
                    deviceManagerFragment = new DeviceManagerFragment();
                }
            }
        }
        return deviceManagerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views and registers with EventBus before anything else, because every later step
     * uses bound views. initData must come before initView, since initView reads deviceList and
     * groupList to fill the counts and build the adapters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_device_manager, container, false);
        // The theme supplies the background as a color string. Color.parseColor throws
        // IllegalArgumentException if the string is malformed.
        rootView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_shallowGrayDeepGray()));
        ButterKnife.bind(this, rootView);
        EventBusUtils.register(this);
        // The presenter gets the host activity and this fragment as its view. It has to exist
        // before initData posts its delayed auto-play task, which calls into it.
        deviceManagerFragmentPre = new DeviceManagerFragmentPre(getActivity(), this);
        initData();
        homeListFavConfig();
        deviceTitleConfig();
        initView();
        initColor();
        initViewListener();
        // Runs after initView and initColor so that its tab colors, full opacity and white button
        // text replace the values those methods just set.
        if (AppTypeUtils.isBR16()) {
            initViewBR16();
        }
        // The observer is tied to the view lifecycle owner, so LiveData stops delivering to it
        // when the view is destroyed, and each onCreateView adds a fresh one.
        deviceItemDragListener();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pairs with the EventBus registration in onCreateView.
     */
    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Restyles the screen when AppTypeUtils.isBR16() is true. Each tab gets the same color for
     * both drawable arguments and opacity 1 instead of the 0.6 set in initView. The toolbar
     * background is stretched under the status bar, and an icon replaces the title, which is
     * hidden.
     */
    private void initViewBR16() {
        homeLive.setBackground(DrawableUtils.homeTabItemDrawable(Color.parseColor("#A4D8E6"), Color.parseColor("#A4D8E6")));
        homeLiveTitle.setTextColor(Color.parseColor("#365980"));
        homeLive.setAlpha(1F);

        homePlayback.setBackground(DrawableUtils.homeTabItemDrawable(Color.parseColor("#22BADE"), Color.parseColor("#22BADE")));
        homePlayback.setAlpha(1F);
        homePlaybackTitle.setTextColor(Color.parseColor("#365980"));

        homeFavorite.setBackground(DrawableUtils.homeTabItemDrawable(Color.parseColor("#2982BE"), Color.parseColor("#2982BE")));
        homeFavorite.setAlpha(1F);
        homeFavoriteTitle.setTextColor(Color.parseColor("#365980"));

        homeFileManager.setBackground(DrawableUtils.homeTabItemDrawable(Color.parseColor("#97CBE6"), Color.parseColor("#97CBE6")));
        homeFileManager.setAlpha(1F);
        homeFileManagerTitle.setTextColor(Color.parseColor("#365980"));

        iv_toolbar_bg.setBackgroundColor(getResources().getColor(R.color.br16_status_bar_color));
        ViewGroup.LayoutParams layoutParams = iv_toolbar_bg.getLayoutParams();
        // The height is the status bar height plus dp_44. For example, a 24px status bar with
        // dp_44 resolving to 132px gives a 156px background.
        layoutParams.height = ImmersionBar.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.dp_44);
        iv_toolbar_bg.setLayoutParams(layoutParams);

        iv_toolbar_icon.setVisibility(View.VISIBLE);
        iv_toolbar_icon.setImageResource(AppTypeUtils.getMindIcon());

        ttf_home_add_tv.setTextColor(Color.WHITE);
        ttf_home_switchover_tv.setTextColor(Color.WHITE);
        //-- 隐藏标题
        tv_home_title.setVisibility(View.GONE);
    }

    /**
     * Restores the saved layout mode, styles the four shortcut tabs and decides favorites
     * visibility and counts. It also gates the add buttons for one user type, builds adapters for
     * all four list views over the shared lists, and picks between the empty placeholder and the
     * list.
     */
    private void initView() {
        // Applies only the left, top and right system-bar insets and keeps the existing bottom
        // padding. Returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(deviceFrameLayout, (v, insets) -> {
            Insets tabBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(tabBars.left, tabBars.top, tabBars.right, v.getPaddingBottom());
            return WindowInsetsCompat.CONSUMED;
        });
        // 初始化设备列表界面
        homeConfig = CustomConfigureManager.getInstant().getHomeConfig();
        // The same mapping as in onClick: false shows the original-state scroll view with the grid
        // icon, true shows the new-state one with the list icon.
        isHomeOriginalState = AppInfoManager.getInstant().getAppInfo().isHomeOriginalState();
        if (!isHomeOriginalState) {
            ttf_home_switchover_tv.setText(UIUtils.getString(R.string.ttf_nav_grid));
            nsvHomeOriginalState.setVisibility(View.VISIBLE);
            nsvHomeNewState.setVisibility(View.GONE);
        } else {
            ttf_home_switchover_tv.setText(UIUtils.getString(R.string.ttf_icon_list));
            nsvHomeOriginalState.setVisibility(View.GONE);
            nsvHomeNewState.setVisibility(View.VISIBLE);
        }
        tv_home_title.setText(UIUtils.getString(R.string.TK_Tabbar_MainTitle));
        //设置tab选中颜色
        homeLive.setBackground(DrawableUtils.homeTabItemDrawable(Color.parseColor("#489EE5"), Color.parseColor("#DBE6FF")));
        homeLiveTitle.setTextColor(Color.parseColor("#365980"));
        // 0.6 is the default dimmed look for every tab. initViewBR16 raises it to 1 afterwards.
        homeLive.setAlpha(0.6F);
        homePlayback.setBackground(DrawableUtils.homeTabItemDrawable(Color.parseColor("#484BE5"), Color.parseColor("#DBE6FF")));
        homePlayback.setAlpha(0.6F);
        homePlaybackTitle.setTextColor(Color.parseColor("#365980"));
        homeFavorite.setBackground(DrawableUtils.homeTabItemDrawable(Color.parseColor("#8C48E5"), Color.parseColor("#DBE6FF")));
        homeFavorite.setAlpha(0.6F);
        homeFavoriteTitle.setTextColor(Color.parseColor("#365980"));
        homeFileManager.setBackground(DrawableUtils.homeTabItemDrawable(Color.parseColor("#E348E5"), Color.parseColor("#DBE6FF")));
        homeFileManager.setAlpha(0.6F);
        homeFileManagerTitle.setTextColor(Color.parseColor("#365980"));
        // Kept in a field because refreshAllDeviceAndFavorites reads it later without fetching it
        // again.
        appInfo = AppInfoManager.getInstant().getAppInfo();
        if (homeListFavOpen()) {
            // A null list counts as 0, so the label then shows "0".
            int devSize = deviceList != null ? deviceList.size() : 0;
            int favSize = groupList != null ? groupList.size() : 0;
            dflmfv_linear_device.setTextNumber(devSize + "");
            dflmfv_linear_favorites.setDeviceNumber(favSize + "");
            // Both favorites views are shown only when the showFavorite setting is on and at least
            // one group exists; otherwise both are hidden.
            if (appInfo.getShowFavorite()) {
                if (groupList == null || groupList.size() <= 0) {
                    dfgmfv_favorites.setVisibility(View.GONE);
                    dflmfv_linear_favorites.setVisibility(View.GONE);
                } else {
                    dfgmfv_favorites.setVisibility(View.VISIBLE);
                    dflmfv_linear_favorites.setVisibility(View.VISIBLE);
                }
            } else {
                dfgmfv_favorites.setVisibility(View.GONE);
                dflmfv_linear_favorites.setVisibility(View.GONE);
            }
        }

        // Only user type 3 has its add entries gated by the device-manager permission here; other
        // types keep the visibility the layout gives them. handleDeviceManagerLimit applies the
        // same three-view toggle when the permission changes later.
        if (appInfo.getUserType() == 3) {
            if (appInfo.isHasDeviceManagerLimit()) {
                ttf_home_add_tv.setVisibility(View.VISIBLE);
                tv_home_fragment_add_new_device.setVisibility(View.VISIBLE);
                tv_home_fragment_add_device.setVisibility(View.VISIBLE);
            } else {
                ttf_home_add_tv.setVisibility(View.GONE);
                tv_home_fragment_add_new_device.setVisibility(View.GONE);
                tv_home_fragment_add_device.setVisibility(View.GONE);
            }
        }

        // Both device views receive the same deviceList object and this fragment. A change to the
        // list reaches both layouts once each view is notified.
        dfgmfv_device.initAdapter(getActivity(), deviceList, this);
        dflmfv_linear_device.initAdapter(getActivity(), deviceList, this);
        // Favorites adapters are built only when favorites are enabled in the home configuration.
        // refreshAllDeviceAndFavorites rebuilds them under the same check.
        if (homeListFavOpen()) {
            dfgmfv_favorites.initAdapter(getActivity(), groupList);
            dflmfv_linear_favorites.initAdapter(getActivity(), groupList, deviceList);
        }

        fragment_device_manager_share_cv.setCardBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_whiteDeepGray()));
        // A null or empty device list shows the placeholder and hides both the refresh layout and
        // the share card.
        if (deviceList != null && !deviceList.isEmpty()) {

            llHomeNullDeviceInfo.setVisibility(View.GONE);
            home_activity_smart_refresh_layout.setVisibility(View.VISIBLE);
            fragment_device_manager_share_cv.setVisibility(View.VISIBLE);
        } else {
            llHomeNullDeviceInfo.setVisibility(View.VISIBLE);
            home_activity_smart_refresh_layout.setVisibility(View.GONE);
            fragment_device_manager_share_cv.setVisibility(View.GONE);
        }
        home_activity_smart_refresh_layout_header.setEnableLastTime(false);
        // Runs last because it needs the bound views and the homeConfig loaded above to set the
        // add button.
        updateLanguage();
    }

    /**
     * Colors the title, switch button, add buttons, share text and refresh header from the theme's
     * color strings, and colors the top add button from the home configuration.
     */
    private void initColor() {
        // Eight equal 25dp values are passed to UIUtils.getGradientDrawable as the corner radii
        // for the add-new-device button background.
        float[] floats = {UIUtils.dip2px(25), UIUtils.dip2px(25), UIUtils.dip2px(25), UIUtils.dip2px(25), UIUtils.dip2px(25), UIUtils.dip2px(25), UIUtils.dip2px(25), UIUtils.dip2px(25)};
        GradientDrawable gradientDrawable = UIUtils.getGradientDrawable(floats, Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        ttf_home_switchover_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        tv_home_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        tv_home_fragment_add_new_device.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        tv_home_fragment_add_new_device.setBackground(gradientDrawable);
        tv_home_fragment_add_device.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));

        fragment_device_manager_share_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        home_activity_smart_refresh_layout_header.setAccentColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText3()));
        // Requires getAddDevice to be non-null whenever homeConfig is set. A malformed color
        // string makes parseColor throw.
        if (homeConfig != null) {
            String textColor = homeConfig.getAddDevice().getTextColor();
            Log.e(TAG, "initColor: " + textColor);
            ttf_home_add_tv.setTextColor(Color.parseColor(textColor));
        }

    }


    /**
     * Connects every action on the four list views to the presenter or to a Flutter page, then
     * sets up pull-to-refresh.
     */
    private void initViewListener() {
        ttf_home_switchover_tv.setOnClickListener(this);
        ttf_home_add_tv.setOnClickListener(this);
        tv_home_fragment_add_new_device.setOnClickListener(this);
        fragment_device_manager_share_cv.setShareClickListener(() -> {//分享设备
            deviceManagerFragmentPre.shareDevice();
        });
        dfgmfv_device.setOnDeviceItemClick(new OnDeviceItemClick() {
            @Override
            public void onDeviceMenuClick(int pos) {
                Log.e("linrendi", "linrendi_onDeviceMenuClick: pos = " + pos);
                // pos indexes deviceList directly, so it is valid only while the grid adapter
                // shows this same list.
                deviceManagerFragmentPre.showDeviceMenu(getActivity(), deviceList.get(pos), pos);
            }

            @Override
            public void onPreviewingVideo(View v, DeviceInfos deviceInfo, int position1, int position2, boolean isPlayBack) {
                deviceManagerFragmentPre.videoFlowTipDialog(v, getActivity(), false, "", deviceInfo, position1, position2, false, isPlayBack);
            }

        });
        dflmfv_linear_device.setOnDeviceItemClick(new OnDeviceItemClick() {
            @Override
            public void onDeviceMenuClick(int pos) {
                deviceManagerFragmentPre.showDeviceMenu(getActivity(), deviceList.get(pos), pos);
            }

            @Override
            public void onPreviewingVideo(View v, DeviceInfos deviceInfo, int position1, int position2, boolean isPlayBack) {
                // Unlike the grid callback, this one passes null to the presenter instead of the
                // tapped view.
                deviceManagerFragmentPre.videoFlowTipDialog(null, getActivity(), false, "", deviceInfo, position1, position2, false, isPlayBack);
            }

        });

        dflmfv_linear_favorites.setOnFavoritesItemClick(new OnFavoritesItemClick() {
            @Override
            public void onPreviewingVideo(View v, String devID, int position, int number) {
                // Looks the group up by ID in GroupManager rather than by position in groupList.
                // An unknown ID does nothing, and a group with no devices shows a toast instead of
                // opening playback.
                GroupListBean groupInfo = GroupManager.getInstant().getGroupInfoById(devID);
                if (groupInfo != null) {
                    List<GroupListBean.GroupBean> mDevices = groupInfo.getDevices();
                    if (null == mDevices || mDevices.size() == 0) {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_FavoriteNullPlayceHold));
                        return;
                    }
                    // true with devID marks a group playback with no single device. The last
                    // argument fills the slot that the device callbacks use for isPlayBack.
                    deviceManagerFragmentPre.videoFlowTipDialog(null, getActivity(), true, devID, null, position, number, false, true);
                }
            }
        });

        // Mirrors the linear favorites callback so both layouts react the same way.
        dfgmfv_favorites.setOnFavoritesItemClick(new OnFavoritesItemClick() {
            @Override
            public void onPreviewingVideo(View v, String devID, int position, int number) {
                GroupListBean groupInfo = GroupManager.getInstant().getGroupInfoById(devID);
                if (groupInfo != null) {
                    List<GroupListBean.GroupBean> mDevices = groupInfo.getDevices();
                    if (null == mDevices || mDevices.size() == 0) {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_FavoriteNullPlayceHold));
                        return;
                    }
                    deviceManagerFragmentPre.videoFlowTipDialog(null, getActivity(), true, devID, null, position, number, false, true);
                }
            }
        });
        dflmfv_linear_device.setOnDeleteDevice(new OnDeleteDevice() {
            @Override
            public void onDeleteDevice(int pos) {
                // Both lists go to the presenter so that removing a device can also update the
                // groups that reference it.
                deviceManagerFragmentPre.deleteDevice(getActivity(), DeviceManagerFragment.this, deviceList, groupList, pos);
            }
        });
        dflmfv_linear_device.setOnModifyDevice(new OnModifyDevice() {
            @Override
            public void onModifyDevice(DeviceInfos deviceInfos, int pos) {
                deviceManagerFragmentPre.modifyDevice(deviceInfos);
            }
        });
        dflmfv_linear_favorites.setFavoritesDel(new OnFavoritesDel() {
            @Override
            public void onFavoritesDel(int groupPosition) {
                // A childrenPosition of -1 stands for the whole group. deleteFavoritesSuccess
                // follows the same rule, treating any negative childrenPosition as a whole-group
                // change.
                deviceManagerFragmentPre.deleteFavorites(getActivity(), groupPosition, -1, groupList);
            }
        });
        dflmfv_linear_favorites.setFavoritesDelChildrenDevice(new OnFavoritesDelChildrenDevice() {
            @Override
            public void onFavoritesDelChildrenDevice(int groupPosition, int childrenPosition) {
                deviceManagerFragmentPre.deleteFavorites(getActivity(), groupPosition, childrenPosition, groupList);
            }
        });
        dflmfv_linear_favorites.setFavoritesDeviceSort(new OnFavoritesDeviceSort() {
            @Override
            public void onFavoritesDeviceSort(int position) {
                // The position is checked against GroupManager's current list, not groupList; a
                // position past the end does nothing. The matched group's ID reaches the Flutter
                // sort page under the devID key.
                List<GroupListBean> tempGroupList = GroupManager.getInstant().getGroupList();
                if (position < tempGroupList.size()) {
                    GroupListBean groupInfo = tempGroupList.get(position);
                    if (groupInfo != null) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("devID", groupInfo.getID());
                        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                                .pageName("/favorites/sort")
                                .arguments(params)
                                .opaque(false)
                                .build();
                        FlutterBoost.instance().open(options);
                    }
                }
            }
        });

        dflmfv_linear_favorites.setFavoritesRedact(new OnFavoritesRedact() {
            @Override
            public void onFavoritesRedact(int devId) {
                // devId is used as an index into GroupManager's list and is checked against its
                // size, as in the sort callback. The matched group's ID opens the Flutter edit
                // page.
                List<GroupListBean> tempGroupList = GroupManager.getInstant().getGroupList();
                if (devId < tempGroupList.size()) {
                    GroupListBean groupInfo = tempGroupList.get(devId);
                    if (groupInfo != null) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("devID", groupInfo.getID());
                        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                                .pageName("/favorites/edite")
                                .arguments(params)
                                .opaque(false)
                                .build();
                        FlutterBoost.instance().open(options);
                    }
                }
            }
        });

        //刷新相关操作
        home_activity_smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.e(TAG, "linrendi_refresh: onRefresh");
                // The header closes after a fixed 2000 ms, not when the online check finishes.
                // judgeDeviceIsOnline starts right after the close is scheduled.
                refreshlayout.finishRefresh(2000);
                DeviceManager.getInstant().judgeDeviceIsOnline();
            }
        });
        // Loads the stored alarm data during listener setup, once per onCreateView.
        AlarmsRepository.readDBDAlarmsData();
    }


    /**
     * Main-thread handler; in this class it is used only for the delayed auto-play in initData.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Initializes both managers, then stores their lists in the fields shared by all views and
     * presenter calls. Auto-play of the first favorite is considered only while
     * MyApplication.isInit is set, and is skipped when CommUtils reports isGoAlarmInterface.
     */
    public void initData() {
        DeviceManager.getInstant().initDeviceManager();
        GroupManager.getInstant().initGroupManager();
        groupList = GroupManager.getInstant().getGroupList();
        deviceList = DeviceManager.getInstant().getDeviceList();
        if (MyApplication.isInit) {
            // The flag is cleared before the alarm check, so even when auto-play is skipped it is
            // not tried again on a later onCreateView.
            MyApplication.isInit = false;
            if (!CommUtils.getInstant().isGoAlarmInterface()) {
                // The post makes the task run after the current main-thread work, so onCreateView
                // has finished building the views first. The settings are read when the task runs,
                // not when it is posted.
                mHandler.postDelayed(() -> {
                    AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
                    if (appSettingInfo.getAutoPlayFavoriteDevice()) {
                        deviceManagerFragmentPre.autoPlayFirstFavorites(getActivity(), groupList);
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Flips the mode, swaps the visible scroll view and the button icon, then saves the
            // new value so initView restores it next time.
            case R.id.ttf_home_switchover_tv:
                if (isHomeOriginalState) {
                    ttf_home_switchover_tv.setText(UIUtils.getString(R.string.ttf_nav_grid));
                    isHomeOriginalState = false;
                    nsvHomeOriginalState.setVisibility(View.VISIBLE);
                    nsvHomeNewState.setVisibility(View.GONE);
                } else {
                    ttf_home_switchover_tv.setText(UIUtils.getString(R.string.ttf_icon_list));
                    isHomeOriginalState = true;
                    nsvHomeOriginalState.setVisibility(View.GONE);
                    nsvHomeNewState.setVisibility(View.VISIBLE);
                }
                AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
                appSettingInfo.setHomeOriginalState(isHomeOriginalState);
                AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
                break;
            case R.id.ttf_home_add_tv:
            case R.id.tv_home_fragment_add_new_device:
                // Both add buttons open the same dialog, behind the one
                // ClickUtils.isFastDoubleClick() gate.
                if (!ClickUtils.isFastDoubleClick()) {
                    deviceManagerFragmentPre.showAddDeviceDialog(getActivity());
                }
                break;
        }
    }

    /**
     * The live and playback tabs share topJumpToPlay and differ only in the playback flag.
     */
    @OnClick(R.id.homeLive)
    public void clickHomeLive() {
        topJumpToPlay(null, false);
    }

    @OnClick(R.id.homePlayback)
    public void clickHomePlayback() {
        topJumpToPlay(null, true);
    }

    /**
     * Previews the first device at positions 0 and 0 when any device exists. With a null or empty
     * list it still calls the presenter, with a null device, and leaves that case to the
     * presenter. The last argument, true, separates these tab calls from onPreviewingVideo, which
     * passes false and position -1.
     */
    private void topJumpToPlay(View view, boolean isPlayback) {
        if (deviceList != null && deviceList.size() > 0) {
            deviceManagerFragmentPre.onPreviewingVideo(null, getActivity(), deviceList.get(0), 0, 0, isPlayback, true);
        } else {
            deviceManagerFragmentPre.onPreviewingVideo(null, getActivity(), null, 0, 0, isPlayback, true);
        }
    }

    /**
     * Opens the Flutter favorites page without arguments.
     */
    @OnClick(R.id.homeFavorite)
    public void clickFavorite() {
        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                .pageName("/favorites")
                .opaque(false)
                .build();
        FlutterBoost.instance().open(options);
    }

    @OnClick(R.id.homeFileManager)
    public void clickHomeFileManager() {
        // Started through the host activity with request code 0, so the result goes to the
        // activity's onActivityResult, not to this fragment.
        Intent intent = new Intent(getActivity(), PribetraAlbumActivity.class);
        getActivity().startActivityForResult(intent, 0);
    }


    /**
     * 刷新指定下标的设备及需要刷新的favorites
     */
    @Override
    public void refreshDeviceInfoAndFavorites(int index, List<Integer> needRefreshFavoritesIndex) {
        // The work is posted with runOnUiThread. If getActivity() returns null, the call throws,
        // and the catch drops this refresh without a trace.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null check on the grid view covers both device views, which are bound
                    // together.
                    if (null != dfgmfv_device) {
                        dfgmfv_device.notifyItem(index);
                        dflmfv_linear_device.notifyItem(index);
                    }
                    // Each listed favorites index is refreshed in both favorites views with both
                    // flags false, the same plain update that notifyFavoritesListChanged uses for
                    // its default type.
                    if (null != needRefreshFavoritesIndex && homeListFavOpen()) {
                        Log.e("linrendi", "linrendi_run: 111111 index = " + index);
                        Log.e("linrendi", "linrendi_run: 111111 size = " + needRefreshFavoritesIndex.size());
                        for (int i = 0; i < needRefreshFavoritesIndex.size(); i++) {
                            dfgmfv_favorites.notifyFavoritesItem(needRefreshFavoritesIndex.get(i), false, false);
                            dflmfv_linear_favorites.notifyFavoritesItem(needRefreshFavoritesIndex.get(i), false, false);
                        }
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Moves the device to the top in both layouts and scrolls both containers to the top, so the
     * moved item is in view whichever layout is showing.
     */
    @Override
    public void topDevice(int pos, String deviceId) {
        dfgmfv_device.topDevice(pos, deviceId);
        dflmfv_linear_device.topDevice(pos, deviceId);
        nsvHomeNewState.scrollTo(0, 0);
        nsvHomeOriginalState.scrollTo(0, 0);
    }

    /**
     * Hides both favorites views once no group remains. It then refreshes the affected group, with
     * the third flag true when childrenPosition is negative, meaning the whole group. Finally it
     * notifies Flutter, updates the count and syncs favorites to the cloud. The empty check and
     * the count read groupList, the list handed to the presenter's deleteFavorites.
     */
    @Override
    public void deleteFavoritesSuccess(int groupPosition, int childrenPosition) {
        if (null != groupList && groupList.size() == 0) {
            dfgmfv_favorites.setVisibility(View.GONE);
            dflmfv_linear_favorites.setVisibility(View.GONE);
        }
        dflmfv_linear_favorites.notifyFavoritesItem(groupPosition, false, childrenPosition < 0);
        dfgmfv_favorites.notifyFavoritesItem(groupPosition, false, childrenPosition < 0);
        //通知到flutter端
        EventBusUtils.sendDeviceToFlutterEvent(1);
        dflmfv_linear_favorites.setDeviceNumber(groupList.size() + "");
        HttpRequest.getInstance().onCollectSyncDevToCloud();
    }

    /**
     * 刷新设备在线状态并且更新favorites内的状态
     *
     * @param deviceId 设备id
     * @return 返回当前device在favorites内的状态
     */
    public synchronized int upDateDevice(String deviceId) {
        // synchronized on this fragment, so concurrent status updates run one at a time over the
        // shared lists.
        return deviceManagerFragmentPre.upDateDeviceAndFavorites(deviceId, deviceList, groupList);
    }

    /**
     * 设备列表改变
     *
     * @param type  -1添加了设备，-2删除了设备，-3修改了设备名，-4不处理，其他为刷新单个设备
     * @param index 改变源的下标
     */
    public void notifyDeviceListChanged(int type, int index, String devID) {
        Log.e("linrendi", "linrendi_addDevicenotifyDeviceListChanged: devicelist_size = " + deviceList.size() + " index = " + index + " type = " + type);
        try {
            // The placeholder changes only when its visibility must actually flip, so repeated
            // calls with the same emptiness do no view work.
            if (deviceList.size() == 0) {
                if (llHomeNullDeviceInfo.getVisibility() == View.GONE) {
                    llHomeNullDeviceInfo.setVisibility(View.VISIBLE);
                    home_activity_smart_refresh_layout.setVisibility(View.GONE);
                    fragment_device_manager_share_cv.setVisibility(View.GONE);
                }
            } else {
                if (llHomeNullDeviceInfo.getVisibility() == View.VISIBLE) {
                    llHomeNullDeviceInfo.setVisibility(View.GONE);
                    home_activity_smart_refresh_layout.setVisibility(View.VISIBLE);
                    fragment_device_manager_share_cv.setVisibility(View.VISIBLE);
                }
            }
            if (type == -1) {//添加了设备
                dfgmfv_device.notifyItem(deviceList.size());
                dflmfv_linear_device.notifyItem(deviceList.size());
                // Only add and delete update the device count label; a rename or a single-item
                // refresh leaves it alone.
                dflmfv_linear_device.setTextNumber(deviceList.size() + "");
            } else if (type == -2) {//删除了设备
                dfgmfv_device.notifyData();
                dflmfv_linear_device.notifyData();
                dflmfv_linear_device.setTextNumber(deviceList.size() + "");
            } else if (type == -3) {//修改了设备名
                dfgmfv_device.notifyData();
                dflmfv_linear_device.notifyData();
            } else if (type != -4) {
                dfgmfv_device.notifyItem(index);
                dflmfv_linear_device.notifyItem(index);
                deviceManagerFragmentPre.notifyFavoritesItemChanged(dflmfv_linear_favorites.rv_home_group_list, groupList, deviceList.get(index));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 根据模式显示或隐藏favorites
     *
     * @param currentModeType 当前模式
     */
    public void notifyGroupShowAdapter(int currentModeType) {
        // Applies only when favorites are enabled. Mode 105 shows both favorites views and every
        // other mode hides them; the group count and the showFavorite setting are not consulted
        // here.
        if (!homeListFavOpen()) {
            return;
        }
        if (currentModeType == 105) {
            dfgmfv_favorites.setVisibility(View.VISIBLE);
            dflmfv_linear_favorites.setVisibility(View.VISIBLE);
        } else {
            dfgmfv_favorites.setVisibility(View.GONE);
            dflmfv_linear_favorites.setVisibility(View.GONE);
        }
    }

    /**
     * favorites列表改变
     *
     * @param type          改变类型
     * @param groupPosition 改变源的下标
     */
    public void notifyFavoritesListChanged(int groupPosition, int type) {

        // Returns early when detached, because the posted work needs the activity.
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (homeListFavOpen()) {
                    // Type -1 rebuilds every favorites row. -2 and -3 refresh one group with the
                    // second or the third flag set, and any other type refreshes it with both
                    // flags false. For example, type -3 with groupPosition 2 calls
                    // notifyFavoritesItem(2, false, true) on both views.
                    if (type == -1) {
                        dfgmfv_favorites.notifyData();
                        dflmfv_linear_favorites.notifyData();
                    } else if (type == -2) {
                        dfgmfv_favorites.notifyFavoritesItem(groupPosition, true, false);
                        dflmfv_linear_favorites.notifyFavoritesItem(groupPosition, true, false);
                    } else if (type == -3) {
                        dfgmfv_favorites.notifyFavoritesItem(groupPosition, false, true);
                        dflmfv_linear_favorites.notifyFavoritesItem(groupPosition, false, true);
                    } else {
                        dfgmfv_favorites.notifyFavoritesItem(groupPosition, false, false);
                        dflmfv_linear_favorites.notifyFavoritesItem(groupPosition, false, false);
                    }
                    // Visibility follows the group count after every change, so removing the last
                    // group hides both views and adding the first shows them again.
                    if (groupList == null || groupList.size() == 0) {
                        dfgmfv_favorites.setVisibility(View.GONE);
                        dflmfv_linear_favorites.setVisibility(View.GONE);
                    } else {
                        dfgmfv_favorites.setVisibility(View.VISIBLE);
                        dflmfv_linear_favorites.setVisibility(View.VISIBLE);
                    }
                    dflmfv_linear_favorites.setDeviceNumber(groupList.size() + "");
                }
            }
        });

        Log.e("linrendi", "linrendi_notifyFavoritesListChanged: " + groupPosition);
    }

    /**
     * Reapplies every localized string, including those inside the four list views and the refresh
     * header, so calling it again after a language change relabels the whole screen. The top add
     * button is then set from homeConfig as text or as an icon glyph.
     */
    public void updateLanguage() {
        tv_home_title.setText(UIUtils.getString(R.string.TK_Tabbar_MainTitle));
        tv_home_fragment_add_device.setText(UIUtils.getString(R.string.TK_AddDevicePlaceHold));
        homeLiveTitle.setText(UIUtils.getString(R.string.TK_Live));
        homePlaybackTitle.setText(UIUtils.getString(R.string.TK_Playback));
        homeFavoriteTitle.setText(UIUtils.getString(R.string.TK_Favorites));
        homeFileManagerTitle.setText(UIUtils.getString(R.string.TK_File));
        dflmfv_linear_favorites.setTextValue();
        dflmfv_linear_device.setTextValue();
        dfgmfv_favorites.setTextValue();
        dfgmfv_device.setTextValue();
        //刷新相关操作
        home_activity_smart_refresh_layout_header.setTextPulling(UIUtils.getString(R.string.TK_PullDownToRefresh));
        home_activity_smart_refresh_layout_header.setTextRefreshing(UIUtils.getString(R.string.TK_Refreshing));
        home_activity_smart_refresh_layout_header.setTextRelease(UIUtils.getString(R.string.TK_PullDownToRefresh));
        // The finish text is left empty, so no message shows when a refresh completes.
        home_activity_smart_refresh_layout_header.setTextFinish("");
        if (homeConfig != null && homeConfig.getUi_type() == 1) {//文字
            // With ui_type 1, the config text is a string resource name looked up at runtime. With
            // ui_type 0, it is a hex glyph code; for example, "0x41" becomes "&#x41;" and renders
            // as that code point.
            int id = getContext().getResources().getIdentifier(homeConfig.getAddDevice().getText(), "string", getContext().getPackageName());
            ttf_home_add_tv.setText(UIUtils.getString(id));
            // The one-argument setTextSize reads the configured font as sp.
            ttf_home_add_tv.setTextSize(homeConfig.getAddDevice().getFont());
        } else if (homeConfig != null && homeConfig.getUi_type() == 0) {//图标
            String iconCode = homeConfig.getAddDevice().getText().replace("0x", "");
            ttf_home_add_tv.setText(Html.fromHtml("&#x" + iconCode + ";"));
        }
        // Runs after both branches. When the configured text is non-empty and
        // AddDeviceIconSizeAdapter.isIcon rejects it, the sp_5 dimension replaces any size set
        // above.
        if (homeConfig != null && homeConfig.getAddDevice() != null) {
            String text = homeConfig.getAddDevice().getText();
            if (!TextUtils.isEmpty(text) && !AddDeviceIconSizeAdapter.isIcon(text)) {
                ttf_home_add_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.sp_5));
            }
        }
    }

    /**
     * Opens a device's live or playback view for outside callers. Position -1 and the last
     * argument, false, separate it from the tab path in topJumpToPlay. It does nothing before the
     * presenter exists.
     */
    public void onPreviewingVideo(DeviceInfos deviceInfos, boolean isPlayback) {
        if (null != deviceManagerFragmentPre) {
            deviceManagerFragmentPre.onPreviewingVideo(null, getActivity(), deviceInfos, -1, 0, isPlayback, false);
        }
    }

    public void onRequestPermissionsResult() {
        Intent intent = new Intent(getActivity(), CaptureScanActivity.class);
        // Started through the host activity with request code 1, so the scan result goes to the
        // activity.
        getActivity().startActivityForResult(intent, 1);
    }

    public void notifyAutoPlayFavorite() {
    }

    /**
     * 刷新前台的所有设备列表和所有favorites,不分页所有item
     */
    public void refreshAllDeviceAndFavorites() {
        // Re-reads both lists from the managers and rebuilds every adapter with the new
        // references, so the views and the index-based callbacks in initViewListener point at the
        // same objects again. appInfo must already be set by initView.
        groupList = GroupManager.getInstant().getGroupList();
        deviceList = DeviceManager.getInstant().getDeviceList();
        if (deviceList.size() == 0) {
            llHomeNullDeviceInfo.setVisibility(View.VISIBLE);
            home_activity_smart_refresh_layout.setVisibility(View.GONE);
            fragment_device_manager_share_cv.setVisibility(View.GONE);
        } else {
            llHomeNullDeviceInfo.setVisibility(View.GONE);
            home_activity_smart_refresh_layout.setVisibility(View.VISIBLE);
            fragment_device_manager_share_cv.setVisibility(View.VISIBLE);
        }
        if (homeListFavOpen()) {
            // Favorites show only when the setting is on and at least one group exists, the same
            // rule initView applies.
            if (appInfo.getShowFavorite() && groupList != null && groupList.size() > 0) {
                dfgmfv_favorites.setVisibility(View.VISIBLE);
                dflmfv_linear_favorites.setVisibility(View.VISIBLE);
            } else {
                dfgmfv_favorites.setVisibility(View.GONE);
                dflmfv_linear_favorites.setVisibility(View.GONE);
            }
            dflmfv_linear_favorites.setDeviceNumber(groupList.size() + "");
            dfgmfv_favorites.initAdapter(getActivity(), groupList);
            dfgmfv_favorites.notifyData();
            dflmfv_linear_favorites.initAdapter(getActivity(), groupList, deviceList);
            dflmfv_linear_favorites.notifyData();
        }

        dflmfv_linear_device.setTextNumber(deviceList.size() + "");
        dfgmfv_device.initAdapter(getActivity(), deviceList, this);
        dfgmfv_device.notifyData();
        dflmfv_linear_device.initAdapter(getActivity(), deviceList, this);
        dflmfv_linear_device.notifyData();
    }


    /**
     * EventBus delivers this on the main thread, so it can change views directly. It shows or
     * hides all three add entries together, whatever the user type, whereas initView applies the
     * permission only to user type 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeviceManagerLimit(CloudAccountDeviceManagerLimit cloudAccountDeviceManagerLimit) {
        Log.e(TAG, "handleDeviceManagerLimit: ");
        if (cloudAccountDeviceManagerLimit == null) {
            return;
        }
        if (cloudAccountDeviceManagerLimit.isShowUserDevMan()) {
            ttf_home_add_tv.setVisibility(View.VISIBLE);
            tv_home_fragment_add_new_device.setVisibility(View.VISIBLE);
            tv_home_fragment_add_device.setVisibility(View.VISIBLE);
        } else {
            ttf_home_add_tv.setVisibility(View.GONE);
            tv_home_fragment_add_new_device.setVisibility(View.GONE);
            tv_home_fragment_add_device.setVisibility(View.GONE);
        }
    }

    /**
     * 设备信息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeviceMethodEvent(DeviceMethodEvent deviceMethodEvent) {
        if (deviceMethodEvent == null) {
            return;
        }
        // Only method type 10010 is handled, by refreshing the device views through
        // notifyDeviceList; other types are ignored.
        switch (deviceMethodEvent.getMethodType()) {
            case 10010:
                notifyDeviceList();
                break;
        }
    }

    /**
     * Shows the device title row in both device layouts only when the home configuration has a
     * device-title entry whose support flag is true.
     */
    private void deviceTitleConfig() {
        HomeDeviceTile homeDeviceTile = CustomConfigureManager.getInstant().getHomeConfig().getHomeDeviceTitle();
        if (homeDeviceTile != null && homeDeviceTile.getSupport()) {
            dfgmfv_device.setHomeDeviceTitleLayoutVisible(true);
            dflmfv_linear_device.setHomeDeviceTitleLayoutVisible(true);
        } else {
            dfgmfv_device.setHomeDeviceTitleLayoutVisible(false);
            dflmfv_linear_device.setHomeDeviceTitleLayoutVisible(false);
        }
    }

    /**
     * Sets the starting favorites visibility from the configuration alone. initView runs after it
     * and, when favorites are enabled, narrows it further by the showFavorite setting and the
     * group count.
     */
    private void homeListFavConfig() {
        if (homeListFavOpen()) {
            dflmfv_linear_favorites.setVisibility(View.VISIBLE);
            dfgmfv_favorites.setVisibility(View.VISIBLE);
        } else {
            dflmfv_linear_favorites.setVisibility(View.GONE);
            dfgmfv_favorites.setVisibility(View.GONE);
        }
    }


    /**
     * Gate for all favorites work in this class: false when the home configuration has no
     * favorites entry, otherwise that entry's support flag. It reads CustomConfigureManager on
     * every call, so a configuration change takes effect at the next check.
     */
    private boolean homeListFavOpen() {
        HomeListFav homeListFav = CustomConfigureManager.getInstant().getHomeConfig().getHomeListFav();
        if (homeListFav == null) {
            return false;
        }
        return homeListFav.getSupport();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFavoriteUpdate(FavoriteUpdateEvent event) {
        // Type 1 appends the event's device to the group at folderIndex; other types are ignored.
        // A null or empty list, or an index outside 0 to size-1, returns without change. For
        // example, with three groups, folderIndex 2 adds to the last group and folderIndex 3 does
        // nothing.
        if (event.getType() == 1) {
            int folderIndex = event.getFolderIndex();
            if (groupList == null || groupList.isEmpty() || folderIndex < 0 || folderIndex >= groupList.size()) {
                return;
            }
            groupList.get(folderIndex).getDevices().add(event.getAddGroupBean());
            // Each adapter is refreshed only if it exists, and only the changed row is notified.
            if (dfgmfv_favorites.newGroupListAdapter != null) {
                dfgmfv_favorites.newGroupListAdapter.notifyItemChanged(folderIndex);
            }
            if (dflmfv_linear_favorites.groupListAdapter != null) {
                dflmfv_linear_favorites.groupListAdapter.notifyItemChanged(folderIndex);
            }
        }
    }

    /**
     * Refreshes the count and both device views only when at least one device exists; an empty or
     * null list leaves the views as they are.
     */
    public void notifyDeviceList() {
        if (deviceList != null && !deviceList.isEmpty()) {
            dflmfv_linear_device.setTextNumber(deviceList.size() + "");
            dfgmfv_device.notifyData();
            dflmfv_linear_device.notifyData();
        }
    }

    private void deviceItemDragListener() {
        // 观察拖拽状态，拖拽时禁用刷新
        DeviceItemDragEvent.INSTANCE.getItemDragEvent().observe(getViewLifecycleOwner(), isDragging -> {
            // The Boolean from LiveData is unboxed here. Refresh is turned back on as soon as the
            // event reports false.
            boolean enableRefresh = !isDragging;
            home_activity_smart_refresh_layout.setEnableRefresh(enableRefresh);
        });
    }

    @Override
    public void onItemDragSortSucceed(int settingType) {
        // settingType 0 calls topDevice(0, "") on the grid device view and then returns; any other
        // value calls it on the linear device view.
        if (settingType == 0) {
            dfgmfv_device.topDevice(0, "");
            return;
        }
        dflmfv_linear_device.topDevice(0, "");
    }
}
