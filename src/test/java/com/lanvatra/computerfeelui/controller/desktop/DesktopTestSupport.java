/*
 * Shared base for the desktop tests. It sets preferences before each test, launches the LanvaTra
 * activity and reaches desktop items through the RecyclerView's view holders. Gestures are built
 * as MotionEvents on the desktop, and the main looper is drained after each one so posted
 * callbacks run. Popups are found through the application's latest popup window. Call launch
 * before any helper that reads launcher, since desktop, item, names and nextStarted all go through
 * it.
 */
package com.lanvatra.computerfeelui.controller.desktop;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.desktop.model.DesktopItem;
import app.util.AppUtils;

/**
 * The launcher (LanvaTra) with its desktop page; taps and long presses reach the desktop as
 * touches, the way DesktopTouchListener reads them.
 */
public abstract class DesktopTestSupport {
    /**
     * The Robolectric application, set before each test and used for preferences, storage and the
     * package manager.
     */
    public Context context;
    /**
     * The launched activity; null until launch runs.
     */
    public LanvaTra launcher;

    @Before
    public void setUpContext() {
        context = RuntimeEnvironment.getApplication();
        // Item menus open without starting a drag (the system drag needs a real window).
        AppUtils.setBoolean(context, "dragging", false);
        // A plain black wallpaper (the system wallpaper is the issue-4 area's).
        AppUtils.setInt(context, "set_wallpaper_type", 3);
    }

    public Desktop launch() {
        launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
        // Drains the main looper so the desktop's posted setup finishes before a test touches it.
        idle();
        return launcher.desktop;
    }

    public Desktop desktop() {
        // Idles first, so views and adapter changes posted by the last action are applied before
        // anything is read.
        idle();
        return launcher.desktop;
    }

    /**
     * An installed app with a MAIN/LAUNCHER activity named packageName + ".Main".
     */
    public void install(String packageName) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // Adds the activity and a MAIN/LAUNCHER filter for it to the shadow package manager, so a
        // launcher query finds the package.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public View item(int position) {
        // Works only for positions with a bound view holder; for any other position the holder is
        // null and this throws NullPointerException.
        return desktop().findViewHolderForAdapterPosition(position).itemView;
    }

    public String label(int position) {
        return ((TextView) item(position).findViewById(R.id.desktopIconLabel)).getText().toString();
    }

    /**
     * The names of the stored items, in order.
     */
    public List<String> names() {
        List<String> names = new ArrayList<>();
        for (DesktopItem item : desktop().adapter.items) {
            // Uses each item's packageName, which holds the names tested here; an empty string
            // marks an empty slot.
            names.add(item.packageName);
        }
        return names;
    }

    public int position(String name) {
        // Returns -1 when no item has this name.
        return names().indexOf(name);
    }

    public void tap(int position) {
        View child = item(position);
        // Centre of the item in the desktop's coordinates.
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        desktop().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The lift comes 50 ms after the press, well under the long-press timeout, so it is read
        // as a tap.
        desktop().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public void longPress(int position) {
        View child = item(position);
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        Desktop desktop = desktop();
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the looper clock past the long-press timeout while the finger stays down, so
        // the delayed long-press check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up event keeps the original down time and takes the clock reading after the wait.
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static PopupWindow latestPopup() {
        // The last PopupWindow shown anywhere in the application; if the last action showed none,
        // this is an earlier popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Clicks the option of the popup shown last.
     */
    public static void chooseOption(int optionId) {
        // Throws NullPointerException if no popup has been shown, or if the popup has no view with
        // this id.
        latestPopup().getContentView().findViewById(optionId).performClick();
        idle();
    }

    public Intent nextStarted() {
        // Pops the next activity the launcher started, or null when none is left.
        return shadowOf(launcher).getNextStartedActivity();
    }
}
