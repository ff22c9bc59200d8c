/*
 * Gates entry into the app behind a fingerprint or device-credential check, then routes the user
 * onward. onCreate first hands push-notification launches to pushMessageHandle. Otherwise it sets
 * up the layout, language and listeners, reads the isOpenFingerprint flag and asks for storage
 * permission. onResume then either builds a FingerprintVerifyManager wired to fingerprintCallback
 * or leaves at once. Each callback outcome except onFailed ends in passwordValidation, the system
 * credential screen with request code 100, or in gotoDeviceManagerActivity.
 * gotoDeviceManagerActivity starts SplashActivity only when no HomeActivity is tracked; otherwise
 * it just finishes.
 */
package com.pribetra.sunview.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pelnodor.languagelib.LocalLanguageUtils;
import com.pelnodor.languagelib.MultiLanguages;
import com.pribetra.sunview.R;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.biometricprompt.fingerprint.FingerprintCallback;
import com.pribetra.sunview.biometricprompt.fingerprint.FingerprintVerifyManager;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.LoginUtils;
import com.pribetra.sunview.utils.NotificaitonUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.view.CustomTypefaceTextView;

import java.util.Locale;

public class FingerprintActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Has the same value, 1, as REQUEST_PERMISSION_CODE, so onRequestPermissionsResult also logs
     * the result of the single-permission request made with this code.
     */
    public static int REQUEST_CODE = 1;
    private final static String TAG = "FingerprintActivity";

    /**
     * Filled by ButterKnife.bind in onCreate; both early returns in onCreate come before that
     * call, so on those paths these fields stay null.
     */
    @BindView(R.id.biometricprompt_ic_finger_img)
    ImageView biometricprompt_ic_finger_img;
    @BindView(R.id.biometricprompt_ic_finger_tv)
    TextView biometricprompt_ic_finger_tv;
    @BindView(R.id.biometricprompt_psw)
    TextView biometricprompt_psw;//使用密码验证文字显示

    /**
     * Built lazily on the first onNoneEnrolled call and reused afterwards, so its layout, width
     * and click listeners are fixed by that first build.
     */
    private Dialog dialog;

    /**
     * 是否开启生物验证标志
     */
    private boolean isOpenFingerprint;

    /**
     * Every outcome except onFailed, whose body is empty, ends in either passwordValidation or
     * gotoDeviceManagerActivity.
     */
    private final FingerprintCallback fingerprintCallback = new FingerprintCallback() {

        @Override
        public void onSucceeded() {
            //验证成功,跳转主界面
            gotoDeviceManagerActivity();
        }

        @Override
        public void onUsepwd() {
            // Choosing the password option and cancelling the prompt both fall back to the system
            // device-credential screen.
            passwordValidation();
        }

        @Override
        public void onCancel() {
            passwordValidation();
        }

        @Override
        public void onHwUnavailable() {
            //硬件不可用
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            //判断屏幕是否调用了，如果设置都没设置直接跳转到主界面
            if (km.isKeyguardSecure()) {
                // isKeyguardSecure is true only when a secure lock (PIN, pattern, password or SIM
                // lock) is set, so a credential check can run in its place; with no lock there is
                // nothing to verify against and the user goes straight on.
                passwordValidation();
            } else {
                gotoDeviceManagerActivity();
            }
        }

        @Override
        public void onNoneEnrolled() {
            //没有录入指纹
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            //判断屏幕是否调用了，如果设置都没设置直接跳转到主界面
            if (km.isKeyguardSecure()) {
                // Only the first call builds the dialog; later calls go straight to show() below.
                if (dialog == null) {
                    dialog = new Dialog(FingerprintActivity.this, R.style.progress_dialog);
                    //加载布局
                    View dialogLayout = LayoutInflater.from(FingerprintActivity.this).inflate(R.layout.delete_dailog, null);
                    // setCornerRadii takes an x and y radius for each of the four corners, hence
                    // eight equal values of 10dp converted to pixels.
                    float radius = UIUtils.dip2px(10);
                    float[] roundArray = {radius, radius, radius, radius, radius, radius, radius, radius,};
                    //设置背景
                    GradientDrawable d = new GradientDrawable();
                    d.setCornerRadii(roundArray);
                    // Colors come from ColorManager as strings; Color.parseColor throws
                    // IllegalArgumentException if a string cannot be parsed.
                    d.setColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getContent1()));
                    dialogLayout.setBackground(d);
                    //初始化控件
                    AppCompatTextView title = dialogLayout.findViewById(R.id.delete_dialog_title);
                    CustomTypefaceTextView cancelBt = dialogLayout.findViewById(R.id.delete_dialog_cancel);
                    CustomTypefaceTextView okBt = dialogLayout.findViewById(R.id.delete_dialog_ok);
                    View horizontalView = dialogLayout.findViewById(R.id.delete_dialog_line_h);
                    View verticalView = dialogLayout.findViewById(R.id.delete_dialog_line_v);
                    //设置线的颜色
                    horizontalView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
                    verticalView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
                    //设置Title
                    title.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
                    title.setText(UIUtils.getString(R.string.TK_BiometricpromptFingerAdd));
                    //设置取消按钮
                    cancelBt.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
                    cancelBt.setText(UIUtils.getString(R.string.TK_Cancel));
                    //设置确定按钮
                    okBt.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
                    okBt.setText(UIUtils.getString(R.string.TK_BiometricpromptFingerAddConfirm));
                    //添加View
                    dialog.setContentView(dialogLayout);
                    //设置外部是否可以点击
                    dialog.setCancelable(true);
                    Window window = dialog.getWindow();
                    //初始化参数
                    WindowManager.LayoutParams attrs = window.getAttributes();
                    window.setGravity(Gravity.CENTER);
                    //得到屏幕的宽度
                    Display display = getWindowManager().getDefaultDisplay();
                    // Width is a fraction of the screen width, and the height is left unchanged.
                    // For example, a 1600px tablet gives 800px, and a 1080px phone gives 1080 * 5
                    // / 7 = 771px after integer division. Multiplying before dividing keeps that
                    // precision.
                    if (UIUtils.isTablet(FingerprintActivity.this)) {
                        int width = display.getWidth();  //设置宽度为屏幕的一半,高度维持原生状态
                        attrs.width = width / 2;
                    } else {
                        int width = display.getWidth();  //设置宽度为屏幕的5/7
                        attrs.width = width * 5 / 7;
                    }
                    // The width change only takes effect once the attributes are written back to
                    // the window.
                    window.setAttributes(attrs);
                    //设置取消按钮点击事件
                    cancelBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Declining to add a fingerprint falls back to the device credential,
                            // as onCancel does.
                            passwordValidation();
                        }
                    });
                    //设置OK按钮点击事件
                    okBt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            UIUtils.startFingerprint(FingerprintActivity.this);
                        }
                    });
                }
                //显示dialog
                dialog.show();

            } else {
                //调到主界面
                gotoDeviceManagerActivity();
            }
        }

        @Override
        public void onFailed() {

        }

    };
    /**
     * Requested together on SDK versions above 21; the later check in onCreate requests only the
     * write permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static int REQUEST_PERMISSION_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag is already reset while this activity is being
        // created.
        MyApplication.isAppRecycled = false;
        super.onCreate(savedInstanceState);
        // A launch from a push notification is handed off before any layout is set. When it is
        // handled and no HomeActivity is alive, only the fingerprint flag is read; nothing below
        // runs: no view, no permission request, and isInit stays unset.
        if (pushMessageHandle()) {
            // With HomeActivity alive, isOpenFingerprint stays false, so onResume calls
            // gotoDeviceManagerActivity, which only finishes. Without it, app info is loaded and
            // the flag is read so that onResume can still verify before moving on.
            if (AppActivityManager.getInstance().getActivity(HomeActivity.class) == null) {
                AppInfoManager.getInstant().initAppInfoManager();
                isOpenFingerprint = AppInfoManager.getInstant().getMemoryAppInfo().getOpenAuthID();
            }
            return;
        }
        // Without a push, an existing HomeActivity means no check is needed here. Finishing inside
        // onCreate skips onResume, so no prompt is built.
        if (AppActivityManager.getInstance().getActivity(HomeActivity.class) != null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_finger_print);
        ButterKnife.bind(this);
        //初始化APP相关信息
        AppInfoManager.getInstant().initAppInfoManager();

        LogUtils.i("读取到的APP配置", AppInfoManager.getInstant().getAppInfo().toString());
        //配置多语言
        configSettingLanguage();
        //初始化View监听器
        initViewListener();
        //初始化是否开启生物验证
        isOpenFingerprint = AppInfoManager.getInstant().getMemoryAppInfo().getOpenAuthID();
        // SDK_INT > 21 means API 22 and up; the check that follows is not version-gated, so on
        // those versions both requests can be issued.
        if (Build.VERSION.SDK_INT > 21) {
            //不具有获取权限，需要进行权限申请
            if (ActivityCompat.checkSelfPermission(FingerprintActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FingerprintActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        }
        // Set only on this full path; the push and early-finish paths return before it.
        MyApplication.isInit = true;
    }

    /**
     * Chooses the app language from one of three sources, with -1 meaning "not set". If
     * LoginUtils.isChangeLanguage() is false and MultiLanguages reports the system language, the
     * system locale is mapped to a type, saved and applied. Otherwise a type saved by
     * LocalLanguageUtils wins if it is not -1, then the stored currentLanguage if it is not -1.
     * The last fallback is LocalLanguageUtils.getLanguageLocale.
     */
    private void configSettingLanguage() {
        if (!LoginUtils.isChangeLanguage() && MultiLanguages.isSystemLanguage(this)) {
            Locale systemLanguage = LocalLanguageUtils.getSystemLanguage();
            int languageType = LocalLanguageUtils.analyzingLanguageType(systemLanguage);
            //记录系统语言到APP配置文件中
            AppSettingInfo appInfoConverter = AppInfoManager.getInstant().getMemoryAppInfo();
            appInfoConverter.setCurrentLanguage(languageType);
            AppInfoManager.getInstant().saveAppInfo(appInfoConverter);
            LogUtils.iTag("LanguageTag", "systemLocale: " + systemLanguage.toString() + " ,获取到的语言类型: " + LocalLanguageUtils.analyzingLanguageType(systemLanguage) + " languageType = " + languageType);
            LocalLanguageUtils.setAppLanguage(this, languageType);
        } else {//从系统语言修改为其他语言走SharedPreferences的存储
            int changeLanguageType = LocalLanguageUtils.getChangeLanguageType(this);
            LogUtils.iTag("LanguageTag", "修改过系统语言,changeLanguageType: " + changeLanguageType);
            if (changeLanguageType != -1) {
                Locale appLanguage = LocalLanguageUtils.changeAppLanguage(this, changeLanguageType);
                MultiLanguages.setAppLanguage(this, appLanguage);
                //记录系统语言到APP配置文件中
                AppSettingInfo appInfoConverter = AppInfoManager.getInstant().getMemoryAppInfo();
                // Copies the stored change into app info so that getCurrentLanguage returns the
                // same type next time.
                appInfoConverter.setCurrentLanguage(changeLanguageType);
                AppInfoManager.getInstant().saveAppInfo(appInfoConverter);
            } else {
                //如果没有修改过系统语言应该读取配置文件
                int languageType = AppInfoManager.getInstant().getMemoryAppInfo().getCurrentLanguage();
                LogUtils.iTag("LanguageTag", "是否修改过系统语言,languageType: " + languageType);
                if (languageType != -1) {
                    Locale appLanguage = LocalLanguageUtils.changeAppLanguage(this, languageType);
                    MultiLanguages.setAppLanguage(this, appLanguage);
                } else {
                    Locale languageLocale = LocalLanguageUtils.getLanguageLocale(this);
                    MultiLanguages.setAppLanguage(this, languageLocale);
                }
            }
        }
    }

    /**
     * Clears isGooglePushFirstInit on every call, even one with no action. Returns true only when
     * push data was handed to pushNotificationJump. The websocket action returns true even if its
     * extra is missing. The two notification.click actions need a non-empty "m_data" string in the
     * extras. Any other action gives false.
     */
    private boolean pushMessageHandle() {
        boolean pushMsgIsProcessed = false;
        MyApplication.isGooglePushFirstInit = false;
        String action = getIntent().getAction();
        Bundle mBundle = getIntent().getExtras();
        Log2.i(TAG, "action: " + getIntent().getAction());
        if (StringUtils.isEmpty(action)) {
            return false;
        }
        switch (action) {
            case "websocket.push.notification.click":
                String pushData = getIntent().getStringExtra("AlarmPushMessage");
                Log2.i(TAG, "websocket跳转解析到的数据mData: " + pushData);
                return pushNotificationJump(pushData);
            case "com.pribetra.sunview.notification.click":
            case "notification.click":
                if (mBundle != null) {
                    String mData = mBundle.getString("m_data");
                    Log2.i(TAG, action + " ,解析到的数据mData: " + mData);
                    if (!TextUtils.isEmpty(mData)) {
                        pushNotificationJump(mData);
                        pushMsgIsProcessed = true;
                    }
                }
                break;

        }
        return pushMsgIsProcessed;
    }

    /**
     * Stores the push payload in CommUtils with the alarm-interface flag set, then calls
     * finishAllExceptHomeActivity. Always returns true, so callers cannot tell an empty payload
     * apart from a real one.
     */
    private boolean pushNotificationJump(String pushData) {
        CommUtils.getInstant().setGoAlarmInterface(true);
        CommUtils.getInstant().setPushMessage(pushData);
        NotificaitonUtils.getInstance().changeNotifyToLocalEvent();
        LogUtils.iTag("Push_Tag", "websocket推送 启动了,要跳转Home pushData:  " + pushData);
        AppActivityManager.getInstance().finishAllExceptHomeActivity();
        return true;
    }

    /**
     * 初始化控件监听器
     */
    private void initViewListener() {
        //设置文字显示颜色和内容
        biometricprompt_ic_finger_tv.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        biometricprompt_ic_finger_tv.setText(UIUtils.getString(R.string.TK_TouchID));
        //设置使用密码登录文字显示
        biometricprompt_psw.setTextColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getBrand1()));
        biometricprompt_psw.setText(UIUtils.getString(R.string.TK_BiometricpromptVerifyUsepwd));
        // The fingerprint icon and its label both start verification; the password label goes to
        // passwordValidation.
        biometricprompt_ic_finger_img.setOnClickListener(this);
        biometricprompt_ic_finger_tv.setOnClickListener(this);
        biometricprompt_psw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.biometricprompt_ic_finger_img:
            case R.id.biometricprompt_ic_finger_tv:
                // Builds a new manager on each tap, in the same way as onResume.
                new FingerprintVerifyManager
                        .Builder(this)
                        .callback(fingerprintCallback)
                        .fingerprintColor(ContextCompat.getColor(this, R.color.Brand1))
                        .build();
                break;
            case R.id.biometricprompt_psw:
                passwordValidation();
                break;
        }

    }

    /**
     * 密码验证
     */
    private void passwordValidation() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (km.isKeyguardSecure()) {
            // Null title and description leave the system screen's own text in place. Code 100
            // must match the case in onActivityResult. If the intent is null, nothing is started
            // and the user stays on this screen.
            Intent intent = km.createConfirmDeviceCredentialIntent(null, null);
            if (intent != null) {
                startActivityForResult(intent, 100);
            }
        } else {
            gotoDeviceManagerActivity();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Only RESULT_OK moves on. After a cancel, the onResume that follows this callback
                // builds a new fingerprint prompt again when the flag is set.
                if (resultCode == Activity.RESULT_OK) {
                    gotoDeviceManagerActivity();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop assumes grantResults has one entry for each permission, which Android supplies
        // for every request.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }

    /**
     * 跳转到设备管理界面
     */
    private void gotoDeviceManagerActivity() {
        // With no HomeActivity tracked, SplashActivity is started before this activity finishes;
        // otherwise this activity just finishes without starting anything.
        if (AppActivityManager.getInstance().getActivity(HomeActivity.class) == null) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        finish();
    }


    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Runs on every resume, including the return from the credential screen, so a new
            // FingerprintVerifyManager is built each time while the flag is true.
            if (isOpenFingerprint) {
                //创建实例
                new FingerprintVerifyManager
                        .Builder(this)
                        .callback(fingerprintCallback)
                        .fingerprintColor(ContextCompat.getColor(this, R.color.Brand1))
                        .build();
            } else {
                gotoDeviceManagerActivity();
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because pushMessageHandle reads the action and extras through
        // getIntent. Its return value is ignored here, so onResume runs as usual afterwards.
        setIntent(intent);
        pushMessageHandle();
    }
}
