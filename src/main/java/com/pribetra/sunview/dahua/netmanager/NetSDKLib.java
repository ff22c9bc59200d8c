/*
 * Owns the process-wide NetSDK lifecycle as a singleton. init loads the native libraries,
 * initialises the SDK with the disconnect callback, and then sets the optimisation mode,
 * auto-reconnect and network timeouts. cleanup destroys the managed devices and then releases the
 * SDK. The two inner callbacks are registered with the SDK and run when a logged-in device drops
 * or recovers: each looks the device up by login handle, sets its status and sends its JSON to
 * HomeActivity so the device list shows it offline or online. init and cleanup are synchronized on
 * the instance, so concurrent calls run one at a time.
 */
package com.pribetra.sunview.dahua.netmanager;

import android.app.Activity;
import android.util.Log;

import com.company.NetSDK.CB_fDisConnect;
import com.company.NetSDK.CB_fHaveReConnect;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_PARAM;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.bean.home.DeviceInfos;
import com.pribetra.sunview.dahua.deviceManager.DahuaDeviceManager;
import com.pribetra.sunview.dahua.deviceManager.DahuaSingleDevice;
import com.pribetra.sunview.manager.AppActivityManager;
import com.pribetra.sunview.utils.CommUtils;

public final class NetSDKLib {
    // 默认初始化的超时时间
    public static final int TIMEOUT_5S  = 5000;
    public static final int TIMEOUT_10S = 10000;
    public static final int TIMEOUT_30S = 30000;

    private final static String TAG     = "devlog";
    // 单例实现
    private static NetSDKLib    instance= new NetSDKLib();
    private boolean             mbInit  = false;

    // 断线重连
    private DeviceDisConnect    mDisconnect = new DeviceDisConnect();
    private DeviceReConnect     mReconnect  = new DeviceReConnect();

    private NetSDKLib() {
    }

    public static NetSDKLib getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (mbInit) {
            Log.d(TAG, "Already init.");
            return;
        }
        // 加载类库
        INetSDK.LoadLibrarys();
        
        // The flag is set before Init's result is known, so after a failed Init later calls still
        // return early until cleanup clears it.
        mbInit = true;//init只会执行一次
        
        // On Init failure the method returns before auto-reconnect and the timeouts are
        // configured.
        if (!INetSDK.Init(mDisconnect)) {
            Log.e(TAG, "init NetSDK error!");
            return;
        }
        // A failure here is only logged, and setup continues.
        boolean boolRst = INetSDK.SetOptimizeMode(3, 4159);
        if (!boolRst) {
        	Log.e(TAG,"devlog_init: SetOptimizeMode-EM_OPT_TYPE_MOBILE_OPTION failed,pParam:"+ 4159 +"LastError:"+INetSDK.GetLastError());
        }
        // 设置断线后自动重连，init之后调用
        INetSDK.SetAutoReconnect(mReconnect);
        
        NET_PARAM stuParam = new NET_PARAM();   //设置超时时间
        stuParam.nConnectTime           = TIMEOUT_10S;      // 登录时尝试建立链接的超时时间
        stuParam.nWaittime              = TIMEOUT_10S;      // 等待超时时间
        stuParam.nSearchRecordTime      = TIMEOUT_30S;        //查询录像，图片等信息的超时时间

        INetSDK.SetNetworkParam(stuParam);   
    }

    public synchronized void cleanup() {
    	
    	// Devices are destroyed even when the SDK was never initialised, and always before Cleanup
    	// releases it.
    	DahuaDeviceManager.getInstance().destroyDevice();//清空信息
        if (mbInit) {
            INetSDK.Cleanup();//默认只会执行一次
            mbInit = false;
        }
    }
    /**
     * 断开连接
     */
    public class DeviceDisConnect implements CB_fDisConnect {

        @Override
        public void invoke(long loginHandle, String deviceIp, int deviceport) {
            android.util.Log.e(TAG, "devlog_Device DeviceDisConnect  " + deviceIp + " is disConnected !");
            
            // deviceInfo may be null; the UI branch is then skipped, but the two manager calls at
            // the end still run with it.
            DeviceInfos deviceInfo = DahuaDeviceManager.getInstance().getDeviceInfoByLoginHandle(loginHandle);
            Activity activity = AppActivityManager.getInstance().getActivity(HomeActivity.class);
            if (activity != null && null != deviceInfo) {
                DahuaSingleDevice signalDevice = DahuaDeviceManager.getInstance().getDeviceInfoByDeviceId(deviceInfo.getID());
                // For P2P links the tunnel service is stopped before the device logs out.
                if (deviceInfo.getNetLinkType() == 2) {     // P2P连接
                	signalDevice.stopP2pService();
                }
                signalDevice.logout();
                // Status 0 is the offline state that the list page shows.
                deviceInfo.setStatus(0);
                // 将设备信息告诉HomeActivity回调java层，通知列表页面更新(更改UI为离线)
                String message = CommUtils.getInstant().getGson().toJson(deviceInfo);
                ((HomeActivity)activity).CCallJavaDeviceInfo(message);
            }
            
            // This and the reset below run whether or not the home screen was found.
            DahuaDeviceManager.getInstance().updateVideotatus(deviceInfo);
            DahuaDeviceManager.getInstance().reSetDeviceInfoByLoginHandle(loginHandle);
        }
    }
    /**
     * 重连
     */
    public class DeviceReConnect implements CB_fHaveReConnect {

        @Override
        public void invoke(long loginHandle, String deviceIp, int deviceport) {
            android.util.Log.e(TAG, "devlog_Device_DeviceReConnect  ReConnect  " + deviceIp + " is reconnect !");
            
            DeviceInfos deviceInfo = DahuaDeviceManager.getInstance().getDeviceInfoByLoginHandle(loginHandle);
            Activity activity = AppActivityManager.getInstance().getActivity(HomeActivity.class);
            // Unlike disconnect, nothing is updated when the home screen is gone or the handle is
            // unknown.
            if (activity == null || null == deviceInfo) {
            	return;
            }      

            // Status 1 marks the device online again.
            deviceInfo.setStatus(1);
            // 将设备信息告诉HomeActivity回调java层，通知列表页面更新(更改UI为在线)
            String message = CommUtils.getInstant().getGson().toJson(deviceInfo);
            android.util.Log.e(TAG, "devlog_Device CCallJavaDeviceInfo   ReConnect  " + message);
            ((HomeActivity)activity).CCallJavaDeviceInfo(message);
        }
    }
   
}
