/*
 * Holds fixed web addresses the app opens: a help center page and the cloud account site.
 */
package com.pribetra.sunview.base;

public class WebUrlManager {
    /**
     * 帮助中心
     */
    public  static final String HELP_URL = "https://help.example/support";

    /**
     * 云账号地址
     */
    public   static final String CLOUD_ACCOUNT_URL = "https://cloud-account.example";
}
