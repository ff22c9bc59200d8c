// Stands in for the camera side of the devices that the native library AndroidSDK drives: PTZ, presets, tours, picture and sensor values, alarm outputs and abilities.
package com.pribetra.sunview.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each channel of a stand-in device keeps what was set on it in its {@link StandInDevices.Device}
 * parameters (as JSON) and answers gets from it. What a channel can do, where nothing was set,
 * is what a plain PTZ camera with main and sub stream, one alarm output and talkback can do; a
 * device parameter of the same name on the channel overrides it ("0" switches it off).
 */
public final class StandInCamera {

    /** Preset IDs the device takes. */
    public static final int PRESET_MIN = 1;
    public static final int PRESET_MAX = 255;
    /** Tour IDs and points per tour the device takes (reported as its tour capability). */
    public static final int TOUR_BEGIN = 1;
    public static final int TOUR_END = 8;
    public static final int TOUR_MAX_POINTS = 32;
    /** PTZ speed stages 1..8, speed = stage * 8 (as the tour editor sends them). */
    public static final int SPEED_STAGES = 8;

    /** The sensor values the image panels read ("(34,v)(2353,v)(2337,v)(2321,v)"), their reset value 50. */
    private static final int[] SENSOR_CODES = {34, 2353, 2337, 2321};
    private static final int SENSOR_DEFAULT = 50;
    private static final Pattern SENSOR_PAIR = Pattern.compile("\\((\\d+),([+-]?\\d+)\\)");

    private StandInCamera() {
    }

    /** What the channel can do: the device parameter of that name if set, else the plain camera's answer. */
    public static int ability(StandInDevices.Device device, int channel, String name, int plain) {
        String set = device.param(channel, name);
        if (set == null) {
            set = device.param(StandInDevices.DEVICE_WIDE, name);
        }
        try {
            return set == null ? plain : Integer.parseInt(set.trim());
        } catch (NumberFormatException e) {
            return plain;
        }
    }

    public static int ptzAbility(StandInDevices.Device device, int channel) {
        return ability(device, channel, "ptz", 1);
    }

    public static int alarmOutputs(StandInDevices.Device device, int channel) {
        return ability(device, channel, "alarm_out_num", 1);
    }

    /** {"ioAlarm","resolution","videoSpeed"} as bean DeviceVersionSuppor reads it. */
    public static String support(StandInDevices.Device device) {
        try {
            return new JSONObject()
                    .put("ioAlarm", alarmOutputs(device, StandInDevices.DEVICE_WIDE) > 0)
                    .put("resolution", ability(device, StandInDevices.DEVICE_WIDE, "stream_num", 2) > 1)
                    .put("videoSpeed", ability(device, StandInDevices.DEVICE_WIDE, "video_speed", 1) == 1)
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Wiper and tour capability of the PTZ ({"brush_para"}, {"tour_cap"}, {"ptz_speed_table"}). */
    public static String ptzCapability(StandInDevices.Device device, int channel) {
        try {
            JSONArray stages = new JSONArray();
            for (int stage = 1; stage <= SPEED_STAGES; stage++) {
                stages.put(new JSONObject().put("stage", stage).put("speed", stage * 8));
            }
            return new JSONObject()
                    .put("brush_para", new JSONObject().put("enable", ability(device, channel, "brush", 1)))
                    .put("tour_cap", new JSONObject().put("max_preset_num", TOUR_MAX_POINTS)
                            .put("begin_id", TOUR_BEGIN).put("end_id", TOUR_END).put("enable", ptzAbility(device, channel)))
                    .put("ptz_speed_table", new JSONObject().put("speed_type", 0).put("param_list", new JSONArray().put(stages)))
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }

    // ---- PTZ position ----

    /** pan, tilt, zoom, focus, iris. */
    public static double[] position(StandInDevices.Device device, int channel) {
        double[] p = new double[5];
        String[] s = device.param(channel, "ptz_position", "0,0,0,0,0").split(",");
        for (int i = 0; i < p.length && i < s.length; i++) {
            p[i] = Double.parseDouble(s[i]);
        }
        return p;
    }

    public static void setPosition(StandInDevices.Device device, int channel, double[] p) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < p.length; i++) {
            b.append(i == 0 ? "" : ",").append(p[i]);
        }
        device.setParam(channel, "ptz_position", b.toString());
    }

    /** Moves one axis (0 pan .. 4 iris) by step. */
    public static void step(StandInDevices.Device device, int channel, int axis, double step) {
        synchronized (device) {
            double[] p = position(device, channel);
            p[axis] += step;
            setPosition(device, channel, p);
        }
    }

    // ---- presets ----

    private static JSONObject presets(StandInDevices.Device device, int channel) throws JSONException {
        return new JSONObject(device.param(channel, "ptz_presets", "{}"));
    }

    /** Stores the current position as preset id with its name; -1 for an ID the device does not take. */
    public static int setPreset(StandInDevices.Device device, int channel, int id, String name) {
        if (id < PRESET_MIN || id > PRESET_MAX) {
            return -1;
        }
        synchronized (device) {
            try {
                JSONObject all = presets(device, channel);
                all.put(String.valueOf(id), new JSONObject().put("name", name == null ? "" : name)
                        .put("position", device.param(channel, "ptz_position", "0,0,0,0,0")));
                device.setParam(channel, "ptz_presets", all.toString());
                return 0;
            } catch (JSONException e) {
                return -1;
            }
        }
    }

    /** Moves to preset id; -1 if there is no such preset. */
    public static int callPreset(StandInDevices.Device device, int channel, int id) {
        synchronized (device) {
            try {
                JSONObject preset = presets(device, channel).optJSONObject(String.valueOf(id));
                if (preset == null) {
                    return -1;
                }
                device.setParam(channel, "ptz_position", preset.getString("position"));
                return 0;
            } catch (JSONException e) {
                return -1;
            }
        }
    }

    public static int deletePreset(StandInDevices.Device device, int channel, int id) {
        synchronized (device) {
            try {
                JSONObject all = presets(device, channel);
                if (all.remove(String.valueOf(id)) == null) {
                    return -1;
                }
                device.setParam(channel, "ptz_presets", all.toString());
                return 0;
            } catch (JSONException e) {
                return -1;
            }
        }
    }

    /** The channel's presets as bean PresetList reads them, by ascending ID. */
    public static String presetList(StandInDevices.Device device, String deviceId, int channel) {
        try {
            JSONObject all = presets(device, channel);
            TreeMap<Integer, String> byId = new TreeMap<>();
            for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
                String key = keys.next();
                byId.put(Integer.parseInt(key), all.getJSONObject(key).getString("name"));
            }
            JSONArray list = new JSONArray();
            for (Integer id : byId.keySet()) {
                list.put(new JSONObject().put("PresetId", id).put("ChannelID", channel).put("PresetName", byId.get(id))
                        .put("DeviceID", deviceId).put("IsDelete", false));
            }
            return new JSONObject().put("DeviceID", deviceId).put("ChannelID", channel).put("messageList", list).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    // ---- tours (operation codes of utils.PtzTourOperation) ----

    /**
     * One tour command. 31 starts a new tour (number = tour ID), 32 adds a preset (number = preset
     * ID) with speed and stay time, 33 ends it and stores it under its ID with name, 34 runs, 35
     * pauses, 200 continues and 36 deletes the tour with that number.
     */
    public static void tour(StandInDevices.Device device, int channel, int number, int operation, String name, int speed, int stay) {
        synchronized (device) {
            try {
                JSONObject tours = new JSONObject(device.param(channel, "ptz_tours", "{}"));
                switch (operation) {
                    case 31:
                        if (number >= TOUR_BEGIN && number <= TOUR_END) {
                            device.setParam(channel, "ptz_tour_draft", new JSONObject().put("TourId", number)
                                    .put("points", new JSONArray()).toString());
                        }
                        break;
                    case 32: {
                        String draft = device.param(channel, "ptz_tour_draft");
                        if (draft != null) {
                            JSONObject d = new JSONObject(draft);
                            JSONArray points = d.getJSONArray("points");
                            if (points.length() < TOUR_MAX_POINTS) {
                                points.put(new JSONObject().put("PresetId", number).put("SpeedValue", speed).put("StopTime", stay));
                                device.setParam(channel, "ptz_tour_draft", d.toString());
                            }
                        }
                        break;
                    }
                    case 33: {
                        String draft = device.param(channel, "ptz_tour_draft");
                        if (draft != null) {
                            JSONObject d = new JSONObject(draft);
                            d.put("TourId", number);
                            JSONObject old = tours.optJSONObject(String.valueOf(number));
                            d.put("TourName", name != null ? name : old != null ? old.optString("TourName") : "");
                            tours.put(String.valueOf(number), d);
                            device.setParam(channel, "ptz_tour_draft", null);
                        }
                        break;
                    }
                    case 34:
                        if (tours.has(String.valueOf(number))) {
                            device.setParam(channel, "ptz_tour_running", String.valueOf(number));
                            device.setParam(channel, "ptz_tour_paused", null);
                        }
                        break;
                    case 35:
                        if (String.valueOf(number).equals(device.param(channel, "ptz_tour_running"))) {
                            device.setParam(channel, "ptz_tour_paused", "1");
                        }
                        break;
                    case 200:
                        device.setParam(channel, "ptz_tour_paused", null);
                        break;
                    case 36:
                        tours.remove(String.valueOf(number));
                        if (String.valueOf(number).equals(device.param(channel, "ptz_tour_running"))) {
                            device.setParam(channel, "ptz_tour_running", null);
                        }
                        break;
                    default:
                        return;
                }
                device.setParam(channel, "ptz_tours", tours.toString());
            } catch (JSONException e) {
                // a command the device cannot read is dropped
            }
        }
    }

    /** The channel's tours as bean PtzTourData reads them, by ascending ID. */
    public static String tourList(StandInDevices.Device device, String deviceId, int channel) {
        try {
            JSONObject tours = new JSONObject(device.param(channel, "ptz_tours", "{}"));
            TreeMap<Integer, JSONObject> byId = new TreeMap<>();
            for (Iterator<String> keys = tours.keys(); keys.hasNext(); ) {
                String key = keys.next();
                byId.put(Integer.parseInt(key), tours.getJSONObject(key));
            }
            JSONArray list = new JSONArray();
            for (JSONObject tour : byId.values()) {
                list.put(tour);
            }
            return new JSONObject().put("ChannelID", channel).put("DeviceID", deviceId).put("messageList", list).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    // ---- sensor (image) values ----

    /** {"channel_id","param":"(34,v)(2353,v)(2337,v)(2321,v)"} as the image panels read it. */
    public static String sensor(StandInDevices.Device device, int channel) {
        try {
            JSONObject values = new JSONObject(device.param(channel, "sensor", "{}"));
            StringBuilder param = new StringBuilder();
            for (int code : SENSOR_CODES) {
                param.append('(').append(code).append(',').append(values.optInt(String.valueOf(code), SENSOR_DEFAULT)).append(')');
            }
            return new JSONObject().put("channel_id", channel).put("param", param.toString()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Takes every "(code,value)" pair of the JSON's "param"; 0, or -1 if there is none to take. */
    public static int setSensor(StandInDevices.Device device, int channel, String json) {
        synchronized (device) {
            try {
                Matcher m = SENSOR_PAIR.matcher(new JSONObject(json).getString("param"));
                JSONObject values = new JSONObject(device.param(channel, "sensor", "{}"));
                int taken = 0;
                while (m.find()) {
                    values.put(m.group(1), Integer.parseInt(m.group(2)));
                    taken++;
                }
                if (taken == 0) {
                    return -1;
                }
                device.setParam(channel, "sensor", values.toString());
                return 0;
            } catch (JSONException | RuntimeException e) {
                return -1;
            }
        }
    }

    // ---- picture adjustment kept by the device ----

    /** The saved picture values of the channel (brightness, contrast, saturation, sharpness, hue). */
    public static JSONObject picture(StandInDevices.Device device, int channel) {
        try {
            return new JSONObject(device.param(channel, "picture", "{\"brightness\":50,\"contrast\":50,\"saturation\":50,\"sharpness\":50,\"hue\":50}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static void savePicture(StandInDevices.Device device, int channel, JSONObject values) {
        device.setParam(channel, "picture", values.toString());
    }

    // ---- alarm outputs ----

    /** Sets output number (1-based) to state; -1 for an output the channel does not have. */
    public static int setOutput(StandInDevices.Device device, int channel, int number, int state, int time) {
        if (number < 1 || number > alarmOutputs(device, channel)) {
            return -1;
        }
        device.setParam(channel, "alarm_out_" + number, state + "," + time);
        return 0;
    }

    /** The devices' lights, defog and wiper as last switched ("ptz_light", "ptz_defog", "ptz_brush"). */
    public static void setSwitch(StandInDevices.Device device, int channel, String name, int value) {
        device.setParam(channel, name, String.valueOf(value));
    }
}
