// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), written from its caller
// BatteryReceiver: messages are only written to the local log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    public static void log(String message) {
        Log.w("Crashlytics", message);
    }
}
