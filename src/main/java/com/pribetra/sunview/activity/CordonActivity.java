/*
 * Shows live video from the device list passed in the intent and lets the user edit tripwire lines
 * drawn over it in a CordonAereView, then save them through CordonActivityPre. onCreate parses the
 * device list and channel. The first window focus loads the existing line parameters and the
 * region limit from intent extras into the drawing view. Two bottom dialogs, built once and then
 * reused, pick the current line and its direction, and their adapters call back here to update the
 * labels. Video plays between onResume and onPause, and on exit the last saved parameter string
 * goes back to the caller with result code 14.
 */
package com.pribetra.sunview.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnodor.languagelib.MultiLanguages;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.R;
import com.pribetra.sunview.adapter.CordonDirectionAdapter;
import com.pribetra.sunview.adapter.CordonLineAdapter;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.CordonParam;
import com.pribetra.sunview.bean.custom.Tripwire;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.mvp.presenter.CordonActivityPre;
import com.pribetra.sunview.mvp.view.InsightInterfase;
import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer;
import com.pribetra.sunview.utils.AndrVersionUtil;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CordonAereView;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.PandaGridViewPager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener, as the presenter's view, as the listener for both dialog
 * adapters, and as the drawing view's listener, so all user input comes back through this class.
 */
public class CordonActivity extends BaseActivity implements View.OnClickListener, InsightInterfase, CordonLineAdapter.SelectCordonLineListener, CordonDirectionAdapter.SelectCordonLineListener, CordonAereView.CordonListener {

    @BindView(R.id.cordon_back)
    CustomTypefaceTextView cordon_back;
    @BindView(R.id.cordon_title)
    CustomTypefaceTextView cordon_title;
    @BindView(R.id.cordon_save)
    CustomTypefaceTextView cordon_save;
    @BindView(R.id.cordon_view)
    PandaGridViewPager cordon_view;
    @BindView(R.id.cordon_area_view)
    CordonAereView cordon_area_view;
    /**
     * Built on the first tap of the line selector and reused afterwards; stays null until then.
     */
    private Dialog cordonLineDialog;
    private List<DeviceInfos> deviceInfoList;
    private RecyclerView cordon_line_list;
    private CustomTypefaceTextView cordon_line_title;
    private ArrayAdapter<DeviceInfos> mAdapter;
    @BindView(R.id.cordon_text_step)
    CustomTypefaceTextView cordon_text_step;
    @BindView(R.id.cordon_setting_layout)
    LinearLayout cordon_setting_layout;
    @BindView(R.id.cordon_select_layout)
    RelativeLayout cordon_select_layout;
    @BindView(R.id.cordon_select_bt)
    CustomTypefaceTextView cordon_select_bt;
    @BindView(R.id.cordon_select_num)
    CustomTypefaceTextView cordon_select_num;
    @BindView(R.id.cordon_select_right)
    CustomTypefaceTextView cordon_select_right;
    @BindView(R.id.cordon_direction_select_layout)
    RelativeLayout cordon_direction_select_layout;
    @BindView(R.id.cordon_direction_select_bt)
    CustomTypefaceTextView cordon_direction_select_bt;
    @BindView(R.id.cordon_direction_select_tv)
    CustomTypefaceTextView cordon_direction_select_tv;
    @BindView(R.id.cordon_direction_select_right)
    CustomTypefaceTextView cordon_direction_select_right;
    private CordonActivityPre cordonActivityPre;
    @BindView(R.id.cordon_delete)
    TextView cordon_delete;
    private Dialog directionDialog;
    private RecyclerView cordon_direction_list;
    /**
     * Parsed from the "CordonParam" extra on first focus and passed to each save as the base to
     * build the new settings from.
     */
    private JSONObject cordonParam;
    /**
     * Starts as the raw "CordonParam" extra and is replaced by the string from each successful
     * save; finishActivity returns it to the caller.
     */
    private String param;
    /**
     * onWindowFocusChanged fires on every focus gain, so this flag keeps the one-time loading of
     * the drawing view from repeating.
     */
    private boolean isInitCordonAereData = false;
    /**
     * ID of the first device in the list; stays null when the list is empty.
     */
    private String deviceID;
    private String ability;
    /**
     * Read from the "channelId" extra, defaulting to 1.
     */
    private int channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cordon);
        ButterKnife.bind(this);
        // The presenter must exist before initData, which hands it the device list, and
        // ButterKnife must bind first so the views it receives are not null.
        cordonActivityPre = new CordonActivityPre(this, this);
        initData();
        initView();
        initViewListener();
        setLanguage();

        if (AndrVersionUtil.isAboveAndrV()) {
            // Pads the root container by the system bar insets so content is not drawn under them;
            // returning CONSUMED stops the insets from reaching child views.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            // Light appearance asks for dark status and navigation bar icons.
            windowInsetsController.setAppearanceLightStatusBars(true);
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the language chosen through
        // MultiLanguages.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    /**
     * Colors come as strings from the ColorManager theme; Color.parseColor throws if a string is
     * not a valid color, and onCreate does not catch it.
     */
    private void initView() {
        cordon_back.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        cordon_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        cordon_text_step.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        cordon_save.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        cordon_select_bt.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        cordon_select_num.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        cordon_select_right.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        cordon_direction_select_bt.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        cordon_direction_select_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        cordon_direction_select_right.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        cordon_delete.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger()));
        cordon_delete.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        cordon_select_layout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        cordon_select_layout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
        cordon_direction_select_layout.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
    }

    public void setLanguage() {
        cordon_title.setText(UIUtils.getString(R.string.TK_RegionSetting));
        cordon_save.setText(UIUtils.getString(R.string.TK_Apply));
        cordon_text_step.setText(UIUtils.getString(R.string.TK_CordonHint));
        // The US63 app type uses its own wording for the line selector label.
        if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US63)) {
            cordon_select_bt.setText(UIUtils.getString(R.string.TK_Cordon_US63));
        }else{
            cordon_select_bt.setText(UIUtils.getString(R.string.TK_Cordon));
        }
        cordon_direction_select_bt.setText(UIUtils.getString(R.string.TK_Direction));
        // The direction label starts at the positive text until a loaded or selected line sets it
        // through changeDirectionText.
        cordon_direction_select_tv.setText(UIUtils.getString(R.string.TK_Positive));
        cordon_delete.setText(UIUtils.getString(R.string.TK_Delete));
    }

    public void initViewListener() {
        cordon_back.setOnClickListener(this);
        cordon_save.setOnClickListener(this);
        cordon_select_layout.setOnClickListener(this);
        cordon_direction_select_layout.setOnClickListener(this);
        cordon_delete.setOnClickListener(this);
        // The drawing view reports visibility changes and deletions through the CordonListener
        // callbacks below.
        cordon_area_view.setCordonListener(this);
    }

    private void initData() {
        try {
            // The "deviceInfo" extra holds the device list as JSON, decoded with Gson into a list
            // of DeviceInfos.
            String deviceListData = getIntent().getStringExtra("deviceInfo");
            channelId = getIntent().getIntExtra("channelId", 1);
            Type type = new TypeToken<List<DeviceInfos>>() {
            }.getType();
            deviceInfoList = CommUtils.getInstant().getGson().fromJson(deviceListData, type);
            if (deviceInfoList.size() > 0) {
                deviceID = deviceInfoList.get(0).getID();
            }
            // Any exception in this block is swallowed, and then the presenter's device setup does
            // not run.
            cordonActivityPre.initDeviceData(mAdapter, deviceInfoList, cordon_view, this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.cordon_back:
                    cordon_area_view.reset();
                    finishActivity();
                    break;
                case R.id.cordon_save:
                    // Save and delete both need the presenter's check for this device and channel
                    // to pass; otherwise a no-privilege toast is shown and nothing changes.
                    if (!cordonActivityPre.havLiveLimit(this.deviceInfoList, this.channelId)) {
                        ToastUtil.showTextToast(this.getString(R.string.TK_NOPrivilege));
                        return;
                    }
                    // The presenter returns an empty string on failure, "-1" when the drawn
                    // regions fail its checks, and otherwise the new parameter string, which is
                    // kept so it is returned on exit.
                    String result = cordonActivityPre.saveCordonData(cordon_area_view, cordonParam, deviceID, channelId);
                    if (result.length() == 0) {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SetupFailed));
                    } else if (result.equals("-1")) {
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_InvadeSettingHint));
                    } else {
                        param = result;
                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SetSuccessfully));
                    }

                    break;
                case R.id.cordon_select_layout:
                    // The dialog is built only on the first tap; later taps show the same
                    // instance.
                    initCordonLineDialog();
                    cordonLineDialog.show();
                    break;
                case R.id.cordon_direction_select_layout:
                    initDirectionDialog();
                    directionDialog.show();
                    break;
                case R.id.cordon_delete:
                    if (!cordonActivityPre.havLiveLimit(this.deviceInfoList, this.channelId)) {
                        ToastUtil.showTextToast(this.getString(R.string.TK_NOPrivilege));
                        return;
                    }
                    // The drawing view then reports the remaining selection through
                    // onDeleteCordon.
                    cordon_area_view.deleteCordon();

                    break;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // The flag is set before the JSON parsing below, so if parsing throws, loading is not
            // retried on a later focus change.
            if (!isInitCordonAereData) {
                if (deviceInfoList.size() > 0) {
                    int deviceType = deviceInfoList.get(0).getDeviceType();
                    Log.e("devuser", "devuser_onWindowFocusChanged: deviceType = " + deviceType);
                    // Device type 2 maps to view type 1, and any other device type maps to 2.
                    cordon_area_view.setType(deviceType == 2 ? 1 : 2);
                }
                isInitCordonAereData = true;
                param = getIntent().getStringExtra("CordonParam");
                ability = getIntent().getStringExtra("Ability");
                JSONObject abilityData = new JSONObject(ability);
                // getInt throws if "MaxRegionNum" is missing from the "Ability" JSON; the catch
                // then skips the loading of the existing lines.
                cordon_area_view.setMaxRegionNum(abilityData.getInt("MaxRegionNum"));
                cordonParam = new JSONObject(param);
                cordonActivityPre.initInvadeAreaView(cordon_area_view, cordonParam);
                List<CordonParam> cordonParamList = cordon_area_view.getCordonParamList();
                // With existing lines, the label shows their count and the direction of the last
                // one: for three lines it shows "3" and the direction of index 2. With none, the
                // settings panel is hidden.
                if (cordonParamList.size() > 0) {
                    cordon_select_num.setText(cordonParamList.size() + "");
                    changeDirectionText(cordonParamList.get(cordonParamList.size() - 1).direction);
                } else {
                    cordon_setting_layout.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both dialogs use the same layout and window settings and differ only in title and list
     * contents.
     */
    private void initCordonLineDialog() {
        if (cordonLineDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.cordon_line_direction, null);
            dialogView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
            cordonLineDialog = new Dialog(this, R.style.fishDialogStyle);
            cordon_line_list = dialogView.findViewById(R.id.cordon_line_direction_list);
            cordon_line_title = dialogView.findViewById(R.id.cordon_line_direction_title);
            if (CustomConfigureManager.getInstant().getApp_type().equals(APPType.US63)) {
                cordon_line_title.setText(UIUtils.getString(R.string.TK_Cordon_US63));
            }else{
                cordon_line_title.setText(UIUtils.getString(R.string.TK_Cordon));
            }
            cordon_line_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            cordon_line_title.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            cordonLineDialog.setContentView(dialogView);
            //返回一个配置参数的对象
            Window window = cordonLineDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //对齐方式为居下
            window.setGravity(Gravity.BOTTOM);
            // Width is the shorter screen side: on a 1080 by 2340 display it is 1080 px. Height is
            // 350 dp on tablets and 250 dp otherwise.
            Display display = getWindowManager().getDefaultDisplay();
            //宽度取屏幕宽高中较小的一边
            params.width = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            if (UIUtils.isTablet(this)) {
                params.height = UIUtils.dip2px(350);
            } else {
                params.height = UIUtils.dip2px(250);
            }

            //是params的最终设置结果生效。
            window.setAttributes(params);
            cordonLineDialog.setCancelable(true);
            // The presenter fills the list from the lines in the drawing view, and a tap comes
            // back through onSelecteCordonLineItem.
            cordonActivityPre.initCordonLineDate(this, cordon_line_list, cordon_area_view);
        }

    }

    private void initDirectionDialog() {
        if (directionDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.cordon_line_direction, null);
            dialogView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getGray1()));
            directionDialog = new Dialog(this, R.style.fishDialogStyle);
            cordon_direction_list = dialogView.findViewById(R.id.cordon_line_direction_list);
            // Reuses the cordon_line_title field, so after this runs it refers to the direction
            // dialog's title instead of the line dialog's.
            cordon_line_title = dialogView.findViewById(R.id.cordon_line_direction_title);
            cordon_line_title.setText(UIUtils.getString(R.string.TK_Direction));
            cordon_line_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
            cordon_line_title.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
            directionDialog.setContentView(dialogView);
            //返回一个配置参数的对象
            Window window = directionDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //对齐方式为居下
            window.setGravity(Gravity.BOTTOM);
            Display display = getWindowManager().getDefaultDisplay();
            //宽度取屏幕宽高中较小的一边
            params.width = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            if (UIUtils.isTablet(this)) {
                params.height = UIUtils.dip2px(350);
            } else {
                params.height = UIUtils.dip2px(250);
            }
            //是params的最终设置结果生效。
            window.setAttributes(params);
            directionDialog.setCancelable(true);
            // A tap in this list comes back through onSelecteCordonDirectionItem.
            cordonActivityPre.initCordonDirectionDate(this, cordon_direction_list);
        }

    }

    private void finishActivity() {
        Intent it = new Intent();
        // Returns the original extra unless a save succeeded, in which case it returns the last
        // saved string.
        it.putExtra("CordonParam", param);
        setResult(14, it);
        this.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing any key finishes the screen with the current result.
        finishActivity();
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Presenter hint callback; nothing is shown on this screen.
     */
    @Override
    public void updateHint(String hint) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts on each resume and stops in onPause, so video runs only while the screen
        // is in front.
        cordonActivityPre.initPlayer(deviceInfoList, cordon_view, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cordonActivityPre.stopVideo(cordon_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the application-wide flag kept in MyApplication.
        MyApplication.isStartActivity = false;
        if (cordonLineDialog != null) {
            cordonLineDialog.dismiss();
        }
        if (directionDialog != null) {
            directionDialog.dismiss();
        }
        // The line list exists only if the line dialog was ever opened, so the view reset and
        // adapter clearing happen only in that case.
        if (cordon_line_list != null) {
            cordon_area_view.reset();
            ((CordonLineAdapter) cordon_line_list.getAdapter()).clearlDate();
        }
        finishActivity();
        cordonActivityPre.stopVideo(cordon_view);
        // Closes every device held by the shared LiveVideoPlayer instance, not only the one shown
        // here.
        LiveVideoPlayer.getInstant().closeAllDevice();
        deviceInfoList.clear();
    }

    @Override
    public void onSelecteCordonLineItem(CordonParam cordonParam, int position) {
        // position is zero-based and the label is one-based: selecting position 2 shows "3".
        cordon_select_num.setText((position + 1) + "");
        cordon_area_view.setSelectCordon(position);
        changeDirectionText(cordonParam.direction);
        cordonLineDialog.dismiss();
    }

    @Override
    public void onSelecteCordonDirectionItem(int position, int textPosition) {
        cordon_area_view.setDirection(position);
        directionDialog.dismiss();
        changeDirectionText(position);
    }

    /**
     * Code 0 maps to two-way, 1 to reverse, and any other value to positive. When the tripwire
     * config has UI type 1, the same codes map to "A<->B", "B->A" and "A->B", so code 5 shows
     * "A->B".
     */
    private void changeDirectionText(int position) {
        Tripwire tripwireConfig = CustomConfigureManager.getInstant().getTripwireConfig();
        if (tripwireConfig != null) {
            if (tripwireConfig.getUiType() == 1) {
                if (position == 0) {
                    cordon_direction_select_tv.setText("A<->B");
                } else if (position == 1) {
                    cordon_direction_select_tv.setText("B->A");
                } else {
                    cordon_direction_select_tv.setText("A->B");
                }
            } else {
                if (position == 0) {
                    cordon_direction_select_tv.setText(UIUtils.getString(R.string.TK_TwoWay));
                } else if (position == 1) {
                    cordon_direction_select_tv.setText(UIUtils.getString(R.string.TK_Reverse));
                } else {
                    cordon_direction_select_tv.setText(UIUtils.getString(R.string.TK_Positive));
                }
            }
        } else {
            if (position == 0) {
                cordon_direction_select_tv.setText(UIUtils.getString(R.string.TK_TwoWay));
            } else if (position == 1) {
                cordon_direction_select_tv.setText(UIUtils.getString(R.string.TK_Reverse));
            } else {
                cordon_direction_select_tv.setText(UIUtils.getString(R.string.TK_Positive));
            }
        }
    }

    @Override
    public void onHideOrShowListener(boolean isVisibly, int position, int direction) {
        // A false flag shows the settings panel for the line at position, and a true flag hides
        // the panel.
        if (!isVisibly) {
            cordon_setting_layout.setVisibility(View.VISIBLE);
            cordon_select_num.setText((position + 1) + "");
            changeDirectionText(direction);
        } else {
            cordon_setting_layout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDeleteCordon(int cordonNo, int direction) {
        // The label shows cordonNo as one-based, so cordonNo 0 shows "1", along with that line's
        // direction.
        cordon_select_num.setText((cordonNo + 1) + "");
        changeDirectionText(direction);
    }

    /**
     * Posts to the UI thread because the presenter updates the video view; errorID is not passed
     * on.
     */
    public void notifyPlayState(String deviceId, int channelId, int eventId, int errorID) {
        if (cordonActivityPre != null) {
            this.runOnUiThread(new Runnable() {//添加一个去运行主程的方法
                @Override
                public void run() {

                    cordonActivityPre.notifyPlayState(cordon_view, deviceId, channelId, eventId);

                }
            });
        }
    }
}
