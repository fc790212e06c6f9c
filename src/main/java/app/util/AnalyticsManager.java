package app.util;

import android.widget.TextView;

import com.lanvatra.computerfeelui.controller.base.BaseLauncher;

import app.callbacks.OpenCloseCallback;
import app.callbacks.TextCallback;
import app.data.AppItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * App-wide state shared between the launcher, its drawers, receivers and services (not
 * analytics). One instance lives for the whole process.
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;

    /** The launcher home on screen; LanvaTra sets itself here when it is created. */
    public BaseLauncher launcher;
    /** Receives typed text and cancels; the launcher sets itself here. */
    public TextCallback callback;
    /** Reloads the desktop; the desktop sets itself here. */
    public OpenCloseCallback openCloseCallback;
    /** Installed apps, loaded once and then kept in step by the install and uninstall receivers. */
    public ArrayList<AppItem> appItems;
    /** Where the current drag started: "desktop" or "startMenuApps". */
    public String dragSource = "";
    public AppItem draggedApp;
    /**
     * Weak so a closed page's view is not kept alive; get() may return null and must be checked.
     */
    public WeakReference<TextView> widgetFragmentBatteryText;
    public WeakReference<TextView> notificationCounterView;
    /** Brightness tile state: -1, 0, 100 or 255. */
    public int brightness = -1;
    public boolean flashOn;
    /** Camera the flash tile holds open while the torch is on below API 23. */
    public android.hardware.Camera torchCamera;
    public boolean receiverRegistered;
    /** Analytics event sink of the settings pages; none is set (no analytics backend), so callers check for null. */
    public Tracker tracker;

    public interface Tracker {
        void sendEvent(String event);
    }

    public static AnalyticsManager getInstance() {
        // Created on first call and never replaced afterwards.
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * The flash tile shows the state its click handler keeps in flashOn.
     */
    public boolean isTorchActive() {
        return flashOn;
    }

    public void registerBatteryView(TextView textView) {
        widgetFragmentBatteryText = new WeakReference<>(textView);
    }

    public void registerNotificationsView(TextView textView) {
        notificationCounterView = new WeakReference<>(textView);
    }
}
