/*
 * Opens the desktop menu by long-pressing the first empty slot, then walks its options and
 * submenus. Each submenu is reached by clicking its entry and then an option in the popup shown
 * last. Results are checked three ways: the adapter's item names and labels, the preferences the
 * options write, and the activities the launcher starts. Folder creation is also checked after a
 * second launch reads the items back from storage.
 */
package com.lanvatra.computerfeelui.controller.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanvatra.computerfeelui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * position("") finds the first item with an empty name; when there is no empty slot it returns
     * -1 and item() fails.
     */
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
        // Greater than 0 also rules out -1, which would mean the folder is missing.
        assertTrue(folder > 0);
        assertEquals("New Folder", label(folder));

        longPress(folder);
        chooseOption(R.id.optionRenameFolder);
        // Rename opens a dialog; its text field and OK button are driven directly rather than
        // through touches.
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.fileNameEditText)).setText("Work");
        rename.findViewById(R.id.okButton).performClick();
        idle();

        assertEquals("Work", label(folder));
        // The new title reaches storage on the item's widgetInfo, not only the label on screen.
        assertEquals("Work", LauncherStorage.loadDesktopItems(context).get(folder).widgetInfo.title);
    }

    @Test
    public void autoArrangeClosesGapsAndArrangeTurnsTheGrid() {
        // The two locked empty slots between Mail and Maps form the gap that auto-arrange closes.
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
        // With auto-arrange on, the filled items move up and the empty slots follow: Mail, Maps,
        // then an empty slot.
        assertEquals(Arrays.asList("Mail", "Maps", ""), names().subList(0, 3));

        openDesktopMenu();
        chooseOption(R.id.arrangeIconsOption);
        chooseOption(R.id.optionTop);
        assertEquals("top", AppSettings.getDesktopArrangeStyle(context));
        // The top style turns the grid's layout manager to vertical orientation.
        assertEquals(GridLayoutManager.VERTICAL, ((GridLayoutManager) desktop().getLayoutManager()).getOrientation());
    }

    @Test
    public void sortByNameFlipsTheOrderOnEachTap() {
        launch();
        openDesktopMenu();
        chooseOption(R.id.sortByOption);
        chooseOption(R.id.optionName);
        // The choice is saved under Pref_desktopSortStyle, read here with "default" as the
        // fallback.
        assertEquals("name", AppUtils.getString(context, "Pref_desktopSortStyle", "default"));
        // A-Z was on, so the first tap sorts Z-A.
        assertEquals(Arrays.asList("Social", "More", "Games", "Editing"), names().subList(0, 4));

        openDesktopMenu();
        chooseOption(R.id.sortByOption);
        chooseOption(R.id.optionName);
        // The second tap reverses the order back to A-Z.
        assertEquals(Arrays.asList("Editing", "Games", "More", "Social"), names().subList(0, 4));
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        launch();
        openDesktopMenu();
        chooseOption(R.id.computerFeelSettings);
        // Each entry starts one activity, checked by class name; the menu is reopened between them
        // because chooseOption acts on the latest popup.
        assertEquals("com.lanvatra.computerfeelui.ui.prefViews.SettingsActivity", nextStarted().getComponent().getClassName());
        openDesktopMenu();
        chooseOption(R.id.themesOption);
        assertEquals("com.lanvatra.computerfeelui.ui.theme.SelectTheme", nextStarted().getComponent().getClassName());

    }

    @Test
    public void viewHidesTheIconsAndSetsTheIconSize() {
        launch();
        openDesktopMenu();
        chooseOption(R.id.viewOption);
        chooseOption(R.id.optionLargeIcons);
        // Large icons set the icon view's width to 48dp, converted to pixels.
        assertEquals(AppUtils.dpToPx(48), ((ImageView) item(0).findViewById(R.id.desktopIconView)).getLayoutParams().width);

        openDesktopMenu();
        chooseOption(R.id.viewOption);
        chooseOption(R.id.optionShowDesktopIcons);
        // Toggling desktop icons from the View submenu leaves the first item's label empty.
        assertEquals("", label(0));
    }

    /**
     * Registers a package with a chosen firstInstallTime so that date sorting has times to
     * compare; it adds no launcher activity.
     */
    public void installedAt(String packageName, long time) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = time;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void sortByDatePutsTheNewestAppFirstAndDefaultKeepsTheStoredOrder() {
        installedAt("com.example.old", 1000);
        installedAt("com.example.new", 2000);
        LauncherStorage.saveDesktopItems(context, new ArrayList<>(Arrays.asList(
                new DesktopItem("Old", null, new AppItem("com.example.old", "Old"), null, false),
                new DesktopItem("New", null, new AppItem("com.example.new", "New"), null, false))));
        launch();

        openDesktopMenu();
        chooseOption(R.id.sortByOption);
        chooseOption(R.id.optionDate);
        // By date, the later install time (2000) sorts before the earlier one (1000).
        assertEquals(Arrays.asList("New", "Old"), names().subList(0, 2));

        openDesktopMenu();
        chooseOption(R.id.sortByOption);
        chooseOption(R.id.optionDefault);
        // Default restores the order saved in storage, Old before New.
        assertEquals(Arrays.asList("Old", "New"), names().subList(0, 2));
    }

    @Test
    public void wallpaperDefaultAndAPictureFromTheGallery() {
        launch();
        openDesktopMenu();
        chooseOption(R.id.wallpaperOption);
        chooseOption(R.id.optionDefault);
        // The default wallpaper writes type 2, replacing the 3 set in setUpContext, and confirms
        // with a toast.
        assertEquals(2, AppUtils.getInt(context, "set_wallpaper_type", 0));
        assertEquals("Wallpaper changed", ShadowToast.getTextOfLatestToast());

        openDesktopMenu();
        chooseOption(R.id.wallpaperOption);
        chooseOption(R.id.optionGallery);
        // The gallery option starts a chooser that wraps an ACTION_PICK intent in EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "sky.jpg");
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A picture inserted into the shadow media store gives a content URI to return as the pick
        // result.
        Uri image = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        // Delivers the result to the launcher as if the chooser came back OK with the picture's
        // URI.
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        idle();
        assertEquals(1, AppUtils.getInt(context, "set_wallpaper_type", 0));
        // A gallery picture sets type 1 and a stored path under Pictures that contains the display
        // name without its extension.
        assertTrue(AppUtils.getString(context, "wallpaper_path", "").contains("/Pictures/sky"));
    }

    @Test
    public void refreshShowsWhatIsStoredNow() {
        launch();
        // Storage changes after launch, so the desktop shows the new item only once refresh
        // reloads it.
        LauncherStorage.saveDesktopItems(context, new ArrayList<>(Arrays.asList(
                new DesktopItem("Mail", null, new AppItem("com.example.mail", "Mail"), null, false))));
        openDesktopMenu();
        chooseOption(R.id.optionRefresh);
        assertEquals("Mail", names().get(0));
    }
}
