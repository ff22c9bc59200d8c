/*
 * Shows a top-of-screen banner for each incoming alarm JSON, limited by a 2-second CountDownTimer
 * and a show gate flag, and turns a tap on the banner into a bottom dialog hosting the shared
 * AlarmMainLayout taken from AlarmsFragment. showPopupWindow parses the alarm, builds the banner
 * text and shows it below the status bar. The touch listener either drags the banner away or calls
 * popupViewClick. popupViewClick opens the dialog and registers LiveData observers against this
 * object's own lifecycle: STARTED when the dialog shows, DESTROYED when it closes or expands.
 * onFullScreenClick grows the dialog to screen height, finishes other activities and routes the
 * user to the alarms page, blocking new banners until that finishes.
 */
package com.pribetra.sunview.popowindow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.BaseActivity;
import com.pribetra.sunview.activity.ConfigurationMaintenanceActivity;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.activity.StatusBarFlutterActivity;
import com.pribetra.sunview.alarms.AlarmsGroup;
import com.pribetra.sunview.alarms.AlarmsRepository;
import com.pribetra.sunview.alarms.ID07Alarms;
import com.pribetra.sunview.bean.home.AlarmsListBean;
import com.pribetra.sunview.fragment.AlarmsFragment;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.mvp.view.AlarmPopupWindowListener;
import com.pribetra.sunview.push.DevicePushControl;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.TouchTabAndPopLock;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.alarms.AlarmMainLayout;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own LifecycleOwner so the LiveData observers added in popupViewClick live only
 * between a dialog being shown and that dialog being dismissed or expanded.
 */
public class AlarmPopupWindow implements LifecycleOwner {

    /**
     * Moved to STARTED after each dialog show and to DESTROYED on half-screen dismiss or
     * full-screen expansion; LiveData delivers to the observers only while STARTED and drops them
     * on DESTROYED.
     */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * When set and the top activity is a MainVideoActivity, receives the click and close callbacks
     * that would otherwise go straight to that activity.
     */
    private AlarmPopupWindowListener listener;
    /**
     * Raw JSON of the last alarm that passed the show gate; a banner tap hands it to
     * popupViewClick as the click type.
     */
    private String alarmInfo;

    /**
     * Created lazily on the first show and set to null by onFullScreenClick and onDismiss, so the
     * next showPopupWindow call builds a fresh PopupWindow around the same banner view.
     */
    public volatile PopupWindow mPopupWindow;
    /**
     * Inflated once and reused for every banner, together with the touch listener attached to it.
     */
    public View objPopupView;
    public TextView device_alarm_info;
    public TextView alarm_type;
    public LinearLayout alarm_half_screen_mode;
    public Dialog alarmMainLayoutDialog;
    /**
     * Cast to Activity whenever the status bar offset is measured, so the constructor is expected
     * to receive an Activity context.
     */
    private Context mContext;

    /**
     * Show gate: true lets the next alarm through. It is cleared after every show and set again
     * only by the timer's onFinish or at the end of the full-screen animation.
     */
    private boolean isShowPopupWindow = true;

    private AlarmsListBean alarmsListBean = null;

    /**
     * -1 means not yet measured; otherwise it holds the top of the visible display frame, the
     * status bar height used as the banner's y offset.
     */
    private int navigationBarHeight = -1;
    /**
     * True from the start of a full-screen expansion until its animation completes;
     * showPopupWindow returns at once while it is set.
     */
    private boolean isDestroy = false;
    /**
     * Set when the dialog is closed by the full-screen expansion so the dismiss listener skips
     * half-screen cleanup; each new tap resets it to false.
     */
    private boolean isAlarmsFullScreenClick = false;

    private CountDownTimer timer = null;
    /**
     * 构造函数
     *
     * @param context
     */
    public AlarmPopupWindow(Context context) {
        this.mContext = new WeakReference<>(context).get();
        // Runs 2000 ms with unused 500 ms ticks. Its finish closes the banner and reopens the
        // gate, so at most one banner appears per two seconds.
        timer = new CountDownTimer(2000,500) {
            //2000表示时长,500表示间隔时间(ms毫秒)

            public void onTick(long millisUntilFinished) {
            }

            // 设置时间到时的操作

            public void onFinish() {
                if(mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                isShowPopupWindow = true;
            }
        };
    }

    /**
     * 显示popupwindow
     *
     * @param deviceName 报警信息(JSON)
     */
    public void showPopupWindow(String deviceName) {
        // Guards run in order: app notifications off, a full-screen transition in progress, no top
        // activity. Each returns before any view work.
        if (!AppInfoManager.getInstant().getMemoryAppInfo().getAppNotify()) {
            return;
        }
        if (isDestroy) {
            return;
        }
        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }
        if (objPopupView == null) {
            objPopupView = LayoutInflater.from(topActivity).inflate(R.layout.alarm_popuwindow, null);
            // The eight radii are x/y pairs for the four corners, so all corners get the same 5 dp
            // rounding.
            float cornerRadius = UIUtils.dip2px(5);
            float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadii(radii);
            gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            objPopupView.setBackground(gradientDrawable);

            objPopupView.setElevation(UIUtils.dip2px(10));
            objPopupView.setTranslationZ(UIUtils.dip2px(10));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                // Ambient shadow colour is only settable from API 28, so older devices keep the
                // default shadow.
                objPopupView.setOutlineAmbientShadowColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            }
            device_alarm_info = objPopupView.findViewById(R.id.device_alarm_info);
            CustomTypefaceTextView ttf_alarm_go_tv = objPopupView.findViewById(R.id.ttf_alarm_go_tv);
            ttf_alarm_go_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText2()));
            alarm_type = objPopupView.findViewById(R.id.alarm_type);
            device_alarm_info.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            alarm_type.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_danger()));

            // Attached once here because the banner view is reused across alarms.
            addOnTouchListener();

        }

        Display defaultDisplay = topActivity.getWindowManager().getDefaultDisplay();
        if (mPopupWindow == null) {
            // Width is the shorter display side minus 60 px, so it matches in both orientations:
            // 1080x2400 and 2400x1080 both give 1020.
            int displayWidth = defaultDisplay.getWidth();
            int displayHeight = defaultDisplay.getHeight();
            int width;
            if (displayWidth > displayHeight) {
                width = displayHeight - 60;
            } else {
                width = displayWidth - 60;
            }
            mPopupWindow = new PopupWindow(objPopupView, width, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setClippingEnabled(false);
            // Overrides the focusable flag passed to the constructor so the banner does not take
            // focus from the activity beneath it. The following update applies the changed
            // settings.
            mPopupWindow.setFocusable(false);
            mPopupWindow.update();
        }
        // While a popup is showing, or during the 2 s timer window, later alarms end here. They
        // are not parsed, not displayed and not stored in alarmInfo.
        if (!isShowPopupWindow) {
            return;
        }
        // The drag gesture shifts topMargin, so it is set back to 0 before a new alarm; lp is null
        // while the view has not yet been given layout params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) objPopupView.getLayoutParams();
        if(lp != null) {
            lp.topMargin = 0;
            objPopupView.setLayoutParams(lp);
        }


        // Bean and raw JSON are replaced together so a later tap opens the alarm the banner shows.
        alarmsListBean = CommUtils.getInstant().getGson().fromJson(deviceName, AlarmsListBean.class);
        alarmInfo = deviceName;

        // With smart-motion UI type 1, alarm types (6,41) and (9,6) return here after being stored
        // but before the timer starts, so the gate stays open for the next alarm.
        if(CustomConfigureManager.getInstant().getConfigurationMaintenance().getEvents().getSmart_motion().getUi_type() == 1){
            int majorType = alarmsListBean.getMajor_type();
            int minorType = alarmsListBean.getMinor_type();
            if ((majorType == 6 && minorType == 41) || (majorType == 9 && minorType == 6)) {
                return;
            }

        }

        String alarm_info = UIUtils.getAlarmName(alarmsListBean.getMajor_type(), alarmsListBean.getMinor_type());
        alarm_type.setText(alarm_info);

        // The label uses the nickname, or when it is empty the IP for link type 1 and the UUID
        // otherwise. A channel suffix is added unless the rules below drop it; for example
        // nickname "Gate", channel "Door", link type 2, device type 2, src_id 0 gives "Gate (Door
        // )".
        String nickname = alarmsListBean.getNickname();
        String channelNickname = alarmsListBean.getChannelNickname();
        Log.e("", "jdoe_showPopupWindow: " +"nickname = " + nickname + " channelNickname = " + channelNickname + " alarmInfo = " + deviceName);
        if (channelNickname != null && channelNickname.length() > 0) {
            if (alarmsListBean.getNet_linktype() == 1) {
                // Device type 1 or a negative src_id means no channel suffix for link type 1.
                if (alarmsListBean.getDevice_type() == 1 || alarmsListBean.getSrc_id() < 0) {
                    device_alarm_info.setText(nickname.length() == 0 ? alarmsListBean.getIp() : nickname);
                } else {
                    device_alarm_info.setText((nickname.length() == 0 ? alarmsListBean.getIp() : nickname) + " (" + alarmsListBean.getChannelNickname() + " )");
                }
            } else {
                // For other link types, alarm type (1,22) also drops the channel suffix.
                if (alarmsListBean.getDevice_type() == 1 || alarmsListBean.getSrc_id() < 0 || (alarmsListBean.getMajor_type() == 1 && alarmsListBean.getMinor_type() == 22)) {
                    device_alarm_info.setText(nickname.length() == 0 ? alarmsListBean.getUuid() : nickname);
                } else {
                    device_alarm_info.setText((nickname.length() == 0 ? alarmsListBean.getUuid() : nickname) + " (" + alarmsListBean.getChannelNickname() + " )");
                }
            }
        } else {
            // Without a channel nickname the suffix uses the localized channel word with a fixed
            // number 1, except for device type 1 and, off link type 1, alarm type (1,22).
            if (alarmsListBean.getNet_linktype() == 1) {
                if (alarmsListBean.getDevice_type() == 1) {
                    device_alarm_info.setText(alarmsListBean.getNickname().length() == 0 ? alarmsListBean.getIp() : alarmsListBean.getNickname());
                } else {
                    device_alarm_info.setText((alarmsListBean.getNickname().length() == 0 ? alarmsListBean.getIp() : alarmsListBean.getNickname()) + " (" + UIUtils.getString(R.string.TK_Channel) + ":" + "1" + " )");
                }
            } else {
                if (alarmsListBean.getDevice_type() == 1 || (alarmsListBean.getMajor_type() == 1 && alarmsListBean.getMinor_type() == 22)) {
                    device_alarm_info.setText(alarmsListBean.getNickname().length() == 0 ? alarmsListBean.getUuid() : alarmsListBean.getNickname());
                } else {
                    device_alarm_info.setText((alarmsListBean.getNickname().length() == 0 ? alarmsListBean.getUuid() : alarmsListBean.getNickname()) + " (" + UIUtils.getString(R.string.TK_Channel) + ":" + "1" + " )");
                }
            }
        }

        boolean hasFocus = false;
        // Focus comes from whichever of these activity types is on top; any other top activity is
        // cast to BaseActivity. When unfocused, no banner is shown but the gate still closes and
        // the timer still starts.
        if (topActivity instanceof StatusBarFlutterActivity) {
            hasFocus = ((StatusBarFlutterActivity) topActivity).getHasFocus();
        } else if (topActivity instanceof ConfigurationMaintenanceActivity) {
            hasFocus = ((ConfigurationMaintenanceActivity) topActivity).getHasFocus();
        } else {
            hasFocus = ((BaseActivity) topActivity).getHasFocus();
        }
        if (hasFocus) {
            try {
                // The offset is measured on first use from the context activity's visible frame
                // and then cached; onConfigurationChanged refreshes it.
                if (navigationBarHeight == -1) {
                    Rect rect = new Rect();
                    ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int statusHeight = rect.top;
                    navigationBarHeight = statusHeight;
                }
                // Any exception from the measurement or from showing is caught and ignored,
                // leaving the banner hidden for this alarm.
                mPopupWindow.showAtLocation(objPopupView, Gravity.TOP, 0, navigationBarHeight);
            } catch (Exception e) {
            }
        }

        if (timer != null) {
            timer.start();
        } else {
            isShowPopupWindow = true;
        }
        // Closing the gate last means only the timer's finish or a completed full-screen expansion
        // lets another banner through.
        isShowPopupWindow = false;
    }

    /**
     * 点击弹框，打开半屏报警对话框
     */
    private void popupViewClick(final Activity topActivity, String clickType) {
        // For any device type other than 1, taps on major type 1 with minor 1, 5, 14, 16, 17, 18,
        // 19 or 22, and on all major types 4 and 5, open nothing.
        if (alarmsListBean != null) {
            if (alarmsListBean.getDevice_type() != 1) {
                int majorType = alarmsListBean.getMajor_type();
                int minorType = alarmsListBean.getMinor_type();
                if ((majorType == 1 && minorType == 1) || (majorType == 1 && minorType == 5)
                        || (majorType == 1 && minorType == 14) || (majorType == 1 && minorType == 16)
                        || (majorType == 1 && minorType == 17) || (majorType == 1 && minorType == 18)
                        || (majorType == 1 && minorType == 19) || (majorType == 1 && minorType == 22)
                        || majorType == 4 || majorType == 5) {
                    return;
                }
            }
        }

        // Receiving is paused here and resumed by the runnable posted below, after the video for
        // this alarm has been opened.
        AlarmsFragment.getInstant().setContinueReceiving(false);

        if (topActivity instanceof MainVideoActivity) {
            if (listener != null) {
                listener.onPopupWindowClick(clickType);
            } else {
                ((MainVideoActivity) topActivity).onPopupWindowClick(clickType);
            }
        }
        // Detaches the shared layout from wherever AlarmsFragment placed it before the dialog
        // takes it.
        AlarmsFragment.getInstant().removeAlarmMainLayout();
        AlarmMainLayout alarmMainLayout = AlarmsFragment.getInstant().getAlarmMainLayout();
        // Cleared for each tap so a normal close of this dialog runs the half-screen cleanup.
        isAlarmsFullScreenClick = false;
        if (alarm_half_screen_mode != null) {
            alarm_half_screen_mode.removeView(alarmMainLayout);
        }
        // The dialog is built on the first tap and rebuilt when a tap comes from another activity.
        // Its click handlers keep the activity and layout from the tap that built it.
        if (alarmMainLayoutDialog == null || alarmMainLayoutDialog.getOwnerActivity() != topActivity) {
            alarmMainLayoutDialog = new Dialog(topActivity, R.style.AlarmDialogEnterTranslateExitAlphaStyle);
            alarmMainLayoutDialog.setOwnerActivity(topActivity);
            alarm_half_screen_mode = (LinearLayout) LayoutInflater.from(topActivity).inflate(R.layout.alarm_half_screen_mode, null);
            CustomTypefaceTextView alarm_half_screen_mode_title = alarm_half_screen_mode.findViewById(R.id.alarm_half_screen_mode_title);
            alarm_half_screen_mode_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            alarm_half_screen_mode_title.setText(UIUtils.getString(R.string.TK_Tabbar_AlarmsTitle));
            CustomTypefaceTextView alarm_half_screen_mode_close_iv = alarm_half_screen_mode.findViewById(R.id.alarm_half_screen_mode_close_iv);
            alarm_half_screen_mode_close_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            alarm_half_screen_mode_close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alarmMainLayoutDialog.dismiss();
                }
            });

            CustomTypefaceTextView alarm_half_screen_mode_full_screen_iv = alarm_half_screen_mode.findViewById(R.id.alarm_half_screen_mode_full_screen_iv);
            alarm_half_screen_mode_full_screen_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

            alarm_half_screen_mode_full_screen_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFullScreenClick(topActivity, alarmMainLayout);
                    // Ends the observer lifecycle at once, since the dialog closes as part of the
                    // expansion.
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                }
            });

            // A View can have only one parent, so the shared layout is removed from any current
            // parent before being added; addView would throw otherwise.
            if (alarm_half_screen_mode.indexOfChild(alarmMainLayout) == -1) {
                ViewGroup parent = (ViewGroup) alarmMainLayout.getParent();
                if (parent != null) {
                    parent.removeView(alarmMainLayout);
                }
                alarm_half_screen_mode.addView(alarmMainLayout);
            }
            float cornerRadius = UIUtils.dip2px(20);
            // Only the top corners are rounded (20 dp) because the dialog sits against the bottom
            // edge.
            float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadii(radii);
            gradientDrawable.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            alarm_half_screen_mode.setBackground(gradientDrawable);

            alarmMainLayoutDialog.setContentView(alarm_half_screen_mode);
            alarmMainLayoutDialog.setCanceledOnTouchOutside(true);

            Window window = alarmMainLayoutDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);

            DisplayMetrics dm = topActivity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();

            // Lifts the bottom-gravity window 20 px above the screen edge.
            lp.y = 20;

            // In landscape the long side sets the height and the short side the width, so
            // 2400x1080 gives height 2040 and width 1080, the same as portrait 1080x2400.
            if (ScreenUtils.isLandscape()) {
                lp.height = (int) (dm.widthPixels * 0.85);
                lp.width = dm.heightPixels;
            } else {
                lp.height = (int) (dm.heightPixels * 0.85);
                lp.width = dm.widthPixels;
            }

            window.setAttributes(lp);
        } else {
            // A reused dialog only has its height recomputed from the current orientation.
            Window window = alarmMainLayoutDialog.getWindow();
            DisplayMetrics dm = topActivity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            if (ScreenUtils.isLandscape()) {
                lp.height = (int) (dm.widthPixels * 0.85);
            } else {
                lp.height = (int) (dm.heightPixels * 0.85);
            }
            window.setAttributes(lp);
            // A child count of one is taken to mean the shared layout is not in the container, so
            // it is re-parented and added back.
            if (alarm_half_screen_mode.getChildCount() == 1) {

                ViewGroup parent = (ViewGroup) alarmMainLayout.getParent();
                if (parent != null) {
                    parent.removeView(alarmMainLayout);
                }
                alarm_half_screen_mode.addView(alarmMainLayout);
            }
        }
        alarmMainLayoutDialog.show();
        // Lifecycle must be STARTED for the observers registered below to receive values.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        ID07Alarms.INSTANCE.visibleAlarmsPage();

        if (alarmsListBean != null) {
            // Posting defers the work until after the dialog is shown. If the Event tab (index 1)
            // is current, the dialog expands straight to full screen; then the alarm's video
            // opens, the push target is recorded and receiving resumes.
            objPopupView.post(new Runnable() {
                @Override
                public void run() {
                    if (TouchTabAndPopLock.INSTANCE.getCurrentTabIndex() == 1) {
                        onFullScreenClick(topActivity, alarmMainLayout);
                        Log2.i("alarm alarm pop click", "弹框显示了，直接进入全屏");
                    }
                    alarmMainLayout.openVideo(alarmsListBean);
                    AlarmsRepository.alarmsPushTarget(alarmsListBean, null);
                    AlarmsFragment.getInstant().setContinueReceiving(true);
                }
            });
            // Each tap registers new observers bound to that tap's layout. The DESTROYED event on
            // close or expansion removes them, so they do not pile up across taps.
            AlarmsRepository.INSTANCE.getCurrentPlayAlarm().observe(this, new Observer<AlarmsListBean>() {
                @Override
                public void onChanged(AlarmsListBean alarmsListBean) {
                    if (alarmsListBean != null) {
                        if (alarmMainLayout != null) {
                            alarmMainLayout.openVideo(alarmsListBean);
                            alarmMainLayout.getDataListView().notifyDataSetChanged();
                        }
                    }
                }
            });
            // Pushes both the grouped data and its older flat form into the layout's list.
            AlarmsRepository.INSTANCE.getDataSource().observe(this, new Observer<List<AlarmsGroup>>() {
                @Override
                public void onChanged(List<AlarmsGroup> alarmsGroups) {
                    if (alarmMainLayout != null) {
                        alarmMainLayout.setDataSource(alarmsGroups);
                        alarmMainLayout.getDataListView().setAlarmData(AlarmsRepository.tranToOldDataSource());
                    }

                }
            });
            AlarmsRepository.INSTANCE.getScrollEvent().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer != null) {
                        alarmMainLayout.getDataListView().scrollToItem(integer);
                    }
                }
            });

            // A play-again event from push control reopens that alarm's video in the dialog.
            DevicePushControl.INSTANCE.getPlayAgainEvent().observe(this, new Observer<AlarmsListBean>() {
                @Override
                public void onChanged(AlarmsListBean playAgainAlarm) {
                    if (playAgainAlarm != null) {
                        if (alarmMainLayout != null) {
                            alarmMainLayout.openVideo(playAgainAlarm);
                            alarmMainLayout.getDataListView().notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        // Replaces any earlier dismiss listener so it uses this tap's activity and layout.
        alarmMainLayoutDialog.setOnDismissListener(dialog -> {
            // 由全屏点击引起的关闭不做半屏关闭处理
            if (!isAlarmsFullScreenClick) {
                onAlarmHalfDialogDismiss(topActivity, alarmMainLayout);
            }

        });
    }

    /**
     * 半屏报警对话框关闭后的清理
     */
    private void onAlarmHalfDialogDismiss(Activity topActivity, AlarmMainLayout alarmMainLayout) {
        // Frees the shared layout from the dialog container so AlarmsFragment can host it again.
        if (alarm_half_screen_mode != null) {
            alarm_half_screen_mode.removeView(alarmMainLayout);
        }
        // Order matters: the layout is detached, devices are closed, the listener is told, then
        // the page is marked gone and the observers are dropped.
        AlarmsFragment.getInstant().resetAlarmMenuAndCloseAllDevice();
        if (topActivity instanceof MainVideoActivity) {
            if (listener != null) {
                listener.onClosePopupWindow();
            }
        }
        ID07Alarms.INSTANCE.goneAlarmsPage();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * 将半屏对话框展开到全屏，然后切换到报警页面
     */
    private void onFullScreenClick(Activity topActivity, AlarmMainLayout alarmMainLayout) {
        // Blocks new banners for the whole expansion; both flags are reopened only in the final
        // animation frame.
        isShowPopupWindow = false;
        isAlarmsFullScreenClick = true;
        isDestroy = true;
        // Timer and banner are cleared only when a banner window exists; otherwise the timer keeps
        // running.
        if (mPopupWindow != null) {
            timer.cancel();
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

        Activity mainVideoActivity = AppActivityManager.getInstance().getActivity(MainVideoActivity.class);
        boolean isNeedReplay = false;
        // When another activity is on top but a MainVideoActivity is in the stack, that activity
        // is finished with result 120. Replay is requested in that case and when MainVideoActivity
        // itself is on top.
        if (!(topActivity instanceof MainVideoActivity) && mainVideoActivity != null) {

            //关闭MainVideoActivity
            mainVideoActivity.setResult(120);
            mainVideoActivity.finish();

            isNeedReplay = true;
        } else {
            if (topActivity instanceof MainVideoActivity) {
                isNeedReplay = true;
            }
        }

        // Animates the dialog height from its current value to the full screen height over 60 ms;
        // for example 2040 grows to 2400 on a 1080x2400 screen.
        int[] heightSize = new int[2];
        Window dialogWindow = alarmMainLayoutDialog.getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = topActivity.getResources().getDisplayMetrics();
        heightSize[0] = lp.height;
        heightSize[1] = dm.heightPixels;
        ValueAnimator objectAnimator = ValueAnimator.ofInt(heightSize);
        objectAnimator.setDuration(60);
        boolean finalIsNeedReplay = isNeedReplay;
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (int) animation.getAnimatedValue();
                dialogWindow.setAttributes(lp);
                // The last animation frame delivers exactly the end value, so this branch runs
                // once when the dialog reaches full height.
                if (dm.heightPixels == lp.height) {
                    alarmMainLayoutDialog.dismiss();
                    if (alarm_half_screen_mode != null) {
                        alarm_half_screen_mode.removeView(alarmMainLayout);
                    }
                    //动画执行结束之后关闭除HomeActivity以外的所有Activity

                    if (topActivity instanceof HomeActivity) {
                        ((HomeActivity) topActivity).selectedFragment(1, false);
                    } else {
                        // Every activity except HomeActivity is finished with the
                        // selectedAlarmFragment extra: MainVideoActivity with result 107, all
                        // others with result 1.
                        LinkedList<Activity> activityLinkedList = AppActivityManager.getInstance().getActivityLinkedList();
                        if (activityLinkedList != null) {
                            for (Activity activity : activityLinkedList) {
                                if (activity instanceof HomeActivity) {
                                    continue;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("selectedAlarmFragment", true);
                                if (activity instanceof MainVideoActivity) {
                                    activity.setResult(107, intent);
                                } else {
                                    activity.setResult(1, intent);
                                }
                                activity.finish();
                            }
                        }
                    }
                    // Reopens both gates only after the surface has been reset, so banners can
                    // appear again.
                    AlarmsFragment.getInstant().resetSurface(finalIsNeedReplay);
                    isDestroy = false;
                    isShowPopupWindow = true;
                }
            }
        });
        objectAnimator.start();
    }

    private void addOnTouchListener() {
        // A clickable view consumes ACTION_DOWN in its own onTouchEvent even though this listener
        // returns false for it, so the MOVE and UP events still arrive here.
        objPopupView.setClickable(true);
        objPopupView.setOnTouchListener(new View.OnTouchListener() {
            private float startY;
            private boolean isMoving;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        isMoving = false;
                        return false;

                    case MotionEvent.ACTION_MOVE:
                        float deltaY = event.getY() - startY;
                        // Dragging starts only on an upward move of more than 10 px; downward
                        // moves never start a drag.
                        if ((!isMoving) && Math.abs(deltaY) > 10 && deltaY < 0) {
                            isMoving = true;
                        }
                        if (isMoving) {
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) objPopupView.getLayoutParams();
                            // Each move event adds its delta to the top margin; with startY 50 and
                            // a move at 30, the margin goes from 0 to -20.
                            lp.topMargin = lp.topMargin + (int) (deltaY);
                            objPopupView.setLayoutParams(lp);
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        // A release after dragging animates the banner away; otherwise the release
                        // counts as a tap, which is ignored while the Event tab (index 1) is
                        // current.
                        if (isMoving) {
                            // 松手后进行平移消失动画
                            dismissWithAnimation();
                        } else {
                            //这里执行点击事件
                            if (TouchTabAndPopLock.INSTANCE.getCurrentTabIndex() == 1) {
                                Log2.i("alarm pop click", "当前已经进入Event界面，退出！");
                            } else {
                                Activity topActivity = AppActivityManager.getInstance().getTopActivity();
                                if (topActivity != null) {
                                    popupViewClick(topActivity, alarmInfo);
                                }
                            }
                        }
                        isMoving = false;
                        return true;
                }
                // Other actions, such as cancel, are passed on without being consumed.
                return false;
            }
        });
    }

    /**
     * 设置弹窗监听器
     *
     * @param listener
     */
    public void setAlarmPopupWindowListener(AlarmPopupWindowListener listener) {
        this.listener = listener;
    }

    public Dialog getAlarmMainLayoutDialog() {
        return alarmMainLayoutDialog;
    }

    /**
     * Re-measures the status bar offset after a configuration change so the next banner sits below
     * it; unlike showPopupWindow, this path catches no exception from the Activity cast.
     */
    public void onConfigurationChanged() {
        if (mContext != null) {
            Rect rect = new Rect();
            ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusHeight = rect.top; // 状态栏的高度
            navigationBarHeight = statusHeight;
        }
    }

    // 执行弹框消失动画
    private void dismissWithAnimation() {
        if (objPopupView == null) {
            return;
        }

        // Slides the banner up by its own height using ObjectAnimator's default duration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                objPopupView,
                "translationY",
                0f, -objPopupView.getHeight()
        );
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (objPopupView != null) {
                    // Translation is reset before dismissing because the same view is reused for
                    // the next banner. The show gate is left to the timer.
                    objPopupView.setTranslationY(0);
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void onDismiss() {
        // The window is dismissed and discarded only while it is showing; the next showPopupWindow
        // call builds a new one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
}
