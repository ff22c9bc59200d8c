package com.pribetra.sunview.HTML5;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import com.google.gson.Gson;
import com.pribetra.sunview.NBZxing.CaptureScanActivity;
import com.pribetra.sunview.base.MyApplication;
import com.pribetra.sunview.bean.Imagevideo;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class nativeSDK extends CordovaPlugin{

    //回调接口
    private CallbackContext m_callbackContext;
    private JSONArray m_args;

    private JSONObject objDeviceManager;
    private Gson gson = new Gson();
    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by every sort on this
     * plugin.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");;

    //切换模式
    private int mode = 0;

    //判断是否连接wifi
    public boolean isWifiConnect(){
        // "connectivity" is the system service name for ConnectivityManager. This reports only the
        // Wi-Fi connection state.
        ConnectivityManager connManager = (ConnectivityManager) MyApplication.getContext().getApplicationContext()
                .getSystemService("connectivity");
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnected = mWifi.isConnected();
        return isConnected;
    }

    private void getTmgVideoList(List<Imagevideo> arrayList) throws ParseException, JSONException {

        //冒泡排序
        for (int i = 1; i < arrayList.size(); i++) {
            // Bubble sort: after pass i the last i entries are settled, so each pass stops i
            // places sooner. A pair is swapped when the earlier entry's date is older, so the list
            // ends up newest first.
            for (int j = 0; j < arrayList.size() - i; j++) {
                try {
                    // Only the day part is read, so entries from the same day compare equal and
                    // keep their relative order.
                    Date date1 = sdf.parse(arrayList.get(j).getDate());
                    Date date2 = sdf.parse(arrayList.get(j + 1).getDate());
                    if (date1.getTime() < date2.getTime()) {
                        Collections.swap(arrayList, j, j + 1);
                    }
                } catch (Exception e) {
                    // If either date in a pair fails to parse, that pair is left as it is and the
                    // sort goes on. Such entries can end up anywhere among the others.
                    continue;
                }
            }
        }

        //返回json字符串
        String stringList = gson.toJson(arrayList);

        // This writes into objDeviceManager, which must already be set. The list goes out as a
        // Gson JSON array string under "result", with "value" 0.
        objDeviceManager.put("value", 0);
        objDeviceManager.put("result", stringList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        JSONObject jsonObject = new JSONObject();
        // This switches on resultCode, not requestCode. Each launched activity reports what it
        // returns through the result code. Codes 12 and anything unlisted send no reply.
        switch (resultCode){
            case 1://扫码二维码回调
                String uuidStringResult = intent.getExtras().getString("UUIDStringResult");
                try {
                    jsonObject.put("value", 0);
                    jsonObject.put("result", uuidStringResult);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2://扫码取消回调
                try {
                    jsonObject.put("value", 0);
                    // JSONObject.put with a null value removes the key, so this reply carries only
                    // "value".
                    jsonObject.put("result",null);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3://查看录像块回调
                String devicesList = intent.getStringExtra("devicesList");
                if(devicesList==""&&devicesList==null){
                }else {
                    try {
                        JSONObject jsonObjectlist = new JSONObject();
                        jsonObjectlist.put("value", 0);
                        jsonObjectlist.put("result", devicesList);
                        // The reply is sent only when a callback context is held.
                        if(m_callbackContext != null){m_callbackContext.success(jsonObjectlist);}
                        Log.e("jdoe", "jdoe_goVideoView_Preview: 3  devicesList = "+devicesList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4://查看抓图回调
                String photoPath = intent.getStringExtra("photoPath");
                if(photoPath==""&&photoPath==null){
                }else {
                    try {
                        jsonObject.put("value", 0);
                        jsonObject.put("result", photoPath);
                        m_callbackContext.success(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5://接口2回调
                try{
                    String string = intent.getStringExtra("currentDeviceId");
                    // Cases 5 to 9 differ only in "value", set to 1 through 5, which tells the
                    // page which interface answered.
                    jsonObject.put("value", 1);
                    jsonObject.put("result", string);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6://接口3回调
                try{
                    String string = intent.getStringExtra("currentDeviceId");
                    jsonObject.put("value", 2);
                    jsonObject.put("result", string);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7://接口4回调
                try{
                    String string = intent.getStringExtra("currentDeviceId");
                    jsonObject.put("value", 3);
                    jsonObject.put("result", string);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8://接口5回调
                try{
                    String string = intent.getStringExtra("currentDeviceId");
                    jsonObject.put("value", 4);
                    jsonObject.put("result", string);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9://接口6回调
                try{
                    jsonObject.put("value", 5);
                    jsonObject.put("result", null);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10://区域选择回调
                try{
                    String areaData = intent.getStringExtra("areadata");
                    jsonObject.put("value", 0);
                    jsonObject.put("result", areaData);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11://接口7回调
                try{
                    jsonObject.put("value", 0);
                    jsonObject.put("result", null);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13://返回告警参数
                try{
                    String getInsightParam = intent.getStringExtra("InsightParam");
                    jsonObject.put("value", 0);
                    jsonObject.put("result", getInsightParam);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14://返回绊线、区域告警参数
                try{
                    String getCordonParam = intent.getStringExtra("CordonParam");
                    jsonObject.put("value", 0);
                    jsonObject.put("result", getCordonParam);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * This resumes the action that was waiting on the permission, with mode choosing which one.
     * Any exception is swallowed, so a failure sends no reply.
     */
    public void onPermissionGranted() {
        try {
            if (mode == 1) {
                Intent intent = new Intent(cordova.getActivity(), CaptureScanActivity.class);
                // Request code 1. The scan result comes back in onActivityResult as result code 1,
                // or 2 if the scan was cancelled.
                cordova.startActivityForResult(this, intent, 1);
            } else if (mode == 2) {
                m_args.getInt(1);
            }
        } catch (Exception e) {

        }
    }

    private void changeSSLLanguage(){
    }

    private void initFavoritesDialog() {
    }

}
