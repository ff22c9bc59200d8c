package com.pribetra.sunview.network;

public class RequestConfig {
    private static final String mHttps = "https://";
    public static String BASE_URL = "https://account.service.example:7080";
    //用于移动端请求的key
    public static String appPlatformKey = "YOUR_APP_PLATFORM_KEY";

    private static final String PORT = ":7080";
    private static final String REQUEST_IP = "account.service.example";
    public static String requestTail = PORT + "/api/user_man";
    // Scheme and port of the host a 1008 reply names (the servers' own by default); a setting so a run can point them at this machine.
    public static String redirectScheme = mHttps, redirectPort = PORT;


    public static String getNewRequestUrl(String newHost) {
        return redirectScheme + newHost + redirectPort;
    }
}
