/*
 * Tracks at most one Flutter host activity in a static list. Adding a different activity clears
 * whatever was held, getFlutterActivity returns the held one or null, and removeFlutterActivity
 * empties the list. Adding and removal are synchronized; the getter is not.
 */
package com.pribetra.sunview.manager;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/*
    parentName       com.pribetra.sunview.manager

    des:Flutter Activity 管理类
*/

public class FlutterActivityManager {
	private final String TAG = "FlutterActivityManager";
	private static FlutterActivityManager instance;
	/**
	 * Created lazily on the first add, so it is null until then; the getter and remover check for
	 * that.
	 */
	private static List<Activity> activityList;

    private FlutterActivityManager() { }

	public static FlutterActivityManager getInstance() {
		if (instance == null) {
			instance = new FlutterActivityManager();
		}
		return instance;
	}

	public synchronized void addFlutterActivity(Activity activity) {
		if (activityList == null) {
			activityList = new ArrayList<>();
		}

		// Re-adding the held instance changes nothing, and a different one replaces it, so the
		// size never exceeds one.
		if (activityList.indexOf(activity) == -1){
			activityList.clear();
			activityList.add(activity);
		}
	}

	//Flutter活动只有一个，获取第一个
	public Activity getFlutterActivity() {
		Log.e(TAG, "devlog_getTopActivity: size = "+(activityList == null ? 0 : activityList.size()));
		if (activityList != null && activityList.size() > 0) {
			return activityList.get(0);
		}

		return null;
	}

	//移除Flutter活动
	public synchronized void removeFlutterActivity() {
		if (activityList != null) {
			activityList.clear();
		}
	}
}
