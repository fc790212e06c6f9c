/*
 * Shared base for the start menu tests and source of the static install used by the drawer tests.
 * Before each test it fakes three installed apps in Robolectric's package manager and resets the
 * analytics singleton. It also runs AsyncTasks on the calling thread, so loading finishes inside
 * the call. The helpers then launch the activity, idle the main looper after each action, find
 * rows in a RecyclerView and read stored desktop shortcuts; item must run after launch and layout,
 * since it reads bound view holders.
 */
package com.lanvatra.computerfeelui.controller.startMenu;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.desktop.model.DesktopItem;
import app.util.AnalyticsManager;
import app.util.LauncherStorage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Fake installed apps and the launcher frame (taskbar and start menu) over them; taps and long
 * presses go to the lists as touches, the way RecyclerTouchListener reads them.
 */
public abstract class StartMenuTestSupport {
    /**
     * The Robolectric application, set before each test.
     */
    public Context context;
    /**
     * Set by launch, or assigned a LanvaTra directly by subclasses.
     */
    public BaseLauncher launcher;

    @Before
    public void setUpApps() {
        context = RuntimeEnvironment.getApplication();
        // AnalyticsManager is a singleton shared across tests, so its app list is cleared before
        // and after each one; a test asserts its size.
        AnalyticsManager.getInstance().appItems = null;
        // AsyncTasks run inline, so the app list has loaded before launch returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Installed out of name order, so the tests can see the sorting.
        install("com.example.zebra", "Zebra");
        install("com.example.alpha", "alpha");
        install("com.example.mail", "Mail");
    }

    @After
    public void resetTasks() {
        // Puts back the default AsyncTask executor for the next test.
        ShadowPausedAsyncTask.reset();
        AnalyticsManager.getInstance().appItems = null;
    }

    /**
     * An installed app with a MAIN/LAUNCHER activity.
     */
    public void install(String packageName, String label) {
        install(context, packageName, label);
    }

    /**
     * Static so tests with their own context can add apps after the activity already exists.
     */
    public static void install(Context context, String packageName, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(info);
        // The launcher activity is named package + ".Main", and its label is set as well as the
        // app's.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN and LAUNCHER filter is what makes the app show up as launchable.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    public BaseLauncher launch() {
        launcher = Robolectric.buildActivity(BaseLauncher.class).setup().get();
        idle();
        return launcher;
    }

    public void openStartMenu() {
        launcher.findViewById(R.id.startBtn).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A click, then the main looper runs (ButterKnife's debounced clicks are enabled again there).
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static View item(RecyclerView list, int position) {
        // Idles first so pending adapter changes are bound; a position with no bound row throws a
        // NullPointerException.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The texts of the R.id.appName views of the shown items, in order.
     */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row is read through item, so each one has to be bound.
            names.add(((TextView) item(list, i).findViewById(R.id.appName)).getText().toString());
        }
        return names;
    }

    public static void tap(RecyclerView list, int position) {
        // a tap soon after the last one would be the second half of a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        View child = item(list, position);
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the row center 50 ms apart, shorter than the long-press timeout, so it
        // counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void longPress(RecyclerView list, int position) {
        View child = item(list, position);
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The press is held past the long-press timeout by 100 ms, then lifted at the same point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Whether a stored desktop shortcut opens the package.
     */
    public boolean onDesktop(String packageName) {
        for (DesktopItem item : LauncherStorage.loadDesktopItems(context)) {
            // The shortcut label is compared with the package name, as the label holds it here.
            if (item.shortcutInfo != null && packageName.equals(item.shortcutInfo.label)) return true;
        }
        return false;
    }

    /**
     * Clicks the option of the popup shown last.
     */
    public static void chooseOption(int optionId) {
        // Throws a NullPointerException if no popup was shown or it lacks the option.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(optionId).performClick();
        idle();
    }
}
