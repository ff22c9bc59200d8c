/*
 * Builds the JSON commands the account service expects and hands them to ApiService as RxJava
 * Observables. Each request method puts a command name under "cmd" and its fields under a nested
 * "data" object. Passwords are MD5-hashed with RequestConfig.appPlatformKey before sending. The
 * object becomes a UTF-8 JSON RequestBody, and the ApiService call is wrapped by observableCall
 * (work on the I/O scheduler, results on the Android main thread) or observableAsynCall (results
 * stay on I/O threads). Most methods return the Observable for the caller to subscribe. The two
 * sync methods subscribe themselves and then store the returned sync number through
 * AppInfoManager; the manual sync also rewrites the platform device and group files and restarts
 * device state.
 */
package com.pribetra.sunview.network;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.pelnodor.languagelib.LocalLanguageUtils;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.initAppInfo.AppSettingInfo;
import com.pribetra.sunview.bean.initAppInfo.InviewUserInfo;
import com.pribetra.sunview.bean.login.AddCloudSubUser;
import com.pribetra.sunview.bean.login.CloudSyncResultBean;
import com.pribetra.sunview.bean.login.DevSynLimitBean;
import com.pribetra.sunview.bean.login.EmailGetUserList;
import com.pribetra.sunview.bean.login.LoginResultBean;
import com.pribetra.sunview.bean.login.ResetPwdEmailBean;
import com.pribetra.sunview.bean.login.UserLimitsBean;
import com.pribetra.sunview.fragment.DeviceManagerFragment;
import com.pribetra.sunview.manager.AppInfoManager;
import com.pribetra.sunview.manager.DeviceManager;
import com.pribetra.sunview.manager.GroupManager;
import com.pribetra.sunview.nativeFuntion.AlarmManager;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.utils.DateUtils;
import com.pribetra.sunview.utils.LogUtils;
import com.pribetra.sunview.utils.MD5Tool;
import com.pribetra.sunview.utils.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no per-request state; the only field is the shared instance, so each call reads the current
 * ApiService and stored app settings afresh.
 */
public class HttpRequest {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static HttpRequest Instance;

    //单例
    public static HttpRequest getInstance() {
        if (Instance == null) {
            Instance = new HttpRequest();
        }
        return Instance;
    }

    /**
     * Fetched from HttpManager on every request instead of being kept in a field, so whatever
     * service HttpManager holds at that moment is used.
     */
    private ApiService getApiService() {
        return HttpManager.getInstance().getService(ApiService.class);
    }

    /**
     * For callers that update views: the call runs on the RxJava I/O scheduler and results, errors
     * and completion arrive on the Android main thread. Nothing is sent until someone subscribes.
     */
    private <T> Observable<T> observableCall(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like observableCall, but results are also delivered on an I/O thread, so subscribers must
     * switch threads before touching views; login and userUnRegister use this.
     */
    private <T> Observable<T> observableAsynCall(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /***********************************************************账号模块*************************************************************/


    public Observable<ResponseData<LoginResultBean>> login(String username, String password, int deviceNo, int limitsNo) {
        // Builds the user_login command; deviceNo and limitsNo are sent unchanged as dev_no and
        // limits_no, with the device model and a local timestamp alongside.
        JSONObject jsonObject = new JSONObject();
        try {
            // The pin is hashed twice: MD5 of password plus key, then MD5 of that hex digest plus
            // the key again, i.e. for password p and key K the value is MD5(MD5(p+K)+K). Most
            // requests that prove an existing password use this double hash; requests that set a
            // new password send only MD5(p+K).
            String final_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(password + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
            jsonObject.put("cmd", "user_login");
            JSONObject data = new JSONObject();
            data.put("acc", username);
            data.put("pin", final_pwd);
            data.put("key", RequestConfig.appPlatformKey);
            data.put("dev_no", deviceNo);
            data.put("limits_no", limitsNo);
            data.put("cli_dev", DeviceUtils.getModel());
            data.put("cli_time", DateUtils.getCurrentYYMMDDHHMMSS());
            jsonObject.put("data", data);

        } catch (JSONException e) {
            // Rethrown unchecked, so it reaches the caller synchronously from this method rather
            // than through the Observable's error path.
            throw new RuntimeException(e);
        }
        // 将 JSON 字符串转换为 OkHttp 的 RequestBody
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        // The charset in the media type makes OkHttp encode the string as UTF-8; every request
        // method here ends with the same two steps.
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        // Results arrive on an I/O thread, unlike most account requests here.
        return observableAsynCall(getApiService().login(body));
    }


    public Observable<ResponseData<ResetPwdEmailBean>> getUserEmail(String name) {
        // Looks up the mail address registered to an account; only the account name is sent, no
        // password.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", "get_user_mail");
            JSONObject data = new JSONObject();
            data.put("acc", name);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // 将 JSON 字符串转换为 OkHttp 的 RequestBody
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        return observableCall(getApiService().getUserEmail(requestBody));
    }


    public Observable<ResponseData<Object>> getVerifyCode(String mail) {
        // Sends only the address; resetPasswd, registerAccount and modifyUserEmail each carry a
        // verify code that the caller supplies.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", "get_verify_code");
            JSONObject data = new JSONObject();
            data.put("mail", mail);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // 将 JSON 字符串转换为 OkHttp 的 RequestBody
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        return observableCall(getApiService().getVerifyCode(body));
    }


    public Observable<ResponseData<Object>> resetPasswd(String acc, String pin, String verify) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The new password gets the single hash MD5(pin + key), not the double hash login
            // sends.
            String final_pwd = MD5Tool.getInstance().getMD5(pin + RequestConfig.appPlatformKey);
            jsonObject.put("cmd", "reset_passwd");
            JSONObject data = new JSONObject();
            data.put("acc", acc);
            data.put("new_pin", final_pwd);
            // Trimmed so surrounding whitespace is not sent; a null verify throws
            // NullPointerException here before any request exists.
            data.put("verify", verify.trim());
            jsonObject.put("data", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // 将 JSON 字符串转换为 OkHttp 的 RequestBody
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        return observableCall(getApiService().resetPasswd(body));
    }


    public Observable<ResponseData<Object>> registerAccount(String account, String pwd, String verifyCode, String mail) {
        JSONObject jsonObject = new JSONObject();
        try {
            Calendar cal = Calendar.getInstance();
            // UTC offset in milliseconds including daylight saving at this moment, e.g. UTC+8 with
            // no daylight saving gives 8 × 3600 × 1000 = 28800000.
            int defaultTimeZone = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
            // Single hash, as for every newly set password.
            String final_pwd = MD5Tool.getInstance().getMD5(pwd + RequestConfig.appPlatformKey);
            jsonObject.put("cmd", "user_register");
            JSONObject data = new JSONObject();
            data.put("acc", account);
            data.put("pin", final_pwd);
            data.put("verify", verifyCode);
            //时区
            data.put("tz", defaultTimeZone);
            // The language value is read from the language library for the application context.
            data.put("language", LocalLanguageUtils.getLanguageLocale(MyApplication.getContext()));
            data.put("mail", mail);
            jsonObject.put("data", data);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // 将 JSON 字符串转换为 OkHttp 的 RequestBody
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        return observableCall(getApiService().registerAccount(body));
    }


    public Observable<ResponseData<Object>> modifyAccountPwd(String account, String old_pin, String new_pin) {
        JSONObject requestJson = new JSONObject();
        try {
            String final_pwd = MD5Tool.getInstance().getMD5(new_pin + RequestConfig.appPlatformKey);
            // The old password uses login's double hash and the new one the single hash; both go
            // out in the same request with the key.
            String final_old_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(old_pin + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
            requestJson.put("cmd", "mod_passwd");
            JSONObject data = new JSONObject();
            data.put("acc", account);
            data.put("old_pin", final_old_pwd);
            data.put("new_pin", final_pwd);
            data.put("key", RequestConfig.appPlatformKey);
            requestJson.put("data", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // 将 JSON 字符串转换为 OkHttp 的 RequestBody
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestJson.toString());
        return observableCall(getApiService().modifyAccountPwd(requestBody));
    }

    /**
     * 注销用户
     */
    public Observable<ResponseData<Object>> userUnRegister() {
        // Account and password come from the in-memory settings, not parameters; if
        // getMemoryAppInfo or getInviewUser returns null, this throws NullPointerException before
        // any request exists.
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getMemoryAppInfo();
        // Unlike the other requests that prove an existing password, this sends only the single
        // hash MD5(password + key), under the field name passwd instead of pin.
        String final_pwd = MD5Tool.getInstance().getMD5(appSettingInfo.getInviewUser().getPassword() + RequestConfig.appPlatformKey);
        //Json数据
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("cmd", "user_unregister");
            JSONObject data = new JSONObject();
            data.put("acc", appSettingInfo.getInviewUser().getUser());
            data.put("passwd", final_pwd);
            requestData.put("data", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestData.toString());
        // Results arrive on an I/O thread.
        return observableAsynCall(getApiService().userUnRegister(requestBody));
    }


    //获取主账号下的子用户列表
    public Observable<ResponseData<AddCloudSubUser>> getAccountSubUser(String account, String psw) {
        // Authenticates as the main account with the same double hash as login.
        String final_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(psw + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
        //Json数据
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("cmd", "get_user_list");
            JSONObject data = new JSONObject();
            data.put("acc", account);
            data.put("pin", final_pwd);
            data.put("key", RequestConfig.appPlatformKey);
            requestData.put("data", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestData.toString());
        return observableCall(getApiService().getAccountSubUser(requestBody));
    }


    //主账号新增子用户
    public Observable<ResponseData<Object>> addAccountSubUser(String parentAccount, String parentPin, String childName, String childPin, int launchSize) {
        JSONObject requestJson = new JSONObject();
        try {
            // The parent proves identity with the double hash while the child's new password gets
            // the single hash.
            String final_parent_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(parentPin + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
            String final_child_pwd = MD5Tool.getInstance().getMD5(childPin + RequestConfig.appPlatformKey);
            JSONObject limitsData = new JSONObject();
            limitsData.put("default", launchSize);
            requestJson.put("cmd", "create_user");
            JSONObject requestData = new JSONObject();
            requestData.put("pacc", parentAccount);
            requestData.put("ppin", final_parent_pwd);
            requestData.put("acc", childName);
            requestData.put("pin", final_child_pwd);
            requestData.put("key", RequestConfig.appPlatformKey);
            // limits is put in as a string, not a nested object, so it travels as an escaped
            // string value; e.g. launchSize 3 gives the string {"default":3}.
            requestData.put("limits", limitsData.toString());
            requestJson.put("data", requestData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestJson.toString());
        return observableCall(getApiService().addAccountSubUser(requestBody));
    }


    public Observable<ResponseData<Object>> onDeleteSubUser(String parentAccount, String parentPin, String deleteSubName) {
        JSONObject requestJson = new JSONObject();
        try {
            // Deleting a sub-user needs the parent's double-hashed password; the child's password
            // is not sent.
            String final_parent_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(parentPin + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
            requestJson.put("cmd", "del_user");
            JSONObject requestData = new JSONObject();
            requestData.put("pacc", parentAccount);
            requestData.put("ppin", final_parent_pwd);
            requestData.put("acc", deleteSubName);
            requestData.put("key", RequestConfig.appPlatformKey);
            requestJson.put("data", requestData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestJson.toString());
        // Sent through the shared pubCmd call, which other requests here also use; only the cmd
        // and data in the body tell it apart.
        return observableCall(getApiService().pubCmd(requestBody));
    }


    /**
     * 修改子用户密码
     *
     * @param parentAccount 主用户账号
     * @param parentPin     主账户密码
     * @param childName     子用户用户名
     * @param childPin      新的密码
     */
    public Observable<ResponseData<Object>> modifySubUserPwd(String parentAccount, String parentPin, String childName, String childPin) {
        String final_parent_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(parentPin + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
        String final_child_pwd = MD5Tool.getInstance().getMD5(childPin + RequestConfig.appPlatformKey);
        //Json数据
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("cmd", "mod_user_passwd");
            JSONObject requestData = new JSONObject();
            requestData.put("pacc", parentAccount);
            requestData.put("ppin", final_parent_pwd);
            // This command names the sub-user and its new password user and passwd, where
            // create_user uses acc and pin.
            requestData.put("user", childName);
            requestData.put("passwd", final_child_pwd);
            requestData.put("key", RequestConfig.appPlatformKey);
            requestJson.put("data", requestData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestJson.toString());
        return observableCall(getApiService().pubCmd(requestBody));
    }

    /**
     * 请求子用户权限信息
     */
    public Observable<ResponseData<UserLimitsBean>> onChangeGetSubUserInfo(String parentAccount, String parentPin, String childName) {
        String final_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(parentPin + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
        //Json数据
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("cmd", "get_user_limits");
            JSONObject requestData = new JSONObject();
            // Here the main account goes under acc and pin, with the sub-user under user, while
            // create and delete use pacc and ppin for the parent.
            requestData.put("acc", parentAccount);
            requestData.put("pin", final_pwd);
            requestData.put("user", childName);
            requestData.put("key", RequestConfig.appPlatformKey);
            requestJson.put("data", requestData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestJson.toString());
        return observableCall(getApiService().getLimitsSubUserInfo(requestBody));
    }

    /**
     * 修改子用户权限
     */
    public Observable<ResponseData<Object>> onModifySubUserInfo(String parentAccount, String parentPin, String childName, int flag, JSONArray array) {
        String final_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(parentPin + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
        //Json数据
        JSONObject requestJson = new JSONObject();
        try {

            // Same limits shape as addAccountSubUser plus an items array: flag becomes default and
            // array goes in as passed, e.g. flag 1 gives {"default":1,"items":[...]}, then sent as
            // a string.
            JSONObject json = new JSONObject();
            json.put("default", flag);
            json.put("items", array);
            requestJson.put("cmd", "mod_user_limits");
            JSONObject requestData = new JSONObject();
            requestData.put("acc", parentAccount);
            requestData.put("pin", final_pwd);
            requestData.put("key", RequestConfig.appPlatformKey);
            requestData.put("user", childName);
            requestData.put("limits", json.toString());
            requestJson.put("data", requestData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestJson.toString());
        return observableCall(getApiService().pubCmd(requestBody));
    }

    /***********************************************************登录平台后模块*************************************************************/


    /**
     * 立即同步 根据获取的账号信息 主动同步到云
     *
     * @param autoSync       是否是自动同步
     * @param accountType    判断账户类型 1：主用户  其他为子用户
     */
    public void syncDevToCloud(String username, String psw, boolean autoSync, int accountType, ResultListener<ResponseData<CloudSyncResultBean>> resultListener) {
        // A manual sync reads the original lists under Util.devicePath and Util.groupPath; an
        // automatic sync reads the platform copies instead, taking the main-user group file when
        // accountType is 1 and the sub-user group file for any other value.
        String localDevicePath = Util.devicePath + "/DeviceList.json";
        String localGroupPath = Util.groupPath + "/GroupJson.json";
        if (autoSync) {
            localDevicePath = Util.appPlatformDeviceInfoFilePath;
            if (accountType == 1) {
                localGroupPath = Util.appPlatformGroupInfoFilePath;
            } else {
                localGroupPath = Util.appPlatformSubUserGroupFilePath;
            }
        }

        LogUtils.i("syncDevToCloud localDevicePath：" + localDevicePath + " ,localGroupPath: " + localGroupPath + " ,autoSync: " + autoSync + " ,localGroupPath: " + localGroupPath);

        // The string the native layer returns for these two files is sent as dev_info.
        String base64Config = DeviceManagerJni.getInstant().getBase64LocalDeviceGroup(localDevicePath, localGroupPath);
        String final_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(psw + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
        //Json数据
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("cmd", "dev_info_sync");
            JSONObject requestData = new JSONObject();
            requestData.put("acc", username);
            requestData.put("pin", final_pwd);
            requestData.put("key", RequestConfig.appPlatformKey);
            requestData.put("dev_info", base64Config);
            requestJson.put("data", requestData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestJson.toString());

        // Subscribes here instead of returning the Observable, so the caller learns the outcome
        // only through resultListener, on the main thread.
        observableCall(getApiService().syncToCloud(requestBody))
                .subscribe(new HttpDisposable<ResponseData<CloudSyncResultBean>>() {
                    @Override
                    public void success(ResponseData<CloudSyncResultBean> responseData) {
                        // Only code 0 changes local state; any other code still reaches
                        // resultListener.succeed, so the listener must check the code itself.
                        if (responseData.getCode() == 0) {
                            // After a manual sync the original local lists are written onto the
                            // platform files. Here the group file is chosen from the stored
                            // platform user type, not the accountType argument.
                            if (!autoSync) {
                                AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getMemoryAppInfo();
                                String localDevicePath = Util.devicePath + "/DeviceList.json";  //原本位置
                                String localGroupPath = Util.groupPath + "/GroupJson.json";
                                String appPlatformDeviceInfoFilePath = Util.appPlatformDeviceInfoFilePath;
                                String appPlatformGroupInfoFilePath = Util.appPlatformGroupInfoFilePath;
                                if (appSettingInfo.getAppPlatformUserType() != 1) {
                                    appPlatformGroupInfoFilePath = Util.appPlatformSubUserGroupFilePath;
                                }
                                int restoreResult = DeviceManagerJni.getInstant().writeLocalDeviceGroupToAppPlatformFile(localDevicePath, localGroupPath, appPlatformDeviceInfoFilePath, appPlatformGroupInfoFilePath);
                                // Only when the write returns 0 are the alarm and device status
                                // threads stopped, all devices closed and the device manager
                                // re-initialised, in that order, so the status threads stop before
                                // the devices close.
                                if (restoreResult == 0) {
                                    AlarmManager.getInstant().stopAlarmStatusThread();
                                    DeviceManagerJni.getInstant().stopDeviceStatusThread();
                                    DeviceManagerJni.getInstant().closeAllDevice();
                                    DeviceManager.getInstant().initDeviceManagerConfig();
                                }
                                // Groups and the device list are refreshed whether or not the
                                // write succeeded.
                                GroupManager.getInstant().updateGroupByCloudAccountLoginstatus(appSettingInfo.getUserType(), false);
                                DeviceManagerFragment.getInstant().refreshAllDeviceAndFavorites();
                            }
                            // The returned sync number replaces the stored one and is saved; a
                            // null data leaves the old number in place.
                            if (responseData.getData() != null) {
                                AppSettingInfo memoryAppInfo = AppInfoManager.getInstant().getMemoryAppInfo();
                                memoryAppInfo.getInviewUser().setDevSyncNo(responseData.getData().getSync_no());
                                AppInfoManager.getInstant().saveAppInfo(memoryAppInfo);
                            }
                        }
                        if (resultListener != null) {
                            resultListener.succeed(responseData);
                        }
                    }

                    @Override
                    public void error(Throwable e, int code) {
                        // Errors are only forwarded; no local state changes on failure.
                        if (resultListener != null) {
                            resultListener.error(e, code);
                        }
                    }
                });
    }

    //收藏的设备立即同步
    public void onCollectSyncDevToCloud() {
        // Returns silently with no stored settings or with an empty user name or password, so
        // nothing is sent in those cases.
        AppSettingInfo appSettingInfo = AppInfoManager.getInstant().getMemoryAppInfo();
        if (appSettingInfo == null) return;
        InviewUserInfo inviewUser = appSettingInfo.getInviewUser();
        if (TextUtils.isEmpty(inviewUser.getUser()) || TextUtils.isEmpty(inviewUser.getPassword()))
            return;
        // Always reads the platform copies, as an automatic sync does.
        String deviceFilePath = Util.appPlatformDeviceInfoFilePath;
        String groupFilePath = Util.appPlatformGroupInfoFilePath;
        if (appSettingInfo.getAppPlatformUserType() != 1) {
            groupFilePath = Util.appPlatformSubUserGroupFilePath;
        }
        String base64Config = DeviceManagerJni.getInstant().getBase64LocalDeviceGroup(deviceFilePath, groupFilePath);
        String final_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(inviewUser.getPassword() + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
        //Json数据
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("cmd", "dev_info_sync");
            JSONObject requestData = new JSONObject();
            requestData.put("acc", inviewUser.getUser());
            requestData.put("pin", final_pwd);
            requestData.put("key", RequestConfig.appPlatformKey);
            requestData.put("dev_info", base64Config);
            requestJson.put("data", requestData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestJson.toString());
        // The caller gets no result: success only updates and saves the stored sync number, and
        // errors are dropped.
        observableCall(getApiService().syncToCloud(requestBody))
                .subscribe(new HttpDisposable<ResponseData<CloudSyncResultBean>>() {
                    @Override
                    public void success(ResponseData<CloudSyncResultBean> responseData) {
                        if (responseData.getCode() == 0) {
                            if (responseData.getData() != null) {
                                AppSettingInfo memoryAppInfo = AppInfoManager.getInstant().getMemoryAppInfo();
                                memoryAppInfo.getInviewUser().setDevSyncNo(responseData.getData().getSync_no());
                                AppInfoManager.getInstant().saveAppInfo(memoryAppInfo);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e, int code) {

                    }
                });
    }

    /**
     * 获取邮箱下所有帐号列表
     *
     * @param email 邮箱
     * @param key   密钥
     */
    public Observable<ResponseData<EmailGetUserList>> onGetUserListByEmail(String email, String key) {
        //Json数据
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("cmd", "get_user_list_by_mail");
            JSONObject requestData = new JSONObject();
            requestData.put("mail", email);
            // Unlike the other requests, key comes from the caller, not
            // RequestConfig.appPlatformKey.
            requestData.put("key", key);
            requestJson.put("data", requestData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestJson.toString());
        return observableCall(getApiService().emailGetUserList(requestBody));
    }


    /**
     * 更换邮箱
     *
     * @param name   账号
     * @param pwd    密码
     * @param newMail  新邮箱
     * @param verify 验证码
     */
    public Observable<ResponseData<Object>> modifyUserEmail(String name, String pwd, String newMail, String verify) {
        //Json数据
        JSONObject requestJson = new JSONObject();
        try {
            // Here the outer hash is salted with the verification code instead of the key, i.e.
            // MD5(MD5(pwd + key) + verify); the same code is also sent as verify.
            String final_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(pwd + RequestConfig.appPlatformKey) + verify);
            requestJson.put("cmd", "mod_user_mail");
            JSONObject requestData = new JSONObject();
            requestData.put("acc", name);
            requestData.put("pin", final_pwd);
            requestData.put("new_mail", newMail);
            requestData.put("verify", verify);
            requestJson.put("data", requestData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, requestJson.toString());
        return observableCall(getApiService().pubCmd(requestBody));
    }


    //登录后验证获取数据
    public Observable<ResponseData<DevSynLimitBean>> getDevSynNo(String account) {
        // Sends only the account name, no password; the reply is parsed as DevSynLimitBean.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", "get_dev_sync_no");
            JSONObject data = new JSONObject();
            data.put("acc", account);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // 将 JSON 字符串转换为 OkHttp 的 RequestBody
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        return observableCall(getApiService().devSyncAndLimitNo(body));
    }


    public Observable<ResponseData<Object>> getUserStatus(String account, String psw) {
        // Authenticates with the login double hash; the reply data is left untyped as Object.
        String final_pwd = MD5Tool.getInstance().getMD5(MD5Tool.getInstance().getMD5(psw + RequestConfig.appPlatformKey) + RequestConfig.appPlatformKey);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", "get_user_status");
            JSONObject data = new JSONObject();
            data.put("acc", account);
            data.put("pin", final_pwd);
            data.put("key", RequestConfig.appPlatformKey);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // 将 JSON 字符串转换为 OkHttp 的 RequestBody
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        return observableCall(getApiService().pubCmd(body));
    }
}
