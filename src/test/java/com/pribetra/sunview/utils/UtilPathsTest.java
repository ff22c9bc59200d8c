package com.pribetra.sunview.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The launcher screen reads and writes the app info file, and a notification tap starts work on the
 * device and alarm files, before the splash screen's initStorage runs: every path must already
 * point into the app's storage and be writable there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilPathsTest {

    @Test
    public void everyPathIsInTheAppStorageBeforeInitStorage() throws Exception {
        // the app's files directory as the process first saw it (a test sandbox keeps the first one)
        File root = new File(Util.rootPath);
        assertTrue(Util.rootPath, root.isDirectory() && root.canWrite());
        assertTrue(Util.rootPath, Util.rootPath.contains(RuntimeEnvironment.getApplication().getPackageName()));
        for (Field field : Util.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                String path = (String) field.get(null);
                assertNotNull(field.getName(), path);
                assertTrue(field.getName() + " = " + path, path.startsWith(Util.rootPath));
            }
        }
    }

    @Test
    public void appInfoAndPlatformFilesCanBeWrittenWithoutMakingDirectories() {
        // the app info file as AppInfoManager.APP_CONFIG_PATH names it
        String appInfoFile = Util.appInfoFilePath + "/appInfoFile.json";
        String[] files = {appInfoFile, Util.devicePath + "/DeviceList.json", Util.groupPath + "/GroupJson.json",
                Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath, Util.liveBaseBottomLise};
        for (String file : files) {
            assertTrue(file, new File(file).getParentFile().isDirectory());
        }
        FileUtils.writeFile("[1,2]", Util.liveBaseBottomLise, false);
        assertEquals("[1,2]", FileUtils.readFile(Util.liveBaseBottomLise));
        FileUtils.deleteFile(Util.liveBaseBottomLise);
        assertEquals(null, FileUtils.readFile(Util.liveBaseBottomLise));
    }
}
