/*
 * Reports how the phone is connected (none, Wi-Fi or other) and its Wi-Fi IPv4 address, and makes
 * blocking HTTP calls: a file download and a JSON POST. Both HTTP calls share one OkHttp client
 * that client() builds on first use, with a 10 s connect and a 20 s read timeout. Neither call
 * throws to the caller: failures come back as false or "", after the stack trace is printed.
 */
package com.pribetra.sunview.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Network state of the phone and two plain blocking HTTP calls (call them off the main thread).
 */
public class NetUtils {
    public static final int NETWORK_NONE = 0;//没有网络
    public static final int NETWORK_WIFI = 1;//WIFI
    public static final int NETWORK_MOBILE = 2;//移动网络(及其他连接)

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by downloadImg and okhttpRequest; read only through client(), which is synchronized
     * so that two threads calling at once cannot build two clients.
     */
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE (any other connected network).
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_NONE;
        }
        // From Android M the active network's capabilities decide; any transport other than Wi-Fi,
        // such as Ethernet, is reported as NETWORK_MOBILE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return NETWORK_NONE;
            }
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? NETWORK_WIFI : NETWORK_MOBILE;
        }
        // Older versions use the deprecated NetworkInfo, where an active but not yet connected
        // network also counts as none.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * Same codes as getNetworkState: 0 no network, 1 Wi-Fi, 2 mobile data.
     */
    public static int getConnectivityStatus(Context context) {
        return getNetworkState(context);
    }

    /**
     * The phone's IPv4 address on Wi-Fi, "0.0.0.0" when it has none.
     */
    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = 0;
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                ip = info.getIpAddress();
            }
        }
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    /**
     * Downloads the URL into the file; true when the whole body was saved.
     */
    public static boolean downloadImg(String url, String filePath) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body returns false before the file is opened, so no
            // empty file is created in that case.
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            File file = FileUtils.getFile(filePath);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one partway through the copy, asks FileUtils to delete the
            // target path so that a truncated picture is not left behind.
            FileUtils.deleteFile(filePath);
            return false;
        }
    }

    /**
     * POSTs the JSON text and returns the reply body; "" when the request fails.
     */
    public static String okhttpRequest(String url, String json) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            // The body is returned whatever the status code, so an error reply's text comes back
            // too; "" means no body or an exception, and callers cannot tell that apart from an
            // empty reply.
            return body == null ? "" : body.string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
