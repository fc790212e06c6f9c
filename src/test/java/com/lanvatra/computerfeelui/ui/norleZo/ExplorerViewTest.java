/*
 * Robolectric tests of the explorer window's view options dialog, bottom bar counts and selection,
 * sort menu, and title bar buttons. Each works on the Documents folder made by openDocuments or on
 * a fresh launch. Dialog sliders are moved through slide() so their listeners act as on a user
 * drag. The checks read both AppSettings and the live layout.
 */
package com.lanvatra.computerfeelui.ui.norleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.PopupMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanvatra.computerfeelui.R;

import app.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import explorer.navigation.ExplorerNavigator;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExplorerViewTest extends ExplorerTestSupport {

    public NorleZoLauncher openDocuments() throws Exception {
        // Two one-byte files and one folder give three items, with the folder c listed first.
        file("Documents/a.txt", "a");
        file("Documents/b.txt", "b");
        dir("Documents/c");
        NorleZoLauncher launcher = launch();
        click(launcher.norleZo.listFoldersView, 0);
        return launcher;
    }

    @Test
    public void theViewOptionsSwitchToAGridAndSetItsColumnsAndThePanelWidth() throws Exception {
        NorleZoLauncher launcher = openDocuments();
        launcher.norleZo.menuBar.viewMenu.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.gridViewOption).performClick();
        idle();
        // Choosing grid stores false for the list-layout setting and swaps in a GridLayoutManager
        // at once.
        assertFalse(AppSettings.getPcListLayout(launcher));
        assertTrue(launcher.norleZo.thisPCRV.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, shownNames(launcher).size());

        SeekBar columns = dialog.findViewById(R.id.spanCountSeekBar);
        // A slider value of 60 is expected to give three columns. The value is saved, applied to
        // the layout manager and shown in the label.
        slide(columns, 60);
        assertEquals(3, AppSettings.getFmSpanCount(launcher));
        assertEquals(3, ((GridLayoutManager) launcher.norleZo.thisPCRV.getLayoutManager()).getSpanCount());
        assertEquals("3", ((TextView) dialog.findViewById(R.id.spanCountText)).getText().toString());

        SeekBar panel = dialog.findViewById(R.id.panelWidthSeekBar);
        // A slider value of 10 is expected to give a panel width of 20. It is applied as the quick
        // access panel's weight, with the explorer panel at 80, so the two sum to 100.
        slide(panel, 10);
        assertEquals(20, AppSettings.getQuickAccessPanelWidth(launcher));
        assertEquals(20f, ((LinearLayout.LayoutParams) launcher.norleZo.quickAccessPanel.getLayoutParams()).weight, 0);
        assertEquals(80f, ((LinearLayout.LayoutParams) launcher.norleZo.explorerPanel.getLayoutParams()).weight, 0);
    }

    /**
     * Moves the seek bar as the user does, so its listener runs with fromUser true.
     */
    public static void slide(SeekBar bar, int progress) {
        // Calls the stored listener directly, since setProgress from code would pass false
        // instead.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        idle();
    }

    @Test
    public void theBottomBarCountsTheItemsAndTheSelection() throws Exception {
        NorleZoLauncher launcher = openDocuments();
        TextView selected = launcher.findViewById(R.id.selectedCount);
        assertEquals("3 items", launcher.norleZo.norleZoBottomBarComponent.totalItemsCount.getText().toString());
        assertEquals(View.GONE, selected.getVisibility());

        // A long press starts selecting. After it, a plain click on another row adds that row too,
        // giving 2.
        row(launcher.norleZo.thisPCRV, 1).performLongClick();
        assertEquals("1 item selected", selected.getText().toString());
        click(launcher.norleZo.thisPCRV, 2);
        assertEquals("2 items selected", selected.getText().toString());
        assertTrue(launcher.norleZo.menuBar.copyMenu.isEnabled());

        // Select all covers every shown item, here all three.
        launcher.norleZo.menuBar.selectAllMenu.performClick();
        assertEquals("3 items selected", selected.getText().toString());
        assertEquals(3, launcher.selectedFiles.size());

        // Clearing the selection hides the count and disables copy again.
        launcher.clearSelection();
        assertEquals(View.GONE, selected.getVisibility());
        assertFalse(launcher.norleZo.menuBar.copyMenu.isEnabled());
    }

    @Test
    public void titleBarMaximiseTogglesTheSystemBarsAndMinimiseClosesTheWindow() {
        NorleZoLauncher launcher = launch();
        // The button toggles from the stored state. If either bar was shown, both end hidden;
        // otherwise both end shown.
        boolean shown = AppSettings.getStatusBarShown(launcher) || AppSettings.getNavigationBarShown(launcher);
        launcher.findViewById(R.id.maximiseMinimiseActivity).performClick();
        assertEquals(!shown, AppSettings.getStatusBarShown(launcher));
        assertEquals(!shown, AppSettings.getNavigationBarShown(launcher));
        // The window buttons ignore a second press until the next frame.
        idle();

        launcher.findViewById(R.id.minimiseActivity).performClick();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void sortBySizeListsTheLargestFileFirstAfterTheFolders() throws Exception {
        NorleZoLauncher launcher = openDocuments();
        // Rewritten after the folder was opened, so b.txt is four bytes against a.txt's one when
        // the sort relists.
        file("Documents/b.txt", "bbbb");
        launcher.norleZo.menuBar.sortMenu.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();

        // The sort item is picked by calling the popup's listener with the menu item for the size
        // id.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(ExplorerNavigator.SORT_SIZE));
        idle();

        // The folder stays first, and the files follow largest first.
        assertEquals(Arrays.asList("c", "b.txt", "a.txt"), shownNames(launcher));
    }

    @Test
    public void titleBarCloseClosesTheWindow() {
        NorleZoLauncher launcher = launch();
        launcher.findViewById(R.id.closeActivity).performClick();
        // The close button finishes the activity.
        assertTrue(launcher.isFinishing());
    }
}
