/*
 * Drives the pan-tilt-zoom head of one channel of a Dahua device. Each request becomes an SDK
 * command code plus speed or preset parameters for INetSDK.SDKPTZControl, and the channel's preset
 * list can be read back as JSON. Continuous moves keep state: movePTZ remembers the direction it
 * started in mMoveCommand, so a later zero request or a change of direction can send the matching
 * stop. Zoom is a start-then-stop step, while aperture and focus have separate start and stop
 * calls that the caller must pair. Any command with a login handle of 0 is refused without an SDK
 * call.
 */
package com.pribetra.sunview.dahua.common;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_PTZ_PRESET_LIST;
import com.pribetra.sunview.bean.PresetList;
import com.pribetra.sunview.utils.CommUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 大华云台控制: PTZ commands of one device channel through INetSDK.SDKPTZControl.
 * Speeds go in param2 (1-8); presets take their number from param2.
 */
public class PTZControl {

    // SDK_PTZ_ControlType / SDK_EXTPTZ_ControlType
    private static final int PTZ_UP = 0;
    private static final int PTZ_DOWN = 1;
    private static final int PTZ_LEFT = 2;
    private static final int PTZ_RIGHT = 3;
    private static final int PTZ_ZOOM_ADD = 4;
    private static final int PTZ_ZOOM_DEC = 5;
    private static final int PTZ_FOCUS_ADD = 6;
    private static final int PTZ_FOCUS_DEC = 7;
    private static final int PTZ_APERTURE_ADD = 8;
    private static final int PTZ_APERTURE_DEC = 9;
    private static final int PTZ_POINT_MOVE = 10;
    private static final int PTZ_POINT_SET = 11;
    private static final int PTZ_POINT_DEL = 12;
    /**
     * Diagonal moves use the extended command range that starts here, not the next free basic
     * code.
     */
    private static final int EXTPTZ_LEFTTOP = 0x20;
    private static final int EXTPTZ_RIGHTTOP = 0x21;
    private static final int EXTPTZ_LEFTDOWN = 0x22;
    private static final int EXTPTZ_RIGHTDOWN = 0x23;

    /**
     * Upper end of the 1-8 speed scale that speed maps a 0-1 magnitude onto.
     */
    private static final int MAX_SPEED = 8;
    /**
     * Capacity the preset buffer is created with for the device query.
     */
    private static final int MAX_PRESET_NUM = 256;
    private static final int WAIT_TIME = 3000;

    /** The last direction started by movePTZ, -1 when none runs. */
    private int mMoveCommand = -1;

    /**
     * Moves by pan (&lt;0 left, &gt;0 right) and tilt (&gt;0 up, &lt;0 down), speed from their size
     * (1.0 = full); both 0 stops the running move.
     */
    public boolean movePTZ(long loginHandle, int channel, double pan, double tilt) {
        int command;
        // Zero on both axes means stop; with nothing running there is nothing to send, so it
        // reports success.
        if (pan == 0 && tilt == 0) {
            if (mMoveCommand == -1) {
                return true;
            }
            // A stop reuses the code of the move being stopped, with both speeds 0 and the stop
            // flag set.
            boolean ret = control(loginHandle, channel, mMoveCommand, (byte) 0, (byte) 0, true);
            // Cleared even if the stop failed, so the next zero request sends nothing.
            mMoveCommand = -1;
            return ret;
        } else if (pan == 0) {
            command = tilt > 0 ? PTZ_UP : PTZ_DOWN;
        } else if (tilt == 0) {
            command = pan > 0 ? PTZ_RIGHT : PTZ_LEFT;
        } else if (tilt > 0) {
            // Positive tilt is up: pan 0.5, tilt 0.5 picks right-top, and pan -0.5, tilt -0.5
            // picks left-down.
            command = pan > 0 ? EXTPTZ_RIGHTTOP : EXTPTZ_LEFTTOP;
        } else {
            command = pan > 0 ? EXTPTZ_RIGHTDOWN : EXTPTZ_LEFTDOWN;
        }
        // A zero axis still yields speed 1, so a pure left or right move sends param1 = 1.
        byte panSpeed = speed(pan);
        byte tiltSpeed = speed(tilt);
        // Changing direction stops the old move first, and the result of that stop is not checked.
        // Repeating the same direction sends no stop and just re-sends the start.
        if (mMoveCommand != -1 && mMoveCommand != command) {
            control(loginHandle, channel, mMoveCommand, (byte) 0, (byte) 0, true);
        }
        mMoveCommand = command;
        // Up/down take their speed in param2 like left/right; the diagonals take tilt in param1.
        if (command == PTZ_UP || command == PTZ_DOWN) {
            return control(loginHandle, channel, command, (byte) 0, tiltSpeed, false);
        }
        // Covers left/right and the diagonals; e.g. pan 1.0, tilt -0.25 sends right-down with
        // param1 2 and param2 8.
        return control(loginHandle, channel, command, tiltSpeed, panSpeed, false);
    }

    /** Zooms in one step: start, then stop. */
    public boolean ptzControlZoomAdd(Object param, long loginHandle, int channel, byte speed) {
        return step(loginHandle, channel, PTZ_ZOOM_ADD, speed);
    }

    public boolean ptzControlZoomDec(Object param, long loginHandle, int channel, byte speed) {
        return step(loginHandle, channel, PTZ_ZOOM_DEC, speed);
    }

    /**
     * Starts opening the aperture until ptzControlApertureAddStop sends the stop for the same
     * code; speed goes in param2.
     */
    public boolean ptzControlApertureAddStart(long loginHandle, int channel, byte speed) {
        return control(loginHandle, channel, PTZ_APERTURE_ADD, (byte) 0, speed, false);
    }

    public boolean ptzControlApertureAddStop(long loginHandle, int channel) {
        return control(loginHandle, channel, PTZ_APERTURE_ADD, (byte) 0, (byte) 0, true);
    }

    public boolean ptzControlApertureDecStart(long loginHandle, int channel, byte speed) {
        return control(loginHandle, channel, PTZ_APERTURE_DEC, (byte) 0, speed, false);
    }

    public boolean ptzControlApertureDecStop(long loginHandle, int channel) {
        return control(loginHandle, channel, PTZ_APERTURE_DEC, (byte) 0, (byte) 0, true);
    }

    public boolean ptzControlFocusAddStart(long loginHandle, int channel, byte speed) {
        return control(loginHandle, channel, PTZ_FOCUS_ADD, (byte) 0, speed, false);
    }

    public boolean ptzControlFocusAddStop(long loginHandle, int channel) {
        return control(loginHandle, channel, PTZ_FOCUS_ADD, (byte) 0, (byte) 0, true);
    }

    public boolean ptzControlFocusDecStart(long loginHandle, int channel, byte speed) {
        return control(loginHandle, channel, PTZ_FOCUS_DEC, (byte) 0, speed, false);
    }

    public boolean ptzControlFocusDecStop(long loginHandle, int channel) {
        return control(loginHandle, channel, PTZ_FOCUS_DEC, (byte) 0, (byte) 0, true);
    }

    /** 设置预置点 at the current position. */
    public boolean ptzControlPresetAdd(long loginHandle, int channel, byte index) {
        // Stores the current position under preset number index, passed in param2.
        return control(loginHandle, channel, PTZ_POINT_SET, (byte) 0, index, false);
    }

    /** 转到预置点 */
    public boolean ptzControlPresetGoto(long loginHandle, int channel, byte index) {
        return control(loginHandle, channel, PTZ_POINT_MOVE, (byte) 0, index, false);
    }

    /** 删除预置点 */
    public boolean ptzControlPresetDec(long loginHandle, int channel, byte index) {
        return control(loginHandle, channel, PTZ_POINT_DEL, (byte) 0, index, false);
    }

    /**
     * The channel's presets as PresetList JSON (DeviceID, ChannelID, messageList of PresetId /
     * PresetName); "" when the device does not answer.
     */
    public String getDahuaPtzPresetList(long loginHandle, String deviceId, int channel) {
        NET_PTZ_PRESET_LIST stuPresetList = new NET_PTZ_PRESET_LIST(MAX_PRESET_NUM);
        // The SDK fills stuPresetList in place; a false return gives the empty string, not an
        // empty JSON list.
        if (!INetSDK.QueryRemotDevState(loginHandle, INetSDK.DEVSTATE_PTZ_PRESET_LIST, channel, stuPresetList, WAIT_TIME)) {
            return "";
        }
        PresetList presetList = new PresetList();
        presetList.setDeviceID(deviceId);
        presetList.setChannelID(channel);
        List<PresetList.MessageList> messageList = new ArrayList<>();
        // Only the first dwRetPresetNum entries hold presets reported by the device.
        for (int i = 0; i < stuPresetList.dwRetPresetNum; i++) {
            PresetList.MessageList message = presetList.new MessageList();
            message.setDeviceID(deviceId);
            message.setChannelID(channel);
            message.setPresetId(stuPresetList.pstuPtzPorsetList[i].nIndex);
            // Names arrive as fixed-size NUL-padded byte fields.
            message.setPresetName(text(stuPresetList.pstuPtzPorsetList[i].szName));
            messageList.add(message);
        }
        presetList.setMessageList(messageList);
        return CommUtils.getInstant().getGson().toJson(presetList);
    }

    /**
     * If the start command fails, no stop is sent and false is returned; otherwise the result is
     * that of the stop.
     */
    private boolean step(long loginHandle, int channel, int command, byte speed) {
        if (!control(loginHandle, channel, command, (byte) 0, speed, false)) {
            return false;
        }
        return control(loginHandle, channel, command, (byte) 0, (byte) 0, true);
    }

    private boolean control(long loginHandle, int channel, int command, byte param1, byte param2, boolean stop) {
        // A 0 handle is rejected before any SDK call.
        if (loginHandle == 0) {
            return false;
        }
        // param3 is always 0; the stop flag tells the SDK whether to start or end the command.
        return INetSDK.SDKPTZControl(loginHandle, channel, command, param1, param2, (byte) 0, stop);
    }

    private static byte speed(double value) {
        // Magnitude is clamped to 1.0, scaled by 8, rounded up, then raised to at least 1: 0.3
        // gives ceil(2.4)=3, -0.5 gives 4, 1.5 gives 8, 0 gives 1.
        int speed = (int) Math.ceil(Math.min(1.0, Math.abs(value)) * MAX_SPEED);
        return (byte) Math.max(1, speed);
    }

    private static String text(byte[] bytes) {
        int length = 0;
        // Stops at the first NUL, or uses the whole array when there is none; e.g. {0x41, 0x42, 0,
        // 0x43} gives "AB".
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }
}
