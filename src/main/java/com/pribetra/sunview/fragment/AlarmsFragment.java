/*
 * Shows the alarm screen, made of a top bar and a main alarm layout that ButterKnife binds from
 * the inflated root. onCreateView builds the presenter, binds the views, applies colours and
 * system-bar insets, then registers LiveData observers on AlarmsRepository and DevicePushControl.
 * Those observers push alarm groups, the alarm to play, scroll targets and the no-more-data flag
 * into the main layout's list. Many public methods forward a call to the main layout after a null
 * check, and the top bar's search, setting and delete callbacks cancel DevicePushControl's
 * waiting-device-online job before acting. removeAlarmMainLayout and addAlarmMainLayout detach and
 * reattach the main layout from this fragment's root.
 */
package com.pribetra.sunview.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.pribetra.sunview.R;
import com.pribetra.sunview.alarms.AlarmsGroup;
import com.pribetra.sunview.alarms.AlarmsRepository;
import com.pribetra.sunview.alarms.ID07Alarms;
import com.pribetra.sunview.bean.home.AlarmsListBean;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.presenter.AlarmsFragmentPre;
import com.pribetra.sunview.mvp.view.AlarmsFragmentInterface;
import com.pribetra.sunview.mvp.view.OnAlarmsListener;
import com.pribetra.sunview.push.DevicePushControl;
import com.pribetra.sunview.utils.AppTypeUtils;
import com.pribetra.sunview.view.alarms.AlarmMainLayout;
import com.pribetra.sunview.view.alarms.AlarmsFragmentTopAppBar;

import java.util.List;

/**
 * Implements AlarmsFragmentInterface so the presenter can call back into it, and OnAlarmsListener
 * so the top bar can report its button actions.
 */
public class AlarmsFragment extends Fragment implements AlarmsFragmentInterface, OnAlarmsListener {
    @BindView(R.id.fragment_alarm_main_layout)
    AlarmMainLayout fragment_alarm_main_layout;
    @BindView(R.id.fragment_alarm_top_bar)
    AlarmsFragmentTopAppBar fragment_alarm_top_bar;
    private AlarmsFragmentPre alarmsFragmentPre;
    private LinearLayout fragment_alarms;
    /**
     * Created lazily by getInstant and never cleared in this class, so every later getInstant call
     * returns this same fragment.
     */
    private static AlarmsFragment alarmsFragment;

    public static AlarmsFragment getInstant() {
        if (null == alarmsFragment) {
            alarmsFragment = new AlarmsFragment();
        }
        return alarmsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter exists only after the first onCreateView, which is why setUnreadToRead
        // checks it for null.
        alarmsFragmentPre = new AlarmsFragmentPre(getContext(), this);
        fragment_alarms = (LinearLayout) inflater.inflate(R.layout.fragment_alarms, container, false);
        // Binding must come before initViewListener and the BR16 branch, since both read the bound
        // top bar and main layout.
        ButterKnife.bind(this, fragment_alarms);
        // Color.parseColor throws IllegalArgumentException if the content colour string from
        // ColorManager is not a format it recognises.
        fragment_alarms.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        initViewListener();

        // On BR16 the top bar grows to cover the status bar. For example, a 63px status bar plus
        // dp_44 resolving to 132px gives a 195px bar.
        if (AppTypeUtils.isBR16()) {
            ViewGroup.LayoutParams layoutParams = fragment_alarm_top_bar.getLayoutParams();

            layoutParams.height = ImmersionBar.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.dp_44);
            fragment_alarm_top_bar.setLayoutParams(layoutParams);

            fragment_alarm_top_bar.setBackgroundColor(getResources().getColor(R.color.br16_status_bar_color));

            fragment_alarm_top_bar.ttf_alarms_data_search_tv.setTextColor(Color.WHITE);
            fragment_alarm_top_bar.ttv_alarm_setting.setTextColor(Color.WHITE);
            // INVISIBLE keeps the title's space in the bar while the centre icon is shown in its
            // place.
            fragment_alarm_top_bar.tv_main_alarms_titles.setVisibility(View.INVISIBLE);

            fragment_alarm_top_bar.iv_alarm_toolbar_mid_icon.setImageResource(AppTypeUtils.getMindIcon());
            fragment_alarm_top_bar.iv_alarm_toolbar_mid_icon.setVisibility(View.VISIBLE);

            setTitleBarMarginTop(fragment_alarm_top_bar);

        } else {
            // Outside BR16, the whole root gets the inset padding instead of just the top bar.
            setTitleBarMarginTop(fragment_alarms);
        }

        return fragment_alarms;
    }


    /**
     * Pads the view's left, top and right by the system-bar insets rather than setting a margin,
     * and keeps the existing bottom padding. Returning CONSUMED stops children from applying the
     * same insets again.
     */
    private void setTitleBarMarginTop(ViewGroup layout) {

        ViewCompat.setOnApplyWindowInsetsListener(layout, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, v.getPaddingBottom());
            return WindowInsetsCompat.CONSUMED;
        });
    }

    private void initViewListener() {
        fragment_alarm_top_bar.setOnAlarmsListener(this);
        // The observers use the fragment itself as lifecycle owner, so they receive values only
        // while it is at least started, and they are removed when it is destroyed.
        AlarmsRepository.INSTANCE.getCurrentPlayAlarm().observe(this, new Observer<AlarmsListBean>() {
            @Override
            public void onChanged(AlarmsListBean alarmsListBean) {
                // The list is refreshed after openVideo so its rows are redrawn once the new
                // alarm's video is opened.
                if (alarmsListBean != null && fragment_alarm_main_layout != null) {
                    fragment_alarm_main_layout.openVideo(alarmsListBean);
                    fragment_alarm_main_layout.getDataListView().notifyDataSetChanged();
                }
            }
        });
        AlarmsRepository.INSTANCE.getDataSource().observe(this, new Observer<List<AlarmsGroup>>() {
            @Override
            public void onChanged(List<AlarmsGroup> alarmsGroups) {
                if (fragment_alarm_main_layout != null) {
                    fragment_alarm_main_layout.setDataSource(alarmsGroups);
                    if (fragment_alarm_main_layout.getDataListView() != null) {
                        // The list view is fed the result of tranToOldDataSource rather than the
                        // groups passed in, so the layout and the list each get their own form of
                        // the same data.
                        fragment_alarm_main_layout.getDataListView().setAlarmData(AlarmsRepository.tranToOldDataSource());
                    }


                }
            }
        });

        AlarmsRepository.INSTANCE.getScrollEvent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                if (position != null) {
                    // A null position is skipped, but unlike the other observers this one does not
                    // check the main layout for null.
                    fragment_alarm_main_layout.getDataListView().scrollToItem(position);
                }
            }
        });

        AlarmsRepository.INSTANCE.getCalculatePlayItemOutScreen().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // The emitted position is ignored, because the event only triggers a
                // recalculation.
                fragment_alarm_main_layout.getDataListView().calculatePlayItemOutScreen();
            }
        });

        // Uses the same handling as the current-play observer, but is triggered by
        // DevicePushControl's play-again event.
        DevicePushControl.INSTANCE.getPlayAgainEvent().observe(this, new Observer<AlarmsListBean>() {
            @Override
            public void onChanged(AlarmsListBean alarmsListBean) {
                if (alarmsListBean != null && fragment_alarm_main_layout != null) {
                    fragment_alarm_main_layout.openVideo(alarmsListBean);
                    fragment_alarm_main_layout.getDataListView().notifyDataSetChanged();
                }
            }
        });

        AlarmsRepository.INSTANCE.getNoMoreData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean noMore) {
                if (fragment_alarm_main_layout != null && fragment_alarm_main_layout.getDataListView() != null) {
                    fragment_alarm_main_layout.getDataListView().setNoMoreData(noMore);
                }
            }
        });
    }

    public AlarmMainLayout getAlarmMainLayout() {
        return fragment_alarm_main_layout;
    }

    /**
     * Detaches the main layout from the root only if it is a direct child, and hides the close
     * button of its video window in every case where the layout exists.
     */
    public void removeAlarmMainLayout() {
        if (fragment_alarms != null && fragment_alarms.indexOfChild(fragment_alarm_main_layout) != -1) {
            fragment_alarms.removeView(fragment_alarm_main_layout);
        }
        if(fragment_alarm_main_layout != null){
            fragment_alarm_main_layout.showVideoPlayWindowCloseBt(false);
        }
    }

    public void addAlarmMainLayout() {
        // findViewById searches the whole subtree, so nothing happens if a view with this id is
        // already anywhere under the root.
        if (fragment_alarms != null && fragment_alarms.findViewById(R.id.fragment_alarm_main_layout) == null) {
            if (fragment_alarms.indexOfChild(fragment_alarm_main_layout) == -1) {
                ViewGroup viewParent = (ViewGroup) fragment_alarm_main_layout.getParent();
                // The view is removed from its current parent first, because addView throws
                // IllegalStateException for a view that still has a parent.
                if (viewParent != null) viewParent.removeView(fragment_alarm_main_layout);
                fragment_alarms.addView(fragment_alarm_main_layout);
            }
            if(fragment_alarm_main_layout != null){
                fragment_alarm_main_layout.showVideoPlayWindowCloseBt(true);
            }
        }
    }

    @Override
    public void onAlarmsSearch() {
        // Each top-bar action first cancels the waiting-device-online job.
        DevicePushControl.cancelWaitingDeviceOnlineJob();
        alarmsFragmentPre.gotoAlarmsSearch();
    }

    @Override
    public void onAlarmsSetting() {
        DevicePushControl.cancelWaitingDeviceOnlineJob();
        // Passes the static instance rather than this, which is the same object only when the
        // fragment was obtained through getInstant.
        DevicePushControl.refreshFlutterAddDevice(alarmsFragment);
        alarmsFragmentPre.showAlarmSettingDialog(getActivity());
    }

    @Override
    public void deleteAllAlarm() {
        DevicePushControl.cancelWaitingDeviceOnlineJob();
        if (fragment_alarm_main_layout != null) {
            // The playing alarm video is closed before every alarm is cleared.
            fragment_alarm_main_layout.onCloseAlarmVideoListener();
            fragment_alarm_main_layout.clearAllAlarm(true);
        }
    }

    public void updateAlarmDeviceMenu(int screen, int openOrClose) {
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.updateAlarmDeviceMenu(screen, openOrClose);
        }
    }

    public void updateAlarm(String name) {
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.updateAlarm(name);
        }
    }


    public void upDataFlow(String name) {
        // Not null-checked, so this throws if called before the views are bound.
        fragment_alarm_main_layout.upDataFlow(name);
    }

    public void handleVideoState(String ip, int E64ProtocolCmd, int p2pResult, String deviceid) {
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.handleVideoState(ip, E64ProtocolCmd, p2pResult, deviceid);
        }
    }

    public void resetAlarmMenuAndCloseAllDevice() {
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.resetAlarmMenuAndCloseAllDevice();
        }
    }

    public void setUnreadToRead() {
        if (null != alarmsFragmentPre) {
            alarmsFragmentPre.setUnreadToRead();
        }
    }

    public void resetSurface(boolean isReset) {
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.resetSurface(isReset);
        }
    }

    public void resetAlarmAndRetrieve() {
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.resetAlarmAndRetrieve(true, false);
        }
    }

    public void upDataAudioDB(String audioInfo) {
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.upDataAudioDB(audioInfo);
        }
    }

    @Override
    public void onResume() {
        // The main layout is resumed before super.onResume, and onPause likewise pauses it before
        // super.onPause.
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.onPause();
        }
        super.onPause();
    }

    public void setAlarmInfoShow(int index, String animationState, int openOrClose) {
        fragment_alarm_main_layout.setAlarmInfoShow(index, animationState, openOrClose);
    }

    public void updateLanguage() {
        fragment_alarm_top_bar.updateLanguage();
        fragment_alarm_main_layout.updateLanguage();
    }

    public void setContinueReceiving(boolean continueReceiving) {
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.setContinueReceiving(continueReceiving);
        }
    }

    public void messageCacheNotifyAlarm(String info) {
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.messageCacheNotifyAlarm(info);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the waiting-device-online job when the fragment is destroyed, as the top-bar
        // actions do.
        DevicePushControl.cancelWaitingDeviceOnlineJob();
    }

    public void showMessageUnReadTip() {
        if (fragment_alarm_main_layout != null) {
            fragment_alarm_main_layout.showMessageUnReadTip();
        }
    }

    public void showEmptyView() {
        if (fragment_alarm_main_layout != null) {
            // getDataListView is not null-checked here, unlike in the no-more-data observer.
            fragment_alarm_main_layout.getDataListView().showEmptyView();
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // onHiddenChanged fires only for show and hide on an added fragment, so ID07Alarms is told
        // about visibility only through those transitions.
        if (!isHidden) {
            ID07Alarms.INSTANCE.visibleAlarmsPage();
        } else {
            ID07Alarms.INSTANCE.goneAlarmsPage();
        }
    }
}
