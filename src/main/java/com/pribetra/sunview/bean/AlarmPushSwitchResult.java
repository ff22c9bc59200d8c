/*
 * Public fields hold a code and a map from String keys to Integer values, and toString prints
 * both.
 */
package com.pribetra.sunview.bean;

import java.util.HashMap;

public class AlarmPushSwitchResult {

    public HashMap<String, Integer> result;
    public int code;

    @Override
    public String toString() {
        return "AlarmPushSwitchResult{" +
                "result=" + result +
                ", code=" + code +
                '}';
    }
}
