package com.pribetra.sunview.bean;

/**
 * What a MessageEvent reports.
 */
public class FLAG {
    public static final int OPEN_VIDEO = 0;//打开视频
    public static final int REMOVE_CHANNEL = 1;//移除通道
}
