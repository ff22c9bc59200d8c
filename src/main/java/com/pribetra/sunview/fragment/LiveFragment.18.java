package com.pribetra.sunview.fragment;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnodor.languagelib.MultiLanguageUtil;
import com.pribetra.sunview.Listener.PresetListener;
import com.pribetra.sunview.Listener.ViewPagerOnPageChangeListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.AlarmIOdAdapter;
import com.pribetra.sunview.adapter.ExpandableListAdapter;
import com.pribetra.sunview.adapter.FullAlarmIOdAdapter;
import com.pribetra.sunview.adapter.FullRecyclerViewAdapter;
import com.pribetra.sunview.adapter.RecyclerViewAdapter;
import com.pribetra.sunview.adapter.WhiteLightChannelAdapter;
import com.pribetra.sunview.adapter.WhiteLightFullChannelAdapter;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.ChildModel;
import com.pribetra.sunview.bean.CurrentParam;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.FLAG;
import com.pribetra.sunview.bean.GroupInfoList;
import com.pribetra.sunview.bean.MessageEvent;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.VideoPlayWindow;
import com.pribetra.sunview.view.WaitDialog;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Live view screen. It switches between portrait and landscape toolbars, drives the video windows
 * in the grid pager, and receives callbacks from the adapters, the sensor manager and the
 * presenter.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener,
        LiveFragmentInterface,VideoPlayWindow.LiveVideoPlayListener,RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface,FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener, PribetraSensorManager.PanoramicPlay,
        View.OnTouchListener,ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,PresetListener,
        AlarmIOdAdapter.AlarmIOListener,FullAlarmIOdAdapter.AlarmIOListener,WhiteLightChannelAdapter.WhiteLightChannelListener,
        WhiteLightFullChannelAdapter.WhiteLightChannelListener{

    /**
     * Static, so the device tree is shared by every instance of this fragment.
     */
    public static List<DeviceInfo> deviceInfoList;//设备树数据
    public static List<DeviceInfo> saveDeviceInfoList = new ArrayList<DeviceInfo>();
    public List<List<ChildModel>> childStrings;
    private ExpandableListView ex_list;
    private ExpandableListAdapter expandableListAdapter;
    private List<List<ChildModel>> videoParam;
    private CurrentParam currentParam;
    private Handler mHandler;
    private LiveFragmentPre mLiveFragmentPre;//业务逻辑处理类
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    public DraggableGridViewPager mDraggableGridViewPager;
    //判断是否打开全屏流量，默认关闭
    private boolean ShowScreenLayout;
    private ImageView live_play_stop, live_full_play_stop;
    private LinearLayout live_full_qualitygroup;//全屏状态流量布局
    private ImageView live_record, live_full_record;//录像按钮
    //当前选中窗口的录像状态
    private boolean isRecord;
    //当前选中窗口的声音开关状态
    private boolean isAudioOpen;
    private boolean isptzOpen;//当前窗口的云台状态
    private LinearLayout live_ptz_camera_layout, live_full_ptz_camera_layout,
            live_full_alarm_group,live_full_whitelight_group;
    private boolean isClickStream;//判断是否点击流量按钮
    private int selecteWindow;//当前选中的窗口
    public boolean mIsLand;//是否是横屏
    private boolean isShow;//是否点击底部工具栏
    private LinearLayout ll_vertical_screen;//竖屏布局
    private LinearLayout ll_live_bottom_hide, live_land_scop_right,live_land_scop_bottom,live_land_scop_bottom_more;
    private LinearLayout full_favorites_layout,ll_full_ptz_zoom,ll_full_ptz_iris,ll_full_ptz_focus, live_capture_and_rec;

    private RadioGroup live_full_screen_bt;
    private boolean isOpenFish;//是否开启鱼眼参数界面
    /**
     * Static and shared by every instance. It stays -1 until saveVideoWindowId is called.
     */
    public static int mWindowId = -1;
    private boolean isShowFavorites;//是否点击收藏按钮
    private boolean isAlarmPBVideo;//判断是否是警报回放的视频
    private boolean isClikAlarmBt;//判断是否点击告警按钮
    private boolean isShowPanorama;//判断是否点击全景模式按钮
    private WaitDialog m_WaitDialog;//等待提示框
    private boolean isShowPlayMode;//判断是否选中播放模式
    private boolean isPlayBack;//判断是否是回放
    private Boolean isMore;
    private boolean isFullZoom,isFullIris,isFullFocus;//判断zoom,iris,focus是否向下拉
    private boolean isWhitelightCheck;//白光灯是否显示
    private MultiLineRadioGroup live_full_panorama_mode_layout,live_full_panorama_mode_ll;
    private TextView live_full_pager_num;
    private RelativeLayout live_full_fish_layout,delecte_window;
    LinearLayout ll_panorama_dialog;

    @Override
    public void videoDisconn(){
        //播放按钮
        playAndStop();
    }

    @Override
    public void ioAlarm(int operType) {
        // Codes other than 113 to 116 show no toast, but the wait dialog is always dismissed.
        if (operType==113){
            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
        }else if (operType==114){
            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
        }else if (operType==115){
            //开启成功
            showToast(UIUtils.getString(R.string.TK_Open));
        }else if (operType==116){
            //关闭成功
            showToast(UIUtils.getString(R.string.TK_Close));
        }
        m_WaitDialog.canncel();
    }

    //用于控制SensorManager传递过来的屏幕触屏事件
    @Override
    public void isDownOrMove(boolean isDown) {
        // Only a touch in landscape restarts the delayed hide of the toolbars; portrait ignores
        // it.
        if (isDown&&mIsLand){//当检测到手在移动或按住屏幕的时候拖动底部工具栏隐藏
            delayedHideMenu();
        }
    }

    /**
     * 单击横屏播放事件
     */
    private void landSingleClick(){

        try {
            // This runs only in landscape while the portrait layout is gone. Each tap flips isShow
            // between hiding and showing the landscape toolbars.
            if (mIsLand && ll_vertical_screen.getVisibility() == View.GONE) {
                hideBottomUIMenu();//隐藏状态栏
                if (isShow) {
                    // Both branches hide the bottom bar, whatever the value of isMore. isMore is a
                    // Boolean, so it must be set before this runs, since unboxing null throws.
                    if (!isMore) {//判断底部工具栏是显示还是隐藏，!isMore是显示部分，isMore是隐藏部分
                        ll_live_bottom_hide.setVisibility(View.GONE);//底部工具栏隐藏
                    } else {
                        ll_live_bottom_hide.setVisibility(View.GONE);//底部工具栏隐藏
                    }
                    isShow = false;
                    if (ShowScreenLayout) {//流量布局隐藏
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    if (isClickStream || isShowPlayMode) {//流量布局隐藏
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {//相机参数控制框隐藏
                        live_full_fish_layout.setVisibility(View.GONE);
                    }
                    if (isShowFavorites) {//收藏布局隐藏
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {//点击告警中布局隐藏
                        live_full_alarm_group.setVisibility(View.GONE);
                    }
                    if (isWhitelightCheck) {//白光灯布局隐藏
                        live_full_whitelight_group.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//全景模式布局隐藏
                        live_full_panorama_mode_layout.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//厂家自定义模式布局隐藏
                        live_full_panorama_mode_ll.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//关闭对话框
                        ll_panorama_dialog.setVisibility(View.GONE);
                    }
                    if (isptzOpen) {//云台布局隐藏
                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                    }
                    // The right-side panel is hidden only when no side panel flag is set, so an
                    // open panel keeps its column.
                    if (ShowScreenLayout != true && isClickStream != true && isOpenFish != true
                            && isClikAlarmBt != true && isShowPanorama != true && isShowPlayMode != true&&isptzOpen!=true) {
                        live_land_scop_right.setVisibility(View.GONE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);//通道号隐藏
                    ll_full_ptz_zoom.setVisibility(View.GONE);//zoom
                    ll_full_ptz_iris.setVisibility(View.GONE);//iris
                    ll_full_ptz_focus.setVisibility(View.GONE);//focus
                } else {
                    // The single-row bottom bar is used only when no extra panel is open;
                    // otherwise the two-row bar is shown.
                    if (isMore != true && isptzOpen != true && isOpenFish != true && isShowPanorama != true) {//三个按钮的主布局
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);//底部工具栏显示
                        live_land_scop_bottom.setVisibility(View.VISIBLE);//回放等布局显示
                    } else {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);//底部工具栏显示
                        live_land_scop_bottom_more.setVisibility(View.VISIBLE);//显示具体占二行布局部分
                    }
                    isShow = true;
                    if (ShowScreenLayout) {//流量布局隐藏
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    // The quality group and favorites layout stay hidden even in the show branch,
                    // so a tap never reopens them.
                    if (isClickStream || isShowPlayMode) {//流量布局隐藏
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {//相机参数控制框显示
                        live_full_fish_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowFavorites) {//收藏布局隐藏
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {//点击告警中布局显示
                        live_full_alarm_group.setVisibility(View.VISIBLE);
                    }
                    if (isWhitelightCheck) {//点击了白光灯布局显示
                        live_full_whitelight_group.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {//全景模式布局显示
                        live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {//厂家自定义模式布局显示
                        live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                    }
                    if (isClickStream) {//流量布局显示
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    if (isptzOpen) {//打开云台布局
                        live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    }
                    // The right panel appears either because the stream panel is open or because
                    // no panel flag is set at all.
                    if (ShowScreenLayout != true && isClickStream != true && isOpenFish != true
                            && isClikAlarmBt != true && isShowPanorama != true && isShowPlayMode != true
                            && isShowFavorites != true&&isptzOpen!=true) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);//通道号
                    // Zoom, iris and focus strips come back only if they were pulled down before
                    // they were hidden.
                    if (isFullZoom) {//zoom
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                    }
                    if (isFullIris) {//iris
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                    }
                    if (isFullFocus) {//focus
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                    }
                }
            }
        }catch (Exception ex){

        }
    }

    /**
     * 点击按钮选中窗口执行的方法
     */
    private void clickSplitScreen(){
        try {
            // Unlike landSingleClick, this acts in landscape even if the portrait layout is
            // visible. It does not touch the white light group.
            if (mIsLand) {
                hideBottomUIMenu();//隐藏状态栏
                if (isShow) {
                    if (!isMore) {//判断底部工具栏是显示还是隐藏，!isMore是显示部分，isMore是隐藏部分
                        ll_live_bottom_hide.setVisibility(View.GONE);//底部工具栏隐藏
                    } else {
                        ll_live_bottom_hide.setVisibility(View.GONE);//底部工具栏隐藏
                    }
                    isShow = false;
                    if (ShowScreenLayout) {//流量布局隐藏
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    if (isClickStream || isShowPlayMode) {//流量布局隐藏
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {//相机参数控制框隐藏
                        live_full_fish_layout.setVisibility(View.GONE);
                    }
                    if (isShowFavorites) {//收藏布局隐藏
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {//点击告警中布局隐藏
                        live_full_alarm_group.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//全景模式布局隐藏
                        live_full_panorama_mode_layout.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//厂家自定义模式布局隐藏
                        live_full_panorama_mode_ll.setVisibility(View.GONE);
                    }
                    if (isShowPanorama) {//关闭对话框
                        ll_panorama_dialog.setVisibility(View.GONE);
                    }
                    if (isptzOpen) {//云台布局隐藏
                        live_full_ptz_camera_layout.setVisibility(View.GONE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);//通道号隐藏
                    ll_full_ptz_zoom.setVisibility(View.GONE);//zoom
                    ll_full_ptz_iris.setVisibility(View.GONE);//iris
                    ll_full_ptz_focus.setVisibility(View.GONE);//focus
                } else {
                    if (isMore != true && isptzOpen != true && isOpenFish != true && isShowPanorama != true) {//三个按钮的主布局
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);//底部工具栏显示
                        live_land_scop_bottom.setVisibility(View.VISIBLE);//回放等布局显示
                    } else {
                        ll_live_bottom_hide.setVisibility(View.VISIBLE);//底部工具栏显示
                        live_land_scop_bottom_more.setVisibility(View.VISIBLE);//显示具体占二行布局部分
                    }
                    isShow = true;
                    if (ShowScreenLayout) {//流量布局隐藏
                        live_full_screen_bt.setVisibility(View.GONE);
                    }
                    if (isClickStream || isShowPlayMode) {//流量布局隐藏
                        live_full_qualitygroup.setVisibility(View.GONE);
                    }
                    if (isOpenFish) {//相机参数控制框显示
                        live_full_fish_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowFavorites) {//收藏布局隐藏
                        full_favorites_layout.setVisibility(View.GONE);
                    }
                    if (isClikAlarmBt) {//点击告警中布局显示
                        live_full_alarm_group.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {//全景模式布局显示
                        live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                    }
                    if (isShowPanorama) {//厂家自定义模式布局显示
                        live_full_panorama_mode_ll.setVisibility(View.VISIBLE);
                    }
                    if (isClickStream) {//流量布局显示
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    if (isptzOpen) {//打开云台布局
                        live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    }
                    if (ShowScreenLayout != true && isClickStream != true && isOpenFish != true
                            && isClikAlarmBt != true && isShowPanorama != true && isShowPlayMode != true
                            && isShowFavorites != true && isptzOpen != true) {
                        live_land_scop_right.setVisibility(View.VISIBLE);
                    }
                    live_full_pager_num.setVisibility(View.GONE);//通道号
                    if (isFullZoom) {//zoom
                        ll_full_ptz_zoom.setVisibility(View.VISIBLE);
                    }
                    if (isFullIris) {//iris
                        ll_full_ptz_iris.setVisibility(View.VISIBLE);
                    }
                    if (isFullFocus) {//focus
                        ll_full_ptz_focus.setVisibility(View.VISIBLE);
                    }
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * 按当前语言刷新后显示添加到收藏的对话框
     */
    @Override
    public void showDialog1(int type) {
        try {
            // The saved language is applied again before the dialog is built, so its strings
            // follow the app language. A failure here is ignored and the dialog is still shown.
            MultiLanguageUtil.init(MyApplication.getContext());
            int languageType = MultiLanguageUtil.getInstance().getLanguageType();
            MultiLanguageUtil.getInstance().updateLanguage(languageType);
        } catch (Exception e) {
        }
        initAddFavoritesDialog();
    }

    /**
     * 设置选中的收藏组
     * @param position 选中的收藏组
     * @param groupInfo 选中的收藏组的信息
     */
    @Override
    public void addDeviceToFavorites(int position, GroupInfoList groupInfo) {
        // The selected window is the one added to the chosen favorites group.
        mLiveFragmentPre.addDeviceToFavorites(mDraggableGridViewPager,selecteWindow,groupInfo,position);
    }

    //用于判断是否是警报回放的视频
    public void setIsAlarmPB(boolean isAlarmPBVideo) {
        this.isAlarmPBVideo = isAlarmPBVideo;
    }

    @Override
    public void closeVideo(int position) {//停止当前窗播放的通道视频
        VideoPlayWindow videoPlayWindow= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(position);
        if(videoPlayWindow==null){
            return;
        }
        // Recording on the selected window is stopped before the stream is closed, and both record
        // buttons are reset to idle.
        if (isRecord){
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            mLiveFragmentPre.stopRecord(mDraggableGridViewPager, mAdapter,selecteWindow);
            isRecord = false;
        }
        // Listeners are told the channel is removed only when the window holds a channel. Its
        // device info is read alongside it.
        if (videoPlayWindow.getChannelInfo()!=null){
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setFLAG(FLAG.REMOVE_CHANNEL);
            messageEvent.setChanneleID(videoPlayWindow.getChannelInfo().getID());
            messageEvent.setDeviceID(videoPlayWindow.getDeviceInfo().getID());
            EventBus.getDefault().post(messageEvent);
        }
        videoPlayWindow.stopVideo(15);
        if (isAudioOpen!=false){
            clossAudio();
        }
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
        // Both device lists are passed to the presenter before the window's video UI is removed.
        mLiveFragmentPre.closeVideo(saveDeviceInfoList,deviceInfoList,videoPlayWindow);
        videoPlayWindow.removeVedioUI();
    }


    @Override
    public boolean electronicAmplificationListener(MotionEvent event, int position) {
        VideoPlayWindow videoPlayWindow= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(position);
        if(videoPlayWindow==null){
            return false;
        }
        // The scale detector sees every event first, so pinch zoom works both before and after the
        // picture is zoomed.
        videoPlayWindow.mScaleGestureDetector.onTouchEvent(event);//缩放
        //当放大系数(depth)大于1.0时，监听拖动事件
        if (videoPlayWindow.getDepth() > 1.0f) {//电子放大
            mHandler.removeCallbacks(setIsElectronicAmplification);
            videoPlayWindow.ScanleAndTranslation(event);
            //告诉上层drag view，这次不要拦截了
            mDraggableGridViewPager.setIsElectronicAmplification(true);
            delecte_window.setVisibility(View.GONE);
            // The pager is told not to intercept, so it never sees the tap. A single finger
            // lifting is forwarded as a click so the window can still be selected while zoomed.
            if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP) {
                mDraggableGridViewPager.onItemClick(position);
            }
            return true;
        }else{
            // Removing before posting keeps at most one run pending. Each unzoomed event pushes it
            // back 80 ms, so it runs only after events stop for that long.
            mHandler.removeCallbacks(setIsElectronicAmplification);
            mHandler.postDelayed(setIsElectronicAmplification, 80);
        }
        return false;
    }

    private Runnable setIsElectronicAmplification;

    @Override
    public boolean showDeleteVideItemUiListener(boolean isLeftJudge,int position) {
        VideoPlayWindow videoPlayWindow= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(position);
        // Returning true means no delete indicator is shown: the window is missing, empty, marked
        // removed, or the adapter has no item there. Otherwise the indicator shows red for the
        // left side and blue for any other side.
        if (videoPlayWindow == null || videoPlayWindow.getChannelInfo() == null || videoPlayWindow.getIsRemoveWindow()
                ||mAdapter.getItem(position)==null){
            return true;
        }
        if (isLeftJudge){
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.RED);
        }else{
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.BLUE);
        }
        return false;
    }

    @Override
    public boolean judgeVideoItemEnpty(int position) {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(position);
        // An empty slot is reported as true and a layout pass is requested. Unlike the delete
        // check, the removed flag is read from the channel info.
        if (videoPlayWindow == null || videoPlayWindow.getChannelInfo() == null
                ||videoPlayWindow.getChannelInfo().getIsRemoveWindow()
                ||mAdapter.getItem(position)==null){
            mDraggableGridViewPager.requestLayout();
            return true;
        }
        return false;
    }

    @Override
    public void actionUpOrCancle( ) {
        delecte_window.setVisibility(View.GONE);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        if (i==0){
            for(int j=0;j<4;j++){
                if (i!=0){
                    ex_list.collapseGroup(j);
                }
            }
            // Group 0 asks the presenter for a fresh parameter list for the selected window. The
            // child index is turned 1-based, so the first child is 1. A null result keeps the
            // current list.
            List<List<ChildModel>> newList=mLiveFragmentPre.getVideoParam(mDraggableGridViewPager,selecteWindow,currentParam,i1+1);
            if(newList!=null){
                childStrings=newList;
                expandableListAdapter.setList(childStrings,currentParam,i1+1);//i1+1 代表点击的第几个
            }
        }else{
            //只保留当前点击项的选中状态
            for (int j=0;j<childStrings.get(i).size();j++){
                if (j==i1){
                    ChildModel childModel=childStrings.get(i).get(j);
                    if(childModel.isChecked()){
                        childModel.setChecked(false);
                    }else{
                        childModel.setChecked(true);
                        if(i==1){
                            // split takes a regular expression, so the star must be escaped. A
                            // name such as "1920*1080" gives width 1920 and height 1080. A name
                            // without a star, or with non-numeric parts, throws here.
                            String[] sp=childModel.getName().split("\\*");
                            currentParam.setWidth(Integer.parseInt(sp[0]));
                            currentParam.setHight(Integer.parseInt(sp[1]));

                        }else if(i==2){
                            currentParam.setFps(Integer.parseInt(childModel.getName()));
                        }else if(i==3){
                            currentParam.setBps(Integer.parseInt(childModel.getName()));
                        }
                    }

                }else{
                    childStrings.get(i).get(j).setChecked(false);
                }
            }
        }

        expandableListAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * MAIN delivery runs this on the UI thread, so the play buttons can be changed even when the
     * event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if(messageEvent.getFLAG()== FLAG.OPEN_VIDEO) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        }else if (messageEvent.getFLAG() == FLAG.REMOVE_CHANNEL){
            // REMOVE_CHANNEL clears the select mark on the channel of the currently selected
            // window, whichever window the event came from.
            VideoPlayWindow videoPlayWindow=(VideoPlayWindow)mDraggableGridViewPager.getChildAt(selecteWindow);
            if(videoPlayWindow==null){
                return;
            }
            videoPlayWindow.getChannelInfo().setIsSelect(false);
        }
    }

    public void saveVideoWindowId(int windowId) {
        mWindowId = windowId;
    }

    //判断当前窗是否是回放
    public void setIsPlayBack(boolean isPlayBack) {
        this.isPlayBack = isPlayBack;
    }

    @Override
    public void handleRoateMatrix(float[] roateMatrix) {
        // Sensor rotation goes only to the selected window. If there is no window at that index,
        // nothing happens.
        VideoPlayWindow videoPlayWindow= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if(videoPlayWindow==null){
            return;
        }
        videoPlayWindow.handleRoateMatrix(roateMatrix);
    }


    public void setCurrentWindow(int position) {
        // selecteWindow is set before the pager moves, so it stays in step with the pager's
        // current item.
        selecteWindow=position;
        mDraggableGridViewPager.setCurrentItem(position);
    }

    /**
     * 设置云台布局的权重为2
     */
    private void pztLayouWeightTwo() {
        // The cast requires the parent to be a LinearLayout. The weight is relative to its
        // siblings, and setLayoutParams is needed for the new weight to trigger a relayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 2.0f;
        live_ptz_camera_layout.setLayoutParams(params);
    }

    /**
     * 设置云台布局的权重为3
     */
    private void pztLayouWeightThree() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 3.0f;
        live_ptz_camera_layout.setLayoutParams(params);
    }

    /**
     * 设置云台布局的权重为4
     */
    private void pztLayouWeightFour() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        params.weight = 4.0f;
        live_ptz_camera_layout.setLayoutParams(params);
    }

    /**
     * 设置录像和抓拍布局的权重为2
     */
    private void captureAndRecLayoutWeightTwo() {
        // Same rule as the PTZ weights: the parent must be a LinearLayout, and setLayoutParams
        // applies the change.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        params.weight = 2.0f;
        live_capture_and_rec.setLayoutParams(params);
    }

    /**
     * 设置录像和抓拍布局的权重为4
     */
    private void captureAndRecLayoutWeightFour() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        params.weight = 4.0f;
        live_capture_and_rec.setLayoutParams(params);
    }
}
