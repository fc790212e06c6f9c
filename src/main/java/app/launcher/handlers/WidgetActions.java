/*
 * Static helpers behind the launcher's widget and search buttons: memo add, edit and remove
 * dialogs, app launching, web and voice search, and opening storage settings. Each memo change
 * updates two lists: the adapter's in-memory widgets list, which drives what is shown, and the
 * memo list persisted through LauncherStorage, which is reloaded, modified and saved again on
 * every change. Stored memos are found by name plus timestamp rather than by list position. When a
 * target app or activity is missing, the methods fall back to a browser search, a toast or a store
 * dialog.
 */
package app.launcher.handlers;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.ui.activity.adapter.WidgetAdapter;

import app.storage.entries.NamedTimestamp;
import app.util.AppUtils;
import app.util.LauncherStorage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class WidgetActions {
    /**
     * Opens a dialog for a new memo. On save, the memo is inserted into the widget list just below
     * the tapped row and prepended to the stored memo list, and then the dialog closes.
     */
    public static void showAddMemoDialog(final WidgetAdapter adapter, final Context context, final int position, final View v) {
        // Captured once when the dialog opens: a position of 3 places the new memo at index 4,
        // even if the list shifts while the dialog is open.
        final int insertPosition = position + 1;
        final Dialog dialog = AppUtils.createDialog(context);
        dialog.setContentView(R.layout.dialog_add_new_memo);

        final EditText text = dialog.findViewById(R.id.enteredText);
        text.requestFocus();

        // Focus is requested first so the soft keyboard attaches to this field.
        AppUtils.showSoftKeyboard(text, context);

        dialog.findViewById(R.id.closeDialog).setOnClickListener(new DialogDismissListener(dialog));

        dialog.findViewById(R.id.saveBtn).setOnClickListener(v1 -> {
            // Blank or whitespace-only input is ignored and the dialog stays open. Input such as "
            // milk " is saved as "milk".
            if (TextUtils.isEmpty(text.getText().toString().trim()))
                return;

            // The creation time becomes the memo's timestamp, which, together with the name, is
            // what later identifies the memo in storage.
            final NamedTimestamp item = new NamedTimestamp(text.getText().toString().trim(), System.currentTimeMillis());
            adapter.widgets.add(insertPosition, item);

            // Storage is reloaded here instead of being cached, so the new memo is prepended at
            // index 0 of the latest persisted list.
            final ArrayList<NamedTimestamp> savedMemos = LauncherStorage.loadWidgetMemos(adapter.context);
            savedMemos.add(0, item);

            LauncherStorage.saveWidgetMemos(adapter.context, savedMemos);

            // The list is changed before the adapter is notified, so the adapter sees exactly one
            // new row at insertPosition.
            adapter.notifyItemRangeInserted(insertPosition, 1);

            dialog.dismiss();
        });

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
                android.R.color.transparent)));
        AppUtils.showDialog(dialog, context);
    }

    /**
     * Launches the first of two packages that is found installed. If neither is installed, it
     * shows a not-found dialog whose OK button opens the store page of the second package.
     */
    public static void openSmartFinder(Context context, View v) {
        boolean isAppInstalled = false;
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which leaves
            // isAppInstalled false.
            pm.getPackageInfo("com.sweetsplash.smartfinder", PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (isAppInstalled) {
            AppUtils.launchApp(context, "com.sweetsplash.smartfinder");
        } else {
            isAppInstalled = false;
            pm = context.getPackageManager();
            try {
                pm.getPackageInfo("com.sweetsplash.smartfinderpro", PackageManager.GET_ACTIVITIES);
                isAppInstalled = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            if (isAppInstalled) {
                AppUtils.launchApp(context, "com.sweetsplash.smartfinderpro");
            } else {

                final Dialog dialog = AppUtils.createDialog(context, context.getResources().getString(R.string.app_not_found_desc));
                ((TextView) dialog.findViewById(R.id.title)).setText(context.getResources().getString(R.string.app_not_found));

                Button okButton = dialog.findViewById(R.id.okBtn);
                okButton.setOnClickListener(v1 -> {
                    dialog.dismiss();

                    // The market: URI needs a store app to handle it. Without one,
                    // ActivityNotFoundException is caught and the same page is opened as an https
                    // link.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + "com.sweetsplash.smartfinderpro")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + "com.sweetsplash.smartfinderpro")));
                    }
                });

                dialog.show();
            }
        }
    }

    /**
     * Opens a web search for the URL-encoded query through an ACTION_VIEW intent. A query of a
     * single space encodes as "+".
     */
    public static void searchWeb(Context context, String query) {
        try {
            String url = "http://www.google.com/#q=" + URLEncoder.encode(query, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            // Only reached if UTF-8 encoding is unavailable; the user then gets a toast instead of
            // a search.
            unsupportedEncodingException.printStackTrace();
            AppUtils.showToast(context, "Sorry your device does not support this Widget!");
        }
    }

    /**
     * Shows a remove popup anchored to the memo row and widens the row's padding while the popup
     * is open; dismissing the popup restores the padding. It always returns true, so the long
     * press is consumed.
     */
    public static boolean showMemoOptions(final Context context, final WidgetAdapter adapter, final WidgetAdapter.WidgetHolder holder, final NamedTimestamp memo, final int position, final View v) {
        final android.widget.PopupWindow popupWindow = new android.widget.PopupWindow(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_widget_option_view, null);
        contentView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);

        // Bottom padding grows from 16dp to 40dp to make room for the popup; the dismiss listener
        // below sets it back to 16dp and clears the inner top padding.
        holder.widgetContainerRoot.setPadding(AppUtils.dpToPx(16), AppUtils.dpToPx(16), AppUtils.dpToPx(16), AppUtils.dpToPx(40));
        holder.widgetContainer.setPadding(0, AppUtils.dpToPx(16), 0, 0);

        contentView.findViewById(R.id.removeBtn).setOnClickListener(v1 -> {
            // The stored copy is found by matching name and timestamp, because its index in
            // storage need not equal the adapter position.
            final ArrayList<NamedTimestamp> savedMemos = LauncherStorage.loadWidgetMemos(context);
            int pos = -1;
            for (final NamedTimestamp item : savedMemos) {
                if (item.name.equals(memo.name) && item.timestamp == memo.timestamp) {
                    pos = savedMemos.indexOf(item);
                }
            }

            // If no stored memo matches, only a toast is shown, and the row is still removed from
            // the list below.
            if (pos != -1) {
                savedMemos.remove(pos);
                LauncherStorage.saveWidgetMemos(context, savedMemos);
            } else
                AppUtils.showToast(context, "Error removing memo");

            // position is the adapter position read when the long press started.
            adapter.notifyItemRangeRemoved(position, 1);
            adapter.widgets.remove(position);
            popupWindow.dismiss();
        });

        // Shown as a drop-down from the remove container, shifted 20dp upward from the default
        // placement.
        popupWindow.showAsDropDown(holder.widgetContainerRemoveContainer, 0, -AppUtils.dpToPx(20), Gravity.TOP | Gravity.END);
        // Because the popup is outside-touchable, a tap outside it dismisses it and also runs this
        // padding reset.
        popupWindow.setOnDismissListener(() -> {
            holder.widgetContainerRoot.setPadding(AppUtils.dpToPx(16), AppUtils.dpToPx(16), AppUtils.dpToPx(16), AppUtils.dpToPx(16));
            holder.widgetContainer.setPadding(0, 0, 0, 0);
        });
        return true;
    }

    /**
     * Starts the web-search activity of one specific search app with a one-space query. When that
     * activity does not resolve, or starting it throws, it falls back to a browser search for a
     * space.
     */
    public static void openVoiceSearch(Context context) {
        Intent voice = new Intent(Intent.ACTION_WEB_SEARCH);
        voice.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
        voice.putExtra(SearchManager.QUERY, " ");
        // resolveActivity returns null when the named activity is not installed, so the fallback
        // runs without waiting for an ActivityNotFoundException.
        if (voice.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(voice);
            } catch (Exception ee) {
                searchWeb(context, " ");
            }
        } else {
            searchWeb(context, " ");
        }
    }

    /**
     * Starts the package's launcher activity. A package without one, or an intent that does not
     * resolve, shows the same error toast.
     */
    public static void launchApp(Context context, String packageName) {
        Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (launcherIntent != null) {
            if (launcherIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(launcherIntent);
            } else {
                AppUtils.showToast(context, context.getString(R.string.error_opening_playstore));
            }
        } else
            AppUtils.showToast(context, context.getString(R.string.error_opening_playstore));
    }

    public static void openStorageSettings(Context context, View v) {
        // With storage permission, this opens internal storage settings, falling back to the main
        // settings page if that start throws. Without permission it requests it instead, which
        // requires the context to be a BaseLauncher.
        if (AppUtils.hasStoragePermission(context)) {
            Intent intent = new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
            // NEW_TASK lets the intent start even when the Context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                //Intent to settings page in case intent above does not work for some reason
                Intent intent2 = new Intent(android.provider.Settings.ACTION_SETTINGS);
                context.startActivity(intent2);
            }
        } else {

            AppUtils.requestStoragePermission((BaseLauncher) context, 231);
        }
    }

    /**
     * Opens a dialog prefilled with the memo text. Updating replaces the memo with a new one that
     * carries the edited text and a fresh timestamp, both in the widget list and at the same index
     * in storage.
     */
    public static void showEditMemoDialog(final WidgetAdapter adapter, final Context context, final NamedTimestamp memo, final int position, final View v) {
        final Dialog dialog = AppUtils.createDialog(context);
        dialog.setContentView(R.layout.dialog_edit_memo);

        final EditText text = dialog.findViewById(R.id.enteredText);
        text.requestFocus();
        text.setText(memo.name);
        // Moves the cursor to the end of the prefilled text, so typing appends to it.
        text.setSelection(text.length());

        AppUtils.showSoftKeyboard(text, context);

        dialog.findViewById(R.id.closeDialog).setOnClickListener(new DismissClickListener(dialog));

        dialog.findViewById(R.id.updateBtn).setOnClickListener(v1 -> {
            // As with adding, whitespace-only input is ignored and the dialog stays open.
            if (TextUtils.isEmpty(text.getText().toString().trim()))
                return;

            // A new timestamp is taken, so from now on storage identifies this memo by the edited
            // text and this time.
            final NamedTimestamp item = new NamedTimestamp(text.getText().toString().trim(), System.currentTimeMillis());
            // Replacing at the same index keeps the row's place; position was fixed when the
            // dialog opened.
            adapter.widgets.remove(position);
            adapter.widgets.add(position, item);

            final ArrayList<NamedTimestamp> savedMemos = LauncherStorage.loadWidgetMemos(adapter.context);
            int pos = -1;
            // The old memo is located by its original name and timestamp, which were captured when
            // the dialog opened.
            for (final NamedTimestamp oldItem : savedMemos) {
                if (oldItem.name.equals(memo.name) && oldItem.timestamp == memo.timestamp) {
                    pos = savedMemos.indexOf(oldItem);
                }
            }

            // The replacement goes at the same stored index, which keeps the stored order. When no
            // match is found, storage stays unchanged but the list still shows the edit.
            if (pos != -1) {
                savedMemos.remove(pos);
                savedMemos.add(pos, item);
                LauncherStorage.saveWidgetMemos(adapter.context, savedMemos);
            } else
                AppUtils.showToast(adapter.context, "Error updating memo");

            // Reports one changed row so its holder rebinds with the new memo.
            adapter.notifyItemRangeChanged(position, 1);
            dialog.dismiss();
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
                android.R.color.transparent)));
        AppUtils.showDialog(dialog, context);
    }
}
