/*
 * Loads the native library "jnismartconfig" when the class is first initialized and declares three
 * static native calls implemented in it. Each operating-system branch loads the same library name.
 */
package com.company.SmartConfig;

public class ISmartConfig {
    static {
        LoadLibrarys();
    }

    public static void LoadLibrarys() {
        try {
            if (System.getProperty("os.name").contains("Window")) {
                System.loadLibrary("jnismartconfig");
            } else if (System.getProperty("java.vm.specification.vendor").contains("Android")) {
                System.loadLibrary("jnismartconfig");
            } else {
                System.loadLibrary("jnismartconfig");
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            // The error is printed and then rethrown, so a failed load aborts class initialization
            // and the native methods are never left unbound.
            throw e;
        }
    }

    public native static int ConfigIPCWifi(String ssid, String password, String signalLevel, int GWandMASK);

    public native static int StartSearchIPCWifi(String signalLevel, String bZxing, String bBroadcast);

    public native static int StopSearchIPCWifi();

}
