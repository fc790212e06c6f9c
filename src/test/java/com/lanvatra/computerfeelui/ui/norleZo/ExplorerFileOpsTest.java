/*
 * Robolectric tests of the explorer's copy, cut, paste, delete and new-folder actions on real
 * files under the test root. Most tests start from openDocuments, which creates Documents with
 * a.txt and a Sub folder and opens it. They then select rows by long press and press menu bar
 * items. After idling, so posted work and task results land, they check files on disk, the shown
 * names, toasts and stored bin records. Paste uses what copy or cut left in the launcher's
 * transferFiles, and the menu items' enabled flags follow the selection and that clipboard.
 */
package com.lanvatra.computerfeelui.ui.norleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.norlezo.NorleZoMenuBar;

import app.storage.model.FolderEntry;
import app.util.AppUtils;
import app.util.LauncherStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExplorerFileOpsTest extends ExplorerTestSupport {

    /**
     * a.txt holds the five bytes of "alpha", which the copy test checks by length; folder index 0
     * is Documents.
     */
    public NorleZoLauncher openDocuments() throws Exception {
        file("Documents/a.txt", "alpha");
        dir("Documents/Sub");
        NorleZoLauncher launcher = launch();
        click(launcher.norleZo.listFoldersView, 0);
        return launcher;
    }

    /**
     * Selects a row by its shown name. A name that is not shown gives position -1, no view holder,
     * and so a NullPointerException.
     */
    public static void select(NorleZoLauncher launcher, String name) {
        row(launcher.norleZo.thisPCRV, position(launcher, name)).performLongClick();
        idle();
    }

    /**
     * Fails with a ClassCastException if the newest dialog is not an AppCompat AlertDialog, for
     * example a progress dialog.
     */
    public static androidx.appcompat.app.AlertDialog latestAlert() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fileActionsFollowTheSelectionFromTheStart() throws Exception {
        file("Documents/a.txt", "alpha");
        NorleZoLauncher launcher = launch();
        NorleZoMenuBar menu = launcher.norleZo.menuBar;
        // Before any selection none of the three actions may be enabled.
        assertFalse(menu.deleteMenu.isEnabled() || menu.copyMenu.isEnabled() || menu.cutMenu.isEnabled());

        click(launcher.norleZo.listFoldersView, 0);
        select(launcher, "a.txt");
        assertTrue(menu.deleteMenu.isEnabled() && menu.copyMenu.isEnabled() && menu.cutMenu.isEnabled());
    }

    @Test
    public void copyThenPasteDuplicatesAFileWithCopyOnAClash() throws Exception {
        NorleZoLauncher launcher = openDocuments();
        select(launcher, "a.txt");
        launcher.norleZo.menuBar.copyMenu.performClick();
        assertTrue(launcher.norleZo.menuBar.pasteMenu.isEnabled());

        // Pasting into the folder that holds the original clashes on a.txt, so the copy gets _Copy
        // before the extension.
        launcher.norleZo.menuBar.pasteMenu.performClick();
        idle();
        assertEquals(Arrays.asList("Sub", "a.txt", "a_Copy.txt"), shownNames(launcher));

        // The clipboard is spent; another copy goes into a subfolder under the plain name.
        select(launcher, "a.txt");
        launcher.norleZo.menuBar.copyMenu.performClick();
        // Clicking Sub opens it, so this paste lands inside Sub, where no clash exists.
        click(launcher.norleZo.thisPCRV, position(launcher, "Sub"));
        launcher.norleZo.menuBar.pasteMenu.performClick();
        idle();
        assertEquals(Arrays.asList("a.txt"), shownNames(launcher));
        // Five bytes, the length of "alpha", shows the content was copied and not just an empty
        // file created.
        assertEquals(5, new File(root, "Documents/Sub/a.txt").length());
    }

    @Test
    public void aFolderIsNotPastedIntoItsOwnSubfolder() throws Exception {
        dir("Documents/Sub/Inner");
        NorleZoLauncher launcher = openDocuments();
        select(launcher, "Sub");
        launcher.norleZo.menuBar.copyMenu.performClick();
        // Sub is opened and then Inner within it, so the destination lies inside the copied
        // folder.
        click(launcher.norleZo.thisPCRV, position(launcher, "Sub"));
        click(launcher.norleZo.thisPCRV, position(launcher, "Inner"));

        launcher.norleZo.menuBar.pasteMenu.performClick();
        idle();

        // No nested Sub may be created, and the refusal is reported by a toast.
        assertFalse(new File(root, "Documents/Sub/Inner/Sub").exists());
        assertEquals(launcher.getString(R.string.cannot_inside_paste), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMoveThatFailsSaysSo() throws Exception {
        NorleZoLauncher launcher = openDocuments();
        select(launcher, "a.txt");
        launcher.norleZo.menuBar.cutMenu.performClick();
        click(launcher.norleZo.thisPCRV, position(launcher, "Sub"));
        // Removed elsewhere after the cut, so the rename has nothing to move.
        new File(root, "Documents/a.txt").delete();

        // With the source gone, the paste must report the failed move through the error toast.
        launcher.norleZo.menuBar.pasteMenu.performClick();
        idle();

        assertEquals(launcher.getString(R.string.error_pasting), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cutThenPasteMovesAFile() throws Exception {
        NorleZoLauncher launcher = openDocuments();
        select(launcher, "a.txt");
        launcher.norleZo.menuBar.cutMenu.performClick();
        click(launcher.norleZo.thisPCRV, position(launcher, "Sub"));

        launcher.norleZo.menuBar.pasteMenu.performClick();
        idle();

        assertTrue(new File(root, "Documents/Sub/a.txt").exists());
        assertFalse(new File(root, "Documents/a.txt").exists());
        // A finished move empties transferFiles, and Paste is disabled again.
        assertTrue(launcher.transferFiles.isEmpty());
        assertFalse(launcher.norleZo.menuBar.pasteMenu.isEnabled());
    }

    @Test
    public void deleteSendsAFileToTheBinAndRecordsWhereItCameFrom() throws Exception {
        // A file of the same name already in the bin forces the deleted one to be stored there
        // under another name.
        File earlier = file("CFUI/Recycle Bin/a.txt", "older");
        NorleZoLauncher launcher = openDocuments();
        select(launcher, "a.txt");
        launcher.norleZo.menuBar.deleteMenu.performClick();
        // Confirms the delete dialog; the file is only moved after this click.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(new File(root, "Documents/a.txt").exists());
        assertEquals(Arrays.asList("Sub"), shownNames(launcher));
        List<FolderEntry> mappings = LauncherStorage.loadRecycleBinMappings(launcher);
        assertEquals(1, mappings.size());
        // The name clash renamed it in the bin; the record names it as it is there.
        File binned = new File(earlier.getParentFile(), mappings.get(0).path);
        assertTrue(binned.exists() && !binned.equals(earlier));
        assertEquals(new File(root, "Documents").getPath(), mappings.get(0).label);
    }

    @Test
    public void deleteRemovesAFolderWhenPermanentDeleteIsOn() throws Exception {
        NorleZoLauncher launcher = openDocuments();
        file("Documents/Sub/inner.txt", "x");
        // Permanent delete is on and the confirmation is off, so pressing Delete starts the
        // removal with no alert.
        AppUtils.setBoolean(launcher, "delete_permanently", true);
        AppUtils.setBoolean(launcher, "delete_confirmation_shown", false);
        select(launcher, "Sub");

        launcher.norleZo.menuBar.deleteMenu.performClick();
        idle();

        // The folder goes together with its inner file, and no bin folder is ever made.
        assertFalse(new File(root, "Documents/Sub").exists());
        assertFalse(new File(root, "CFUI/Recycle Bin").exists());
        assertEquals(Arrays.asList("a.txt"), shownNames(launcher));
        // The dialog counted the file inside as done, and its bar reached the end.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) progress.findViewById(R.id.currentPastingDoneInSize)).getText().toString().startsWith("1 ("));
        assertEquals(100, ((SeekBar) progress.findViewById(R.id.paste_progress)).getProgress());
    }

    @Test
    public void aNewFolderAppears() throws Exception {
        NorleZoLauncher launcher = openDocuments();
        launcher.norleZo.menuBar.newFolderMenu.performClick();
        androidx.appcompat.app.AlertDialog dialog = latestAlert();
        // The dialog's default name is accepted unchanged, giving New folder.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(new File(root, "Documents/New folder").isDirectory());
        // Folders are listed before files, so New folder and Sub come before a.txt.
        assertEquals(Arrays.asList("New folder", "Sub", "a.txt"), shownNames(launcher));
    }
}
