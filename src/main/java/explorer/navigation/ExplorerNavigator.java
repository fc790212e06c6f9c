package explorer.navigation;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.norlezo.NorleZo;
import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import app.util.AppSettings;
import app.util.FileNameComparator;
import explorer.adapter.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens folders in the This PC window and finds the storage volumes.
 */
public class ExplorerNavigator {

    /**
     * Values of norleZo.sortBy. Any other value leaves plain name order.
     */
    public static final int SORT_NAME = 0, SORT_DATE = 1, SORT_SIZE = 2;

    /**
     * Lists dir in the explorer: hidden files only when show_hidden_files is on, folders first,
     * then in norleZo.sortBy order; list or grid as pcListLayout and fm_span_count say.
     */
    public static void openDirectory(NorleZoLauncher launcher, File dir) {
        NorleZo norleZo = launcher.norleZo;
        launcher.currentDir = dir;
        launcher.setListMode(false);
        ArrayList<File> files = listFiles(launcher, dir, norleZo.sortBy);
        norleZo.itemAdapter = new FileListAdapter(launcher, files);
        // The adapter is built before showFiles, so the returned count is for dir.
        norleZo.norleZoBottomBarComponent.setTotalItemsCount(showFiles(launcher, norleZo.thisPCRV,
                norleZo.itemAdapter, norleZo.norleZoProgressBar, norleZo.noFilesView));
        norleZo.norleZoNavigationView.setNavigationAdapter(dir);
        norleZo.menuBar.refresh();
    }

    /**
     * Shows a listed folder (in the explorer or the recycle bin): list or grid as pcListLayout and
     * fm_span_count say, the empty text when it has no items. Returns the "N items" text.
     */
    public static String showFiles(Context context, RecyclerView list, RecyclerView.Adapter<?> adapter,
            View progressBar, TextView noFilesView) {
        if (AppSettings.getPcListLayout(context)) {
            list.setLayoutManager(new LinearLayoutManager(context));
        } else {
            list.setLayoutManager(new GridLayoutManager(context, AppSettings.getFmSpanCount(context)));
        }
        list.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        int count = adapter.getItemCount();
        // Examples: 0 gives "0 items" and 1 gives "1 item", with the plural string for any other
        // count.
        noFilesView.setText(context.getString(R.string.folder_empty));
        noFilesView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        list.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        return count + " " + context.getString(count == 1 ? R.string.item : R.string.items);
    }

    public static ArrayList<File> listFiles(Context context, File dir, int sortBy) {
        ArrayList<File> files = new ArrayList<>();
        // listFiles returns null for a folder that cannot be read or is not a directory. That
        // yields an empty list and the empty text.
        File[] list = dir.listFiles();
        if (list != null) {
            boolean showHidden = AppSettings.getShowHiddenFiles(context);
            for (File file : list) {
                // Hidden means the name starts with a dot.
                if (showHidden || !file.getName().startsWith(".")) {
                    files.add(file);
                }
            }
        }
        // Collections.sort is stable, so after the date or size sort, equal entries keep this name
        // order.
        Collections.sort(files, new FileNameComparator());
        if (sortBy == SORT_DATE) {
            // Folders come before files. Within each group, the newest comes first.
            Collections.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : Long.compare(b.lastModified(), a.lastModified()));
        } else if (sortBy == SORT_SIZE) {
            // Folders come before files. Within each group, the largest comes first.
            Collections.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : Long.compare(b.length(), a.length()));
        }
        return files;
    }

    /**
     * A collection is one of the standard folders, named by its tag (e.g. "Music", "Pictures").
     */
    public static void openCollection(NorleZoLauncher launcher, String tag) {
        // The tag is joined under the external storage root: "Music" gives <root>/Music.
        openDirectory(launcher, new File(Environment.getExternalStorageDirectory(), tag));
    }

    /**
     * Internal storage first, then each removable volume (SD card, USB OTG) that is mounted.
     */
    public static List<String> getStorageRoots(Context context) {
        List<String> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        // Entry 0 is primary storage, already added above. A null entry is a volume that is not
        // mounted.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                String path = dirs[i].getAbsolutePath();
                // A volume's app folder ends in /Android/data/<package>/files, and cutting there
                // leaves the volume root. Index -1 (not found) or 0 keeps the whole path.
                int appDataIndex = path.indexOf("/Android/data/");
                roots.add(appDataIndex > 0 ? path.substring(0, appDataIndex) : path);
            }
        }
        return roots;
    }
}
