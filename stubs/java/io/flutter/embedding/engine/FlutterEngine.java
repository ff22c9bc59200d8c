// Stand-in for the Flutter embedding (not served): an engine without a Dart VM; its channels keep the app's handlers so a host can call them as Dart would.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel(dartExecutor.getBinaryMessenger());

    public FlutterEngine(Context context) {
        // No Dart VM is started here, so the context is not needed.
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public void destroy() {
        // No Dart VM or native resources are held here, so there is nothing to release.
    }
}
