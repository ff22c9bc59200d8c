// Stands in for the live-video natives of the native library AndroidSDK (nativeFuntion.LiveVideoPlayer).
package com.pribetra.sunview.stubs;

import android.view.Surface;

import com.pribetra.sunview.nativeFuntion.LimitsManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;

/**
 * Live streams of the stand-in devices. Arguments are read as the callers pass them: the "window"
 * arguments carry the channel, and capture/startRecord take the file path first and the device
 * ID second. Calls on a device that is not there or offline fail (-1 or "").
 */
@Implements(className = "com.pribetra.sunview.nativeFuntion.LiveVideoPlayer", isInAndroidSdk = false)
public class ShadowLiveVideoPlayer {

    private static StandInVideo.Channel ch(String udid, int channel) {
        return StandInVideo.channel(StandInVideo.LIVE, udid, channel);
    }

    private static StandInVideo.Channel open(String udid, int channel) {
        return StandInVideo.openChannel(StandInVideo.LIVE, udid, channel);
    }

    /** window_index says whom the channel reports to (0 the video screens, 1 the alarm window). */
    @Implementation
    protected int registerDeviceInfo(Surface surface, String udid, int channel_no, int window_index, int streamType) {
        if (udid == null || udid.isEmpty()) {
            return -1;
        }
        StandInVideo.Channel c = ch(udid, channel_no);
        c.receiver = window_index;
        c.view.put("ratio", streamType);
        if (surface != null) {
            c.view.put("surface", surface);
        }
        c.registered = true;
        return 0;
    }

    /** Opens the stream of a registered channel; the answer comes back as play states 100 and 215 (or 101). */
    @Implementation
    protected int openVideo(String udid, int channel_no, boolean is_main_stream, int window_index) {
        StandInVideo.Channel c = ch(udid, channel_no);
        if (!c.registered) {
            return -1;
        }
        c.view.put("hardDecode", is_main_stream);
        StandInVideo.open(c, window_index);
        return 0;
    }

    @Implementation
    protected void stopVideo(String udid, int channel_no) {
        StandInVideo.stop(ch(udid, channel_no), StandInVideo.STOP_SUCCESS);
    }

    @Implementation
    protected void resetSurfaceView(String udid, int channel_no, Surface surface) {
        if (surface != null) {
            ch(udid, channel_no).view.put("surface", surface);
        }
    }

    @Implementation
    protected String getDeviceIsSuppert(String udid) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        return device == null ? "" : StandInCamera.support(device);
    }

    @Implementation
    protected int capture(String path, String fullname, int channel_no) {
        StandInVideo.Channel c = open(fullname, channel_no);
        return c != null && StandInVideo.writeSnapshot(new File(path), c) ? 0 : -1;
    }

    /** Opens PTZ control; the device also reports the channel's presets (code 207) to the PTZ screen. */
    @Implementation
    protected int openPTZ(String device_id, int channel_no) {
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        if (device == null || StandInCamera.ptzAbility(device, channel_no) != 1) {
            return -1;
        }
        ch(device_id, channel_no).ptzOpen = true;
        StandInVideo.call("com.pribetra.sunview.activity.MainActivity", "ptzPersetCallBack",
                new Class<?>[]{int.class, String.class}, 207, StandInCamera.presetList(device, device_id, channel_no));
        return 0;
    }

    /** Ends a move; the channel then reports "PTZ over" (111). */
    @Implementation
    protected int stopPTZ(String device_id, int channel_no) {
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        if (device == null) {
            return -1;
        }
        device.setParam(channel_no, "ptz_moving", null);
        // the move is over: the channel says so (111), as after a preset call
        StandInVideo.Channel c = open(device_id, channel_no);
        if (c != null) {
            StandInVideo.report(c, StandInVideo.PTZ_OVER);
        }
        return 0;
    }

    @Implementation
    protected int closePTZ(String device_id, int channel_no) {
        StandInVideo.Channel c = ch(device_id, channel_no);
        if (!c.ptzOpen) {
            return -1;
        }
        c.ptzOpen = false;
        return 0;
    }

    /** Records the stream into recordpath + fileName + ".mp4". */
    @Implementation
    protected int startRecord(String recordpath, String device_id, int channel_no, String fileName) {
        StandInVideo.Channel c = open(device_id, channel_no);
        return c != null && StandInVideo.startRecord(c, new File(recordpath, fileName + ".mp4")) ? 0 : -1;
    }

    @Implementation
    protected void stopRecord(String device_id, int channel_no) {
        StandInVideo.stopRecord(ch(device_id, channel_no));
    }

    @Implementation
    protected int setQuality(String udid, int channel_no, int type) {
        StandInVideo.Channel c = open(udid, channel_no);
        if (c == null) {
            return -1;
        }
        c.quality = type;
        return 0;
    }

    /** A US46 camera opens like any other channel; index picks the stream. */
    @Implementation
    protected int openUS46Video(String udid, int window_index, boolean is_main_stream, int index) {
        return openVideo(udid, window_index, is_main_stream, index);
    }

    /** The streams the device's channel offers (its stream_num ability; a main and a sub stream unless set). */
    @Implementation
    protected int getStreamNumber(String udid, int channel_no) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        return device == null ? -1 : StandInCamera.ability(device, channel_no, "stream_num", 2);
    }

    @Implementation
    protected int getVideoQuality(String udid, int channel_no) {
        return StandInVideo.reachable(udid) == null ? -1 : ch(udid, channel_no).quality;
    }

    /** The video parameters last set on the channel ("" before any were set, or when the device is gone). */
    @Implementation
    protected String getVideoParam(String udid, int channel_no, int stream_id) {
        return StandInVideo.reachable(udid) == null ? "" : (String) ch(udid, channel_no).view.getOrDefault("videoParam", "");
    }

    @Implementation
    protected int setVideoParam(String udid, int channel, String pszIpcVideoAlarmPara) {
        if (StandInVideo.reachable(udid) == null || pszIpcVideoAlarmPara == null) {
            return -1;
        }
        ch(udid, channel).view.put("videoParam", pszIpcVideoAlarmPara);
        return 0;
    }

    @Implementation
    protected int startAudio(String udid, int channel_no) {
        StandInVideo.Channel c = open(udid, channel_no);
        if (c == null) {
            return -1;
        }
        c.audio = true;
        return 0;
    }

    @Implementation
    protected int stopAudio(String udid, int channel_no) {
        StandInVideo.Channel c = ch(udid, channel_no);
        if (!c.audio) {
            return -1;
        }
        c.audio = false;
        return 0;
    }

    private static int ptzStep(String udid, int channel_no, int axis, double step) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        if (device == null || StandInCamera.ptzAbility(device, channel_no) != 1) {
            return -1;
        }
        StandInCamera.step(device, channel_no, axis, step);
        return 0;
    }

    @Implementation
    protected int ptzFocus(String udid, int channel_no, int type) {
        return ptzStep(udid, channel_no, 3, type);
    }

    @Implementation
    protected int ptzZoom(String udid, int channel_no, int type) {
        return ptzStep(udid, channel_no, 2, type);
    }

    @Implementation
    protected int ptzIris(String udid, int channel_no, int type) {
        return ptzStep(udid, channel_no, 4, type);
    }

    /** 1 when the channel has PTZ, 0 when not, -1 when the device cannot be asked. */
    @Implementation
    protected int getPtzReq(String udid, int window_index) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        return device == null ? -1 : StandInCamera.ptzAbility(device, window_index);
    }

    @Implementation
    protected int getDeviceAlarmNum(String udid, int channel_no) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        return device == null ? -1 : StandInCamera.alarmOutputs(device, channel_no);
    }

    @Implementation
    protected String getSensorParam(String udid, int channel_no) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        return device == null ? "" : StandInCamera.sensor(device, channel_no);
    }

    @Implementation
    protected int setSensorParam(String udid, int channel_no, String param) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        return device == null ? -1 : StandInCamera.setSensor(device, channel_no, param);
    }

    @Implementation
    protected void OnPinchGrs(String udid, int window_index, int finger_num, float scale) {
        StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "pinch", finger_num + ":" + scale);
    }

    @Implementation
    protected void DoubleClicks(String udid, int window_index) {
        StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "zoom", 1f);
    }

    @Implementation
    protected void SetFishDisplayMode(String udid, int window_index, int mode) {
        StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "fishMode", mode);
    }

    @Implementation
    protected int openFishEye(String udid, int window_index, boolean flg) {
        return StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "fishEye", flg);
    }

    /** Switches output channel_no of channel sensor_id; the device also answers 115/116 (113/114 when it cannot) on the open stream. */
    @Implementation
    protected int controlAlarmOutPut(String udid, int sensor_id, int channel_no, int state, int time) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        if (device == null) {
            return -1;
        }
        int result = StandInCamera.setOutput(device, sensor_id, channel_no, state, time);
        StandInVideo.Channel c = StandInVideo.openChannel(StandInVideo.LIVE, udid, sensor_id);
        if (c != null) {
            StandInVideo.report(c, state != 0 ? (result == 0 ? 115 : 113) : (result == 0 ? 116 : 114));
        }
        return result;
    }

    @Implementation
    protected int setPanoramicMode(String udid, int window_index, int is_panoramic) {
        return StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "panoramic", is_panoramic);
    }

    @Implementation
    protected int setPlayMode(String udid, int window_index, int type) {
        return StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "playMode", type);
    }

    /** Mode 2 (or 3) resets the picture to its whole; any other moves or scales the zoomed part. */
    @Implementation
    protected void electronicAmplification(String udid, int window_index, float width_scale, float height_scale, int count, float Scaling_factor) {
        if (count == 2 || count == 3) {
            StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "zoom", Scaling_factor);
            StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "offset", "0,0");
        } else {
            StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "zoom", Scaling_factor);
            StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "offset", width_scale + "," + height_scale);
        }
    }

    /** Takes the channel's saved picture values as the ones being adjusted. */
    @Implementation
    protected void initImageAdjustValue(String udid, int window_index) {
        StandInVideo.loadAdjust(StandInVideo.LIVE, udid, window_index);
    }

    /** Modes as the live window numbers them: 2 brightness, 3 sharpness, 4 contrast, 5 saturation. */
    @Implementation
    protected void setImageAdjustModeAndValue(String udid, int window_index, int type, int value) {
        StandInVideo.Channel c = ch(udid, window_index);
        try {
            JSONObject adjust = new JSONObject((String) c.view.getOrDefault("adjust", "{}"));
            String name = type == 2 ? "brightness" : type == 3 ? "sharpness" : type == 4 ? "contrast" : type == 5 ? "saturation" : "mode" + type;
            adjust.put(name, value).put("mode", type);
            c.view.put("adjust", adjust.toString());
        } catch (JSONException e) {
            // unreadable adjust state stays as it was
        }
    }

    @Implementation
    protected void saveImageAdjustParam(String udid, int window_index, int brightness, int saturation, int contrast, int sharpness) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        if (device == null) {
            return;
        }
        try {
            JSONObject values = StandInCamera.picture(device, window_index);
            values.put("brightness", brightness).put("saturation", saturation).put("contrast", contrast).put("sharpness", sharpness);
            StandInCamera.savePicture(device, window_index, values);
        } catch (JSONException e) {
            // not saved
        }
    }

    @Implementation
    protected String getImageAdjustModeAndValue(String udid, int window_index) {
        Object adjust = ch(udid, window_index).view.get("adjust");
        return adjust == null ? "" : adjust.toString();
    }

    @Implementation
    protected void ChangeImageWithCoordParam(String udid, int window_index, float ratio, float csaturation, int bsharpness) {
        StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "coord", ratio + "," + csaturation + "," + bsharpness);
    }

    @Implementation
    protected void ptzTour(String udid, int window_index, int tourNo, int presetNo, int dwInterval, int dwStayTime) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        if (device != null) {
            StandInCamera.tour(device, window_index, tourNo, presetNo, null, dwInterval, dwStayTime);
        }
    }

    @Implementation
    protected void ptzTourEx(String udid, int window_index, int ptzCmd, int ptzIndex, String name, int ptzDelay, int ptzDataType) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        if (device != null) {
            StandInCamera.tour(device, window_index, ptzCmd, ptzIndex, name, ptzDelay, ptzDataType);
        }
    }

    @Implementation
    protected String getPtzTour(String udid, int window_index) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        return device == null ? "" : StandInCamera.tourList(device, udid, window_index);
    }

    @Implementation
    protected String getPtzPreset(String udid, int window_index) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        return device == null ? "" : StandInCamera.presetList(device, udid, window_index);
    }

    /** Sends the PTZ to its home position. */
    @Implementation
    protected void ptzScan(String udid, int window_index) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        if (device != null) {
            StandInCamera.setPosition(device, window_index, new double[5]);
        }
    }

    @Implementation
    protected void SetCruise(String udid, int window_index, boolean flg) {
        StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "cruise", flg);
    }

    @Implementation
    protected void pztLight(String udid, int window_index, int type) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        if (device != null) {
            StandInCamera.setSwitch(device, window_index, "ptz_light", type);
        }
    }

    @Implementation
    protected void pztDefog(String udid, int window_index, int type) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        if (device != null) {
            StandInCamera.setSwitch(device, window_index, "ptz_defog", type);
        }
    }

    /** Moves to the preset; when it is there the channel reports "PTZ over" (111). */
    @Implementation
    protected int presetPTZCall(String udid, int window_index, int type) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        if (device == null || StandInCamera.callPreset(device, window_index, type) != 0) {
            return -1;
        }
        StandInVideo.Channel c = open(udid, window_index);
        if (c != null) {
            StandInVideo.report(c, StandInVideo.PTZ_OVER);
        }
        return 0;
    }

    @Implementation
    protected int presetPTZDelete(String udid, int window_index, int type) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        return device == null ? -1 : StandInCamera.deletePreset(device, window_index, type);
    }

    @Implementation
    protected int presetPTZSet(String udid, int window_index, int type, String name) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        if (device == null || StandInCamera.ptzAbility(device, window_index) != 1) {
            return -1;
        }
        return StandInCamera.setPreset(device, window_index, type, name);
    }

    @Implementation
    protected void closeAllDevice() {
        StandInVideo.closeAll(StandInVideo.LIVE);
    }

    /** Moves the PTZ by pan and tilt (and zoom, focus) speeds until stopPTZ. */
    @Implementation
    protected int movePTZ(String device_id, int channel_no, double x, double y, double xwidth, double ywidth) {
        StandInDevices.Device device = StandInVideo.reachable(device_id);
        if (device == null || StandInCamera.ptzAbility(device, channel_no) != 1) {
            return -1;
        }
        StandInCamera.step(device, channel_no, 0, x);
        StandInCamera.step(device, channel_no, 1, y);
        StandInCamera.step(device, channel_no, 2, xwidth);
        StandInCamera.step(device, channel_no, 3, ywidth);
        device.setParam(channel_no, "ptz_moving", x + "," + y + "," + xwidth + "," + ywidth);
        return 0;
    }

    @Implementation
    protected int getIsFaceDevice(String udid) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        return device == null ? -1 : StandInCamera.ability(device, StandInDevices.DEVICE_WIDE, "isFaceDevice", 0);
    }

    /** The library answers rights from the same store LimitsManager keeps. */
    @Implementation
    protected int getDeviceHasLimit(String udid, int channel_no, int type) {
        return LimitsManager.getInstant().getDeviceHasLimit(udid, channel_no, type);
    }

    /** Where the channel picture is written when the stream opens. */
    @Implementation
    protected void setSnapPath(String udid, int channel_no, String path) {
        ch(udid, channel_no).snapDir = path;
    }

    @Implementation
    protected int getIntercomCapability(String udid, int channel_no) {
        StandInDevices.Device device = StandInVideo.reachable(udid);
        return device == null ? 0 : StandInCamera.ability(device, channel_no, "intercom", 1);
    }

    @Implementation
    protected void handleRoateMatrix(String udid, int window_index, float[] matrix) {
        StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "rotateMatrix", matrix == null ? null : matrix.clone());
    }

    @Implementation
    protected void handleRoateGravity(String udid, int window_index, int xAngle) {
        StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "rotateGravity", xAngle);
    }

    @Implementation
    protected void handleRoateVR(String udid, int window_index, int xAngle) {
        StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "rotateVR", xAngle);
    }

    @Implementation
    protected int handlePanoramicGesture(String udid, int window_index, int is_roate, float dx, float dy, float abs_dx, float abs_dy) {
        return StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "panoramicGesture", is_roate + ":" + dx + "," + dy);
    }

    @Implementation
    protected int handlePanoramicScale(String udid, int window_index, float fScale) {
        return StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "panoramicScale", fScale);
    }

    @Implementation
    protected int set_auto_rotate(String udid, int window_index, int auto_rotate) {
        return StandInVideo.setView(StandInVideo.LIVE, udid, window_index, "autoRotate", auto_rotate);
    }

    /** 0x27 starts the wiper, 0x3F stops it. */
    @Implementation
    protected void ptzBrush(String pszUdid, int index, int state) {
        StandInDevices.Device device = StandInVideo.reachable(pszUdid);
        if (device != null) {
            StandInCamera.setSwitch(device, index, "ptz_brush", state);
        }
    }

    @Implementation
    protected String getPztBrushCapability(String pszUdid, int channel) {
        StandInDevices.Device device = StandInVideo.reachable(pszUdid);
        return device == null ? "" : StandInCamera.ptzCapability(device, channel);
    }

    @Resetter
    public static void reset() {
        StandInVideo.reset();
    }
}
