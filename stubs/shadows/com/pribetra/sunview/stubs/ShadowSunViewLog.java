// Stands in for the file logger natives of logger.SunViewLog in the native library AndroidSDK.
package com.pribetra.sunview.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends each message at or above the app log level (0 info, 1 warning, 2 error) as a dated line
 * to directory/fileName. When the file would pass maxFileSize (in KB) it is rolled over to
 * fileName.1 .. fileName.N, keeping maxBackupFiles. Nothing is written before setLogFile.
 */
@Implements(className = "com.pribetra.sunview.logger.SunViewLog", isInAndroidSdk = false)
public class ShadowSunViewLog {

    private static File file;
    private static long maxBytes;
    private static int backups;
    private static int level;

    @Implementation
    protected void setLogFile(String directoryPath, String fileName, long maxFileSize, int maxBackupFiles) {
        synchronized (ShadowSunViewLog.class) {
            file = new File(directoryPath, fileName);
            maxBytes = maxFileSize * 1024;
            backups = Math.max(maxBackupFiles, 0);
        }
    }

    @Implementation
    protected void setAppLogLevel(int level) {
        synchronized (ShadowSunViewLog.class) {
            ShadowSunViewLog.level = level;
        }
    }

    @Implementation
    protected void logInfo(String message) {
        write(0, "I", message);
    }

    @Implementation
    protected void logWarning(String message) {
        write(1, "W", message);
    }

    @Implementation
    protected void logError(String message) {
        write(2, "E", message);
    }

    private static synchronized void write(int messageLevel, String tag, String message) {
        if (file == null || messageLevel < level) {
            return;
        }
        byte[] line = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + tag + " " + message + "\n").getBytes(StandardCharsets.UTF_8);
        if (file.length() > 0 && file.length() + line.length > maxBytes) {
            roll();
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(line);
        } catch (IOException e) {
            // a line that cannot be written is lost, as with a full disk
        }
    }

    private static void roll() {
        String path = file.getPath();
        new File(path + "." + backups).delete();
        for (int i = backups - 1; i >= 1; i--) {
            new File(path + "." + i).renameTo(new File(path + "." + (i + 1)));
        }
        if (backups > 0) {
            file.renameTo(new File(path + ".1"));
        } else {
            file.delete();
        }
    }

    @Resetter
    public static synchronized void reset() {
        file = null;
        maxBytes = 0;
        backups = 0;
        level = 0;
    }
}
