// Stand-in for the Dahua PlaySDK (player library, not to be had): player ports that take stream data, keep their state and record the raw stream to a file; the frames of the NetSDK stand-in's streams are taken apart (their time and picture bytes), nothing is drawn.
package com.company.PlaySDK;

import android.util.Log;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps up to 64 ports in one static map, with every public method synchronized on the class. A
 * port from PLAYGetFreePort must be opened with PLAYOpenStream before PLAYPlay, PLAYInputData,
 * sound or recording calls succeed. While the port plays unpaused, input is cut into frames by
 * show, which PLAYQueryInfo and PLAYCatchPicEx then read; otherwise only the input's length is
 * counted against bufferSize and the bytes are not kept. An open record file gets every accepted
 * input either way. Failures return 0 through fail, which logs only after PLAYSetPrintLogSwitch
 * turns logging on; most successful calls return 1.
 */
public class IPlaySDK {
    private static final String TAG = "IPlaySDK";
    private static final int MAX_PORTS = 64;

    private static final class Port {
        boolean open;
        int bufferSize;
        int buffered;
        boolean playing;
        boolean paused;
        int speed;
        boolean sound;
        int volume = 100;
        SurfaceView surface;
        FileOutputStream record;
        long playedMillis;
        long playingSince;
        final Map<String, Integer> settings = new HashMap<>();
        /** Stream bytes not yet making a whole frame. */
        final java.io.ByteArrayOutputStream pending = new java.io.ByteArrayOutputStream();
        /** The frame shown last: its time (epoch ms, 0 before the first) and picture bytes; the number shown. */
        long frameTime;
        byte[] frameData;
        int frames;

        /** Shows the whole frames of the stream data: "DHF1", time (8 bytes), length (4 bytes), picture. */
        void show(byte[] buffer, int length) {
            pending.write(buffer, 0, length);
            byte[] data = pending.toByteArray();
            int at = 0;
            while (data.length - at >= 16) {
                java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(data, at, 16);
                if (header.get() != 'D' || header.get() != 'H' || header.get() != 'F' || header.get() != '1') {
                    at++;
                    continue;
                }
                long time = header.getLong();
                int size = header.getInt();
                if (data.length - at - 16 < size) {
                    break;
                }
                frameTime = time;
                frameData = java.util.Arrays.copyOfRange(data, at + 16, at + 16 + size);
                frames++;
                at += 16 + size;
            }
            pending.reset();
            pending.write(data, at, data.length - at);
        }

        /** Played time counts while playing and not paused. */
        long played() {
            return playedMillis + (playingSince > 0 ? System.currentTimeMillis() - playingSince : 0);
        }

        void hold() {
            playedMillis = played();
            playingSince = 0;
        }

        void run() {
            if (playing && !paused && playingSince == 0) {
                playingSince = System.currentTimeMillis();
            }
        }
    }

    private static final Map<Integer, Port> ports = new HashMap<>();
    private static boolean printLog;

    public static synchronized int PLAYGetFreePort() {
        for (int i = 1; i <= MAX_PORTS; i++) {
            if (!ports.containsKey(i)) {
                ports.put(i, new Port());
                return i;
            }
        }
        return fail("no free port");
    }

    public static synchronized int PLAYReleasePort(int port) {
        Port p = ports.remove(port);
        if (p == null) {
            return fail("release: no port " + port);
        }
        closeRecord(p);
        return 1;
    }

    public static synchronized int InitSurface(int port, SurfaceView surface) {
        Port p = ports.get(port);
        if (p == null) {
            return fail("InitSurface: no port " + port);
        }
        p.surface = surface;
        return 1;
    }

    public static synchronized int PLAYOpenStream(int port, byte[] header, int headerLength, int bufferSize) {
        Port p = ports.get(port);
        if (p == null || p.open) {
            return fail("OpenStream: port " + port + " missing or open");
        }
        p.open = true;
        p.bufferSize = bufferSize;
        p.buffered = 0;
        return 1;
    }

    public static synchronized int PLAYCloseStream(int port) {
        Port p = ports.get(port);
        if (p == null || !p.open) {
            return fail("CloseStream: port " + port + " not open");
        }
        p.open = false;
        p.buffered = 0;
        return 1;
    }

    /** Plays into the surface; a null surface decodes without showing (as for recording). */
    public static synchronized int PLAYPlay(int port, SurfaceView surface) {
        Port p = ports.get(port);
        if (p == null || !p.open) {
            return fail("Play: port " + port + " not open");
        }
        if (surface != null) {
            p.surface = surface;
        }
        p.playing = true;
        p.paused = false;
        p.run();
        return 1;
    }

    public static synchronized int PLAYStop(int port) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return fail("Stop: port " + port + " not playing");
        }
        p.hold();
        p.playing = false;
        return 1;
    }

    public static synchronized int PLAYPause(int port, short pause) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return fail("Pause: port " + port + " not playing");
        }
        p.paused = pause != 0;
        if (p.paused) {
            p.hold();
        } else {
            p.run();
        }
        return 1;
    }

    /** Takes stream data while the stream is open; what is not played yet stays in the buffer until it is full. */
    public static synchronized int PLAYInputData(int port, byte[] buffer, int length) {
        Port p = ports.get(port);
        if (p == null || !p.open) {
            return fail("InputData: port " + port + " not open");
        }
        if (!p.playing || p.paused) {
            if (p.buffered + length > p.bufferSize) {
                return fail("InputData: buffer of port " + port + " full");
            }
            p.buffered += length;
        } else {
            p.show(buffer, length);
        }
        if (p.record != null) {
            try {
                p.record.write(buffer, 0, length);
            } catch (IOException e) {
                closeRecord(p);
                return fail("InputData: record write failed: " + e);
            }
        }
        return 1;
    }

    public static synchronized int PLAYResetBuffer(int port, int bufferType) {
        Port p = ports.get(port);
        if (p == null) {
            return fail("ResetBuffer: no port " + port);
        }
        p.buffered = 0;
        p.pending.reset();
        return 1;
    }

    public static synchronized int PLAYSetDelayTime(int port, int delayMillis, int thresholdMillis) {
        return setting(port, "delay", delayMillis) & setting(port, "delayThreshold", thresholdMillis);
    }

    public static synchronized int PLAYSetStreamOpenMode(int port, int mode) {
        return setting(port, "streamOpenMode", mode);
    }

    public static synchronized int PLAYSetCacheMode(int port, int mode) {
        return setting(port, "cacheMode", mode);
    }

    public static synchronized int PLAYEnableLargePicAdjustment(int port, int enable) {
        return setting(port, "largePicAdjustment", enable);
    }

    public static synchronized void PLAYSetPrintLogSwitch(int on) {
        printLog = on != 0;
    }

    public static synchronized int PLAYPlaySoundShare(int port) {
        Port p = ports.get(port);
        if (p == null || !p.open) {
            return fail("PlaySoundShare: port " + port + " not open");
        }
        p.sound = true;
        return 1;
    }

    public static synchronized int PLAYStopSoundShare(int port) {
        Port p = ports.get(port);
        if (p == null || !p.sound) {
            return fail("StopSoundShare: port " + port + " has no sound");
        }
        p.sound = false;
        return 1;
    }

    public static synchronized int PLAYGetVolume(int port) {
        Port p = ports.get(port);
        return p == null ? fail("GetVolume: no port " + port) : p.volume;
    }

    public static synchronized int PLAYSetVolume(int port, int volume) {
        Port p = ports.get(port);
        if (p == null) {
            return fail("SetVolume: no port " + port);
        }
        p.volume = volume;
        return 1;
    }

    public static synchronized int PLAYFast(int port) {
        return changeSpeed(port, 1);
    }

    public static synchronized int PLAYSlow(int port) {
        return changeSpeed(port, -1);
    }

    /** Steps one frame: the port stays paused afterwards. */
    public static synchronized int PLAYOneByOne(int port) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return fail("OneByOne: port " + port + " not playing");
        }
        p.hold();
        p.paused = true;
        return 1;
    }

    public static synchronized int PLAYSetPlayedTimeEx(int port, int millis) {
        Port p = ports.get(port);
        if (p == null) {
            return fail("SetPlayedTimeEx: no port " + port);
        }
        p.playedMillis = millis;
        p.playingSince = 0;
        p.run();
        return 1;
    }

    /** Seconds played on the port. */
    public static synchronized int PLAYGetPlayedTime(int port) {
        Port p = ports.get(port);
        return p == null ? 0 : (int) (p.played() / 1000);
    }

    /** Command 1: the OSD time of the frame shown last, as six little-endian ints (year, month, day, hour, minute, second). */
    public static synchronized int PLAYQueryInfo(int port, int command, byte[] buffer, int length, Integer returned) {
        Port p = ports.get(port);
        if (p == null || p.frames == 0) {
            return fail("QueryInfo: no frame shown on port " + port);
        }
        if (command != 1 || length < 24) {
            return fail("QueryInfo: command " + command + " or length " + length);
        }
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.setTimeInMillis(p.frameTime);
        java.nio.ByteBuffer.wrap(buffer).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .putInt(time.get(java.util.Calendar.YEAR)).putInt(time.get(java.util.Calendar.MONTH) + 1)
                .putInt(time.get(java.util.Calendar.DAY_OF_MONTH)).putInt(time.get(java.util.Calendar.HOUR_OF_DAY))
                .putInt(time.get(java.util.Calendar.MINUTE)).putInt(time.get(java.util.Calendar.SECOND));
        return 1;
    }

    /** Writes a picture of the frame shown last (type 1 JPEG, else PNG): its picture bytes as grey pixels. */
    public static synchronized int PLAYCatchPicEx(int port, String path, int type) {
        Port p = ports.get(port);
        if (p == null || p.frames == 0) {
            return fail("CatchPicEx: no frame shown on port " + port);
        }
        int width = 64;
        int height = 48;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int grey = p.frameData.length == 0 ? 0 : p.frameData[i % p.frameData.length] & 0xff;
            pixels[i] = 0xff000000 | grey << 16 | grey << 8 | grey;
        }
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(pixels, width, height,
                android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(type == 1 ? android.graphics.Bitmap.CompressFormat.JPEG
                    : android.graphics.Bitmap.CompressFormat.PNG, 90, out);
        } catch (IOException e) {
            return fail("CatchPicEx: " + e);
        }
        return 1;
    }

    /** Writes the raw stream the port receives from now on into path. */
    public static synchronized int PLAYStartDataRecord(int port, String path, int type, Object callBack, long user) {
        Port p = ports.get(port);
        if (p == null || !p.open) {
            return fail("StartDataRecord: port " + port + " not open");
        }
        closeRecord(p);
        try {
            p.record = new FileOutputStream(path);
        } catch (IOException e) {
            return fail("StartDataRecord: " + e);
        }
        return 1;
    }

    public static synchronized int PLAYStopDataRecord(int port) {
        Port p = ports.get(port);
        if (p == null || p.record == null) {
            return fail("StopDataRecord: port " + port + " not recording");
        }
        closeRecord(p);
        return 1;
    }

    private static int setting(int port, String name, int value) {
        Port p = ports.get(port);
        if (p == null) {
            return fail(name + ": no port " + port);
        }
        p.settings.put(name, value);
        return 1;
    }

    private static int changeSpeed(int port, int step) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return fail("speed: port " + port + " not playing");
        }
        p.speed = Math.max(-4, Math.min(4, p.speed + step));
        return 1;
    }

    private static void closeRecord(Port p) {
        if (p.record != null) {
            try {
                p.record.close();
            } catch (IOException e) {
                fail("record close failed: " + e);
            }
            p.record = null;
        }
    }

    private static int fail(String why) {
        if (printLog) {
            Log.w(TAG, why);
        }
        return 0;
    }
}
