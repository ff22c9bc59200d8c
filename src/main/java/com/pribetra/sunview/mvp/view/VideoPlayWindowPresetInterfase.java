package com.pribetra.sunview.mvp.view;

/**
 * Preset calls of the legacy live and playback windows (view.VideoPlayWindow, view.VideoPlaybackWindow):
 * call, delete and set a PTZ preset of a device channel; each returns the player's result, 0 on success.
 */
public interface VideoPlayWindowPresetInterfase {

    int presetPTZCall(String deviceID, int channelID, int presetIndex);

    int presetPTZDelete(String deviceID, int channelID, int presetIndex);

    int presetPTZSet(String deviceID, int channelID, int presetIndex, String presetName);
}
