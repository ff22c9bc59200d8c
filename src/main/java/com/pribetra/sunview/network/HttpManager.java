/*
 * Holds the app's single OkHttp and Retrofit setup. The constructor builds a TLS 1.2 client on the
 * platform's default trust store, with full body logging, BaseUrlInterceptor and 20-second
 * timeouts. It then builds Retrofit on the stored redirect URL if one is set, else
 * RequestConfig.BASE_URL. setRequestUrl saves a new URL and drops the instance, so the next
 * getInstance call rebuilds everything on it.
 */
package com.pribetra.sunview.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pribetra.sunview.base.MyApplication;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static final String REQUEST_BASE_URL = "Request_Base_Url";
    private static HttpManager instance;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    private String requestUrl = RequestConfig.BASE_URL;
    private HttpManager() {

        BaseUrlInterceptor host = new BaseUrlInterceptor();

        SSLSocketFactory sslSocketFactory;
        X509TrustManager trustManager;
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's installed CA certificates.
            trustManagerFactory.init((KeyStore) null);
            // Assumes the first trust manager is an X509TrustManager; any other type would throw
            // ClassCastException here.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new LoggingInterceptor());
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            // host is an application interceptor, so it runs once per call around the whole
            // exchange, while logging is a network interceptor and records each request on the
            // wire, including a redirect retry.
            okHttpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .addNetworkInterceptor(logging)
                    .addInterceptor(host)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            // Checked setup failures become unchecked, so getInstance throws instead of returning
            // a half-built manager.
            throw new RuntimeException(e);
        }
        Gson gson = new GsonBuilder()
                .create();
        if (!TextUtils.isEmpty(MyApplication.redirectUrl)) {
            requestUrl = MyApplication.redirectUrl;
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(requestUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Creates the manager on first use, and again after setRequestUrl has cleared it.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }


    public <T> T getService(Class<T> cls) {
        // Uses the static Retrofit of the most recently built manager, so services made before a
        // redirect keep the old base URL.
        return retrofit.create(cls);
    }

    public void setRequestUrl(String redirectUrl) {
        MyApplication.redirectUrl = redirectUrl;
        // Clearing instance does not rebuild now; the next getInstance call constructs a new
        // client and Retrofit, which pick up the URL just stored.
        instance = null;

    }
}
