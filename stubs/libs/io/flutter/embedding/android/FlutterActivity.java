// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivity (the Flutter
// engine is not served by any registry). It takes the cached engine named by getCachedEngineId()
// (the app's screens name one and cache it first), hands it to configureFlutterEngine(), and shows
// a plain text naming the route where the Dart UI would be.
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
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    @Nullable private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = FlutterEngineCache.getInstance().get(getCachedEngineId());
        configureFlutterEngine(flutterEngine);
        TextView placeholder = new TextView(this);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText("Flutter " + getInitialRoute());
        setContentView(placeholder);
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            if (shouldDestroyEngineWithHost()) {
                flutterEngine.destroy();
                FlutterEngineCache.getInstance().remove(getCachedEngineId());
            }
            flutterEngine = null;
        }
        super.onDestroy();
    }

    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    /** Overridden by every screen of the app, which caches the engine it names before onCreate. */
    @Nullable
    public String getCachedEngineId() {
        return null;
    }

    /** Overridden by every screen of the app. */
    public String getInitialRoute() {
        return "/";
    }

    /** The cached engine outlives its activity unless the intent says otherwise. */
    public boolean shouldDestroyEngineWithHost() {
        return getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false);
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
