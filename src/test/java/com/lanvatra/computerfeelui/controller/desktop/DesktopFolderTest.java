/*
 * Folder window tests. A desktop folder is stored before launch and opened by a tap or through the
 * long-press menu, and its list is then driven with raw touch events. touch() holds the finger for
 * a chosen time, so one helper gives either a tap or a long press.
 */
package com.lanvatra.computerfeelui.controller.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.data.AppItem;
import app.data.EntryGroup;
import app.desktop.model.DesktopItem;
import app.util.LauncherStorage;

/**
 * A tap on a folder opens its window: its apps, a tap launches one, a long press offers the entry
 * menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopFolderTest extends DesktopTestSupport {

    public void storeWorkFolder() {
        // Both packages are installed so that tapping an entry can start its app. The entries are
        // AppItems whose first argument, the package, ends up as the entry label.
        install("com.example.mail");
        install("com.example.maps");
        ArrayList<AppItem> entries = new ArrayList<>(Arrays.asList(
                new AppItem("com.example.mail", "Mail"), new AppItem("com.example.maps", "Maps")));
        LauncherStorage.saveDesktopItems(context, new ArrayList<>(Arrays.asList(
                new DesktopItem("Work", new EntryGroup("Work", 7, entries), null, null, false))));
    }

    public static RecyclerView folderList(Dialog dialog) {
        // Idles first, so the dialog's list has been laid out and bound before it is read.
        idle();
        return dialog.findViewById(R.id.folderItems);
    }

    public static String entryName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.label)).getText().toString();
    }

    /**
     * Sends DOWN, advances the main-looper clock by holdMillis, then sends UP at the same point. A
     * hold past the long-press timeout gives a long press, and a shorter one gives a tap. Both
     * events share one down time, as one gesture must.
     */
    public static void touch(RecyclerView list, int position, long holdMillis) {
        View child = list.findViewHolderForAdapterPosition(position).itemView;
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void tapOpensTheFolderWindowAndATapInItLaunchesTheApp() {
        storeWorkFolder();
        launch();

        tap(0);
        // The folder window is a Dialog, so it is found as the latest one shown.
        Dialog folder = ShadowDialog.getLatestDialog();
        assertTrue(folder.isShowing());
        assertEquals("Work", ((TextView) folder.findViewById(R.id.title)).getText().toString());
        RecyclerView list = folderList(folder);
        assertEquals(2, list.getAdapter().getItemCount());
        // Entries keep their stored order: Mail at 0, Maps at 1.
        assertEquals("Maps", entryName(list, 1));

        // A 10 ms hold is far under the long-press timeout, so this is a tap, and the started
        // intent names the maps package.
        touch(list, 1, 10);
        assertEquals("com.example.maps", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void removingAnEntryReopensTheFolderWithoutIt() {
        storeWorkFolder();
        launch();
        longPress(0);
        // Reached through the icon's long-press menu instead of a tap, the same folder window
        // opens.
        chooseOption(R.id.optionOpenFolder);
        Dialog folder = ShadowDialog.getLatestDialog();

        // Holding 100 ms past the long-press timeout gives a long press on Mail, which brings up
        // the entry menu.
        touch(folderList(folder), 0, ViewConfiguration.getLongPressTimeout() + 100);
        chooseOption(R.id.optionRemoveShortcut);

        // Removing an entry closes the shown window and opens a new one with the remaining
        // entries. The stored folder shrinks to one entry too.
        assertTrue(!folder.isShowing());
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertTrue(reopened.isShowing());
        RecyclerView list = folderList(reopened);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Maps", entryName(list, 0));
        assertEquals(1, LauncherStorage.loadDesktopItems(context).get(0).widgetInfo.entries.size());
    }
}
