/*
 * Builds the launcher's context popups for the empty desktop, desktop folders, app shortcuts, apps
 * inside an open folder dialog and other desktop entries, and shows each one at a given screen
 * point. The desktop menu opens second-level popups for view, arrange, sort and wallpaper options
 * beside itself, passing its own width so each submenu is at least as wide. Choices are written to
 * stored preferences or to desktop storage, and then listener.onOpen() asks the host to refresh.
 * The inner rename dialog reports the typed name through a callback, and the folder menu uses that
 * callback to rename the folder and reload.
 */
package app.listing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;
import com.lanvatra.computerfeelui.ui.prefViews.SettingsActivity;
import com.lanvatra.computerfeelui.ui.theme.SelectTheme;

import app.util.AppUtils;
import app.util.LauncherStorage;
import app.util.AppSettings;
import app.callbacks.OpenCloseCallback;
import app.callbacks.ResultCallback;
import app.data.AppItem;
import app.data.EntryGroup;
import app.desktop.model.DesktopItem;

import java.util.ArrayList;

/**
 * Builds and shows the right-click style popups for the desktop and its items. Each show method
 * replaces the matching popup field, so the fields always hold the most recently created popup of
 * each kind, and hideAllPopups can only reach those. Every popup is shown with the context cast to
 * LanvaTra, so this class must be built with that activity as its context or a
 * ClassCastException is thrown on show.
 */
public class DesktopMenu {

    /**
     * One field per popup kind, each reassigned by its show method; showAppOptions and
     * showDialogAppOptions both write appPopup, so the later of the two replaces the earlier.
     */
    public PopupWindow mainPopup, viewOptionsPopup, arrangePopup, sortPopup, wallpaperPopup, appPopup, folderPopup, appFuncPopup;
    public Context context;
    /**
     * onOpen() is called after nearly every change to refresh the desktop; onClose() is called
     * only after the default wallpaper is chosen.
     */
    public OpenCloseCallback listener;

    /**
     * Only stores the two references; no popup exists until a show method runs, so hideAllPopups
     * before then finds every field null.
     */
    public DesktopMenu(Context context, OpenCloseCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * x and y are the screen point where the menu opens, and the submenu handlers below also use
     * them to choose a side.
     */
    public void showDesktopMenu(View v, float x, float y) {
        // Hides any soft keyboard tied to v before the focusable popup appears.
        AppUtils.hideKeyboard(v);
        mainPopup = new PopupWindow(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.desktop_options_view, null);

        mainPopup.setContentView(contentView);
        // A focusable popup receives key input, so Back dismisses it.
        mainPopup.setFocusable(true);

        View viewOption = contentView.findViewById(R.id.viewOption);

        // open the submenu to the right if it fits on screen, otherwise to the left
        viewOption.setOnClickListener(view -> {
            // The width is read at click time, after the menu has been laid out and shown, so it
            // is the menu's real width and not zero.
            int screenWidth = AppUtils.getScreenWidth();
            int popWidth = contentView.getWidth();

            // The submenu goes right only if the space left after the menu is at least one more
            // menu width; with screenWidth 1080, x 500 and popWidth 300, 1080 - 800 = 280 is under
            // 300, so it opens to the left at x = 200.
            if (screenWidth - (x + popWidth) >= popWidth) {
                showViewOptions(v, x + popWidth, y, popWidth);

            } else {
                showViewOptions(v, x - popWidth, y, popWidth);
            }
        });


        View arrangeOptions = contentView.findViewById(R.id.arrangeIconsOption);

        // Uses the same right-or-left placement rule as the view submenu.
        arrangeOptions.setOnClickListener(view -> {
            int screenWidth = AppUtils.getScreenWidth();
            int popWidth = contentView.getWidth();

            if (screenWidth - (x + popWidth) >= popWidth) {
                showArrangeOptions(v, x + popWidth, y, popWidth);

            } else {
                showArrangeOptions(v, x - popWidth, y, popWidth);
            }
        });

        View sortOption = contentView.findViewById(R.id.sortByOption);

        // Uses the same placement rule for the sort submenu.
        sortOption.setOnClickListener(view -> {
            int screenWidth = AppUtils.getScreenWidth();
            int popWidth = contentView.getWidth();

            if (screenWidth - (x + popWidth) >= popWidth) {
                showSortOptions(v, x + popWidth, y, popWidth);

            } else {
                showSortOptions(v, x - popWidth, y, popWidth);
            }
        });


        View wallpaperOption = contentView.findViewById(R.id.wallpaperOption);

        // Uses the same placement rule for the wallpaper submenu.
        wallpaperOption.setOnClickListener(view -> {
            int screenWidth = AppUtils.getScreenWidth();
            int popWidth = contentView.getWidth();

            if (screenWidth - (x + popWidth) >= popWidth) {
                showWallpaperOptions(v, x + popWidth, y, popWidth);

            } else {
                showWallpaperOptions(v, x - popWidth, y, popWidth);
            }
        });

        // All popups are closed before the theme screen starts, so none stays open over it.
        contentView.findViewById(R.id.themesOption).setOnClickListener(view -> {
            hideAllPopups();
            context.startActivity(new Intent(context, SelectTheme.class));
        });

        contentView.findViewById(R.id.computerFeelSettings).setOnClickListener(view -> {
            hideAllPopups();
            Intent in = new Intent(context, SettingsActivity.class);
            context.startActivity(in);
        });

        // Refresh only triggers the host's reload, and the menu remains shown.
        contentView.findViewById(R.id.optionRefresh).setOnClickListener(view -> listener.onOpen());

        contentView.findViewById(R.id.newFolder).setOnClickListener(view -> {
            // A new folder is titled "New Folder", stamped with the current time and starts with
            // an empty entry list; the title and timestamp together are what later code uses to
            // find this folder again.
            DesktopItem folder = new DesktopItem("New Folder", new EntryGroup("New Folder", System.currentTimeMillis(), new ArrayList<>()), null, null, false);
            LauncherStorage.addDesktopItem(context, folder);
            listener.onOpen();
        });

        // The popup animation is applied only when the animation preference is on; otherwise the
        // platform default is used.
        if (AppSettings.getAnimation(context)) {
            mainPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        // The float coordinates are truncated to whole pixels, and the context cast means the
        // popup needs the launcher activity as host.
        AppUtils.showPopup((LanvaTra) context, mainPopup, v, 0, (int) x, (int) y);
    }

    /**
     * popWidth becomes the minimum width of the content, so this submenu is never narrower than
     * the menu that opened it.
     */
    public final void showViewOptions(View mView, float x, float y, int popWidth) {

        viewOptionsPopup = new PopupWindow(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.desktop_view_options_view, null);

        viewOptionsPopup.setContentView(contentView);
        viewOptionsPopup.setFocusable(true);
        contentView.setMinimumWidth(popWidth);


        RadioButton optionAutoArrangeIcons = (RadioButton) contentView.findViewById(R.id.optionAutoArrangeIcons);
        RadioButton optionShowDesktopIcons = (RadioButton) contentView.findViewById(R.id.optionShowDesktopIcons);

        RadioButton optionLargeIcons = (RadioButton) contentView.findViewById(R.id.optionLargeIcons);
        RadioButton optionMediumIcons = (RadioButton) contentView.findViewById(R.id.optionMediumIcons);
        RadioButton optionSmallIcons = (RadioButton) contentView.findViewById(R.id.optionSmallIcons);

        RadioGroup iconsSizeGroup = (RadioGroup) contentView.findViewById(R.id.iconsSizeGroup);


        // The dark or light radio drawables are chosen per theme so the buttons stay visible on
        // the popup background.
        if (AppSettings.getNorleZoDarkTheme(context)) {
            optionLargeIcons.setButtonDrawable(R.drawable.default_circle_radiobutton_dark);
            optionMediumIcons.setButtonDrawable(R.drawable.default_circle_radiobutton_dark);
            optionSmallIcons.setButtonDrawable(R.drawable.default_circle_radiobutton_dark);

            optionShowDesktopIcons.setButtonDrawable(R.drawable.default_tick_radiobutton_dark);
            optionAutoArrangeIcons.setButtonDrawable(R.drawable.default_tick_radiobutton_dark);
        } else {
            optionLargeIcons.setButtonDrawable(R.drawable.default_circle_radiobutton);
            optionMediumIcons.setButtonDrawable(R.drawable.default_circle_radiobutton);
            optionSmallIcons.setButtonDrawable(R.drawable.default_circle_radiobutton);

            optionShowDesktopIcons.setButtonDrawable(R.drawable.default_tick_radiobutton);
            optionAutoArrangeIcons.setButtonDrawable(R.drawable.default_tick_radiobutton);
        }

        // Both toggles start from the stored preferences, not from a saved view state.
        optionAutoArrangeIcons.setChecked(AppSettings.getDesktopAutoArrange(context));
        optionShowDesktopIcons.setChecked(AppSettings.getDesktopIconsVisible(context));


        // An unset size reads as "medium"; a stored value other than the three handled here leaves
        // no size checked.
        switch (AppUtils.getString(context, "Pref_desktopIconSize", "medium")) {
            //large
            case "large":
                iconsSizeGroup.check(optionLargeIcons.getId());
                break;

            //medium
            case "medium":
                iconsSizeGroup.check(optionMediumIcons.getId());
                break;

            //small
            case "small":
                iconsSizeGroup.check(optionSmallIcons.getId());
                break;
        }


        // The stored flag, not the button state, decides the new value; the button is then set
        // explicitly because tapping a checked RadioButton does not uncheck it by itself.
        optionShowDesktopIcons.setOnClickListener(view -> {
            if (AppSettings.getDesktopIconsVisible(context)) {
                AppUtils.setBoolean(context, "Pref_desktopIconsVisible", false);
                optionShowDesktopIcons.setChecked(false);

            } else {
                AppUtils.setBoolean(context, "Pref_desktopIconsVisible", true);
                optionShowDesktopIcons.setChecked(true);
            }

            // The refresh runs after the preference is written, so the reload sees the new value.
            listener.onOpen();

        });

        // Auto-arrange toggles the same way as icon visibility: it flips the stored flag and then
        // mirrors it on the button.
        optionAutoArrangeIcons.setOnClickListener(view -> {
            if (AppSettings.getDesktopAutoArrange(context)) {
                AppUtils.setBoolean(context, "Pref_desktopAutoArrange", false);
                optionAutoArrangeIcons.setChecked(false);
            } else {
                AppUtils.setBoolean(context, "Pref_desktopAutoArrange", true);
                optionAutoArrangeIcons.setChecked(true);
            }

            listener.onOpen();
        });

        // Each size button writes its size and checks itself in the group, which unchecks the
        // other two.
        optionLargeIcons.setOnClickListener(view -> {
            AppUtils.setString(context, "Pref_desktopIconSize", "large");
            iconsSizeGroup.check(optionLargeIcons.getId());
            listener.onOpen();
        });

        optionMediumIcons.setOnClickListener(view -> {
            AppUtils.setString(context, "Pref_desktopIconSize", "medium");
            iconsSizeGroup.check(optionMediumIcons.getId());
            listener.onOpen();
        });

        optionSmallIcons.setOnClickListener(view -> {
            AppUtils.setString(context, "Pref_desktopIconSize", "small");
            iconsSizeGroup.check(optionSmallIcons.getId());
            listener.onOpen();
        });

        if (AppSettings.getAnimation(context)) {
            viewOptionsPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        AppUtils.showPopup((LanvaTra) context, viewOptionsPopup, mView, 0, (int) x, (int) y);
    }


    /**
     * Offers the default wallpaper or a gallery image, opened beside the desktop menu with
     * popWidth as its minimum width.
     */
    public final void showWallpaperOptions(View v, float x, float y, int popWidth) {
        wallpaperPopup = new PopupWindow(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.desktop_wallpaper_options_view, null);

        contentView.setMinimumWidth(popWidth);
        TextView optionDefault = (TextView) contentView.findViewById(R.id.optionDefault);
        TextView optionGallery = (TextView) contentView.findViewById(R.id.optionGallery);

        wallpaperPopup.setContentView(contentView);
        wallpaperPopup.setFocusable(true);

        optionDefault.setOnClickListener(v12 -> {
            hideAllPopups();
            // Stores type 2 for the wallpaper and then calls onClose rather than onOpen.
            AppUtils.setInt(context, "set_wallpaper_type", 2);
            listener.onClose();
        });

        optionGallery.setOnClickListener(v1 -> {
            hideAllPopups();
            // The picker lists images from external storage, and its result comes back to the
            // activity's onActivityResult under request code 7656; the cast requires the context
            // to be an Activity.
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) context).startActivityForResult(Intent.createChooser(i, "Select Wallpaper"), 7656);
        });

        if (AppSettings.getAnimation(context)) {
            wallpaperPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        }

        AppUtils.showPopup((LanvaTra) context, wallpaperPopup, v, 0, (int) x, (int) y);
    }

    /**
     * Shows the three desktop sort choices with the current one highlighted in the accent color.
     */
    public final void showSortOptions(View v, float x, float y, int popWidth) {

        sortPopup = new PopupWindow(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.desktop_sort_options_view, null);

        contentView.setMinimumWidth(popWidth);

        sortPopup.setContentView(contentView);
        sortPopup.setFocusable(true);

        TextView optionDefault = (TextView) contentView.findViewById(R.id.optionDefault);
        TextView optionName = (TextView) contentView.findViewById(R.id.optionName);
        TextView optionDate = (TextView) contentView.findViewById(R.id.optionDate);


        // Entries that are not selected use white on the dark theme and black otherwise.
        final int greyColor;
        if (AppSettings.getNorleZoDarkTheme(context))
            greyColor = context.getResources().getColor(R.color.md_white_1000);
        else
            greyColor = context.getResources().getColor(R.color.md_black_1000);


        // An unset style reads as "default"; an unknown stored value matches no case and leaves
        // the layout's own colors.
        switch (AppUtils.getString(context, "Pref_desktopSortStyle", "default")) {
            //default
            case "default":
                optionDefault.setTextColor(context.getResources().getColor(R.color.colorAccent));
                optionName.setTextColor(greyColor);
                optionDate.setTextColor(greyColor);
                break;

            //name
            case "name":
                optionDefault.setTextColor(greyColor);
                optionName.setTextColor(context.getResources().getColor(R.color.colorAccent));
                optionDate.setTextColor(greyColor);
                break;

            //date
            case "date":
                optionDefault.setTextColor(greyColor);
                optionName.setTextColor(greyColor);
                // The date entry gets the accent through a helper instead of a direct getColor
                // call.
                AppUtils.setTextColorFromRes (context, R.color.colorAccent, optionDate);
                break;
        }


        // A downward arrow marks A–Z name order and an upward arrow marks Z–A.
        if (AppSettings.getDesktopIconsSortingNameOrderAZ(context)) {
            optionName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(R.drawable.ic_arrow_downward_grey_700_18dp), null);
        } else {
            optionName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(R.drawable.ic_arrow_upward_grey_700_18dp), null);
        }


        optionDefault.setOnClickListener(v12 -> {
            AppUtils.setString(context, "Pref_desktopSortStyle", "default");
            listener.onOpen();
        });

        // Tapping Name selects name sorting and also flips the order each time: if A–Z was on, it
        // becomes off and the arrow turns upward, and a second tap restores A–Z.
        optionName.setOnClickListener(v1 -> {
            AppUtils.setString(context, "Pref_desktopSortStyle", "name");

            if (AppSettings.getDesktopIconsSortingNameOrderAZ(context)) {
                AppUtils.setBoolean(context, "desktopIconsSortingNameOrderAZ", false);
                optionName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.drawable.ic_arrow_upward_grey_700_18dp), null);
            } else {
                AppUtils.setBoolean(context, "desktopIconsSortingNameOrderAZ", true);
                optionName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.drawable.ic_arrow_downward_grey_700_18dp), null);
            }

            listener.onOpen();
        });

        // Date and Default only change the style; the stored A–Z flag stays as it was.
        optionDate.setOnClickListener(v13 -> {
            AppUtils.setString(context, "Pref_desktopSortStyle", "date");
            listener.onOpen();
        });// sort by date

        if (AppSettings.getAnimation(context)) {
            sortPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        AppUtils.showPopup((LanvaTra) context, sortPopup, v, 0, (int) x, (int) y);
    }


    /**
     * Shows the four icon arrangement choices with the current one highlighted, using the same
     * coloring scheme as the sort submenu.
     */
    public final void showArrangeOptions(View v, float x, float y, int popWidth) {
        arrangePopup = new PopupWindow(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.desktop_arrange_icons_options_view, null);

        contentView.setMinimumWidth(popWidth);

        arrangePopup.setContentView(contentView);
        arrangePopup.setFocusable(true);

        TextView optionDefault = (TextView) contentView.findViewById(R.id.optionDefault);
        TextView optionRight = (TextView) contentView.findViewById(R.id.optionRight);
        TextView optionBottom = (TextView) contentView.findViewById(R.id.optionBottom);
        TextView optionTop = (TextView) contentView.findViewById(R.id.optionTop);


        final int greyColor;
        if (AppSettings.getNorleZoDarkTheme(context))
            greyColor = context.getResources().getColor(R.color.md_white_1000);
        else
            greyColor = context.getResources().getColor(R.color.md_black_1000);

        // The current style is read through AppSettings; an unmatched value leaves the layout's
        // own colors.
        switch (AppSettings.getDesktopArrangeStyle(context)) {
            //default
            case "default":
                optionDefault.setTextColor(context.getResources().getColor(R.color.colorAccent));
                optionRight.setTextColor(greyColor);
                optionBottom.setTextColor(greyColor);
                optionTop.setTextColor(greyColor);
                break;

            //right
            case "right":
                optionDefault.setTextColor(greyColor);
                optionRight.setTextColor(context.getResources().getColor(R.color.colorAccent));
                optionBottom.setTextColor(greyColor);
                optionTop.setTextColor(greyColor);
                break;

            //bottom
            case "bottom":
                optionDefault.setTextColor(greyColor);
                optionRight.setTextColor(greyColor);
                optionBottom.setTextColor(context.getResources().getColor(R.color.colorAccent));
                optionTop.setTextColor(greyColor);
                break;

            //top
            case "top":
                optionDefault.setTextColor(greyColor);
                optionRight.setTextColor(greyColor);
                optionBottom.setTextColor(greyColor);
                AppUtils.setTextColorFromRes(context, R.color.colorAccent, optionTop);
                break;
        }

        // Each choice stores its style name and then refreshes so the desktop lays out again.
        optionDefault.setOnClickListener(v12 -> {
            AppUtils.setString(context, "Pref_desktopArrangeStyle", "default");
            listener.onOpen();
        });

        optionRight.setOnClickListener(v1 -> {
            AppUtils.setString(context, "Pref_desktopArrangeStyle", "right");
            listener.onOpen();
        });

        optionBottom.setOnClickListener(v13 -> {
            AppUtils.setString(context, "Pref_desktopArrangeStyle", "bottom");
            listener.onOpen();
        });

        optionTop.setOnClickListener(v14 -> {
            AppUtils.setString(context, "Pref_desktopArrangeStyle", "top");
            listener.onOpen();
        });


        if (AppSettings.getAnimation(context)) {
            arrangePopup.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        AppUtils.showPopup((LanvaTra) context, arrangePopup, v, 0, (int) x, (int) y);
    }

    /**
     * Menu for a folder on the desktop, opened at the touch point.
     */
    public void showFolderOptions(
            final DesktopItem item, View v, float x, float y) {
        AppUtils.hideKeyboard(v);

        folderPopup = new PopupWindow(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.desktop_folder_options_view, null);

        folderPopup.setContentView(contentView);
        folderPopup.setFocusable(true);


        contentView.findViewById(R.id.optionOpenFolder).setOnClickListener(view -> {
            hideAllPopups();
            // Popups are closed before the folder opens so they are not left over its view.
            AppUtils.openFolder(context, item, listener);
        });


        contentView.findViewById(R.id.optionRemoveFolder).setOnClickListener(view -> {


            // Removal works on a freshly loaded list and finds the folder by package name
            // (ignoring case) and folder timestamp.
            ArrayList<DesktopItem> items = LauncherStorage.loadDesktopItems(context);
            int folderIndex = -1;
            for (DesktopItem i : items) {
                if (i.packageName.equalsIgnoreCase(item.packageName) && i.widgetInfo != null && i.widgetInfo.timestamp == item.widgetInfo.timestamp) {
                    folderIndex = items.indexOf(i);
                    break;
                }
            }

            // leave an empty slot where the folder was
            if (folderIndex != -1) {
                items.remove(folderIndex);
                items.add(folderIndex, new DesktopItem("", null, null, null, true));
            }

            LauncherStorage.saveDesktopItems(context, items);
            listener.onOpen();
        });


        contentView.findViewById(R.id.optionRenameFolder).setOnClickListener(view -> {
            // Only the folder popup is closed, so the dialog opens over whichever other popups are
            // still shown.
            folderPopup.dismiss();
            if (AppSettings.getNorleZoDarkTheme(context)) {
                // The callback reads the renameDialog field, which is already assigned when the OK
                // button runs it; on success the dialog closes and the desktop reloads, and if
                // renameFolder returns false the field shows an error and the dialog stays open.
                renameDialog = new RenameDialog(context, R.style.AppThemeDark_Dialog, name -> {
                    if (LauncherStorage.renameFolder(item, context, name)) {
                        renameDialog.dismiss();
                        listener.onOpen();
                    } else {
                        renameDialog.nameEdit.setError(renameDialog.context.getResources().getString(R.string.enter_diff_name));
                    }
                }, item.packageName);

            } else {
                // Same flow as the dark branch, with the light dialog style.
                renameDialog = new RenameDialog(context, R.style.AppThemeLight_Dialog, name -> {
                    if (LauncherStorage.renameFolder(item, context, name)) {
                        renameDialog.dismiss();
                        listener.onOpen();
                    } else {
                        renameDialog.nameEdit.setError(renameDialog.context.getResources().getString(R.string.enter_diff_name));
                    }
                }, item.packageName);

            }
        });


        // Swaps the folder menu for the desktop menu at the same point.
        contentView.findViewById(R.id.optionShowDesktopOptions).setOnClickListener(view -> {
            hideAllPopups();
            showDesktopMenu(v, x, y);
        });


        if (AppSettings.getAnimation(context)) {
            folderPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        AppUtils.showPopup((LanvaTra) context, folderPopup, v, 0, (int) x, (int) y);
    }


    /**
     * Menu for an app shortcut on the desktop; shortcutInfo.label is what the launch, uninstall
     * and properties helpers receive to find the app.
     */
    public void showAppOptions(
            final DesktopItem item, View v, float x, float y) {
        AppUtils.hideKeyboard(v);

        appPopup = new PopupWindow(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.desktop_apps_options_view, null);

        appPopup.setContentView(contentView);
        appPopup.setFocusable(true);


        contentView.findViewById(R.id.optionLaunch).setOnClickListener(view -> {
            hideAllPopups();
            AppUtils.launchApp(context, item.shortcutInfo.label);
        });

        contentView.findViewById(R.id.optionUninstall).setOnClickListener(view -> {
            hideAllPopups();
            // Uninstall needs the context as an Activity.
            AppUtils.uninstallApp((Activity) context, item.shortcutInfo.label);
        });


        contentView.findViewById(R.id.optionRemoveShortcut).setOnClickListener(view -> {
            // The shortcut is cleared from desktop storage, and the refresh redraws the desktop
            // without it.
            LauncherStorage.clearDesktopShortcut(context, item);
            listener.onOpen();
        });


        contentView.findViewById(R.id.optionProperties).setOnClickListener(view -> {
            hideAllPopups();
            AppUtils.showAppProperties(context, item.shortcutInfo.label);
        });


        if (AppSettings.getAnimation(context)) {
            appPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        AppUtils.showPopup((LanvaTra) context, appPopup, v, 0, (int) x, (int) y);
    }


    /**
     * Same menu layout as showAppOptions, but for an app listed inside an open folder dialog: app
     * is the folder entry and item is the folder that holds it.
     */
    public void showDialogAppOptions(
            final Dialog dialog, final DesktopItem item, final AppItem app, View v, float x, float y) {
        AppUtils.hideKeyboard(v);

        appPopup = new PopupWindow(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.desktop_apps_options_view, null);

        appPopup.setContentView(contentView);
        appPopup.setFocusable(true);


        contentView.findViewById(R.id.optionLaunch).setOnClickListener(view -> {
            hideAllPopups();
            AppUtils.launchApp(context, app.label);
        });

        contentView.findViewById(R.id.optionUninstall).setOnClickListener(view -> {
            hideAllPopups();
            AppUtils.uninstallApp((Activity) context, app.label);
        });

        contentView.findViewById(R.id.optionRemoveShortcut).setOnClickListener(view -> {

            // After the entry is removed from the folder, both the popup and the folder dialog are
            // closed and the desktop refreshes, and then the folder is opened again so the user
            // sees the updated contents.
            LauncherStorage.removeFolderEntry(context, app, item);
            appPopup.dismiss();
            dialog.dismiss();

            listener.onOpen();

            // reopen the folder from the freshly loaded desktop items
            final DesktopItem openingItem;
            // Title and timestamp are read from the old item before the reload; they identify the
            // folder in the newly loaded list, and the first entry matching both is used.
            String name = item.widgetInfo.title;
            long ts = item.widgetInfo.timestamp;
            ArrayList<DesktopItem> items = LauncherStorage.loadDesktopItems(context);
            DesktopItem parentItem = null;
            for (DesktopItem i : items) {
                if (i.widgetInfo != null)
                    if (i.widgetInfo.title.equals(name) && i.widgetInfo.timestamp == ts) {
                        parentItem = i;
                        break;
                    }
            }

            openingItem = parentItem;
            if (openingItem != null) {
                AppUtils.openFolder(context, openingItem, listener);
            } else {
                // If no folder in storage matches, a toast is shown in place of reopening.
                AppUtils.showToast(context, R.string.pls_reload_err);
            }
        });


        contentView.findViewById(R.id.optionProperties).setOnClickListener(view -> {
            hideAllPopups();
            AppUtils.showAppProperties(context, app.label);
        });


        if (AppSettings.getAnimation(context)) {
            appPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        AppUtils.showPopup((LanvaTra) context, appPopup, v, 0, (int) x, (int) y);
    }

    /**
     * Menu for other desktop entries whose target is held in folderInfo, offering Open and, where
     * allowed, Remove.
     */
    public void showItemOptions(
            final DesktopItem item, View v, float x, float y) {
        AppUtils.hideKeyboard(v);

        appFuncPopup = new PopupWindow(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(R.layout.desktop_app_func_options_view, null);

        appFuncPopup.setContentView(contentView);
        appFuncPopup.setFocusable(true);


        // Remove is shown only in the pro version and never for two fixed entry labels; in every
        // other case it is hidden.
        if (AppSettings.isProVersion(context)) {
            if (item.folderInfo.label.equals("com.lanvatra.computerfeelui.recyclebin") ||
                    item.folderInfo.label.equals("com.lanvatra.computerfeelui.norleZo")) {

                contentView.findViewById(R.id.optionRemoveShortcut).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.optionRemoveShortcut).setVisibility(View.VISIBLE);
            }
        } else {
            contentView.findViewById(R.id.optionRemoveShortcut).setVisibility(View.GONE);
        }


        View openOption = contentView.findViewById(R.id.optionLaunch);
        // Open closes the menu and opens the item.
        openOption.setOnClickListener(view -> {
            hideAllPopups();
            AppUtils.openShortcut(context, item.folderInfo);
        });


        // Only this popup is closed before the refresh; other popups keep their state.
        contentView.findViewById(R.id.optionRemoveShortcut).setOnClickListener(view -> {

            LauncherStorage.clearDesktopShortcut(context, item);
            appFuncPopup.dismiss();
            listener.onOpen();
        });


        if (AppSettings.getAnimation(context)) {
            appFuncPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        AppUtils.showPopup((LanvaTra) context, appFuncPopup, v, 0, (int) x, (int) y);
    }


    /**
     * Each field is checked for null because a popup kind that was never shown has no instance,
     * and isShowing avoids dismissing a popup that is already closed.
     */
    public void hideAllPopups() {
        if (mainPopup != null && mainPopup.isShowing())
            mainPopup.dismiss();

        if (viewOptionsPopup != null && viewOptionsPopup.isShowing())
            viewOptionsPopup.dismiss();


        if (arrangePopup != null && arrangePopup.isShowing())
            arrangePopup.dismiss();


        if (sortPopup != null && sortPopup.isShowing())
            sortPopup.dismiss();

        if (wallpaperPopup != null && wallpaperPopup.isShowing())
            wallpaperPopup.dismiss();

        if (appPopup != null && appPopup.isShowing())
            appPopup.dismiss();

        if (folderPopup != null && folderPopup.isShowing())
            folderPopup.dismiss();

        if (appFuncPopup != null && appFuncPopup.isShowing())
            appFuncPopup.dismiss();
    }


    /**
     * Holds the last rename dialog created; the rename callbacks read it to close the dialog or
     * show an error.
     */
    public RenameDialog renameDialog;

    /**
     * A non-static inner class, so each dialog keeps a reference to the DesktopMenu that created
     * it.
     */
    public class RenameDialog extends Dialog {

        public EditText nameEdit;
        public Button okButton, cancelButton;

        public Context context;

        public View contentView;
        public ResultCallback callback;
        public String folderName;


        /**
         * Building the dialog also shows it, so a caller only constructs it and waits for the
         * callback.
         */
        public RenameDialog(Context context, int styleRes,
                            ResultCallback callback, String folderName) {
            super(context, styleRes);

            this.context = context;
            this.callback = callback;
            this.folderName = folderName;

            // Back and outside touches do not close the dialog; it closes only through Cancel or
            // through the callback's own dismiss.
            setCancelable(false);

            contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_file_rename, null);


            nameEdit = (EditText) contentView.findViewById(R.id.fileNameEditText);
            okButton = (Button) contentView.findViewById(R.id.okButton);
            cancelButton = (Button) contentView.findViewById(R.id.cancelButton);


            nameEdit.setText(folderName);
            // The cursor is placed after the current folder name so typing extends it.
            nameEdit.setSelection(nameEdit.length());
            // Android requires window features to be requested before content is set, which is why
            // this comes before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(contentView);

            cancelButton.setOnClickListener(v -> dismiss());


            okButton.setOnClickListener(v -> {

                // An empty name shows an error and does not run the callback; any other text is
                // passed on unchanged, and OK never dismisses the dialog itself.
                if (nameEdit.getText().length() == 0) {
                    nameEdit.setError(this.context.getString(R.string.enter_name));
                } else {
                    if (nameEdit.getText() != null) {
                        if (nameEdit.getText().length() > 0) {
                            String str = nameEdit.getText().toString();
                            this.callback.onResult(str);
                        }
                    }
                }

            });

            // The dialog is shown through the helper at the end of the constructor, once all views
            // and listeners are in place.
            AppUtils.showDialog(this, this.context);

        }

    }

}
