package taskbar.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.taskbar.Taskbar;

import app.desktop.touch.RecyclerTouchListener;
import app.pinned.PinnedItem;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.LauncherStorage;

/**
 * Taps and long presses on the taskbar's pinned slots. A tap opens the slot: the default Phone,
 * Messages and Internet slots open the dialer, the messaging app and the browser, a pinned app is
 * launched. A long press on a pinned app unpins it: the slot gets its default back.
 */
public class TaskbarItemListener implements RecyclerTouchListener.ItemTouchCallback {
    public Taskbar taskbar;

    public TaskbarItemListener(Taskbar taskbar) {
        this.taskbar = taskbar;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside pinnedApps, such as -1, are ignored instead of throwing.
        if (position < 0 || position >= taskbar.pinnedApps.size()) {
            return;
        }
        AppUtils.animateClick(view);
        PinnedItem item = taskbar.pinnedApps.get(position);
        // For a pinned app, customLabel holds the package to launch; for a default slot it holds
        // one of the intent keys below.
        if (!"defaultPinnedApps".equals(item.className)) {
            AppUtils.launchApp(taskbar.context, item.customLabel);
            return;
        }
        Intent intent;
        switch (item.customLabel) {
            case "com.lanvatra.callIntent":
                intent = new Intent(Intent.ACTION_DIAL);
                break;
            case "com.lanvatra.messageIntent":
                intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
                break;
            // Any other default key opens the browser.
            default:
                intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                break;
        }
        // This lets startActivity work when taskbar.context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            taskbar.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(taskbar.context, R.string.app_not_found);
        }
    }

    @Override
    public void onItemLongPress(View view, int position, float x, float y) {
        // Default slots cannot be unpinned: no feedback is given and nothing changes.
        if (position < 0 || position >= taskbar.pinnedApps.size()
                || "defaultPinnedApps".equals(taskbar.pinnedApps.get(position).className)) {
            return;
        }
        AppUtils.performLongPressFeedback(view);
        // Storage is indexed by slot, not by shown position, so the position is mapped first.
        LauncherStorage.resetPinnedApp(taskbar.context, storedSlot(position));
        taskbar.reloadPinnedApps();
        AppUtils.showToast(taskbar.context, R.string.item_unpinned_success);
    }

    /**
     * The shown row leaves out the disabled slots: position of the row → slot 0-2 in storage.
     */
    private int storedSlot(int position) {
        // Example: slots 0 and 2 are enabled and slot 1 is off, so positions 0 and 1 map to slots
        // 0 and 2. A position past the last enabled slot gives -1.
        boolean[] enabled = {AppSettings.getPinnedItem1Enabled(taskbar.context),
                AppSettings.getPinnedItem2Enabled(taskbar.context), AppSettings.getPinnedItem3Enabled(taskbar.context)};
        int shown = -1;
        for (int slot = 0; slot < enabled.length; slot++) {
            // The && skips the increment for disabled slots, so shown counts only enabled ones.
            if (enabled[slot] && ++shown == position) {
                return slot;
            }
        }
        return -1;
    }
}
