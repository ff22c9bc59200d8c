/*
 * Loads a colour theme JSON from the app's assets and keeps it twice: as a flattened JSON string
 * and as a ColorInfo parsed with the shared Gson. Keys containing "/" are dropped. A value
 * containing "#" is a reference: the text after the first "#" names another key whose raw value is
 * copied in. Both results stay null until initColor succeeds, and any failure is logged and leaves
 * the earlier values in place.
 */
package com.pribetra.sunview.manager;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.pribetra.sunview.bean.ColorInfo;
import com.pribetra.sunview.utils.CommUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONObject;

/*
    des:控制app皮肤类
*/

public class ColorManager {
    private static ColorManager colorManager;
    private ColorInfo colorInfo;    //颜色信息
    private String strColor;       //string颜色信息
    /**
     * Never changed within this class, so every ColorInfo built here gets false.
     */
    private boolean isOpenNightMode = false;    //是否开启夜间模式

    private ColorManager() {

    }

    public static ColorManager getInstant() {
        if (colorManager == null) {
            synchronized (ColorManager.class) {
                if (colorManager == null) {
                    colorManager = new ColorManager();
                }
            }
        }

        return colorManager;
    }

    //初始化
    public void initColor(Context mactivty, String fileName) {
        // Declared outside the try so the finally block can close it whatever happens while
        // reading.
        InputStream inputStream = null;
        try {
            inputStream = mactivty.getAssets().open(fileName);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = null;
                inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String line;

                // Lines are joined without separators, which still gives valid JSON because line
                // breaks between tokens are only whitespace.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                String colorStr = sb.toString();
                JSONObject object = new JSONObject(colorStr);
                JSONObject objectNew = new JSONObject();
                Iterator<String> sIterator = object.keys();
                while(sIterator.hasNext()) {
                    String key = sIterator.next();
                    // Any key containing "/" is skipped and never reaches ColorInfo.
                    if (key.contains("/")) {  //过滤掉注释字段
                        continue;
                    }
                    String value = object.getString(key);
                    if (value.contains("#")) {
                        // For "#main" the split gives ["", "main"], so the value of key "main" is
                        // copied. That value is copied as is, so references resolve only one
                        // level. A missing target key throws, and the whole load stops in the
                        // catch below.
                        objectNew.put(key, object.getString(value.split("#")[1]));
                    } else {
                        objectNew.put(key, value);
                    }
                }

                strColor = objectNew.toString();
                Log.e("devlog", "devlog_strNewColor = "+strColor);

                Gson gson = CommUtils.getInstant().getGson();
                colorInfo = gson.fromJson(objectNew.toString(), ColorInfo.class);
                // Applied after parsing so the parsed object carries the manager's current
                // night-mode flag.
                colorInfo.setOpenNightMode(isOpenNightMode);
            }

        } catch (Exception e){
            Log.e("devlog", "devlog_initColor: error = "+e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("devlog", "devlog_initColor: close error = "+e.toString());
                }
            }
        }
    }

    public String getStrColor() {
        return strColor;
    }

    public ColorInfo getColorInfo() {
        return colorInfo;
    }

    public boolean isOpenNightMode() {
        return isOpenNightMode;
    }

}
