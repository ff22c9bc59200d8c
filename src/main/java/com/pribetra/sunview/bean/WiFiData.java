/*
 * Holds per-channel WiFi signal entries, each pairing a channel number with a level; the outer
 * object stores and returns the list it is given, which is null until set.
 */
package com.pribetra.sunview.bean;

import java.util.List;

public class WiFiData {
    private List<WifiSign> wifi_sign;

    public void setWifi_sign(List<WifiSign> wifi_sign) {
        this.wifi_sign = wifi_sign;
    }

    public List<WifiSign> getWifi_sign() {
        return wifi_sign;
    }

    /**
     * Non-static inner class, so creating an entry with new needs an enclosing WiFiData instance.
     */
    public class WifiSign {
        private int chn;
        private int level;

        public void setChn(int chn) {
            this.chn = chn;
        }

        public int getChn() {
            return chn;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }
}
