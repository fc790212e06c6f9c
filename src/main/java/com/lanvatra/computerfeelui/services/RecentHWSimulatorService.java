/*
 * An accessibility service that acts only through onStartCommand, where it opens the recent-apps
 * screen on request; accessibility events are ignored.
 */
package com.lanvatra.computerfeelui.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;

public class RecentHWSimulatorService extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        int control = -1;
        // Bundle.getInt returns 0 for a missing key, so non-null extras without "control" also
        // open recents; null extras keep -1 and do nothing.
        if (extras != null) control = extras.getInt("control");
        if (control == 0) performGlobalAction(GLOBAL_ACTION_RECENTS);
        // The service stops right after acting.
        stopSelf();
        return START_STICKY;
    }
}
