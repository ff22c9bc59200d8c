/*
 * Manages one device's session with the NetSDK. setDahuaDeviceInfo copies the address (or the UUID
 * when the link type is not 1), the user, the password and the local port into fields. login() and
 * judgeAddDeviceIsOnline() pass those fields to an IP or P2P login module, whose "handle~code"
 * result is parsed into mLoginHandle and mErrorCode. login() does its SDK work on a pooled thread:
 * it fills the channel list, reports the outcome as Gson JSON through DahuaDeviceLoginListener,
 * refreshes matching play windows and registers alarm listening. logout() resets that state, and
 * setDahuaDeviceInfo must run first because several methods dereference the device info without a
 * null check.
 */
package com.pribetra.sunview.dahua.deviceManager;

import android.app.Activity;
import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.pribetra.sunview.activity.MainVideoActivity;
import com.pribetra.sunview.bean.home.ChannelInfo;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dahua.module.AlarmListenModule;
import com.pribetra.sunview.dahua.module.BaseLoginModule;
import com.pribetra.sunview.dahua.module.IPLoginModule;
import com.pribetra.sunview.dahua.module.P2PLoginModule;
import com.pribetra.sunview.dahua.utils.StringUtils;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.proxy.ThreadPoolProxy;
import com.pribetra.sunview.proxy.ThreadPoolProxyFactory;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.view.DraggableGridViewPager;
import com.pribetra.sunview.view.video.VideoPlayWindow;

import java.util.ArrayList;
import java.util.List;

public class DahuaSingleDevice {

    /**
     * Created lazily by the first login call: IPLoginModule when the link type is 1,
     * P2PLoginModule otherwise. Later calls reuse it, and the casts below require the link type to
     * stay the same once the module exists.
     */
    private BaseLoginModule mLoginModule;
    /**
     * Last error code parsed from a login result. The values 1 and 5 make login() skip calls for a
     * while, and logout() or the end of that back-off resets it to 0.
     */
    private int mErrorCode = 0;

    private DeviceInfos mDahuaDeviceInfo;

    private String mDeviceNickName = "";
    private String mDeviceID = "";
    private String mAddress = "";
    private String mPort = "";
    private String mUsername = "";
    private String mPassword = "";
    /**
     * A value of 0 means there is no session. The IP path of login() also treats -1 as "log in
     * again", so any other value reuses the existing session.
     */
    private long mLoginHandle = 0;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private DahuaDeviceLoginListener deviceLoginListener = null;

    /**
     * login() sets 1 before submitting its task and 2 once the SDK login returns, so calls made
     * while it is 1 are dropped. logout() sets it back to 0.
     */
    private int connectState = 0;// 0 -- 未连接 ; 1 -- 正在连接 ; 2 -- 连接完成

    /**
     * Counts the login() calls skipped during a back-off. It starts at 1 and is reset to 1 when a
     * back-off ends or on logout().
     */
    private int mErrorCount = 1;

    public DahuaSingleDevice() {
        mLoginHandle = 0;
    }

    public long getLoginHandle() {
        return mLoginHandle;
    }


    /**
     * Returns at once and reports the outcome only through the listener, from a pool thread. It
     * does nothing unless the address, user, password and port are all non-empty and device info
     * is set. mLoginHandle and mErrorCode are written on that pool thread.
     */
    public void login() {
        if (mAddress.length() == 0 || mUsername.length() == 0 || mPassword.length() == 0 || mPort.length() == 0 || mDahuaDeviceInfo == null) {
            return;
        }

        if (connectState == 1) {
            return;
        }

        // 错误码为1或5时, 跳过若干次登录尝试后再重置
        if (mErrorCode == 1
                && mErrorCount % 31 != 0) {
            // Trace for code 1: each skipped call raises mErrorCount from 1 through 31 over 30
            // calls. On reaching 31 both values are reset, so the next call runs a real login.
            // Code 5 below works the same way but skips 60 calls.
            mErrorCount++;
            if (mErrorCode == 1 && mErrorCount == 31) {
                mErrorCode = 0;
                mErrorCount = 1;
            }
            return;
        }

        if (mErrorCode == 5
                && mErrorCount % 61 != 0) {
            mErrorCount++;
            if (mErrorCode == 5
                    && mErrorCount == 61) {
                mErrorCode = 0;
                mErrorCount = 1;
            }
            return;
        }

        // Set before execute so that a second login() arriving while the task runs returns at the
        // check above.
        connectState = 1;
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY stuOutHighInfo = new NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY();
                String loginRet;
                String[] splitRet;

                // The IP path logs in only when there is no usable handle, so an existing session
                // is kept. The P2P path logs in on every call.
                if (mDahuaDeviceInfo.getNetLinkType() == 1) {
                    if (mLoginModule == null) {
                        mLoginModule = new IPLoginModule();
                    }
                    if (mLoginHandle == 0L || mLoginHandle == -1L) {
                        loginRet = ((IPLoginModule) mLoginModule).login(mAddress, mPort, mUsername, mPassword, stuOutHighInfo);
                        // The module result is split on "~". For example "12345~0" gives handle
                        // 12345 and error code 0, and a non-numeric part makes the parse calls
                        // throw.
                        splitRet = loginRet.split("~");
                        mLoginHandle = Long.parseLong(splitRet[0]);
                        mErrorCode = Integer.parseInt(splitRet[1]);
                    }
                    Log.e("tracer", "tracer:login " + mLoginHandle);
                } else {
                    if (mLoginModule == null) {
                        mLoginModule = new P2PLoginModule();
                    }
                    loginRet = ((P2PLoginModule) mLoginModule).login(mAddress, mPort, mUsername, mPassword, stuOutHighInfo);
                    splitRet = loginRet.split("~");
                    mLoginHandle = Long.parseLong(splitRet[0]);
                    mErrorCode = Integer.parseInt(splitRet[1]);
                    Log.e("tracer", "tracer_P2P_mLoginHandle: " + mLoginHandle);
                    // A P2P failure is reported here with status 0 and returns early. connectState
                    // is still set to 2, so a later login() can try again.
                    if (mLoginHandle == 0) {
                        connectState = 2;
                        if (deviceLoginListener != null) {
                            mDahuaDeviceInfo.setStatus(0);
                            String dahuaInfo = CommUtils.getInstant().getGson().toJson(mDahuaDeviceInfo);
                            deviceLoginListener.dahuaDeviceLoginFail(dahuaInfo);
                        }
                        return;
                    } else {
                        // On P2P success, the port chosen by the P2P module is stored as the
                        // device's remote port.
                        int p2pPort = ((P2PLoginModule) mLoginModule).getP2pPort();
                        mDahuaDeviceInfo.setRemotePort(p2pPort);
                    }
                }
                connectState = 2;

                // Both link paths meet here. For IP, a zero handle is reported as a failure in the
                // same way as the P2P case above.
                if (0 == mLoginHandle) {
                    if (deviceLoginListener != null) {
                        mDahuaDeviceInfo.setStatus(0);
                        String dahuaInfo = CommUtils.getInstant().getGson().toJson(mDahuaDeviceInfo);
                        deviceLoginListener.dahuaDeviceLoginFail(dahuaInfo);
                    }
                } else {
                    mDahuaDeviceInfo.setLoginHandle(mLoginHandle);
                    mDahuaDeviceInfo.setPlatformType(1);
                    // The buffer holds up to 64 names of 32 bytes each. returnBytes is read
                    // afterwards as the channel count.
                    byte[] names = new byte[32 * 64];
                    Integer returnBytes = new Integer(0);
                    if (INetSDK.QueryChannelName(mLoginHandle, names, returnBytes, 1000) && mDahuaDeviceInfo != null) {
                        // A channel list is built only when none exists yet, so a reconnect keeps
                        // the list from the first successful query.
                        if (mDahuaDeviceInfo.getChannels() == null) {
                            List<ChannelInfo> dvrChannelInfoList = new ArrayList<>();
                            mDahuaDeviceInfo.setChannelNum(returnBytes);//给通道数赋值

                            Log.e("tracer", "tracer_run 1111: setChannelNum = " + returnBytes);
                            // With a count of 1 or less, the channel number is still set but the
                            // list stays empty. With a count of 4, names are sliced at offsets 0,
                            // 32, 64 and 96. The setVideoChannel* values are overwritten on each
                            // pass, so the last channel's values remain.
                            if (returnBytes > 1) {
                                for (int j = 0; j < returnBytes; j++) {
                                    byte[] temp = new byte[32];
                                    System.arraycopy(names, j * 32, temp, 0, 32);
                                    String tempString = StringUtils.byteArray2String(temp);
                                    ChannelInfo channelInfo = new ChannelInfo();
                                    channelInfo.setID(j);
                                    channelInfo.setStatus(1);//在线或者离线
                                    channelInfo.setNickName(tempString);
                                    mDahuaDeviceInfo.setVideoChannelNickName(tempString);
                                    mDahuaDeviceInfo.setVideoChannelId(j);
                                    mDahuaDeviceInfo.setVideoChannelState(1);
                                    dvrChannelInfoList.add(channelInfo);
                                }
                            }
                            mDahuaDeviceInfo.setChannels(dvrChannelInfoList);
                        }
                    }
                    INetSDK.SetLocalMode(mLoginHandle, 101, 3);
                    INetSDK.SetLocalMode(mLoginHandle, 102, 1);
                    if (deviceLoginListener != null && mDahuaDeviceInfo != null) {
                        mDahuaDeviceInfo.setPlatformType(1);
                        // Device type 0 means not yet classified. The device becomes type 1 for
                        // one channel or fewer and type 2 otherwise, and that JSON is passed to
                        // DahuaDeviceJni's modify and update calls before the listener runs.
                        if (mDahuaDeviceInfo.getDeviceType() == 0) {
                            mDahuaDeviceInfo.setDeviceType(returnBytes <= 1 ? 1 : 2);
                            mDahuaDeviceInfo.setOperate(false);
                            String dahuaDeviceInfo = CommUtils.getInstant().getGson().toJson(mDahuaDeviceInfo);
                            DahuaDeviceJni.getInstance().modifyDahuaDevice(dahuaDeviceInfo);
                            DahuaDeviceJni.getInstance().updateDahuaDevice(dahuaDeviceInfo);
                        }
                        mDahuaDeviceInfo.setStatus(1);
                        mDahuaDeviceInfo.setDeviceType(returnBytes <= 1 ? 1 : 2);
                        String dahuaDeviceInfo = CommUtils.getInstant().getGson().toJson(mDahuaDeviceInfo);
                        Log.e("", "tracer_dahua_device_deviceinfo 2 = " + mDahuaDeviceInfo.getID());
                        deviceLoginListener.dahuaDeviceLoginSuccess(mDeviceID, dahuaDeviceInfo);
                        // Runs on the pool thread. If MainVideoActivity is on top, every window
                        // showing this device ID gets the new handle before playback restarts.
                        // Every child of the pager must be a VideoPlayWindow for the cast to hold.
                        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
                        if (topActivity != null && topActivity instanceof MainVideoActivity) {
                            String temp_id = mDahuaDeviceInfo.getID();
                            MainVideoActivity mainVideoActivity = (MainVideoActivity) topActivity;
                            DraggableGridViewPager mainVideoScrollView = mainVideoActivity.getMainVideoScrollView();
                            if (mainVideoScrollView != null) {
                                int childCount = mainVideoScrollView.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    VideoPlayWindow child = (VideoPlayWindow) mainVideoScrollView.getChildAt(i);
                                    DeviceInfos deviceInfo = child.getDeviceInfo();
                                    if (deviceInfo != null && temp_id.equals(deviceInfo.getID())) {
                                        deviceInfo.setLoginHandle(mLoginHandle);
                                    }
                                }
                                mainVideoActivity.playVideo(false);
                            }
                        }
                        // Waits 3 seconds on the pool thread before alarm setup. If the alarm
                        // module is not yet initialised, listening starts with this handle;
                        // otherwise the device is added by ID. Any exception here, including an
                        // interrupt, is ignored.
                        try {
                            Thread.sleep(3000);
                            if (AlarmListenModule.getInstance().getIsInit()) {
                                AlarmListenModule.getInstance().addAlarmDevice(mDahuaDeviceInfo.getID());
                            } else {
                                AlarmListenModule.getInstance().startListen(mLoginHandle);
                            }

                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the back-off, the state, the remote port and the status even when there is no
     * session, so the next login() is not skipped. It returns false with no handle; otherwise it
     * stops alarm listening and returns the SDK Logout result. The handle is cleared whatever that
     * result is.
     */
    public boolean logout() {
        mErrorCode = 0;
        mErrorCount = 1;
        connectState = 0;
        mDahuaDeviceInfo.setRemotePort(0);
        mDahuaDeviceInfo.setStatus(0);

        if (0 == mLoginHandle) {
            return false;
        }
        AlarmListenModule.getInstance().stopListen(mDahuaDeviceInfo.getID(), mLoginHandle);
        boolean logout = INetSDK.Logout(mLoginHandle);
        mLoginHandle = 0;

        return logout;
    }


    public int errorCode() {
        return mErrorCode;
    }

    /**
     * Reads the ID from mDahuaDeviceInfo, so device info must be set first.
     */
    public String getDeviceID() {
        return mDahuaDeviceInfo.getID();
    }


    /**
     * If the device is marked online (platform 1, status 1), a channel-name query serves as a
     * probe: a failed query is reported to the listener, and the method returns 0 either way.
     * Otherwise it starts the asynchronous login(), so the returned 1 or 0 reflects the handle
     * held before that attempt finishes.
     */
    public int judgeDeviceIsOnline() {
        int status = mDahuaDeviceInfo.getStatus();
        if (mDahuaDeviceInfo.getPlatformType() == 1 && status == 1) {
            byte[] names = new byte[32 * 64];
            Integer returnBytes = new Integer(0);
            boolean b = INetSDK.QueryChannelName(mLoginHandle, names, returnBytes, 1000);
            if (!b) {
                String dahuaInfo = CommUtils.getInstant().getGson().toJson(mDahuaDeviceInfo);
                if (deviceLoginListener != null) {
                    deviceLoginListener.dahuaDeviceLoginFail(dahuaInfo);
                }
            }
        } else {
            login();
            return mLoginHandle != 0 ? 1 : 0;
        }
        return 0;
    }

    /**
     * login() calls both methods from its pool thread. The success call receives mDeviceID and the
     * device JSON with status 1; the failure call receives the device JSON with status 0.
     */
    public interface DahuaDeviceLoginListener {
        void dahuaDeviceLoginSuccess(String deviceID, String deviceInfo);

        void dahuaDeviceLoginFail(String deviceInfo);
    }

    public void setDahuaDeviceLoginListener(DahuaDeviceLoginListener deviceLoginListener) {
        this.deviceLoginListener = deviceLoginListener;
    }


    /**
     * For link type 1 the stored address is the IP address; for any other link type the UUID takes
     * its place for the P2P login. The port is the local port as a string. A null argument leaves
     * the previous credential fields in place.
     */
    public void setDahuaDeviceInfo(DeviceInfos dahuaDeviceInfo) {
        mDahuaDeviceInfo = dahuaDeviceInfo;
        if (mDahuaDeviceInfo != null) {
            if (mDahuaDeviceInfo.getNetLinkType() == 1) {
                mAddress = mDahuaDeviceInfo.getAddress();
            } else {
                mAddress = mDahuaDeviceInfo.getUUID();
            }
            mUsername = mDahuaDeviceInfo.getUser();
            mPassword = mDahuaDeviceInfo.getPassword();
            mPort = mDahuaDeviceInfo.getLocalPort() + "";
        }
    }

    public DeviceInfos getDahuaDeviceInfo() {
        return mDahuaDeviceInfo;
    }


    public int getConnectState() {
        return connectState;
    }

    /**
     * Updates the field and the device info together. A non-numeric port makes parseInt throw
     * after mPort has already changed.
     */
    public void setPort(String port) {
        mPort = port;
        mDahuaDeviceInfo.setLocalPort(Integer.parseInt(mPort));
    }

    /**
     * Logs in synchronously on the calling thread, even if a session already exists. It returns 1
     * on success and then stores the handle and code. It returns 2 when the handle is 0 and the
     * code is 1, and 0 for any other result, which leaves mErrorCode and mLoginHandle unchanged.
     */
    public int judgeAddDeviceIsOnline() {
        String loginRet = "";
        NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY stuOutHighInfo = new NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY();
        if (mDahuaDeviceInfo.getNetLinkType() == 1) {
            if (mLoginModule == null) {
                mLoginModule = new IPLoginModule();
            }
            loginRet = ((IPLoginModule) mLoginModule).login(mAddress, mPort, mUsername, mPassword, stuOutHighInfo);
        } else {
            if (mLoginModule == null) {
                mLoginModule = new P2PLoginModule();
            }
            loginRet = ((P2PLoginModule) mLoginModule).login(mAddress, mPort, mUsername, mPassword, stuOutHighInfo);
            if (mLoginHandle != 0) {
                int p2pPort = ((P2PLoginModule) mLoginModule).getP2pPort();
                mDahuaDeviceInfo.setRemotePort(p2pPort);
            } else {
                connectState = 2;
            }
        }
        String[] splitRet = loginRet.split("~");
        long loginHandle = Long.parseLong(splitRet[0]);
        int errorCode = Integer.parseInt(splitRet[1]);
        //密码错误的唯一判断标准
        if (loginHandle != 0 && errorCode == 0) {
            mErrorCode = errorCode;
            mLoginHandle = loginHandle;
            return 1;
        } else if (loginHandle == 0 && errorCode == 1) {
            return 2;
        }
        return 0;
    }

    /**
     * Acts only for link type 2, and mLoginModule must already be a P2PLoginModule, which a P2P
     * login creates.
     */
    public void stopP2pService() {
        if (mDahuaDeviceInfo.getNetLinkType() == 2) {
            ((P2PLoginModule) mLoginModule).stopP2pService();
        }
    }

    /**
     * Synchronous form of the channel step in login(), using the current handle. It returns the
     * updated device info, or null when the channel query fails. mDahuaDeviceInfo is written
     * before its null check, so device info must be set first.
     */
    public DeviceInfos getDeviceInfoAndUpdate() {
        mDahuaDeviceInfo.setLoginHandle(mLoginHandle);
        mDahuaDeviceInfo.setPlatformType(1);
        byte[] names = new byte[32 * 64];
        Integer returnBytes = new Integer(0);
        if (INetSDK.QueryChannelName(mLoginHandle, names, returnBytes, 1000) && mDahuaDeviceInfo != null) {
            if (mDahuaDeviceInfo.getChannels() == null) {
                List<ChannelInfo> dvrChannelInfoList = new ArrayList<>();
                mDahuaDeviceInfo.setChannelNum(returnBytes);//给通道数赋值

                Log.e("tracer", "tracer_run 1111: setChannelNum = " + returnBytes);
                if (returnBytes > 1) {
                    for (int j = 0; j < returnBytes; j++) {
                        byte[] temp = new byte[32];
                        System.arraycopy(names, j * 32, temp, 0, 32);
                        String tempString = StringUtils.byteArray2String(temp);
                        ChannelInfo channelInfo = new ChannelInfo();
                        channelInfo.setID(j);
                        channelInfo.setStatus(1);//在线或者离线
                        channelInfo.setNickName(tempString);
                        mDahuaDeviceInfo.setVideoChannelNickName(tempString);
                        mDahuaDeviceInfo.setVideoChannelId(j);
                        mDahuaDeviceInfo.setVideoChannelState(1);
                        dvrChannelInfoList.add(channelInfo);
                    }
                }
                mDahuaDeviceInfo.setChannels(dvrChannelInfoList);
            }
            return mDahuaDeviceInfo;
        } else {
            return null;
        }
    }
}
