// Stands in for the thermal ("panda") device player natives of the native library AndroidSDK (nativeFuntion.PandaDeviceVideoPlayer).
package com.pribetra.sunview.stubs;

import android.view.Surface;

import com.pribetra.sunview.nativeFuntion.LimitsManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Live streams of the stand-in devices for the thermal device screen. Its play states and the
 * answers to alarm output commands (115 opened, 116 closed, 113/114 failed) go to the Java side
 * through view.VideoPlayWindow.setEventInfo, which hands them to the thermal screen.
 */
@Implements(className = "com.pribetra.sunview.nativeFuntion.PandaDeviceVideoPlayer", isInAndroidSdk = false)
public class ShadowPandaDeviceVideoPlayer {

    private static StandInVideo.Channel ch(String deviceId, int channel) {
        return StandInVideo.channel(StandInVideo.PANDA, deviceId, channel);
    }

    @Implementation
    protected int registerDeviceInfo(Surface surface, String device_id, int channel_no, int window_index) {
        if (device_id == null || device_id.isEmpty()) {
            return -1;
        }
        StandInVideo.Channel c = ch(device_id, channel_no);
        c.view.put("window", window_index);
        if (surface != null) {
            c.view.put("surface", surface);
        }
        c.registered = true;
        return 0;
    }

    @Implementation
    protected int openVideo(String device_id, int channel_no, boolean is_main_stream, int window_index) {
        StandInVideo.Channel c = ch(device_id, channel_no);
        if (!c.registered) {
            return -1;
        }
        c.view.put("hardDecode", is_main_stream);
        StandInVideo.open(c, window_index);
        return 0;
    }

    @Implementation
    protected void stopVideo(String device_id, int channel_no) {
        StandInVideo.stop(ch(device_id, channel_no), StandInVideo.STOP_SUCCESS);
    }

    @Implementation
    protected int getQuality(String udid, int channel_no) {
        StandInVideo.Channel c = StandInVideo.openChannel(StandInVideo.PANDA, udid, channel_no);
        return c == null ? -1 : c.quality;
    }

    @Implementation
    protected void setQuality(String device_id, int channel_no, int new_quality) {
        StandInVideo.Channel c = StandInVideo.openChannel(StandInVideo.PANDA, device_id, channel_no);
        if (c != null) {
            c.quality = new_quality;
        }
    }

    @Implementation
    protected int getStreamNumber(String device_id, int channel_no) {
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        return device == null ? -1 : StandInCamera.ability(device, channel_no, "stream_num", 2);
    }

    /** Where the device's face-detection pictures of this channel are to be put. */
    @Implementation
    protected void setDetecFaceImgPath(String device_id, int channel_no, String img_path) {
        ch(device_id, channel_no).faceImagePath = img_path;
    }

    @Implementation
    protected String getSensorParam(String device_id, int channel_no) {
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        return device == null ? "" : StandInCamera.sensor(device, channel_no);
    }

    @Implementation
    protected int setSensorParam(String device_id, int channel_no, String valueJson) {
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        return device == null ? -1 : StandInCamera.setSensor(device, channel_no, valueJson);
    }

    @Implementation
    protected int getDeviceAlarmNum(String device_id, int channel_no) {
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        return device == null ? -1 : StandInCamera.alarmOutputs(device, channel_no);
    }

    /** Switches output channel_no of channel sensor_id; the device answers 115/116, or 113/114 when it cannot. */
    @Implementation
    protected int controlAlarmOutPut(String device_id, int sensor_id, int channel_no, int state, int time) {
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        if (device == null) {
            return -1;
        }
        boolean done = StandInCamera.setOutput(device, sensor_id, channel_no, state, time) == 0;
        int answer = state != 0 ? (done ? 115 : 113) : (done ? 116 : 114);
        StandInVideo.report(ch(device_id, sensor_id), answer);
        return 0;
    }

    @Implementation
    protected int getDeviceHasLimit(String device_id, int channel_no, int limit) {
        return LimitsManager.getInstant().getDeviceHasLimit(device_id, channel_no, limit);
    }

    @Implementation
    protected void initImageAdjustValue(String udid, int channel_no) {
        StandInVideo.loadAdjust(StandInVideo.PANDA, udid, channel_no);
    }

    /** The value being tried for one adjustment mode (kept as "mode<type>"); saveImageAdjustParam keeps values on the device. */
    @Implementation
    protected void setImageAdjustModeAndValue(String udid, int channel_no, int type, int value) {
        StandInVideo.Channel c = ch(udid, channel_no);
        try {
            JSONObject adjust = new JSONObject((String) c.view.getOrDefault("adjust", "{}"));
            c.view.put("adjust", adjust.put("mode" + type, value).put("mode", type).toString());
        } catch (JSONException e) {
            // unreadable adjust state stays as it was
        }
    }

    @Implementation
    protected void saveImageAdjustParam(String udid, int channel_no, int brightness, int contrast, int saturation, int hue) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        if (device == null) {
            return;
        }
        try {
            JSONObject values = StandInCamera.picture(device, channel_no);
            values.put("brightness", brightness).put("contrast", contrast).put("saturation", saturation).put("hue", hue);
            StandInCamera.savePicture(device, channel_no, values);
        } catch (JSONException e) {
            // not saved
        }
    }
}
