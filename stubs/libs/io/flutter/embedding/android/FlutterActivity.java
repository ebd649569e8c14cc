// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivity (the Flutter
// engine is not served by any registry). It takes its engine the way the real one does (the cached
// engine named by getCachedEngineId(), else a new one), hands it to configureFlutterEngine(), and
// shows a plain text naming the route where the Dart UI would be.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity {
    public static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";
    public static final String EXTRA_INITIAL_ROUTE = "route";

    @Nullable private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = setUpFlutterEngine();
        configureFlutterEngine(flutterEngine);
        TextView placeholder = new TextView(this);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText("Flutter " + getInitialRoute());
        setContentView(placeholder);
    }

    private FlutterEngine setUpFlutterEngine() {
        String cachedEngineId = getCachedEngineId();
        if (cachedEngineId != null) {
            FlutterEngine cached = FlutterEngineCache.getInstance().get(cachedEngineId);
            if (cached == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + cachedEngineId + "'");
            }
            return cached;
        }
        return new FlutterEngine(this);
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            if (shouldDestroyEngineWithHost()) {
                flutterEngine.destroy();
                String cachedEngineId = getCachedEngineId();
                if (cachedEngineId != null) {
                    FlutterEngineCache.getInstance().remove(cachedEngineId);
                }
            }
            flutterEngine = null;
        }
        super.onDestroy();
    }

    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    @Nullable
    public String getCachedEngineId() {
        return getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
    }

    public String getInitialRoute() {
        String route = getIntent().getStringExtra(EXTRA_INITIAL_ROUTE);
        return route != null ? route : "/";
    }

    /** A cached engine outlives its activity unless the intent says otherwise; a new one does not. */
    public boolean shouldDestroyEngineWithHost() {
        if (getCachedEngineId() != null) {
            return getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false);
        }
        return true;
    }

    @NonNull
    public Context getContext() {
        return this;
    }

    @NonNull
    public Activity getActivity() {
        return this;
    }
}
