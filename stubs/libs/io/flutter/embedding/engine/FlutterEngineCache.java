// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngineCache (the Flutter
// engine is not served by any registry): the process-wide map of engines by id.
package io.flutter.embedding.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

public class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();
    private final Map<String, FlutterEngine> engines = new HashMap<>();

    @NonNull
    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    @Nullable
    public FlutterEngine get(@NonNull String engineId) {
        return engines.get(engineId);
    }

    public void put(@NonNull String engineId, @NonNull FlutterEngine engine) {
        engines.put(engineId, engine);
    }

    public void remove(@NonNull String engineId) {
        engines.remove(engineId);
    }
}
