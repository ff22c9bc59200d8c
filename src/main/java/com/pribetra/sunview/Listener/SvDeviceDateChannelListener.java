package com.pribetra.sunview.Listener;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/*
 *@focus 原生和flutter之间sv设备相关数据的通道监听
 */
public interface SvDeviceDateChannelListener {

    /**
     * 设备模块的方法调用
     * @param call
     * @param result
     */
    void onMethodCall(MethodCall call, MethodChannel.Result result);
}
