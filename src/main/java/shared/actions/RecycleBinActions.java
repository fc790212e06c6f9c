/*
 * Static handlers for the Recycle Bin window. openDirectory rebuilds the window's listing for a
 * folder. The three confirm handlers each dismiss their dialog and then start a DeleteTask or
 * RestoreTask. State passes through the RBActivity: its currentDir and its ThisRB holder, whose
 * adapter is replaced and whose list, bars and menu are refreshed on each open.
 */
package shared.actions;

import android.content.Context;
import android.content.DialogInterface;

import com.lanvatra.computerfeelui.controller.recyclebin.ThisRB;
import com.lanvatra.computerfeelui.ui.rb.RBActivity;

import app.filemanager.list.FileListAdapter;
import app.util.FileNameComparator;
import explorer.navigation.ExplorerNavigator;
import recyclebin.task.DeleteTask;
import recyclebin.task.RestoreTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * What the Recycle Bin window does: list a folder, and the confirmed Empty and Restore actions.
 */
public class RecycleBinActions {

    /**
     * Lists dir in the Recycle Bin window (every item, hidden ones too, folders first), list or
     * grid as pcListLayout and fm_span_count say.
     */
    public static void openDirectory(Context context, File dir) {
        // The context must be an RBActivity; any other Context makes this cast throw
        // ClassCastException.
        RBActivity activity = (RBActivity) context;
        ThisRB thisRB = activity.thisRB;
        activity.currentDir = dir;
        ArrayList<File> files = new ArrayList<>();
        // listFiles returns null when dir is not a readable directory; the list then stays empty,
        // and the window shows an empty folder instead of failing.
        File[] list = dir.listFiles();
        if (list != null) {
            files.addAll(Arrays.asList(list));
        }
        Collections.sort(files, new FileNameComparator());
        thisRB.adapter = new FileListAdapter(activity, files);
        // The bottom bar's item count is whatever showFiles returns for the new adapter, so it is
        // set only after the adapter is replaced.
        thisRB.thisRBBottomBarComponent.setTotalItemsCount(ExplorerNavigator.showFiles(activity,
                thisRB.thisPCRV, thisRB.adapter, thisRB.norleZoProgressBar, thisRB.noFilesView));
        // Navigation and menu refresh run after the listing, once currentDir already points at
        // dir.
        thisRB.thisRBNavigationView.setNavigationAdapter(dir);
        thisRB.menuBar.refreshMenuItems();
    }

    /**
     * The which index is not read: any positive click dismisses, then starts the delete.
     */
    public static void onEmptyBinConfirmed(RBActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        new DeleteTask(activity).execute();
    }

    public static void onRestoreAllConfirmed(File binDir, RBActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The bin is listed when Yes is pressed, not when the dialog was built. An unreadable bin
        // gives an empty restore list.
        File[] items = binDir.listFiles();
        ArrayList<File> files = new ArrayList<>();
        if (items != null) {
            files.addAll(Arrays.asList(items));
        }
        new RestoreTask(activity, files, activity).execute();
    }

    /**
     * Unlike restore-all, the caller chooses the files, and the list goes to the task as given.
     */
    public static void onRestoreSelectedConfirmed(RBActivity activity, ArrayList<File> files, DialogInterface dialog, int which) {
        dialog.dismiss();
        new RestoreTask(activity, files, activity).execute();
    }
}
