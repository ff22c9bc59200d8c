// Stand-in for FlutterBoost (not served): one shared engine, set up once, pages opened through the app's delegate.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterBoost {
    public static final String ENGINE_ID = "flutter_boost_default_engine";

    /** Told the engine once it runs; the app registers its channels here. */
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    // Activities not yet destroyed, the one most recently started or resumed last.
    private final List<Activity> activities = new ArrayList<>();
    // The application whose activities are tracked (a new one, e.g. the next test's, is tracked anew).
    private Application tracking;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /**
     * Creates and runs the shared engine on the first call and caches it under ENGINE_ID; every
     * call takes the delegate and hands the engine to the callback before it returns.
     */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        FlutterEngine engine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        if (engine == null) {
            engine = new FlutterEngine(application);
            engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        }
        if (tracking != application) {
            tracking = application;
            synchronized (this) {
                activities.clear();
            }
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }

    /** The delegate the app gave to setup; Dart's requests for native pages go to it. */
    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    /** The activity started or resumed last that is not destroyed, or null. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Opens a Flutter page through the app's delegate. */
    public void open(FlutterBoostRouteOptions options) {
        if (delegate == null) {
            throw new IllegalStateException("FlutterBoost.setup has not run");
        }
        delegate.pushFlutterRoute(options);
    }

    private synchronized void toTop(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    private synchronized void drop(Activity activity) {
        activities.remove(activity);
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            toTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            toTop(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            toTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            drop(activity);
        }
    }
}
