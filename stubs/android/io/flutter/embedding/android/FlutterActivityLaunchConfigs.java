// Stand-in for Flutter's FlutterActivityLaunchConfigs: holds the BackgroundMode choice.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    /**
     * Only opaque exists here; Flutter's enum also has transparent.
     */
    public enum BackgroundMode {
        opaque
    }
}
