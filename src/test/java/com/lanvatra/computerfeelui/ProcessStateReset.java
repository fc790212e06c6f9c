package com.lanvatra.computerfeelui;

import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AnalyticsManager;

import butterknife.internal.DebouncingOnClickListener;

import d.b.a.a.a.c_2;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test starts as a fresh process would: ButterKnife's clicks enabled (a test that ends right
 * after a click leaves the re-enabling message in a looper that Robolectric then clears), with no
 * shared app state, no product owned on the billing stand-in, no LocalBroadcastManager bound to
 * an earlier test's application, and no night mode or AppCompat activities of an earlier test (a
 * change of night mode recreates every activity AppCompat holds).
 */
public class ProcessStateReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // Cleared so that no test sees an AnalyticsManager left by an earlier one.
        ReflectionHelpers.setStaticField(AnalyticsManager.class, "instance", null);
        // This singleton holds the application it was made with, which is replaced for each test.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // This puts the night mode back to the default so one test's choice cannot leak into the
        // next.
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sDefaultNightMode", AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        // Delegates of earlier tests' activities would otherwise be recreated on a night mode
        // change.
        ReflectionHelpers.<java.util.Collection<?>>getStaticField(AppCompatDelegate.class, "sActiveDelegates").clear();
        c_2.clearOwnedForTest();
        // before the first test there is no main looper yet, and nothing to enable again
        if (Looper.getMainLooper() != null) {
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }
    }
}
