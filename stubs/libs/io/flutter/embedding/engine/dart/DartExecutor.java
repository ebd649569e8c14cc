// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor (the Flutter
// engine is not served by any registry). No Dart runs: this is the engine's messenger, a registry of
// the app's channel handlers, and the seat of the Dart side, which a test or the start command takes
// through invokeFromDart and getCallsToDart.
package io.flutter.embedding.engine.dart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<DartCall> callsToDart = new ArrayList<>();
    private boolean detached;

    @NonNull
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler) {
        if (handler == null || detached) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Records the call for the Dart side; a detached engine drops it, as the real one does. */
    @Override
    public void send(@NonNull String channel, @NonNull MethodCall call, @Nullable MethodChannel.Result callback) {
        if (!detached) {
            callsToDart.add(new DartCall(channel, call, callback));
        }
    }

    /**
     * Acts as the Dart side: delivers {@code method} on {@code channel} to the handler the app set
     * there, whose answer comes to {@code result}. With no handler on the channel the answer is
     * notImplemented (Dart's MissingPluginException).
     */
    public void invokeFromDart(@NonNull String channel, @NonNull String method, @Nullable Object arguments,
                               @NonNull MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }

    /** The calls the app sent toward Dart on this engine, oldest first. */
    @NonNull
    public List<DartCall> getCallsToDart() {
        return Collections.unmodifiableList(callsToDart);
    }

    /** Called by FlutterEngine.destroy(): the handlers go, and later sends are dropped. */
    public void onDetachedFromJNI() {
        detached = true;
        handlers.clear();
    }

    /** One call from the app toward Dart; {@code reply} (may be null) takes Dart's answer. */
    public static final class DartCall {
        @NonNull public final String channel;
        @NonNull public final MethodCall call;
        @Nullable public final MethodChannel.Result reply;

        DartCall(@NonNull String channel, @NonNull MethodCall call, @Nullable MethodChannel.Result reply) {
            this.channel = channel;
            this.call = call;
            this.reply = reply;
        }

        @Override
        public String toString() {
            return channel + "#" + call.method + "(" + call.arguments + ")";
        }
    }
}
