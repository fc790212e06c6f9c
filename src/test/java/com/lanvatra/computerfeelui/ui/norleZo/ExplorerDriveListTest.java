/*
 * Robolectric tests of the explorer's start screen. Each test launches the window with launch()
 * from ExplorerTestSupport and checks the drive list, the folder list and the quick-access panel.
 * The panel is built from favourites saved through LauncherStorage, either before or after launch.
 * Tests then drive the panel through openItem, long presses and its popup, the menu bar, and a
 * media-mounted broadcast, and check both the stored favourites and the panel's groups map. The
 * main looper is idled after actions so posted work has run before the assertions.
 */
package com.lanvatra.computerfeelui.ui.norleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.norlezo.NorleZo;

import app.norlezo.ui.QuickAccessItems;
import app.util.LauncherStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExplorerDriveListTest extends ExplorerTestSupport {

    /**
     * Reads the text of the TextView with the given id inside a list row. A missing id gives null
     * and so a NullPointerException, and a view that is not a TextView fails the cast.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheDriveListWithTheFoldersAndQuickAccess() {
        File music = dir("Music/Band");
        // Saved before launch so the panel reads the favourite when the window is built.
        LauncherStorage.saveQuickAccessFavs(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(music.getAbsolutePath())));

        NorleZoLauncher launcher = launch();
        NorleZo norleZo = launcher.norleZo;

        assertEquals(View.VISIBLE, norleZo.listScreenView.getVisibility());
        assertEquals(View.GONE, norleZo.explorerScreenView.getVisibility());
        assertEquals(View.GONE, norleZo.norleZoBottomBarComponent.getVisibility());
        // With no extra volume mounted, one drive row is expected, and externalDrivePath stays
        // empty.
        assertEquals(1, norleZo.listDevicesView.getAdapter().getItemCount());
        View drive = row(norleZo.listDevicesView, 0);
        assertEquals("Local Disk (C:)", text(drive, R.id.name));
        assertTrue(text(drive, R.id.space).contains(" free of "));
        assertEquals(root.getAbsolutePath(), norleZo.internalDrivePath);
        assertEquals("", norleZo.externalDrivePath);
        assertEquals("Devices and drives (1)", norleZo.devicesHeaderTextView.getText().toString());
        // The five fixed folders are listed as Documents, Downloads, Music, Pictures, Videos, the
        // same order the This PC group shows below. Other tests rely on this order to reach Music
        // at index 2 and Pictures at index 3.
        assertEquals(5, norleZo.listFoldersView.getAdapter().getItemCount());
        assertEquals("Documents", text(row(norleZo.listFoldersView, 0), R.id.name));
        assertEquals("Videos", text(row(norleZo.listFoldersView, 4), R.id.name));

        // Quick access: the favourite, then This PC with the Recycle Bin, the folders and the drive.
        ExpandableListView panel = norleZo.quickAccessPanel.listView;
        assertEquals(View.VISIBLE, norleZo.quickAccessPanel.getVisibility());
        // The favourite is shown by its last path segment, so Music/Band appears as Band.
        assertEquals("Band", ((TextView) panel.getExpandableListAdapter().getChildView(0, 0, false, null, panel)).getText().toString());
        assertEquals(Arrays.asList("Recycle Bin", "Documents", "Downloads", "Music", "Pictures", "Videos", "Local Disk (C:)"),
                norleZo.quickAccessPanel.groups.get("This PC"));
        assertTrue(panel.isGroupExpanded(0) && panel.isGroupExpanded(1));

        // A tap on a favourite opens it; the Recycle Bin entry opens the bin.
        norleZo.quickAccessPanel.openItem(0, 0);
        // openItem(0, 0) is group 0 child 0, the single favourite, so the current folder becomes
        // that path. openItem(1, 0) is the first This PC entry, the Recycle Bin, which starts an
        // activity instead of navigating.
        assertEquals(music, launcher.currentDir);
        norleZo.quickAccessPanel.openItem(1, 0);
        assertEquals("com.lanvatra.computerfeelui.ui.rb.RBActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void threeOrMoreExtraVolumesStillListTheDrives() {
        NorleZoLauncher launcher = launch();
        QuickAccessItems items = new QuickAccessItems(launcher, new ArrayList<>(Arrays.asList("/storage/a", "/storage/b", "/storage/c")));

        // Entries 0 to 5 of This PC are the Recycle Bin and the five folders, so indices 6 to 8
        // are the first three drive rows: C: for the internal volume, then D: and E:.
        assertEquals(Arrays.asList("Local Disk (C:)", "Local Disk (D:)", "Local Disk (E:)"),
                items.buildGroups().get("This PC").subList(6, 9));
    }

    @Test
    public void quickAccessFollowsItsSettings() {
        // Stored before launch, so the This PC group, index 1, starts collapsed.
        app.util.AppUtils.setBoolean(RuntimeEnvironment.getApplication(), "quickAccessExpanded", false);
        NorleZoLauncher launcher = launch();
        assertFalse(launcher.norleZo.quickAccessPanel.listView.isGroupExpanded(1));

        app.util.AppUtils.setBoolean(launcher, "quickAccessShown", false);
        // refresh() makes the panel reread quickAccessShown before its visibility is checked.
        launcher.norleZo.quickAccessPanel.refresh();
        assertEquals(View.GONE, launcher.norleZo.quickAccessPanel.getVisibility());
    }

    @Test
    public void theMenuBarAddsTheSelectedFolderToQuickAccess() {
        File trip = dir("Pictures/Trip");
        NorleZoLauncher launcher = launch();
        // Folder index 3 is Pictures, and its only child Trip is row 0. The long press selects
        // Trip rather than opening it.
        click(launcher.norleZo.listFoldersView, 3);
        row(launcher.norleZo.thisPCRV, 0).performLongClick();

        launcher.norleZo.menuBar.quickAccessMenu.performClick();

        // The add both stores the path and updates the panel's Quick access group, and it leaves
        // the selection empty.
        assertEquals(Arrays.asList(trip.getAbsolutePath()), LauncherStorage.loadQuickAccessFavs(launcher));
        assertEquals(Arrays.asList(trip.getAbsolutePath()), launcher.norleZo.quickAccessPanel.groups.get("Quick access"));
        assertTrue(launcher.selectedFiles.isEmpty());
    }

    @Test
    public void longPressOnAFavouriteRemovesIt() {
        File pictures = dir("Pictures");
        File music = dir("Music");
        LauncherStorage.saveQuickAccessFavs(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(pictures.getAbsolutePath(), music.getAbsolutePath())));
        NorleZoLauncher launcher = launch();
        ExpandableListView panel = launcher.norleZo.quickAccessPanel.listView;
        // Without a measure and layout the list has no child views, so getChildAt below would
        // return null.
        panel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 400, 1600);

        // Flat position 2 is the second favourite (after the group header and the first one).
        int flat = panel.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        panel.getOnItemLongClickListener().onItemLongClick(panel, panel.getChildAt(flat), flat, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping the popup's content view is the remove action; the idle lets the posted removal
        // and dismissal run.
        popup.getContentView().performClick();
        idle();

        assertEquals(Arrays.asList(pictures.getAbsolutePath()), LauncherStorage.loadQuickAccessFavs(launcher));
        assertEquals(Arrays.asList(pictures.getAbsolutePath()), launcher.norleZo.quickAccessPanel.groups.get("Quick access"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void aMountedVolumeRefreshesTheListsAfterThePause() {
        // The USB host feature is turned on before launch, so the launcher is built with it
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        NorleZoLauncher launcher = launch();
        // The pause and resume come before the broadcast, so the refresh checked below follows a
        // pause.
        controller.pause().resume();
        // Saved after launch, so the panel only lists it if the mount broadcast makes it reload
        // favourites.
        LauncherStorage.saveQuickAccessFavs(launcher, new ArrayList<>(Arrays.asList(dir("Download").getAbsolutePath())));
        Object drives = launcher.norleZo.listDevicesView.getAdapter();

        launcher.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File("/storage/usb"))));
        idle();

        assertEquals(1, launcher.norleZo.quickAccessPanel.groups.get("Quick access").size());
        // A refresh installs a new drive adapter, so an identity check against the one held before
        // shows the lists were rebuilt.
        assertNotSame(drives, launcher.norleZo.listDevicesView.getAdapter());
    }
}
