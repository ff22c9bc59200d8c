/*
 * Connects Flutter method-channel calls for cloud account features to the HTTP layer, the native
 * device and limits managers, and the saved app settings. Most handlers read a Map from
 * MethodCall.arguments, subscribe an HttpDisposable to an HttpRequest observable, and answer
 * through MethodChannel.Result, usually with a map from onResult that carries "code" plus an
 * optional "msg" or "cloud_syn_time". Server error codes and transport errors both go through
 * resultErrorMsg, so Flutter gets the same reply shape for either. Login, logout, unregister and
 * auto-login tear down and rebuild in a similar order: change push registration, stop the alarm
 * and status threads, close devices, rewrite AppSettingInfo, reinitialise DeviceManager and
 * GroupManager, then refresh the device list on a Handler after a delay. The user name and
 * password saved by login are read back later by the sub-user, email and sync calls.
 */
package com.pribetra.sunview.flutter.methodcall;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.pribetra.sunview.EventBusBean.CloudAccountDeviceManagerLimit;
import com.pribetra.sunview.Listener.LoginListener;
import com.pribetra.sunview.R;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.bean.initAppInfo.InviewUserInfo;
import com.pribetra.sunview.bean.login.AddCloudSubUser;
import com.pribetra.sunview.bean.login.CloudSyncResultBean;
import com.pribetra.sunview.bean.login.EmailGetUserList;
import com.pribetra.sunview.bean.login.LoginResultBean;
import com.pribetra.sunview.bean.login.ResetPwdEmailBean;
import com.pribetra.sunview.bean.login.UserLimitsBean;
import com.pribetra.sunview.data.CloudDataHolder;
import com.pribetra.sunview.fragment.DeviceManagerFragment;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.nativeFuntion.LimitsManager;
import com.pribetra.sunview.network.HttpDisposable;
import com.pribetra.sunview.network.HttpErrorCode;
import com.pribetra.sunview.network.HttpRequest;
import com.pribetra.sunview.network.RequestConfig;
import com.pribetra.sunview.network.ResponseData;
import com.pribetra.sunview.network.ResultListener;
import com.pribetra.sunview.push.DevicePushControl;
import com.pribetra.sunview.utils.CloudDeviceUtils;
import com.pribetra.sunview.utils.EventBusUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.LoginUtils;
import com.pribetra.sunview.utils.NotificaitonUtils;
import com.pribetra.sunview.utils.StringUtils;
import com.pribetra.sunview.utils.UIUtils;
import com.pribetra.sunview.utils.Util;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static handlers and keeps no fields; every piece of shared state lives in
 * AppInfoManager, LoginUtils, CloudDataHolder and the native manager singletons, so handlers see
 * each other's changes only through those objects.
 */
public class LoginMethodCall {

    /**
     * Registers an account with the userName, pwd, verifyCode and email arguments. On server code
     * 0 it puts the user name into the saved settings with an empty password and replies {code:0}.
     * Any other server code, or a transport error, is turned into a reply by resultErrorMsg. The
     * registration does not log the user in.
     */
    public static void onRegisterAccount(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> accountRegisterMap = (Map<String, Object>) methodCall.arguments;
        final String userName = (String) accountRegisterMap.get("userName");
        String pwd = (String) accountRegisterMap.get("pwd");
        String verifyCode = (String) accountRegisterMap.get("verifyCode");
        String userEmail = (String) accountRegisterMap.get("email");
        HttpRequest.getInstance().registerAccount(userName, pwd, verifyCode, userEmail).subscribe(new HttpDisposable<ResponseData<Object>>() {
            @Override
            public void success(ResponseData<Object> responseModel) {
                // Only code 0 changes local state; a failed registration leaves the saved settings
                // untouched.
                if (responseModel.getCode() == 0) {
                    AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
                    // Records the new name and blanks the password, so the saved settings never
                    // pair the new user name with a password left over from an earlier account.
                    appSettingInfo.getInviewUser().setUser(userName);
                    appSettingInfo.getInviewUser().setPassword("");
                    AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
                    // The reply map holds only "code", because onResult leaves out "msg" when it
                    // is null.
                    result.success(onResult(0, null));
                } else {
                    resultErrorMsg(responseModel.getCode(),result);
                }
            }

            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }
        });
    }

    /**
     * Builds the reply for any failure. If HttpErrorCode.interceptErrorCode accepts the code, the
     * code itself goes back as {code:errorCode} with no message, so Flutter can branch on it.
     * Otherwise the reply becomes {code:-1, msg:<TK_Failed string>}. For example, a code the
     * interceptor rejects always reaches Flutter as -1. Every failure path in the file comes
     * through here, except the checks that reply directly with their own codes.
     */
    private static void resultErrorMsg(int errorCode, MethodChannel.Result result) {
        if (HttpErrorCode.INSTANCE.interceptErrorCode(errorCode)) {
            result.success(onResult(errorCode, null));
        } else {
            result.success(onResult(-1, UIUtils.getString(R.string.TK_Failed)));
        }
    }

    /**
     * 账户登出时初始化配置数据
     */
    public static AppSettingInfo userLoginOutPub() {
        // Works on getMemoryAppInfo, the copy kept in memory, rather than getAppInfo. It clears
        // the name and password, sets user type 1 (login later sets it to 3), turns the
        // device-manager permission back on, saves, and returns the same object so callers can
        // pass its user type to GroupManager.
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getMemoryAppInfo();
        appSettingInfo.getInviewUser().setUser("");
        appSettingInfo.getInviewUser().setPassword("");
        appSettingInfo.setUserType(1);
        // Matches the CloudAccountDeviceManagerLimit(true) event that the logout and unregister
        // paths post, so the saved flag and the broadcast agree.
        appSettingInfo.setHasDeviceManagerLimit(true);
        AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
        return appSettingInfo;
    }

    /**
     * Logs out locally without a server request. autoLogin also calls it, with a null methodCall
     * and a null result, so every reply is guarded by a null check on result. Push cancellation
     * and the thread shutdowns run before userLoginOutPub, so the device lists and threads are
     * stopped before the account data is cleared. When a handler is present, the refresh, the
     * login event and the bare integer reply 0 all happen 500 ms later on that handler. Without
     * one, only the reply is sent, at once.
     */
    public static void onLoginOutCall(MethodCall methodCall, MethodChannel.Result result, Handler mHandler) {
        // startTime feeds only the elapsed-time log lines tagged ExitTag; removing them does not
        // change behaviour.
        long startTime = System.currentTimeMillis();
        LogUtils.iTag("ExitTag", "\u9000\u51fa\u7684\u65f6\u95f41: " + (System.currentTimeMillis() - startTime));
        // 把云账号设备都送去给SDK取消推送
        pushCloudDevice(false);
        // 停止报警状态检测线程
        AlarmManager.getInstant().stopAlarmStatusThread();
        LogUtils.iTag("ExitTag", "\u9000\u51fa\u7684\u65f6\u95f42: " + (System.currentTimeMillis() - startTime));
        // The same native instance is used for both calls: the status thread is stopped first,
        // then all devices are closed.
        DeviceManagerJni instant = DeviceManagerJni.getInstant();
        // 停止设备状态检测
        instant.stopDeviceStatusThread();
        LogUtils.iTag("ExitTag", "\u9000\u51fa\u7684\u65f6\u95f43: " + (System.currentTimeMillis() - startTime));
        // 关闭所有的设备
        instant.closeAllDevice();
        LogUtils.iTag("ExitTag", "\u9000\u51fa\u7684\u65f6\u95f44: " + (System.currentTimeMillis() - startTime));
        // 初始化APP配置数据
        AppSettingInfo appSettingInfo = userLoginOutPub();
        // Posted after userLoginOutPub has saved the settings, so any listener that reads them
        // sees the reset state together with the event.
        EventBusUtils.postEvent(new CloudAccountDeviceManagerLimit(true));
        // 退出账号需要删除所有的通知
        NotificaitonUtils.getInstance().cancelAllNotification();
        LogUtils.iTag("ExitTag", "\u9000\u51fa\u7684\u65f6\u95f45: " + (System.currentTimeMillis() - startTime));
        // 删除所有设备配置信息,和初始化配置
        DeviceManager.getInstant().initDeviceManagerConfig();
        LogUtils.iTag("ExitTag", "\u9000\u51fa\u7684\u65f6\u95f46: " + (System.currentTimeMillis() - startTime));
        // Passes the freshly reset user type (1) and false for the changed-user flag.
        GroupManager.getInstant().updateGroupByCloudAccountLoginstatus(appSettingInfo.getUserType(), false);
        LogUtils.iTag("ExitTag", "\u9000\u51fa\u540e\u521d\u59cb\u5316\u5b8c\u6210\u65f6\u95f4: " + (System.currentTimeMillis() - startTime));
        if (mHandler != null) {
            // The 500 ms delay lets the reinitialised managers settle before the fragment reloads
            // devices and favourites. The code 1048834 is passed through unchanged.
            mHandler.postDelayed(() -> {
                DeviceManagerFragment.getInstant().refreshAllDeviceAndFavorites();
                EventBusUtils.setLoginResultEvent(1048834);
                if (result != null) {
                    // Unlike most handlers, logout replies with the bare integer 0 and not an
                    // onResult map.
                    result.success(0);
                }
            }, 500L);
        } else if (result != null) {
            result.success(0);
        }
    }

    /**
     * Deletes the account on the server first. Local teardown happens only when the server answers
     * 0. It then does the same work as onLoginOutCall and also clears the saved last-login name,
     * so onGetCloudAccountInfo stops offering that name. Failure codes and transport errors go to
     * resultErrorMsg and leave local state as it was.
     */
    public static void onUserUnRegisterCall(MethodCall methodCall, MethodChannel.Result result, Handler mHandler) {
        HttpRequest.getInstance().userUnRegister().subscribe(new HttpDisposable<ResponseData<Object>>() {
            @Override
            public void success(ResponseData<Object> responseModel) {
                // A nonzero code skips all local cleanup, so the user stays logged in on the
                // device.
                if (responseModel.getCode() == 0) {
                    // Here the settings are reset before the threads are stopped, the reverse of
                    // onLoginOutCall.
                    AppSettingInfo appSettingInfo = userLoginOutPub();
                    // 清空最后一次登录的用户名
                    LoginUtils.putLoginUserName("");
                    // 如果有云账号设备在线则需要通知SDK取消注册
                    LoginMethodCall.pushCloudDevice(false);
                    // 停止报警状态检测线程
                    AlarmManager.getInstant().stopAlarmStatusThread();
                    // 停止设备状态检测线程
                    DeviceManagerJni.getInstant().stopDeviceStatusThread();
                    // 关闭所有的设备
                    DeviceManagerJni.getInstant().closeAllDevice();
                    // 退出账号需要删除所有的通知
                    NotificaitonUtils.getInstance().cancelAllNotification();
                    // 删除所有设备配置信息,和初始化配置
                    DeviceManager.getInstant().initDeviceManagerConfig();
                    // Called with the reset user type and false, the same as logout.
                    GroupManager.getInstant().updateGroupByCloudAccountLoginstatus(appSettingInfo.getUserType(), false);
                    EventBusUtils.postEvent(new CloudAccountDeviceManagerLimit(true));
                    if (mHandler != null) {
                        // Same 500 ms deferral as logout, but this path sends event code 1048835
                        // and answers with an onResult map.
                        mHandler.postDelayed(() -> {
                            EventBusUtils.setLoginResultEvent(1048835);
                            DeviceManagerFragment.getInstant().refreshAllDeviceAndFavorites();
                            result.success(onResult(0, null));
                        }, 500L);

                    } else {
                        // Without a handler, the reply is sent at once and no refresh of devices
                        // or favourites is scheduled.
                        result.success(onResult(0, null));
                    }
                } else {
                    resultErrorMsg(responseModel.getCode(), result);
                }
            }

            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }
        });
    }

    /**
     * Resets the password from the userName, pwd and verifyCode arguments. Success only replies
     * {code:0}; the saved settings are not touched, so a stored password stays as it was.
     */
    public static void onAccountResetPwdCall(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> modifyPwdMap = (Map<String, Object>) methodCall.arguments;
        String userName = (String) modifyPwdMap.get("userName");
        String pwd = (String) modifyPwdMap.get("pwd");
        String verifyCode = (String) modifyPwdMap.get("verifyCode");
        HttpRequest.getInstance().resetPasswd(userName, pwd, verifyCode).subscribe(new HttpDisposable<ResponseData<Object>>() {
            @Override
            public void success(ResponseData<Object> responseModel) {
                if (responseModel.getCode() == 0) {
                    result.success(onResult(0, null));
                } else {
                    resultErrorMsg(responseModel.getCode(), result);
                }
            }

            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }
        });
    }

    /**
     * Sends an email verification code. The email is trimmed before use. If a "code" argument is
     * present and equals 1, the handler first asks the server which user names use this email and
     * sends the code only when the email is free. Any other value, or no "code" argument, sends
     * the code at once.
     */
    public static void onAccountGetVerifyCodeCall(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> getVerifyCodeMap = (Map<String, Object>) methodCall.arguments;
        String userEmail = ((String) getVerifyCodeMap.get("email")).trim();
        if (getVerifyCodeMap.containsKey("code")) {
            // The channel value is cast straight to int, so Flutter must send a small integer
            // here.
            int code = (int) getVerifyCodeMap.get("code");
            if (code == 1) {
                // 先查询该邮箱是否已被其他账号使用,未被使用时才发送验证码
                HttpRequest.getInstance().onGetUserListByEmail(userEmail,RequestConfig.appPlatformKey).subscribe(new HttpDisposable<ResponseData<EmailGetUserList>>() {
                    @Override
                    public void success(ResponseData<EmailGetUserList> responseModel) {
                        // The user lookup returns one of three outcomes: code 0 with a list, 1004,
                        // or some other code. Only the first two can lead to a code being sent.
                        if (responseModel.getCode() == 0) {
                            if (responseModel.getData().getUserList().isEmpty()) {
                                // 如果服务器返回的用户名列表为空,则发送验证码给邮箱
                                onSendVerifyCode(result, userEmail);
                            } else {
                                // 如果服务器返回的是非空用户名列表,则提醒用户换邮箱发送验证码
                                result.success(onResult(-100, ""));
                            }
                        } else if (responseModel.getCode() == 1004) {
                            // Code 1004 is handled like an empty list, so the verification code is
                            // still sent.
                            onSendVerifyCode(result, userEmail);
                        } else {
                            // Any other lookup code stops the flow, and no verification code is
                            // sent.
                            resultErrorMsg(responseModel.getCode(),result);
                        }
                    }

                    @Override
                    public void error(Throwable e, int errorCode) {
                        // Transport errors from the lookup also stop the flow before a code is
                        // sent.
                        resultErrorMsg(errorCode,result);
                    }
                });
            } else {
                onSendVerifyCode(result, userEmail);
            }
        } else {
            onSendVerifyCode(result, userEmail);
        }
    }

    /**
     * Shared by all three branches of onAccountGetVerifyCodeCall. It requests the code for the
     * already trimmed email and replies {code:0} or hands the failure to resultErrorMsg.
     */
    private static void onSendVerifyCode(MethodChannel.Result result, String userEmail) {
        HttpRequest.getInstance().getVerifyCode(userEmail).subscribe(new HttpDisposable<ResponseData<Object>>() {
            @Override
            public void success(ResponseData<Object> responseModel) {
                if (responseModel.getCode() == 0) {
                    result.success(onResult(0, null));
                } else {
                    resultErrorMsg(responseModel.getCode(), result);
                }
            }

            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }
        });
    }

    /**
     * Gives Flutter the saved account data. With no settings at all it replies the bare integer 0.
     * If a user name or a password is stored, it replies with the full account map. Otherwise it
     * replies {user: last login name}, so the login form can show the previous name. In the full
     * map, "user" is left out when only a password is stored. "subUserList" holds whatever
     * onCloudAccountSubUser last cached in CloudDataHolder.
     */
    public static void onGetCloudAccountInfo(MethodCall methodCall, MethodChannel.Result result) {

        Map<String, Object> map;
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
        if (appSettingInfo == null) {
            result.success(0);
        } else {
            InviewUserInfo userInfo = appSettingInfo.getInviewUser();
            // The account is treated as present when either the name or the password is non-empty,
            // not only when both are.
            if (userInfo != null && (!TextUtils.isEmpty(userInfo.getUser()) || !TextUtils.isEmpty(userInfo.getPassword()))) {
                map = new HashMap<>();
                if (!TextUtils.isEmpty(userInfo.getUser())){
                    map.put("user", userInfo.getUser());
                }
                map.put("password", userInfo.getPassword());
                map.put("mail", userInfo.getMail());
                map.put("last_dev", userInfo.getLast_dev());
                map.put("last_time", userInfo.getLast_time());
                map.put("cloud_syn_time", userInfo.getSynCloudTime());
                map.put("appPlatformUserType", appSettingInfo.getAppPlatformUserType());
                // 账号名下的关联用户列表,可能为空
                map.put("subUserList", CloudDataHolder.INSTANCE.getSubUserList());
                // 日志中不输出密码
                Map<String, Object> logMap = new HashMap<>(map);
                // Removing the key from a copy keeps "password" in the map that is sent, while
                // keeping it out of the log line.
                logMap.remove("password");
                LogUtils.iTag("LoginTag", "\u53d1\u9001\u7ed9flutter\u7aef\u7684\u6570\u636e: " + logMap.toString());
                result.success(map);
            } else {
                map = new HashMap<>();
                // LoginUtils holds the last name that logged in successfully; logout leaves it in
                // place, and onUserUnRegisterCall clears it.
                map.put("user", LoginUtils.getLastLoginUserName());
                result.success(map);
                LogUtils.iTag("LoginTag", "\u53d1\u9001\u7ed9flutter\u7aef\u7684\u6570\u636e: " + map.toString());
            }
        }

    }

    /**
     * Skips cloud login by starting HomeActivity from the activity currently on top and finishing
     * that activity. The reply 0 is sent even when there is no top activity and nothing is
     * started.
     */
    public static void onCloudAccountLoginSkip(MethodCall methodCall, MethodChannel.Result result) {
        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        if (topActivity != null) {
            topActivity.startActivity(new Intent(topActivity, HomeActivity.class));
            topActivity.finish();
        }
        result.success(0);
    }

    /**
     * Fetches the sub-users of the signed-in account using the saved name and password. On code 0
     * it caches user_list in CloudDataHolder, where onGetCloudAccountInfo later reads it, and
     * replies {code:0, subuserList:list}. Note that the key here is spelled subuserList, while
     * onGetCloudAccountInfo uses subUserList for the same cached list.
     */
    public static void onCloudAccountSubUser(MethodCall methodCall, MethodChannel.Result result) {
        InviewUserInfo inviewUserInfo = AppInfoManager.getInstant().getAppInfo().getInviewUser();
        HttpRequest.getInstance().getAccountSubUser(inviewUserInfo.getUser(), inviewUserInfo.getPassword()).subscribe(new HttpDisposable<ResponseData<AddCloudSubUser>>() {
            @Override
            public void success(ResponseData<AddCloudSubUser> beanResponseData) {
                Map<String, Object> map = new HashMap<>();
                if (beanResponseData.getCode() == 0) {
                    map.put("code", 0);
                    // Caches the list before replying, so a call to onGetCloudAccountInfo made
                    // right after sees the new list.
                    CloudDataHolder.INSTANCE.setSubUserList(beanResponseData.getData().user_list);
                    map.put("subuserList", beanResponseData.getData().user_list);
                    result.success(map);
                } else {
                    resultErrorMsg(beanResponseData.getCode(), result);
                }
            }

            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }
        });
    }

    /**
     * Creates a sub-user under the saved account with the given name, password and limitsValue.
     * limitsValue is cast to int and passed through unchanged. Success replies {code:0} and does
     * not update the sub-user cache, so call onCloudAccountSubUser again to see the new entry.
     */
    public static void onCloudAccountAddSubUser(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> tempMap = (Map<String, Object>) methodCall.arguments;
        String subUserName = (String) tempMap.get("subUserName");
        String subPwd = (String) tempMap.get("subPwd");
        int limitsValue = (int) tempMap.get("limitsValue");
        InviewUserInfo inviewUserInfo = AppInfoManager.getInstant().getAppInfo().getInviewUser();
        HttpRequest.getInstance().addAccountSubUser(inviewUserInfo.getUser(), inviewUserInfo.getPassword(), subUserName, subPwd, limitsValue).subscribe(new HttpDisposable<ResponseData<Object>>() {
            @Override
            public void success(ResponseData<Object> responseModel) {
                if (responseModel.getCode() == 0) {
                    result.success(onResult(0, null));
                } else {
                    resultErrorMsg(responseModel.getCode(), result);
                }
            }

            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }
        });
    }

    /**
     * Finds the email for password recovery. An empty userName replies -1 with the
     * TK_InputUserName message and sends no request. When isEmail is true, the input is treated as
     * an email and its user names are looked up first. Zero names reply -100, one name goes on to
     * onResetPwdEmail, and several reply -101 with the list so Flutter can let the user choose.
     * Otherwise the input is used directly as a user name.
     */
    public static void onGetUserEmailMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> userEmailMap = (Map<String, Object>) methodCall.arguments;
        String userName = (String) userEmailMap.get("userName");
        if (TextUtils.isEmpty(userName)) {
            result.success(onResult(-1, UIUtils.getString(R.string.TK_InputUserName)));
            return;
        }
        if (userEmailMap.containsKey("isEmail")) {
            // A missing isEmail key and isEmail false take the same path.
            boolean isEmail = (boolean) userEmailMap.get("isEmail");
            if (isEmail) {
                // 需要先调用接口获取用户名,如果是多个的话需要显示用户名列表出来
                HttpRequest.getInstance().onGetUserListByEmail(userName.trim(),RequestConfig.appPlatformKey).subscribe(new HttpDisposable<ResponseData<EmailGetUserList>>() {
                    @Override
                    public void success(ResponseData<EmailGetUserList> responseModel) {
                        if (responseModel.getCode() == 0) {
                            // The list is read without a null check, so code 0 is assumed to come
                            // with data.
                            List<String> userList = responseModel.getData().getUserList();
                            if (userList.isEmpty()) {
                                // 如果服务器没有返回用户名列表的时候,则需要用户重新填写邮箱重新获取用户名列表
                                result.success(onResult(-100, ""));
                            } else if (userList.size() == 1) {
                                // 如果正确获取到正确用户名列表数量为1个的时候,则填写邮箱根据用户名找回密码
                                onResetPwdEmail(result, userList.get(0));
                            } else {
                                // 如果正确获取到正确用户名列表数量超过1个以上时需要让用户选择其中一个用户名
                                HashMap<String, Object> map = new HashMap<>();
                                // Only this handler sends the candidate names back; the login
                                // lookup replies -101 without them.
                                map.put("code", -101);
                                map.put("user_list", userList);
                                result.success(map);
                            }
                        } else if (responseModel.getCode() == 1004) {
                            // 服务器没有找到使用该邮箱的用户名
                            result.success(onResult(-1100, null));
                        } else {
                            resultErrorMsg(responseModel.getCode(),result);
                        }

                    }

                    @Override
                    public void error(Throwable e, int errorCode) {
                        resultErrorMsg(errorCode,result);
                    }
                });
            } else {
                // Here the input is used as a user name and is trimmed later inside
                // onResetPwdEmail.
                onResetPwdEmail(result, userName);
            }
        } else {
            onResetPwdEmail(result, userName);
        }
    }

    /**
     * Asks the server for the email tied to a user name. The request uses the trimmed name, but
     * the reply echoes the name untrimmed. Code 0 with no data, or with an empty mail, replies
     * -102 so the two cases look alike to Flutter. Otherwise it replies {code:0, email, userName}.
     */
    private static void onResetPwdEmail(MethodChannel.Result result, String userName) {
        HttpRequest.getInstance().getUserEmail(userName.trim()).subscribe(new HttpDisposable<ResponseData<ResetPwdEmailBean>>() {
            @Override
            public void success(ResponseData<ResetPwdEmailBean> responseModel) {
                if (responseModel.getCode() == 0) {
                    if (responseModel.getData() == null || TextUtils.isEmpty(responseModel.getData().mail)) {
                        result.success(onResult(-102, ""));
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("code", 0);
                        map.put("email", responseModel.getData().mail);
                        map.put("userName", userName);
                        result.success(map);
                    }
                } else {
                    resultErrorMsg(responseModel.getCode(),result);
                }
            }

            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }
        });
    }

    /**
     * Logs in with a user name or an email. Only the argument keys are logged, never their values.
     * The name and password are both trimmed. The isSkip argument picks the result handler: 1 goes
     * to handleExpireAccountLoginData, any other value to handleAccountLoginData. An email input
     * is first turned into a single user name; an empty list replies -100 and several names reply
     * -101.
     */
    public static void onUserLoginMethodCall(MethodCall methodCall, MethodChannel.Result result, Handler mHandler) {
        // 日志中只输出参数名,不输出密码
        LogUtils.iTag("LoginTag", "methodCall.arguments: " + ((Map<?, ?>) methodCall.arguments).keySet().toString());
        Map<String, Object> loginMap = (Map<String, Object>) methodCall.arguments;
        final String userName = ((String) loginMap.get("userName")).trim();
        final String pwd = ((String) loginMap.get("pwd")).trim();
        // Must be a small integer from Flutter, because the value is cast straight to int.
        int isSplash = (int) loginMap.get("isSkip");
        // StringUtils.isEmail decides whether the name-lookup request is made at all; a plain user
        // name goes straight to doLoginMethod.
        if (StringUtils.isEmail(userName)) {
            // 是邮箱就先根据邮箱来寻找用户名
            HttpRequest.getInstance().onGetUserListByEmail(userName,RequestConfig.appPlatformKey).subscribe(new HttpDisposable<ResponseData<EmailGetUserList>>() {
                @Override
                public void success(ResponseData<EmailGetUserList> responseModel) {
                    if (responseModel.getCode() == 0) {
                        List<String> userList = responseModel.getData().getUserList();
                        if (userList.isEmpty()) {
                            // 如果服务器没有返回用户名列表的时候,则需要用户重新填写邮箱重新获取用户名列表
                            result.success(onResult(-100, ""));
                        } else if (userList.size() == 1) {
                            // 如果正确获取到正确用户名列表数量为1个的时候,则需要根据该邮箱查询到的用户名去登录接口
                            doLoginMethod(result, mHandler, userList.get(0), pwd, isSplash);
                        } else {
                            // 如果正确获取到正确用户名列表数量超过1个以上时需要让用户选择其中一个用户名
                            result.success(onResult(-101, ""));
                        }
                    } else {
                        // Lookup failures other than code 0, including 1004, go to resultErrorMsg;
                        // there is no extra 1004 branch as in the recovery flow.
                        resultErrorMsg(responseModel.getCode(),result);
                    }
                }

                @Override
                public void error(Throwable e, int errorCode) {
                    resultErrorMsg(errorCode, result);
                }
            });
        } else {
            // Non-email input is sent to the login request as a user name without any lookup.
            doLoginMethod(result, mHandler, userName, pwd, isSplash);
        }
    }

    /**
     * Sends the login request with the stored device-sync and limits numbers. If the user name
     * differs from the last successful login, or there is no last login, both numbers are sent as
     * -1. For example, last "a" and now "b" sends -1 and -1, while last "a" and now "a" sends the
     * stored numbers. A response with code 0 but no data replies {code:0} and saves nothing.
     */
    private static void doLoginMethod(MethodChannel.Result result, Handler mHandler, String userName, String pwd, int isSplash) {
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
        InviewUserInfo inviewUserInfo = appSettingInfo.getInviewUser();
        // These are read before any change to the settings, so they are the numbers left by the
        // previous login.
        int localDevNo = inviewUserInfo.getDevSyncNo();
        int localLimitsNo = inviewUserInfo.getLimitsNo();
        String lastLoginUserName = LoginUtils.getLastLoginUserName();
        // Reduces to: the last name is empty, or it differs from userName.
        if ((lastLoginUserName != null && !TextUtils.isEmpty(lastLoginUserName) && !userName.equals(lastLoginUserName)) || TextUtils.isEmpty(lastLoginUserName)) {
            // 更换其他账号登录,与APP本地已存在的账号不一致的时候需要重新拉取服务器配置
            localDevNo = -1;
            // A -1 here later makes bUpdateLimits true for a type-2 account, because the handlers
            // compare localLimitsNo with -1.
            localLimitsNo = -1;
        }
        // 接口需要final修饰
        int finalLocalLimitsNo = localLimitsNo;
        // Only the limits number reaches the callback; the device number matters only to the
        // request.
        HttpRequest.getInstance().login(userName, pwd, localDevNo, finalLocalLimitsNo).subscribe(new HttpDisposable<ResponseData<LoginResultBean>>() {
            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }

            @Override
            public void success(ResponseData<LoginResultBean> responseModel) {
                if (responseModel.getCode() == 0) {
                    LoginResultBean loginResultBean = responseModel.getData();
                    if (loginResultBean != null) {
                        // 1 selects the lighter path that saves data and opens HomeActivity
                        // without tearing down devices.
                        if (isSplash == 1) {
                            handleExpireAccountLoginData(responseModel, loginResultBean, userName, pwd, finalLocalLimitsNo, mHandler, result);
                        } else {
                            // 表示为默认的账号登录
                            handleAccountLoginData(responseModel, loginResultBean, userName, pwd, finalLocalLimitsNo, mHandler, result);
                        }

                    } else {
                        // 服务器没有返回登录数据时直接返回成功
                        result.success(onResult(0, null));
                    }
                } else {
                    resultErrorMsg(responseModel.getCode(),result);
                }
            }
        });
    }

    /**
     * 登录成功后保存登录数据并跳转到主界面
     *
     * @param loginResultBean 服务器返回的数据
     */
    private static void handleExpireAccountLoginData(ResponseData<LoginResultBean> responseData, LoginResultBean loginResultBean, String userName, String pwd, int localLimitsNo, Handler mHandler, MethodChannel.Result result) {
        // 把本地设备全部发送给SDK和硬件取消推送
        pushLocalDevice(false);
        // Stops push for local devices and then saves the login response, but unlike
        // handleAccountLoginData it does not stop threads, close devices, reinitialise
        // DeviceManager or GroupManager, or post events. It reads the in-memory settings through
        // getMemoryAppInfo. The changed-user flag it works out is only logged. After saving, it
        // waits 200 ms, replies {code:0}, and starts HomeActivity from the top activity.
        LogUtils.iTag("ExitTag", "\u8fc7\u671f\u767b\u5f55");
        // 保存登录返回数据
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getMemoryAppInfo();
        InviewUserInfo inviewUserInfo = appSettingInfo.getInviewUser();
        String lastLoginUserName = LoginUtils.getLastLoginUserName();
        // 判断是否是更换过账号登录
        boolean bChangeUser = userName != null && !userName.equals(lastLoginUserName);
        // 判断是否发生了概览界面配置改变,需要进行更新配置
        boolean bUpdateDev = (inviewUserInfo.getDevSyncNo() != loginResultBean.dev_no && loginResultBean.dev_no != 0 && loginResultBean.dev_info != null && !loginResultBean.dev_info.equals("null")) || loginResultBean.dev_no == 0;
        LogUtils.iTag("ExitTag", "\u767b\u5f55\u6210\u529f\u4e86\u539f\u6765\u7684type: " + appSettingInfo.getAppPlatformUserType() + " ,\u767b\u5f55\u540e\u7684type: " + loginResultBean.type);
        // A change in account type forces a device rewrite even when dev_no matches, so the device
        // and favourites files are rewritten for the new account type.
        if (loginResultBean.type != appSettingInfo.getAppPlatformUserType()) {
            // 在云账号类型不一致的时候则需要更新配置生效设备配置,收藏夹配置
            bUpdateDev = true;
        }
        // Only type-2 accounts rewrite limits: when limits_no changed, or when doLoginMethod sent
        // -1 for a new user. Example: type 2, stored 3, server 3, sent 3 gives false; the same
        // with -1 sent gives true; type 1 always gives false.
        boolean bUpdateLimits = loginResultBean.type == 2 && ((inviewUserInfo.getLimitsNo() != loginResultBean.limits_no) || localLimitsNo == -1);
        // The three flags must be worked out before these setters run, because they compare
        // against the numbers the setters overwrite.
        inviewUserInfo.setUser(userName);
        inviewUserInfo.setPassword(pwd);
        appSettingInfo.setUserType(3);
        appSettingInfo.setAppPlatformUserType(loginResultBean.type);
        inviewUserInfo.setDevSyncNo(loginResultBean.dev_no);
        inviewUserInfo.setLimitsNo(loginResultBean.limits_no);
        inviewUserInfo.setMail(loginResultBean.mail);
        // 记录最后一次登录成功的用户名
        LoginUtils.putLoginUserName(userName);
        // last_dev and last_time are copied from the response into the saved user info.
        inviewUserInfo.setLast_dev(responseData.getData().last_dev);
        inviewUserInfo.setLast_time(responseData.getData().last_time);
        // 记录登录时间
        inviewUserInfo.setLoginTime(System.currentTimeMillis());
        LogUtils.iTag("ExitTag", "\u767b\u5f55\u6210\u529f\u4e86: bChangeUser: " + bChangeUser + " ,bUpdateDev: " + bUpdateDev);
        if (bUpdateDev) {
            // An empty dev_info is passed on as null and not as an empty string.
            String strDeviceInfo = null;
            if (!TextUtils.isEmpty(loginResultBean.dev_info)) {
                strDeviceInfo = loginResultBean.dev_info;
            }
            // 保存登录反馈的配置数据
            String strPath = Util.appPlatformGroupInfoFilePath;
            // Account type 1 keeps the main group file; any other type writes to the sub-user
            // group file instead.
            if (appSettingInfo.getAppPlatformUserType() != 1) {
                // 账号类型不为1时使用关联用户的收藏夹文件
                strPath = Util.appPlatformSubUserGroupFilePath;
            }
            // The native call writes the device file and the chosen group file together and
            // returns a status. Only -1 is checked here.
            int deviceRect = DeviceManagerJni.getInstant().saveAppPlatformFile(Util.appPlatformDeviceInfoFilePath, strPath, strDeviceInfo);
            // 保存失败且服务器返回的是空字符串时删除本地设备文件
            if (deviceRect == -1 && TextUtils.isEmpty(strDeviceInfo)) {
                // Deleted only when the write failed and there was no device data, so an old
                // device file does not outlive an account with no devices.
                FileUtils.deleteFile(Util.appPlatformDeviceInfoFilePath);
            }
            LogUtils.iTag("ExitTag", "deviceRect\uff1a " + deviceRect);
            // 如果返回0并且字符串为空的请求下,则表示用户的收藏夹为空, 需要删除收藏夹文件，创建新的收藏夹文件
            if (loginResultBean.dev_no == 0 && TextUtils.isEmpty(strDeviceInfo)) {
                // Always deletes the main group file, even when strPath pointed at the sub-user
                // group file.
                FileUtils.deleteFile(Util.appPlatformGroupInfoFilePath);
                LogUtils.iTag("ExitTag", "\u5220\u9664\u4e86\u6536\u85cf\u5939\u6570\u636e,\u9700\u8981\u91cd\u65b0\u521b\u5efa");
            }
        }
        if (bUpdateLimits) {
            // 账号类型为2且权限版本变化时,才更新账号权限
            String strLimitsInfo = "";
            // Missing limits are written as an empty string, so the limits file is still rewritten
            // and not left holding the previous account's data.
            if (!TextUtils.isEmpty(loginResultBean.limits)) {
                strLimitsInfo = loginResultBean.limits;
            }
            LogUtils.iTag("ExitTag", "\u767b\u5f55\u6210\u529f\u4e86,\u8d26\u53f7\u6743\u9650: strLimitsInfo: " + strLimitsInfo);
            // Overwrites the limits file; getUserHasDefaultLimit is queried only after this write.
            LimitsManager.getInstant().writeLimits(Util.appPlatformLimitsInfoFilePath, strLimitsInfo);
        }
        // 根据登录后的账号类型去保存账号类型
        LimitsManager.getInstant().setAccType(loginResultBean.type);
        // 设定用户类型,1: 本地用户，2：单用户、3：云用户
        LimitsManager.getInstant().setUserType(3);
        // 判断当前账号管理员是否具备管理设备权限
        final int hasDefaultUserLimit = LimitsManager.getInstant().getUserHasDefaultLimit(16);
        // The user type was just set to 3, so this is true only when the platform type is 1 or 2
        // and LimitsManager returns 0 for item 16. Example: type 2 with a result of 0 gives true;
        // type 3, or a non-zero result, gives false.
        boolean hasDeviceManagerLimit = appSettingInfo.getUserType() == 3
                && (appSettingInfo.getAppPlatformUserType() == 2
                || appSettingInfo.getAppPlatformUserType() == 1)
                // 这个hasDefaultUserLimit为0时才是拥有权限,所以默认是0才表示拥有权限
                && hasDefaultUserLimit == 0;
        // This flag is saved with the settings below. The expire path saves it but posts no
        // CloudAccountDeviceManagerLimit event.
        appSettingInfo.setHasDeviceManagerLimit(hasDeviceManagerLimit);
        LogUtils.iTag("ExitTag", "\u767b\u5f55\u6210\u529f\u4e86,\u8d26\u53f7\u8bbe\u5907\u7ba1\u7406\u6743\u9650: hasDefaultUserLimit: " + hasDefaultUserLimit + " ,hasDeviceManagerLimit: " + hasDeviceManagerLimit);
        // 保存用户信息
        AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
        // The reply comes before the activity starts, and both run only after the settings save.
        // Nothing here finishes the calling activity, unlike onCloudAccountLoginSkip.
        mHandler.postDelayed(() -> {
            result.success(onResult(0, null));
            Intent intent = new Intent(AppActivityManager.getInstance().getTopActivity(), HomeActivity.class);
            AppActivityManager.getInstance().getTopActivity().startActivity(intent);
        }, 200);
    }

    /**
     * Full login path: cancels push for local devices, stops the alarm and status threads, and
     * closes every device before changing the settings. It then applies the same change flags and
     * file rewrites as the expire path, saves, broadcasts the device-manager permission, rebuilds
     * DeviceManager and GroupManager, and after 500 ms refreshes devices and favourites, posts
     * event 1048833 and replies {code:0}.
     */
    private static void handleAccountLoginData(ResponseData<LoginResultBean> responseModel, LoginResultBean loginResultBean, String userName, String pwd, int localLimitsNo, Handler mHandler, MethodChannel.Result result) {
        // mStartTime only times the ExitTag log lines.
        long mStartTime = System.currentTimeMillis();
        // 把本地设备全部发送给SDK和硬件取消推送
        pushLocalDevice(false);
        LogUtils.iTag("ExitTag", "\u767b\u5f55\u7684\u65f6\u95f4: " + (System.currentTimeMillis() - mStartTime));
        // 停止报警状态检测线程
        AlarmManager.getInstant().stopAlarmStatusThread();
        LogUtils.iTag("ExitTag", "\u767b\u5f55\u7684\u65f6\u95f41: " + (System.currentTimeMillis() - mStartTime));
        // 停止设备状态检测
        DeviceManagerJni.getInstant().stopDeviceStatusThread();
        LogUtils.iTag("ExitTag", "\u767b\u5f55\u7684\u65f6\u95f42: " + (System.currentTimeMillis() - mStartTime));
        // 关闭所有设备
        DeviceManagerJni.getInstant().closeAllDevice();
        // 保存登录返回数据
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
        // The flags below read this stored user info before it is overwritten.
        InviewUserInfo inviewUserInfo = appSettingInfo.getInviewUser();
        String lastLoginUserName = LoginUtils.getLastLoginUserName();
        // 判断是否是更换过账号登录
        boolean bChangeUser = userName != null && !userName.equals(lastLoginUserName);
        // 判断是否发生了概览界面配置改变,需要进行更新配置
        boolean bUpdateDev = (inviewUserInfo.getDevSyncNo() != loginResultBean.dev_no && loginResultBean.dev_no != 0 && loginResultBean.dev_info != null && !loginResultBean.dev_info.equals("null")) || loginResultBean.dev_no == 0;
        LogUtils.iTag("ExitTag", "\u767b\u5f55\u6210\u529f\u4e86\u539f\u6765\u7684type: " + appSettingInfo.getAppPlatformUserType() + " ,\u767b\u5f55\u540e\u7684type: " + loginResultBean.type);
        // A change in account type forces the device and favourites files to be rewritten.
        if (loginResultBean.type != appSettingInfo.getAppPlatformUserType()) {
            // 在云账号类型不一致的时候则需要更新配置生效设备配置,收藏夹配置
            bUpdateDev = true;
        }
        // Uses the localLimitsNo that doLoginMethod sent, so a changed user (-1) always rewrites a
        // type-2 account's limits.
        boolean bUpdateLimits = loginResultBean.type == 2 && ((inviewUserInfo.getLimitsNo() != loginResultBean.limits_no) || localLimitsNo == -1);
        // The flags are final from this point; the setters below store the server's numbers for
        // the next login's comparison.
        inviewUserInfo.setUser(userName);
        inviewUserInfo.setPassword(pwd);
        appSettingInfo.setUserType(3);
        appSettingInfo.setAppPlatformUserType(loginResultBean.type);
        inviewUserInfo.setDevSyncNo(loginResultBean.dev_no);
        inviewUserInfo.setLimitsNo(loginResultBean.limits_no);
        inviewUserInfo.setMail(loginResultBean.mail);
        // 记录最后一次登录成功的用户名
        LoginUtils.putLoginUserName(userName);
        // Read again from responseModel; it is the same data object as loginResultBean.
        inviewUserInfo.setLast_dev(responseModel.getData().last_dev);
        inviewUserInfo.setLast_time(responseModel.getData().last_time);
        // 记录登录时间
        inviewUserInfo.setLoginTime(System.currentTimeMillis());
        LogUtils.iTag("ExitTag", "\u767b\u5f55\u6210\u529f\u4e86: bChangeUser: " + bChangeUser + " ,bUpdateDev: " + bUpdateDev);
        // A failed device save affects only the device file when there is no device data; the
        // login still goes on and still replies success.
        if (bUpdateDev) {
            String strDeviceInfo = null;
            if (!TextUtils.isEmpty(loginResultBean.dev_info)) {
                strDeviceInfo = loginResultBean.dev_info;
            }
            // 保存登录反馈的配置数据
            String strPath = Util.appPlatformGroupInfoFilePath;
            if (appSettingInfo.getAppPlatformUserType() != 1) {
                // 账号类型不为1时使用关联用户的收藏夹文件
                strPath = Util.appPlatformSubUserGroupFilePath;
            }
            // The status from the native save is checked only against -1.
            int deviceRect = DeviceManagerJni.getInstant().saveAppPlatformFile(Util.appPlatformDeviceInfoFilePath, strPath, strDeviceInfo);
            // 保存失败且服务器返回的是空字符串时删除本地设备文件
            if (deviceRect == -1 && TextUtils.isEmpty(strDeviceInfo)) {
                FileUtils.deleteFile(Util.appPlatformDeviceInfoFilePath);
            }
            LogUtils.iTag("ExitTag", "deviceRect\uff1a " + deviceRect);
            // 如果返回0并且字符串为空的请求下,则表示用户的收藏夹为空, 需要删除收藏夹文件，创建新的收藏夹文件
            if (loginResultBean.dev_no == 0 && TextUtils.isEmpty(strDeviceInfo)) {
                FileUtils.deleteFile(Util.appPlatformGroupInfoFilePath);
                LogUtils.iTag("ExitTag", "\u5220\u9664\u4e86\u6536\u85cf\u5939\u6570\u636e,\u9700\u8981\u91cd\u65b0\u521b\u5efa");
            }
        }
        // Writes the limits only when bUpdateLimits is true, so a type-1 account keeps whatever
        // limits file already exists.
        if (bUpdateLimits) {
            // 账号类型为2且权限版本变化时,才更新账号权限
            String strLimitsInfo = "";
            if (!TextUtils.isEmpty(loginResultBean.limits)) {
                strLimitsInfo = loginResultBean.limits;
            }
            LogUtils.iTag("ExitTag", "\u767b\u5f55\u6210\u529f\u4e86,\u8d26\u53f7\u6743\u9650: strLimitsInfo: " + strLimitsInfo);
            LimitsManager.getInstant().writeLimits(Util.appPlatformLimitsInfoFilePath, strLimitsInfo);
        }
        // 根据登录后的账号类型去保存账号类型
        LimitsManager.getInstant().setAccType(loginResultBean.type);
        // 设定用户类型,1: 本地用户，2：单用户、3：云用户
        LimitsManager.getInstant().setUserType(3);
        // 判断当前账号管理员是否具备管理设备权限
        final int hasDefaultUserLimit = LimitsManager.getInstant().getUserHasDefaultLimit(16);
        // userType is 3 here, so only the platform type and the item-16 result decide the flag.
        boolean hasDeviceManagerLimit = appSettingInfo.getUserType() == 3
                && (appSettingInfo.getAppPlatformUserType() == 2
                || appSettingInfo.getAppPlatformUserType() == 1)
                // 这个hasDefaultUserLimit为0时才是拥有权限,所以默认是0才表示拥有权限
                && hasDefaultUserLimit == 0;
        // Stored in the settings so other code can read the permission without asking
        // LimitsManager again.
        appSettingInfo.setHasDeviceManagerLimit(hasDeviceManagerLimit);
        LogUtils.iTag("ExitTag", "\u767b\u5f55\u6210\u529f\u4e86,\u8d26\u53f7\u8bbe\u5907\u7ba1\u7406\u6743\u9650: hasDefaultUserLimit: " + hasDefaultUserLimit + " ,hasDeviceManagerLimit: " + hasDeviceManagerLimit);
        // 保存用户信息
        AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
        // 下面必须在保存APP配置文件后,才调用EventBus进行更新设备状态和添加设备到收藏夹
        EventBusUtils.postEvent(new CloudAccountDeviceManagerLimit(hasDeviceManagerLimit));
        // 删除所有设备配置信息,和初始化配置
        DeviceManager.getInstant().initDeviceManagerConfig();
        // bChangeUser is true when the name differs from the last login, which was read before
        // putLoginUserName replaced it.
        GroupManager.getInstant().updateGroupByCloudAccountLoginstatus(appSettingInfo.getUserType(), bChangeUser);
        LogUtils.iTag("ExitTag", "\u767b\u5f55\u521d\u59cb\u5316\u65f6\u95f4: " + (System.currentTimeMillis() - mStartTime));
        // The 500 ms delay, the refresh, the event code and the reply all follow the same pattern
        // as the logout path.
        mHandler.postDelayed(() -> {
            DeviceManagerFragment.getInstant().refreshAllDeviceAndFavorites();
            EventBusUtils.setLoginResultEvent(1048833);
            result.success(onResult(0, null));
        }, 500);
    }


    /**
     * Logs in again in the background with the saved credentials and sync numbers, which are not
     * reset to -1. It reports only through LoginListener. On code 0 with data it closes devices,
     * rewrites settings, files and limits, and rebuilds the managers. Unlike
     * handleAccountLoginData it does not touch push registration and does not force a device
     * rewrite when the account type changes. Code 1004 runs a full local logout before onFailed.
     */
    public static void autoLogin(AppSettingInfo appSettingInfo, Handler mHandler, LoginListener loginListener) {
        InviewUserInfo inviewUserInfo = appSettingInfo.getInviewUser();
        int localDevNo = inviewUserInfo.getDevSyncNo();
        int localLimitsNo = inviewUserInfo.getLimitsNo();
        // 由于自动登录成功后会自动重新保存用户名和密码配置，所以这边需要把本地配置的用户密码保存起来
        String userName = inviewUserInfo.getUser();
        // The name and password are captured before the request, because the success path writes
        // them back into newly loaded settings.
        String passWord = inviewUserInfo.getPassword();
        // localLimitsNo goes to the server as it is stored, so it is -1 here only if -1 was saved
        // earlier.
        HttpRequest.getInstance().login(userName, passWord, localDevNo, localLimitsNo).subscribe(new HttpDisposable<ResponseData<LoginResultBean>>() {
            @Override
            public void error(Throwable e, int errorCode) {
                // A transport error only calls onFailed; local state is not changed.
                if (loginListener != null) {
                    loginListener.onFailed();
                }
            }

            @Override
            public void success(ResponseData<LoginResultBean> responseModel) {
                if (responseModel.getCode() == 0) {
                    LoginResultBean loginResultBean = responseModel.getData();
                    if (loginResultBean != null) {
                        // 登录成功后停止报警状态检测和设备状态检测,关闭所有设备
                        AlarmManager.getInstant().stopAlarmStatusThread();
                        // The order is the reverse of the interactive login: devices are closed
                        // before the status thread stops.
                        DeviceManagerJni.getInstant().closeAllDevice();
                        DeviceManagerJni.getInstant().stopDeviceStatusThread();
                        // 保存登录返回数据
                        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
                        // This shadows the method parameter; the settings are reloaded from
                        // AppInfoManager instead of using the object the caller passed.
                        InviewUserInfo inviewUserInfo = appSettingInfo.getInviewUser();
                        String lastLoginUserName = LoginUtils.getLastLoginUserName();
                        // 判断是否是更换过账号登录
                        boolean bChangeUser = userName != null && !userName.equals(lastLoginUserName);
                        // 判断是否发生了概览界面配置改变,需要进行更新配置
                        boolean bUpdateDev = (inviewUserInfo.getDevSyncNo() != loginResultBean.dev_no && loginResultBean.dev_no != 0 && loginResultBean.dev_info != null && !loginResultBean.dev_info.equals("null")) || loginResultBean.dev_no == 0;
                        // Uses the stored limits number captured before the request, so a -1
                        // forces a rewrite exactly as in the interactive path.
                        boolean bUpdateLimits = (loginResultBean.type == 2) && ((inviewUserInfo.getLimitsNo() != loginResultBean.limits_no) || localLimitsNo == -1);
                        inviewUserInfo.setUser(userName);
                        inviewUserInfo.setPassword(passWord);
                        appSettingInfo.setUserType(3);
                        appSettingInfo.setAppPlatformUserType(loginResultBean.type);
                        inviewUserInfo.setDevSyncNo(loginResultBean.dev_no);
                        inviewUserInfo.setLimitsNo(loginResultBean.limits_no);
                        inviewUserInfo.setMail(loginResultBean.mail);
                        // 记录最后一次登录成功的用户名
                        LoginUtils.putLoginUserName(userName);
                        inviewUserInfo.setLast_dev(responseModel.getData().last_dev);
                        inviewUserInfo.setLast_time(responseModel.getData().last_time);
                        // 记录登录时间
                        inviewUserInfo.setLoginTime(System.currentTimeMillis());
                        // Logged under LoginTag, not ExitTag as in the interactive paths.
                        LogUtils.iTag("LoginTag", "\u767b\u5f55\u6210\u529f\u4e86: bChangeUser: " + bChangeUser + " ,bUpdateDev: " + bUpdateDev);
                        if (bUpdateDev) {
                            String strDeviceInfo = null;
                            if (!TextUtils.isEmpty(loginResultBean.dev_info)) {
                                strDeviceInfo = loginResultBean.dev_info;
                            }
                            // 保存登录反馈的配置数据
                            String strPath = Util.appPlatformGroupInfoFilePath;
                            if (appSettingInfo.getAppPlatformUserType() != 1) {
                                // 账号类型不为1时使用关联用户的收藏夹文件
                                strPath = Util.appPlatformSubUserGroupFilePath;
                            }
                            // Same device and group file write as the other login paths, with
                            // strPath chosen by account type.
                            int deviceRect = DeviceManagerJni.getInstant().saveAppPlatformFile(Util.appPlatformDeviceInfoFilePath, strPath, strDeviceInfo);
                            // 保存失败且服务器返回的是空字符串时删除本地设备文件
                            if (deviceRect == -1 && TextUtils.isEmpty(strDeviceInfo)) {
                                FileUtils.deleteFile(Util.appPlatformDeviceInfoFilePath);
                            }
                            LogUtils.iTag("LoginTag", "deviceRect\uff1a " + deviceRect);
                            // 如果返回0并且字符串为空的请求下,则表示用户的收藏夹为空, 需要删除收藏夹文件，创建新的收藏夹文件
                            if (loginResultBean.dev_no == 0 && TextUtils.isEmpty(strDeviceInfo)) {
                                FileUtils.deleteFile(Util.appPlatformGroupInfoFilePath);
                                LogUtils.iTag("LoginTag", "\u5220\u9664\u4e86\u6536\u85cf\u5939\u6570\u636e,\u9700\u8981\u91cd\u65b0\u521b\u5efa");
                            }
                        }
                        if (bUpdateLimits) {
                            // 账号类型为2且权限版本变化时,才更新账号权限
                            String strLimitsInfo = "";
                            if (!TextUtils.isEmpty(loginResultBean.limits)) {
                                strLimitsInfo = loginResultBean.limits;
                            }
                            LogUtils.iTag("LoginTag", "\u767b\u5f55\u6210\u529f\u4e86,\u8d26\u53f7\u6743\u9650: strLimitsInfo: " + strLimitsInfo);
                            // Rewrites the limits file before the permission check below reads
                            // LimitsManager.
                            LimitsManager.getInstant().writeLimits(Util.appPlatformLimitsInfoFilePath, strLimitsInfo);
                        }
                        // 根据登录后的账号类型去保存账号类型
                        LimitsManager.getInstant().setAccType(loginResultBean.type);
                        // 设定用户类型,1: 本地用户，2：单用户、3：云用户
                        LimitsManager.getInstant().setUserType(3);
                        // 判断当前账号管理员是否具备管理设备权限
                        final int hasDefaultUserLimit = LimitsManager.getInstant().getUserHasDefaultLimit(16);
                        boolean hasDeviceManagerLimit = appSettingInfo.getUserType() == 3
                                && (appSettingInfo.getAppPlatformUserType() == 2
                                || appSettingInfo.getAppPlatformUserType() == 1)
                                // 这个hasDefaultUserLimit为0时才是拥有权限,所以默认是0才表示拥有权限
                                && hasDefaultUserLimit == 0;
                        appSettingInfo.setHasDeviceManagerLimit(hasDeviceManagerLimit);
                        LogUtils.iTag("LoginTag", "\u767b\u5f55\u6210\u529f\u4e86,\u8d26\u53f7\u8bbe\u5907\u7ba1\u7406\u6743\u9650: hasDefaultUserLimit: " + hasDefaultUserLimit + " ,hasDeviceManagerLimit: " + hasDeviceManagerLimit);
                        // 保存用户信息
                        AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
                        // Posted after the save, the same as the interactive path.
                        EventBusUtils.postEvent(new CloudAccountDeviceManagerLimit(hasDeviceManagerLimit));
                        // 删除所有设备配置信息,和初始化配置
                        DeviceManager.getInstant().initDeviceManagerConfig();
                        GroupManager.getInstant().updateGroupByCloudAccountLoginstatus(appSettingInfo.getUserType(), bChangeUser);
                        // Only refreshes devices and favourites; no login-result event is posted,
                        // because there is no channel reply to send.
                        mHandler.postDelayed(() -> DeviceManagerFragment.getInstant().refreshAllDeviceAndFavorites(), 500);
                    }
                    // Called for any code 0, including a response without data, where nothing was
                    // saved.
                    if (loginListener != null) {
                        loginListener.onSucceed();
                    }
                } else {
                    if (responseModel.getCode() == 1004) {
                        // Passing a null result is allowed because onLoginOutCall checks result
                        // for null before replying; the handler still schedules the delayed
                        // refresh.
                        onLoginOutCall(null, null, mHandler);
                    }
                    if (loginListener != null) {
                        loginListener.onFailed();
                    }
                }
            }
        });
    }

    /**
     * Builds the standard reply. "msg" is added only when it is non-empty, so onResult(-100, "")
     * and onResult(0, null) both give a map with only "code". A call such as onResult(0, null)
     * picks this overload, because null cannot convert to long.
     */
    private static Map<String, Object> onResult(int code, String msg) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        if (!TextUtils.isEmpty(msg)) {
            resultMap.put("msg", msg);
        }
        return resultMap;
    }

    /**
     * Changes the signed-in account's password from the newPsw and oldPsw arguments. With no saved
     * settings it replies -1 and sends nothing. On success it reloads the settings and stores the
     * new password, so later calls that use the saved credentials authenticate with it.
     */
    public static void onModifyPwdMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> modifyPwdMap = (Map<String, Object>) methodCall.arguments;
        String newPSW = (String) modifyPwdMap.get("newPsw");
        String oldPsw = (String) modifyPwdMap.get("oldPsw");
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
        if (appSettingInfo == null) {
            result.success(onResult(-1, UIUtils.getString(R.string.TK_Failed)));
        } else {
            HttpRequest.getInstance().modifyAccountPwd(appSettingInfo.getInviewUser().getUser(), oldPsw, newPSW).subscribe(new HttpDisposable<ResponseData<Object>>() {
                @Override
                public void success(ResponseData<Object> responseModel) {
                    if (responseModel.getCode() == 0) {
                        // Reloaded inside the callback, so the save works on the current settings
                        // rather than a copy taken before the request.
                        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
                        appSettingInfo.getInviewUser().setPassword(newPSW);
                        AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
                        result.success(onResult(0, null));
                    } else {
                        resultErrorMsg(responseModel.getCode(),result);
                    }
                }

                @Override
                public void error(Throwable e, int errorCode) {
                    resultErrorMsg(errorCode, result);
                }
            });
        }
    }

    /**
     * Deletes the sub-user named by subUserName, authenticating with the saved credentials.
     * Success only replies {code:0}; the CloudDataHolder cache is not updated here.
     */
    public static void onDelUserCall(MethodCall methodCall, MethodChannel.Result result) {
        String userName = (String) ((Map<String, Object>) methodCall.arguments).get("subUserName");
        InviewUserInfo userInfo = AppInfoManager.getInstant().getAppInfo().getInviewUser();
        String user = userInfo.getUser();
        String password = userInfo.getPassword();
        HttpRequest.getInstance().onDeleteSubUser(user, password, userName).subscribe(new HttpDisposable<ResponseData<Object>>() {
            @Override
            public void success(ResponseData<Object> responseModel) {
                if (responseModel.getCode() == 0) {
                    result.success(onResult(0, null));
                } else {
                    resultErrorMsg(responseModel.getCode(),result);
                }
            }

            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }
        });
    }

    /**
     * Sets a sub-user's password using the saved main-account credentials. Nothing is changed
     * locally on success.
     */
    public static void modifySubUserPwdCall(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> pwdMap = (Map<String, Object>) methodCall.arguments;
        String newPassword = (String) pwdMap.get("newPwd");
        String subUserName = (String) pwdMap.get("subUserName");
        InviewUserInfo userInfo = AppInfoManager.getInstant().getAppInfo().getInviewUser();
        String user = userInfo.getUser();
        String password = userInfo.getPassword();
        HttpRequest.getInstance().modifySubUserPwd(user, password, subUserName, newPassword).subscribe(new HttpDisposable<ResponseData<Object>>() {
            @Override
            public void success(ResponseData<Object> responseModel) {
                if (responseModel.getCode() == 0) {
                    result.success(onResult(0, null));
                } else {
                    resultErrorMsg(responseModel.getCode(),result);
                }
            }

            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }
        });
    }

    /**
     * Loads a sub-user's permissions. Code 0 always replies with "code":0. "defaultLimits" is
     * added only when the data and its limits are non-null, and "items" only when the item list is
     * non-empty. Each item becomes a map with item_id and chns. Example: two items give a list of
     * two maps, and an empty list leaves the key out.
     */
    public static void onChangeGetSubUserInfoCall(MethodCall methodCall, MethodChannel.Result result) {
        String subUserName = (String) ((Map<String, Object>) methodCall.arguments).get("subUserName");
        InviewUserInfo userInfo = AppInfoManager.getInstant().getAppInfo().getInviewUser();
        String account = userInfo.getUser();
        String password = userInfo.getPassword();
        HttpRequest.getInstance().onChangeGetSubUserInfo(account, password, subUserName).subscribe(new HttpDisposable<ResponseData<UserLimitsBean>>() {
            @Override
            public void success(ResponseData<UserLimitsBean> responseModel) {
                if (responseModel.getCode() == 0) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", 0);
                    // Each level is checked for null, so a partial response still replies code 0
                    // with fewer keys.
                    if (responseModel.getData() != null) {
                        if (responseModel.getData().limits != null) {
                            resultMap.put("defaultLimits", responseModel.getData().getDefault());
                            // 解析items数据
                            if (responseModel.getData().getItems() != null) {
                                List<UserLimitsBean.ItemBean> items = responseModel.getData().getItems();
                                if (!items.isEmpty()) {
                                    List<Map<String, Object>> itemsMap = new ArrayList<>();
                                    // Keeps the server's order so Flutter sees the items in the
                                    // same sequence.
                                    for (int i = 0; i < items.size(); i++) {
                                        UserLimitsBean.ItemBean itemBean = items.get(i);
                                        Map<String, Object> tempMap = new HashMap<>();
                                        tempMap.put("item_id", itemBean.item_id);
                                        tempMap.put("chns", itemBean.chns);
                                        itemsMap.add(tempMap);
                                    }
                                    resultMap.put("items", itemsMap);
                                }
                            }
                        }
                    }
                    result.success(resultMap);
                } else {
                    resultErrorMsg(responseModel.getCode(),result);
                }
            }

            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }
        });
    }

    /**
     * Saves a sub-user's permissions. The Flutter limits map is turned into a JSONArray of
     * {item_id, chns}, and chns is left out when it is null or empty. An item that throws
     * JSONException is logged and skipped, so the others are still sent. With no items an empty
     * array is sent.
     */
    public static void onModifySubUserInfoCall(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> tempMap = (Map<String, Object>) methodCall.arguments;
        final String subUserName = (String) tempMap.get("subUserName");
        Map<String, Object> limitsMap = (Map<String, Object>) tempMap.get("limits");
        LogUtils.iTag("PERMISSION_TAG", "\u4fdd\u5b58\u5173\u8054\u7528\u6237\u6743\u9650limitsMap: " + limitsMap);
        // The "default" value must be an integer, because it is cast straight to int.
        int defaultLimit = (int) limitsMap.get("default");
        List<Map<String, Object>> limitItemList = (List<Map<String, Object>>) limitsMap.get("items");
        final JSONArray itemArray = new JSONArray();
        // 没有权限项时发送空数组
        if (limitItemList != null && limitItemList.size() > 0) {
            for (int i = 0; i < limitItemList.size(); i++) {
                String limitId = (String) limitItemList.get(i).get("item_id");
                // The channel gives Integer elements; each is copied into chnArray as it comes.
                List<Integer> chns = (List<Integer>) limitItemList.get(i).get("chns");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("item_id", limitId);
                    if (chns != null && !chns.isEmpty()) {
                        JSONArray chnArray = new JSONArray();
                        for (Object chn : chns) {
                            chnArray.put(chn);
                        }
                        jsonObject.put("chns", chnArray);
                    }
                    // Added only when building the object succeeded, so a failure drops that one
                    // item and not the whole request.
                    itemArray.put(jsonObject);
                } catch (JSONException e) {
                    LogUtils.e("\u4fdd\u5b58\u7528\u6237\u6743\u9650\u65f6,\u89e3\u6790\u901a\u9053\u9519\u8bef! " + new RuntimeException(e));
                }
            }
        }
        InviewUserInfo userInfo = AppInfoManager.getInstant().getAppInfo().getInviewUser();
        String account = userInfo.getUser();
        String password = userInfo.getPassword();
        // Sends the saved credentials, the default limit and the built array in one request.
        HttpRequest.getInstance().onModifySubUserInfo(account, password, subUserName, defaultLimit, itemArray).subscribe(new HttpDisposable<ResponseData<Object>>() {
            @Override
            public void success(ResponseData<Object> responseModel) {
                if (responseModel.getCode() == 0) {
                    result.success(onResult(0, null));
                } else {
                    resultErrorMsg(responseModel.getCode(),result);
                }
            }

            @Override
            public void error(Throwable e, int errorCode) {
                resultErrorMsg(errorCode, result);
            }
        });

    }

    /**
     * Uploads local devices to the cloud account. The device count is read from DeviceList.json,
     * and zero replies {code:101, cloud_syn_time:0} with no request. Otherwise syncDevToCloud gets
     * the saved credentials, false and the platform user type, and reports through
     * ResultListener.succeed instead of an HttpDisposable. On code 0 the current time is saved as
     * the sync time and sent back.
     */
    public static void accountSyncDeviceCloudCall(MethodCall methodCall, MethodChannel.Result result, Handler mHandler) {
        int devNumber = DeviceManagerJni.getInstant().getLocalDeviceNumber(Util.devicePath + "/DeviceList.json");
        if (devNumber == 0) {
            result.success(onResult(101, 0L));
        } else {
            AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
            InviewUserInfo inviewUserInfo = appSettingInfo.getInviewUser();
            String userName = inviewUserInfo.getUser();
            String userPwd = inviewUserInfo.getPassword();
            HttpRequest.getInstance().syncDevToCloud(userName, userPwd, false, appSettingInfo.getAppPlatformUserType(), new ResultListener<ResponseData<CloudSyncResultBean>>() {
                @Override
                public void succeed(ResponseData<CloudSyncResultBean> responseData) {
                    if (responseData.getCode() == 0) {
                        // The same timestamp is saved and sent back, so Flutter and LoginUtils
                        // agree on the sync time.
                        long mCloudSynTime = System.currentTimeMillis();
                        LoginUtils.saveCloudSynTime(mCloudSynTime);
                        result.success(onResult(0, mCloudSynTime));
                    } else {
                        resultErrorMsg(responseData.getCode(), result);
                    }
                }


                @Override
                public void error(Throwable e, int errorCode) {
                    resultErrorMsg(errorCode, result);
                }
            });
        }
    }

    /**
     * Copies the cloud account's devices into the local device list and group files. A device
     * count of zero replies {code:101, cloud_syn_time:0}. The native write returns 0 on success;
     * success saves and returns the current time, and any other value replies -1 with the failure
     * message. No server request is made.
     */
    public static void cloudAccountSyncDeviceLocal(MethodCall methodCall, MethodChannel.Result result) {
        int deviceNumber = DeviceManagerJni.getInstant().getAppPlatformDeviceNumber(Util.appPlatformDeviceInfoFilePath);
        if (deviceNumber == 0) {
            result.success(onResult(101, 0L));
        } else {
            // 同步云账号设备到本地的时候,类型无需考虑,由于单账号里面是没同步功能的
            int uploadResult = DeviceManagerJni.getInstant().writeAppPlatformFileToLocalDeviceGroup(Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath, Util.devicePath + "/DeviceList.json", Util.groupPath + "/GroupJson.json");
            // Only 0 counts as success; any other status gives the generic failure reply.
            if (uploadResult == 0) {
                long mCloudSynTime = System.currentTimeMillis();
                LoginUtils.saveCloudSynTime(mCloudSynTime);
                result.success(onResult(0, mCloudSynTime));
            } else {
                result.success(onResult(-1, UIUtils.getString(R.string.TK_Failed)));
            }

        }
    }

    /**
     * Sync replies always carry "cloud_syn_time", including 0 when there was nothing to sync. A
     * long second argument, such as 0L, picks this overload.
     */
    private static Map<String, Object> onResult(int code, long mCloudSynTime) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("cloud_syn_time", mCloudSynTime);
        return resultMap;
    }

    /**
     * Changes the account email. If newEmail or verifyCode is empty, it replies -1 with the
     * failure message and sends nothing. Both values are trimmed before the request. On success
     * the trimmed email is set on the user info taken before the request, and the settings object
     * it came from is saved.
     */
    public static void modifyEmailCall(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> tempMap = (Map<String, Object>) methodCall.arguments;
        String newEmail = (String) tempMap.get("newEmail");
        String verifyCode = (String) tempMap.get("verifyCode");
        if (TextUtils.isEmpty(newEmail) || TextUtils.isEmpty(verifyCode)) {
            result.success(onResult(-1, UIUtils.getString(R.string.TK_Failed)));
        } else {
            AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getAppInfo();
            InviewUserInfo inviewUserInfo = appSettingInfo.getInviewUser();
            String userName = inviewUserInfo.getUser();
            String userPwd = inviewUserInfo.getPassword();
            HttpRequest.getInstance().modifyUserEmail(userName, userPwd, newEmail.trim(), verifyCode.trim()).subscribe(new HttpDisposable<ResponseData<Object>>() {
                @Override
                public void success(ResponseData<Object> responseModel) {
                    if (responseModel.getCode() == 0) {
                        // Uses the trimmed value, matching what the server received.
                        inviewUserInfo.setMail(newEmail.trim());
                        AppInfoManager.getInstant().saveAppInfo(appSettingInfo);
                        result.success(onResult(0, null));
                    } else {
                        resultErrorMsg(responseModel.getCode(),result);
                    }
                }

                @Override
                public void error(Throwable e, int errorCode) {
                    resultErrorMsg(errorCode, result);
                }
            });
        }
    }

    /**
     * 推送云账号下的设备通知
     *
     * @param isPush true: 为推送 ,false 为取消推送
     */
    public static void pushCloudDevice(boolean isPush) {
        // 获取云账号设备列表并同步推送状态
        DevicePushControl.syncAllDevicesPush(CloudDeviceUtils.INSTANCE.getCloudDeviceList(), isPush, true);
    }

    /**
     * Does for the local device list what pushCloudDevice does for the cloud list, with the same
     * third argument. The login handlers call it with false before taking over the cloud account.
     */
    public static void pushLocalDevice(boolean isPush) {
        // 获取本地设备列表并同步推送状态
        DevicePushControl.syncAllDevicesPush(CloudDeviceUtils.INSTANCE.getLocalDeviceList(), isPush, true);
    }
}
