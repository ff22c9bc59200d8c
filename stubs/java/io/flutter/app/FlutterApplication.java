// Stand-in for the Flutter embedding (not served): the v1 Application base class; FlutterBoost sets up the engine.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
