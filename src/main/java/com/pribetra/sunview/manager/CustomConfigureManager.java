/*
 * Reads a custom configuration JSON from assets into a CustomConfiguration with the shared Gson,
 * keeping the raw text as well, and hands out its sections. Most getters check for a missing
 * configuration and fall back to a new empty section, null, APPType.BASE or false. getHomeConfig,
 * getTripwireConfig and getDevice use the configuration directly, so they need
 * initCustomConfiguration to have succeeded first. getLiveBaseBottomList prefers an id list stored
 * in a file and otherwise derives the ids from the live menu's bottom items.
 */
package com.pribetra.sunview.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.base.APPType;
import com.pribetra.sunview.bean.custom.About;
import com.pribetra.sunview.bean.custom.CloudAccount;
import com.pribetra.sunview.bean.custom.ConfigurationMaintenance;
import com.pribetra.sunview.bean.custom.CustomConfiguration;
import com.pribetra.sunview.bean.custom.DH;
import com.pribetra.sunview.bean.custom.Device;
import com.pribetra.sunview.bean.custom.Home;
import com.pribetra.sunview.bean.custom.LiveMenu;
import com.pribetra.sunview.bean.custom.MenuItem;
import com.pribetra.sunview.bean.custom.PlayBackMenu;
import com.pribetra.sunview.bean.custom.QrCode;
import com.pribetra.sunview.bean.custom.SaveVideoQuality;
import com.pribetra.sunview.bean.custom.Tripwire;
import com.pribetra.sunview.bean.custom.Tutk;
import com.pribetra.sunview.utils.CommUtils;
import com.pribetra.sunview.utils.FileUtils;
import com.pribetra.sunview.utils.ToastUtil;
import com.pribetra.sunview.utils.Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/*
    parentName       com.pribetra.sunview.manager

    des:定制app配置类
*/

public class CustomConfigureManager {
    private static CustomConfigureManager colorManager;
    /**
     * Starts empty and stays empty if loading never succeeds, so callers get "" rather than null.
     */
    private String strCustomConfiguration = "";
    private CustomConfiguration customConfiguration;

    private CustomConfigureManager() {

    }

    public static CustomConfigureManager getInstant() {
        if (colorManager == null) {
            synchronized (CustomConfigureManager.class) {
                if (colorManager == null) {
                    colorManager = new CustomConfigureManager();
                }
            }
        }
        return colorManager;
    }

    /*初始化*/
    public void initCustomConfiguration(Context mactivty, String fileName) {
        // Try-with-resources closes the asset stream. Any exception, including a missing asset or
        // invalid JSON, is swallowed and leaves both fields as they were.
        try (InputStream inputStream = mactivty.getAssets().open(fileName)) {
            if (inputStream != null) {
                InputStreamReader inputStreamReader = null;
                inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                strCustomConfiguration = sb.toString();
                // The raw text is saved before parsing, so getStrCustomConfiguration can return
                // text even when parsing then fails.
                customConfiguration = CommUtils.getInstant().getGson().fromJson(strCustomConfiguration, CustomConfiguration.class);
            } else {
                ToastUtil.showTextToast("File is null");
            }
        } catch (Exception e) {

        }
    }

    /*二维码*/
    public QrCode getQrCode() {
        if (customConfiguration != null) {
            return customConfiguration.getQrCode();
        }
        // A new empty object on each call, so changes made to it are not kept between calls.
        return new QrCode();
    }

    /*实时菜单*/
    public LiveMenu getLiveMenu() {
        if (customConfiguration != null) {
            return customConfiguration.getLiveMenu();
        }
        return new LiveMenu();
    }

    /*回放菜单*/
    public PlayBackMenu getPlayBackMenu() {
        if (customConfiguration != null) {
            return customConfiguration.getPlayBackMenu();
        }

        return new PlayBackMenu();
    }

    /*自定义云账号*/
    public CloudAccount getCloudAccount() {
        if (customConfiguration != null) {
            return customConfiguration.getCloudAccount();
        }
        return new CloudAccount();
    }

    /*关于信息*/
    public About getAbout() {
        if (customConfiguration != null) {
            return customConfiguration.getAbout();
        }

        // Unlike the menu getters, these return null when nothing is loaded, so callers must
        // check.
        return null;
    }

    /*TUTK*/
    public Tutk getTutk() {
        if (customConfiguration != null) {
            return customConfiguration.getTutk();
        }

        return null;
    }

    /*DH*/
    public DH getDH() {
        if (customConfiguration != null) {
            return customConfiguration.getDH();
        }

        return null;
    }

    /*获取配置文件*/
    public String getStrCustomConfiguration() {
        return strCustomConfiguration;
    }

    //获取首页配置
    public Home getHomeConfig() {
        // No null check: calling this before a successful load throws NullPointerException.
        return customConfiguration.getHome();
    }

    //获取绊线下发的配置文件
    public Tripwire getTripwireConfig() {
        return customConfiguration.getTripwire();
    }

    public ConfigurationMaintenance getConfigurationMaintenance() {
        if (customConfiguration != null) {
            return customConfiguration.getConfiguration_maintenance();
        }

        return null;
    }

    //获取设备配置
    public Device getDevice() {
        // Needs a loaded configuration; a configuration without a device section gets a Device
        // built from null.
        Device device = customConfiguration.getDevice();
        if (device == null){
            device = new Device(null);
        }

        return device;
    }

    /**
     * Returns exactly what getLiveBaseBottomList returns.
     */
    public List<Integer> getLiveBaseBottomFlutterList(){
        return getLiveBaseBottomList();
    }

    /**
     * A non-empty saved list at Util.liveBaseBottomLise wins and is parsed with a TypeToken,
     * because List<Integer> cannot be named as a class literal. Otherwise the ids of the live
     * menu's bottom items are taken in order, e.g. items with ids 3, 1, 5 give [3, 1, 5]. With no
     * configuration the list is empty.
     */
    public List<Integer> getLiveBaseBottomList(){
        String temp = FileUtils.readFile(Util.liveBaseBottomLise);

        if (temp != null && temp.length() > 0){
            Gson gson = CommUtils.getInstant().getGson();
            return gson.fromJson(temp, new TypeToken<List<Integer>>(){}.getType());
        }else {
            List<Integer> list = new ArrayList<>();
            if (customConfiguration != null) {
                LiveMenu liveMenu = customConfiguration.getLiveMenu();
                // Assumes the loaded live menu has a sub_style with a bottom item list; if either
                // is absent this throws.
                List<MenuItem> bottomList = liveMenu.getSub_style().getItem_bottom_list();

                for (int i = 0; i < bottomList.size(); i ++){
                    MenuItem menuItem = bottomList.get(i);
                    int id = menuItem.getId();
                    list.add(id);
                }
            }
            return list;
        }
    }

    public String getApp_type() {
        if (customConfiguration == null) {
            // Before a successful load the app type falls back to APPType.BASE.
            return APPType.BASE;
        }
        return customConfiguration.getApp_type();
    }

    public boolean getIsSupportSaveVideoQuality(){
       if (customConfiguration == null){
           return false;
       }

       // False when the configuration or its saveVideoQuality section is missing; otherwise the
       // section's own support flag decides.
       SaveVideoQuality saveVideoQuality = customConfiguration.getSaveVideoQuality();
       if (saveVideoQuality == null){
           return false;
       }

       return saveVideoQuality.getSupport();
    }
}
