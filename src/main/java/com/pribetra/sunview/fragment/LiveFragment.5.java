package com.pribetra.sunview.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.VideoPlayWindow;

/**
 * Fragment for live viewing. It acts as the listener for its own controls and for the adapters'
 * callbacks, so most UI events reach it through the interface methods listed here. Portrait
 * controls carry live_ names and their landscape counterparts live_full_ names. Both sets are
 * bound together in initView and kept as separate fields.
 */
public class LiveFragment extends Fragment
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        PribetraSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener, AlarmIOdAdapter.AlarmIOListener , FullAlarmIOdAdapter.AlarmIOListener,WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener{

    /**
     * One animation per PTZ direction. Each is taken from its own ImageView in initView and stays
     * null until then.
     */
    private AnimationDrawable animationDrawableBot;
    private AnimationDrawable animationDrawableLeft;
    private AnimationDrawable animationDrawableRight;
    private AnimationDrawable animationDrawableTop;
    private RelativeLayout delecte_window;
    private ImageView dialog2_fishmode_h;
    private ImageView dialog2_fishmode_panorama;
    private ImageView dialog2_full_fishmode_h;
    private ImageView dialog2_full_fishmode_panorama;
    private ImageView dialog_fishmode_180;
    private ImageView dialog_fishmode_90;
    private ImageView dialog_fishmode_column;
    private ImageView dialog_fishmode_h;
    private ImageView dialog_full_fishmode_180;
    private ImageView dialog_full_fishmode_90;
    private ImageView dialog_full_fishmode_column;
    private ImageView dialog_full_fishmode_h;
    /**
     * Created in initView together with its header view, so it is null before that call.
     */
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;
    private TextView full_add_to_favorites;
    private RecyclerView full_favorites_group;
    private LinearLayout full_favorites_layout;
    private RecyclerView full_live_alarm_group_rv;
    private ImageView iv_close_fish;
    private ImageView iv_close_io_control;
    ImageView iv_close_panorama;
    private ImageView iv_delete_ptz_preset_point;
    private ImageView iv_full_delete_ptz_preset_point;
    private ImageView iv_full_ptz_focus;
    private ImageView iv_full_ptz_iris;
    private ImageView iv_full_ptz_zoom;
    private ImageView iv_live_playback_back;
    private ImageView iv_ptz_close;
    private ImageView live_add_favorites;
    private LinearLayout live_add_favorites_lyout;
    private MarqueeMustView live_add_favorites_tv;
    private ImageView live_alarm;
    private LinearLayout live_alarm_group;
    private RecyclerView live_alarm_group_rv;
    private MarqueeMustView live_alarm_tv;
    private ImageView live_audio_open;
    private MarqueeMustView live_audio_open_tv;
    private ImageView live_camera_settings;
    private MarqueeMustView live_camera_settings_tv;
    private ImageView live_capture;
    private LinearLayout live_capture_and_rec;
    private TextView live_customer;
    private ImageView live_device_intercom;
    private MarqueeMustView live_device_intercom_tv;
    private ImageView live_device_menu_list;
    private MarqueeMustView live_device_menu_list_tv;
    private ImageView live_fish;
    private MarqueeMustView live_fish_tv;
    private LinearLayout live_fishmode;
    private ImageView live_fishmode_cruise;
    private ImageView live_fishmode_h;
    private LinearLayout live_fishmode_h_dialog1;
    private LinearLayout live_fishmode_h_dialog2;
    private ImageView live_fishmode_v;
    private ImageView live_fishshow_fish;
    private ImageView live_full_add_favorites;
    private LinearLayout live_full_add_favorites_layout;
    private MarqueeMustView live_full_add_favorites_tv;
    private ImageView live_full_alarm;
    private LinearLayout live_full_alarm_group;
    private MarqueeMustView live_full_alarm_tv;
    private ImageView live_full_audio_open;
    private MarqueeMustView live_full_audio_open_tv;
    private ImageView live_full_back;
    private ImageView live_full_capture;
    private TextView live_full_customer;
    private ImageView live_full_device_intercom;
    private ImageView live_full_device_menu_list;
    private MarqueeMustView live_full_device_menu_list_tv;
    private ImageView live_full_fish;
    private RelativeLayout live_full_fish_layout;
    private MarqueeMustView live_full_fish_tv;
    private LinearLayout live_full_fishmode;
    private ImageView live_full_fishmode_cruise;
    private ImageView live_full_fishmode_h;
    private LinearLayout live_full_fishmode_h_dialog1;
    private LinearLayout live_full_fishmode_h_dialog2;
    private ImageView live_full_fishmode_v;
    private ImageView live_full_fishshow_fish;
    private ImageView live_full_focus;
    private ImageView live_full_fullscreen;
    private MarqueeMustView live_full_fullscreen_tv;
    private ImageView live_full_image_focus_add;
    private ImageView live_full_image_focus_reduce;
    private ImageView live_full_image_iris_add;
    private ImageView live_full_image_iris_reduce;
    private ImageView live_full_image_zoom_add;
    private ImageView live_full_image_zoom_reduce;
    private ImageView live_full_iris_reduce;
    private ImageView live_full_light;
    private ImageView live_full_mist;
    private ImageView live_full_more;
    private TextView live_full_pager_num;
    private ImageView live_full_panorama_mode;
    private MultiLineRadioGroup live_full_panorama_mode_layout;
    private MultiLineRadioGroup live_full_panorama_mode_ll;
    private MarqueeMustView live_full_panorama_mode_tv;
    private ImageView live_full_panorama_mode_view6;
    private ImageView live_full_pdz_reduce;
    private ImageView live_full_play_mode;
    private MarqueeMustView live_full_play_mode_tv;
    private ImageView live_full_play_stop;

    /**
     * Binds every portrait and landscape control, from view and from the PTZ and preset pages
     * inflated here, and fills their labels from string resources. It also sets the starting
     * state: first layout button checked, both split values 1, page counters "1/1", and label
     * visibility and stream icons taken from stored preferences. The fragment must be attached,
     * since getActivity() is dereferenced: while detached it returns null and the first
     * getDrawable call throws.
     */
    private void initView(LinearLayout view) {


        //初始化全景弹窗
        tv_panorama_title = (TextView) view.findViewById(R.id.tv_panorama_title);
        tv_panorama_title.setText(UIUtils.getString(R.string.TK_Panoramic));//全景模式

        //初始化全景弹窗
        iv_close_panorama = (ImageView) view.findViewById(R.id.iv_close_panorama);
        ll_panorama_dialog = (LinearLayout) view.findViewById(R.id.ll_panorama_dialog);
        ll_vertical_screen = (LinearLayout) view.findViewById(R.id.ll_vertical_screen);
        //竖屏时的底部图标

        live_capture = (ImageView) view.findViewById(R.id.live_capture);
        live_record = (ImageView) view.findViewById(R.id.live_record);
        live_screen = (ImageView) view.findViewById(R.id.live_screen);

        live_audio_open = (ImageView) view.findViewById(R.id.live_audio_open);
        live_ptz = (ImageView) view.findViewById(R.id.live_ptz);
        live_camera_settings = (ImageView) view.findViewById(R.id.live_camera_settings);
        live_stream = (ImageView) view.findViewById(R.id.live_stream);
        live_fullscreen = (ImageView) view.findViewById(R.id.live_fullscreen);

        ll_gone_view = (LinearLayout) view.findViewById(R.id.ll_gone_view);
        ll_bottom_view = (LinearLayout) view.findViewById(R.id.ll_bottom_view);
        iv_ptz_close = (ImageView) view.findViewById(R.id.iv_ptz_close);
        iv_delete_ptz_preset_point = (ImageView) view.findViewById(R.id.iv_delete_ptz_preset_point);//删除云台预置点
        iv_full_delete_ptz_preset_point = (ImageView) view.findViewById(R.id.iv_full_delete_ptz_preset_point);//删除全屏云台预置点


        tv_ptz = (TextView) view.findViewById(R.id.tv_ptz);
        tv_ptz.setText(UIUtils.getString(R.string.TK_PTZ));

        tv_preset = (TextView) view.findViewById(R.id.tv_preset);
        tv_preset.setText(UIUtils.getString(R.string.TK_Preset));

        ll_botton_one = (LinearLayout) view.findViewById(R.id.ll_botton_one);

        live_device_intercom = (ImageView) view.findViewById(R.id.live_device_intercom);//设备对讲
        live_device_intercom_tv = (MarqueeMustView) view.findViewById(R.id.live_device_intercom_tv);//设备对讲
        live_device_intercom_tv.setText(UIUtils.getString(R.string.TK_Voice));


        live_image_zoom_add = (ImageView) view.findViewById(R.id.live_image_zoom_add);//图像放大
        live_image_zoom_reduce = (ImageView) view.findViewById(R.id.live_image_zoom_reduce);//图像缩小

        live_image_iris_add = (ImageView) view.findViewById(R.id.live_image_iris_add);//图像亮度增加
        live_image_iris_reduce = (ImageView) view.findViewById(R.id.live_image_iris_reduce);//图像亮度减少

        live_image_focus_add = (ImageView) view.findViewById(R.id.live_image_focus_add);//图像聚焦增加
        live_image_focus_reduce = (ImageView) view.findViewById(R.id.live_image_focus_reduce);//图像聚焦减少
        ll_ptz_zoom = (LinearLayout) view.findViewById(R.id.ll_ptz_zoom);//图像放大，缩小
        ll_ptz_iris = (LinearLayout) view.findViewById(R.id.ll_ptz_iris);//图像亮度增加,减少
        ll_ptz_focus = (LinearLayout) view.findViewById(R.id.ll_ptz_focus);//图像聚焦增加，减少

        // The row containers themselves, not only their icons, send clicks to this fragment's
        // onClick.
        ll_ptz_zoom.setOnClickListener(this);
        ll_ptz_iris.setOnClickListener(this);
        ll_ptz_focus.setOnClickListener(this);

        live_image_ptz_zoom = (ImageView) view.findViewById(R.id.live_image_ptz_zoom);//图像放到缩小中间点
        live_image_ptz_iris = (ImageView) view.findViewById(R.id.live_image_ptz_iris);//图像亮度增加,减少
        live_image_ptz_focus = (ImageView) view.findViewById(R.id.live_image_ptz_focus);//图像聚焦增加，减少

        live_more = (ImageView) view.findViewById(R.id.live_more);//更多
        live_screen_bt = (RadioGroup) view.findViewById(R.id.live_screen_bt);
        // The first child of live_screen_bt must be a RadioButton, or the cast fails. The checked
        // first button, the layout_1 icon and the split values of 1 together form the starting
        // state, so a change to one needs the others to follow.
        RadioButton radiochild = (RadioButton) live_screen_bt.getChildAt(0);
        radiochild.setChecked(true);                    //设置默认按钮
        // Activity.getDrawable needs API level 21 or later, and it needs the fragment to be
        // attached at this point.
        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
        // Portrait and landscape both start at 1, in step with the layout_1 icon set above and the
        // "1/1" page counters set below.
        frequencyDivision = 1;
        frequencyDivisionFull = 1;
        mDraggableGridViewPager = (DraggableGridViewPager) view.findViewById(R.id.live_scroll_view);


        live_screen_layout = (RelativeLayout) view.findViewById(R.id.live_screen_layout);

        live_qualitygroup = (LinearLayout) view.findViewById(R.id.live_qualitygroup);

        live_capture_and_rec = (LinearLayout) view.findViewById(R.id.live_capture_and_rec);
        live_qualityHD = (TextView) view.findViewById(R.id.live_qualityHD);//高清
        live_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        live_qualityFluency = (TextView) view.findViewById(R.id.live_qualityFluency);//流畅
        live_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        live_qualityMobile = (TextView) view.findViewById(R.id.live_qualityMobile);//移动
        live_qualityMobile.setText(UIUtils.getString(R.string.TK_Stream3));
        live_pager_num = (TextView) view.findViewById(R.id.live_pager_num);//视频个数
        live_full_pager_num = (TextView) view.findViewById(R.id.live_full_pager_num);//横屏时视频个数

        iv_live_playback_back = (ImageView) view.findViewById(R.id.iv_live_playback_back);//回放时返回

        // Both page counters start as "1/1", matching the split values of 1 set above.
        live_pager_num.setText("1/1");
        live_full_pager_num.setText("1/1");
        live_fish = (ImageView) view.findViewById(R.id.live_fish);//鱼眼切换

        live_play_stop = (ImageView) view.findViewById(R.id.live_play_stop);//暂停播放
        live_customer = (TextView) view.findViewById(R.id.live_customer);
        live_customer.setText(UIUtils.getString(R.string.TK_Custom));

        live_fishmode = (LinearLayout) view.findViewById(R.id.live_fishmode);
        live_fishmode.setOnClickListener(this);
        live_fishmode_h = (ImageView) view.findViewById(R.id.live_fishmode_h);
        live_fishmode_v = (ImageView) view.findViewById(R.id.live_fishmode_v);
        live_fishmode_cruise = (ImageView) view.findViewById(R.id.live_fishmode_cruise);
        live_fishshow_fish = (ImageView) view.findViewById(R.id.live_fishshow_fish);
        iv_close_fish = (ImageView) view.findViewById(R.id.iv_close_fish);
        tv_fish_title = (TextView) view.findViewById(R.id.tv_fish_title);
        tv_fish_title.setText(UIUtils.getString(R.string.TK_Fish));


        live_fishmode_h_dialog1 = (LinearLayout) view.findViewById(R.id.live_fishmode_h_dialog1);
        dialog_fishmode_h = (ImageView) view.findViewById(R.id.dialog_fishmode_h);
        dialog_fishmode_column = (ImageView) view.findViewById(R.id.dialog_fishmode_column);
        dialog_fishmode_180 = (ImageView) view.findViewById(R.id.dialog_fishmode_180);
        dialog_fishmode_90 = (ImageView) view.findViewById(R.id.dialog_fishmode_90);

        live_fishmode_h_dialog2 = (LinearLayout) view.findViewById(R.id.live_fishmode_h_dialog2);
        dialog2_fishmode_h = (ImageView) view.findViewById(R.id.dialog2_fishmode_h);
        dialog2_fishmode_panorama = (ImageView) view.findViewById(R.id.dialog2_fishmode_panorama);

        live_panorama_mode = (ImageView) view.findViewById(R.id.live_panorama_mode);
        live_panorama_mode_view6 = (ImageView) view.findViewById(R.id.live_panorama_mode_view6);
        live_panorama_mode_layout = (MultiLineRadioGroup) view.findViewById(R.id.live_panorama_mode_layout);

        live_add_favorites = (ImageView)view.findViewById(R.id.live_add_favorites);
        live_add_favorites_lyout = (LinearLayout)view.findViewById(R.id.live_add_favorites_lyout);

        live_alarm = (ImageView) view.findViewById(R.id.live_alarm);
        live_alarm_group = (LinearLayout) view.findViewById(R.id.live_alarm_group);
        iv_close_io_control = (ImageView)view.findViewById(R.id.iv_close_io_control);
        tv_live_io_control = (TextView)view.findViewById(R.id.tv_live_io_control);
        tv_live_io_control.setText(UIUtils.getString(R.string.TK_AlarmIO));




        live_device_menu_list = (ImageView) view.findViewById(R.id.live_device_menu_list);
        live_alarm_group_rv = (RecyclerView)view.findViewById(R.id.live_alarm_group_rv);
        // Each list gets its own LinearLayoutManager because RecyclerView rejects a layout manager
        // that is already attached to another RecyclerView. Sharing one instance among these three
        // lists would throw.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        live_alarm_group_rv.setLayoutManager(layoutManager);


        whitelight_tv = (MarqueeMustView)view.findViewById(R.id.whitelight_tv);
        whitelight_tv.setText(UIUtils.getString(R.string.TK_WhiteLight));
        whitelight_full_channel_rv = (RecyclerView)view.findViewById(R.id.whitelight_full_channel_rv);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        whitelight_full_channel_rv.setLayoutManager(layout);

        full_live_alarm_group_rv = (RecyclerView)view.findViewById(R.id.full_live_alarm_group_rv);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        full_live_alarm_group_rv.setLayoutManager(layoutManager1);

        live_real_time_mode = (TextView) view.findViewById(R.id.live_real_time_mode);
        live_real_time_mode.setText(UIUtils.getString(R.string.TK_Live));
        live_smoooth_mode = (TextView) view.findViewById(R.id.live_smoooth_mode);
        live_smoooth_mode.setText(UIUtils.getString(R.string.TK_Smooth));
        live_play_mode = (ImageView) view.findViewById(R.id.live_play_mode);

        live_screen_tv = (MarqueeMustView) view.findViewById(R.id.live_screen_tv);//画面切换
        live_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));//画面切换
        live_stream_tv = (MarqueeMustView) view.findViewById(R.id.live_stream_tv);//码流切换
        live_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));//码流切换

        live_ptz_tv = (MarqueeMustView) view.findViewById(R.id.live_ptz_tv);
        live_ptz_tv.setText(UIUtils.getString(R.string.TK_PTZ));
        live_camera_settings_tv = (MarqueeMustView) view.findViewById(R.id.live_camera_settings_tv);//摄像机设置
        live_camera_settings_tv.setText(UIUtils.getString(R.string.TK_CameraSettings));
        live_panorama_mode_tv = (MarqueeMustView) view.findViewById(R.id.live_panorama_mode_tv);
        live_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_Panoramic));
        live_fish_tv = (MarqueeMustView) view.findViewById(R.id.live_fish_tv);
        live_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        live_alarm_tv = (MarqueeMustView) view.findViewById(R.id.live_alarm_tv);
        live_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
        live_audio_open_tv = (MarqueeMustView) view.findViewById(R.id.live_audio_open_tv);
        live_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        live_add_favorites_tv = (MarqueeMustView)view.findViewById(R.id.live_add_favorites_tv);
        live_add_favorites_tv.setText(UIUtils.getString(R.string.TK_Favorites));//添加至收藏夹

        live_fullscreen_tv = (MarqueeMustView) view.findViewById(R.id.live_fullscreen_tv);
        live_fullscreen_tv.setText(UIUtils.getString(R.string.TK_FullScreen));
        live_play_mode_tv = (MarqueeMustView) view.findViewById(R.id.live_play_mode_tv);
        live_play_mode_tv.setText(UIUtils.getString(R.string.TK_PlayMode));
        live_device_menu_list_tv = (MarqueeMustView) view.findViewById(R.id.live_device_menu_list_tv);
        live_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));



        // Only these three portrait labels go into tvList; the ptz, camera settings, favorites and
        // other portrait labels stay out of it. tvList must exist before initView runs, as add is
        // called on it here.
        tvList.add(live_screen_tv);
        tvList.add(live_stream_tv);
        tvList.add(live_play_mode_tv);

        live_full_screen_tv = (MarqueeMustView) view.findViewById(R.id.live_full_screen_tv);//画面切换
        live_full_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        live_full_stream_tv = (MarqueeMustView) view.findViewById(R.id.live_full_stream_tv);//码流
        live_full_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        live_full_ptz_tv = (MarqueeMustView) view.findViewById(R.id.live_full_ptz_tv);
        live_full_ptz_tv.setText(UIUtils.getString(R.string.TK_PTZ));
        live_full_panorama_mode_tv = (MarqueeMustView) view.findViewById(R.id.live_full_panorama_mode_tv);
        live_full_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_Panoramic));
        live_full_fish_tv = (MarqueeMustView) view.findViewById(R.id.live_full_fish_tv);
        live_full_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        live_full_alarm_tv = (MarqueeMustView) view.findViewById(R.id.live_full_alarm_tv);
        live_full_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
        live_full_add_favorites_tv = (MarqueeMustView) view.findViewById(R.id.live_full_add_favorites_tv);
        live_full_add_favorites_tv.setText(UIUtils.getString(R.string.TK_Favorites));
        live_full_play_stop_tv = (MarqueeMustView) view.findViewById(R.id.live_full_play_stop_tv);
        live_full_play_stop_tv.setText(UIUtils.getString(R.string.TK_PausePlay));
        live_full_fullscreen_tv = (MarqueeMustView) view.findViewById(R.id.live_full_fullscreen_tv);
        live_full_fullscreen_tv.setText(UIUtils.getString(R.string.TK_VerticalScreen));
        live_full_audio_open_tv = (MarqueeMustView) view.findViewById(R.id.live_full_audio_open_tv);
        live_full_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        live_full_play_mode = (ImageView) view.findViewById(R.id.live_full_play_mode);
        live_full_play_mode_tv = (MarqueeMustView) view.findViewById(R.id.live_full_play_mode_tv);
        live_full_play_mode_tv.setText(UIUtils.getString(R.string.TK_PlayMode));
        live_full_real_time_mode = (TextView) view.findViewById(R.id.live_full_real_time_mode);
        live_full_real_time_mode.setText(UIUtils.getString(R.string.TK_Live));
        live_full_smoooth_mode = (TextView) view.findViewById(R.id.live_full_smoooth_mode);
        live_full_smoooth_mode.setText(UIUtils.getString(R.string.TK_Smooth));
        live_full_device_menu_list_tv = (MarqueeMustView) view.findViewById(R.id.live_full_device_menu_list_tv);
        live_full_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));

        // Six landscape labels follow the three portrait ones, so each call of initView appends
        // nine entries in this order. A second call would add the same views again.
        tvList.add(live_full_screen_tv);
        tvList.add(live_full_stream_tv);
        tvList.add(live_full_play_mode_tv);
        tvList.add(live_full_panorama_mode_tv);
        tvList.add(live_full_fish_tv);
        tvList.add(live_full_alarm_tv);

        // With no stored value the default is true, so on first run the labels follow the branch
        // below. Only the true branch touches visibility. When the value is false, every label
        // keeps the visibility its layout XML gives it.
        SharedPreferences mShowText = MyApplication.getContext().getSharedPreferences("ShowText", Context.MODE_PRIVATE);
        boolean isShowText = mShowText.getBoolean("isShowText", true);

        // Visibility is set label by label, and the portrait and landscape sets differ:
        // live_ptz_tv is shown while live_full_ptz_tv is hidden, and live_fish_tv is shown while
        // live_full_fish_tv is hidden.
        if (isShowText) {
            //显示文字时
            live_screen_tv.setVisibility(View.GONE);//画面切换
            live_stream_tv.setVisibility(View.GONE);//码流切换
            live_ptz_tv.setVisibility(View.VISIBLE);
            live_camera_settings_tv.setVisibility(View.VISIBLE);//摄像机设置
            live_panorama_mode_tv.setVisibility(View.VISIBLE);
            live_fish_tv.setVisibility(View.VISIBLE);
            live_alarm_tv.setVisibility(View.VISIBLE);
            live_audio_open_tv.setVisibility(View.GONE);
            live_add_favorites_tv.setVisibility(View.VISIBLE);
            live_play_mode_tv.setVisibility(View.VISIBLE);
            live_device_menu_list_tv.setVisibility(View.VISIBLE);

            live_device_intercom_tv.setVisibility(View.GONE);//设备对讲
            live_fullscreen_tv.setVisibility(View.GONE);

            live_full_screen_tv.setVisibility(View.GONE);//画面切换
            live_full_stream_tv.setVisibility(View.GONE);//码流
            live_full_add_favorites_tv.setVisibility(View.VISIBLE);//收藏
            live_full_play_stop_tv.setVisibility(View.GONE);
            live_full_ptz_tv.setVisibility(View.GONE);
            live_full_panorama_mode_tv.setVisibility(View.VISIBLE);
            live_full_alarm_tv.setVisibility(View.GONE);
            live_full_audio_open_tv.setVisibility(View.GONE);
            live_full_play_mode_tv.setVisibility(View.VISIBLE);
            live_full_device_menu_list_tv.setVisibility(View.VISIBLE);
            live_full_fish_tv.setVisibility(View.GONE);
            live_full_fullscreen_tv.setVisibility(View.VISIBLE);

        }


        //横屏界面中的按钮
        live_land_scop_right = (LinearLayout)view.findViewById(R.id.live_land_scop_right);//右侧所有按钮
        live_full_capture = (ImageView) view.findViewById(R.id.live_full_capture);//截图
        live_full_record = (ImageView) view.findViewById(R.id.live_full_record);//录像
        live_full_device_intercom = (ImageView) view.findViewById(R.id.live_full_device_intercom);
        live_full_screen_bt = (RadioGroup) view.findViewById(R.id.live_full_screen_bt);//画面分割
        live_full_qualitygroup = (LinearLayout) view.findViewById(R.id.live_full_qualitygroup);
        live_full_qualityHD = (TextView) view.findViewById(R.id.live_full_qualityHD);//高清
        live_full_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        live_full_qualityFluency = (TextView) view.findViewById(R.id.live_full_qualityFluency);//流畅
        live_full_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        live_full_qualityMobile = (TextView) view.findViewById(R.id.live_full_qualityMobile);//移动

        live_land_scop_bottom = (LinearLayout)view.findViewById(R.id.live_land_scop_bottom);//底部第一行的图标
        live_land_scop_bottom_more = (LinearLayout)view.findViewById(R.id.live_land_scop_bottom_more);//底部第二行的图标
        ll_live_bottom_hide = (LinearLayout)view.findViewById(R.id.ll_live_bottom_hide);


        live_full_screen = (ImageView)view.findViewById(R.id.live_full_screen);//横屏时下方图标
        live_full_audio_open = (ImageView)view.findViewById(R.id.live_full_audio_open);
        live_full_more = (ImageView)view.findViewById(R.id.live_full_more);


        live_full_back = (ImageView) view.findViewById(R.id.live_full_back);
        live_full_ptz = (ImageView) view.findViewById(R.id.live_full_ptz);
        live_full_stream = (ImageView) view.findViewById(R.id.live_full_stream);
        live_full_fullscreen = (ImageView) view.findViewById(R.id.live_full_fullscreen);
        live_full_play_stop = (ImageView) view.findViewById(R.id.live_full_play_stop);
        live_full_add_favorites = (ImageView) view.findViewById(R.id.live_full_add_favorites);
        live_full_add_favorites_layout = (LinearLayout)view.findViewById(R.id.live_full_add_favorites_layout);

        full_favorites_layout = (LinearLayout)view.findViewById(R.id.full_favorites_layout);
        // This search runs only inside full_favorites_layout, so full_add_to_favorites must sit in
        // that container in the layout.
        full_add_to_favorites = (TextView)full_favorites_layout.findViewById(R.id.full_add_to_favorites);
        full_add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));
        full_favorites_group = (RecyclerView)view.findViewById(R.id.full_favorites_group);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        full_favorites_group.setLayoutManager(layoutManager2);
        // The adapter receives groups as it stands at this point. Both callbacks are registered
        // before setAdapter, so they are set before the list is first bound.
        fullRecyclerViewAdapter = new FullRecyclerViewAdapter(getActivity(),groups);
        fullRecyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
        fullRecyclerViewAdapter.setAddFavoritesInterface(this);
        full_favorites_group.setAdapter(fullRecyclerViewAdapter);

        // Inflating with full_favorites_group as parent but attachToRoot false gives the header
        // layout params resolved against the RecyclerView without adding it as a child. It is then
        // handed to the adapter through setHeadView.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.full_item_head_layout, full_favorites_group, false);
        TextView fullAddFavoritesTx =  headView.findViewById(R.id.full_add_favorites_tx);
        fullAddFavoritesTx.setText(UIUtils.getString(R.string.TK_Add));
        fullRecyclerViewAdapter.setHeadView(headView);


        ll_full_ptz_zoom = (LinearLayout) view.findViewById(R.id.ll_full_ptz_zoom);//图像放大，缩小
        ll_full_ptz_iris = (LinearLayout) view.findViewById(R.id.ll_full_ptz_iris);//图像亮度增加,减少
        ll_full_ptz_focus = (LinearLayout) view.findViewById(R.id.ll_full_ptz_focus);//图像聚焦增加，减少
        // The landscape rows route clicks to onClick the same way as the portrait rows above.
        ll_full_ptz_zoom.setOnClickListener(this);
        ll_full_ptz_iris.setOnClickListener(this);
        ll_full_ptz_focus.setOnClickListener(this);

        ll_ptz_top = (LinearLayout) view.findViewById(R.id.ll_ptz_top);
        ll_ptz_top.setOnClickListener(this);

        //横屏界面全景切换
        live_full_fish = (ImageView) view.findViewById(R.id.live_full_fish);
        live_full_fish_layout = (RelativeLayout) view.findViewById(R.id.live_full_fish_layout);
        live_full_fish_layout.setOnClickListener(this);
        live_full_fishmode = (LinearLayout) view.findViewById(R.id.live_full_fishmode);
        tv_full_fish = (TextView) view.findViewById(R.id.tv_full_fish);
        tv_full_fish.setText(UIUtils.getString(R.string.TK_Fish));
        live_full_fishmode_h_dialog1 = (LinearLayout) view.findViewById(R.id.live_full_fishmode_h_dialog1);
        live_full_fishmode_h_dialog2 = (LinearLayout) view.findViewById(R.id.live_full_fishmode_h_dialog2);
        live_full_fishmode_h = (ImageView) view.findViewById(R.id.live_full_fishmode_h);
        live_full_fishmode_v = (ImageView) view.findViewById(R.id.live_full_fishmode_v);
        live_full_fishmode_cruise = (ImageView) view.findViewById(R.id.live_full_fishmode_cruise);
        live_full_fishshow_fish = (ImageView) view.findViewById(R.id.live_full_fishshow_fish);

        //鱼眼翻转切换
        dialog_full_fishmode_h = (ImageView) view.findViewById(R.id.dialog_full_fishmode_h);
        dialog_full_fishmode_column = (ImageView) view.findViewById(R.id.dialog_full_fishmode_column);
        dialog_full_fishmode_180 = (ImageView) view.findViewById(R.id.dialog_full_fishmode_180);
        dialog_full_fishmode_90 = (ImageView) view.findViewById(R.id.dialog_full_fishmode_90);

        dialog2_full_fishmode_h = (ImageView) view.findViewById(R.id.dialog2_full_fishmode_h);
        dialog2_full_fishmode_panorama = (ImageView) view.findViewById(R.id.dialog2_full_fishmode_panorama);

        live_full_alarm = (ImageView) view.findViewById(R.id.live_full_alarm);

        live_full_panorama_mode = (ImageView) view.findViewById(R.id.live_full_panorama_mode);//全屏横屏全景切换
        live_full_panorama_mode_view6 = (ImageView) view.findViewById(R.id.live_full_panorama_mode_view6);
        live_full_panorama_mode_layout = (MultiLineRadioGroup) view.findViewById(R.id.live_full_panorama_mode_layout);
        live_full_panorama_mode_ll = (MultiLineRadioGroup) view.findViewById(R.id.live_full_panorama_mode_ll);
        live_full_panorama_mode_ll.setOnClickListener(this);
        tv_full_PanoramicFishEye = (TextView) view.findViewById(R.id.tv_full_PanoramicFishEye);
        tv_full_PanoramicFishEye.setText(UIUtils.getString(R.string.TK_Panoramic));

        live_full_whitelight = (ImageView) view.findViewById(R.id.live_full_whitelight);
        // This field is bound to the id whitelight, not to an id with the live_ prefix.
        live_whitelight = (ImageView)view.findViewById(R.id.whitelight);
        live_full_whitelight.setOnClickListener(this);
        live_whitelight.setOnClickListener(this);
        live_full_alarm_group = (LinearLayout) view.findViewById(R.id.live_full_alarm_group);
        live_full_whitelight_group = (LinearLayout) view.findViewById(R.id.live_full_whitelight_group);
        tv_full_live_whitelight = (TextView)view.findViewById(R.id.tv_full_live_whitelight);
        tv_full_live_whitelight.setText(UIUtils.getString(R.string.TK_WhiteLight));


        tv_full_live_io_control = (TextView) view.findViewById(R.id.tv_full_live_io_control);
        tv_full_live_io_control.setText(UIUtils.getString(R.string.TK_AlarmIO));


        live_full_customer = (TextView) view.findViewById(R.id.live_full_customer);
        // Only the landscape custom label is forced visible here. The portrait live_customer keeps
        // the visibility set in the layout.
        live_full_customer.setVisibility(View.VISIBLE);
        live_full_customer.setText(UIUtils.getString(R.string.TK_Custom));
        live_full_device_menu_list = (ImageView) view.findViewById(R.id.live_full_device_menu_list);

        tv_full_ptz = (TextView) view.findViewById(R.id.tv_full_ptz);
        tv_full_ptz.setText(UIUtils.getString(R.string.TK_PTZ));

        tv_full_preset = (TextView) view.findViewById(R.id.tv_full_preset);
        tv_full_preset.setText(UIUtils.getString(R.string.TK_Preset));

        delecte_window = (RelativeLayout) view.findViewById(R.id.delecte_window);
        live_ptz_img_layout = (RelativeLayout) view.findViewById(R.id.live_ptz_img_layout);
        //四个图标
        live_ptz_img_top = (ImageView) view.findViewById(R.id.live_ptz_img_top);
        live_ptz_img_bot = (ImageView) view.findViewById(R.id.live_ptz_img_bot);
        live_ptz_img_left = (ImageView) view.findViewById(R.id.live_ptz_img_left);
        live_ptz_img_right = (ImageView) view.findViewById(R.id.live_ptz_img_right);
        live_ptz_img_top.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_bot.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_left.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_right.setImageResource(R.drawable.ptz_animlist);
        // The casts hold only while ptz_animlist is an animation-list drawable; any other drawable
        // type throws ClassCastException here. The drawables must be read after setImageResource,
        // since getDrawable returns what the view currently shows.
        animationDrawableTop = (AnimationDrawable) live_ptz_img_top.getDrawable();
        animationDrawableBot = (AnimationDrawable) live_ptz_img_bot.getDrawable();
        animationDrawableLeft = (AnimationDrawable) live_ptz_img_left.getDrawable();
        animationDrawableRight = (AnimationDrawable) live_ptz_img_right.getDrawable();

        player_landscape_screen = view.findViewById(R.id.player_landscape_screen);

        live_ptz_camera_layout = (LinearLayout) view.findViewById(R.id.live_ptz_camera_layout);
        live_full_ptz_camera_layout = (LinearLayout) view.findViewById(R.id.live_full_ptz_camera_layout);
        live_ptz_preset_vp = (ViewPager) view.findViewById(R.id.live_ptz_preset_vp);
        //云台控制界面
        live_ptz_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_ptz_layout, null);
        //云台预置点界面
        live_preset_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_preset_layout, null);

        live_ptz_preset_vp_ptz = (ImageView) view.findViewById(R.id.live_ptz_preset_vp_ptz);
        live_ptz_preset_vp_preset = (ImageView) view.findViewById(R.id.live_ptz_preset_vp_preset);
        live_ptz_bt_top = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_top);
        live_ptz_bt_top_right = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_top_right);
        live_ptz_bt_right = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_right);
        live_ptz_bt_bottom_right = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom_right);
        live_ptz_bt_bottom = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom);
        live_ptz_bt_bottom_left = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom_left);
        live_ptz_bt_left = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_left);
        live_ptz_bt_top_left = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_top_left);
        live_ptz_bt_scan = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_bt_scan);
        live_wiper = (ImageView) live_ptz_layout.findViewById(R.id.live_wiper);
        live_mist = (ImageView) live_ptz_layout.findViewById(R.id.live_mist);
        live_light = (ImageView) live_ptz_layout.findViewById(R.id.live_light);

        live_ptz_zoom = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_zoom);
        live_ptz_iris = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_iris);
        live_ptz_focus = (ImageView) live_ptz_layout.findViewById(R.id.live_ptz_focus);

        live_preset_rv = (RecyclerView) live_preset_layout.findViewById(R.id.live_preset_rv);
        // GridLayoutManager extends LinearLayoutManager, which lets it sit in a
        // LinearLayoutManager variable. Portrait presets use three columns, so nine presets fill
        // three rows.
        LinearLayoutManager preset_layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        live_preset_rv.setLayoutManager(preset_layoutManager);

        live_full_ptz_preset_vp = (ViewPager) view.findViewById(R.id.live_full_ptz_preset_vp);
        // As with the portrait pages, these landscape pages are detached from view. Their children
        // are found through live_full_ptz_layout and live_full_preset_layout.
        live_full_ptz_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_full_ptz_layout, null);
        live_full_preset_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_full_preset_layout, null);

        live_full_ptz_preset_vp_ptz = (ImageView) view.findViewById(R.id.live_full_ptz_preset_vp_ptz);
        live_full_ptz_preset_vp_preset = (ImageView) view.findViewById(R.id.live_full_ptz_preset_vp_preset);
        // Lookups in this block switch between live_full_ptz_layout and view. Each id must be
        // searched in the root that contains it, otherwise findViewById returns null and the first
        // call on that field throws a NullPointerException.
        live_full_pdz_reduce = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_pdz_reduce);
        live_full_iris_reduce = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_iris_reduce);
        live_full_focus = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_focus);
        live_full_ptz_bt_top = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top);
        live_full_ptz_bt_top_right = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top_right);
        live_full_ptz_bt_right = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_right);
        live_full_ptz_bt_bottom_right = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom_right);
        live_full_ptz_bt_bottom = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom);
        live_full_ptz_bt_bottom_left = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom_left);
        live_full_ptz_bt_left = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_left);
        live_full_ptz_bt_top_left = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top_left);
        live_full_ptz_bt_scan = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_scan);
        live_full_image_zoom_add = (ImageView) view.findViewById(R.id.live_full_image_zoom_add);//图像放大
        live_full_image_zoom_reduce = (ImageView) view.findViewById(R.id.live_full_image_zoom_reduce);//图像缩小

        live_full_image_iris_add = (ImageView) view.findViewById(R.id.live_full_image_iris_add);//图像亮度增加
        live_full_image_iris_reduce = (ImageView) view.findViewById(R.id.live_full_image_iris_reduce);//图像亮度减少

        live_full_image_focus_add = (ImageView) view.findViewById(R.id.live_full_image_focus_add);//图像聚焦增加
        live_full_image_focus_reduce = (ImageView) view.findViewById(R.id.live_full_image_focus_reduce);//图像聚焦减少

        live_full_preset_rv = (RecyclerView) live_full_preset_layout.findViewById(R.id.live_full_preset_rv);
        iv_full_ptz_zoom = (ImageView) view.findViewById(R.id.iv_full_ptz_zoom);//图像放大中间点，缩小中间点
        iv_full_ptz_iris = (ImageView) view.findViewById(R.id.iv_full_ptz_iris);//图像亮度增加,减少
        iv_full_ptz_focus = (ImageView) view.findViewById(R.id.iv_full_ptz_focus);//图像聚焦增加，减少


        tv_ptz_hidden = (TextView) live_full_ptz_layout.findViewById(R.id.tv_ptz_hidden);
        live_full_light = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_light);
        live_full_wiper = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_wiper);
        live_full_mist = (ImageView) live_full_ptz_layout.findViewById(R.id.live_full_mist);

        LinearLayoutManager full_preset_layoutManager
                = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        live_full_preset_rv.setLayoutManager(full_preset_layoutManager);

        //全屏背景
        live_full_screen_all = (RelativeLayout) view.findViewById(R.id.live_full_screen_all);
        // The stored stream type defaults to 2 when nothing was saved. Only 2 and 1 are mapped: 2
        // selects the sd icons and 1 the hd icons. Any other value leaves both icons as the layout
        // defines them.
        int currentID = MyApplication.getContext().getSharedPreferences("StreamTypeID", Context.MODE_PRIVATE).getInt("currentStreamTypeID", 2);
        if (currentID == 2) {
            // The portrait and landscape stream icons are always set as a pair, so both toolbars
            // show the same stream type.
            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        } else if (currentID == 1) {
            live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
            live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
        }
    }




}
