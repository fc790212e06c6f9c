/*
 * Checks double tap to sleep by clicking a desktop item twice and reading the started intents and
 * the keyguard state. With the setting on, the first double tap asks for device admin, and once
 * that admin is active the next double tap locks the screen. With the setting off, a double tap
 * starts nothing and leaves the screen unlocked.
 */
package com.lanvatra.computerfeelui.controller.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanvatra.computerfeelui.interfaces.DeviceAdmin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.util.AppUtils;

/**
 * Double tap on the desktop with "double tap to sleep" on.
 */
@RunWith(RobolectricTestRunner.class)
public class DoubleTapToSleepTest extends DesktopTestSupport {

    public void doubleTap(int position) {
        // Two clicks in a row with no clock advance between them.
        item(position).performClick();
        item(position).performClick();
        idle();
    }

    public boolean locked() {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    @Test
    public void doubleTapAsksForTheDeviceAdminThenLocksTheScreen() {
        AppUtils.setBoolean(context, "desktopDoubleTapToSleep", true);
        launch();

        // A single click followed by a second of idle time starts nothing.
        item(20).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextStarted());

        doubleTap(20);
        Intent ask = nextStarted();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        ComponentName admin = ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(DeviceAdmin.class.getName(), admin.getClassName());
        // Asking for device admin does not lock the screen yet.
        assertFalse(locked());

        // Marks the requested admin component active, as if the user had accepted the request.
        shadowOf((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        doubleTap(20);
        assertTrue(locked());
    }

    @Test
    public void doubleTapDoesNothingWhenTheSettingIsOff() {
        launch();
        doubleTap(20);
        assertNull(nextStarted());
        assertFalse(locked());
    }
}
