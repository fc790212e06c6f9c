/*
 * Robolectric tests of the Recycle Bin window apart from empty and restore. They cover the
 * properties dialog and the settings it stores, name search and back navigation, row selection and
 * the adapter's range calls, and a search task whose window is gone. They also cover the view
 * options for layout, grid columns and panel width, the quick-access panel starting the explorer,
 * the title-bar buttons, and the breadcrumb. Stored settings are checked through AppSettings. Some
 * tests first write a key with AppUtils.setBoolean so the window starts in a known state.
 */
package com.lanvatra.computerfeelui.ui.rb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import app.recyclebin.ui.RecycleBinPropertiesDialog;
import app.recyclebin.ui.SearchFilesTask;
import app.util.AppSettings;
import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinWindowTest extends RecycleBinTestSupport {

    @Test
    public void propertiesStoreDeletePermanentlyOnlyWhenApplied() {
        RBActivity activity = launch();
        // Properties stays available even with an empty bin.
        assertTrue(activity.thisRB.menuBar.rbPropertiesMenuLayout.isEnabled());
        activity.thisRB.menuBar.rbPropertiesMenuLayout.performClick();
        idle();
        RecycleBinPropertiesDialog dialog = (RecycleBinPropertiesDialog) ShadowDialog.getLatestDialog();
        CheckBox permanent = dialog.findViewById(R.id.prefDeleteFilesPermanentlyRB);
        TextView apply = dialog.findViewById(R.id.applyDialog);
        // The free-space line is filled in when the dialog opens.
        assertFalse(((TextView) dialog.findViewById(R.id.loaclDiskCSpaceAvailableTExt)).getText().toString().isEmpty());
        // Apply starts disabled and turns on only when a setting differs from the stored one.
        assertFalse(apply.isEnabled());

        // Ticked and unticked again: nothing to apply.
        permanent.performClick();
        permanent.performClick();
        assertFalse(apply.isEnabled());

        // A third click leaves the box ticked, a real change, which Apply then stores.
        permanent.performClick();
        apply.performClick();
        assertTrue(AppSettings.getDeletePermanently(activity));
        // The delete-confirmation setting reads true after Apply, alongside the new value.
        assertTrue(AppSettings.getDeleteConfirmationShown(activity));
        // Apply also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void propertiesOkStoresTheChangedSettingWithoutApply() {
        RBActivity activity = launch();
        activity.thisRB.menuBar.rbPropertiesMenuLayout.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.prefDeleteFilesPermanentlyRB).performClick();
        // OK both stores the changed box and closes the dialog, so no Apply is needed first.
        dialog.findViewById(R.id.OKDialog).performClick();

        assertTrue(AppSettings.getDeletePermanently(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void searchShowsFilesWhoseNameMatchesAndBackShowsTheBinAgain() throws Exception {
        // Placing a file in a subfolder shows that the search looks below the bin's top level.
        file("CFUI/Recycle Bin/Notes/bin.txt", "x");
        file("CFUI/Recycle Bin/photo.jpg", "x");
        RBActivity activity = launch();

        TextView search = activity.thisRB.thisRBNavigationView.searchEditText;
        // Upper-case input still finds "bin.txt", so the match ignores case.
        search.setText("BIN");
        // The search starts from the keyboard's search action. Its task result is posted, hence
        // the idle.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // "bin" is in every path here ("Recycle Bin"), but only one name holds it.
        assertEquals(Arrays.asList("bin.txt"), shownNames(activity));
        // A single result uses the singular "1 item".
        assertEquals("1 item", activity.thisRB.thisRBBottomBarComponent.totalItemsCount.getText().toString());

        // The first Back leaves the results and shows the bin's top level again, with the folder
        // and file in sorted order. Only a second Back closes the window.
        activity.onBackPressed();
        idle();
        assertEquals(Arrays.asList("Notes", "photo.jpg"), shownNames(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectingShowsTheCountAndBackClearsTheSelection() throws Exception {
        file("CFUI/Recycle Bin/a.txt", "a");
        file("CFUI/Recycle Bin/b.txt", "b");
        RBActivity activity = launch();

        // The long press both selects "a.txt" and enters selection mode.
        select(activity, "a.txt");
        // At the bin's top a tap selects too.
        row(activity.thisRB.thisPCRV, 1).performClick();
        idle();
        TextView selected = activity.thisRB.thisRBBottomBarComponent.selectedCount;
        assertEquals("2 items selected", selected.getText().toString());
        // The selected files are kept as bin paths, in the order they were picked.
        assertEquals(Arrays.asList(new File(bin, "a.txt"), new File(bin, "b.txt")), activity.selectedFiles);

        // Back with a selection only clears it: the count hides, Restore Selected turns off, and
        // the window stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.selectedFiles.isEmpty());
        assertFalse(selected.isShown());
        assertFalse(activity.thisRB.menuBar.restoreSelectedItemsMenuLayout.isEnabled());
    }

    @Test
    public void deselectingEveryRowLeavesNothingSelected() throws Exception {
        file("CFUI/Recycle Bin/a.txt", "a");
        file("CFUI/Recycle Bin/b.txt", "b");
        RBActivity activity = launch();

        // On a bin of two items, undoing with the same argument that selectRange got must clear
        // both the count and the list of selected items.
        activity.thisRB.adapter.selectRange(2);
        activity.thisRB.adapter.deselectRange(2);

        assertEquals(0, activity.thisRB.adapter.getSelectedCount());
        assertTrue(activity.thisRB.adapter.getSelectedItems().isEmpty());
    }

    @Test
    public void aSearchEndingAfterTheWindowIsGoneShowsNothing() throws Exception {
        file("CFUI/Recycle Bin/bin.txt", "x");
        RBActivity activity = launch();
        // Built by hand with the window, the query, the window's component and the bin folder, so
        // the test holds the task and its references.
        SearchFilesTask task = new SearchFilesTask(activity, "bin", activity.thisRB, bin);
        // The background part runs inline because of createStorage's executor; only the result is
        // left posted on the main looper.
        task.execute();
        // The window was left and collected before the results came back.
        task.contextRef.clear();
        task.rbRef.clear();
        idle();

        // The idle runs the result with both references cleared. The test reaches FINISHED only if
        // that step completes without throwing.
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }

    @Test
    public void viewOptionsSetColumnsPanelWidthAndGrid() throws Exception {
        file("CFUI/Recycle Bin/a.txt", "a");
        RBActivity activity = launch();
        // View options opens as a dialog, which is read back as the latest one shown.
        activity.findViewById(R.id.rbViewOptions).performClick();
        Dialog options = ShadowDialog.getLatestDialog();

        options.findViewById(R.id.gridViewOption).performClick();
        idle();
        // Choosing the grid stores pcListLayout as false and swaps the list to a GridLayoutManager
        // at once.
        assertFalse(AppSettings.getPcListLayout(activity));
        assertTrue(activity.thisRB.thisPCRV.getLayoutManager() instanceof GridLayoutManager);

        // The dialog is opened again to reach its seek bars.
        activity.findViewById(R.id.rbViewOptions).performClick();
        options = ShadowDialog.getLatestDialog();
        SeekBar span = options.findViewById(R.id.spanCountSeekBar);
        // The listener is called directly with fromUser true. Progress 100 gives 5 columns, both
        // stored and applied to the grid.
        shadowOf(span).getOnSeekBarChangeListener().onProgressChanged(span, 100, true);
        assertEquals(5, AppSettings.getFmSpanCount(activity));
        assertEquals(5, ((GridLayoutManager) activity.thisRB.thisPCRV.getLayoutManager()).getSpanCount());

        SeekBar width = options.findViewById(R.id.panelWidthSeekBar);
        // Progress 5 gives a stored width of 20. The quick-access panel then weighs 20 and the
        // explorer panel 80, which together make 100.
        shadowOf(width).getOnSeekBarChangeListener().onProgressChanged(width, 5, true);
        assertEquals(20, AppSettings.getQuickAccessPanelWidth(activity));
        assertEquals(20f, ((LinearLayout.LayoutParams) activity.thisRB.quickAccessPanel.getLayoutParams()).weight, 0f);
        assertEquals(80f, ((LinearLayout.LayoutParams) activity.thisRB.explorerPanel.getLayoutParams()).weight, 0f);
    }

    @Test
    public void aQuickAccessFolderOpensInTheExplorer() {
        RBActivity activity = launch();
        ExpandableListView list = activity.thisRB.quickAccessPanel.listView;
        // Group 1 is expanded so its children exist in the adapter.
        list.expandGroup(1);
        // "This PC" has no Recycle Bin entry here: Documents comes first.
        assertEquals(activity.getString(R.string.documents), list.getExpandableListAdapter().getChild(1, 0));

        // Opening a folder hands it to the explorer activity instead of showing it in this window.
        activity.thisRB.quickAccessPanel.openItem(1, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NorleZoLauncher.class.getName(), started.getComponent().getClassName());
        // The explorer is asked for "OpenDirectory", with the folder's absolute path carried as
        // the intent's data.
        assertEquals("OpenDirectory", started.getAction());
        assertEquals(new File(root, "Documents").getPath(), started.getData().getPath());
    }

    @Test
    public void titleBarButtonsCloseAndToggleTheSystemBars() {
        RBActivity activity = launch();
        // shown is true if either system bar is showing. After one press both bars are set to the
        // opposite, so a mixed state ends with both bars matching.
        boolean shown = AppSettings.getStatusBarShown(activity) || AppSettings.getNavigationBarShown(activity);
        activity.findViewById(R.id.maximiseMinimiseActivity).performClick();
        assertEquals(!shown, AppSettings.getStatusBarShown(activity));
        assertEquals(!shown, AppSettings.getNavigationBarShown(activity));
        // The window buttons ignore a second press until the next frame.
        idle();

        // Close finishes the window.
        activity.findViewById(R.id.closeActivity).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBinShowsItsFolderInTheBreadcrumbAndAGridWhenSet() throws Exception {
        file("CFUI/Recycle Bin/a.txt", "a");
        // The setting is stored before launch, so the window opens straight into the grid.
        AppUtils.setBoolean(RuntimeEnvironment.getApplication(), "pcListLayout", false);
        RBActivity activity = launch();

        // The first breadcrumb names the bin folder itself.
        View crumb = activity.thisRB.thisRBNavigationView.navigationViews.get(0);
        assertEquals("Recycle Bin", ((TextView) crumb.findViewById(R.id.textView)).getText().toString());
        assertTrue(activity.thisRB.thisPCRV.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList("a.txt"), shownNames(activity));
    }

    @Test
    public void propertiesShowTheStoredSettingsAndStoreDeleteConfirmation() {
        // Stored before launch; the dialog's boxes show the saved values, and delete confirmation
        // shows ticked.
        AppUtils.setBoolean(RuntimeEnvironment.getApplication(), "delete_permanently", true);
        RBActivity activity = launch();
        activity.thisRB.menuBar.rbPropertiesMenuLayout.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox confirmation = dialog.findViewById(R.id.deleteConfirmationPref);
        assertTrue(((CheckBox) dialog.findViewById(R.id.prefDeleteFilesPermanentlyRB)).isChecked());
        assertTrue(confirmation.isChecked());

        // Unticking confirmation counts as a change, so Apply stores it while deleting permanently
        // stays on.
        confirmation.performClick();
        dialog.findViewById(R.id.applyDialog).performClick();

        assertFalse(AppSettings.getDeleteConfirmationShown(activity));
        assertTrue(AppSettings.getDeletePermanently(activity));
    }

    @Test
    public void titleBarMinimiseClosesTheWindow() {
        RBActivity activity = launch();
        // Minimise ends the activity rather than just hiding it.
        activity.findViewById(R.id.minimiseActivity).performClick();
        assertTrue(activity.isFinishing());
    }
}
