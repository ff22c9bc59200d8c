// Stands in for the devices that the native library AndroidSDK talks to: one in-memory model shared by its shadows.
package com.pribetra.sunview.stubs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The devices the app has added, as the native library would see them on the network: each keeps
 * what was set on it and answers gets from that. Devices are keyed by the app's device ID (the
 * "ID" of DeviceInfos). Parameters are plain strings (mostly the JSON the app sent), keyed by a
 * name and a channel; {@link #DEVICE_WIDE} is the channel for device-wide settings.
 */
public final class StandInDevices {

    /** Channel key for settings that belong to the device, not to one channel. */
    public static final int DEVICE_WIDE = -1;

    /** One recording on a channel, times as "yyyy-MM-dd HH:mm:ss". */
    public static final class Recording {
        public final String start;
        public final String end;
        public final boolean alarm;

        public Recording(String start, String end, boolean alarm) {
            this.start = start;
            this.end = end;
            this.alarm = alarm;
        }
    }

    /** One device. */
    public static final class Device {
        /** The app's device ID once the device is added; before that the key it was put on the network under. */
        public volatile String id;
        public volatile String uuid = "";
        public volatile String address = "";
        public volatile int port;
        public volatile String user = "";
        public volatile String password = "";
        public volatile int channelNum = 1;
        /** typeFromDevice of DeviceInfos: 0 IPC, 1 NVR, 2 HDVR. */
        public volatile int typeFromDevice;
        public volatile boolean online = true;
        private final Map<String, String> params = new ConcurrentHashMap<>();
        private final Map<Integer, List<Recording>> recordings = new ConcurrentHashMap<>();
        private final Map<Integer, List<Recording>> cloudRecordings = new ConcurrentHashMap<>();

        Device(String id) {
            this.id = id;
        }

        /** What was last set under name on channel, or null if nothing was. */
        public String param(int channel, String name) {
            return params.get(name + "#" + channel);
        }

        /** What was last set under name on channel, or fallback if nothing was. */
        public String param(int channel, String name, String fallback) {
            String value = param(channel, name);
            return value == null ? fallback : value;
        }

        public void setParam(int channel, String name, String value) {
            if (value == null) {
                params.remove(name + "#" + channel);
            } else {
                params.put(name + "#" + channel, value);
            }
        }

        /** Forgets everything that was set on the device (a factory reset). */
        public void clearParams() {
            params.clear();
        }

        /** The recordings of a channel (a live list: add to it to give the device recordings). */
        public List<Recording> recordings(int channel) {
            return recordings.computeIfAbsent(channel, c -> java.util.Collections.synchronizedList(new ArrayList<>()));
        }

        /** The recordings of a channel kept in the cloud (a live list, as recordings). */
        public List<Recording> cloudRecordings(int channel) {
            return cloudRecordings.computeIfAbsent(channel, c -> java.util.Collections.synchronizedList(new ArrayList<>()));
        }
    }

    private static final Map<String, Device> DEVICES = new LinkedHashMap<>();
    private static final List<Runnable> FORGETTERS = new CopyOnWriteArrayList<>();
    private static Object app;

    private StandInDevices() {
    }

    /**
     * The device that answers at this UUID or address (an IP device: one with a dot), made (online, one channel,
     * an IPC) if there is none yet. Set its fields before the app adds it to give it another
     * shape (channels, NVR, offline).
     */
    public static Device onNetwork(String uuidOrAddress) {
        checkApp();
        synchronized (StandInDevices.class) {
            return networkDevice(uuidOrAddress);
        }
    }

    private static Device networkDevice(String uuidOrAddress) {
        Device device = findByUuid(uuidOrAddress);
        if (device == null) {
            device = device(uuidOrAddress);
            if (uuidOrAddress != null && uuidOrAddress.contains(".")) {
                device.address = uuidOrAddress;
            } else {
                device.uuid = uuidOrAddress == null ? "" : uuidOrAddress;
            }
        }
        return device;
    }

    /**
     * Files a device under the app's ID when the app adds it: the device already on the network
     * at this UUID or address keeps its shape, else a new one is made.
     */
    public static synchronized Device adopt(String id, String uuid, String address) {
        Device device = find(id);
        if (device == null) {
            for (Device candidate : DEVICES.values()) {
                if ((uuid != null && !uuid.isEmpty() && (uuid.equals(candidate.uuid) || uuid.equals(candidate.id)))
                        || (address != null && !address.isEmpty() && (address.equals(candidate.address) || address.equals(candidate.id)))) {
                    device = candidate;
                    break;
                }
            }
            if (device != null) {
                DEVICES.remove(device.id);
                device.id = id;
                DEVICES.put(id, device);
            } else {
                device = device(id);
            }
        }
        if (uuid != null && !uuid.isEmpty()) {
            device.uuid = uuid;
        }
        if (address != null && !address.isEmpty()) {
            device.address = address;
        }
        return device;
    }

    /** The device with this ID, made (online, one channel) if it is not there yet. */
    public static synchronized Device device(String id) {
        return DEVICES.computeIfAbsent(id == null ? "" : id, Device::new);
    }

    /** The device with this ID, or null. */
    public static synchronized Device find(String id) {
        return DEVICES.get(id);
    }

    /** The device whose uuid, address or ID is this, or null. */
    public static synchronized Device findByUuid(String uuid) {
        for (Device device : DEVICES.values()) {
            if (device.uuid.equals(uuid) || device.address.equals(uuid) || device.id.equals(uuid)) {
                return device;
            }
        }
        return null;
    }

    public static synchronized void remove(String id) {
        DEVICES.remove(id);
    }

    public static synchronized Collection<Device> all() {
        return new ArrayList<>(DEVICES.values());
    }

    /** Forgets every device. */
    public static synchronized void reset() {
        DEVICES.clear();
    }

    /** Registers what a stand-in forgets when the app starts anew (each test has its own app). */
    public static void onNewApp(Runnable forget) {
        if (!FORGETTERS.contains(forget)) {
            FORGETTERS.add(forget);
        }
    }

    /**
     * Called on the main thread when the app may have started anew: if the Application is not the
     * one seen last, the devices and every registered stand-in state are forgotten, so that one
     * test's devices, files and threads don't reach into the next.
     */
    public static void checkApp() {
        if (android.os.Looper.getMainLooper() == null || !android.os.Looper.getMainLooper().isCurrentThread()) {
            return;
        }
        Object current = org.robolectric.RuntimeEnvironment.getApplication();
        boolean fresh;
        synchronized (StandInDevices.class) {
            fresh = current != app;
            app = current;
        }
        if (fresh) {
            for (Runnable forget : FORGETTERS) {
                forget.run();
            }
            reset();
        }
    }
}
