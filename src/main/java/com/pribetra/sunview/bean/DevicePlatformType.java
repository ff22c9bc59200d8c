/*
 * Plain int constants, with UNKNOWN as -1 so it sits outside the 0 and 1 codes.
 */
package com.pribetra.sunview.bean;

// 设备平台分类 0-sunell自研平台，1-第三方平台
public class DevicePlatformType {
    public static final int UNKNOWN = -1;
    public static final int PRIBETRA = 0;
    public static final int DAHUA = 1;
}
