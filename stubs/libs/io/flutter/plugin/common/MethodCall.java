// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCall (the Flutter engine is not
// served by any registry): a method name and its arguments, not encoded.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MethodCall {
    @NonNull public final String method;
    @Nullable public final Object arguments;

    public MethodCall(@NonNull String method, @Nullable Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
