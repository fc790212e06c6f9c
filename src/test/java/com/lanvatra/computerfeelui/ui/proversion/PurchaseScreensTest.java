/*
 * Covers the two purchase screens, BuyProVersion and BuyRecentHWSim. When no product is set as
 * owned, each screen shows the not-supported toast and finishes. An owned product is restored into
 * AppSettings for its own screen only, and the purchase button's restart dialog relaunches
 * LanvaTra. The feature carousel advances on a timer, wraps from the last page and holds while a
 * finger is down. Timing is driven by advancing the main looper's clock rather than by waiting in
 * real time.
 */
package com.lanvatra.computerfeelui.ui.proversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;
import com.lanvatra.computerfeelui.ui.recentsim.BuyRecentHWSim;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppSettings;
import app.util.AppUtils;
import d.b.a.a.a.c_2;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PurchaseScreensTest {
    /**
     * The application context reads the same settings the screens write, without depending on any
     * activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper clock by the given milliseconds and runs every task that falls due,
     * which is how the carousel timers are stepped.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void unpaidBothPurchaseScreensSayInAppPurchasesAreNotSupportedAndClose() {
        BuyProVersion pro = Robolectric.buildActivity(BuyProVersion.class).setup().get();
        idle();
        // When no product is set as owned, the pro screen shows the not-supported toast and
        // finishes itself.
        assertEquals(pro.getString(R.string.device_does_not_support_inapp), ShadowToast.getTextOfLatestToast());
        assertTrue(pro.isFinishing());

        BuyRecentHWSim recents = Robolectric.buildActivity(BuyRecentHWSim.class).setup().get();
        idle();
        // The toast count covers the whole test, so 2 means the recents screen added its own toast
        // to the pro screen's one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(recents.isFinishing());

        assertFalse(AppSettings.isProVersion(context));
        assertFalse(AppSettings.isRecentsSupported(context));
    }

    @Test
    public void anOwnedProVersionIsRestoredAndItsPurchaseRestartsTheLauncher() {
        c_2.setOwnedForTest("computerfeelui_proversion");
        BuyProVersion pro = Robolectric.buildActivity(BuyProVersion.class).setup().get();
        idle();
        assertTrue(AppSettings.isProVersion(context));
        assertEquals(pro.getString(R.string.prev_purchases_restored), ShadowToast.getTextOfLatestToast());
        // A restored purchase keeps the screen open instead of finishing it.
        assertFalse(pro.isFinishing());

        pro.findViewById(R.id.purchaseProVersionBtn).performClick();
        // The purchase button opens a dialog whose restartLauncher button starts LanvaTra with
        // FLAG_ACTIVITY_CLEAR_TASK and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.restartLauncher).performClick();
        Intent restart = shadowOf(pro).getNextStartedActivity();
        assertEquals(LanvaTra.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(pro.isFinishing());
    }

    @Test
    public void anOwnedRecentsAddOnIsRestoredOnlyForItsOwnProduct() {
        c_2.setOwnedForTest("computerfeelui_recentsim");
        BuyRecentHWSim recents = Robolectric.buildActivity(BuyRecentHWSim.class).setup().get();
        idle();
        assertTrue(AppSettings.isRecentsSupported(context));
        assertFalse(AppSettings.isProVersion(context));

        // A pro screen started later must not treat the recents product as pro.
        Robolectric.buildActivity(BuyProVersion.class).setup();
        idle();
        assertFalse(AppSettings.isProVersion(context));

        recents.findViewById(R.id.purchaseRecentButtonBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.restartLauncher).performClick();
        assertEquals(LanvaTra.class.getName(), shadowOf(recents).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFeatureCarouselTurnsEveryTwoSecondsWithItsDotCyclesAndPausesWhileTouched() {
        c_2.setOwnedForTest("computerfeelui_proversion");
        BuyProVersion pro = Robolectric.buildActivity(BuyProVersion.class).setup().get();
        idle();
        LinearLayout dots = pro.findViewById(R.id.SliderDots);
        assertEquals(10, dots.getChildCount());
        // The carousel has ten pages, each with one dot.
        assertEquals(10, pro.featuresPager.getAdapter().getCount());
        assertEquals(0, pro.featuresPager.getCurrentItem());

        // After 4100 ms the pager has moved exactly one page, and the dots swap so only index 1
        // uses active_dot.
        wait(4100);
        assertEquals(1, pro.featuresPager.getCurrentItem());
        assertEquals(R.drawable.active_dot, shadowOf(pro.dots[1].getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.non_active_dot, shadowOf(pro.dots[0].getDrawable()).getCreatedFromResId());

        // From the last page, index 9, one more 2100 ms step wraps back to page 0.
        pro.featuresPager.setCurrentItem(9, false);
        wait(2100);
        assertEquals(0, pro.featuresPager.getCurrentItem());

        long now = SystemClock.uptimeMillis();
        // While ACTION_DOWN is held, 6000 ms pass with no page change; after ACTION_UP, a single
        // 2100 ms step moves on to page 1.
        pro.featuresPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wait(6000);
        assertEquals(0, pro.featuresPager.getCurrentItem());
        pro.featuresPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        wait(2100);
        assertEquals(1, pro.featuresPager.getCurrentItem());
    }

    @Test
    public void theRecentsScreenCarouselTurnsAndMovesItsDot() {
        c_2.setOwnedForTest("computerfeelui_recentsim");
        BuyRecentHWSim recents = Robolectric.buildActivity(BuyRecentHWSim.class).setup().get();
        idle();
        // The recents carousel has three pages and three dots, and it takes the same single step
        // after 4100 ms.
        assertEquals(3, ((LinearLayout) recents.findViewById(R.id.SliderDots)).getChildCount());

        wait(4100);
        assertEquals(1, recents.viewPager.getCurrentItem());
        assertEquals(R.drawable.active_dot, shadowOf(recents.dotViews[1].getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.non_active_dot, shadowOf(recents.dotViews[0].getDrawable()).getCreatedFromResId());
    }
}
