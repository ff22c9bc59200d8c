package com.pribetra.sunview.fragment;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.MYViewPagerAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.bean.GroupInfoList;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.VideoPlayWindow;
import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener,
        AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener,
        WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {

    private OrientationEventListener mOrientationListener;
    private boolean isClickHorizontalAndVerticalScreen;
    public boolean mIsLand;
    private boolean mClickLand;
    private boolean mClickPort;
    private Dialog customerDialog;


    //PTZ预置位
    private MarqueeMustView live_ptz_tv, live_full_ptz_tv, live_full_add_favorites_tv;
    private ViewPager live_ptz_preset_vp, live_full_ptz_preset_vp;
    private ViewPagerOnPageChangeListener viewPagerOnPageChangeListener;
    private ImageView live_full_add_favorites;


    //收藏弹出框
    private Dialog favoritesDialog;
    private RecyclerView live_favorites_group;
    private RecyclerViewAdapter recyclerViewAdapter;
    private List<GroupInfoList> groups;

    //添加收藏弹出框
    private TextView add_to_favorites;
    private Dialog addFavoritesDialog;
    private TextView add_favorites_dialog;
    private TextView add_favorites_cancel;
    private TextView add_favorites_ok;
    private EditText add_favorites_et;
    private void initFavoritesDialog(){
        // The dialog is built only once. Later calls just show it again with the same views.
        if(favoritesDialog==null){
            favoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            //填充对话框的布局
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.favorites_layout, null);
            //初始化控件
            live_favorites_group = (RecyclerView) inflate.findViewById(R.id.favorites_group);
            add_to_favorites = (TextView)inflate.findViewById(R.id.add_to_favorites);
            add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));
            LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            live_favorites_group.setLayoutManager(layoutManager);
            // The adapter is given this same list, so later changes to groups appear in the
            // dialog. groups must already be non-null here.
            groups.clear();
            recyclerViewAdapter=new RecyclerViewAdapter(getActivity(),groups);
            recyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
            recyclerViewAdapter.setAddFavoritesInterface(this);
            live_favorites_group.setAdapter(recyclerViewAdapter);

            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_layout, live_favorites_group, false);
            TextView add_favorites_tx = (TextView) headView.findViewById(R.id.add_favorites_tx);
            add_favorites_tx.setText(UIUtils.getString(R.string.TK_AddFavorite));
            // The header item opens the add-favorite-group entry.
            recyclerViewAdapter.setHeadView(headView);
            //将布局设置给Dialog
            favoritesDialog.setContentView(inflate);
            Window dialogWindow = favoritesDialog.getWindow();
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            // The dialog is full screen width and 200dp high, anchored at the bottom.
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            lp.height = UIUtils.dip2px(200);
            dialogWindow.setAttributes(lp);
            favoritesDialog.setCancelable(true);
        }
        favoritesDialog.show();
    }

    //添加收藏分组弹出框

    private void initAddFavoritesDialog() {

        // A new dialog and new views are built on every call, so the fields always point at the
        // latest dialog and its text box starts empty.
        addFavoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.add_favorites, null);
        //初始化控件
        add_favorites_et=(EditText)inflate.findViewById(R.id.add_favorites_et);
        add_favorites_dialog = (TextView) inflate.findViewById(R.id.add_favorites_dialog);
        add_favorites_dialog.setText(UIUtils.getString(R.string.TK_AddFavorite));
        add_favorites_cancel = (TextView) inflate.findViewById(R.id.add_favorites_cancel);
        add_favorites_cancel.setText(UIUtils.getString(R.string.TK_Close));
        add_favorites_ok = (TextView) inflate.findViewById(R.id.add_favorites_ok);
        add_favorites_ok.setText(UIUtils.getString(R.string.TK_Save));
        add_favorites_cancel.setOnClickListener(this);
        add_favorites_ok.setOnClickListener(this);
        //将布局设置给Dialog
        addFavoritesDialog.setContentView(inflate);
        addFavoritesDialog.setCancelable(true);//用户可以点击后退键关闭Dialog
        Window dialogWindow = addFavoritesDialog.getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        if (UIUtils.isTablet(getActivity())) {
            // The multiply happens before the integer divide. For example, a 1080px display gives
            // 540px on a tablet and 810px on a phone.
            lp.width = d.getWidth() * 1 / 2; //宽度设置为屏幕的1/2
        } else {
            lp.width = d.getWidth() * 3 / 4; //宽度设置为屏幕的3/4
        }
        dialogWindow.setAttributes(lp);
        addFavoritesDialog.show();
    }


    private void setTextViewColor(int id, boolean isSelected) {
        // The selection state is kept in isSelecte for later calls.
        this.isSelecte = isSelected;
        if (tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {
                // Indices 0–5 sit on a light background and return to black. Higher indices return
                // to white. Only the entry matching id, and only when isSelected is true, gets the
                // main color.
                if (i > 5) {
                    if (id == i && isSelected) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        tvList.get(i).setTextColor(Color.WHITE);
                    }
                } else {
                    if (id == i && isSelected) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        tvList.get(i).setTextColor(Color.BLACK);
                    }
                }
            }
        }
        // Ids 3–4 also reset the portrait PTZ label, and ids 9–10 reset the full-screen one.
        if (id == 3 || id == 4) {
            live_ptz_tv.setTextColor(Color.BLACK);
        } else if (id == 9 || id == 10) {
            live_full_ptz_tv.setTextColor(Color.WHITE);
        }
        // An id of -1 matches no entry. It clears all highlights and leaves the favorite button
        // untouched. Any other id restores that button to its normal icon and color.
        if (id != -1) {
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
        }
    }

    //预置位
    private List<MarqueeMustView> tvList;
    private boolean isSelecte;
    private void initPTZPreset(LinearLayout ptz_preset_page1, LinearLayout ptz_preset_page2, RelativeLayout ptz_full_preset_page1, RelativeLayout ptz_full_preset_page2) {
        // The adapters are attached only once, which keeps repeat calls from adding duplicate page
        // listeners.
        if (live_ptz_preset_vp.getAdapter() == null) {
            ArrayList<View> ptzViews = new ArrayList<>();
            ArrayList<View> ptzFullViews = new ArrayList<>();
            ptzViews.add(ptz_preset_page1);
            ptzViews.add(ptz_preset_page2);
            ptzFullViews.add(ptz_full_preset_page1);
            ptzFullViews.add(ptz_full_preset_page2);
            MYViewPagerAdapter vPPaAdapter = new MYViewPagerAdapter();
            MYViewPagerAdapter vPPaFullAdapter = new MYViewPagerAdapter();
            vPPaAdapter.setViews(ptzViews);
            vPPaFullAdapter.setViews(ptzFullViews);
            live_ptz_preset_vp.setAdapter(vPPaAdapter);
            live_full_ptz_preset_vp.setAdapter(vPPaFullAdapter);
            viewPagerOnPageChangeListener = new ViewPagerOnPageChangeListener();
            viewPagerOnPageChangeListener.setonPTZPresetPageSelecteListener(this);
            // Both pagers share one listener, which reports page changes from either pager back to
            // this fragment.
            live_ptz_preset_vp.addOnPageChangeListener(viewPagerOnPageChangeListener);
            live_full_ptz_preset_vp.addOnPageChangeListener(viewPagerOnPageChangeListener);
        }
    }
    //预置位end


    //菜单列表dialog
    private Dialog deviceMenuListDialog;
    private TextView live_device_menu_list_name;
    private Button live_menu_faceDataBase, live_menu_faceSearch, live_menu_deiviceEdte, live_menu_configuration, live_menu_live, live_menu_playback;
    private View deviceMenuListView;
    private void initDeviceMenuListDialog() {
        // The dialog is built once. Live starts in the selected style and Playback in the normal
        // style.
        if (deviceMenuListDialog == null) {
            deviceMenuListView = LayoutInflater.from(getActivity()).inflate(R.layout.device_menu_list_layout, null);
            live_device_menu_list_name = (TextView) deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            live_menu_faceDataBase = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            live_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            live_menu_faceSearch = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            live_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            live_menu_deiviceEdte = (Button) deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            live_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            live_menu_configuration = (Button) deviceMenuListView.findViewById(R.id.live_menu_configuration);
            live_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            live_menu_live = (Button) deviceMenuListView.findViewById(R.id.live_menu_live);
            live_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            live_menu_playback = (Button) deviceMenuListView.findViewById(R.id.live_menu_playback);
            live_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));
            live_menu_deiviceEdte.setOnClickListener(this);
            live_menu_faceDataBase.setOnClickListener(this);
            live_menu_faceSearch.setOnClickListener(this);
            live_menu_configuration.setOnClickListener(this);
            live_menu_live.setOnClickListener(this);
            live_menu_playback.setOnClickListener(this);
            live_menu_live.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_live_selected), null, null);
            live_menu_live.setTextColor(getResources().getColor(R.color.main_color));
            live_menu_playback.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_playback), null, null);
            live_menu_playback.setTextColor(Color.BLACK);
            deviceMenuListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            //将布局设置给Dialog
            deviceMenuListDialog.setContentView(deviceMenuListView);
            Window dialogWindow = deviceMenuListDialog.getWindow();
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            // The dialog is 250dp high on tablets and 220dp on phones.
            if (UIUtils.isTablet(getActivity())) {
                lp.height = UIUtils.dip2px(250);
            } else {
                lp.height = UIUtils.dip2px(220);
            }
            dialogWindow.setAttributes(lp);
            deviceMenuListDialog.setCancelable(true);
        }
        deviceMenuListDialog.show();
    }
    //菜单列表dialog end

    private final void startListener() {
        mOrientationListener =
                new OrientationEventListener(getActivity()) {
                    @Override
                    public void onOrientationChanged(int rotation) {
                        try {
                            // Any of these conditions stops automatic rotation: the MainActivity
                            // position is 1 or -1, or CommUtils has rotation stopped.
                            if (((MainActivity) getActivity()).getPosition() == 1 || ((MainActivity) getActivity()).getPosition() == -1 || getActivity() == null || CommUtils.getInstant().getIsStopRotation()) {
                                return;
                            }

                            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when
                            // the device lies flat, so it changes nothing.
                            if (rotation == -1) {
                                return;
                            } else if ((rotation >= 0 && rotation <= 30) || (rotation >= 330)) {//转为竖屏
                                // After a button switch, readings only update the flags and never
                                // request an orientation, so the button's choice is kept until the
                                // device is turned to match it.
                                if (isClickHorizontalAndVerticalScreen) {//点击按钮切换过横竖屏
                                    // If the layout is landscape but the device has not yet been
                                    // physically turned to landscape since the button press,
                                    // portrait readings are ignored.
                                    if (mIsLand && !mClickLand) {
                                        return;
                                    }
                                    mClickPort = true;
                                    isClickHorizontalAndVerticalScreen = false;
                                    mIsLand = false;
                                } else if (mIsLand) {//跟随设备旋转切换为竖屏
                                    // Request the orientation before relaying out the views, then
                                    // clear the landscape flag so later portrait readings do
                                    // nothing.
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    setOrientationPortrait();
                                    mIsLand = false;
                                    isClickHorizontalAndVerticalScreen = false;
                                    // An open customer dialog is relaid out to match the new
                                    // orientation.
                                    if (customerDialog != null && customerDialog.isShowing()) {
                                        verticalScreenCustomer();
                                    }
                                }
                            } else if ((rotation >= 230 && rotation <= 300) || (rotation > 60 && rotation <= 90)) {//转为横屏
                                if (isClickHorizontalAndVerticalScreen) {
                                    // The button switch is confirmed only if the layout is already
                                    // landscape or a portrait button press has been recorded.
                                    // Otherwise the reading is ignored.
                                    if (mIsLand || mClickPort) {
                                        mClickLand = true;
                                        isClickHorizontalAndVerticalScreen = false;
                                        mIsLand = true;
                                    } else {
                                        return;
                                    }

                                } else if (!mIsLand) {

                                    // Angles of 230 or more request LANDSCAPE. Angles of 90 or
                                    // less request REVERSE_LANDSCAPE, so the picture stays upright
                                    // whichever way the device is turned.
                                    if (rotation >= 230 && rotation <= 310) {
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    } else if (rotation > 30 && rotation <= 90) {
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                    }
                                    setOrientationLandScape();
                                    mIsLand = true;
                                    isClickHorizontalAndVerticalScreen = false;

                                    if (customerDialog != null && customerDialog.isShowing()) {
                                        horizontalScreenCustomer();
                                    }
                                } else {
                                    return;
                                }
                            }


                        } catch (Exception e) {

                        }
                    }
                };
        // If the sensor cannot report orientation, the listener stays off and only the initial
        // check below applies.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
        // A fragment created while already in landscape gets the landscape layout at once, without
        // waiting for a sensor reading.
        int orientation = (this.getActivity().getResources().getConfiguration().orientation);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setOrientationLandScape();
        }
    }

    public void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        try {
            // API 12–18 takes the View.GONE value as the visibility flags. API 11 and below are
            // left unchanged.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                // With IMMERSIVE_STICKY, a swipe shows the bars only for a moment and they hide
                // again without more calls.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

        } catch (Exception e) {

        }
    }

    protected void showBottomUIMenu() {
        //重新显示虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // View.VISIBLE is 0, so every flag set in hideBottomUIMenu is cleared and the bars
            // return. Both API branches pass the same value.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        }
    }
}
