package com.pribetra.sunview.Listener;

/**
 * 监听器基类，用于代码结构
 */

public interface BaseListener {
}
