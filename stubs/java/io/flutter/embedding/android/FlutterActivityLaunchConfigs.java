// Stand-in for the Flutter embedding (not served): launch settings of a Flutter page container.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
