/*
 * Keeps a WebSocket connection to the push server alive, registers this device on it and turns
 * server pushes into local notifications while the app is in the background. A one-second
 * heartbeat on a Handler rebuilds or reconnects the client, while blocking connects run on the
 * shared pool. After connecting, onOpen and a one-second RegisterThread send register commands
 * whose token and producer depend on the device class set in onCreate. isRegister and isFirstSetUp
 * are reset on close or error so registration repeats after each reconnect, and a get_update_token
 * reply can start UpdateTokenThread to replace the Firebase token.
 */
package com.pribetra.sunview.push;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.pelnodor.languagelib.LocalLanguageUtils;
import com.pelnodor.languagelib.MultiLanguages;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.logger.Log2;
import com.pribetra.sunview.nativeFuntion.DeviceManagerJni;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.AppTokenSPUtils;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.DeviceIdUtil;
import com.pribetra.sunview.utils.GMSUtils;
import com.pribetra.sunview.utils.NotificaitonUtils;

import java.net.URI;

import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketClientService extends Service {
    public static String TAG = "WebSocketClientService";
    // 推送服务器地址的设置(可指向本机上的替身服务器)
    public static String pushServerUri = "ws://push.example:3000";
    private WebSocketClientBinder mBinder = new WebSocketClientBinder();

    /**
     * Runs connectBlocking and reconnectBlocking off the Handler thread, since both wait for the
     * handshake.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    public JWebSocketClient jWebSocketClient;
    private RegisterThread registerThread;
    /**
     * Loop flag for RegisterThread: set true when onOpen starts it and false in onDestroy.
     */
    private boolean threadIsRunning = false;

    /**
     * True until the first onOpen after creation, a close or an error; it gates the one-time
     * registration with the stored token.
     */
    private boolean isFirstSetUp = true;
    /**
     * Set once in onCreate; it picks the registration path in onOpen and RegisterThread.
     */
    private PhoneType phoneType = PhoneType.UNKNOWN;
    enum PhoneType {
        GOOGLE,
        HUAWEI,
        UNKNOWN,
    }

    /**
     * Returns the service instance so bound clients can call its public methods, such as sendMsg,
     * directly.
     */
    public class WebSocketClientBinder extends Binder {
        public WebSocketClientService getService() {
            return WebSocketClientService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Google services are checked first, so a Huawei or Honor device with them counts as
        // GOOGLE; other brands without them stay UNKNOWN.
        if (GMSUtils.isGMSAvailable(MyApplication.getContext())) {
            // 是谷歌手机
            phoneType = PhoneType.GOOGLE;
        } else if (Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HONOR")) {
            // 是华为，荣耀手机
            phoneType = PhoneType.HUAWEI;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by the language library before the service uses it, so
        // resources resolve in the chosen language.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    /**
     * Set before an asynchronous token registration starts, so later RegisterThread passes skip
     * it; cleared on failure, close or error so registration runs again.
     */
    private boolean isRegister = false;
    /**
     * At most one is kept; a new one replaces it only once the old loop has stopped.
     */
    private UpdateTokenThread updateTokenThread = null;

    /**
     * 保存google token线程
     */
    public class UpdateTokenThread extends Thread {

        /**
         * True while a Firebase task is outstanding; the loop polls every 500 ms and starts
         * nothing new until the listener clears it, so delete and get never overlap.
         */
        private boolean isTokenGetting = false;
        /**
         * Switches the loop from deleting the old token to fetching a new one; while deletion
         * fails it stays false and deletion is retried.
         */
        private boolean isTokenDeleteSuccess = false;
        /**
         * Cleared once a new token has been fetched and registered, or through setThreadRunning.
         */
        private boolean threadRunning = true;
        @Override
        public void run() {
            try {
                while (threadRunning) {
                    if (!isTokenGetting && threadRunning) {
                        isTokenGetting = true;
                        // Sequence: the first pass deletes the token and stores an empty one; once
                        // that listener fires, the next pass gets a new token, saves it, registers
                        // it with update_token 1 and ends the loop.
                        if (isTokenDeleteSuccess) { // 获取新的token
                            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(Task<String> task) {
                                    if (task.isSuccessful()) {
                                        String token = task.getResult();
                                        Log.e("WebSocketClientService", "update_token::" + token);
                                        //重新保存token
                                        AppTokenSPUtils.saveToken(token);
                                        String udid = AppTokenSPUtils.getUDID();
                                        register(token, udid, 6, 1);
                                        //退出线程
                                        threadRunning = false;
                                    }
                                    // Cleared whether or not the fetch succeeded, so a failed get
                                    // is retried on the next 500 ms pass.
                                    isTokenGetting = false;
                                }
                            });
                        } else {// 删除旧的token
                            FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (task.isComplete() && task.isSuccessful()) {
                                        isTokenDeleteSuccess = true;
                                        // An empty stored token makes onOpen's stored-token
                                        // registration skip it until the new token is saved.
                                        AppTokenSPUtils.saveToken("");
                                    }
                                    isTokenGetting = false;
                                }
                            });
                        }

                    }
                    // The catch wraps the whole loop, so an interrupt during this sleep or any
                    // exception ends the thread.
                    Thread.sleep(500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean isThreadRunning() {
            return threadRunning;
        }

        public void setThreadRunning(boolean threadRunning) {
            this.threadRunning = threadRunning;
        }
    }

    boolean isNeedUpdateGoogleToken = false;
    /**
     * Set when the get_update_token request is sent and never cleared in this class, so the
     * request goes out at most once per service instance.
     */
    boolean isSendGetUpdateTokenCmd = false;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand can run many times; the client is built only when none exists, as on the
        // first start or after closeConnect clears it.
        if (jWebSocketClient == null) initSocketClient();
        // Removing before posting keeps repeated starts from queuing several heartbeat loops.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        try {
            // Notification channels exist only from Android O, so older versions skip this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = null;
                NotificationManager notificationManager = null;
                String channelId = "notification_service"; // 渠道id
                CharSequence channelName = channelId; // 渠道名称
                int importance = NotificationManager.IMPORTANCE_HIGH; // 重要性级别
                // 创建通知渠道
                channel = new NotificationChannel(channelId, channelName, importance);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true); // 是否在久按桌面图标时显示此渠道的通知
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                Notification notification = new NotificationCompat.Builder(this, channelId).build();

                // Shows notification id 1 on the channel and removes it at once; any exception
                // here is swallowed, so START_STICKY is still returned.
                startForeground(1, notification);
                stopForeground(true);
            }
        } catch (Exception e) {

        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void initSocketClient() {
        URI uri = URI.create(pushServerUri);
        jWebSocketClient = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log2.i(TAG, "收到的 WebSocketClientService: " + message);
                boolean background = CommUtils.getInstant().getInbackGround();
                // Messages are routed by substring, not by parsed JSON; a register reply is
                // recognised by containing both "register" and "code".
                if (message.contains("register") && message.contains("code")) {//注册成功后的消息反馈
                    if (!AppTokenSPUtils.getRegisterSuccess()) {
                        AppTokenSPUtils.saveRegisterSuccess(true);
                    }
                } else if (message.contains("get_update_token")) {
                    JSONObject jsonObject = null;
                    int code = -1;
                    try {
                        jsonObject = new JSONObject(message);
                        code = jsonObject.getInt("code");
                    } catch (JSONException e) {
                    }
                    if (jsonObject != null && code == 0) {
                        if (updateTokenThread != null) {
                            // A still-running update thread is left alone; a finished one is
                            // replaced by a new thread.
                            if (updateTokenThread.isThreadRunning()) return;
                            updateTokenThread.setThreadRunning(false);
                        }
                        updateTokenThread = new UpdateTokenThread();
                        updateTokenThread.start();
                    }
                } else {
                    try {
                        // In the foreground, server pushes are only logged, and the return also
                        // skips the screen wake-up below.
                        if (!background) {
                            Log2.i(TAG, "APP 处于前台，不解析直连服务器的推送");
                            return;
                        } else {
                            // A push_v2 message is parsed for data.title and data.body, passed
                            // body first; any other message is shown as its whole raw text.
                            if (message.contains(",push_v2")) {
                                JSONObject jsonObject = new JSONObject(message);
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                String title = dataJson.getString("title");
                                String body = dataJson.getString("body");
                                NotificaitonUtils.getInstance().sendPlatformNotification(WebSocketClientService.this, body, title);
                            } else {
                                NotificaitonUtils.getInstance().sendOrdinaryNotification(WebSocketClientService.this, message);
                            }
                            Log2.i(TAG, "APP 后台，解析直连服务器的推送");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached for every background message, even when JSON parsing failed.
                    checkLockAndShowNotification();
                }
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log2.i(TAG, "devlog_websocket连接成功 111111111111");

                String udid = AppTokenSPUtils.getUDID();
                // The UDID is created once and saved, so later connections reuse the same ID.
                if (udid == null || udid.length() == 0) {
                    udid = DeviceIdUtil.getDeviceId(MyApplication.getContext());
                    Log2.i(TAG, "create UDID:" + udid);
                    AppTokenSPUtils.saveUDID(udid);
                }
                DeviceManagerJni.getInstant().setAPNSClientID(1, udid + "_1000");
                // Always sends a tokenless registration first; register forces producer -1 when
                // the token is empty.
                register("", udid, -1, 0);
                // On the first open after creation, a close or an error, the stored token is
                // registered again: on GOOGLE devices with producer 6 if one is saved, on HUAWEI
                // devices through huaweiPushRegister.
                if (isFirstSetUp) {
                    isFirstSetUp = false;
                    if (phoneType == PhoneType.GOOGLE) {
                        String token = AppTokenSPUtils.getToken();
                        if (token != null && token.length() > 0) {
                            register(token, udid, 6, 0);
                        }
                    } else if (phoneType == PhoneType.HUAWEI) {
                        huaweiPushRegister(udid);
                    }
                }
                // Started once per service: registerThread is set to null only in onDestroy, so
                // later reconnects do not start another thread.
                if (registerThread == null) {
                    registerThread = new RegisterThread();
                    threadIsRunning = true;
                    registerThread.start();
                }
                Log2.i(TAG, "devlog_websocket连接成功 222222222222");
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                // Reset so the next onOpen repeats the first-setup registration and RegisterThread
                // registers the token again.
                isRegister = false;
                isFirstSetUp = true;

                Log2.i(TAG, "devlog_websocket_onClose" + reason + ",remote=" + remote);
                String udid = AppTokenSPUtils.getUDID();
                // The client ID is set again from the stored UDID, but only when one has been
                // saved.
                if (udid.length() > 0) DeviceManagerJni.getInstant().setAPNSClientID(1, udid + "_1000");
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);

                isRegister = false;
                isFirstSetUp = true;
                Log2.i(TAG, "devlog_websocket_onError" + ex.toString());
            }
        };
        // The new client connects on the pool thread, and onOpen then does the registration.
        connect();
    }


    private void register(String token, String udid, int supplier, int code) {
        String language = LocalLanguageUtils.getLanguageName(this);
        // Token and producer are dropped together: register("", udid, 6, 0) sends an empty token
        // with producer -1, and register("abc", udid, -1, 0) also sends no token.
        if (token.length() == 0 || supplier == -1) {
            token = "";
            supplier = -1;
        }
        // push_id is the client-ID suffix without its underscore.
        final String pushId = "_1000".replace("_", "");
        // The code argument becomes update_token: 1 when sent from UpdateTokenThread, 0 everywhere
        // else.
        String params = "{\"cmd\":\"register\",\"data\":{\"udid\": \"" + udid + "\",\"token\":\"" + token + "\",\"language\":" + "\"" + language + "\",\"producer\":" + supplier + ",\"update_token\":"+ code +",\"push_id\":" + "\"" + pushId + "\"}}";
        // When the socket is not open the command is dropped; the next onOpen or RegisterThread
        // pass sends it again.
        if (jWebSocketClient != null && jWebSocketClient.isOpen()) {
            sendMsg(params);
        }

    }

    private void connect() {
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (jWebSocketClient != null) {
                        // connectBlocking waits for the handshake, which is why it runs on the
                        // pool and not on the Handler thread.
                        jWebSocketClient.connectBlocking();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void sendMsg(String msg) {
        if (null != jWebSocketClient) {
            Log2.i(TAG, "devlog_websocket_发送的消息：" + msg);
            // Every message is logged, but it is sent only in the OPEN state; otherwise it is
            // dropped.
            if (ReadyState.OPEN.equals(jWebSocketClient.getReadyState())) {
                jWebSocketClient.send(msg);
            }
        }
    }

    private void closeConnect() {
        try {
            // The heartbeat is stopped and the Handler cleared before the client closes, so the
            // heartbeat cannot rebuild the client after shutdown.
            mHandler.removeCallbacks(heartBeatRunnable);
            heartBeatRunnable = null;
            mHandler = null;

            if (null != jWebSocketClient) {
                jWebSocketClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if close throws, so the client reference is always cleared.
            jWebSocketClient = null;
        }
    }

    private void checkLockAndShowNotification() {
        KeyguardManager tm = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Only while the lock screen is active and the screen is off: the ACQUIRE_CAUSES_WAKEUP
        // lock turns the screen on and is released straight away.
        if (tm.inKeyguardRestrictedInputMode()) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!pm.isScreenOn()) {
                @SuppressLint("InvalidWakeLockTag")
                PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                wl.acquire();
                wl.release();
            }
        }
    }

    /**
     * Heartbeat period in milliseconds, used both for the first post and for each repost.
     */
    private long HEART_BEAT_RATE = 1000;//1秒
    /**
     * Created with no Looper argument, so it posts to the thread that built the service, the main
     * thread, where the heartbeat runs.
     */
    private Handler mHandler = new Handler();
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {

            Log2.i("WebSocketClientService", "心跳包检测websocket连接状态");
            if (jWebSocketClient != null) {
                // Only a closed client is reconnected; one still connecting or already open is
                // left as it is.
                if (jWebSocketClient.isClosed()) {
                    // reconnectWs removes pending heartbeat callbacks, but this run reposts itself
                    // right after, so checks go on every second during a reconnect.
                    reconnectWs();
                }
            } else {
                //如果 client 已为空，重新初始化连接
                jWebSocketClient = null;
                // A client cleared elsewhere is rebuilt from pushServerUri and connected again.
                initSocketClient();
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "开启重连");
                    if (jWebSocketClient != null) {
                        // Reuses the same client object and URI, waiting on the pool thread until
                        // the new handshake ends.
                        jWebSocketClient.reconnectBlocking();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log2.i(TAG, "devlog_server_onDestroy");
        // Ends the RegisterThread loop within one sleep period; the thread is not interrupted.
        threadIsRunning = false;
        registerThread = null;
        closeConnect();
    }

    /**
     * 注册线程，每秒检查一次
     */
    private class RegisterThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Each pass runs only while the socket is open, then sleeps one second, so
            // registration is retried until it succeeds.
            while (threadIsRunning) {
                if (jWebSocketClient != null && jWebSocketClient.isOpen()) {

                    String udid = AppTokenSPUtils.getUDID();
                    if (udid == null || udid.length() == 0) {
                        udid = DeviceIdUtil.getDeviceId(MyApplication.getContext());
                        Log2.i(TAG, "create UDID:" + udid);
                        AppTokenSPUtils.saveUDID(udid);
                    }
                    // GOOGLE devices fetch a token once per isRegister cycle, HUAWEI devices use
                    // the stored token, and UNKNOWN devices resend a tokenless registration and
                    // the client ID on every pass.
                    if (phoneType == PhoneType.GOOGLE) {
                        fireBasePushRegister(udid);
                    } else if (phoneType == PhoneType.HUAWEI) {
                        huaweiPushRegister(udid);
                    } else {
                        register("", udid, -1, 0);
                        DeviceManagerJni.getInstant().setAPNSClientID(1, udid + "_1000");
                    }

                    if (!isSendGetUpdateTokenCmd && phoneType == PhoneType.GOOGLE) {
                        String token = AppTokenSPUtils.getToken();
                        // For example, a saved UDID and a stored token of eleven or more
                        // characters send the update-token query once.
                        if (udid != null && udid.length() > 0 && token != null && token.length() > 10) {
                            isSendGetUpdateTokenCmd = true;
                            sendGetUpdateTokenCmd();
                        }
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }

        private void fireBasePushRegister(String udid) {
            Log2.i(TAG, "fireBase push addOnCompleteListener 11111 isRegister = " + isRegister + " jWebSocketClient.isOpen() = " + jWebSocketClient.isOpen());
            // isRegister is set before the asynchronous fetch below, so passes a second later
            // return here while it is pending.
            if (isRegister || jWebSocketClient == null || !jWebSocketClient.isOpen()) {
                return;
            }
            isRegister = true;
            Log2.i(TAG, "fireBase push addOnCompleteListener 22222");

            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        Log.e(TAG, "devlog_google token:" + token);

                        // The token is saved before registering, so onOpen can reuse it after a
                        // reconnect.
                        AppTokenSPUtils.saveToken(token);
                        //登录云端
                        register(token, udid, 6, 0);

                        DeviceManagerJni.getInstant().setAPNSClientID(1, udid + "_1000");
                        Log2.i(TAG, "fireBase push Register successful,token:" + token);
                    } else {
                        Log2.i(TAG, "fireBase push Register fail,state:" + task.getException());
                        // Clearing the flag lets the next RegisterThread pass try again.
                        isRegister = false;
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log2.i(TAG, "fireBase push error:" + e.toString());
                    e.printStackTrace();
                    // The failure listener only logs and clears the flag, so a failure that also
                    // reaches the complete listener does no other work.
                    isRegister = false;
                }
            });
        }
    }

    /**
     * 登录华为云端
     */
    private void huaweiPushRegister(String udid) {
        String token = AppTokenSPUtils.getToken();
        // Nothing is fetched here: with no stored token the HUAWEI path registers nothing.
        if (!isRegister && token != null && token.length() > 0) {
            if (jWebSocketClient != null && jWebSocketClient.isOpen()) {
                // Once set, later passes skip this until a close or error clears it.
                isRegister = true;
                //保存设备ID
                DeviceManagerJni.getInstant().setAPNSClientID(1, udid + "_1000");
                register(token, udid, 1, 0);
            }
        }
    }

    //向服务器请求是否需要更新google token
    private void sendGetUpdateTokenCmd() {
        String udid = AppTokenSPUtils.getUDID();
        // The request carries only the UDID; the reply is handled in onMessage.
        String params = "{\"cmd\":\"get_update_token\",\"data\":{\"udid\": \"" + udid + "\"}}";
        Log.e("WebSocketClientService", "get_update_token_request params:::::" + params);
        if (jWebSocketClient != null && jWebSocketClient.isOpen()) {
            // Sent only when the socket is open and a UDID is stored.
            if (udid.length() > 0) sendMsg(params);
        }
    }
}
