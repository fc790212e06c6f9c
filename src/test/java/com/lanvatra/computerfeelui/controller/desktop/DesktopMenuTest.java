package com.lanvatra.computerfeelui.controller.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanvatra.computerfeelui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.AppItem;
import app.desktop.model.DesktopItem;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.LauncherStorage;

/**
 * The desktop menu: a long press on an empty slot, then an option or a submenu option.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopMenuTest extends DesktopTestSupport {

    public void openDesktopMenu() {
        longPress(position(""));
    }

    @Test
    public void newFolderSurvivesAReloadAndRenameRenamesIt() {
        launch();
        openDesktopMenu();
        chooseOption(R.id.newFolder);

        // Read back from storage by a new desktop page.
        launcher = null;
        launch();
        int folder = position("New Folder");
        assertTrue(folder > 0);
        assertEquals("New Folder", label(folder));

        longPress(folder);
        chooseOption(R.id.optionRenameFolder);
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.fileNameEditText)).setText("Work");
        rename.findViewById(R.id.okButton).performClick();
        idle();

        assertEquals("Work", label(folder));
        assertEquals("Work", LauncherStorage.loadDesktopItems(context).get(folder).widgetInfo.title);
    }

    @Test
    public void autoArrangeClosesGapsAndArrangeTurnsTheGrid() {
        ArrayList<DesktopItem> items = new ArrayList<>();
        items.add(new DesktopItem("Mail", null, new AppItem("com.example.mail", "Mail"), null, false));
        items.add(new DesktopItem("", null, null, null, true));
        items.add(new DesktopItem("", null, null, null, true));
        items.add(new DesktopItem("Maps", null, new AppItem("com.example.maps", "Maps"), null, false));
        LauncherStorage.saveDesktopItems(context, items);
        launch();

        openDesktopMenu();
        chooseOption(R.id.viewOption);
        chooseOption(R.id.optionAutoArrangeIcons);
        assertTrue(AppSettings.getDesktopAutoArrange(context));
        assertEquals(Arrays.asList("Mail", "Maps", ""), names().subList(0, 3));

        openDesktopMenu();
        chooseOption(R.id.arrangeIconsOption);
        chooseOption(R.id.optionTop);
        assertEquals("top", AppSettings.getDesktopArrangeStyle(context));
        assertEquals(GridLayoutManager.VERTICAL, ((GridLayoutManager) desktop().getLayoutManager()).getOrientation());
    }

    @Test
    public void sortByNameFlipsTheOrderOnEachTap() {
        launch();
        openDesktopMenu();
        chooseOption(R.id.sortByOption);
        chooseOption(R.id.optionName);
        assertEquals("name", AppUtils.getString(context, "Pref_desktopSortStyle", "default"));
        // A-Z was on, so the first tap sorts Z-A.
        assertEquals(Arrays.asList("Social", "More", "Games", "Editing"), names().subList(0, 4));

        openDesktopMenu();
        chooseOption(R.id.sortByOption);
        chooseOption(R.id.optionName);
        assertEquals(Arrays.asList("Editing", "Games", "More", "Social"), names().subList(0, 4));
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        launch();
        openDesktopMenu();
        chooseOption(R.id.computerFeelSettings);
        assertEquals("com.lanvatra.computerfeelui.ui.prefViews.SettingsActivity", nextStarted().getComponent().getClassName());
        openDesktopMenu();
        chooseOption(R.id.themesOption);
        assertEquals("com.lanvatra.computerfeelui.ui.theme.SelectTheme", nextStarted().getComponent().getClassName());

    }
}
