// Stand-in for the Flutter embedding's io.flutter.app.FlutterApplication (the Flutter engine is not
// served by any registry). The real class only starts the engine's loader; here it is a plain Application.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
