/*
 * Robolectric tests of the notification drawer. Notifications are handed straight to a
 * NotificationService instance, which groups them per app in LauncherStorage; the drawer list, the
 * group dialog and the remove and clear buttons are then checked against both the views and the
 * stored groups. Every test first calls start, which sets the pro state and the notification
 * access before the activity is built. The tests also cover the enable button, which leads to the
 * pro screen or the access settings, and the one-time demo notification.
 */
package com.lanvatra.computerfeelui.controller.notificationDrawer;

import static com.lanvatra.computerfeelui.controller.startMenu.StartMenuTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.services.NotificationService;
import com.lanvatra.computerfeelui.ui.activity.ConfigureLauncher;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import app.data.model.FolderNode;
import app.util.AppUtils;
import app.util.LauncherStorage;

import d.b.a.a.a.c_2;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Source package names only; MAIL is installed as a real app just in the group dialog test,
     * where a click must launch it.
     */
    private static final String MAIL = "com.example.mail";
    private static final String CHAT = "com.example.chat";

    /**
     * Both fields are set by start, so every test has to call it before anything else.
     */
    private LanvaTra launcher;
    private NotificationService service;

    /** Starts the launcher; a pro purchase is seen by the billing check, then the launcher resumes. */
    private void start(boolean pro, boolean access) {
        // Set before the activity is built, so the launcher's setup already sees the purchase.
        if (pro) c_2.setOwnedForTest("computerfeelui_proversion");
        if (access) {
            // Access is granted by listing the service's flattened component in the secure setting
            // that holds the enabled listeners; leaving it out means no access.
            Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                    "enabled_notification_listeners",
                    new ComponentName("com.lanvatra.computerfeelui", NotificationService.class.getName()).flattenToString());
        }
        ActivityController<LanvaTra> controller = Robolectric.buildActivity(LanvaTra.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The extra pause and resume runs the resume path again, after the main looper has run the
        // work posted during setup.
        controller.pause().resume();
        launcher = controller.get();
        // The service is created but not bound by the system, so notifications reach it only
        // through post.
        service = Robolectric.buildService(NotificationService.class).create().get();
    }

    /**
     * Time is the post time and decides the order: posts at 1000, 2000 and 3000 make the one at
     * 3000 the newest.
     */
    private void post(String pkg, int id, String title, String text, long time) {
        Notification notification = new Notification.Builder(launcher, "c").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // The package serves as both package and op package, with a null tag, this process's uid
        // and user, and a null override group key.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, time));
        // Work the service posted to the main looper runs here, so the asserts that follow see its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView openList() {
        launcher.findViewById(R.id.notificationBtn).performClick();
        // the drawer slides in frame by frame, as drawing would scroll it
        DrawerLayout drawers = launcher.findViewById(R.id.drawerRootView);
        // At most 100 frames of 16 ms (1.6 s of looper time), so a drawer that never opens ends
        // the loop instead of hanging it; computeScroll moves the slide one step each frame.
        for (int frame = 0; frame < 100 && !drawers.isDrawerOpen(Gravity.END); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawers.computeScroll();
        }
        return layOut(launcher.findViewById(R.id.notificationsView));
    }

    /**
     * Measures 720 px exactly by up to 2000 px and lays out at the measured height; without this
     * the list has bound no rows and findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView, or a NullPointerException if
     * the row lacks it.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidNotificationsAreNotListedAndTheButtonAsksForPro() {
        start(false, true);
        post(MAIL, 1, "Hello", "First mail", 1000);

        // Without pro the post is dropped: nothing is stored and the list gets no adapter.
        assertTrue(LauncherStorage.loadNotifications(launcher).isEmpty());
        assertNull(openList().getAdapter());

        // Access is cleared so the button shows again; updateEnableButton reads the setting anew.
        Settings.Secure.putString(launcher.getContentResolver(), "enabled_notification_listeners", "");
        launcher.notificationDrawer.updateEnableButton();
        assertEquals(View.VISIBLE, launcher.notificationDrawer.enableNotificationsBtn.getVisibility());
        launcher.notificationDrawer.enableNotificationsBtn.performClick();
        // Without pro the click shows a toast and opens the pro screen instead of the access
        // settings.
        assertEquals(launcher.getString(R.string.pro_version_required), ShadowToast.getTextOfLatestToast());
        assertEquals("com.lanvatra.computerfeelui.ui.proversion.BuyProVersion",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proNotificationsAreStoredPerAppAndListedNewestFirst() {
        start(true, true);
        assertEquals(View.GONE, launcher.notificationDrawer.enableNotificationsBtn.getVisibility());

        post(MAIL, 1, "Hello", "First mail", 1000);
        post(CHAT, 2, "Ann", "Hi there", 2000);
        post(MAIL, 3, "Again", "Second mail", 3000);

        // Three posts from two apps give two groups; MAIL holds ids 1 and 3, and it comes first
        // because its newest post (3000) is later than CHAT's (2000).
        ArrayList<FolderNode> stored = LauncherStorage.loadNotifications(launcher);
        assertEquals(2, stored.size());
        assertEquals(MAIL, stored.get(0).name);
        assertEquals(2, stored.get(0).children.size());
        assertEquals(1, stored.get(1).children.size());

        RecyclerView list = openList();
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(MAIL, text(first, R.id.appName));
        // The row shows the group size and the text of its newest post, here the one at 3000.
        assertEquals("2", text(first, R.id.notificationCount));
        assertEquals("Second mail", text(first, R.id.notDescription));
        assertEquals(CHAT, text(list.findViewHolderForAdapterPosition(1).itemView, R.id.appName));
    }

    @Test
    public void groupDialogOpensTheAppAndRemovesWhatWasRead() {
        start(true, true);
        // Installing MAIL gives it a launcher activity for the notification click to start.
        install(launcher, MAIL, "Mail");
        // CHAT (time 2000) is posted last, yet MAIL stays at position 0, so the order comes from
        // post times, not arrival.
        post(MAIL, 1, "Hello", "First mail", 1000);
        post(MAIL, 3, "Again", "Second mail", 3000);
        post(CHAT, 2, "Ann", "Hi there", 2000);

        openList().findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView items = layOut(dialog.findViewById(R.id.notificationsRecyclerView));
        assertEquals(2, items.getAdapter().getItemCount());
        View newest = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Again", text(newest, R.id.notificationTitle));

        // A click starts the app and removes only that notification, which leaves one in the MAIL
        // group.
        newest.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MAIL, started.getComponent().getPackageName());
        assertEquals(1, LauncherStorage.loadNotifications(launcher).get(0).children.size());

        // Removing the last one of the group closes the dialog.
        layOut(items);
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeNotification).performClick();
        assertFalse(dialog.isShowing());
        // Once the MAIL group is empty it is gone from storage and CHAT moves to index 0.
        assertEquals(CHAT, LauncherStorage.loadNotifications(launcher).get(0).name);
    }

    @Test
    public void removeGroupAndClearAll() {
        start(true, true);
        post(MAIL, 1, "Hello", "First mail", 1000);
        post(CHAT, 2, "Ann", "Hi there", 2000);

        RecyclerView list = openList();
        // Position 0 is CHAT, since its post (2000) is newer than MAIL's (1000); removing its
        // group leaves MAIL alone.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeNotificationsGroup).performClick();
        assertEquals(1, LauncherStorage.loadNotifications(launcher).size());
        assertEquals(MAIL, LauncherStorage.loadNotifications(launcher).get(0).name);

        launcher.findViewById(R.id.clearNotifications).performClick();
        assertTrue(LauncherStorage.loadNotifications(launcher).isEmpty());
        // The same adapter drops to zero items, so the open list follows the clear.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutAccessTheButtonOpensNotificationAccessSettings() {
        // With pro but no access the button is shown and leads to the listener settings.
        start(true, false);
        assertEquals(View.VISIBLE, launcher.notificationDrawer.enableNotificationsBtn.getVisibility());
        launcher.notificationDrawer.enableNotificationsBtn.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void demoNotificationIsShownOnceForProWithAccess() {
        start(true, true);
        NotificationManager manager = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        // The demo notification uses id 2 and opens ConfigureLauncher; the "demo_notif" flag is
        // stored as true.
        Notification demo = shadowOf(manager).getNotification(2);
        assertNotNull(demo);
        assertEquals(ConfigureLauncher.class.getName(),
                shadowOf(demo.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(AppUtils.getBoolean(launcher, "demo_notif", false));

        manager.cancelAll();
        // After the flag is set a second call posts nothing, even though every notification was
        // cancelled first.
        launcher.notificationDrawer.showDemoNotification(launcher);
        assertEquals(0, shadowOf(manager).size());
    }
}
