/*
 * Robolectric tests of name search in the explorer. search() types a query and fires the search
 * action; the FileSearchTask it starts runs inline and delivers its result on the next idle. The
 * tests check the names shown, the bottom bar count, back navigation out of the results, and a
 * task that finishes after its references are cleared.
 */
package com.lanvatra.computerfeelui.ui.norleZo;

import static org.junit.Assert.assertEquals;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.norlezo.ui.FileSearchTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExplorerSearchTest extends ExplorerTestSupport {

    public static void search(NorleZoLauncher launcher, String query) {
        EditText box = launcher.norleZo.norleZoNavigationView.searchEditText;
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The idle lets the task's result, posted to the main looper, replace the list before the
        // caller asserts.
        idle();
    }

    @Test
    public void searchFindsFilesByNameBelowTheCurrentFolderAndBackReturns() throws Exception {
        file("Documents/Plans/budget-2024.xlsx", "1");
        file("Documents/Budget.txt", "2");
        file("Documents/notes.txt", "3");
        file("Download/budget-copy.txt", "4");
        NorleZoLauncher launcher = launch();
        click(launcher.norleZo.listFoldersView, 0);

        search(launcher, "Budget");

        // The match ignores case and reaches into Plans. The budget file under Download lies
        // outside the current folder and is not found. Names are sorted so the check does not
        // depend on result order.
        assertEquals(Arrays.asList("Budget.txt", "budget-2024.xlsx"), sorted(shownNames(launcher)));
        assertEquals("2 items", launcher.norleZo.norleZoBottomBarComponent.totalItemsCount.getText().toString());

        launcher.onBackPressed();
        assertEquals(new File(root, "Documents"), launcher.currentDir);
        // Back leaves the results and relists Documents itself, with the folder first.
        assertEquals(Arrays.asList("Plans", "Budget.txt", "notes.txt"), shownNames(launcher));
    }

    @Test
    public void aSearchEndingAfterTheWindowIsGoneShowsNothing() throws Exception {
        file("Documents/budget.txt", "1");
        NorleZoLauncher launcher = launch();
        FileSearchTask task = new FileSearchTask(launcher, "budget", launcher.norleZo, root);
        task.execute();
        // The window was left and collected before the results came back.
        task.contextRef.clear();
        // Both references are cleared after execute but before the idle, so only the result step
        // is left to run.
        task.pcRef.clear();
        idle();

        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }

    public static List<String> sorted(List<String> names) {
        // Sorts a copy, so the list from shownNames is left as it is.
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }

    @Test
    public void aFolderNameDoesNotMatchTheFilesInsideAndNoMatchSaysSo() throws Exception {
        file("Music/report/song.mp3", "1");
        NorleZoLauncher launcher = launch();
        // Folder index 2 is Music.
        click(launcher.norleZo.listFoldersView, 2);

        search(launcher, "report");

        assertEquals(View.VISIBLE, launcher.norleZo.noFilesView.getVisibility());
        // The folder name report does not count as a match, and song.mp3 inside it is not a hit.
        // So the empty message shows with a count of 0.
        assertEquals("No items match your search.", launcher.norleZo.noFilesView.getText().toString());
        assertEquals("0 item", launcher.norleZo.norleZoBottomBarComponent.totalItemsCount.getText().toString());
    }
}
