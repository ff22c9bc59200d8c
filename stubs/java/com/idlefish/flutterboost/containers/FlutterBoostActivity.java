// Stand-in for FlutterBoost (not served): a Flutter page container; without a Dart VM it is a plain Activity showing the page name in a FlutterView.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.idlefish.flutterboost.FlutterBoost;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoostActivity extends Activity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_URL_PARAM = "url_param";
    static final String EXTRA_UNIQUE_ID = "unique_id";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";
    static final String EXTRA_DESTROY_ENGINE = "destroy_engine_with_activity";
    static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";

    private FlutterView flutterView;
    private String uniqueId;
    private boolean flutterUiDisplayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BackgroundMode.transparent.name().equals(getIntent().getStringExtra(EXTRA_BACKGROUND_MODE))) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        flutterView = new FlutterView(this);
        TextView pageName = new TextView(this);
        pageName.setGravity(Gravity.CENTER);
        pageName.setText(getUrl());
        flutterView.addView(pageName, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(flutterView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!flutterView.isAttachedToFlutterEngine()) {
            flutterView.attachToFlutterEngine(getFlutterEngine());
        }
        onUpdateSystemUiOverlays();
        // The page counts as displayed once its first frame is drawn.
        flutterView.post(() -> {
            // In Flutter, onFlutterUiDisplayed is called when the engine's renderer reports its
            // first rendered frame. This stub calls it from a runnable posted on the view after
            // onResume instead, so no Flutter frame has been rendered when it runs.
            if (!isFinishing() && flutterView.isAttachedToFlutterEngine() && !flutterUiDisplayed) {
                onFlutterUiDisplayed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        flutterView.detachFromFlutterEngine();
        if (flutterUiDisplayed) {
            onFlutterUiNoLongerDisplayed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE, false)) {
            // Flutter, when the engine is to be destroyed with its host, both destroys the engine
            // and removes its cache entry. This stub only removes the cache entry and never calls
            // destroy on the engine.
            FlutterEngineCache.getInstance().remove(getCachedEngineId());
        }
    }

    public void onFlutterUiDisplayed() {
        flutterUiDisplayed = true;
    }

    public void onFlutterUiNoLongerDisplayed() {
        flutterUiDisplayed = false;
    }

    /** Flutter pages draw edge to edge, under a transparent status bar. */
    protected void onUpdateSystemUiOverlays() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public FlutterEngine getFlutterEngine() {
        return FlutterEngineCache.getInstance().get(getCachedEngineId());
    }

    /** The id the intent carries, else one made for this page on first use. */
    public String getUniqueId() {
        if (uniqueId == null) {
            uniqueId = getIntent().getStringExtra(EXTRA_UNIQUE_ID);
            if (uniqueId == null) {
                uniqueId = UUID.randomUUID().toString();
            }
        }
        return uniqueId;
    }

    /** The Flutter page name (route) this container shows. */
    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    private String getCachedEngineId() {
        String id = getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
        return id != null ? id : FlutterBoost.ENGINE_ID;
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private BackgroundMode backgroundMode = BackgroundMode.opaque;
        private boolean destroyEngineWithActivity;
        private String uniqueId;
        private Map<String, Object> urlParams;
        private String url;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder backgroundMode(BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> urlParams) {
            this.urlParams = urlParams;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra(EXTRA_CACHED_ENGINE_ID, FlutterBoost.ENGINE_ID);
            intent.putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
            intent.putExtra(EXTRA_DESTROY_ENGINE, destroyEngineWithActivity);
            intent.putExtra(EXTRA_URL, url);
            if (uniqueId != null) {
                intent.putExtra(EXTRA_UNIQUE_ID, uniqueId);
            }
            if (urlParams != null) {
                intent.putExtra(EXTRA_URL_PARAM, (Serializable) new HashMap<>(urlParams));
            }
            return intent;
        }
    }
}
