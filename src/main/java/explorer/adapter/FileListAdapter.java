package explorer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import app.fileproperties.FileViewHolder;
import app.transform.SelectableAdapter;
import app.util.AppSettings;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Files of the folder open in the This PC window (or the results of a search there). A tap opens
 * a folder or a file, or extends the selection while one is made; a long press selects.
 */
public class FileListAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<File> files;
    public RecyclerView recyclerView;

    public FileListAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        recyclerView = (RecyclerView) parent;
        int layout = AppSettings.getPcListLayout(context) ? R.layout.file_manager_list_view : R.layout.file_manager_grid_view;
        return new FileViewHolder(LayoutInflater.from(context).inflate(layout, parent, false), context);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FileViewHolder fileHolder = (FileViewHolder) holder;
        final File file = files.get(position);
        if (getSelectedItems().contains(position)) {
            fileHolder.container.setBackgroundColor(Color.parseColor("#20000000"));
            fileHolder.checkBox.setChecked(true);
            fileHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            if (AppSettings.getNorleZoDarkTheme(context)) {
                fileHolder.container.setBackgroundColor(context.getResources().getColor(R.color.window_dark_bg_color));
            } else {
                fileHolder.container.setBackgroundColor(Color.WHITE);
            }
            fileHolder.checkBox.setChecked(false);
            fileHolder.checkBox.setVisibility(View.GONE);
        }
        fileHolder.fileName.setText(file.getName());
        if (AppSettings.getPcListLayout(context)) {
            if (file.isDirectory()) {
                AppUtils.loadListFolder(context, fileHolder, file);
            } else {
                AppUtils.loadListFile(context, fileHolder, file);
            }
        } else {
            if (file.isDirectory()) {
                AppUtils.loadGridFolder(context, fileHolder);
            } else {
                AppUtils.loadGridFile(context, fileHolder, file);
            }
        }

        fileHolder.itemView.setOnClickListener(view -> {
            NorleZoLauncher launcher = (NorleZoLauncher) context;
            if (launcher.selectionMode) {
                launcher.toggleSelection(position, file);
                launcher.selectionPending = launcher.selectionMode;
            } else if (file.isDirectory()) {
                // The scroll position and offset are kept so back can restore them.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                launcher.norleZo.viewMode = layoutManager.findFirstVisibleItemPosition();
                View first = layoutManager.findViewByPosition(launcher.norleZo.viewMode);
                launcher.norleZo.sortOrder = first == null ? 0 : first.getTop();
                // A new way down drops what forward could reopen.
                launcher.norleZo.norleZoNavigationView.forwardFiles.clear();
                AppUtils.openFolder(context, file);
            } else {
                AppUtils.openFile((Activity) context, file.toString());
            }
        });

        fileHolder.itemView.setOnLongClickListener(view -> {
            NorleZoLauncher launcher = (NorleZoLauncher) context;
            if (launcher.pendingFiles.size() > 0 || launcher.transferFiles.size() > 0) {
                AppUtils.showToast(context, context.getString(R.string.complete_pending_operation_first));
            } else {
                launcher.toggleSelection(position, file);
                launcher.selectionPending = launcher.selectionMode;
            }
            return true;
        });
    }
}
