/*
 * Robolectric tests of emptying the Recycle Bin through its menu. The first test fills the bin
 * with a recorded file and a folder that has no record, empties it, and checks the folder, the
 * stored records and the empty-window state. The second test cancels partway through and checks
 * that the records left match the items left. Storage setup and the helpers come from
 * RecycleBinTestSupport. cancelOnFirstItem swaps that class's inline task executor for one that
 * presses Cancel from inside the running task; the swap lasts until the @After reset.
 */
package com.lanvatra.computerfeelui.ui.rb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;

import app.storage.model.FolderEntry;
import app.util.LauncherStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinEmptyTest extends RecycleBinTestSupport {

    @Test
    public void emptyBinDeletesEveryItemAndItsRecord() throws Exception {
        // This first window only gives recycled() an Activity for the record store. The window
        // under test is launched after the bin is filled, so it reads the items at start.
        RBActivity setup = launch();
        recycled(setup, "a.txt", "Documents");
        // Written straight into the bin with no record, so emptying must also remove directories
        // and items that were never recorded.
        file("CFUI/Recycle Bin/Folder/inner.txt", "inner");
        RBActivity activity = launch();

        // The click only opens the confirmation. confirm() presses Yes and drains the main looper,
        // so the task's result is applied before the asserts.
        activity.thisRB.menuBar.emptyRBMenuLayout.performClick();
        confirm();

        assertEquals(0, bin.list().length);
        assertTrue(LauncherStorage.loadRecycleBinMappings(activity).isEmpty());
        assertEquals(View.VISIBLE, activity.thisRB.noFilesView.getVisibility());
        assertEquals("0 items", activity.thisRB.thisRBBottomBarComponent.totalItemsCount.getText().toString());
        // With nothing left, the Empty menu entry turns itself off.
        assertFalse(activity.thisRB.menuBar.emptyRBMenuLayout.isEnabled());
    }

    @Test
    public void aCancelledEmptyKeepsTheRecordsOfWhatRemains() throws Exception {
        RBActivity setup = launch();
        recycled(setup, "a.txt", "Documents");
        recycled(setup, "b.txt", "Music");
        RBActivity activity = launch();
        // The override must be installed after this click and before confirm(), because confirm()
        // is what starts the task through the executor.
        activity.thisRB.menuBar.emptyRBMenuLayout.performClick();
        // The user cancels while the first item is being deleted.
        cancelOnFirstItem();
        confirm();

        // One of the two items survives the cancel. The names of items in the bin are what the
        // records keep in their path field, matching what recycled() writes.
        String[] left = bin.list();
        assertEquals(1, left.length);
        List<FolderEntry> records = LauncherStorage.loadRecycleBinMappings(activity);
        assertEquals(1, records.size());
        assertEquals(left[0], records.get(0).path);
    }

    /**
     * Presses Cancel, then Yes, in the progress dialog when it first shows an item's path.
     */
    public static void cancelOnFirstItem() {
        // Each task handed to AsyncTask now comes here instead of running plainly. At that moment
        // the progress dialog is expected to be the latest one shown.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(runnable -> {
            Dialog progress = ShadowDialog.getLatestDialog();
            TextView path = progress.findViewById(R.id.currentFilePathPasting);
            // The watcher fires when the task writes an item's path into the dialog, that is,
            // while an item is being handled.
            path.addTextChangedListener(new TextWatcher() {
                // Later path updates in the same run must not press Cancel again, so this flag
                // limits the presses to the first change.
                boolean pressed;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!pressed) {
                        pressed = true;
                        // Cancel opens a second dialog asking to confirm, so the Yes button is
                        // looked up in the newest dialog rather than in progress.
                        progress.findViewById(R.id.cancelTask).performClick();
                        ShadowDialog.getLatestDialog().findViewById(R.id.confirmCancelTask).performClick();
                    }
                }
            });
            // The background part runs inline on the test thread, so it has finished when this
            // call returns.
            runnable.run();
            // cancel(true) interrupts the thread running the task, here the test's own.
            Thread.interrupted();
        });
    }
}
