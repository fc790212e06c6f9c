/*
 * Checks browsing in the file explorer window: opening folders from the quick-access and device
 * lists, sorting and hidden files, the empty-folder view, and the breadcrumb. It also checks how
 * back and forward interact with a selection, the start menu, a pending copy and the scroll
 * position. Each test builds a tree under root with file and dir, launches the window and taps
 * rows in its lists. Back closes an open start menu or clears a selection before it leaves a
 * folder, and drops a pending paste at the storage top. Otherwise it goes to the parent, then the
 * drive list, then closes the window.
 */
package com.lanvatra.computerfeelui.ui.norleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExplorerBrowseTest extends ExplorerTestSupport {

    /**
     * Collects each crumb's label in order; the folders just opened come last, with Internal
     * storage somewhere before them.
     */
    public static List<String> crumbs(NorleZoLauncher launcher) {
        List<String> texts = new ArrayList<>();
        for (View view : launcher.norleZo.norleZoNavigationView.breadcrumbViews) {
            texts.add(((TextView) view.findViewById(R.id.textView)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aTapOnAFolderOpensItSortedWithoutHiddenFiles() throws Exception {
        file("Documents/b.txt", "b");
        file("Documents/A.txt", "a");
        file("Documents/.secret", "s");
        dir("Documents/zeta");
        NorleZoLauncher launcher = launch();

        // Position 0 of the folder list opens Documents.
        click(launcher.norleZo.listFoldersView, 0);

        assertEquals(new File(root, "Documents"), launcher.currentDir);
        assertEquals(View.VISIBLE, launcher.norleZo.explorerScreenView.getVisibility());
        assertEquals(View.VISIBLE, launcher.norleZo.norleZoBottomBarComponent.getVisibility());
        // Folders come before files and names sort ignoring case, so A.txt precedes b.txt; the dot
        // file is hidden and left out of the count.
        assertEquals(Arrays.asList("zeta", "A.txt", "b.txt"), shownNames(launcher));
        assertEquals("3 items", launcher.norleZo.norleZoBottomBarComponent.totalItemsCount.getText().toString());

        AppUtils.setBoolean(launcher, "show_hidden_files", true);
        // Reopening the same folder applies the new setting, and the dot file sorts before the
        // lettered names.
        AppUtils.openFolder(launcher, launcher.currentDir);
        assertEquals(Arrays.asList("zeta", ".secret", "A.txt", "b.txt"), shownNames(launcher));
    }

    @Test
    public void anEmptyFolderSaysSo() {
        dir("Music");
        NorleZoLauncher launcher = launch();
        // Position 2 of the folder list opens Music, which is empty, so the count reads 0 items.
        click(launcher.norleZo.listFoldersView, 2);
        assertEquals(View.VISIBLE, launcher.norleZo.noFilesView.getVisibility());
        assertEquals("0 items", launcher.norleZo.norleZoBottomBarComponent.totalItemsCount.getText().toString());
    }

    @Test
    public void theBreadcrumbFollowsAndEachCrumbOpensItsFolder() {
        dir("Pictures/Trip/Day1");
        NorleZoLauncher launcher = launch();
        // Position 3 of the folder list opens Pictures.
        click(launcher.norleZo.listFoldersView, 3);
        click(launcher.norleZo.thisPCRV, position(launcher, "Trip"));
        click(launcher.norleZo.thisPCRV, position(launcher, "Day1"));

        List<String> crumbs = crumbs(launcher);
        assertEquals(Arrays.asList("Pictures", "Trip", "Day1"), crumbs.subList(crumbs.size() - 3, crumbs.size()));
        assertTrue(crumbs.contains("Internal storage"));

        // Tapping an earlier crumb jumps straight to its folder, whose list shows only Trip.
        launcher.norleZo.norleZoNavigationView.breadcrumbViews.get(crumbs.indexOf("Pictures")).performClick();
        assertEquals(new File(root, "Pictures"), launcher.currentDir);
        assertEquals(Arrays.asList("Trip"), shownNames(launcher));
    }

    @Test
    public void backGoesUpToTheDriveListThenClosesAndForwardReopens() {
        dir("Download/Old");
        NorleZoLauncher launcher = launch();
        // Position 0 of the device list opens the storage root itself.
        click(launcher.norleZo.listDevicesView, 0);
        assertEquals(root, launcher.currentDir);
        click(launcher.norleZo.thisPCRV, position(launcher, "Download"));
        click(launcher.norleZo.thisPCRV, position(launcher, "Old"));

        launcher.onBackPressed();
        assertEquals(new File(root, "Download"), launcher.currentDir);
        // Forward returns to Old, the folder that back just left.
        launcher.norleZo.norleZoNavigationView.myPCForwardButton();
        assertEquals(new File(root, "Download/Old"), launcher.currentDir);

        launcher.onBackPressed();
        launcher.onBackPressed();
        assertEquals(root, launcher.currentDir);
        assertEquals(View.VISIBLE, launcher.norleZo.explorerScreenView.getVisibility());
        // The storage root is a top level: back shows the drive list, then closes the window.
        launcher.onBackPressed();
        assertEquals(View.VISIBLE, launcher.norleZo.listScreenView.getVisibility());
        // A back at the drive list finishes the activity.
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void backClearsASelectionBeforeLeavingTheFolder() throws Exception {
        file("Documents/a.txt", "a");
        NorleZoLauncher launcher = launch();
        click(launcher.norleZo.listFoldersView, 0);
        // A long press selects the row.
        row(launcher.norleZo.thisPCRV, 0).performLongClick();

        // Back only clears the selection; the folder stays open.
        launcher.onBackPressed();

        assertEquals(new File(root, "Documents"), launcher.currentDir);
        assertTrue(launcher.selectedFiles.isEmpty());
    }

    @Test
    public void backClosesTheStartMenuBeforeLeavingTheFolder() {
        dir("Documents");
        NorleZoLauncher launcher = launch();
        click(launcher.norleZo.listFoldersView, 0);
        launcher.findViewById(R.id.startBtn).performClick();
        idle();
        assertEquals(View.VISIBLE, launcher.startMenu.getVisibility());

        // The start menu closes first and the folder stays open.
        launcher.onBackPressed();

        assertEquals(View.GONE, launcher.startMenu.getVisibility());
        assertEquals(new File(root, "Documents"), launcher.currentDir);
    }

    @Test
    public void backAtTheStorageTopDropsAPendingPaste() throws Exception {
        file("a.txt", "a");
        NorleZoLauncher launcher = launch();
        click(launcher.norleZo.listDevicesView, 0);
        row(launcher.norleZo.thisPCRV, position(launcher, "a.txt")).performLongClick();
        // Copy puts a.txt in the pending list.
        launcher.norleZo.menuBar.copyMenu.performClick();

        // At the storage root with a pending copy, back drops the copy and stays on the explorer
        // screen instead of showing the drive list.
        launcher.onBackPressed();

        assertTrue(launcher.pendingFiles.isEmpty());
        assertFalse(launcher.norleZo.menuBar.pasteMenu.isEnabled());
        assertEquals(View.VISIBLE, launcher.norleZo.explorerScreenView.getVisibility());
    }

    @Test
    public void backRestoresTheScrollPositionOfTheParent() {
        // Fifty folders, f10 to f59; two-digit names keep name order equal to number order, so
        // position 30 is f40.
        for (int i = 10; i < 60; i++) {
            dir("Documents/f" + i);
        }
        NorleZoLauncher launcher = launch();
        click(launcher.norleZo.listFoldersView, 0);
        ((LinearLayoutManager) launcher.norleZo.thisPCRV.getLayoutManager()).scrollToPositionWithOffset(30, 0);
        // The scroll first lays out row 30 so its view exists to be tapped.
        click(launcher.norleZo.thisPCRV, 30);
        assertEquals(new File(root, "Documents/f40"), launcher.currentDir);

        launcher.onBackPressed();
        idle();

        // The parent reopens with row 30 as its first visible row, as it was before f40 was
        // entered.
        assertEquals(30, ((LinearLayoutManager) launcher.norleZo.thisPCRV.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
