/*
 * Keeps a static map from name to Flutter MethodChannel, so a channel stored in one place can be
 * looked up elsewhere by its string key. Either synchronized method creates the map if needed.
 * Putting a name again replaces the stored channel, and getting an unknown name returns null.
 */
package com.pribetra.sunview.manager;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/*
    parentName       com.pribetra.sunview.manager

    des:所有Flutter通道管理类
*/

public class FlutterChannelManager {
	private final String TAG = "AppActivityManager";
	private static FlutterChannelManager instance;
	private static HashMap<String, MethodChannel> methodChannelHashMap;

    private FlutterChannelManager() { }

	public static FlutterChannelManager getInstance() {
		if (instance == null) {
			instance = new FlutterChannelManager();
		}
		return instance;
	}

	public synchronized void putFlutterMethodChannel(String method, MethodChannel methodChannel) {
		if (methodChannelHashMap == null) {
			methodChannelHashMap = new HashMap<>();
		}

		// A second put under the same name replaces the earlier channel without notice.
		methodChannelHashMap.put(method, methodChannel);
	}

	public synchronized MethodChannel getFlutterMethodChannel(String method) {
		if (methodChannelHashMap == null) {
			methodChannelHashMap = new HashMap<>();
		}

		return methodChannelHashMap.get(method);
	}

}
