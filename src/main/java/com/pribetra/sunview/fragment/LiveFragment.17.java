package com.pribetra.sunview.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.pribetra.sunview.bean.DeviceInfo;
import com.pribetra.sunview.manager.PribetraSensorManager;
import com.pribetra.sunview.mvp.presenter.LiveFragmentPre;
import com.pribetra.sunview.mvp.view.LiveFragmentInterface;
import com.pribetra.sunview.utils.PermissionUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.MarqueeMustView;
import com.pribetra.sunview.view.MultiLineRadioGroup;
import com.pribetra.sunview.view.VideoPlayWindow;
import java.util.List;

/**
 * Live view screen that lays out a grid of VideoPlayWindow children in mDraggableGridViewPager,
 * keeps the portrait and landscape toolbars showing the same state, and saves the chosen split
 * count so it outlasts the fragment.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface
        , ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        PribetraSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener, AlarmIOdAdapter.AlarmIOListener,
        FullAlarmIOdAdapter.AlarmIOListener, WhiteLightChannelAdapter.WhiteLightChannelListener, WhiteLightFullChannelAdapter.WhiteLightChannelListener {

    private TextView live_pager_num;
    private TextView live_full_pager_num;
    private LinearLayout ll_bottom_view;

    private ImageView live_play_stop;
    private ImageView live_full_play_stop;

    private ImageView live_audio_open;
    private ImageView live_full_audio_open;

    private ImageView live_device_intercom;
    private ImageView live_full_device_intercom;

    private ImageView live_record;
    private ImageView live_full_record;

    private ImageView live_full_screen;

    public ImageView live_stream;
    private ImageView live_full_stream;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    /**
     * Index of the selected child in mDraggableGridViewPager.
     */
    private int selecteWindow;
    private Toast toast;

    /**
     * Static, so it is shared by every instance of this fragment.
     */
    public static List<DeviceInfo> deviceInfoList;

    private LiveFragmentPre mLiveFragmentPre;
    private Handler mHandler;

    private boolean isAudioOpen;
    private boolean isRecord;

    private PermissionUtils.PermissionGrant mPermissionGrant;

    public boolean mIsLand;

    /**
     * A value of -1 is read as page 0 wherever this field is used.
     */
    private int mCurrentPager;

    /**
     * 分屏数：1、4、6、8、9、16
     */
    private int mScreenMode = 1;
    /**
     * The split count in use before the last real change.
     */
    private int mLastScreenMode;
    /**
     * Static copy of mScreenMode, updated after every check change. It is not reset in onDestroy.
     */
    public static int saveScreenMode = 1;

    public DraggableGridViewPager mDraggableGridViewPager;
    private boolean isDoubleClick;
    private boolean isInBackground;

    private List<MarqueeMustView> tvList;
    boolean m_bNu;

    private boolean isOpenIntercom;

    private boolean isOpenFish;
    private boolean isShowPanorama;

    /**
     * 鱼眼控件
     */
    private LinearLayout live_full_fishmode;
    private LinearLayout live_full_fishmode_h_dialog1;
    private LinearLayout live_full_fishmode_h_dialog2;
    private boolean isFisheyeOne;
    private boolean isFisheyeTwo;

    /**
     * 全景模式子菜单
     */
    private MultiLineRadioGroup live_full_panorama_mode_layout;  //横屏子菜单
    private MultiLineRadioGroup live_panorama_mode_layout;   //竖屏子菜单
    CountDownTimer timer;
    CountDownTimer click_timer;
    private boolean isptzOpen;
    private LinearLayout live_alarm_group;

    private void openAudio() {
        // If intercom is open, intercom() is called first, before audio is opened from here.
        if (isOpenIntercom) {
            intercom();
        }
        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_on));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_on));
        // isAudioOpen is set only after the presenter call, so an exception there leaves it false.
        mLiveFragmentPre.openAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = true;
    }

    private void clossAudio() {
        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_off));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_audio_off));
        mLiveFragmentPre.closeAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A check change that arrives during a double click is dropped here. That path also skips
        // the flag reset below.
        if (isDoubleClick ) {
            return;
        }
        if (!m_bNu) {
            return;
        }
        // If no window is selected, nothing changes and nothing is saved.
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (playWindow == null) {
            return;
        }
        if (playWindow.getVideoStatus() == 13) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        }
        switch (i) {
            case R.id.live_onescreen://画面切换单分屏
                if (mScreenMode == 1) {
                    break;
                }

                // mLastScreenMode only moves when the mode really changes, because picking the
                // current mode breaks out first.
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_1));
                break;
            case R.id.live_fourscreen://画面切换四分屏
                if (mScreenMode == 4) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
                break;
            case R.id.live_sixscreen:
                if (mScreenMode == 6) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 6;
                // Six windows are laid out as a 3 by 2 grid.
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 2, selecteWindow);
                break;
            case R.id.live_ninescreen://画面切换九分屏
                if (mScreenMode == 9) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                break;
            case R.id.live_eightscreen:
                if (mScreenMode == 8) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 8;
                // Eight windows use the same 3x3 grid as nine.
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                break;
            case R.id.live_sixteenscreen://画面切换十六分屏
                if (mScreenMode == 16) {
                    break;
                }

                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);

                break;
            case R.id.live_panorama_mode_view5:
                // Gravity and VR are both switched off before a fixed expansion mode is applied.
                // Each portrait case then checks the matching landscape button so the two menus
                // agree.
                closeVRAndGravity(playWindow);
                setPanoramicMode(0, true);
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view5);
                break;
            case R.id.live_full_panorama_mode_view5:
                // Both countdowns are cancelled and only timer is restarted, so its delay runs
                // from this tap.
                click_timer.cancel();
                timer.cancel();
                closeVRAndGravity(playWindow);
                setPanoramicMode(0, true);
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view5);

                break;
            case R.id.live_panorama_mode_view4:
                closeVRAndGravity(playWindow);
                setPanoramicMode(12, true);
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view4);
                break;
            case R.id.live_full_panorama_mode_view4://全景四画面展开
                click_timer.cancel();
                timer.cancel();
                closeVRAndGravity(playWindow);
                setPanoramicMode(12, true);
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view4);
                break;
            case R.id.live_panorama_mode_view2:
                closeVRAndGravity(playWindow);
                setPanoramicMode(11, true);
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view2);
                break;
            case R.id.live_full_panorama_mode_view2://全景二画面展开
                click_timer.cancel();
                timer.cancel();
                closeVRAndGravity(playWindow);
                setPanoramicMode(11, true);
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view2);

                break;
            case R.id.live_panorama_mode_view1:
                closeVRAndGravity(playWindow);
                setPanoramicMode(10, true); //单画面展开
                Log.e("ContentValues", "onCheckedChanged: 1");
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view1);
                break;
            case R.id.live_full_panorama_mode_view1:
                click_timer.cancel();
                timer.cancel();
                closeVRAndGravity(playWindow);
                setPanoramicMode(10, true); //单画面展开
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view1);
                Log.e("ContentValues", "onCheckedChanged: 2");

                break;
            case R.id.live_panorama_mode_view_gravity:
                // Registering this fragment as the PanoramicPlay listener routes sensor updates
                // back here.
                playWindow.handleRoateGravity(1);   //重力感应
                PribetraSensorManager.getPribetraSensorManager().registerSensor(getActivity());
                PribetraSensorManager.getPribetraSensorManager().setPanoramicPlayListener(this);
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view_gravity);
                break;
            case R.id.live_full_panorama_mode_view_gravity:
                click_timer.cancel();
                timer.cancel();
                playWindow.handleRoateGravity(1);   //重力感应
                PribetraSensorManager.getPribetraSensorManager().registerSensor(getActivity());
                PribetraSensorManager.getPribetraSensorManager().setPanoramicPlayListener(this);
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view_gravity);

                break;
            case R.id.live_panorama_mode_view_vr:
                PribetraSensorManager.getPribetraSensorManager().registerSensor(getActivity());
                PribetraSensorManager.getPribetraSensorManager().setPanoramicPlayListener(this);
                // The VR case does not call closeVRAndGravity. It registers the sensor, expands
                // with mode 11, then turns VR on.
                setPanoramicMode(11, true); //展开画面
                playWindow.handleRoateVR(1);   //VR
                live_full_panorama_mode_layout.checkButtonChecked(R.id.live_full_panorama_mode_view_vr);
                break;
            case R.id.live_full_panorama_mode_view_vr:
                click_timer.cancel();
                timer.cancel();
                PribetraSensorManager.getPribetraSensorManager().registerSensor(getActivity());
                PribetraSensorManager.getPribetraSensorManager().setPanoramicPlayListener(this);
                setPanoramicMode(11, true); //展开画面
                playWindow.handleRoateVR(1);   //VR
                timer.start();
                live_panorama_mode_layout.checkButtonChecked(R.id.live_panorama_mode_view_vr);

                break;
            default:
                break;
        }
        isDoubleClick = false;
        // Runs for panorama choices too, so the unchanged split count is written again. commit()
        // writes synchronously, and the value is read back under the same file and key names.
        saveScreenMode = mScreenMode;
        SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", Context.MODE_PRIVATE).edit();
        editor.putInt("screenMode", mScreenMode);
        editor.commit();
    }

    private void closeVRAndGravity(VideoPlayWindow playWindow) {
        playWindow.handleRoateGravity(0);
        playWindow.handleRoateVR(0);
    }

    /**
     * 调用sdk控制全景模式
     *
     * @param type 全景模式：0、10、11、12
     */
    private void setPanoramicMode(int type, boolean isFullScreen) {
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (playWindow == null) {
            return;
        }
        if (playWindow.getVideoStatus() != 13) {
            return;
        }
        playWindow.setPanoramicMode(type, isFullScreen);
    }


    @Override
    public void Screen(int screen) {
        // 总页数向上取整
        int pageCount = (mAdapter.getCount() + mScreenMode - 1) / mScreenMode;
        live_pager_num.setText(screen + "/" + pageCount);
        live_full_pager_num.setText(screen + "/" + pageCount);
        int len = mAdapter.getCount();
        // The loop stops at the first missing child, so windows after a gap keep their old ids.
        for (int i = 0; i < len; i++) {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(i);
            if (playWindow == null) {
                return;
            }
            playWindow.setWindowId(i);
        }


    }

    @Override
    public void onDestroy() {
        // Each window is destroyed before the views are removed, because afterwards getChildAt no
        // longer returns them.
        for (int i = 0; i < mDraggableGridViewPager.getChildCount(); i++) {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(i);
            if (playWindow != null) {
                playWindow.onDestroy();
            }
        }
        mDraggableGridViewPager.removeAllViews();
        // Pending callbacks are cleared before mHandler is nulled, so queued messages cannot run
        // against a torn-down view.
        mHandler.removeCallbacksAndMessages(null);
        isInBackground = false;
        // The split count goes back to 1 here, but the static saveScreenMode and the saved
        // preference keep the last choice.
        mScreenMode = 1;
        selecteWindow = 0;
        tvList.clear();
        if (isptzOpen) {
            closePTZ();
        }
        mHandler = null;
        super.onDestroy();

    }

    @Override
    public void refreshRecordstatu(int wintodId) {
        // Stops the fragment-level recording and resets both record icons. It then also stops the
        // window's own recording if that is still running.
        if (isRecord) {
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            mLiveFragmentPre.stopRecord(mDraggableGridViewPager, mAdapter, wintodId);
            isRecord = false;
            mLiveFragmentPre.showRecordIcon(mDraggableGridViewPager, false, wintodId);
        }
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(wintodId);
        if (playWindow != null) {
            if (playWindow.getIsRecord()) {
                playWindow.stopRecord();
            }
        }
    }

    public void devicePlayList(boolean isLand) {
        // An exception from any step ends the method without notice, and the later steps are
        // skipped.
        try {
            if (mLiveFragmentPre != null) {
                // mCurrentPager of -1 is treated as page 0 everywhere in this method.
                mLiveFragmentPre.devicePlayList(deviceInfoList, mDraggableGridViewPager, mScreenMode, selecteWindow, mCurrentPager == -1 ? 0 : mCurrentPager, this, isLand);
            }
            // With no channels the label reads "1/0".
            if (mAdapter.getCount() == 0) {
                live_pager_num.setText("1/" + mAdapter.getCount());
                live_full_pager_num.setText("1/" + mAdapter.getCount());

            } else {
                // Page count is rounded up. For example, 10 channels in mode 4 give res 2 and
                // count 2, so the label reads "1/3". With 8 channels the label reads "1/2".
                int res = mAdapter.getCount() % mScreenMode;
                int count = mAdapter.getCount() / mScreenMode;
                if (res == 0) {
                    live_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + count);
                    live_full_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + count);

                } else {
                    live_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + (count + 1));
                    live_full_pager_num.setText((mCurrentPager == -1 ? 0 : mCurrentPager) + 1 + "/" + (count + 1));

                }
            }

            // Audio is closed before the surfaces are reset, so the audio icon does not stay on
            // after a reload.
            if (isAudioOpen) {
                clossAudio();
            }
            mLiveFragmentPre.resetSurface(mDraggableGridViewPager, mAdapter, mScreenMode, mCurrentPager == -1 ? 0 : mCurrentPager, selecteWindow);
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
        } catch (Exception e) {

        }

    }

    private void showToast(String toastStr) {
        try {
            // A single Toast is reused, so a new message replaces the text instead of queueing
            // behind the old one.
            if (toast != null) {
                toast.setText(toastStr);
            } else {
                toast = Toast.makeText(getActivity(), toastStr, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides the failure message. All results are still passed to
        // PermissionUtils.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), UIUtils.getString(R.string.TK_FailToOpenPermission), Toast.LENGTH_LONG).show();
        }
        //获取权限结果回调
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }


    @Override
    public void hideFishMode(int windowId) {
        // Acts only in landscape and only for the selected window. Fisheye mode also restores its
        // dialogs from the isFisheyeOne and isFisheyeTwo flags, while panorama only schedules the
        // menu hide again.
        if (mIsLand) {
            if (windowId == selecteWindow && isOpenFish) {
                delayedHideMenu();
                live_full_fishmode.setVisibility(View.VISIBLE);
                if (isFisheyeOne) {
                    live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
                } else {
                    live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                }
                if (isFisheyeTwo) {
                    live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
                } else {
                    live_full_fishmode_h_dialog2.setVisibility(View.GONE);
                }
            } else if (windowId == selecteWindow && isShowPanorama) {
                delayedHideMenu();
            }
        }
    }

    @Override
    public void openVideoSuccec(int wintodId) {
        // A full toolbar refresh happens only when the opened window is the selected one. For
        // other windows only the play/pause icon of the selected window is updated.
        if (selecteWindow == wintodId) {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (playWindow == null) {
                return;
            }
            if (playWindow.getVideoStatus() == 13) {
                if (!mIsLand) {

                    // In portrait with neither fisheye nor panorama showing, the bottom bar comes
                    // back and the PTZ, fisheye and panorama flags are cleared.
                    if (!isOpenFish && !isShowPanorama) {
                        ll_bottom_view.setVisibility(View.VISIBLE);
                        isptzOpen = false;
                        isOpenFish = false;
                        isShowPanorama = false;
                        mDraggableGridViewPager.isOpenPanorama = false;
                    }

                    live_alarm_group.setVisibility(View.GONE);
                }
                if (playWindow.getVideoStatus() == 13) {
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
                } else {
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
                }
                // Quality 2 shows the SD icon; any other value shows HD.
                if (playWindow.getQuality() == 2) {
                    live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sd));
                    live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_sd));
                } else {
                    live_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_hd));
                    live_full_stream.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_hd));
                }

                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_mic_off));
                changPtzIntercomBtState(playWindow);
            }
        } else {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (playWindow.getVideoStatus() == 13) {
                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_pause));
            } else {
                live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_dark_play));
            }
        }

    }


}
