/*
 * Static handlers for Flutter calls about the app's custom configuration. They read the
 * configuration and the live-view bottom toolbar id list from CustomConfigureManager, and they
 * write a new toolbar id list to a file.
 */
package com.pribetra.sunview.flutter.methodcall;

import com.pribetra.sunview.flutter.utils.VideoMoreToolsEditUtils;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.JsonUtils;
import com.pribetra.sunview.utils.Util;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfigMethodCall {
    public static void getAppConfigInfo(MethodCall call, MethodChannel.Result result){//app config
        String appConfig =  CustomConfigureManager.getInstant().getStrCustomConfiguration();
        try {
            // If JsonUtils cannot parse the stored configuration, the raw string is sent instead,
            // so Dart receives either a map or a string.
            Map<String, Object> jsonToMap = JsonUtils.jsonToMap(appConfig);
            result.success(jsonToMap);
        }catch (Exception e){
            result.success(appConfig);
        }
    }

    public static void getLiveBottomBaseIds(MethodCall call, MethodChannel.Result result){//获取实时视频底部tool列表
        HashMap<String, Object> arg = new HashMap<>();
        List<Integer> liveBaseBottomList = CustomConfigureManager.getInstant().getLiveBaseBottomList();
        // A missing list is sent as an empty list, so the reply map always has an ids key.
        if (liveBaseBottomList != null)
            arg.put("ids", liveBaseBottomList);
        else
            arg.put("ids", new ArrayList());
        // The value from VideoMoreToolsEditUtils travels in the same reply map, next to the ids.
        arg.put("localExistId", VideoMoreToolsEditUtils.INSTANCE.getMoreToolsEdit());
        result.success(arg);
    }

    public static void saveLiveBottomBaseIds(MethodCall call, MethodChannel.Result result){//保存实时视频底部tool列表
        Map arguments = (Map) call.arguments;
        List modelIds = (List) arguments.get("modelIds");
        // The arguments must be a map holding modelIds, which is stored as Gson JSON.
        // CustomConfigureManager is not touched here, and the reply is always 0.
        FileUtils.writeFile(CommUtils.getInstant().getGson().toJson(modelIds), Util.liveBaseBottomLise,false);
        result.success(0);
    }
}
