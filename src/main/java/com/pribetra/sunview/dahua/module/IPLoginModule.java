/*
 * Logs in to a device by IP with the SDK's high-security login, retrying briefly, and reports
 * handle and error together as a "handle~error" string; logout releases a non-zero handle.
 */
package com.pribetra.sunview.dahua.module;

import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY;

public class IPLoginModule extends BaseLoginModule {

    /**
     * @return "登录句柄~错误码"
     */
    public String login(String ip, String port, String userName, String password,
                        NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY outParam) {
        NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY mInParam = new NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY();
        // Bytes go into the input struct's fixed arrays; a value longer than its array throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(ip.getBytes(), 0, mInParam.szIP, 0,
                ip.getBytes().length);
        // A non-numeric port throws NumberFormatException before any login attempt.
        mInParam.nPort = Integer.parseInt(port);
        // 登录设备的用户名和密码
        System.arraycopy(userName.getBytes(), 0, mInParam.szUserName, 0,
                userName.getBytes().length);
        System.arraycopy(password.getBytes(), 0, mInParam.szPassword, 0,
                password.getBytes().length);
        mInParam.emSpecCap = 0;
        long loginHandle = 0;
        // Up to three attempts with a 200 ms pause after each failure; an interrupt only cuts a
        // pause short.
        for (int i = 0; i < 3; i++) {
            loginHandle = INetSDK.LoginWithHighLevelSecurity(mInParam, outParam);
            if (0 != loginHandle) {
                break;
            }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
        }
        Log.e("linrendi", "linrendi_login: mLoginHandle = " + loginHandle + " errorCode = " + outParam.nError);
        // E.g. handle 0 with error 3 gives "0~3".
        String result = loginHandle + "~" + outParam.nError;
        return result;
    }


    public boolean logout(long mLoginHandle) {
        // A zero handle gives false without calling the SDK.
        if (0 == mLoginHandle) {
            return false;
        }
        return INetSDK.Logout(mLoginHandle);

    }


}
