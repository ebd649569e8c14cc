// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (the Flutter engine is
// not served by any registry). There is no Dart VM and no codec: method calls pass between the
// channels and the engine's DartExecutor as they are.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BinaryMessenger {
    /** Sets, or with null clears, the handler of the calls Dart makes on {@code channel}. */
    void setMethodCallHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler);

    /** Sends a call from the app to Dart; Dart's answer, if it gives one, comes to {@code callback}. */
    void send(@NonNull String channel, @NonNull MethodCall call, @Nullable MethodChannel.Result callback);
}
