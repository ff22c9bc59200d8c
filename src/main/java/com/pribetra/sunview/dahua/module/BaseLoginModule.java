package com.pribetra.sunview.dahua.module;

import com.company.NetSDK.NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY;

/**
 * Placeholder login that makes no device call. IPLoginModule overrides login and logout with real
 * SDK calls.
 */
public class BaseLoginModule {

    /**
     *
     * @param ip          设备IP地址
     * @param port
     * @param userName
     * @param password
     * @param outParam
     * @return 默认实现直接返回"0~0"
     */
    public String login(String ip, String port, String userName, String password,
                        NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY outParam){
        // "0~0" has the same "handle~error" shape that IPLoginModule returns, so callers can split
        // on "~" either way.
        String resultStr = "0~0";
        return resultStr;
    }

    public boolean logout(long mLoginHandle) {
        return true;

    }


}
