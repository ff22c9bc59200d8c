/*
 * Shows live video for a device channel with an overlay on which the user draws intrusion regions,
 * then saves them. onCreate binds the views and creates the presenter; the device list parsed from
 * the intent is handed to the presenter to set up the video view. The region JSON and the
 * capability limits come from intent extras, but they are applied only on the first window focus
 * change. A save runs the presenter off the UI thread and reports the outcome by toast. The
 * current region JSON is returned to the caller with result code 13 through finishActivity.
 */
package com.pribetra.sunview.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.R;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.mvp.presenter.InvadeActivityPre;
import com.pribetra.sunview.mvp.view.InsightInterfase;
import com.pribetra.sunview.nativeFuntion.LiveVideoPlayer;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.AndrVersionUtil;
import com.pribetra.sunview.utils.ClickUtils;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;
import com.pribetra.sunview.view.InvadeAreaView;
import com.pribetra.sunview.view.PandaGridViewPager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvadeActivity extends BaseActivity implements View.OnClickListener, InsightInterfase, InvadeAreaView.InvadeUpdateUIListener {

    @BindView(R.id.invade_back)
    CustomTypefaceTextView invade_back;
    @BindView(R.id.invade_title)
    CustomTypefaceTextView invade_title;
    @BindView(R.id.invade_save)
    CustomTypefaceTextView invade_save;
    @BindView(R.id.des_tv)
    CustomTypefaceTextView desTv;
    @BindView(R.id.invade_view)
    PandaGridViewPager invade_view;
    @BindView(R.id.invade_area_view)
    InvadeAreaView invade_area_view;
    @BindView(R.id.invade_clear)
    CustomTypefaceTextView invade_clear;
    @BindView(R.id.invade_text_step)
    TextView invade_text_step;
    /**
     * Holds the region config JSON string. It starts from the "InsightParam" extra, is replaced
     * after each successful save, and is what finishActivity returns to the caller.
     */
    private String param;
    private String ability;
    /**
     * Ensures the region data is loaded once, even though window focus can change many times.
     */
    private boolean isInitInvadeAreaDate = false;
    private InvadeActivityPre invadeActivityPre;
    private ArrayAdapter<DeviceInfos> mAdapter;
    private List<DeviceInfos> deviceInfoList;
    private String deviceID;
    private int channelId;
    /**
     * Parsed from param on first focus and passed to every save, so a save made before focus
     * arrives passes null.
     */
    private JSONObject insightParam;
    private KeyEvent event;
    private int keyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invade);
        // Binding must precede the presenter and initData, because both use the bound invade_view.
        ButterKnife.bind(this);
        invadeActivityPre = new InvadeActivityPre(this, this);
        initData();
        initView();
        initViewListener();
        setLanguage();
    }

    private void initView() {
        // Color strings come from ColorManager, and Color.parseColor throws
        // IllegalArgumentException if one is malformed.
        invade_back.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        invade_title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        invade_save.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        invade_clear.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger()));
        // On versions where AndrVersionUtil reports true, the container is padded by the system
        // bar insets on the left, top and right only; its own bottom padding is kept and the
        // insets are consumed so children do not apply them again.
        if (AndrVersionUtil.isAboveAndrV()) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(insets.left, insets.top, insets.right, v.getPaddingBottom());
                return WindowInsetsCompat.CONSUMED;
            });

            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(true);
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }
    }

    public void setLanguage() {
        invade_title.setText(UIUtils.getString(R.string.TK_RegionSetting));
        invade_save.setText(UIUtils.getString(R.string.TK_Apply));
        invade_clear.setText(UIUtils.getString(R.string.TK_Delete));
        invade_text_step.setText(UIUtils.getString(R.string.TK_InvadeHint1));
        // The first step hint is filled in but the view starts hidden; the update callbacks below
        // change only its text.
        invade_text_step.setVisibility(View.GONE);
        desTv.setText(getResources().getString(R.string.TK_InvadeOperationDes));
    }

    public void initViewListener() {
        invade_back.setOnClickListener(this);
        invade_save.setOnClickListener(this);
        invade_clear.setOnClickListener(this);
        invade_area_view.setInvadeUpdateUIListener(this);
    }

    private void initData() {
        String deviceInfo = getIntent().getStringExtra("deviceInfo");
        // Defaults to channel 1 when the caller passes no channel.
        channelId = getIntent().getIntExtra("channelId", 1);
        Gson gson = CommUtils.getInstant().getGson();
        deviceInfoList = gson.fromJson(deviceInfo, new TypeToken<List<DeviceInfos>>() {
        }.getType());
        // An empty device list leaves deviceID null, and that null then reaches the save call.
        if (deviceInfoList.size() > 0) {
            deviceID = deviceInfoList.get(0).getID();
        }
        invadeActivityPre.initDeviceData(mAdapter, deviceInfoList, invade_view, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invade_back:
                // Back clears the drawn regions, then finishActivity sets the result before the
                // screen closes.
                invade_area_view.reset();
                finishActivity();
                finish();
                break;
            case R.id.invade_clear:
                // Clearing and saving both require the presenter to confirm that this user has
                // live access to the channel; otherwise only a no-privilege toast is shown.
                if (!invadeActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                invade_area_view.reset();
                invade_text_step.setText(UIUtils.getString(R.string.TK_InvadeHint1));
                break;
            case R.id.invade_save:
                if (!invadeActivityPre.havLiveLimit(deviceInfoList, channelId)) {
                    ToastUtil.showTextToast(getString(R.string.TK_NOPrivilege));
                    return;
                }
                // Save taps that ClickUtils treats as fast repeats within 1500 ms are ignored.
                if (ClickUtils.isFastDoubleClick(1500L)) {
                    return;
                }
                ThreadPoolProxyFactory.createNormalPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The presenter's save runs on a pool thread. Its result is read on the UI
                        // thread: an empty string means failure, "-1" means the regions were not
                        // accepted and the user sees the setting hint, and any other value becomes
                        // the new param.
                        String paramTmp = invadeActivityPre.saveInvadeAreaView(invade_area_view, insightParam, deviceID, channelId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (paramTmp.length() == 0) {
                                    ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SetupFailed));
                                } else {
                                    if (paramTmp.equals("-1")) {
                                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_InvadeSettingHint));
                                    } else {
                                        param = paramTmp;
                                        ToastUtil.showTextToast(UIUtils.getString(R.string.TK_SetSuccessfully));
                                    }
                                }
                            }
                        });
                    }
                });
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (!isInitInvadeAreaDate) {
                // The flag is set before parsing, so a JSONException is printed and never retried;
                // in that case the region view keeps its defaults.
                isInitInvadeAreaDate = true;
                param = getIntent().getStringExtra("InsightParam");
                ability = getIntent().getStringExtra("Ability");
                JSONObject abilityObj = new JSONObject(ability);
                // The region and edge limits from the Ability JSON are applied before the existing
                // regions are loaded into the view.
                invade_area_view.setMaxRegionNum(abilityObj.getInt("MaxRegionNum"));
                invade_area_view.setEdgeNum(abilityObj.getInt("EdgeNum"));
                insightParam = new JSONObject(param);
                invadeActivityPre.initInvadeAreaView(invade_area_view, insightParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void finishActivity() {
        Intent data = new Intent();
        data.putExtra("InsightParam", param);
        // Callers identify this screen's result by code 13 and read the updated regions from the
        // "InsightParam" extra.
        this.setResult(13, data);
        finish();
    }

    @Override
    public boolean onKeyUp(int p_nKeyCode, KeyEvent p_keyEvent) {
        // Releasing any key, not only back, returns the result and closes the screen.
        finishActivity();
        return super.onKeyUp(p_nKeyCode, p_keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video player is started here and stopped in onPause, so playback follows the
        // screen's visibility.
        invadeActivityPre.initPlayer(deviceInfoList, invade_view, this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        invadeActivityPre.stopVideo(invade_view);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy also calls finishActivity, so the result is set on this path too. It then
        // stops this view's video, closes every device on the shared LiveVideoPlayer and empties
        // the device list.
        MyApplication.isStartActivity = false;
        finishActivity();
        invadeActivityPre.stopVideo(invade_view);
        LiveVideoPlayer.getInstant().closeAllDevice();
        deviceInfoList.clear();
    }

    @Override
    public void updateHint(String p_hint) {
        invade_text_step.setText(p_hint);
    }

    @Override
    public void onUpdateHint(String p_str) {
        invade_text_step.setText(p_str);
    }

    /**
     * Player state events are passed to the presenter on the UI thread. The null check skips
     * events that arrive before onCreate has created the presenter.
     */
    public void notifyPlayState(final String p_deviceId, final int p_nChannelID, final int p_nEventID, int nExtra) {
        if (invadeActivityPre != null) {
            runOnUiThread(new Runnable() {


                @Override
                public void run() {
                    invadeActivityPre.notifyPlayState(invade_view, p_deviceId, p_nChannelID, p_nEventID);
                }
            });

        }
    }


}
