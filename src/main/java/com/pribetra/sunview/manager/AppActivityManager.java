/*
 * Keeps a process-wide stack of live activities in a static LinkedList, newest at the head.
 * addActivity pushes to the front, and getTopActivity and removeTopActivity read and drop the
 * head. The other methods find entries by exact runtime class or by instance, remove them, and
 * optionally call finish(). finishAllActivity finishes every entry and then empties the list;
 * exiting and relaunching both go through it. None of the methods is synchronized.
 */
package com.pribetra.sunview.manager;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.pribetra.sunview.activity.HomeActivity;
import com.pribetra.sunview.utils.LogUtils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 堆栈Activity 管理类
 */
public class AppActivityManager {
	private final String TAG = "AppActivityManager";
	private static AppActivityManager instance;
	/**
	 * Static, but created by the private constructor, so it exists once getInstance has run; index
	 * 0 is the most recently added activity.
	 */
	private static LinkedList<Activity> activityLinkedList;
	private AppActivityManager (){
		activityLinkedList = new LinkedList<Activity>();
	}
	public static AppActivityManager getInstance() {
		if (instance == null) {
			instance = new AppActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Adding the same activity twice leaves two entries, and a later removal by instance drops
		// only one of them.
		activityLinkedList.addFirst(activity);
		LogUtils.i(TAG, "addActivity size: " + activityLinkedList.size());
	}

	public Activity getTopActivity() {
		LogUtils.i(TAG, "getTopActivity: size = "+activityLinkedList.size());
		if (activityLinkedList.isEmpty()) {
			return null;
		}
		return activityLinkedList.getFirst();
	}

	public void removeTopActivity() {
		if (activityLinkedList.isEmpty()) {
			return;
		}
		activityLinkedList.removeFirst();
	}


	public void finishActivity(Class<?> cls, boolean flag) {
		forceFinishActivity(cls, flag);
	}

	/**
	 * Walks from the top down and removes only the first entry whose runtime class equals cls
	 * exactly, so subclasses do not match; finish() is called only when finish is true.
	 */
	public void forceFinishActivity(Class<?> cls, boolean finish) {
		for (Iterator<Activity> ite = activityLinkedList.iterator(); ite
				.hasNext();) {
			Activity activity = ite.next();
			if (activity.getClass().equals(cls)) {
				ite.remove();
				if (finish) {
					activity.finish();
				}
				break;
			}
		}

	}
	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		if (activityLinkedList.isEmpty()) {
			return;
		}
		// Calls finish() on every non-null entry from top to bottom, and only then clears the
		// list, so the loop's indices stay valid.
		for (int i = 0; i < activityLinkedList.size(); i++) {
			if (null != activityLinkedList.get(i)) {
				activityLinkedList.get(i).finish();
			}
		}

		activityLinkedList.clear();
	}

	public void appExit() {
		try {
			finishAllActivity();
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			LogUtils.i(TAG, "退出App异常: " + e.getMessage());
		}
	}

	public void finishActivity(Activity activity) {
		forceFinishActivity(activity, false);
	}

	/**
	 * LinkedList.remove drops the first equal element; nothing happens when the list is empty or
	 * activity is null.
	 */
	public void forceFinishActivity(Activity activity, boolean finish) {
		if (activityLinkedList.isEmpty() || activity == null) {
			return;
		}
		activityLinkedList.remove(activity);
		if (finish) {
			activity.finish();
		}

	}
	
	/**
	 * Returns the most recently added activity of exactly this class, or null.
	 */
	public Activity getActivity(Class<?> cls) {
		if (activityLinkedList.isEmpty()) {
			return null;
		}
		for (Activity activity : activityLinkedList) {
			if (activity.getClass().equals(cls)) {
				return activity;// 找到就结束遍历，返回当前的activity
			}
		}

		return null;
	}

	/**
	 * Acts only when a HomeActivity is present; instanceof also keeps subclasses of HomeActivity,
	 * and the others get finish() without being removed from the list.
	 */
	public void finishAllExceptHomeActivity() {
        if (AppActivityManager.getInstance().getActivity(HomeActivity.class) != null) {
            LinkedList<Activity> activityLinkedList = AppActivityManager.getInstance().getActivityLinkedList();
            if (activityLinkedList != null){
                for (int i=0; i<activityLinkedList.size(); i++){
                    Activity activity = activityLinkedList.get(i);
                    if (!(activity instanceof HomeActivity)){
                        activity.finish();
                    }
                }
            }
        }
	}


	/**
	 * Hands out the live list itself, so changes made through it change the manager's stack.
	 */
	public LinkedList<Activity> getActivityLinkedList() {
		return activityLinkedList;
	}
	
	/** 重启应用 */
	public void relaunchApp(){
		// Every tracked activity is finished and the list emptied before AppUtils is asked to
		// relaunch.
		getInstance().finishAllActivity();
		AppUtils.relaunchApp(true);
	}
}
