/*
 * Builds the recycle bin's toolbar of four buttons (empty, properties, restore all, restore
 * selected) and keeps their look and clickability in step with the hosting RBActivity's list.
 * setupMenu inflates the layout, binds the views, greys every button out and attaches click
 * handlers. Each handler opens a themed, non-cancelable confirmation or properties dialog and
 * hands the user's choice to RecycleBinActions. updateMenuState and refreshMenuItems read the
 * activity's current directory and adapter counts, then switch buttons through the four
 * set...Enabled methods, which share one pattern of icon, tint, label colour and enabled flag. The
 * context must be an RBActivity, since every handler casts it.
 */
package com.lanvatra.computerfeelui.controller.recyclebin;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import shared.actions.EmptyBinNegativeListener;
import shared.actions.RecycleBinActions;
import shared.actions.RestoreAllNegativeListener;
import shared.actions.RestoreSelectedNegativeListener;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.rb.RBActivity;

import app.recyclebin.ui.RecycleBinPropertiesDialog;
import app.util.AppSettings;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ThisRBMenuBar extends LinearLayout {

    /**
     * The layouts act as the clickable buttons and the ImageViews below are their icons. All eight
     * stay null until setupMenu binds them, so no setter and no call to updateMenuState may run
     * before it.
     */
    public LinearLayout emptyRBMenuLayout;

    public LinearLayout rbPropertiesMenuLayout;

    public LinearLayout restoreAllItemsMenuLayout;

    public LinearLayout restoreSelectedItemsMenuLayout;

    public ImageView emptyRBMenuIcon;

    public ImageView rbPropertiesMenuIcon;

    public ImageView restoreAllItemsMenuIcon;

    public ImageView restoreSelectedItemsMenuIcon;

    /**
     * Kept from the constructor. Click handlers and updateMenuState cast it to RBActivity, and the
     * setters read the dark theme flag through it.
     */
    public Context context;

    /**
     * Only stores the context. Inflation and binding wait for setupMenu, so a freshly constructed
     * bar has no children.
     */
    public ThisRBMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Must be called once after construction. It inflates into this view, so a second call would
     * add another copy of the layout's children.
     */
    public void setupMenu() {
        inflate(context, R.layout.this_rb_menu_bar_view, this);
        ButterKnife.bind(this, this);

        // The disable calls below load their own drawables, so the properties_state and
        // restore_all_state icons set here are replaced straight away.
        AppUtils.loadImage(context, R.drawable.recyclebin, emptyRBMenuIcon);
        AppUtils.loadImage(context, R.drawable.properties_state, rbPropertiesMenuIcon);
        AppUtils.loadImage(context, R.drawable.restore_all_state, restoreAllItemsMenuIcon);
        AppUtils.loadImage(context, R.drawable.restore_selected, restoreSelectedItemsMenuIcon);

        // Disable by default
        setEmptyRBMenuEnabled(false);
        setRBPropertiesMenuEnabled(false);
        setRestoreAllItemsMenuEnabled(false);
        setRestoreSelectedItemsMenuEnabled(false);

        // Empty handler: the wording depends on the adapter's total item count, with singular text
        // only for exactly 1, so 0 or 2 and more get the plural text. Yes passes the dialog and
        // button index to RecycleBinActions.onEmptyBinConfirmed, and no uses the shared
        // EmptyBinNegativeListener instance.
        emptyRBMenuLayout.setOnClickListener(v -> {
            RBActivity activity = (RBActivity) context;

            int itemCount = activity.thisRB.adapter.getItemCount();
            // The dialog theme follows AppSettings.getNorleZoDarkTheme and is chosen again on
            // every click, so a changed setting applies to the next dialog.
            int style = AppSettings.getNorleZoDarkTheme(activity)
                    ? R.style.AppThemeDark_Dialog : R.style.AppThemeLight_Dialog;

            // Cancelable is set to false on every dialog here so the confirmation cannot be
            // dismissed without choosing yes or no.
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity, style);
            dialog.setCancelable(false);
            if (itemCount == 1) {
                dialog.setTitle(activity.getString(R.string.del_file_single));
                dialog.setMessage(activity.getString(R.string.del_file_single_msg));
            } else {
                dialog.setTitle(activity.getString(R.string.del_file_multiple));
                dialog.setMessage(activity.getString(R.string.del_file_multiple_msg));
            }

            dialog.setPositiveButton(activity.getString(R.string.yes), (dialog1, which) ->
                    RecycleBinActions.onEmptyBinConfirmed(activity, dialog1, which));
            dialog.setNegativeButton(activity.getString(R.string.no), EmptyBinNegativeListener.INSTANCE);

            AppUtils.showDialog(dialog, activity);
        });

        rbPropertiesMenuLayout.setOnClickListener(v -> {
            RBActivity activity = (RBActivity) context;
            // There is no enabled check here: a disabled view does not fire its click listener,
            // and updateMenuState enables this button only inside the recycle bin directory.
            AppUtils.showDialog(new RecycleBinPropertiesDialog(activity), activity);
        });

        restoreAllItemsMenuLayout.setOnClickListener(v -> {
            RBActivity activity = (RBActivity) context;

            int itemCount = activity.thisRB.adapter.getItemCount();
            // The target is the external storage root plus "/CFUI/Recycle Bin/", built by string
            // concatenation. It is created before the user confirms, the mkdirs result is not
            // checked, and the same File is captured for the yes handler.
            File resFolder = new File(Environment.getExternalStorageDirectory() + "/CFUI/Recycle Bin/");
            if (!resFolder.exists()) {
                resFolder.mkdirs();
            }

            int style = AppSettings.getNorleZoDarkTheme(activity)
                    ? R.style.AppThemeDark_Dialog : R.style.AppThemeLight_Dialog;

            AlertDialog.Builder dialog = new AlertDialog.Builder(activity, style);
            dialog.setCancelable(false);
            if (itemCount == 1) {
                dialog.setTitle(activity.getString(R.string.res_file_single));
                dialog.setMessage(activity.getString(R.string.res_file_single_msg));
            } else {
                dialog.setTitle(activity.getString(R.string.res_file_multiple));
                dialog.setMessage(activity.getString(R.string.res_file_multiple_msg));
            }

            dialog.setPositiveButton(activity.getString(R.string.yes), (dialog1, which) ->
                    RecycleBinActions.onRestoreAllConfirmed(resFolder, activity, dialog1, which));
            dialog.setNegativeButton(activity.getString(R.string.no), RestoreAllNegativeListener.INSTANCE);

            AppUtils.showDialog(dialog, activity);
        });

        restoreSelectedItemsMenuLayout.setOnClickListener(v -> {
            RBActivity activity = (RBActivity) context;

            // Selection is read once, when the button is tapped. The yes handler receives this
            // list, and its size chooses singular wording (exactly 1) or plural wording.
            final ArrayList<File> restoredItemsList =
                    activity.thisRB.adapter.getSelectedFiles();
            int style = AppSettings.getNorleZoDarkTheme(activity)
                    ? R.style.AppThemeDark_Dialog : R.style.AppThemeLight_Dialog;

            AlertDialog.Builder dialog = new AlertDialog.Builder(activity, style);
            dialog.setCancelable(false);
            int selectedItemCount = restoredItemsList.size();
            if (selectedItemCount == 1) {
                dialog.setTitle(activity.getString(R.string.res_file_single));
                dialog.setMessage(activity.getString(R.string.res_file_single_msg));
            } else {
                dialog.setTitle(activity.getString(R.string.res_file_multiple));
                dialog.setMessage(activity.getString(R.string.res_file_multiple_msg));
            }

            dialog.setPositiveButton(activity.getString(R.string.yes), (dialog1, which) ->
                    RecycleBinActions.onRestoreSelectedConfirmed(activity, restoredItemsList, dialog1, which));
            dialog.setNegativeButton(activity.getString(R.string.no), RestoreSelectedNegativeListener.INSTANCE);

            AppUtils.showDialog(dialog, activity);
        });
    }

    /**
     * Enabled: the enabled drawable gets the app's icon tint, and the title turns white in dark
     * theme or black in light. Disabled: the disabled drawable is tinted grey 300, and the title
     * turns grey 700 in dark or grey 500 in light. The label is looked up with findViewById on
     * each call rather than held in a field. The other three setters follow the same scheme.
     */
    public final void setRBPropertiesMenuEnabled(boolean state) {
        boolean darkMode = AppSettings.getNorleZoDarkTheme(context);

        if (state) {
            AppUtils.loadImage(context, R.drawable.properties_enabled, rbPropertiesMenuIcon);
            AppUtils.applyIconTint(context, rbPropertiesMenuIcon);

            if (darkMode) {
                ((TextView) findViewById(R.id.rbPropertiesIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_white_1000));
            } else {
                ((TextView) findViewById(R.id.rbPropertiesIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_black_1000));
            }

            rbPropertiesMenuLayout.setEnabled(true);
        } else {
            AppUtils.loadImage(context, R.drawable.properties_disabled, rbPropertiesMenuIcon);
            AppUtils.tintIcon(context, rbPropertiesMenuIcon, R.color.md_grey_300);

            if (darkMode) {
                ((TextView) findViewById(R.id.rbPropertiesIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_grey_700));
            } else {
                ((TextView) findViewById(R.id.rbPropertiesIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_grey_500));
            }

            rbPropertiesMenuLayout.setEnabled(false);
        }
    }

    /**
     * Buttons and the bottom bar's selected count, after the list or its selection changed.
     */
    public void refreshMenuItems() {
        // updateMenuState reads the adapter's counts itself, so the adapter must exist before this
        // runs. The null check below covers only the bottom bar count.
        updateMenuState();
        ThisRB thisRB = ((RBActivity) context).thisRB;
        thisRB.thisRBBottomBarComponent.setSelectedCount(thisRB.adapter == null ? 0 : thisRB.adapter.getSelectedCount());
    }

    /**
     * Buttons change only when the activity's current directory equals its recycle bin directory;
     * anywhere else each button keeps its last state. Inside the bin, properties is enabled. With
     * at least one item, empty and restore all are enabled, and restore selected follows whether
     * anything is selected; with no items, the three item buttons are disabled. Example: 5 items
     * with 0 selected leaves properties, empty and restore all on and restore selected off.
     */
    public void updateMenuState() {
        int selectedTrashItemCount = ((RBActivity) context).thisRB.adapter.getSelectedCount();

        if (((RBActivity) context).currentDir.equals(((RBActivity) context).recycleBinDir)) {
            setRBPropertiesMenuEnabled(true);

            // Enable empty recycle bin menu button
            if (((RBActivity) context).thisRB.adapter.getItemCount() > 0) {
                setEmptyRBMenuEnabled(true);

                setRestoreAllItemsMenuEnabled(true);

                if (selectedTrashItemCount > 0) {
                    // Enable restore selected items
                    setRestoreSelectedItemsMenuEnabled(true);
                    setRestoreAllItemsMenuEnabled(true);
                } else {
                    setRestoreSelectedItemsMenuEnabled(false);
                }
            } else {
                setEmptyRBMenuEnabled(false);
                setEmptyRBMenuEnabled(false);

                setRestoreSelectedItemsMenuEnabled(false);
                setRestoreAllItemsMenuEnabled(false);
            }
        }
    }

    /**
     * Both states load the same recyclebin drawable, so only the tint and the label colour tell
     * enabled from disabled.
     */
    public final void setEmptyRBMenuEnabled(boolean state) {
        boolean darkMode = AppSettings.getNorleZoDarkTheme(context);

        if (state) {
            AppUtils.loadImage(context, R.drawable.recyclebin, emptyRBMenuIcon);
            AppUtils.applyIconTint(context, emptyRBMenuIcon);

            if (darkMode) {
                ((TextView) findViewById(R.id.emptyRBIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_white_1000));
            } else {
                ((TextView) findViewById(R.id.emptyRBIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_black_1000));
            }

            emptyRBMenuLayout.setEnabled(true);
        } else {
            AppUtils.loadImage(context, R.drawable.recyclebin, emptyRBMenuIcon);
            AppUtils.tintIcon(context, emptyRBMenuIcon, R.color.md_grey_300);

            if (darkMode) {
                ((TextView) findViewById(R.id.emptyRBIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_grey_700));
            } else {
                ((TextView) findViewById(R.id.emptyRBIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_grey_500));
            }

            emptyRBMenuLayout.setEnabled(false);
        }
    }

    /**
     * Both states use the restore_selected drawable. Enabled or disabled shows through the tint
     * and the label colour.
     */
    public final void setRestoreSelectedItemsMenuEnabled(boolean state) {
        boolean darkMode = AppSettings.getNorleZoDarkTheme(context);

        if (state) {
            AppUtils.loadImage(context, R.drawable.restore_selected, restoreSelectedItemsMenuIcon);
            AppUtils.applyIconTint(context, restoreSelectedItemsMenuIcon);

            if (darkMode) {
                ((TextView) findViewById(R.id.restoreSelectedItemsIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_white_1000));
            } else {
                ((TextView) findViewById(R.id.restoreSelectedItemsIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_black_1000));
            }

            restoreSelectedItemsMenuLayout.setEnabled(true);
        } else {
            AppUtils.tintIcon(context, restoreSelectedItemsMenuIcon, R.color.md_grey_300);
            AppUtils.loadImage(context, R.drawable.restore_selected, restoreSelectedItemsMenuIcon);

            if (darkMode) {
                ((TextView) findViewById(R.id.restoreSelectedItemsIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_grey_700));
            } else {
                ((TextView) findViewById(R.id.restoreSelectedItemsIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_grey_500));
            }

            restoreSelectedItemsMenuLayout.setEnabled(false);
        }
    }

    /**
     * Switches between the restoreallitems enabled and disabled drawables. The disabled branch
     * makes no tint call, while the label greys as in the other setters.
     */
    public final void setRestoreAllItemsMenuEnabled(boolean state) {
        boolean darkMode = AppSettings.getNorleZoDarkTheme(context);

        if (state) {
            AppUtils.loadImage(context, R.drawable.restoreallitems_enabled, restoreAllItemsMenuIcon);
            AppUtils.applyIconTint(context, restoreAllItemsMenuIcon);

            if (darkMode) {
                ((TextView) findViewById(R.id.restoreAllItemsIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_white_1000));
            } else {
                ((TextView) findViewById(R.id.restoreAllItemsIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_black_1000));
            }

            restoreAllItemsMenuLayout.setEnabled(true);
        } else {
            AppUtils.loadImage(context, R.drawable.restoreallitems_disabled, restoreAllItemsMenuIcon);

            if (darkMode) {
                ((TextView) findViewById(R.id.restoreAllItemsIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_grey_700));
            } else {
                ((TextView) findViewById(R.id.restoreAllItemsIconTitle))
                        .setTextColor(getResources().getColor(R.color.md_grey_500));
            }

            restoreAllItemsMenuLayout.setEnabled(false);
        }
    }
}
