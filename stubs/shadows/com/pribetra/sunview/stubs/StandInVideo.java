// Stands in for the video side of the native library AndroidSDK: the channels the players have open on the stand-in devices, their files and their callbacks into Java.
package com.pribetra.sunview.stubs;

import android.os.Handler;
import android.os.Looper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * What the players of the native library keep about each channel they were given, keyed by player
 * (live, playback, panda), device ID and channel. What belongs to the device itself (presets,
 * tours, image and sensor values, outputs, recordings) is kept on its {@link StandInDevices}
 * entry, so it outlives the player session and every player sees it.
 *
 * <p>Play state goes back to Java the way the library does it: through the methods the Java side
 * keeps for it, looked up by class and method name, on the app's live instance of that class, or
 * on a bare instance when there is none (as JNI's AllocObject gives; those methods only reach the
 * app through its registries). Answers arrive after the call that caused them, on the main
 * looper.
 */
public final class StandInVideo {

    public static final int LIVE = 0;
    public static final int PLAYBACK = 1;
    public static final int PANDA = 2;

    /** Play-state codes the Java side knows (MainVideoActivityPre.notifyPlayState). */
    public static final int OPEN_SUCCESS = 100;
    public static final int OPEN_FAIL = 101;
    public static final int STOP_SUCCESS = 102;
    public static final int CLOSE_SUCCESS = 103;
    public static final int PTZ_OVER = 111;
    public static final int VIDEO_PLAYING = 215;

    /** The receiver given as the 4th argument of registerDeviceInfo: the video screens or the alarm window. */
    public static final int TO_VIDEO_SCREEN = 0;
    public static final int TO_ALARM_WINDOW = 1;

    /** Times as the app writes them ("yyyy-MM-dd HH:mm:ss"). */
    public static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** One channel as one player holds it. */
    public static final class Channel {
        public final int player;
        public final String deviceId;
        public final int channel;
        public volatile boolean registered;
        public volatile int receiver = TO_VIDEO_SCREEN;
        public volatile boolean open;
        public volatile int quality;
        public volatile boolean audio;
        public volatile boolean talk;
        public volatile long talkBytes;
        public volatile boolean ptzOpen;
        /** The local recording being written, or null. */
        public volatile File recordFile;
        public volatile long recordStart;
        /** Where the channel picture goes when a stream opens ("<dir>/<ID>_<channel>.jpg"), or null. */
        public volatile String snapDir;
        public volatile String faceImagePath;
        /** How the picture is shown: zoom, fish-eye and panoramic settings, keyed by name. */
        public final Map<String, Object> view = new ConcurrentHashMap<>();
        /** Playback: the position (ms) at {@link #anchor}, the wall clock it was taken at, speed and pause. */
        public volatile long position;
        public volatile long anchor;
        public volatile float speed = 1f;
        public volatile boolean paused;

        Channel(int player, String deviceId, int channel) {
            this.player = player;
            this.deviceId = deviceId;
            this.channel = channel;
        }

        /** Playback position now. */
        public synchronized long now() {
            if (!open || paused) {
                return position;
            }
            return position + (long) ((System.currentTimeMillis() - anchor) * speed);
        }

        public synchronized void moveTo(long time) {
            position = time;
            anchor = System.currentTimeMillis();
        }

        public synchronized void setPaused(boolean pause) {
            position = now();
            anchor = System.currentTimeMillis();
            paused = pause;
        }

        public synchronized void setSpeed(float newSpeed) {
            position = now();
            anchor = System.currentTimeMillis();
            speed = newSpeed;
        }
    }

    private static final Map<String, Channel> CHANNELS = new ConcurrentHashMap<>();
    private static volatile Handler mainHandler;

    private StandInVideo() {
    }

    public static Channel channel(int player, String deviceId, int channel) {
        String id = deviceId == null ? "" : deviceId;
        return CHANNELS.computeIfAbsent(player + "#" + id + "#" + channel, k -> new Channel(player, id, channel));
    }

    /** The channel if the player has it open, else null. */
    public static Channel openChannel(int player, String deviceId, int channel) {
        Channel c = CHANNELS.get(player + "#" + deviceId + "#" + channel);
        return c != null && c.open ? c : null;
    }

    public static List<Channel> channels(int player) {
        List<Channel> list = new ArrayList<>();
        for (Channel c : CHANNELS.values()) {
            if (c.player == player) {
                list.add(c);
            }
        }
        return list;
    }

    /** Sets a display setting (zoom, fish-eye, panoramic...) of an open stream: 0, or -1 without one. */
    public static int setView(int player, String deviceId, int channel, String name, Object value) {
        Channel c = openChannel(player, deviceId, channel);
        if (c == null) {
            return -1;
        }
        if (value == null) {
            c.view.remove(name);
        } else {
            c.view.put(name, value);
        }
        return 0;
    }

    /** initImageAdjustValue: the channel's saved picture values become the ones being adjusted. */
    public static void loadAdjust(int player, String deviceId, int channel) {
        StandInDevices.Device device = reachable(deviceId);
        if (device != null) {
            channel(player, deviceId, channel).view.put("adjust", StandInCamera.picture(device, channel).toString());
        }
    }

    /** The device (one of the app's list) if it is there and online (so a stream to it can be opened), else null. */
    public static StandInDevices.Device reachable(String deviceId) {
        StandInDevices.Device device = deviceId == null ? null : StandInDevices.find(deviceId);
        if (device == null && deviceId != null) {
            com.google.gson.JsonObject entry = StandInDeviceList.entry(deviceId);
            device = entry == null ? null : StandInDeviceList.device(entry);
        }
        return device != null && device.online ? device : null;
    }

    /**
     * Opens the channel's stream: the device answers with "opened" and then with its first
     * picture, which also becomes the channel picture when a snap directory was given. A device
     * that is not there or offline answers "open failed".
     */
    public static void open(Channel c, int quality) {
        c.quality = quality;
        if (reachable(c.deviceId) == null) {
            c.open = false;
            report(c, OPEN_FAIL);
            return;
        }
        c.open = true;
        c.paused = false;
        c.anchor = System.currentTimeMillis();
        report(c, OPEN_SUCCESS);
        if (c.snapDir != null) {
            writeSnapshot(new File(c.snapDir, c.deviceId + "_" + c.channel + ".jpg"), c);
        }
        report(c, VIDEO_PLAYING);
    }

    /** Stops the stream: talk, sound, PTZ and a local recording end with it. */
    public static void stop(Channel c, int answer) {
        if (!c.open) {
            return;
        }
        stopRecord(c);
        c.audio = false;
        c.talk = false;
        c.ptzOpen = false;
        c.open = false;
        report(c, answer);
    }

    /** closeAllDevice of a player: every stream it has open is closed (the windows stay registered). */
    public static void closeAll(int player) {
        for (Channel c : channels(player)) {
            stop(c, CLOSE_SUCCESS);
        }
    }

    /** Writes a small JPEG of the channel's picture (a frame of the stand-in device's video). */
    public static boolean writeSnapshot(File file, Channel c) {
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(40, 44, 52));
            g.fillRect(0, 0, 64, 36);
            g.setColor(new Color(200, 200, 200));
            g.fillRect(2 + (c.channel % 8) * 7, 30, 5, 4);
            g.dispose();
            return ImageIO.write(image, "jpg", file);
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Starts a local recording of the stream into file. The file is there from the start (the
     * callers look for it by name) and gets its end when the recording stops.
     */
    public static boolean startRecord(Channel c, File file) {
        if (!c.open || c.recordFile != null) {
            return false;
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long start = c.player == PLAYBACK ? c.now() : System.currentTimeMillis();
        if (!writeRecording(file, c, start, start)) {
            return false;
        }
        c.recordFile = file;
        c.recordStart = System.currentTimeMillis();
        return true;
    }

    /**
     * Ends a local recording. A live recording is also kept by the device as a recording of that
     * channel, so a later record search finds it.
     */
    public static boolean stopRecord(Channel c) {
        File file = c.recordFile;
        if (file == null) {
            return false;
        }
        c.recordFile = null;
        long end = System.currentTimeMillis();
        if (c.player == LIVE) {
            StandInDevices.Device device = StandInDevices.find(c.deviceId);
            if (device != null) {
                device.recordings(c.channel).add(new StandInDevices.Recording(format(c.recordStart), format(end), false));
            }
        }
        return writeRecording(file, c, c.recordStart, end);
    }

    /** A small MP4 file: its type box and a free box naming what it holds. */
    public static boolean writeRecording(File file, Channel c, long from, long to) {
        byte[] note = ("stand-in recording of " + c.deviceId + " channel " + c.channel + " from " + format(from)
                + " to " + format(to)).getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            int size = 8 + note.length;
            out.write(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size, 'f', 'r', 'e', 'e'});
            out.write(note);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String format(long time) {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date(time));
    }

    /** The time, or -1 when it is not "yyyy-MM-dd HH:mm:ss" (a bare date counts as its midnight). */
    public static long parse(String time) {
        if (time == null) {
            return -1;
        }
        String t = time.trim();
        if (t.length() == 10) {
            t = t + " 00:00:00";
        }
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(t).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    // ---- callbacks into Java ----

    /** Reports a play state of the channel to whoever the player reports that channel to. */
    public static void report(Channel c, int state) {
        if (c.player == PANDA) {
            call("com.pribetra.sunview.view.VideoPlayWindow", "setEventInfo",
                    new Class<?>[]{String.class, int.class, int.class, String.class}, c.deviceId, c.channel, state, "");
        } else if (c.receiver == TO_ALARM_WINDOW) {
            call("com.pribetra.sunview.activity.HomeActivity", "handleVideoState",
                    new Class<?>[]{String.class, int.class, int.class, String.class}, c.deviceId, c.channel, state, "");
        } else if (oldWindowsOpen(c.player == LIVE ? "LiveVideoManager" : "PlayBackVideoManager")) {
            // the older video screen (MainActivity) has its windows registered: they take the state themselves
            call(c.player == LIVE ? "com.pribetra.sunview.view.VideoPlayWindow" : "com.pribetra.sunview.view.VideoPlaybackWindow", "setEventInfo",
                    new Class<?>[]{String.class, int.class, int.class, String.class}, c.deviceId, c.channel, state, "");
        } else {
            call("com.pribetra.sunview.activity.MainVideoActivity", "notificationCallback",
                    new Class<?>[]{String.class, int.class, int.class, String.class, int.class},
                    c.deviceId, c.channel, state, "", c.player == LIVE ? 1 : 0);
        }
    }

    /** Whether the older screen's window list (videoWindowMannager.<manager>) holds windows. */
    private static boolean oldWindowsOpen(String manager) {
        try {
            Class<?> type = Class.forName("com.pribetra.sunview.videoWindowMannager." + manager, true, StandInVideo.class.getClassLoader());
            Object instance = type.getMethod("getInstance").invoke(null);
            return !((java.util.List<?>) type.getMethod("getVideoWindowList").invoke(instance)).isEmpty();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /**
     * Calls the named Java method later on the main looper. A class that is not in the build (a
     * screen not built yet) is skipped, as a library built without it would.
     */
    public static void call(String className, String method, Class<?>[] types, Object... args) {
        handler().post(() -> {
            try {
                Class<?> type = Class.forName(className, true, StandInVideo.class.getClassLoader());
                Method m = type.getMethod(method, types);
                m.invoke(receiver(type), args);
            } catch (ClassNotFoundException e) {
                // not in this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("callback " + className + "." + method + " failed", e.getCause() != null ? e.getCause() : e);
            }
        });
    }

    private static Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static Object receiver(Class<?> type) throws ReflectiveOperationException {
        try {
            Class<?> managerType = Class.forName("com.pribetra.sunview.manager.AppActivityManager", true, type.getClassLoader());
            Object manager = managerType.getMethod("getInstance").invoke(null);
            Object live = managerType.getMethod("getActivity", Class.class).invoke(manager, type);
            if (live != null) {
                return live;
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // no registry in this build
        }
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }

    /** Forgets every channel (between tests). */
    public static void reset() {
        CHANNELS.clear();
        mainHandler = null;
    }
}
