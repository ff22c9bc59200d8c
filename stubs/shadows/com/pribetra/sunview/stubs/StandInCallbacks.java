// Stands in for the native library AndroidSDK's calls back into Java (it finds the live activity and calls its method by name).
package com.pribetra.sunview.stubs;

import android.app.Activity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls a method of the app's live activities by name, as the library does through JNI: the
 * activities are the ones the app's own AppActivityManager holds. Calls are made on a thread of
 * the stand-in (the library calls back from its own threads), in the order they were posted.
 */
public final class StandInCallbacks {

    private static ExecutorService thread;

    private StandInCallbacks() {
    }

    /** Posts a call of method(args) on every live activity of the class named activityClass. */
    public static synchronized void post(final String activityClass, final String method, final Object... args) {
        if (thread == null) {
            thread = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "AndroidSDK-callback");
                t.setDaemon(true);
                return t;
            });
        }
        thread.execute(() -> call(activityClass, method, args));
    }

    /** Calls method(args) now on every live activity of that class; false if there was none. */
    public static boolean call(String activityClass, String method, Object... args) {
        boolean called = false;
        for (Activity activity : liveActivities()) {
            if (!activity.getClass().getName().equals(activityClass) || activity.isFinishing()) {
                continue;
            }
            for (Method m : activity.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    try {
                        m.invoke(activity, args);
                        called = true;
                    } catch (Exception e) {
                        android.util.Log.w("AndroidSDK", activityClass + "." + method + " failed", e);
                    }
                    break;
                }
            }
        }
        return called;
    }

    /** The activities the app's AppActivityManager holds, oldest first. */
    public static List<Activity> liveActivities() {
        List<Activity> activities = new ArrayList<>();
        try {
            Class<?> manager = Class.forName("com.pribetra.sunview.manager.AppActivityManager");
            Object instance = manager.getMethod("getInstance").invoke(null);
            java.util.Collection<?> list = (java.util.Collection<?>) manager.getMethod("getActivityLinkedList").invoke(instance);
            for (int attempt = 0; list != null && attempt < 3; attempt++) {
                try {
                    for (Object o : list.toArray()) {
                        activities.add((Activity) o);
                    }
                    break;
                } catch (java.util.ConcurrentModificationException changedMeanwhile) {
                    activities.clear();
                }
            }
        } catch (Exception ignored) {
            // the app's activity manager is not there: no activity to call
        }
        return activities;
    }

    /** Waits until every call posted so far has been made. */
    public static void drain() {
        ExecutorService current;
        synchronized (StandInCallbacks.class) {
            current = thread;
        }
        if (current != null) {
            try {
                current.submit(() -> { }).get();
            } catch (Exception ignored) {
            }
        }
    }

    /** Drops the callback thread (between tests). */
    public static synchronized void reset() {
        if (thread != null) {
            thread.shutdownNow();
            thread = null;
        }
    }
}
