/*
 * Robolectric tests of putting items back from the bin. The first test deletes a file the way a
 * user does in the explorer, while an older file of the same name already sits in the bin, then
 * restores only the new copy. The second test restores everything: one item has no record and one
 * has its original place taken again. Each test checks the files on disk, the stored records, the
 * names the list shows and which menu entries stay enabled afterwards.
 */
package com.lanvatra.computerfeelui.ui.rb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import app.util.LauncherStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinRestoreTest extends RecycleBinTestSupport {

    /**
     * The explorer's Delete, as a user does it: Documents, long press on the file, Delete, Yes.
     */
    public void recycleFromDocuments(String name) {
        // setup() runs the explorer through create, start and resume; idling then lets its lists
        // fill before rows are read.
        NorleZoLauncher explorer = Robolectric.buildActivity(NorleZoLauncher.class).setup().get();
        idle();
        // The test relies on the first row of the folder list opening Documents.
        row(explorer.norleZo.listFoldersView, 0).performClick();
        idle();
        // The position comes from the adapter's own file list, matched by path through
        // File.equals, so it follows whatever order the explorer sorts into.
        int position = explorer.norleZo.itemAdapter.files.indexOf(new File(root, "Documents/" + name));
        // A long press selects the row, which makes Delete act on this one file.
        row(explorer.norleZo.thisPCRV, position).performLongClick();
        idle();
        explorer.norleZo.menuBar.deleteMenu.performClick();
        confirm();
    }

    @Test
    public void aRecycledFileShowsInTheBinAndRestoreSelectedPutsItBackUnderItsName() throws Exception {
        // An older "a.txt" already in the bin makes the new one take another name there.
        File older = file("CFUI/Recycle Bin/a.txt", "older");
        // Contents "alpha" let the test tell the restored file from the older one later.
        file("Documents/a.txt", "alpha");
        recycleFromDocuments("a.txt");
        // The file leaves Documents as soon as the delete is confirmed.
        assertFalse(new File(root, "Documents/a.txt").exists());

        RBActivity activity = launch();
        List<String> names = shownNames(activity);
        // Both the older file and the newly recycled one are listed, so the new one was stored
        // under a name other than "a.txt".
        assertEquals(2, names.size());
        assertEquals("2 items", activity.thisRB.thisRBBottomBarComponent.totalItemsCount.getText().toString());
        assertTrue(activity.thisRB.menuBar.emptyRBMenuLayout.isEnabled());
        assertTrue(activity.thisRB.menuBar.restoreAllItemsMenuLayout.isEnabled());
        // Restore Selected stays off until a row is picked, while Empty and Restore All are on
        // once the bin has items.
        assertFalse(activity.thisRB.menuBar.restoreSelectedItemsMenuLayout.isEnabled());

        // Because "a.txt" is taken by the older file, the row with the other name is the copy just
        // recycled.
        select(activity, names.get(0).equals("a.txt") ? names.get(1) : names.get(0));
        assertTrue(activity.thisRB.menuBar.restoreSelectedItemsMenuLayout.isEnabled());
        activity.thisRB.menuBar.restoreSelectedItemsMenuLayout.performClick();
        confirm();

        // The item returns to its recorded folder under its first name and keeps its contents.
        assertEquals("alpha", new String(Files.readAllBytes(new File(root, "Documents/a.txt").toPath())));
        assertTrue(older.exists());
        // The older file never had a record and the restored item's record is removed, so no
        // records are left.
        assertTrue(LauncherStorage.loadRecycleBinMappings(activity).isEmpty());
        assertEquals(Arrays.asList("a.txt"), shownNames(activity));
        // Finishing the restore also leaves selection mode.
        assertFalse(activity.selectionMode);
    }

    @Test
    public void restoreAllSendsItemsWithoutARecordToRestoredFiles() throws Exception {
        // This window only serves to store the record for "b.txt".
        RBActivity setup = launch();
        recycled(setup, "b.txt", "Music");
        // This file has no record, so nothing tells where it came from.
        file("CFUI/Recycle Bin/lost.txt", "lost");
        // The file an item came from was recreated meanwhile: the item comes back beside it.
        file("Music/b.txt", "new");
        RBActivity activity = launch();
        // The unrecorded item is listed beside the recorded one.
        assertEquals(Arrays.asList("b.txt", "lost.txt"), shownNames(activity));

        activity.thisRB.menuBar.restoreAllItemsMenuLayout.performClick();
        confirm();

        // With no record to follow, the item goes to CFUI/Restored Files.
        assertTrue(new File(root, "CFUI/Restored Files/lost.txt").exists());
        assertEquals("new", new String(Files.readAllBytes(new File(root, "Music/b.txt").toPath())));
        // Music keeps its newer "b.txt" and now holds two entries, so the restored item was given
        // a different name there.
        assertEquals(2, new File(root, "Music").list().length);
        assertEquals(0, bin.list().length);
        assertTrue(LauncherStorage.loadRecycleBinMappings(activity).isEmpty());
        assertTrue(shownNames(activity).isEmpty());
        // Once the bin is empty, both Restore All and Empty turn off.
        assertFalse(activity.thisRB.menuBar.restoreAllItemsMenuLayout.isEnabled());
        assertFalse(activity.thisRB.menuBar.emptyRBMenuLayout.isEnabled());
    }
}
