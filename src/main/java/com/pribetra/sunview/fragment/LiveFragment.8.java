package com.pribetra.sunview.fragment;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.MainActivity;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.VideoPlayWindow;

public class LiveFragment extends Fragment
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        PribetraSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener, AlarmIOdAdapter.AlarmIOListener,
        FullAlarmIOdAdapter.AlarmIOListener, WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {


    private LiveFragmentPre mLiveFragmentPre;
    public boolean mIsLand;//是否横屏
    private boolean mClickLand;//是否点击全屏
    private ImageView player_landscape_screen;//全屏
    private RadioGroup live_screen_bt;
    private RadioGroup live_full_screen_bt;
    private boolean isShow;
    public DraggableGridViewPager mDraggableGridViewPager;
    private TextView live_real_time_mode;//实时
    private TextView live_smoooth_mode;//流畅
    private TextView live_qualityHD;
    private TextView live_qualityFluency;
    public ImageView live_stream;//码流
    private boolean isClickStream;
    private LinearLayout live_qualitygroup;//码流的布局
    private LinearLayout live_full_qualitygroup;//全屏时码流的布局
    private ImageView iv_live_playback_back;
    private int mScreenMode = 1;

    private LinearLayout live_land_scop_bottom,live_land_scop_bottom_more;//全屏时的toolbar布局
    private TextView  live_customer;
    private LinearLayout live_land_scop_right;
    private LinearLayout full_favorites_layout;
    private TextView live_full_pager_num;//全屏时画面切换号说明
     private TextView live_pager_num;//非全屏时画面切换号说明
    //画面分割
    private ImageView live_screen;
    private LinearLayout live_ptz_camera_layout;
    private boolean ShowScreenLayout;
    private RelativeLayout live_screen_layout;
    private LinearLayout live_full_fishmode;
    private LinearLayout live_fishmode,live_full_fishmode_h_dialog2;
    private MarqueeMustView live_full_add_favorites_tv;
    private ImageView live_play_mode;
    private boolean isOpenFish;
    private ImageView live_fish;
    boolean isHdOrSd;
    private boolean isOpenIntercom;
    private ImageView live_alarm;
    private ImageView live_device_intercom;
    private LinearLayout live_alarm_group,live_full_alarm_group;
    private LinearLayout live_capture_and_rec;//当按下pzt时，就将最底部两个图标与pzt摆放在一起
    private boolean isZoom,isIris,isFocus;
    private RelativeLayout live_full_fish_layout;//鱼眼模式全屏
    private ImageView live_full_panorama_mode;
    private LinearLayout live_full_ptz_camera_layout;
    private LinearLayout ll_full_ptz_zoom;
    private LinearLayout ll_full_ptz_iris;
    private LinearLayout ll_full_ptz_focus;
    private ImageView live_panorama_mode;
    private MarqueeMustView live_panorama_mode_tv;
    private boolean isShowFavorites;
    private MultiLineRadioGroup live_full_panorama_mode_layout,live_full_panorama_mode_ll;
    private boolean isClikAlarmBt,isShowPanorama,isShowPlayMode,isSelecte;
    private Boolean isNum;
    private LinearLayout live_full_whitelight_group;
    private int m_num;
    private LinearLayout ll_bottom_view;
    private LinearLayout ll_live_bottom_hide;
    LinearLayout ll_panorama_dialog;
    private LinearLayout ll_ptz_focus;
    private LinearLayout ll_ptz_iris;
    private LinearLayout ll_ptz_zoom;
    private LinearLayout ll_vertical_screen;
    private Dialog whitelightdialog;
    private Dialog whitelightdurationdialog;
    private Window whitelightwindow;
    private boolean isptzOpen;
    private int selecteWindow;
    private int frequencyDivision;
    private int frequencyDivisionFull;
    private boolean whitelightdurationdialogisShow;
    private boolean isWhitelightCheck;
    private boolean isShow1;

    // Restores the portrait layout: hides the full-screen controls and re-applies the portrait toolbar state.
    private void setOrientationPortrait() {
        // Any exception ends the method at that step without a log. Views already changed keep
        // their new state, and later steps do not run.
        try {
            showBottomUIMenu();
            ll_vertical_screen.setVisibility(View.VISIBLE);
            player_landscape_screen.setVisibility(View.GONE);
            mDraggableGridViewPager.isScroll = false;

            live_land_scop_bottom.setVisibility(View.GONE);
            live_land_scop_bottom_more.setVisibility(View.GONE);
            ll_live_bottom_hide.setVisibility(View.GONE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.GONE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_alarm_group.setVisibility(View.GONE);
            // This view is null-checked because it may be absent here, unlike the other
            // full-screen views.
            if(live_full_fishmode_h_dialog2!=null){
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            ll_full_ptz_zoom.setVisibility(View.GONE);
            ll_full_ptz_iris.setVisibility(View.GONE);
            ll_full_ptz_focus.setVisibility(View.GONE);

            isShowFavorites = false;
            live_fishmode.setVisibility(View.GONE);
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
            full_favorites_layout.setVisibility(View.GONE);
            live_full_pager_num.setVisibility(View.GONE);
            iv_live_playback_back.setVisibility(View.GONE);
            // isNum is a Boolean, so a null value throws on unboxing. The outer catch then leaves
            // the rest of the portrait layout unapplied.
            if(isNum){
                live_pager_num.setVisibility(View.GONE);
            }else {
                live_pager_num.setVisibility(View.VISIBLE);
            }
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            live_full_panorama_mode_ll.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.VISIBLE);
            live_screen_layout.setVisibility(View.VISIBLE);
            if(isZoom){
                ll_ptz_zoom.setVisibility(View.VISIBLE);
            }
            if(isIris){
                ll_ptz_iris.setVisibility(View.VISIBLE);
            }
            if(isFocus){
                ll_ptz_focus.setVisibility(View.VISIBLE);
            }
            live_panorama_mode_tv.setTextColor(getResources().getColor(R.color.black));
            // FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS are cleared before portrait is requested.
            // This brings the status bar back and keeps the layout inside the system bars.
            final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Landscape and full-screen state is reset only after the window flags and requested
            // orientation have been changed.
            mIsLand = false;
            mClickLand = false;
            isShow = false;
            // The full-screen panorama icon keeps its selected image while panorama is on. The
            // portrait icon uses the plain image in both branches.
            if(isShowPanorama){
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                ll_panorama_dialog.setVisibility(View.VISIBLE);
                ll_bottom_view.setVisibility(View.GONE);
            }else {
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));

            }
            if(isClickStream) {
                live_qualitygroup.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.GONE);
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                isHdOrSd = true;
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                // Normalises the split count: 1, 4 and 9 are kept, and any other value (0, 6 or
                // 25) becomes 16. The portrait and full-screen counts are left equal, and the icon
                // matches the count.
                if(frequencyDivision==1){
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                    frequencyDivision = 1;
                    frequencyDivisionFull = 1;
                }
                else if(frequencyDivision==4){
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                    frequencyDivision = 4;
                    frequencyDivisionFull = 4;
                }
                else if(frequencyDivision==9){
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                    frequencyDivision = 9;
                    frequencyDivisionFull = 9;
                }
                else {
                    live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                    frequencyDivision = 16;
                    frequencyDivisionFull = 16;
                }
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                live_qualityHD.setVisibility(View.VISIBLE);
                live_qualityFluency.setVisibility(View.VISIBLE);
                live_real_time_mode.setVisibility(View.GONE);
                live_smoooth_mode.setVisibility(View.GONE);
            }else if(!isClickStream && !isShowPlayMode){
                isHdOrSd = false;
                live_qualitygroup.setVisibility(View.GONE);
            }
            // This block runs after the stream block and overrides it. When isClickStream and both
            // isShowPlayMode and isShow1 are set, the real-time and smooth entries are shown, the
            // stream icon becomes SD and isHdOrSd ends false.
            if(isShowPlayMode&&isShow1){
                live_qualitygroup.setVisibility(View.VISIBLE);
                live_qualityHD.setVisibility(View.GONE);
                live_qualityFluency.setVisibility(View.GONE);
                live_customer.setVisibility(View.GONE);
                live_real_time_mode.setVisibility(View.VISIBLE);
                live_smoooth_mode.setVisibility(View.VISIBLE);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                isHdOrSd = false;
            }else if(!isClickStream && !isShowPlayMode){
                live_qualitygroup.setVisibility(View.GONE);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
            }
            // The capture/record and PTZ rows use weight three while any panel (fish, stream,
            // split, alarm, panorama, play mode) is open, and weight four when none is.
            if (isOpenFish || isClickStream || ShowScreenLayout || isClikAlarmBt || isShowPanorama || isShowPlayMode) {
                captureAndRecLayoutWeightThree();
                pztLayouWeightThree();
                live_screen_layout.setVisibility(View.VISIBLE);
            } else{
                captureAndRecLayoutWeightFour();
                pztLayouWeightFour();
                Log.e("ContentValues", "setOrientationPortrait2: " + UIUtils.px2dp( live_capture_and_rec.getMeasuredHeight()));
                live_screen_layout.setVisibility(View.GONE);
            }
            // The alarm panel takes precedence: when it is open, the PTZ, fish and panorama
            // branches below are not evaluated.
            if (isClikAlarmBt) {
                live_alarm_group.setVisibility(View.VISIBLE);
                ll_bottom_view.setVisibility(View.GONE);
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
            } else {
                // PTZ takes precedence over fish, and fish over panorama. The bottom bar is shown
                // only when none of them is open.
                if(isptzOpen){
                    live_ptz_camera_layout.setVisibility(View.VISIBLE);
                    live_screen_layout.setVisibility(View.VISIBLE);
                    live_capture_and_rec.setVisibility(View.VISIBLE);
                   ll_bottom_view.setVisibility(View.GONE);

                }else {
                    live_ptz_camera_layout.setVisibility(View.GONE);
                    live_screen_layout.setVisibility(View.GONE);
                    live_capture_and_rec.setVisibility(View.VISIBLE);
                    if (isOpenFish) {
                        ll_bottom_view.setVisibility(View.GONE);
                        live_screen_layout.setVisibility(View.VISIBLE);
                        live_fishmode.setVisibility(View.VISIBLE);
                        if(frequencyDivision==1){
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                            frequencyDivision = 1;
                            frequencyDivisionFull = 1;
                        }
                        else if(frequencyDivision==4){
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_4));
                            frequencyDivision = 4;
                            frequencyDivisionFull = 4;
                        }
                        else if(frequencyDivision==9){
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_9));
                            frequencyDivision = 9;
                            frequencyDivisionFull = 9;
                        }
                        else {
                            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_16));
                            frequencyDivision = 16;
                            frequencyDivisionFull = 16;
                        }
                        live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                        isHdOrSd = false;
                        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                    } else {

                        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.more_fish));
                        live_screen_layout.setVisibility(View.GONE);
                        ll_bottom_view.setVisibility(View.GONE);
                        live_fishmode.setVisibility(View.GONE);
                        if(isShowPanorama){
                            ll_bottom_view.setVisibility(View.GONE);
                            live_screen_layout.setVisibility(View.VISIBLE);
                            ll_panorama_dialog.setVisibility(View.VISIBLE);
                        }else {
                            ll_panorama_dialog.setVisibility(View.GONE);
                            live_screen_layout.setVisibility(View.GONE);
                            ll_bottom_view.setVisibility(View.VISIBLE);
                            ll_panorama_dialog.setVisibility(View.GONE);
                        }

                    }
                }

                live_alarm_group.setVisibility(View.GONE);
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.more_io));
            }
            if (isOpenIntercom) {
                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_on));
            } else {
                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
            }
            // Copies the checked button of the full-screen split group into the portrait group for
            // children 0 to 5. Both groups must hold at least six RadioButton children. A missing
            // child or another view type throws, and the outer catch then skips every later step.
            for (int i = 0; i < 6; i++) {
                if (((RadioButton) live_full_screen_bt.getChildAt(
                        i)).isChecked()) {
                    ((RadioButton) live_screen_bt.getChildAt(
                            i)).setChecked(true);
                }
            }
            if(isSelecte){

                // Six is subtracted from m_num before recolouring, so 8 becomes 2. Each call with
                // isSelecte set subtracts again, so two calls in a row move it by twelve.
                m_num-=6;
                setTextViewColor(m_num,true);

            }
            ((MainActivity) getActivity()).hideTabSlid(false);
            // Only in screen mode 1 is the selected window refocused, and only when its status is
            // 13. getChildAt returns null for an index outside the pager's children, so an
            // out-of-range selecteWindow is passed over.
            if (mScreenMode == 1) {
                VideoPlayWindow videoWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(
                        selecteWindow);
                if (videoWindow != null) {
                    if (videoWindow.getVideoStatus() == 13) {
                        videoWindow.focuseWindow(true,false);
                    }
                }
            }
            // Electronic amplification is recomputed after the layout switch, because the window
            // sizes have changed.
            if(mDraggableGridViewPager!=null&&mDraggableGridViewPager.getIsElectronicAmplification()){
                mLiveFragmentPre.updateElectronicAmplification(mDraggableGridViewPager);
            }

            // The white light dialog is resized to full width at the bottom of the screen, with a
            // shorter height on tablets, before it is shown.
            if(isWhitelightCheck){
                if (whitelightdialog != null && whitelightwindow != null) {
                    android.view.WindowManager.LayoutParams win_01 = whitelightwindow.getAttributes();
                    if (win_01 != null) {
                        float Density = getResources().getDisplayMetrics().density;
                        win_01.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                        if(UIUtils.isTablet(getActivity())){
                            win_01.height = (int) getResources().getDimension(R.dimen.dp_151); // 高度
                        }else {
                            win_01.height = (int) getResources().getDimension(R.dimen.dp_252); // 高度
                        }
                        win_01.gravity = Gravity.BOTTOM;
                        whitelightwindow.setAttributes(win_01);
                    }
                }
                whitelightdialog.show();
                // The duration dialog is dismissed first and then shown again only when
                // whitelightdurationdialogisShow is set, so that it is shown after the white light
                // dialog.
                if(whitelightdurationdialog!=null){
                    whitelightdurationdialog.dismiss();
                }
                // INVISIBLE rather than GONE, so the bottom bar keeps its layout space while the
                // white light dialog covers it.
                ll_bottom_view.setVisibility(View.INVISIBLE);
                if(whitelightdurationdialogisShow){
                    if(whitelightdurationdialog!=null){
                        whitelightdurationdialog.show();
                    }
                }else {
                    if(whitelightdurationdialog!=null){
                        whitelightdurationdialog.dismiss();
                    }
                }
            }else {
                whitelightdialog.dismiss();
                // The bottom bar is restored only when no alarm, fish, panorama or PTZ panel is
                // open. This matches the visibility rules applied above.
                if (!isClikAlarmBt && !isOpenFish && !isShowPanorama && !isptzOpen) {
                    ll_bottom_view.setVisibility(View.VISIBLE);
                }
            }
            live_full_whitelight_group.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

}
