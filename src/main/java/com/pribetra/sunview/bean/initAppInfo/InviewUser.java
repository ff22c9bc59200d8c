package com.pribetra.sunview.bean.initAppInfo;

import java.io.Serializable;

/**
 * The cloud account user of AppInfo, in the text form the web pages send. Filled by Gson only;
 * InviewUserInfo is the typed form the app keeps.
 */
public class InviewUser implements Serializable {
    private String user;
    private String password;

    @Override
    public String toString() {
        return "InviewUser{" +
                "user='" + user + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
