/*
 * Tests what the launcher's recents button does depending on owned purchases. With both products
 * owned, the button starts `RecentHWSimulatorService`, and starting that service performs the
 * system recents global action. Without the pro product, it opens `BuyProVersion`. With pro but
 * not the add-on, it opens `BuyRecentHWSim`. The accessibility service is listed as enabled in
 * secure settings before each test.
 */
package com.lanvatra.computerfeelui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.ui.proversion.BuyProVersion;
import com.lanvatra.computerfeelui.ui.recentsim.BuyRecentHWSim;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import d.b.a.a.a.c_2;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecentButtonSimulatorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void enableTheAccessibilityService() {
        // The secure setting holds flattened component names in the form "package/class", which is
        // how the service is listed here.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + RecentHWSimulatorService.class.getName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user owns the products; the purchase screens' restore path stores them.
     */
    private void own(String... products) {
        // Products are flagged first, then both purchase screens are built and the main looper is
        // idled. Their setup has run before any later launcher reads ownership.
        for (String product : products) c_2.setOwnedForTest(product);
        Robolectric.buildActivity(BuyProVersion.class).setup();
        Robolectric.buildActivity(BuyRecentHWSim.class).setup();
        idle();
    }

    private BaseLauncher pressRecentsButton() {
        // A fresh launcher is built for each press. Activities it started while opening are
        // cleared so that the asserts see only what the click started.
        BaseLauncher launcher = Robolectric.buildActivity(BaseLauncher.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        launcher.findViewById(R.id.recentBtn).performClick();
        idle();
        return launcher;
    }

    @Test
    public void withTheAddOnOwnedTheRecentsButtonStartsTheServiceWhichOpensTheSystemRecents() {
        own("computerfeelui_proversion", "computerfeelui_recentsim");
        pressRecentsButton();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RecentHWSimulatorService.class.getName(), started.getComponent().getClassName());
        // The captured intent is replayed into a built service. `startCommand` must trigger
        // exactly one global action, recents.
        RecentHWSimulatorService service = Robolectric.buildService(RecentHWSimulatorService.class, started).create().startCommand(0, 1).get();
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void withoutProTheButtonOpensTheProScreenAndWithoutTheAddOnItsPurchaseScreen() {
        pressRecentsButton();
        // With no product owned, no service starts and the pro purchase screen opens instead.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(BuyProVersion.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Owning only pro moves the button on to the add-on's purchase screen, still without
        // starting the service.
        own("computerfeelui_proversion");
        pressRecentsButton();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(BuyRecentHWSim.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
