/*
 * Hosts a two-page ViewPager with a tab strip, page 0 for live video and page 1 for playback,
 * whose fragments FragmentFactory builds from the live and playback device lists that
 * MainActivityPre.registerInfo fills during onCreate. Lifecycle callbacks, tab changes and clicks
 * are passed on to the MainActivityPre presenter along with the adapter, and the activity tracks
 * the shown page in mPosition. The MainActivityInterface callbacks registerInfo and
 * hasNotchInScreen supply the start page, the screen bounds for dragging the floating overlays and
 * the top offset of an alarm popup. A two-second CountDownTimer closes that popup.
 */
package com.pribetra.sunview.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.ActivityManager.MainActivityManager;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.bean.FLAG;
import com.pribetra.sunview.bean.MessageEvent;
import com.pribetra.sunview.factory.FragmentFactory;
import com.pribetra.sunview.fragment.LiveFragment;
import com.pribetra.sunview.fragment.PlaybackFragment;
import com.pribetra.sunview.mvp.presenter.MainActivityPre;
import com.pribetra.sunview.mvp.view.MainActivityInterface;
import com.pribetra.sunview.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PagerSlidingTabStrip.OnTitleClickListener, MainActivityInterface {

    private String mTitles[];
    private MyFragmentStatePagerAdapter adapter;
    @BindView(R.id.m_tv_layout)
    RelativeLayout m_tv_layout;
    @BindView(R.id.audio_info_mic)
    ImageView audio_info_mic;
    @BindView(R.id.m_tv)
    TextView m_tv;
    @BindView(R.id.live_back)
    ImageView live_back;
    @BindView(R.id.pagerSliding)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private ImageView alarm_cansle;
    private PopupWindow mPopupWindow;
    private MainActivityPre mainActivityPre;
    private List<DeviceInfo> deviceInfoList;
    private List<DeviceInfo> liveDeviceInfoList = new ArrayList<DeviceInfo>();
    private List<DeviceInfo> playbackDeviceInfoList = new ArrayList<DeviceInfo>();
    private View objPopupView;
    private TextView device_alarm_info;
    private TextView alarm_type;
    private ImageView nav_list;
    /**
     * True while a new alarm popup may be shown; showPAopuwindow clears it, and the cancel button
     * or the timer sets it again, so alarms that arrive while the popup is up are dropped.
     */
    private boolean isShowPopuwindow = true;
    /**
     * Shown page, 0 live or 1 playback; onPageSelected, title clicks, initData and registerInfo
     * all write it, and it picks which stream restarts and which list nav_list opens.
     */
    private int mPosition = 0;
    private int mPSaveosition = 0;
    @BindView(R.id.tab_slid)
    RelativeLayout tab_slid;
    private boolean alarmPBVideo = false;
    private int saveDisplayCutoutLength = 0;
    /**
     * Vertical offset passed to showAtLocation so the alarm popup sits below a display cutout.
     */
    private int displayCutoutLength = 0;
    private String alarmPBVideoTime;
    private boolean isPlayBack = false;
    private boolean isShowCloudLocalUI = false;
    boolean videoFlowShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        try {
            MultiLanguageUtil.init(MyApplication.getContext());
            int languagePosition = MultiLanguageUtil.getInstance().getLanguageType();
            MultiLanguageUtil.getInstance().updateLanguage(languagePosition);
        } catch (Exception e) {

        }
        // The presenter must exist before registerInfo, and registerInfo must fill the two device
        // lists before initData builds the adapter, whose fragments are made from those lists.
        // initView must run before initViewListener, because alarm_cansle and nav_list are only
        // assigned in initView.
        mainActivityPre = new MainActivityPre(this, this);
        deviceInfoList = mainActivityPre.registerInfo(this, liveDeviceInfoList, playbackDeviceInfoList);
        initView();
        initViewListener();
        initData();
    }

    /**
     * Bounds the dragged overlays are kept inside; registerInfo sets them, and the m_tv_layout
     * touch listener swaps them to match the orientation.
     */
    private int with;
    private int height;

    /**
     * Drags the view inside the screen bounds and snaps it to the nearest side edge on release.
     */
    private boolean viewOnTouch(View v, MotionEvent event) {
        // Event coordinates are relative to the view, so during a move the gap from the grab point
        // recorded on ACTION_DOWN is the distance to shift. Example: with=1080, view width 200,
        // viewX 900, moveX 50 gives 1150 > 1080, so x is clamped to 880.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downViewX = v.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX() - downX;
                moveY = event.getY() - downY;
                viewX = v.getX();
                viewY = v.getY();

                int wz = v.getHeight();
                int wh = v.getWidth();

                if (viewX + moveX + wh > with) {
                    v.setX(with - wh);
                } else if (viewX + moveX <= 0) {
                    v.setX(0);
                } else {
                    v.setX(viewX + moveX);
                }

                if (viewY + moveY + wz > height) {
                    v.setY(height - wz);
                } else if (viewY + moveY <= 0) {
                    v.setY(0);
                } else {
                    v.setY(viewY + moveY);
                }
                return true;
            // Snaps to the nearer side: with 1080 the border is 540 (integer division), so a view
            // released at x=600 goes to 1080-200=880, and one at x=300 goes to 0.
            case MotionEvent.ACTION_UP:
                float x = v.getX();
                float boder = with / 2;
                if (v.getX() > boder) {
                    v.setX(with - v.getWidth());
                } else
                    v.setX(0);
                // x is read before the snap, so the result is true only when the drag itself moved
                // the view from where it stood at ACTION_DOWN.
                return downViewX != x;
        }
        return false;
    }

    private float downX;
    private float downY;
    private float downViewX;
    float viewX;
    float moveX;
    float viewY;
    float moveY;

    @Override
    public void hasNotchInScreen(int length) {
        saveDisplayCutoutLength = length;
        displayCutoutLength = saveDisplayCutoutLength;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The presenter reports whether the traffic overlay should show; this only hides
            // m_tv_layout and never makes it visible again.
            videoFlowShow = mainActivityPre.onResume(adapter, alarmPBVideo, isPlayBack, alarmPBVideoTime);
            if (!videoFlowShow) {
                m_tv_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                mainActivityPre.onWindowFocusChanged(this, adapter);

            } catch (Exception e) {
            }
        }
    }

    private void initViewListener() {
        // Phones are locked to portrait, while tablets may rotate, which is why the drag bounds
        // can need swapping.
        if (!UIUtils.isTablet(this))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        live_back.setOnClickListener(this);
        alarm_cansle.setOnClickListener(this);
        nav_list.setOnClickListener(this);
        m_tv_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // keep with/height in line with the current orientation
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (with > height) {
                        int temp = with;
                        with = height;
                        height = temp;
                    }
                } else {
                    if (with < height) {
                        int temp = height;
                        height = with;
                        with = temp;
                    }
                }
                return viewOnTouch(m_tv_layout, event);
            }
        });
        audio_info_mic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewOnTouch(audio_info_mic, event);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("linrendi", "linrendi_onPageScrollStateChanged: state = " + state);
                // 0 is ViewPager.SCROLL_STATE_IDLE. The stream restarted follows mPosition, which
                // onPageSelected keeps in line with the page shown.
                if (state == 0) {
                    if (mPosition == 0) {
                        mainActivityPre.startLive(adapter);
                    } else if (mPosition == 1) {
                        mainActivityPre.startPlayBack(adapter);
                    }
                }
            }
        });

    }

    /**
     * The alarm views live in a separately inflated layout, so they are looked up on objPopupView
     * and not bound with the activity's views.
     */
    private void initView() {
        objPopupView = LayoutInflater.from(this).inflate(R.layout.alarm_popuwindow, null);
        alarm_cansle = (ImageView) objPopupView.findViewById(R.id.alarm_cansle);
        nav_list = (ImageView) findViewById(R.id.nav_list);
        nav_list.setVisibility(View.VISIBLE);
        device_alarm_info = (TextView) objPopupView.findViewById(R.id.device_alarm_info);
        alarm_type = (TextView) objPopupView.findViewById(R.id.alarm_type);
    }

    private void initData() {
        mTitles = UIUtils.getStrings(R.array.titles);
        adapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabs.setViewPager(mViewPager);
        // An alarm playback or a plain playback request starts on page 1 instead of live.
        if (alarmPBVideo || isPlayBack) {
            mViewPager.setCurrentItem(1);
            mTabs.setCurPosition(1);
            mTabs.notifyDataSetChanged();
            mPosition = 1;
        }
        mTabs.setOnTitleClickListener(this);
    }

    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.live_back:
                    mainBack();
                    break;
                case R.id.alarm_cansle:
                    isShowPopuwindow = true;
                    mPopupWindow.dismiss();
                    break;
                case R.id.nav_list:
                    // The presenter's playBack flag is false only on the live page.
                    if (mPosition == 0) mainActivityPre.goToPreViewList(this, deviceInfoList, false, adapter);
                    else mainActivityPre.goToPreViewList(this, deviceInfoList, true, adapter);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Both streams are closed before finish so neither keeps playing after the activity goes.
     */
    public void mainBack() {
        mainActivityPre.closeLiveVedio(adapter);
        mainActivityPre.closePlaybackVedio(adapter);
        finish();
    }

    /**
     * Clicking the tab already shown does nothing; otherwise the page and the tab marker move and
     * the matching stream is started before mPosition is updated.
     */
    public void setTitleClick(int position) {
        try {
            if (mPosition == position) return;
            if (position == 0) {
                mViewPager.setCurrentItem(0);
                mTabs.setCurPosition(0);
                mainActivityPre.startLive(adapter);
            } else if (position == 1) {
                mViewPager.setCurrentItem(1);
                mTabs.setCurPosition(1);
                mainActivityPre.startPlayBack(adapter);
            }

            mPosition = position;
            mTabs.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    public void registerInfo(boolean alarmPBVideo, boolean isPlayBack, String alarmPBVideoTime, int width, int height) {
        this.alarmPBVideo = alarmPBVideo;
        this.isPlayBack = isPlayBack;
        this.alarmPBVideoTime = alarmPBVideoTime;
        this.with = width;
        this.height = height;
        if (alarmPBVideo || isPlayBack)
            mPosition = 1;
    }

    public void goToPreViewList(boolean playBack) {
        try {
            mainActivityPre.goToPreViewList(this, deviceInfoList, playBack, adapter);
        } catch (Exception e) {

        }
    }

    public void closePlaybackVedio() {
        try {
            // Unlike mainBack, this also closes every device through the presenter.
            mainActivityPre.closePlaybackVedio(adapter);
            mainActivityPre.closeAllDevice();
        } catch (Exception e) {

        }
    }

    /**
     * True hides the tab bar, false shows it.
     */
    public void hideTabSlid(boolean flag) {
        if (flag) {
            tab_slid.setVisibility(View.GONE);
        } else {
            tab_slid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainActivityPre.onPause(this, adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainActivityPre.onDestroy(this);
        // Empties the device lists the fragments were built from once the activity is torn down.
        liveDeviceInfoList.clear();
        playbackDeviceInfoList.clear();
        deviceInfoList.clear();
    }

    /**
     * Shows the alarm popup at the top of the screen; it is dismissed again by the timer.
     *
     * @param nickName
     * @param alarmType
     * @param channel
     */
    public void showPAopuwindow(String nickName, String alarmType, String channel) {
        // The popup is built and shown on the UI thread, so callers on other threads may use this.
        // It is created once with the shorter display side minus 100 px as width and 60 dp as
        // height.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow == null) {
                    Display display = getWindowManager().getDefaultDisplay();
                    int width = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
                    mPopupWindow = new PopupWindow(objPopupView, width - 100, UIUtils.dip2px(60), true);
                    mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.setClippingEnabled(false);
                    ColorDrawable dw = new ColorDrawable(0xDDFFFFFF);
                    mPopupWindow.setBackgroundDrawable(dw);
                    mPopupWindow.update();
                }
                if (isShowPopuwindow) {
                    alarm_type.setText(alarmType);
                    // channel must not be null. With nickName "Door" and channel "2" the text
                    // becomes "Door (" + the TK_Channel string + ":2)", and an empty channel shows
                    // only the nickname.
                    if (channel.length() > 0) {
                        String alarmPushInfo = nickName + " (" + UIUtils.getString(R.string.TK_Channel) + ":" + channel + ")";
                        device_alarm_info.setText(alarmPushInfo);
                    } else {
                        device_alarm_info.setText(nickName);
                    }
                    try {
                        if (MainActivity.this != null) {
                            // The popup is anchored to tab_slid's window at the top, offset by the
                            // cutout length, and the timer then schedules its dismissal.
                            mPopupWindow.showAtLocation(tab_slid, Gravity.TOP, 0, displayCutoutLength);
                            timer.start();
                        }
                    } catch (Exception e) {
                    }
                    isShowPopuwindow = false;
                }
            }
        });
    }

    /**
     * Runs for 2000 ms with ticks every 10 ms that are ignored; only onFinish acts.
     */
    CountDownTimer timer = new CountDownTimer(2000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            try {
                mPopupWindow.dismiss();
                isShowPopuwindow = true;
                // After dismissing, each page fragment in landscape (mIsLand) has its bottom UI
                // hidden again; fragments are fetched through adapter.getItem, which calls
                // FragmentFactory.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (i == 0) {
                        LiveFragment fragment = (LiveFragment) adapter.getItem(0);
                        if (fragment.mIsLand) {
                            fragment.hideBottomUIMenu();
                        }
                    } else if (i == 1) {
                        PlaybackFragment fragment = (PlaybackFragment) adapter.getItem(1);
                        if (fragment.mIsLand) {
                            fragment.hideBottomUIMenu();
                        }
                    }
                }
            } catch (Exception e) {

            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getFLAG() == FLAG.OPEN_VIDEO) {

        } else if (event.getFLAG() == FLAG.REMOVE_CHANNEL) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(View event) {
        if (event != null) {
            setResult(12);
        }
    }

    public MyFragmentStatePagerAdapter getAdapter() {
        return adapter;
    }

    public void upDataFlow(String flow) {
        // Forwards to the first MainActivity held by MainActivityManager rather than to this
        // instance, and does nothing when that list is empty. ptzPersetCallBack and
        // playNextOnePlayBackVideo route the same way.
        ArrayList<MainActivity> activityArrayList = MainActivityManager.getInstance().getMainActivityList();
        if (activityArrayList.size() > 0) {
            try {
                MainActivity activity = activityArrayList.get(0);
                activity.mainActivityPre.upDataFlow(activity, flow);
            } catch (Exception e) {
            }
        }
    }

    public void upDataAudioDB(String db) {
        // mainActivityPre is only set in onCreate, so calls arriving earlier are skipped.
        if (mainActivityPre != null) {
            mainActivityPre.upDataAudioDB(db);
        }
    }

    public TextView getTextView() {
        return m_tv;
    }

    public ImageView getAudio_info_mic() {
        return audio_info_mic;
    }

    public void ptzPersetCallBack(int ucode, String data) {
        try {
            ArrayList<MainActivity> activityArrayList = MainActivityManager.getInstance().getMainActivityList();
            if (activityArrayList.size() > 0) {
                MainActivity activity = activityArrayList.get(0);
                activity.mainActivityPre.ptzPersetCallBack(ucode, data);
            }
        } catch (Exception e) {

        }
    }

    public void playNextOnePlayBackVideo(String ucode) {
        ArrayList<MainActivity> activityArrayList = MainActivityManager.getInstance().getMainActivityList();
        if (activityArrayList.size() > 0) {
            MainActivity activity = activityArrayList.get(0);
            activity.mainActivityPre.playNextOnePlayBackVideo(ucode);
        }
    }

    @Override
    public void onTitleClick(int position) {
        try {
            if (mPosition == position) return;
        } catch (Exception e) {
            Log.e("linrendi", "linrendi_onTitleClick: e = " + e.toString());
        }
        mPosition = position;
    }

    @Override
    public void onTitleClickShowCloud(boolean isShowCloud) {
        // Page 1 always holds the PlaybackFragment, so its local and cloud layouts switch here.
        PlaybackFragment fragment = (PlaybackFragment) adapter.getItem(1);
        fragment.ChangeLocalAndCloudLayout(isShowCloud);
    }

    public void changeTipType() {
        // Puts the tab strip back into the state where the cloud and local choice is not shown.
        isShowCloudLocalUI = false;
        mTabs.setIsShowCloudAndLocal(isShowCloudLocalUI);
    }

    public int getPosition() {
        return mPosition;
    }

    public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createFragment(position, liveDeviceInfoList, playbackDeviceInfoList);
        }

        @Override
        public int getCount() {
            // Returns 0 until initData has loaded the titles, so the pager has no pages before
            // then.
            return mTitles != null ? mTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
