/*
 * Edits camera regions in one of two modes, chosen by the isMoveAlarm intent extra: a
 * motion-detection grid on a VideoGridView, or privacy-masking rectangles on a RetCorlorView, each
 * with a name, a colour index and an enable flag. onCreate builds the views, then the bottom
 * region-list dialog, then the data from the intent extras, then the listeners, in that order.
 * RegionConfActivityPre does the device, player and list work and reports back through
 * RegionConfInterfase and the public result methods. In privacy mode, edits flow through
 * regionSave or regionSaveNew to the presenter, and add and delete outcomes return through
 * changePrivacyMaskingResult, which updates the list and reselects a region. In motion mode, Apply
 * sends the grid string to ConfigurationMaintenanceActivity, and closing the screen returns it as
 * an activity result.
 */
package com.pribetra.sunview.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.Listener.RegionNameListener;
import com.pribetra.sunview.Listener.SoftKeyBoardListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.PrivacyMaskingColorAdapter;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.Region.ChnData;
import com.pribetra.sunview.bean.VideoGridViewBean;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dialog.RegionPrivacyMaskNameDialog;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.mvp.presenter.RegionConfActivityPre;
import com.pribetra.sunview.mvp.view.RegionConfInterfase;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.AndrVersionUtil;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.StringUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.PandaGridViewPager;
import com.pribetra.sunview.view.RetCorlorView;
import com.pribetra.sunview.view.VideoGridView;

import java.util.HashMap;
import java.util.List;

/**
 * Serves as the presenter's view, the drawing view's region listener, the region list's selection
 * listener and the click handler for every control, so most UI events arrive in onClick or in the
 * interface callbacks below.
 */
public class RegionConfActivity extends BaseActivity implements RegionConfInterfase, RetCorlorView.PrivacyMaskingRegionListener, PrivacyMaskingColorAdapter.SelectPrivacyMaskingRegionListener, View.OnClickListener {

    private RelativeLayout region_cinf_app_bar;
    /**
     * These text views are shared by both modes; setLanguage gives region_cinf_clear and
     * region_delete labels that depend on the mode.
     */
    private CustomTypefaceTextView region_conf_title, region_privacy_masking_select_name, region_privacy_masking_select_corlor, region_privacy_masking_select_enable,
            region_cinf_clear, region_cinf_back, region_privacy_masking_select_bt, region_privacy_masking_select_num, region_privacy_masking_select_right,
            region_privacy_masking_text_step, region_privacy_masking_text_layout_one, region_privacy_masking_text_layout_two, region_delete, privacy_masking_title;
    private PandaGridViewPager region_cinf_view;
    private RecyclerView privacy_masking_corlor_list;
    private ArrayAdapter<DeviceInfos> mAdapter;
    private ArrayAdapter<VideoGridViewBean> viewBeanArrayAdapter = null;
    private RegionConfActivityPre regionConfActivityPre;
    private VideoGridView region_cinf_vgv;
    private LinearLayout region_privacy_masking_setting_layout, region_corlor_list, region_privacy_masking_text_step_layout, region_privacy_masking_select_name_layout;
    private RetCorlorView region_privacy_masking_corlor;
    /**
     * Filled by the presenter's initColourList and read again by selectColour and regionSave, so
     * those later calls depend on that first fill.
     */
    private HashMap<Integer, String> colourList = new HashMap<>();
    private Switch region_privacy_masking_select_enable_switch;
    /**
     * isShowColourList is a two-step toggle: changeShowColourListSelecteState sets it on one call
     * and saves on the next. isMoveAlarm fixes the mode for the whole life of the activity.
     */
    private boolean isShowColourList = false, isMoveAlarm, isShowKeyboard = false;
    /**
     * selectePosition is the list index that save and delete act on. selecteColourPosition stays
     * -1 until a colour is matched or tapped, then holds 0 for black or 1 to 8 for the other
     * swatches, as assigned in onClick.
     */
    private int channelId, selectePosition = 0, selecteColourPosition = -1;
    /**
     * Bottom dialog that lists the privacy regions; the region row opens it, and choosing a region
     * or destroying the activity closes it.
     */
    private Dialog dialog;
    private RelativeLayout region_privacy_masking_select_layout, region_privacy_masking_select_corlor_layout, region_privacy_masking_select_enable_layout;
    private EditText region_privacy_masking_select_name_et;
    /**
     * Pool that changeShowColourListSelecteState uses to run regionSave off the UI thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private int type = 1;
    private List<DeviceInfos> deviceInfoList;
    /**
     * Kept so onClick can avoid opening a second name dialog and onDestroy can dismiss it.
     */
    private RegionPrivacyMaskNameDialog privacyMaskNameDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is locked on phones only, and before super.onCreate and the layout are set;
        // tablets may rotate.
        if (!UIUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_conf);
        // Keep the calls below in this order. initPrivacyMaskingDialog creates
        // privacy_masking_corlor_list, which initData hands to the presenter, and setLanguage
        // reads isMoveAlarm, which initData sets; swapping them would pass null or label the wrong
        // mode.
        regionConfActivityPre = new RegionConfActivityPre(this, this);
        initView();
        initPrivacyMaskingDialog();
        initData();
        initViewListener();
        setLanguage();
        // On newer Android versions the root is painted with the palette colour and padded by the
        // system bar insets, so content stays clear of the status and navigation bars.
        if (AndrVersionUtil.isAboveAndrV()) {
            final View root = findViewById(R.id.container);
            root.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Apply the insets paddings to the view.
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                // Return CONSUMED if you don't want want the window insets to keep being
                // passed down to descendant views.
                return WindowInsetsCompat.CONSUMED;
            });
            // Requests light-appearance system bars, which means dark icons drawn over the painted
            // root.
            WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
            windowInsetsControllerCompat.setAppearanceLightNavigationBars(true);
        }
    }

    private void setLanguage() {
        // Motion mode labels the action button Apply and the danger-coloured button Delete, or
        // Clear for the US63 app type. Privacy mode uses Add and Delete Region.
        if (isMoveAlarm) {
            region_conf_title.setText(UIUtils.getString(R.string.TK_RegionSetting));
            region_cinf_clear.setText(UIUtils.getString(R.string.TK_Apply));
            // The null check lets a missing app type fall back to the Delete label.
            String app_type = CustomConfigureManager.getInstant().getApp_type();
            if (app_type != null && app_type.equals(APPType.US63)) {
                region_delete.setText(UIUtils.getString(R.string.TK_Clear));
            } else {
                region_delete.setText(UIUtils.getString(R.string.TK_Delete));
            }
            region_cinf_clear.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        } else {
            region_conf_title.setText(UIUtils.getString(R.string.TK_PrivacyMasking));
            region_cinf_clear.setText(UIUtils.getString(R.string.TK_Add));
            region_cinf_clear.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
            region_delete.setText(UIUtils.getString(R.string.TK_DeleteRegion));
        }
        region_privacy_masking_select_name.setText(UIUtils.getString(R.string.TK_Name));
        region_privacy_masking_select_corlor.setText(UIUtils.getString(R.string.TK_Colour));
        region_privacy_masking_select_enable.setText(UIUtils.getString(R.string.TK_Enable));
        region_privacy_masking_select_bt.setText(UIUtils.getString(R.string.TK_Region));
        region_privacy_masking_text_step.setText(UIUtils.getString(R.string.TK_AddStep) + ":");
        region_privacy_masking_text_layout_one.setText(UIUtils.getString(R.string.TK_PrivacyMaskingStepOne));
        region_privacy_masking_text_layout_two.setText(UIUtils.getString(R.string.TK_PrivacyMaskingStepTwo));
    }

    private void initViewListener() {
        region_cinf_back.setOnClickListener(this);
        region_cinf_clear.setOnClickListener(this);
        region_privacy_masking_select_layout.setOnClickListener(this);
        region_delete.setOnClickListener(this);
        // Every child of region_corlor_list reports to onClick, which handles the region_red to
        // region_black ids there, so a new swatch in that layout needs a matching case.
        int childCount = region_corlor_list.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = region_corlor_list.getChildAt(i);
            childAt.setOnClickListener(this);
        }
        region_privacy_masking_select_enable_switch.setOnClickListener(this);
        // The name field cannot take focus, so a tap reaches onClick and opens
        // RegionPrivacyMaskNameDialog instead of the soft keyboard; its text changes only through
        // setText calls in this class.
        region_privacy_masking_select_name_et.setFocusable(false);
        region_privacy_masking_select_name_et.setFocusableInTouchMode(false);
        region_privacy_masking_select_name_et.setOnClickListener(this);
        region_privacy_masking_select_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each change cancels the pending save and schedules a new one 500 ms
                // later, so a burst of changes ends in one regionSave. Because the text is only
                // set in code, selecting a region or saving a name also schedules a save.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 500);
            }
        });
        // Keyboard visibility is recorded in isShowKeyboard; onClick, regionSave and
        // onSelectePrivacyMaskingRegion also write that flag.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isShowKeyboard = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isShowKeyboard = false;
            }
        });
    }

    /**
     * Created on the UI thread when the activity is constructed, so its messages, and the
     * regionSave they trigger, run on the main looper; message 0 is the only one handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                regionSave();
            }
        }
    };

    /**
     * The text watcher posts this runnable and removes it before each repost, and onDestroy
     * removes it too; it only forwards to mHandler as message 0.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    };

    private void initData() {
        // deviceInfo is a JSON list of DeviceInfos decoded with Gson. If the extras are absent,
        // isMoveAlarm defaults to true and channelId to 1.
        String stringExtra = getIntent().getStringExtra("deviceInfo");
        isMoveAlarm = getIntent().getBooleanExtra("isMoveAlarm", true);
        channelId = getIntent().getIntExtra("channelId", 1);
        deviceInfoList = CommUtils.getInstant().getGson().fromJson(stringExtra, new TypeToken<List<DeviceInfos>>() {
        }.getType());
        regionConfActivityPre.initDeviceData(mAdapter, deviceInfoList, region_cinf_view, this);
        // Motion mode shows the grid and hides every privacy control. The grid size comes from
        // widthnum and highnum, defaulting to 22 columns by 18 rows, and areadata is the stored
        // region string that the presenter loads into the grid.
        if (isMoveAlarm) {
            region_cinf_vgv.setVisibility(View.VISIBLE);
            region_privacy_masking_setting_layout.setVisibility(View.GONE);
            region_privacy_masking_corlor.setVisibility(View.GONE);
            region_privacy_masking_text_step_layout.setVisibility(View.GONE);
            String areaData = getIntent().getStringExtra("areadata");
            int widthNum = getIntent().getIntExtra("widthnum", 22);
            int highNum = getIntent().getIntExtra("highnum", 18);
            region_cinf_vgv.setColCount(widthNum);
            region_cinf_vgv.setRowCount(highNum);
            regionConfActivityPre.initMoveAlarmRegionConfData(region_cinf_vgv, viewBeanArrayAdapter, areaData, widthNum, highNum, this);
        } else {
            region_cinf_vgv.setVisibility(View.GONE);
            region_privacy_masking_corlor.setVisibility(View.VISIBLE);
            region_privacy_masking_setting_layout.setVisibility(View.VISIBLE);
            String privacyMasking = getIntent().getStringExtra("privacyMasking");
            // Reads the first device, so privacy mode needs a non-empty deviceInfo list. For an
            // Economic device the name, colour, enable and region-picker rows are hidden, leaving
            // drawing, add and delete.
            String deviceStyle = deviceInfoList.get(0).getDeviceStyle();
            if (deviceStyle.equals("Economic")) {
                region_privacy_masking_select_name_layout.setVisibility(View.GONE);
                region_privacy_masking_select_corlor_layout.setVisibility(View.GONE);
                region_privacy_masking_select_enable_layout.setVisibility(View.GONE);
                region_privacy_masking_select_layout.setVisibility(View.GONE);
            }
            // The presenter fills the region list first, then the colour map, then the switch from
            // region 0.
            regionConfActivityPre.initPrivacyMaskingData(privacy_masking_corlor_list, region_privacy_masking_select_num, region_privacy_masking_select_name_et, region_privacy_masking_setting_layout, this, privacyMasking);
            regionConfActivityPre.initColourList(region_corlor_list, privacy_masking_corlor_list, colourList);
            regionConfActivityPre.initSwitch(region_privacy_masking_select_enable_switch, privacy_masking_corlor_list, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player starts on every resume and stops in onPause, so leaving and returning
        // restarts the preview.
        regionConfActivityPre.initPlayer(deviceInfoList, region_cinf_view, this);
    }

    private void initView() {
        region_cinf_app_bar = (RelativeLayout) findViewById(R.id.region_cinf_app_bar);
        region_conf_title = (CustomTypefaceTextView) findViewById(R.id.region_conf_title);
        region_privacy_masking_select_name = (CustomTypefaceTextView) findViewById(R.id.region_privacy_masking_select_name);
        region_privacy_masking_select_corlor = (CustomTypefaceTextView) findViewById(R.id.region_privacy_masking_select_corlor);
        region_privacy_masking_select_enable = (CustomTypefaceTextView) findViewById(R.id.region_privacy_masking_select_enable);
        region_cinf_clear = (CustomTypefaceTextView) findViewById(R.id.region_cinf_clear_or_add);
        region_cinf_back = (CustomTypefaceTextView) findViewById(R.id.region_cinf_back);
        region_cinf_view = (PandaGridViewPager) findViewById(R.id.region_cinf_view);
        region_cinf_vgv = (VideoGridView) findViewById(R.id.region_cinf_vgv);
        region_privacy_masking_setting_layout = (LinearLayout) findViewById(R.id.region_privacy_masking_setting_layout);
        region_privacy_masking_select_bt = (CustomTypefaceTextView) findViewById(R.id.region_privacy_masking_select_bt);
        region_privacy_masking_select_name_et = (EditText) findViewById(R.id.region_privacy_masking_select_name_et);
        region_privacy_masking_select_name_et.setOnClickListener(this);
        region_privacy_masking_corlor = (RetCorlorView) findViewById(R.id.region_privacy_masking_corlor);
        region_privacy_masking_corlor.setPrivacyMaskingRegionListener(this);
        region_corlor_list = (LinearLayout) findViewById(R.id.region_corlor_list);
        region_privacy_masking_select_enable_switch = (Switch) findViewById(R.id.region_privacy_masking_select_enable_switch);
        region_delete = (CustomTypefaceTextView) findViewById(R.id.region_delete);
        region_privacy_masking_select_num = (CustomTypefaceTextView) findViewById(R.id.region_privacy_masking_select_num);
        region_privacy_masking_select_right = (CustomTypefaceTextView) findViewById(R.id.region_privacy_masking_select_right);
        region_privacy_masking_select_layout = (RelativeLayout) findViewById(R.id.region_privacy_masking_select_layout);
        region_privacy_masking_text_step_layout = (LinearLayout) findViewById(R.id.region_privacy_masking_text_step_layout);
        region_privacy_masking_text_step = (CustomTypefaceTextView) findViewById(R.id.region_privacy_masking_text_step);
        region_privacy_masking_text_layout_one = (CustomTypefaceTextView) findViewById(R.id.region_privacy_masking_text_layout_one);
        region_privacy_masking_text_layout_two = (CustomTypefaceTextView) findViewById(R.id.region_privacy_masking_text_layout_two);
        region_privacy_masking_select_corlor_layout = (RelativeLayout) findViewById(R.id.region_privacy_masking_select_corlor_layout);
        region_privacy_masking_select_enable_layout = (RelativeLayout) findViewById(R.id.region_privacy_masking_select_enable_layout);
        region_privacy_masking_select_name_layout = (LinearLayout) findViewById(R.id.region_privacy_masking_select_name_layout);

        // Colours are palette strings parsed by Color.parseColor, which throws
        // IllegalArgumentException on a malformed value.
        region_cinf_app_bar.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        region_privacy_masking_setting_layout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        region_cinf_back.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_conf_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_cinf_clear.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_privacy_masking_select_bt.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_privacy_masking_select_num.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_privacy_masking_text_step.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_privacy_masking_select_right.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_privacy_masking_text_layout_one.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_privacy_masking_text_layout_two.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_privacy_masking_select_name.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_privacy_masking_select_corlor.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_privacy_masking_select_enable.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        region_delete.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger()));
        region_privacy_masking_select_layout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        region_privacy_masking_select_name_et.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        region_privacy_masking_select_enable_layout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        region_delete.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
    }

    private void initPrivacyMaskingDialog() {
        // The region list lives in the dialog's own layout rather than the activity's, so it is
        // looked up on the inflated view.
        View inflate = getLayoutInflater().inflate(R.layout.privacy_masking_corlor, null);
        inflate.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        dialog = new Dialog(this, R.style.fishDialogStyle);
        privacy_masking_corlor_list = (RecyclerView) inflate.findViewById(R.id.privacy_masking_corlor_list);
        privacy_masking_title = (CustomTypefaceTextView) inflate.findViewById(R.id.privacy_masking_title);
        privacy_masking_title.setText(UIUtils.getString(R.string.TK_Region));
        privacy_masking_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        dialog.setContentView(inflate);
        verticalScreenPrivacyMasking();
        dialog.setCancelable(true);
    }

    private void verticalScreenPrivacyMasking() {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display display = getWindowManager().getDefaultDisplay();
        // Width is the shorter display side, so the dialog has the same width in either
        // orientation: a 1080 by 2340 screen gives 1080 whether upright or turned.
        lp.width = (display.getWidth() > display.getHeight()) ? display.getHeight() : display.getWidth();
        // Height is fixed at 350 dp on tablets and 250 dp on phones, converted to pixels.
        if (UIUtils.isTablet(this)) {
            lp.height = UIUtils.dip2px(350);
        } else {
            lp.height = UIUtils.dip2px(250);
        }
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview whenever the screen leaves the foreground.
        regionConfActivityPre.stopVideo(region_cinf_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isStartActivity = false;
        // Both dialogs are dismissed so their windows do not outlive the activity; then video
        // stops and the native close runs.
        dialog.dismiss();
        if (privacyMaskNameDialog != null) {
            privacyMaskNameDialog.dismiss();
        }
        regionConfActivityPre.stopVideo(region_cinf_view);
        closeAllDevice();
        finishActivity();
        // Pending debounced saves are cancelled before the handler is dropped, so no scheduled
        // regionSave fires after teardown.
        mHandler.removeCallbacks(mRunnable);
        mHandler = null;
        // The device list is emptied last, after every call above that reads it.
        deviceInfoList.clear();
    }

    private void finishActivity() {
        // Motion mode returns the grid as areadata with result code 10 from each caller: the back
        // button, hardware back and onDestroy. Privacy mode just finishes.
        if (isMoveAlarm) {
            String region = region_cinf_vgv.getRegion();
            Intent intent = new Intent();
            intent.putExtra("areadata", region);
            setResult(10, intent);
        }
        finish();
    }

    /**
     * Implemented in native code; onDestroy calls it after the preview has been stopped.
     */
    public native void closeAllDevice();

    @Override
    public float[] getPrivacyMaskingRegion(float ax, float ay, int width, int height) {
        return regionConfActivityPre.getPrivacyMaskingRegion(privacy_masking_corlor_list, ax, ay, width, height);
    }

    @Override
    public void onClickPrivacyMaskingRegion(int selectePosition) {
        // Shows the position counted from 1, so list position 0 displays 1, whereas
        // onSelectePrivacyMaskingRegion shows the region's area id.
        region_privacy_masking_select_num.setText((selectePosition + 1) + "");
        regionConfActivityPre.onClickPrivacyMaskingRegion(this, privacy_masking_corlor_list, selectePosition);
    }

    @Override
    public void onSelectePrivacyMaskingRegion(ChnData chnData, int position) {
        // Null data or position -1 means no region is left. The form is reset, the drawn rectangle
        // gets zero size, the colour swatches are hidden and the settings and delete controls are
        // removed. Clearing the name also schedules a debounced save through the text watcher.
        if (chnData == null || position == -1) {
            region_privacy_masking_select_enable_switch.setChecked(false);
            region_privacy_masking_select_num.setText("");
            region_privacy_masking_select_name_et.setText("");
            region_privacy_masking_corlor.setPrivacyMaskingRegion(0, 0, 0, 0);
            int childCount = region_corlor_list.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = region_corlor_list.getChildAt(i);
                childAt.setVisibility(View.GONE);
            }
            region_privacy_masking_setting_layout.setVisibility(View.GONE);
            region_delete.setVisibility(View.INVISIBLE);
            return;
        }
        // Closes the region dialog and records the position that later save and delete calls use.
        dialog.dismiss();
        isShowKeyboard = false;
        selectePosition = position;
        regionConfActivityPre.initSwitch(region_privacy_masking_select_enable_switch, privacy_masking_corlor_list, position);
        // Resets the colour toggle, so the next changeShowColourListSelecteState call arms it
        // instead of saving.
        isShowColourList = false;
        // Builds a lowercase hex colour from the region's channels, for example red 255, green 128
        // and blue 0 give #ff8000. selectColour matches it against colourList to set the colour
        // index.
        String color = String.format("#%02x%02x%02x", chnData.getRed(), chnData.getGreen(), chnData.getBlue());
        selecteColourPosition = regionConfActivityPre.selectColour(region_corlor_list, colourList, color);
        region_privacy_masking_select_name_et.setText(chnData.getName());
        // Redraws the stored rectangle from its top-left corner and size.
        region_privacy_masking_corlor.setPrivacyMaskingRegion(chnData.getTopx(), chnData.getTopy(), chnData.getWidth(), chnData.getHeight());
        region_privacy_masking_select_num.setText(chnData.getAreaid() + "");
        region_privacy_masking_setting_layout.setVisibility(View.VISIBLE);
        region_delete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each editing action first checks havLiveLimit for the device and channel and stops with
        // a privilege toast if it fails. Back and opening the region dialog skip that check.
        switch (v.getId()) {
            case R.id.region_cinf_back:
                finishActivity();
                break;
            // A swatch tap records its index (black 0, red 1 through white 8) and passes it, with
            // the current isShowColourList, to siShowColourList.
            case R.id.region_red:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                selecteColourPosition = 1;
                regionConfActivityPre.siShowColourList(region_corlor_list, 1, isShowColourList);
                break;
            case R.id.region_orange:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                selecteColourPosition = 2;
                regionConfActivityPre.siShowColourList(region_corlor_list, 2, isShowColourList);
                break;
            case R.id.region_yellow:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                selecteColourPosition = 3;
                regionConfActivityPre.siShowColourList(region_corlor_list, 3, isShowColourList);
                break;
            case R.id.region_green:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                selecteColourPosition = 4;
                regionConfActivityPre.siShowColourList(region_corlor_list, 4, isShowColourList);
                break;
            case R.id.region_qing:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                selecteColourPosition = 5;
                regionConfActivityPre.siShowColourList(region_corlor_list, 5, isShowColourList);
                break;
            case R.id.region_blue:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                selecteColourPosition = 6;
                regionConfActivityPre.siShowColourList(region_corlor_list, 6, isShowColourList);
                break;
            case R.id.region_purple:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                selecteColourPosition = 7;
                regionConfActivityPre.siShowColourList(region_corlor_list, 7, isShowColourList);
                break;
            case R.id.region_white:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                selecteColourPosition = 8;
                regionConfActivityPre.siShowColourList(region_corlor_list, 8, isShowColourList);
                break;
            case R.id.region_black:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                selecteColourPosition = 0;
                regionConfActivityPre.siShowColourList(region_corlor_list, 0, isShowColourList);
                break;
            case R.id.region_privacy_masking_select_enable_switch:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    // The Switch has already toggled itself on tap, so a refused change flips it
                    // back.
                    region_privacy_masking_select_enable_switch.setChecked(!region_privacy_masking_select_enable_switch.isChecked());
                    return;
                }
                // An allowed toggle saves at once with the new checked state.
                regionSave();
                break;
            case R.id.region_delete:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                // Motion mode clears the grid locally. Privacy mode asks the presenter to delete
                // the selected region, and the outcome comes back through
                // changePrivacyMaskingResult with typeId 1.
                if (isMoveAlarm) {
                    region_cinf_vgv.clearRegion();
                } else {
                    regionConfActivityPre.regionDelete(this, privacy_masking_corlor_list, selectePosition, channelId);
                }
                break;
            case R.id.region_cinf_clear_or_add:
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                if (isMoveAlarm) {
                    // Apply only acts when ConfigurationMaintenanceActivity is alive: the grid
                    // string goes as a quoted argument to handleMotionDetection through loadUrl,
                    // and only then does the success toast show.
                    ConfigurationMaintenanceActivity activity = (ConfigurationMaintenanceActivity) AppActivityManager.getInstance().getActivity(ConfigurationMaintenanceActivity.class);
                    if (activity != null) {
                        String region = region_cinf_vgv.getRegion();
                        activity.loadUrl("javascript:handleMotionDetection('" + region + "')");
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SetSuccessfully));
                    }
                } else {
                    float[] rectF = region_privacy_masking_corlor.getRectF();
                    // A null or all-zero rectangle means nothing was drawn, so nothing is sent.
                    if (rectF == null || (rectF[0] == 0 && rectF[1] == 0 && rectF[2] == 0 && rectF[3] == 0)) {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_PleaseDrawRegion));
                        return;
                    }
                    // A -1 code is an immediate failure; otherwise the drawing is reset, and the
                    // final result arrives later through changePrivacyMaskingResult with typeId 2.
                    int code = regionConfActivityPre.regionAdd(this, privacy_masking_corlor_list, rectF, channelId);
                    if (code == -1) {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_AddFail));
                        return;
                    }
                    region_privacy_masking_corlor.resetRegion();
                }
                break;
            case R.id.region_privacy_masking_select_name_et:
                // The flag is set even when the privilege check that follows refuses.
                isShowKeyboard = true;
                if (!regionConfActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                // Taps are ignored while a name dialog is open, so only one exists at a time; each
                // new dialog starts from the trimmed current name.
                if (privacyMaskNameDialog != null && privacyMaskNameDialog.isShowing())
                    return;
                String trim = region_privacy_masking_select_name_et.getText().toString().trim();
                privacyMaskNameDialog = new RegionPrivacyMaskNameDialog(this, trim, new RegionNameListener() {
                    @Override
                    public void save(String name) {
                        regionSaveNew(name);
                    }
                });
                privacyMaskNameDialog.show();
                break;
            case R.id.region_privacy_masking_select_layout:
                // Opens the region list dialog, with no privilege check.
                dialog.show();
                break;
        }
    }

    private void regionSave() {
        // Callers are the debounce handler, the enable switch and the pool thread, so the toast
        // below is posted to the UI thread.
        isShowKeyboard = false;
        String setname = region_privacy_masking_select_name_et.getText().toString().trim();
        // A name longer than the 32 limit is replaced by its truncated form and not saved on this
        // call. That setText fires the text watcher, so the shortened name is saved 500 ms later.
        String truncatedName = StringUtils.truncateString(setname, 32);
        if (setname.length() > truncatedName.length()) {
            region_privacy_masking_select_name_et.setText(truncatedName);
            region_privacy_masking_select_name_et.setSelection(truncatedName.length());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showTextToast(UIUtils.getString(R.string.TK_LA_STRING_TOO_LONG));
                }
            });
            return;
        }
        // Every setting of the selected region goes to the presenter together: switch state, name,
        // colour index, list position and channel.
        boolean resultCode = region_privacy_masking_select_enable_switch.isChecked();
        regionConfActivityPre.regionSave(this, privacy_masking_corlor_list, region_corlor_list, colourList, selectePosition, setname, resultCode, selecteColourPosition, channelId);
    }

    /**
     * Saves a name from the dialog. On -1 the dialog stays open with a failure toast; otherwise
     * the field shows the name, which also schedules a debounced save, and the dialog closes.
     */
    private void regionSaveNew(String setname) {
        boolean resultCode = region_privacy_masking_select_enable_switch.isChecked();
        int code = regionConfActivityPre.regionSave(this, privacy_masking_corlor_list, region_corlor_list, colourList, selectePosition, setname, resultCode, selecteColourPosition, channelId);
        if (code == -1) {
            ToastUtil.showTextToast(UIUtils.getString(R.string.TK_ModifyFail));
            return;
        }
        region_privacy_masking_select_name_et.setText(setname);
        if (privacyMaskNameDialog != null) {
            privacyMaskNameDialog.dismiss();
        }
    }

    @Override
    public void changeShowColourListSelecteState() {
        // The second call commits: the flag is cleared and regionSave runs on the pool thread. The
        // first call only arms the flag.
        if (isShowColourList) {
            isShowColourList = false;
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    regionSave();
                }
            });
        } else {
            isShowColourList = true;
        }
    }

    @Override
    public void changeRegionDeleteBtState(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        region_delete.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Hardware back goes through finishActivity, so motion mode still returns its areadata.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActivity();
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    public void changePrivacyMaskingResult(int resulte, int typeId) {
        // The adapter and views are changed only on the UI thread, so the work is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PrivacyMaskingColorAdapter adapter = (PrivacyMaskingColorAdapter) privacy_masking_corlor_list.getAdapter();
                List<ChnData> chnDataList = adapter.getChnDataList();
                // Nothing happens when the list is empty.
                if (chnDataList.size() > 0) {
                    // typeId 1 is the delete outcome. Success removes the entry at selectePosition
                    // and selects the first remaining one, or clears the form if none is left;
                    // failure only shows a toast.
                    if (resulte == 0) {
                        if (resulte == 0 && typeId == 1) {
                            chnDataList.remove(selectePosition);
                            adapter.notifyDataSetChanged();
                            if (chnDataList.size() > 0) {
                                onSelectePrivacyMaskingRegion(chnDataList.get(0), 0);
                            } else {
                                onSelectePrivacyMaskingRegion(null, -1);
                            }
                        } else if (resulte == 0 && typeId == 2) {
                            // A successful add selects the last entry, taking it as the new one;
                            // with 3 entries that is position 2.
                            onSelectePrivacyMaskingRegion(chnDataList.get(chnDataList.size() - 1), chnDataList.size() - 1);
                        }
                    } else if (resulte != 0 && typeId == 1) {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_DeleteFail));
                    } else if (resulte != 0 && typeId == 2) {
                        // A failed add removes the last entry, treating it as the failed addition,
                        // and shows the add-failure toast.
                        chnDataList.remove(chnDataList.size() - 1);
                        adapter.notifyDataSetChanged();
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_AddFail));
                    }
                }
            }
        });
    }

    public void notifyPlayState(String deviceId, int channelID, int stream_id, int state) {
        // Skips updates that arrive before the presenter exists, and hands the device, channel and
        // stream ids to the presenter on the UI thread.
        if (regionConfActivityPre != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    regionConfActivityPre.notifyPlayState(region_cinf_view, deviceId, channelID, stream_id);
                }
            });
        }
    }
}
