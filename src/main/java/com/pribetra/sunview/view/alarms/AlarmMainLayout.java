package com.pribetra.sunview.view.alarms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.alarms.AlarmsGroup;
import com.pribetra.sunview.alarms.AlarmsRepository;
import com.pribetra.sunview.bean.AlarmDateMenu;
import com.pribetra.sunview.bean.AlarmTypeMenu;
import com.pribetra.sunview.bean.home.AlarmsListBean;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.presenter.AlarmMainLayoutPre;
import com.pribetra.sunview.mvp.view.AlarmMainLayoutInterface;
import com.pribetra.sunview.push.DevicePushControl;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Alarm tab screen: a drop-down filter bar (device, type, date), the alarm list, a "new messages"
 * tip bar and an inline video window. The receiveAlarm flag decides whether new alarms are taken
 * into the list live; it is true only when no filter narrows the list.
 */
public class AlarmMainLayout extends RelativeLayout implements AlarmMainLayoutInterface, View.OnClickListener, AlarmMenuSelectLayout.AlarmMenuResultListener, DropDownMenu.MenuListListener, AlarmVideoPlayWindow.CloseAlarmVideoListener{
    @BindView(R.id.alarm_main_layout_list)
    AlarmsFragmentAlarmListView alarm_main_layout_list;
    @BindView(R.id.alarm_main_layout_menu)
    DropDownMenu alarm_main_layout_menu;
    @BindView(R.id.alarm_main_layout_tips_ui)
    LinearLayout alarm_main_layout_tips_ui;
    @BindView(R.id.alarm_main_layout_tips_ui_warn_iv)
    CustomTypefaceTextView alarm_main_layout_tips_ui_warn_iv;
    @BindView(R.id.alarm_main_layout_tips_ui_warn_tv)
    TextView alarm_main_layout_tips_ui_warn_tv;
    @BindView(R.id.alarm_main_layout_tips_ui_warn_close)
    CustomTypefaceTextView alarm_main_layout_tips_ui_warn_close;
    @BindView(R.id.alarm_main_layout_videoplay_window)
    AlarmVideoPlayWindow alarm_main_layout_videoplay_window;
    private Context context;
    private AlarmMainLayoutPre alarmMainLayoutPre;
    private List<DeviceInfos> deviceInfos;
    /**
     * Volatile because it is read and replaced outside the handler thread. setDataSource swaps in
     * a new list object, so this field does not always refer to the list handed to setAlarmData in
     * initView.
     */
    public volatile ArrayList<AlarmsListBean> alarmsListBeanList = new ArrayList<AlarmsListBean>();
    private ArrayList<AlarmTypeMenu> alarmTypeMenus;
    private List<View> menuList = new ArrayList<>();
    private ArrayList<String> tabTextList = new ArrayList<>();
    private AlarmMenuSelectLayout<DeviceInfos> alarmDeviceMenuLayout;
    private AlarmMenuSelectLayout<AlarmTypeMenu> alarmTypeMenuLayout;
    private AlarmMenuSelectLayout<AlarmDateMenu> alarmTimeMenuLayout;
    private ArrayList<AlarmDateMenu> alarmDateMenus;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the view. All
     * posted runnables below touch views and rely on that thread.
     */
    private Handler handler=new Handler();

    /**
     * Written from posted runnables and from other callers, so volatile keeps the latest value
     * visible across threads.
     */
    private volatile boolean receiveAlarm=true;

    private Dialog alarmMoreOperateDialog;
    private TextView alarm_more_operate_layout_name_tv;
    private TextView alarm_more_operate_layout_live_tv;
    private TextView alarm_more_operate_layout_playback_tv;
    private TextView alarm_more_operate_layout_delete_tv;
    private TextView alarm_more_operate_layout_cancel_tv;
    /**
     * Target of the more-operations dialog. Held as a copy, so changes to the list item after the
     * dialog opens do not affect it.
     */
    private AlarmsListBean alarmsListBean=null;

    private boolean mIsResetAlarmListRV = false;

    public boolean havePlayData=false;

    public AlarmMainLayout(Context context) {
        this(context, null);
    }
    /**
     * Order matters: initData fills the menu data that initView hands to the menus, and
     * initViewListener needs the views and menus that initView creates.
     */
    public AlarmMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.alarmMainLayoutPre = new AlarmMainLayoutPre(getContext(), this);
        initData();
        initView();
        initViewListener();
    }

    private void initViewListener() {
        this.alarm_main_layout_tips_ui_warn_close.setOnClickListener(this);
        this.alarm_main_layout_tips_ui.setOnClickListener(this);
        this.alarm_main_layout_menu.setMenuListAdapter(this);
        this.alarmDeviceMenuLayout.setAlarmMenuResultListener(this);
        this.alarmTypeMenuLayout.setAlarmMenuResultListener(this);
        this.alarmTimeMenuLayout.setAlarmMenuResultListener(this);
        this.alarm_main_layout_videoplay_window.setCloseAlarmVideoListener(this);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params on the XML root are dropped. The root is added
        // to this view at the end of initView, after the fields are bound from it.
        View rootView = inflater.inflate(R.layout.alarm_main_layout, null);
        ButterKnife.bind(this, rootView);
        this.alarmDeviceMenuLayout = new AlarmMenuSelectLayout<DeviceInfos>(getContext());
        this.alarmDeviceMenuLayout.setDataList(this.deviceInfos);
        // The three menus must be added in the same order as tabTextList (device, type, date),
        // because the drop-down pairs tab titles with views by position.
        this.menuList.add(this.alarmDeviceMenuLayout);
        this.alarmTypeMenuLayout = new AlarmMenuSelectLayout<AlarmTypeMenu>(getContext());
        this.alarmTypeMenuLayout.setDataList(this.alarmTypeMenus);
        this.menuList.add(this.alarmTypeMenuLayout);
        this.alarmTimeMenuLayout = new AlarmMenuSelectLayout<AlarmDateMenu>(getContext());
        this.alarmTimeMenuLayout.setDataList(this.alarmDateMenus);
        this.menuList.add(this.alarmTimeMenuLayout);
        View mcontentView = inflater.inflate(R.layout.alarm_menu_content_layout, null);
        this.alarm_main_layout_menu.setDropDownMenu(this.tabTextList, this.menuList, mcontentView);
        this.alarm_main_layout_tips_ui_warn_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_warning()));
        this.alarm_main_layout_tips_ui_warn_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
        this.alarm_main_layout_list.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
        alarm_main_layout_list.setAlarmData(alarmsListBeanList);
        alarm_main_layout_list.initAlarmListView();
        alarm_main_layout_list.setListener(new AlarmsFragmentAlarmListView.AlarmListener() {
            @Override
            public void onVideoPlayListener(AlarmsListBean alarmsListBean) {
                openVideo(alarmsListBean);
            }

            @Override
            public void onAlarmItemMoreButtonClick(AlarmsListBean alarmsListBean) {
                showMoreMenuDialog(alarmsListBean);
            }

            @Override
            public void onHideAlarmTipListener() {
                // Runs only while the tip bar is showing; otherwise a refresh leaves the filter
                // and counts alone.
                if (alarm_main_layout_tips_ui.getVisibility() == View.VISIBLE){
                    Log2.i("alarm_main_layout", "点击刷新，取消了过滤");
                    AlarmsRepository.INSTANCE.setFilter(false);
                    int deviceSelectType = alarmDeviceMenuLayout.getSelectType();
                    int typeSelectType = alarmTypeMenuLayout.getSelectType();
                    int timeSelectType = alarmTimeMenuLayout.getSelectType();

                    // Select type 0 or 1 on all three menus counts as "no narrowing", so live
                    // alarms are taken and the list is reloaded. Any other mix stops live intake
                    // until the delayed reset below.
                    if ((deviceSelectType == 0 && typeSelectType == 0 && timeSelectType == 0) || ((deviceSelectType == 1 && typeSelectType == 1 && timeSelectType == 1))) {
                        receiveAlarm = true;
                        resetAlarmAndRetrieve(receiveAlarm, false);
                    } else {
                        receiveAlarm = false;
                    }

                    // Counts above 99 show as "99+". A count of 0 is shown as 1, so the tip never
                    // reads "0".
                    if (AlarmsRepository.INSTANCE.getNewMessageCount() > 99) {
                        alarm_main_layout_tips_ui_warn_tv.setText("99+ " + UIUtils.getString(R.string.TK_NewMessage));
                    } else {
                        int count = AlarmsRepository.INSTANCE.getNewMessageCount();
                        count = count == 0 ? 1 : count;
                        alarm_main_layout_tips_ui_warn_tv.setText(count + " " + UIUtils.getString(R.string.TK_NewMessage));
                    }
                    // Made unclickable while it shows the count, so a second tap cannot start
                    // another reset during the delay.
                    alarm_main_layout_tips_ui.setClickable(false);

                    alarm_main_layout_tips_ui_warn_iv.setVisibility(View.GONE);
                    alarm_main_layout_tips_ui_warn_close.setVisibility(View.GONE);
                    alarm_main_layout_tips_ui_warn_tv.setGravity(Gravity.CENTER);
                    alarm_main_layout_tips_ui.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_warning()));
                    // After 3 s the bar hides, becomes clickable again and the unread count is
                    // cleared, whatever filter was chosen above.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            receiveAlarm = true;
                            alarm_main_layout_tips_ui.setVisibility(View.GONE);
                            alarm_main_layout_tips_ui.setClickable(true);
                            AlarmsRepository.INSTANCE.setNewMessageCount(0);
                        }
                    }, 3000);
                }

            }

            @Override
            public void onAlarmLoadMoreListener() {
                alarmMainLayoutPre.loadMore(alarmsListBeanList, alarmDeviceMenuLayout, alarmTypeMenuLayout, alarmTimeMenuLayout, alarm_main_layout_list, alarmDateMenus);
            }
        });
        this.addView(rootView);
    }

    /**
     * Builds the dialog title and shows the live, playback, delete and cancel choices for one
     * alarm.
     */
    private void showMoreMenuDialog(AlarmsListBean alarmsListBean) {
        // Fields are copied into a fresh bean, so the dialog acts on a snapshot.
        this.alarmsListBean = new AlarmsListBean();
        this.alarmsListBean.setRowId(alarmsListBean.getRowId());
        this.alarmsListBean.setDevice_id(alarmsListBean.getDevice_id());
        this.alarmsListBean.setSrc_id(alarmsListBean.getSrc_id());
        this.alarmsListBean.setMajor_type(alarmsListBean.getMajor_type());
        this.alarmsListBean.setMinor_type(alarmsListBean.getMinor_type());
        this.alarmsListBean.setDate(alarmsListBean.getDate());
        this.alarmsListBean.setTime(alarmsListBean.getTime());
        this.alarmsListBean.setDevice_type(alarmsListBean.getDevice_type());
        this.alarmsListBean.setIp(alarmsListBean.getIp());
        this.alarmsListBean.setNet_linktype(alarmsListBean.getNet_linktype());
        this.alarmsListBean.setNickname(alarmsListBean.getNickname());
        this.alarmsListBean.setChannelNickname(alarmsListBean.getChannelNickname());
        this.alarmsListBean.setUuid(alarmsListBean.getUuid());
        this.alarmsListBean.setPlayDate(alarmsListBean.getPlayDate());
        String ChannelName;
        String channelNickname=alarmsListBean.getChannelNickname();
        int major_type=alarmsListBean.getMajor_type();
        int minor_type=alarmsListBean.getMinor_type();
        // Alarm kinds (1,1) and (4,5) get no channel label. Other kinds without a channel nickname
        // get a generated one. For example, src_id 3 gives "<TK_Channel>:3".
        if (channelNickname==null || channelNickname.length()==0){
            if ((major_type==1&& minor_type==1)||(major_type==4&&minor_type==5)){
                ChannelName = "";
            } else {
                ChannelName=UIUtils.getString(R.string.TK_Channel)+":"+alarmsListBean.getSrc_id();
            }
        } else {
            ChannelName=alarmsListBean.getChannelNickname();
        }
        String device_name=alarmsListBean.getNickname();
        // initAlarmMoreOperateDialog builds the dialog only when alarmsListBean is non-null, so
        // the copy above must be made first.
        if (alarmMoreOperateDialog==null){
            initAlarmMoreOperateDialog();
        }
        // Link type 1 falls back to the IP when there is no nickname; any other link type falls
        // back to the UUID. The channel prefix is added only when device_type is not 1, the kind
        // is not (1,1) or (4,5), and src_id is at least 0. For example, nickname "Lobby" on
        // channel 3 gives "<TK_Channel>:3 (Lobby)".
        if (!TextUtils.isEmpty(device_name)){
            if (alarmsListBean.getNet_linktype()==1){
                if (alarmsListBean.getDevice_type()!=1&&!(major_type==1&& minor_type==1) && !(major_type==4&&minor_type==5) &&alarmsListBean.getSrc_id()>=0){
                    alarm_more_operate_layout_name_tv.setText(ChannelName+" ("+(device_name.length()==0 ? alarmsListBean.getIp() : device_name)+")");
                } else {
                    alarm_more_operate_layout_name_tv.setText((device_name.length()==0 ? alarmsListBean.getIp() : device_name));
                }
            }else {
                if (alarmsListBean.getDevice_type()!=1&& !(major_type==1&& minor_type==1)&& !(major_type==4&&minor_type==5) &&alarmsListBean.getSrc_id()>=0){
                    alarm_more_operate_layout_name_tv.setText(ChannelName+" ("+(device_name.length()==0 ? alarmsListBean.getUuid() : device_name)+")");
                } else {
                    alarm_more_operate_layout_name_tv.setText((device_name.length()==0 ? alarmsListBean.getUuid() : device_name));
                }
            }
        } else {
            if (alarmsListBean.getNet_linktype() == 1) {
                if (alarmsListBean.getDevice_type() != 1 && !(major_type == 1 && minor_type == 1) && !(major_type == 4 && minor_type == 5) && alarmsListBean.getSrc_id() >= 0) {
                    alarm_more_operate_layout_name_tv.setText(ChannelName + " (" + (TextUtils.isEmpty(alarmsListBean.getNickname()) ? alarmsListBean.getIp() : alarmsListBean.getNickname()) + ")");
                } else {
                    alarm_more_operate_layout_name_tv.setText((TextUtils.isEmpty(alarmsListBean.getNickname()) ? alarmsListBean.getIp() : alarmsListBean.getNickname()));
                }
            } else {
                if (alarmsListBean.getDevice_type() != 1 && !(major_type == 1 && minor_type == 1) && !(major_type == 4 && minor_type == 5) && alarmsListBean.getSrc_id() >= 0) {
                    alarm_more_operate_layout_name_tv.setText(ChannelName + " (" + (TextUtils.isEmpty(alarmsListBean.getNickname()) ? alarmsListBean.getUuid() : alarmsListBean.getNickname()) + ")");
                } else {
                    alarm_more_operate_layout_name_tv.setText((TextUtils.isEmpty(alarmsListBean.getNickname()) ? alarmsListBean.getUuid() : alarmsListBean.getNickname()));
                }
            }
        }
        alarmMoreOperateDialog.show();
    }

    /**
     * Also runs from clearAllAlarm, where it rebuilds the three tab titles in tabTextList and
     * replaces the menu data fields.
     */
    private void initData() {
        this.tabTextList.clear();
        this.tabTextList.add(UIUtils.getString(R.string.TK_Device));
        this.tabTextList.add(UIUtils.getString(R.string.TK_Type));
        this.tabTextList.add(UIUtils.getString(R.string.TK_Date));
        this.deviceInfos = this.alarmMainLayoutPre.initDeviceMenu();
        this.alarmTypeMenus = this.alarmMainLayoutPre.initAlarmTypeMenu();
        this.alarmDateMenus= this.alarmMainLayoutPre.initAlarmDateMenu();
        // havePlayData starts false, so from the constructor this branch is skipped; it runs
        // before initView has bound the video window.
        if (havePlayData == true){
            alarm_main_layout_videoplay_window.showAlarmVideoPlayWindow();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.alarm_main_layout_tips_ui:
                unReadMessageTipClick();
                break;
            case R.id.alarm_main_layout_tips_ui_warn_close:
                alarm_main_layout_tips_ui.setVisibility(View.GONE);
                break;
            // Live and playback share the same checks and differ only in the last argument to
            // onPreviewingVideo: false for live, true for playback.
            case R.id.alarm_more_operate_layout_live_tv:
                if (alarmsListBean.getMajor_type() == 1 && alarmsListBean.getMinor_type() == 22){
                    Log2.i("NAT登录推送点击");
                } else if ((alarmsListBean.getMajor_type() == 1 && alarmsListBean.getMinor_type() == 1&&alarmsListBean.getDevice_type() == 2) ||
                        (alarmsListBean.getMajor_type() == 1 && alarmsListBean.getMinor_type() == 10&&alarmsListBean.getDevice_type() == 2)){
                    // channel exception alarms cannot be previewed
                }else {
                    alarm_main_layout_videoplay_window.closeAllDevice();//先关闭当前正在播放的设备
                    alarm_main_layout_videoplay_window.hideAlarmVideoPlayWindow();
                    // Any playing device is closed and the inline window hidden before the preview
                    // opens, so only one stream runs at a time.
                    alarmMoreOperateDialog.dismiss();
                    alarmMainLayoutPre.onPreviewingVideo((Activity) context, alarmsListBean, false);
                }
                break;
            case R.id.alarm_more_operate_layout_playback_tv:
                if (alarmsListBean.getMajor_type() == 1 && alarmsListBean.getMinor_type() == 22){
                    Log2.i("NAT登录推送点击");
                    //NAT登录推送,不做处理
                } else if ((alarmsListBean.getMajor_type() == 1 && alarmsListBean.getMinor_type() == 1&&alarmsListBean.getDevice_type() == 2) ||
                        (alarmsListBean.getMajor_type() == 1 && alarmsListBean.getMinor_type() == 10&&alarmsListBean.getDevice_type() == 2)){
                    //通道主被动异常不能回放
                }else {
                    alarm_main_layout_videoplay_window.closeAllDevice();//先关闭当前正在播放的设备
                    alarm_main_layout_videoplay_window.hideAlarmVideoPlayWindow();
                    alarmMoreOperateDialog.dismiss();
                    alarmMainLayoutPre.onPreviewingVideo((Activity) context, alarmsListBean, true);
                }
                break;
            case R.id.alarm_more_operate_layout_delete_tv:
                // The dialog is dismissed before the delete is handed to the presenter.
                alarmMoreOperateDialog.dismiss();
                alarmMainLayoutPre.deleteAlarmItem(this,alarm_main_layout_videoplay_window,alarmsListBean);
                break;
            case R.id.alarm_more_operate_layout_cancel_tv:
                alarmMoreOperateDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the tip pauses live intake, shows the unread count for 1.5 s, then clears every
     * filter, reloads from the database and scrolls to the item being played.
     */
    public void unReadMessageTipClick(){
        receiveAlarm=false;
        // Unlike the refresh path, a count of exactly 99 already shows "99+" here.
        if (AlarmsRepository.INSTANCE.getNewMessageCount() >= 99) {
            alarm_main_layout_tips_ui_warn_tv.setText("99+ " + UIUtils.getString(R.string.TK_NewMessage));
        } else {
            int count = AlarmsRepository.INSTANCE.getNewMessageCount();
            count = count == 0 ? 1 : count;
            alarm_main_layout_tips_ui_warn_tv.setText(count + " " + UIUtils.getString(R.string.TK_NewMessage));
        }
        alarm_main_layout_tips_ui.setClickable(false);

        alarm_main_layout_tips_ui_warn_iv.setVisibility(View.GONE);
        alarm_main_layout_tips_ui_warn_close.setVisibility(View.GONE);
        alarm_main_layout_tips_ui_warn_tv.setGravity(Gravity.CENTER);
        alarm_main_layout_tips_ui.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_warning()));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                alarm_main_layout_tips_ui.setVisibility(View.GONE);
                alarm_main_layout_tips_ui.setClickable(true);
                AlarmsRepository.INSTANCE.setNewMessageCount(0);

                allReset();
                receiveAlarm = true;
                AlarmsRepository.readDBDAlarmsData();
                AlarmsRepository.scrollCurrentPlay();
                AlarmsRepository.resetAllFilter();
            }
        },1500);
    }

    @Override
    public void onMaskViewClickListener() {
        alarmMainLayoutPre.menuCancelRestore(this.alarmDeviceMenuLayout, this.alarmTypeMenuLayout, this.alarmTimeMenuLayout);
        alarmMainLayoutPre.notifySelectNum(this.alarmDeviceMenuLayout, this.alarmTypeMenuLayout, this.alarmTimeMenuLayout, this.alarm_main_layout_menu);
        this.alarmDeviceMenuLayout.recoverySelectType();
        this.alarmTypeMenuLayout.recoverySelectType();
        this.alarmTimeMenuLayout.recoverySelectType();
        this.alarm_main_layout_menu.closeMenu();
    }

    @Override
    public void allReset() {
        if(this.alarmDeviceMenuLayout != null){
            this.alarmDeviceMenuLayout.reset();
        }
        if(this.alarmTypeMenuLayout != null){
            this.alarmTypeMenuLayout.reset();
        }
        if(this.alarmTimeMenuLayout != null){
            this.alarmTimeMenuLayout.reset();
        }
        // Tab titles are set at indices 0, 2 and 4 of the drop-down menu, for device, type and
        // date.
        this.alarm_main_layout_menu.changeTabMenuText(0, UIUtils.getString(R.string.TK_Device),false);
        this.alarm_main_layout_menu.changeTabMenuText(2, UIUtils.getString(R.string.TK_Type),false);
        this.alarm_main_layout_menu.changeTabMenuText(4, UIUtils.getString(R.string.TK_Date),false);
        if (alarm_main_layout_tips_ui.getVisibility() == VISIBLE){
            alarm_main_layout_tips_ui.setVisibility(GONE);
        }
        alarm_main_layout_menu.closeMenu();
        AlarmsRepository.resetAllFilter();
        AlarmsRepository.readDBDAlarmsData();
        receiveAlarm = true;
    }

    @Override
    public void selectOK() {
        if (alarm_main_layout_tips_ui.getVisibility() == View.VISIBLE){
            alarm_main_layout_tips_ui.setVisibility(GONE);
        }
        int deviceSelectType = this.alarmDeviceMenuLayout.getSelectType();
        int typeSelectType = this.alarmTypeMenuLayout.getSelectType();
        int timeSelectType = this.alarmTimeMenuLayout.getSelectType();
        if ((deviceSelectType == 0 && typeSelectType == 0 && timeSelectType == 0) || ((deviceSelectType == 1 && typeSelectType == 1 && timeSelectType == 1))) {
            receiveAlarm = true;
        } else {
            receiveAlarm = false;
        }
        // The repository filter is on as soon as any menu is at select type 2.
        boolean defaultFilter = deviceSelectType != 2 && typeSelectType != 2 && timeSelectType != 2;
        AlarmsRepository.INSTANCE.setFilter(!defaultFilter);
        resetAlarmAndRetrieve(receiveAlarm,true);
    }

    @Override
    public void notifySelectNum(int position) {
        alarmMainLayoutPre.notifySelectNum(this.alarmDeviceMenuLayout, this.alarmTypeMenuLayout, this.alarmTimeMenuLayout, this.alarm_main_layout_menu);
    }

    /**
     * Work is posted to the handler thread. receiveAlarm is assigned inside the runnable, so the
     * value passed here overrides any change made between post and run.
     */
    public void resetAlarmAndRetrieve(final boolean p_bReceiveAlarm, final boolean isResetAlarmListRV){
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlarmMainLayout.this.receiveAlarm=p_bReceiveAlarm;
                mIsResetAlarmListRV = isResetAlarmListRV;
                alarmMainLayoutPre.saveMenuSelectStatus(alarmDeviceMenuLayout, alarmTypeMenuLayout, alarmTimeMenuLayout);
                alarmMainLayoutPre.getAlarmFromDB(true, alarmsListBeanList, alarmDeviceMenuLayout, alarmTypeMenuLayout, alarmTimeMenuLayout, alarm_main_layout_list, alarmDateMenus);
                if (alarm_main_layout_menu!=null){
                    alarm_main_layout_menu.closeMenu();
                }
            }
        });
    }

    /**
     * Clear alarm.
     */
    public void clearAllAlarm(boolean isClearDate) {
        initData();
        if (alarmDeviceMenuLayout != null && alarmTypeMenuLayout != null && alarmTimeMenuLayout != null) {
            alarmDeviceMenuLayout.setDataList(deviceInfos);
            alarmTypeMenuLayout.setDataList(alarmTypeMenus);
            alarmTimeMenuLayout.setDataList(alarmDateMenus);
        }
        AlarmsRepository.clearAllEvents();
        clearAllData();
        if (alarmTimeMenuLayout != null && isClearDate) {
            alarmDateMenus.clear();
            alarmTimeMenuLayout.setDataList(alarmDateMenus);
        }
    }

    public void updateAlarmDeviceMenu(final int alarmId, final int state){
        handler.post(new Runnable() {
            @Override
            public void run() {
                alarmMainLayoutPre.updateAlarmDeviceMenu(alarmDeviceMenuLayout,alarmId,state);
            }
        });
    }

    /**
     * Builds the dialog once; later calls do nothing while it exists.
     */
    private void initAlarmMoreOperateDialog() {
        if(alarmsListBean != null && (alarmMoreOperateDialog==null)){
            alarmMoreOperateDialog = new Dialog(context, R.style.AlarmDialogStyle);
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.dialog_alarm_more_operate_layout, null);
            alarm_more_operate_layout_name_tv = (TextView) rootView.findViewById(R.id.alarm_more_operate_layout_name_tv);
            alarm_more_operate_layout_live_tv = (TextView) rootView.findViewById(R.id.alarm_more_operate_layout_live_tv);
            alarm_more_operate_layout_playback_tv = (TextView) rootView.findViewById(R.id.alarm_more_operate_layout_playback_tv);
            alarm_more_operate_layout_delete_tv = (TextView) rootView.findViewById(R.id.alarm_more_operate_layout_delete_tv);
            alarm_more_operate_layout_cancel_tv = (TextView) rootView.findViewById(R.id.alarm_more_operate_layout_cancel_tv);
            alarm_more_operate_layout_live_tv.setText(UIUtils.getString(R.string.TK_Live));
            alarm_more_operate_layout_playback_tv.setText(UIUtils.getString(R.string.TK_Playback));
            alarm_more_operate_layout_delete_tv.setText(UIUtils.getString(R.string.TK_Delete));
            alarm_more_operate_layout_cancel_tv.setText(UIUtils.getString(R.string.TK_Cancel));

            alarm_more_operate_layout_name_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText3()));
            alarm_more_operate_layout_live_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            alarm_more_operate_layout_playback_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            alarm_more_operate_layout_delete_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_danger()));
            alarm_more_operate_layout_cancel_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            alarm_more_operate_layout_live_tv.setOnClickListener(this);
            alarm_more_operate_layout_playback_tv.setOnClickListener(this);
            alarm_more_operate_layout_delete_tv.setOnClickListener(this);
            alarm_more_operate_layout_cancel_tv.setOnClickListener(this);
            float radius = UIUtils.dip2px(15);
            // Corner radii come in pairs (top-left, top-right, bottom-right, bottom-left). Only
            // the two top corners are rounded, by 15 dp.
            float[] outerR = {radius, radius, radius, radius, 0, 0, 0, 0};

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadii(outerR);
            drawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            rootView.setBackground(drawable);
            // Not cancelable, so back or an outside tap does not close it. Only the Cancel, Live,
            // Playback or Delete entries dismiss it.
            alarmMoreOperateDialog.setCancelable(false);
            alarmMoreOperateDialog.setContentView(rootView);
            Window dialogWindow = alarmMoreOperateDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            final int cMakeWidth = context.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With bottom gravity, y lifts the dialog 20 px above the screen's bottom edge.
            lp.y = 20;
            lp.width = cMakeWidth;//这里指定对话框的大小，在此设置为宽全屏

            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * message is raw JSON text. Its date is taken as the 10 characters after "date":" (a
     * yyyy-MM-dd value), and added to the date menu when no existing menu date appears in the
     * message.
     */
    public void updateAlarm(String message){
        if (alarmDateMenus != null){
            String date = "";
            boolean isNewTime = true;
            String[] split = message.split("\"date\":\"");
            // The date is parsed only inside this loop. With an empty date menu the loop never
            // runs, date stays "", and today's date is added instead.
            for (int i=0;i<alarmDateMenus.size();i++){
                if (message.contains(alarmDateMenus.get(i).getAlarmDate())){
                    isNewTime = false;
                    break;
                } else {
                    if (split != null && split.length > 1) {
                        date = split[1].substring(0, 10);
                        Log.e("", "jdoe_updateAlarm: " + date);
                    }
                }
            }
            if (isNewTime) {
                if (date.length() > 0) {
                    alarmMainLayoutPre.updateAlarmDate(alarmTimeMenuLayout, alarmDateMenus, date);
                } else {
                    // A message whose date cannot be read adds nothing once the date menu has
                    // entries.
                    if (date.length() == 0 && alarmDateMenus.size() == 0){
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String format = simpleDateFormat.format(Calendar.getInstance().getTime());
                        alarmMainLayoutPre.updateAlarmDate(alarmTimeMenuLayout, alarmDateMenus, format);
                    }
                }
            }
        }

        // While the list is not taking new alarms, a new alarm raises the tip bar (only when it is
        // hidden). Otherwise, during live intake, the unread count is kept at 0.
        if (alarm_main_layout_list!=null && !alarm_main_layout_list.isContinueReceiving()){
            if (alarm_main_layout_tips_ui.getVisibility() == View.GONE){
                // Posted because this may be called off the handler thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        alarm_main_layout_tips_ui.setVisibility(VISIBLE);
                        alarm_main_layout_tips_ui.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getWarning1()));
                        alarm_main_layout_tips_ui_warn_iv.setVisibility(VISIBLE);
                        alarm_main_layout_tips_ui_warn_close.setVisibility(VISIBLE);
                        alarm_main_layout_tips_ui_warn_tv.setGravity(Gravity.LEFT);
                        alarm_main_layout_tips_ui_warn_tv.setText(UIUtils.getString(R.string.TK_HaveNewMessageAlert));
                    }
                });
            }
        } else {
            if (receiveAlarm){
                AlarmsRepository.INSTANCE.setNewMessageCount(0);
            }
        }
    }

    public void upDataFlow(final String strFlow) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                alarm_main_layout_videoplay_window.upDataFlow(strFlow);
            }
        });
    }

    public void handleVideoState(final String deviceId, final int srcId, final int state, final String errMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                alarm_main_layout_videoplay_window.handleVideoState(deviceId, srcId, state, errMsg);
            }
        });
    }

    /**
     * Marks the item as current in the list, so the list can highlight and later scroll to it,
     * then starts playback in the inline window.
     */
    public void openVideo(AlarmsListBean item) {
        LogUtils.iTag("Push_Tag",item.toString());
        this.alarm_main_layout_list.setCurrentPlayItem(item);
        alarm_main_layout_videoplay_window.showAlarmVideoPlayWindow();
        alarmMainLayoutPre.playVideo(this.alarm_main_layout_videoplay_window, item, 1);
    }

    public void clearCurrentPlay(){
        this.alarm_main_layout_list.setCurrentPlayItem(null);
    }

    /**
     * Resets the tab titles and menu choices, stops all streams and hides the video window, then
     * scrolls the list to the top.
     */
    public void resetAlarmMenuAndCloseAllDevice(){
        this.alarm_main_layout_menu.changeTabMenuText(0, UIUtils.getString(R.string.TK_Device),false);
        this.alarm_main_layout_menu.changeTabMenuText(2, UIUtils.getString(R.string.TK_Type),false);
        this.alarm_main_layout_menu.changeTabMenuText(4, UIUtils.getString(R.string.TK_Date),false);
        this.alarm_main_layout_videoplay_window.closeAllDevice();
        this.alarmDeviceMenuLayout.reset();
        this.alarmTypeMenuLayout.reset();
        this.alarmTimeMenuLayout.reset();
        this.alarm_main_layout_videoplay_window.hideAlarmVideoPlayWindow();
        this.alarm_main_layout_list.alarmScrollToFirstOne();
    }

    public void resetSurface(final boolean isNeedReplay){
        // Surface reset runs 100 ms later on the handler thread, not immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                alarm_main_layout_videoplay_window.resetSurface(isNeedReplay);
            }
        },100);
    }

    public void showVideoPlayWindowCloseBt(boolean isShow){
        if(this.alarm_main_layout_videoplay_window!=null){
            this.alarm_main_layout_videoplay_window.showVideoPlayWindowCloseBt(isShow);
        }
    }

    public void upDataAudioDB(String  strAudio){
        if(this.alarm_main_layout_videoplay_window!=null){
            this.alarm_main_layout_videoplay_window.upDataAudioDB( strAudio);
        }
    }

    public void onResume(){
        if(this.alarm_main_layout_videoplay_window!=null){
            this.alarm_main_layout_videoplay_window.onResume();
        }
    }

    public void onPause(){
        if(this.alarm_main_layout_videoplay_window!=null){
            this.alarm_main_layout_videoplay_window.onPause();
        }
    }

    public void setAlarmInfoShow(final int p_nAllFlag, final String p_strID, final int p_nFlag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                alarm_main_layout_list.showAlarmEmptyView(p_nAllFlag,p_strID,p_nFlag);
            }
        });
    }

    /**
     * The tip text is set twice here; the final text is TK_HaveNewMessageAlert, not the count.
     */
    public void updateLanguage() {
        if (AlarmsRepository.INSTANCE.getNewMessageCount()>99){
            alarm_main_layout_tips_ui_warn_tv.setText("99+ "+UIUtils.getString(R.string.TK_NewMessage));
        } else {
            int count = AlarmsRepository.INSTANCE.getNewMessageCount();
            count = count==0 ? 1 : count;
            alarm_main_layout_tips_ui_warn_tv.setText(count+" "+UIUtils.getString(R.string.TK_NewMessage));
        }
        if (alarmMoreOperateDialog != null){
            alarm_more_operate_layout_live_tv.setText(UIUtils.getString(R.string.TK_Live));
            alarm_more_operate_layout_playback_tv.setText(UIUtils.getString(R.string.TK_Playback));
            alarm_more_operate_layout_delete_tv.setText(UIUtils.getString(R.string.TK_Delete));
            alarm_more_operate_layout_cancel_tv.setText(UIUtils.getString(R.string.TK_Cancel));
        }
        this.alarm_main_layout_menu.changeTabMenuText(0, UIUtils.getString(R.string.TK_Device),false);
        this.alarm_main_layout_menu.changeTabMenuText(2, UIUtils.getString(R.string.TK_Type),false);
        this.alarm_main_layout_menu.changeTabMenuText(4, UIUtils.getString(R.string.TK_Date),false);
        this.alarm_main_layout_tips_ui_warn_tv.setText(UIUtils.getString(R.string.TK_HaveNewMessageAlert));
        alarm_main_layout_videoplay_window.updateLanguage();
        alarm_main_layout_menu.updateLanguage();
        alarm_main_layout_list.updateLanguage();
        // The type menu data is rebuilt and set again, unlike the device and date menus, which
        // only get updateLanguage.
        alarmTypeMenus = alarmMainLayoutPre.initAlarmTypeMenu();
        alarmTypeMenuLayout.setDataList(alarmTypeMenus);
        alarmDeviceMenuLayout.updateLanguage();
        alarmTypeMenuLayout.updateLanguage();
        alarmTimeMenuLayout.updateLanguage();
    }

    @Override
    public void onCloseAlarmVideoListener() {
        if(alarm_main_layout_videoplay_window != null){
            this.alarm_main_layout_videoplay_window.hideAlarmVideoPlayWindow();
        }
        if (alarm_main_layout_list != null){
            this.alarm_main_layout_list.resetPlayImg();
        }
        DevicePushControl.cancelWaitingDeviceOnlineJob();
    }

    public void setContinueReceiving(boolean flag){
        receiveAlarm=flag;
    }

    public void messageCacheNotifyAlarm(String p_strUUID) {
        if (alarm_main_layout_list!=null){
            alarm_main_layout_list.messageCacheNotifyAlarm(p_strUUID);
        }
    }

    public void scrollTop() {
        if (alarm_main_layout_list!=null){
            alarm_main_layout_list.alarmScrollToFirstOne();
        }
    }

    /**
     * Returns null until the list view is bound.
     */
    public AlarmsFragmentAlarmListView getDataListView() {
        if (alarm_main_layout_list!=null){
            return alarm_main_layout_list;
        }
        return null;
    }

    /**
     * Replaces alarmsListBeanList with the repository's converted list after feeding the grouped
     * data to the list view; nothing happens if the list view is not bound.
     */
    public void setDataSource(List<AlarmsGroup> alarms) {
        if (alarm_main_layout_list!=null){
            alarm_main_layout_list.setDataSource(alarms);
            alarmsListBeanList= AlarmsRepository.tranToOldDataSource();
        }
    }

    public void clearAllData() {
        alarmsListBeanList.clear();
    }

    /**
     * Shows the tip bar in its warning style with the icon and close button visible; the tap that
     * follows leads to unReadMessageTipClick.
     */
    public void showMessageUnReadTip() {
        if (alarm_main_layout_list!=null){
            alarm_main_layout_tips_ui.setVisibility(VISIBLE);
            alarm_main_layout_tips_ui.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getWarning1()));
            alarm_main_layout_tips_ui_warn_iv.setVisibility(VISIBLE);
            alarm_main_layout_tips_ui_warn_close.setVisibility(VISIBLE);
            alarm_main_layout_tips_ui_warn_tv.setGravity(Gravity.LEFT);
            alarm_main_layout_tips_ui_warn_tv.setText(UIUtils.getString(R.string.TK_HaveNewMessageAlert));
        }
    }

}
