package explorer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Files of the folder open in the This PC window (or the results of a search there), shown as in
 * the recycle bin's list. A tap opens a folder or a file, or extends the selection while one is
 * made; a long press selects.
 */
public class FileListAdapter extends app.filemanager.list.FileListAdapter {

    public FileListAdapter(Context context, ArrayList<File> files) {
        super(context, files);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final File file = files.get(position);
        holder.itemView.setOnClickListener(view -> {
            // The adapter's context must be a NorleZoLauncher, or this cast fails on the first
            // tap.
            NorleZoLauncher launcher = (NorleZoLauncher) context;
            if (launcher.selectionMode) {
                // position is the one captured at bind time.
                launcher.toggleSelection(position, file);
                launcher.selectionPending = launcher.selectionMode;
            } else if (file.isDirectory()) {
                // The scroll position and offset are kept so back can restore them.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this cast holds in grid mode
                // too.
                launcher.norleZo.scrollPosition = layoutManager.findFirstVisibleItemPosition();
                View first = layoutManager.findViewByPosition(launcher.norleZo.scrollPosition);
                // getTop is the first row's pixel offset. A row scrolled 40 px out of view gives
                // -40. With no visible row, the offset is 0.
                launcher.norleZo.scrollOffset = first == null ? 0 : first.getTop();
                // A new way down drops what forward could reopen.
                launcher.norleZo.norleZoNavigationView.forwardFiles.clear();
                AppUtils.openFolder(context, file);
            } else {
                AppUtils.openFile((Activity) context, file.toString());
            }
        });

        holder.itemView.setOnLongClickListener(view -> {
            NorleZoLauncher launcher = (NorleZoLauncher) context;
            // No selection starts while files are pending or in transfer.
            if (launcher.pendingFiles.size() > 0 || launcher.transferFiles.size() > 0) {
                AppUtils.showToast(context, context.getString(R.string.complete_pending_operation_first));
            } else {
                launcher.toggleSelection(position, file);
                launcher.selectionPending = launcher.selectionMode;
            }
            // Returning true consumes the press, so the click listener does not also run.
            return true;
        });
    }
}
