package com.pribetra.sunview.fragment;
import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.GroupInfoList;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.VideoPlayWindow;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Live-view screen. It keeps the flags that decide which portrait and full-screen toolbar panels
 * are open, and the handlers reset those flags so that one panel is open at a time.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,PresetListener, AlarmIOdAdapter.AlarmIOListener, FullAlarmIOdAdapter.AlarmIOListener, WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {

    private RadioGroup live_screen_bt, live_full_screen_bt;
    private LinearLayout live_land_scop_right;
    private RelativeLayout live_full_fish_layout;
    private ImageView live_screen, live_full_screen;
    private ImageView live_full_stream;
    private ImageView live_full_play_stop, live_play_stop;
    private ImageView live_full_play_mode;
    private ImageView live_full_fish, live_full_alarm;
    private LinearLayout live_full_fishmode, live_full_alarm_group;
    private LinearLayout live_full_qualitygroup;
    private LinearLayout live_fishmode_h_dialog1, live_fishmode_h_dialog2;
    private LinearLayout live_full_fishmode_h_dialog1, live_full_fishmode_h_dialog2;
    private ImageView live_full_record;
    private LinearLayout live_full_ptz_camera_layout;
    private boolean isptzOpen;
    private boolean isClickStream;
    private ImageView dialog2_fishmode_h;
    private ImageView dialog2_full_fishmode_h;
    private ImageView dialog2_fishmode_panorama;
    private ImageView dialog2_full_fishmode_panorama;
    private Dialog customerDialog;
    /**
     * Static, so it is shared by every LiveFragment instance and outlives any one of them.
     */
    public static List<DeviceInfo> deviceInfoList;
    private ExpandableListView ex_list;
    private Button ex_list_sure;
    private TextView ex_list_title;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private ImageView live_device_intercom, live_record, live_full_device_intercom;
    private boolean isRecord;
    private MarqueeMustView live_device_intercom_tv;
    private boolean isAudioOpen, ShowScreenLayout;
    /**
     * Starts at 1. Opening fisheye forces it back to 1.
     */
    private int mScreenMode = 1;
    private int selecteWindow;
    private int mLastScreenMode;

    private boolean isFisheyeTwo, isOpenFish;
    private int currentFishMode;

    private FullRecyclerViewAdapter fullRecyclerViewAdapter;
    private LinearLayout full_favorites_layout;
    public DraggableGridViewPager mDraggableGridViewPager;
    private ImageView live_full_add_favorites;
    private MarqueeMustView live_full_add_favorites_tv;
    private List<GroupInfoList> groups;
    private GroupManager mGroupManager;
    private boolean isShowFavorites;
    private boolean isClikAlarmBt;
    private boolean isShowPanorama;
    private boolean isShowPlayMode;

    CountDownTimer timer;
    CountDownTimer click_timer;

    private LiveFragmentPre mLiveFragmentPre;

    private boolean isOpenIntercom;

    /**
     * Set to 10 by the fisheye toggle in both directions.
     */
    private int m_num=0;


    /**
     * Builds the channel-picker dialog once. Later calls return early and reuse it. The fragment
     * receives the OK click and the list's group and child clicks.
     */
    private void initCustomerDialog() {
        if (customerDialog == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Inflated with no parent, so the layout's root size is not applied. Sizing is done in
            // verticalScreenCustomer.
            View view = inflater.inflate(R.layout.ex_list_item, null);

            customerDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            ex_list = (ExpandableListView) view.findViewById(R.id.ex_list);
            ex_list_sure = (Button) view.findViewById(R.id.ex_list_sure);
            ex_list_sure.setText(UIUtils.getString(R.string.TK_OK));
            ex_list_title=(TextView) view.findViewById(R.id.ex_list_title);
            ex_list_title.setText(UIUtils.getString(R.string.TK_Custom));

            ex_list_sure.setOnClickListener(this);
            ex_list.setOnChildClickListener(this);
            ex_list.setOnGroupClickListener(this);


            customerDialog.setContentView(view);
            customerDialog.setCancelable(true);
        }
    }

    /**
     * Requires initCustomerDialog to have run first, since customerDialog is used without a null
     * check. Places the dialog at the bottom of the screen.
     */
    private void verticalScreenCustomer() {
        Window dialogWindow = customerDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The width is the shorter display side, so it is the same in either orientation. For
        // example, 1080x2340 and 2340x1080 both give 1080.
        lp.width = (int) (((display.getWidth()) > display.getHeight()) ? display.getHeight() : display.getWidth());
        // Height is 400dp on tablets and 300dp otherwise, converted to pixels.
        if (UIUtils.isTablet(getActivity())) {
            lp.height = UIUtils.dip2px(400);
        } else {
            lp.height = UIUtils.dip2px(300);
        }
        dialogWindow.setAttributes(lp);
    }

    // Toggles the full-screen favorites state and resets the other full-screen toolbar panels.
    private void fullAddFavorites() {
        refreshRecycleView();
        fullRecyclerViewAdapter.notifyDataSetChanged();
        VideoPlayWindow curPlay = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // Fisheye and panorama are switched off only when the selected window's status is 13. For
        // any other status their flags are left as they are.
        if (curPlay != null && curPlay.getVideoStatus() == 13) {
            if (isOpenFish) {
                curPlay.openFishEye(false);
                mDraggableGridViewPager.isOpenFish = false;
                isOpenFish = false;
            }
            if (isShowPanorama) {
                fullPanoramaMode();
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
            }
        }

        // Closing favorites brings back the PTZ panel if PTZ is open, and otherwise the right-hand
        // toolbar. Opening favorites hides all three panels.
        if (isShowFavorites) {
            isShowFavorites = false;
            full_favorites_layout.setVisibility(View.GONE);
            if (isptzOpen) {
                live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
            } else {
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
        } else {
            full_favorites_layout.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            isShowFavorites = true;
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            live_full_add_favorites_tv.setTextColor(getResources().getColor(R.color.main_color));
            setTextViewColor(-1, false);
        }

        // These resets run in both branches, so the alarm, stream, screen-layout and fisheye
        // panels are closed whichever way favorites toggled.
        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        live_full_qualitygroup.setVisibility(View.GONE);
        live_full_screen_bt.setVisibility(View.GONE);
        live_full_fishmode.setVisibility(View.GONE);
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_full_fish_layout.setVisibility(View.GONE);
        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;
    }

/**
 * Rebuilds groups from the JSON held by GroupManager. The list is cleared first, so if parsing
 * yields null, groups is left empty. groups itself must be non-null.
 */
private void refreshRecycleView() {
    groups.clear();
    mGroupManager = GroupManager.getInstanst();
    String group_str = mGroupManager.getGroupList();
    Gson gson = new Gson();
    Type t = new TypeToken<List<GroupInfoList>>() {
    }.getType();
    List<GroupInfoList> group = gson.fromJson(group_str,t);
    if (group == null){
        return;
    }
    for(int i=0; i<group.size(); i++){
        GroupInfoList groupInfoList = group.get(i);
        // Only the first group falls back to the localized favorite name when its name is blank.
        // Later groups keep their names unchanged.
        if (i == 0){
            if (groupInfoList.getName().equals("")){
                groupInfoList.setName(UIUtils.getString(R.string.TK_MyFavorite));
            }
        }
        groups.add(groupInfoList);
    }
}

    /**
     * Closes fisheye, panorama, audio and PTZ before toggling playback. They are closed even when
     * the status is neither 13 nor 16, and in that case nothing else changes.
     */
    private void playAndStop() {


        VideoPlayWindow curPlay = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (curPlay == null)return;
        if (isOpenFish) {
            openFishMode();
        }
        if (isShowPanorama) {
            panoramaMode();
        }
        if (isAudioOpen) clossAudio();
        if (isptzOpen) ptzButton();

        int playFlag = curPlay.getVideoStatus();

        if (playFlag == 13) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));

            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            // Stopping playback also clears the record state and both record icons.
            isRecord = false;

            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
            curPlay.stopVideo(16);
            // The flag is cleared before stopTalkBack, so it stays false even when the call
            // returns -1. In that case the intercom icons and label keep their current look.
            isOpenIntercom = false;
            int flag = curPlay.stopTalkBack();
            if (flag == -1)return;
            live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_dark_mic_off));
            live_device_intercom_tv.setTextColor(Color.BLACK);
        } else if (playFlag == 16) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            curPlay.openVideo();
        }
    }

    /**
     * Toggles fisheye in full screen, and only for a window whose status is 13. PTZ and panorama
     * are closed and panoramic mode is reset to 0 before either branch runs, so fisheye never
     * shares the screen with them. Both branches set m_num to 10.
     */
    private void fullOpenFishMode() {
        VideoPlayWindow videoWindow = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoWindow == null) return;
        if(videoWindow.getVideoStatus() != 13) return;
        if (videoWindow.getVideoStatus()== 11) return;
        if (isptzOpen) closePTZ();
        closePanorama();
        videoWindow.setPanoramicMode(0,false);

        if (isOpenFish){
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            live_full_fishmode.setVisibility(View.GONE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.VISIBLE);
            videoWindow.openFishEye(false);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish =false;
            setTextViewColor(10, false);
            m_num = 10;
        }else{
            // Both timers must already exist here. They are cancelled before the layout and the
            // toolbar change under them.
            click_timer.cancel();
            timer.cancel();
            // Fisheye needs the single-window layout. The previous mode is kept in
            // mLastScreenMode, and both radio groups are moved to their first button so the
            // portrait and full-screen toolbars agree. If the layout is already 1, nothing is
            // touched.
            if (mScreenMode !=1){
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton)live_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton)live_screen_bt.getChildAt(0)).setChecked(true);
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
            }
            fishModeH();
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.VISIBLE);
            live_full_fish_layout.setVisibility(View.VISIBLE);
            // isFisheyeTwo chooses which mode row is shown. Row 2 holds the fish and panorama
            // buttons, row 1 holds the rest.
            if (isFisheyeTwo){
                live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            }else{
                live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            live_land_scop_right.setVisibility(View.GONE);
            videoWindow.openFishEye(true);
            isOpenFish = true;
            mDraggableGridViewPager.isOpenFish =true;
            setTextViewColor(10, true);
            m_num=10;
        }

        // This tail runs in both branches, so the stream, screen, alarm, play-mode and favorites
        // panels are always closed after a fisheye toggle.
        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;
        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
        live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_layout_1));
        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        full_favorites_layout.setVisibility(View.GONE);
        isShowFavorites = false;
    }

    /**
     * Each dialog handler works only for status 13. It updates the icons, applies the display mode
     * to the window and then stores it in currentFishMode, so dialogFishModeLoyout can restore the
     * same choice later.
     */
    private void dialog2FishmodePanorama(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;
        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeSeven();
        currentVideoPlayWindow.setFishDisplayMode(7);
        currentFishMode = 7;
    }

    private void dialog2FishmodeH(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;
        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeTwo();
        currentVideoPlayWindow.setFishDisplayMode(2);
        currentFishMode = 2;
    }

    private void dialogFishMode90(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;
        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeEight();
        currentVideoPlayWindow.setFishDisplayMode(8);
        currentFishMode = 8;

    }
    private void dialogFishMode180(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;

        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeFive();
        currentVideoPlayWindow.setFishDisplayMode(5);
        currentFishMode = 5;

    }

    private void dialogFishModeColumn(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;

        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeThree();
        currentVideoPlayWindow.setFishDisplayMode(3);
        currentFishMode = 3;

    }

    private void dialogFishModeH(){
        VideoPlayWindow currentVideoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (currentVideoPlayWindow == null)return;

        int videoState_2 = currentVideoPlayWindow.getVideoStatus();
        if (videoState_2 != 13) return;
        fishModeOne();
        currentVideoPlayWindow.setFishDisplayMode(1);
        currentFishMode = 1;

    }

    /**
     * Redraws the fisheye selection from currentFishMode. Modes 2 and 7 show row 2 and the other
     * modes show row 1. The portrait rows are changed only for modes 1 and 2, and only when they
     * exist. Any other value, such as the initial 0, changes nothing.
     */
    private void dialogFishModeLoyout(){
        if (currentFishMode == 1) {
            if (live_fishmode_h_dialog1 != null)
                live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            if (live_fishmode_h_dialog2 != null)
                live_fishmode_h_dialog2.setVisibility(View.GONE);
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeOne();
        } else if (currentFishMode == 3) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeThree();
        } else if (currentFishMode == 5) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeFive();
        } else if (currentFishMode == 8) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeEight();
        } else if (currentFishMode == 7) {
            live_full_fishmode_h_dialog1.setVisibility(View.GONE);
            live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeSeven();
        }else if (currentFishMode == 2) {
            if (live_fishmode_h_dialog1 != null)
                live_fishmode_h_dialog1.setVisibility(View.GONE);
            if (live_fishmode_h_dialog2 != null)
                live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog1.setVisibility(View.GONE);
            live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeTwo();
        }

    }


    /**
     * Highlights the panorama button. The full-screen icons are always set, so
     * dialog2_full_fishmode_h and dialog2_full_fishmode_panorama must be non-null before this is
     * called.
     */
    private void fishModeSeven(){
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_fish));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
    }

    /**
     * Highlights the fish button. The full-screen views it sets must already exist.
     */
    private void fishModeTwo(){
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_fishshow_fish_selected));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_full_dark_fishshow_panorama));
    }


}
