/*
 * Builds and runs a dialog that gathers the inputs for a video download: the device name, HD or SD
 * quality, and a start and end time. The dialog docks at the bottom in portrait and on the right
 * in landscape. When the view is set up, the end time shows the panel date and the start time
 * shows half an hour earlier, and a colour theme for the current orientation is applied. The two
 * time rows share one lazily built time picker. A flag set by whichever row was tapped decides
 * which value the picker's confirm callback overwrites. The start button posts an event built from
 * the text currently shown in the views, and the progress button notifies the registered listener
 * and closes the dialog.
 */
package com.pribetra.sunview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.pribetra.sunview.EventBusBean.DownLoadViceoEvent;
import com.pribetra.sunview.R;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.OutsideScrollView;
import com.pribetra.sunview.view.pickerview.builder.TimePickerBuilder;
import com.pribetra.sunview.view.pickerview.configure.PickerOptions;
import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectChangeListener;
import com.pribetra.sunview.view.pickerview.listener.OnTimeSelectListener;
import com.pribetra.sunview.view.pickerview.view.TimePickerView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DownLoadVideoDialog extends BaseBottomDialog {

    @BindView(R.id.download_title)
    CustomTypefaceTextView download_title;
    @BindView(R.id.ttf_download_colse)
    CustomTypefaceTextView ttf_download_colse;
    @BindView(R.id.download_device_title)
    CustomTypefaceTextView download_device_title;
    @BindView(R.id.download_device_value)
    CustomTypefaceTextView download_device_value;
    @BindView(R.id.download_stream_title)
    CustomTypefaceTextView download_stream_title;
    @BindView(R.id.download_stream_type)
    CustomTypefaceTextView download_stream_type;
    @BindView(R.id.ttf_download_stream_type_direction)
    CustomTypefaceTextView ttf_download_stream_type_direction;
    @BindView(R.id.ttf_download_stream_HD_iv)
    CustomTypefaceTextView ttf_download_stream_HD_iv;
    @BindView(R.id.download_stream_HD)
    RelativeLayout download_stream_HD;
    @BindView(R.id.download_stream_HD_tv)
    CustomTypefaceTextView download_stream_HD_tv;
    @BindView(R.id.download_stream_Fluency)
    RelativeLayout download_stream_Fluency;
    @BindView(R.id.download_stream_Fluency_tv)
    CustomTypefaceTextView download_stream_Fluency_tv;
    @BindView(R.id.ttf_download_stream_Fluency_iv)
    CustomTypefaceTextView ttf_download_stream_Fluency_iv;
    @BindView(R.id.download_layout_div1)
    View download_layout_div1;
    @BindView(R.id.download_start_time_layout)
    RelativeLayout download_start_time_layout;
    @BindView(R.id.download_start_time_title)
    CustomTypefaceTextView download_start_time_title;
    @BindView(R.id.download_start_time_value)
    CustomTypefaceTextView download_start_time_value;
    @BindView(R.id.ttf_download_start_time_direction)
    CustomTypefaceTextView ttf_download_start_time_direction;
    @BindView(R.id.download_layout_div2)
    View download_layout_div2;
    @BindView(R.id.download_end_time_layout)
    RelativeLayout download_end_time_layout;
    @BindView(R.id.download_end_time_title)
    CustomTypefaceTextView download_end_time_title;
    @BindView(R.id.download_end_time_value)
    CustomTypefaceTextView download_end_time_value;
    @BindView(R.id.ttf_download_end_time_direction)
    CustomTypefaceTextView ttf_download_end_time_direction;
    @BindView(R.id.download_layout_div3)
    View download_layout_div3;
    @BindView(R.id.download_start_bt)
    CustomTypefaceTextView download_start_bt;
    @BindView(R.id.download_check)
    CustomTypefaceTextView download_check;
    @BindView(R.id.download_video_root)
    OutsideScrollView download_video_root;
    @BindView(R.id.download_stream_type_layout)
    LinearLayout download_stream_type_layout;
    @BindView(R.id.download_stream_layout)
    RelativeLayout download_stream_layout;
    @BindView(R.id.download_stream_layout_div)
    View download_stream_layout_div;

    /**
     * Optional callback for the progress button. It may stay null, because downloadCheck tests it
     * before use.
     */
    private onDownloadInterface mDownloadInterface;
    private final String TAG = "DownLoadVideoDialog";
    private String deviceName = "";
    /**
     * Set by chooseStartTime or chooseEndTime before the picker opens, and read later by the
     * picker's confirm callback. It is the only thing that decides which time row receives the
     * picked date.
     */
    private boolean isClickDownLoadStartTime = false;
    /**
     * Created on the first call to initTimePicker and reused after that. It stays null until a
     * time row is tapped, so the orientation methods and changePVTimeViewColor must not assume it
     * exists.
     */
    private TimePickerView pvTime;
    /**
     * One pattern serves both the displayed times and the strings posted in the download event, so
     * those strings always have the form yyyy-MM-dd HH:mm:ss.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The orientation the current colour theme was built for. show(boolean, boolean) compares
     * against it to decide whether a re-theme is needed.
     */
    private boolean isPortrait = true;
    /**
     * Changed in place with setTime, not replaced. It holds the default start date that seeds the
     * start picker.
     */
    private Date mStartCurrentDate = new Date();
    /**
     * Reference date for the default end time. initView and setPanelCurrentDate format it
     * directly, so it has to be non-null by then.
     */
    private Date mPanelCurrentDate;

    public DownLoadVideoDialog(Context context, String devName, Date currentDate) {
        super(context, R.style.DialogNoAnimationStyle);
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        this.mContext = contextWeakReference.get();
        this.deviceName = devName;
        // The date is stored as given. Later work derives the defaults from it and does not change
        // it.
        this.mPanelCurrentDate = currentDate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_video_layout;
    }

    @Override
    protected void initView() {
        WindowManager.LayoutParams layoutParams;
        // Portrait uses a full-width bottom sheet that wraps its content. Landscape uses a
        // full-height panel as wide as the short screen side. For example, a 1080x2340 screen in
        // landscape (2340 wide) gives a 1080-wide, 1080-high window.
        layoutParams = getWindow().getAttributes();
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        if (ScreenUtils.isPortrait()) {
            layoutParams.width = Math.min(width, height);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width =  Math.min(width, height);
            layoutParams.height = height;
        }
        getWindow().setAttributes(layoutParams);

        download_device_value.setText(deviceName);
        download_title.setText(UIUtils.getString(R.string.TK_VideoDownload));
        download_device_title.setText(UIUtils.getString(R.string.TK_Device));
        download_stream_title.setText(UIUtils.getString(R.string.TK_Bitrate));
        download_start_time_title.setText(UIUtils.getString(R.string.TK_StartTime));
        download_end_time_title.setText(UIUtils.getString(R.string.TK_EndTime));
        download_start_bt.setText(UIUtils.getString(R.string.TK_StarDownload));
        download_check.setText(UIUtils.getString(R.string.TK_CheckDownloadProgress));
        download_stream_HD_tv.setText(UIUtils.getString(R.string.TK_HD));
        download_stream_Fluency_tv.setText(UIUtils.getString(R.string.TK_SD));
        // SD is the default label. downloadVideo reads this text, so an untouched dialog posts
        // quality 2.
        download_stream_type.setText(UIUtils.getString(R.string.TK_SD));

        // The end time defaults to the panel date itself.
        String endTime = simpleDateFormat.format(mPanelCurrentDate);
        //default show time;
        download_end_time_value.setText(endTime);

        long time = mPanelCurrentDate.getTime();
        // 1000*60*30 is 1,800,000 ms, which is 30 minutes. The product fits in an int before it is
        // subtracted from the long. For example, an end of 12:45:00 gives a start of 12:15:00 on
        // the same day.
        mStartCurrentDate.setTime(time - 1000 * 60 * 30);
        String mStarTime = simpleDateFormat.format(mStartCurrentDate);
        download_start_time_value.setText(mStarTime);

        // The orientation is recorded so that show(boolean, boolean) can tell later whether the
        // theme must switch.
        isPortrait = ScreenUtils.isPortrait();
        if (isPortrait) {
            portraitUI();
        } else {
            landscapeUI();
        }
    }

    @OnClick(R.id.ttf_download_colse)
    public void closeDialog() {
        dismiss();
    }

    /**
     * show choose stream type;
     */
    @OnClick(R.id.download_stream_layout)
    public void showOrHideStreamLayout() {
        // Any state other than GONE, including INVISIBLE, counts as open and gets collapsed. The
        // arrow glyph is switched together with the visibility so the two stay in step.
        if (download_stream_type_layout.getVisibility() == View.GONE) {
            ttf_download_stream_type_direction.setText(UIUtils.getString(R.string.ttf_item_down));
            download_stream_type_layout.setVisibility(View.VISIBLE);
        } else {
            ttf_download_stream_type_direction.setText(UIUtils.getString(R.string.ttf_item_right));
            download_stream_type_layout.setVisibility(View.GONE);
        }
    }

    /**
     * choose HD;
     */
    @OnClick(R.id.download_stream_HD)
    public void chooseHD() {
        // The checkmark moves to the HD row and the list collapses. The text written into
        // download_stream_type is the only record of the choice that downloadVideo reads.
        ttf_download_stream_HD_iv.setText(UIUtils.getString(R.string.ttf_item_ok));
        ttf_download_stream_Fluency_iv.setText("");
        download_stream_type.setText(UIUtils.getString(R.string.TK_HD));
        download_stream_type_layout.setVisibility(View.GONE);
        ttf_download_stream_type_direction.setText(UIUtils.getString(R.string.ttf_item_right));

        // The chosen row's mark gets the brand colour and the other row's mark gets plain text
        // colour.
        ttf_download_stream_HD_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));

        ttf_download_stream_Fluency_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
    }

    /**
     * choose SD
     */
    @OnClick(R.id.download_stream_Fluency)
    public void chooseSD() {
        // Mirror of chooseHD. The checkmark and the brand colour move to the SD row, and the label
        // is set to the SD string that downloadVideo maps to quality 2.
        ttf_download_stream_Fluency_iv.setText(UIUtils.getString(R.string.ttf_item_ok));
        ttf_download_stream_HD_iv.setText("");

        download_stream_type.setText(UIUtils.getString(R.string.TK_SD));
        download_stream_type_layout.setVisibility(View.GONE);
        ttf_download_stream_type_direction.setText(UIUtils.getString(R.string.ttf_item_right));

        ttf_download_stream_HD_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_download_stream_Fluency_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
    }

    /**
     * choose download video start time;
     */
    @OnClick(R.id.download_start_time_layout)
    public void chooseStartTime() {
        // The flag must be set before the picker can be confirmed, because the shared callback
        // reads it at that moment.
        isClickDownLoadStartTime = true;
        initTimePicker(UIUtils.getString(R.string.TK_StartTime),true);
        // Portrait uses text1 for the centre row and gray3 for the outer rows. Landscape uses
        // content1 and gray2. These are the same pairs the builder uses, so the picker matches the
        // current orientation.
        changePVTimeViewColor(Color.parseColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getText1() : ColorManager.getInstant().getColorInfo().getContent1()),
                Color.parseColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getGray3() : ColorManager.getInstant().getColorInfo().getGray2()));
        pvTime.show();
    }

    /**
     * choose download video end time;
     */
    @OnClick(R.id.download_end_time_layout)
    public void chooseEndTime() {
        // Clearing the flag sends the picker's confirmed date to the end-time row.
        isClickDownLoadStartTime = false;
        initTimePicker(UIUtils.getString(R.string.TK_EndTime),false);
        changePVTimeViewColor(Color.parseColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getText1() : ColorManager.getInstant().getColorInfo().getContent1()),
                Color.parseColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getGray3() : ColorManager.getInstant().getColorInfo().getGray2()));
        pvTime.show();
    }

    /**
     * Writes the centre and outer wheel colours into the picker's options, then asks the picker to
     * redraw with them. pvTime must already exist, which initTimePicker guarantees for the two
     * choose methods.
     */
    private void changePVTimeViewColor(int mainTextColor, int subTextColor) {
        PickerOptions pickerOptions = pvTime.getPickerOptions();
        pickerOptions.textColorCenter = mainTextColor;
        pickerOptions.textColorOut = subTextColor;

        pvTime.changeUIColor();
    }

    /**
     * download video
     */
    @OnClick(R.id.download_start_bt)
    public void downloadVideo() {
        // Quality is taken from the visible label: 2 when it equals the SD string, otherwise 1.
        // Both times are sent as their displayed strings. The dialog stays open after posting.
        DownLoadViceoEvent downLoadViceoEvent = new DownLoadViceoEvent();
        downLoadViceoEvent.setVideoQuality(download_stream_type.getText().equals(UIUtils.getString(R.string.TK_SD))?2:1);
        downLoadViceoEvent.setStartTime(download_start_time_value.getText().toString());
        downLoadViceoEvent.setEndTime(download_end_time_value.getText().toString());
        EventBusUtils.postEvent(downLoadViceoEvent);
    }

    /**
     * check the progress of each download
     */
    @OnClick(R.id.download_check)
    public void downloadCheck() {
        // The listener runs first. The dialog is dismissed whether or not a listener is set.
        if(null != mDownloadInterface){
            mDownloadInterface.onDownloadClick();
        }
        dismiss();
    }

    @Override
    protected int getWidth() {
        // Width requested from the base dialog. initView and the orientation methods later set the
        // window width explicitly.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected float getDimAmount() {
        // Dim level for the area behind the dialog, on the window's 0 to 1 scale.
        return 0.5f;
    }

    /**
     * Replaces any earlier listener. Passing null turns the progress callback off.
     */
    public void setOnDownloadListener(onDownloadInterface downloadInterface) {
        this.mDownloadInterface = downloadInterface;
    }

    /**
     * 初始化TimePicker
     */
    private void initTimePicker(String title,boolean isStartTime) {
        // The picker is built only once. Its confirm callback captures no row, so a single
        // instance serves both rows through isClickDownLoadStartTime.
        if (pvTime == null) {
            //时间选择器初始化
            pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                // Runs when the user confirms a date. It writes the formatted date into the
                // flagged row, then closes the picker.
                @Override
                public void onTimeSelect(Date date, View v) {
                    //点击确定的监听
                    if (isClickDownLoadStartTime) {
                        //choose start time;
                        download_start_time_value.setText(simpleDateFormat.format(date));
                    } else {
                        //choose end time;
                        download_end_time_value.setText(simpleDateFormat.format(date));
                    }
                    pvTime.dismiss();
                }
            })
                    .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                        // Only logs. Changing the wheels updates no row until the user confirms.
                        @Override
                        public void onTimeSelectChanged(Date date) {
                            //时间选择后回调
                            Log.i("pvTime", "onTimeSelectChanged");
                        }
                    })
                    .setType(new boolean[]{true, true, true, true, true, true})
                    .isDialog(true)
                    .setTitleSize(UIUtils.isTablet(getContext()) ? 17 : 14)
                    .setTitleText(UIUtils.getString(R.string.TK_Time))
                    .setContentTextSize(UIUtils.isTablet(getContext()) ? 16 : 14)
                    .setSubCalSize(UIUtils.isTablet(getContext()) ? 17 : 14)
                    .setLineSpacingMultiplier(2.0f)
                    .setCancelColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()))
                    .setSubmitColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()))
                    .setTitleColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()))
                    .setTextColorOut(Color.parseColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getGray3() : ColorManager.getInstant().getColorInfo().getGray2()))
                    .setTextColorCenter(Color.parseColor(ScreenUtils.isPortrait() ? ColorManager.getInstant().getColorInfo().getText1() : ColorManager.getInstant().getColorInfo().getContent1()))
                    .build();
        }

        // The picker is seeded from the stored default dates, not from the text last picked.
        // Reopening a row therefore starts again at the initial default, such as half an hour
        // before the panel date for the start row.
        Calendar calendar = Calendar.getInstance();
        if(isStartTime) {
            calendar.setTime(mStartCurrentDate);
        } else {
            calendar.setTime(mPanelCurrentDate);
        }
        // 设置默认时间
        pvTime.setDate(calendar);
        // The shared picker's title is replaced on every open to name the row being edited.
        pvTime.setTitleText(title);
        // The window is placed and sized again on every open, because orientation may have changed
        // since the picker was built.
        Dialog mDialog = pvTime.getDialog();
        //dialog出现位置的设置
        if (mDialog != null) {
            mDialog.setCancelable(true);
            WindowManager.LayoutParams params;
            Window window = mDialog.getWindow();
            params = window.getAttributes();
            int height = ScreenUtils.getScreenHeight();
            int width = ScreenUtils.getScreenWidth();
            if (ScreenUtils.isPortrait()) {
                params.width = Math.min(width, height);
                // In portrait the picker takes the sheet's current height so it covers the dialog
                // exactly. A root view not yet laid out reports 0.
                params.height = download_video_root.getHeight();
                window.setGravity(Gravity.BOTTOM);
            } else {
                params.width = Math.min(width, height);
                params.height = height;
                // In landscape it takes the full screen height and docks on the right, matching
                // the landscape panel.
                window.setGravity(Gravity.RIGHT);
            }
            window.setAttributes(params);
        }
    }

    /**
     * Applies the portrait theme: text1 text on a light rounded sheet, with div1 dividers. It then
     * docks the window at the bottom and re-docks the picker if it already exists. The HD and SD
     * mark colours here are fixed, with the SD mark in brand colour, whatever quality is currently
     * chosen.
     */
    public void portraitUI() {
        GradientDrawable downloadStartBg;
        downloadStartBg = new GradientDrawable();
        downloadStartBg.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        // Eight radii form four x,y pairs for the corners, so all four corners of the start button
        // are rounded by 20 px.
        downloadStartBg.setCornerRadii(new float[]{20, 20, 20,20, 20, 20,20, 20});
        download_start_bt.setBackground(downloadStartBg);
        download_start_bt.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        download_check.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        download_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_download_colse.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_download_colse.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_device_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_device_value.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_stream_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_stream_type.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_download_stream_type_direction.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_stream_HD_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_download_stream_HD_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_stream_Fluency_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_download_stream_Fluency_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        download_start_time_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_start_time_value.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_download_start_time_direction.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_end_time_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        download_end_time_value.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        ttf_download_end_time_direction.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

        download_layout_div1.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
        download_layout_div2.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
        download_layout_div3.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
        download_stream_layout_div.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));

        GradientDrawable roundBg;
        roundBg = new GradientDrawable();
        roundBg.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_bg_whiteDeepGray()));
        // The pairs run top-left, top-right, bottom-right, bottom-left. Only the top two corners
        // are rounded, since the sheet sits on the bottom edge.
        roundBg.setCornerRadii(new float[]{30, 30, 30, 30, 00, 00,00, 00});
        if (download_video_root != null) {
            download_video_root.setBackground(roundBg);
        }

        WindowManager.LayoutParams layoutParams;
        layoutParams = getWindow().getAttributes();
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        layoutParams.width = Math.min(width, height);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Unlike initView, this also sets gravity, so switching from landscape moves the window
        // from the right edge to the bottom.
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);

        // Skipped when no time row has been tapped yet. Otherwise the picker is resized to the
        // sheet height and docked at the bottom.
        if (pvTime != null) {
            Dialog dialog = pvTime.getDialog();
            if (dialog != null) {
                dialog.setCancelable(true);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams1 = window.getAttributes();
                layoutParams1.width = Math.min(width, height);
                layoutParams1.height = download_video_root.getHeight();
                window.setGravity(Gravity.BOTTOM);
                window.setAttributes(layoutParams1);
                // Wheel colours change only while the picker is visible. Otherwise they are set
                // again by the next choose call.
                if (dialog.isShowing()) {
                    changePVTimeViewColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()),
                            Color.parseColor(ColorManager.getInstant().getColorInfo().getGray3()));
                }
            }
        }
    }

    /**
     * Applies the landscape theme: content1 text on a text5 background, with gray_2 dividers. It
     * docks the window on the right at full screen height and moves an existing picker the same
     * way.
     */
    public void landscapeUI() {
        GradientDrawable downloadStartBg;
        downloadStartBg = new GradientDrawable();
        downloadStartBg.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        downloadStartBg.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        download_start_bt.setBackground(downloadStartBg);
        download_start_bt.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        download_check.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        download_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        ttf_download_colse.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        ttf_download_colse.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        download_device_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        download_device_value.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        download_stream_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        download_stream_type.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        ttf_download_stream_type_direction.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        download_stream_HD_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        ttf_download_stream_HD_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        download_stream_Fluency_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        ttf_download_stream_Fluency_iv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        download_start_time_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        download_start_time_value.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        ttf_download_start_time_direction.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        download_end_time_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        download_end_time_value.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        ttf_download_end_time_direction.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));

        download_layout_div1.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));
        download_layout_div2.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));
        download_layout_div3.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));
        download_stream_layout_div.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray_2()));

        GradientDrawable roundBg;
        roundBg = new GradientDrawable();
        roundBg.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText5()));
        // Only the top-left and bottom-left corners are rounded, because the panel's right side
        // touches the screen edge.
        roundBg.setCornerRadii(new float[]{30, 30, 00, 00,00, 00, 30, 30});
        if (download_video_root != null) {
            download_video_root.setBackground(roundBg);
        }

        WindowManager.LayoutParams layoutParams;
        layoutParams = getWindow().getAttributes();
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        layoutParams.width = Math.min(width, height);
        layoutParams.height = height;
        // Full height and right gravity make the dialog a side panel as wide as the short screen
        // side.
        layoutParams.gravity = Gravity.RIGHT;

        getWindow().setAttributes(layoutParams);

        // An existing picker follows the dialog to the right edge, and an open picker is
        // recoloured to content1 and gray2.
        if (pvTime != null) {
            Dialog dialog = pvTime.getDialog();
            if (dialog != null) {
                dialog.setCancelable(true);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams1 = window.getAttributes();
                layoutParams1.width = Math.min(width, height);
                layoutParams1.height = height;
                window.setGravity(Gravity.RIGHT);
                window.setAttributes(layoutParams1);
                if (dialog.isShowing()) {
                    changePVTimeViewColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()),
                            Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
                }
            }
        }
    }

    /**
     * The name is stored for initView and shown at once only if the view is already bound, so it
     * can be called before or after setup.
     */
    public void setDeviceName(String devName) {
        deviceName = devName;
        if(null != download_device_value) {
            download_device_value.setText(devName);
        }
    }
    /**
     * Recomputes both defaults the same way initView does. The end time equals the new date and
     * the start time is 30 minutes earlier. It writes to the time views without a null check, so
     * it must run only after the views are bound.
     */
    public void setPanelCurrentDate(Date currentDate){
        this.mPanelCurrentDate = currentDate;

        String endTime = simpleDateFormat.format(mPanelCurrentDate);
        //default show time;
        download_end_time_value.setText(endTime);

        long time = mPanelCurrentDate.getTime();
        mStartCurrentDate.setTime(time - 1000 * 60 * 30);
        String mStarTime = simpleDateFormat.format(mStartCurrentDate);
        download_start_time_value.setText(mStarTime);
    }

    /**
     * Shows the dialog if the activity is still alive, switching the layout
     * to the given orientation first unless skipUIChange is set.
     */
    public void show(boolean isPortrait, boolean skipUIChange) {
        // The cast requires mContext to be an Activity, otherwise it throws ClassCastException.
        // The dialog opens only while that activity is neither finishing nor destroyed.
        Activity activity = (Activity) mContext;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The theme switches only when the requested orientation differs from the stored one.
            // When skipUIChange is set, the stored orientation is left unchanged, so a later call
            // without the flag still sees the difference and switches.
            if (this.isPortrait != isPortrait && !skipUIChange) {
                if (isPortrait) {
                    portraitUI();
                } else {
                    landscapeUI();
                }
                this.isPortrait = isPortrait;
            }
            show();
        }
    }


    /**
     * Callback raised by the progress button just before the dialog closes.
     */
    public interface onDownloadInterface{
        public void onDownloadClick();
    }
}
