// Stand-in for the Dahua NetSDK (device SDK, not to be had): PTZ preset list reply, room for a given number of presets.
package com.company.NetSDK;

public class NET_PTZ_PRESET_LIST {
    public int dwMaxPresetNum;
    public int dwRetPresetNum;
    public NET_PTZ_PRESET[] pstuPtzPorsetList;

    public NET_PTZ_PRESET_LIST(int maxPresetNum) {
        dwMaxPresetNum = maxPresetNum;
        pstuPtzPorsetList = new NET_PTZ_PRESET[maxPresetNum];
        for (int i = 0; i < maxPresetNum; i++) {
            pstuPtzPorsetList[i] = new NET_PTZ_PRESET();
        }
    }
}
