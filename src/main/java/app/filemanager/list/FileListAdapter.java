/*
 * Adapts a list of File objects to a RecyclerView, inflating a list or grid row according to a
 * stored layout setting and drawing the selection state kept by the SelectableAdapter base. Taps
 * and long presses go to the hosting RBActivity, which owns the selection toggling, the current
 * and root directories, the pending and clipboard file lists and the saved scroll position.
 * Outside an RBActivity both listeners do nothing.
 */
package app.filemanager.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.rb.RBActivity;

import app.fileproperties.FileViewHolder;
import app.transform.SelectableAdapter;
import app.util.AppSettings;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles the functionality of the files list in the recycle bin
 */
public class FileListAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<File> files;
    /**
     * Set from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; the tap handler reads its layout manager.
     */
    public RecyclerView recyclerView;

    //Constructor
    public FileListAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    /**
     * Gets selected files items
     *
     * @return A array list of selected files
     */
    public ArrayList<File> getSelectedFiles() {
        // Builds a new list on each call, in the order getSelectedItems returns positions; each
        // position must still be a valid index into files.
        ArrayList<File> selectedFiles = new ArrayList<>();
        for (int i = 0; i < getSelectedCount(); i++) {
            int selectedItemPosition = getSelectedItems().get(i);
            selectedFiles.add(files.get(selectedItemPosition));
        }
        return selectedFiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: both layouts produce a FileViewHolder, and the list or grid choice
        // comes only from the setting read here.
        recyclerView = (RecyclerView) parent;
        //Applying and renders list
        if (AppSettings.getPcListLayout(context)) {
            final View view = LayoutInflater.from(context).inflate(R.layout.file_manager_list_view, parent, false);
            return new FileViewHolder(view, context);
        } else {
            final View view = LayoutInflater.from(context).inflate(R.layout.file_manager_grid_view, parent, false);
            return new FileViewHolder(view, context);
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FileViewHolder fileHolder = (FileViewHolder) holder;

        //Selected item
        if (getSelectedItems().contains(position)) {
            fileHolder.container.setBackgroundColor(Color.parseColor("#20000000")); //Faded black
            fileHolder.checkBox.setChecked(true);
            fileHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            // Recycled holders keep their old background and checkbox, so the unselected branch
            // must reset both, or a row reused from a selected item would still look checked.
            if (AppSettings.getNorleZoDarkTheme(context)) {
                //Dark mode
                fileHolder.container.setBackgroundColor(context.getResources().getColor(R.color.window_dark_bg_color));
            } else {
                //Light mode
                fileHolder.container.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            fileHolder.checkBox.setChecked(false);
            fileHolder.checkBox.setVisibility(View.GONE);
        }

        //Files name and icon
        fileHolder.fileName.setText(files.get(position).getName());
        // Icons are loaded by layout and by kind; the grid folder loader needs only the holder,
        // while the others also get the File.
        if (AppSettings.getPcListLayout(context)) {
            if (files.get(position).isDirectory()) {
                AppUtils.loadListFolder(context, fileHolder, files.get(position));
            } else {
                AppUtils.loadListFile(context, fileHolder, files.get(position));
            }
        } else {
            if (files.get(position).isDirectory()) {
                AppUtils.loadGridFolder(context, fileHolder);
            } else {
                AppUtils.loadGridFile(context, fileHolder, files.get(position));
            }
        }

        //Opening files or folders
        fileHolder.itemView.setOnClickListener(view -> {
            // position is captured at bind time; outside the root directory a tap opens the item
            // unless a selection is active, while at the root every tap toggles selection.
            if (context instanceof RBActivity) {
                if(!(((RBActivity) context).currentDir.equals(((RBActivity) context).rootDir))) {
                    if (getSelectedItems().size() > 0) {
                        ((RBActivity) context).toggleSelection(position, files.get(position));
                    } else {
                        // Saves the first visible row before navigating so the activity can
                        // restore scrolling; the cast requires a LinearLayoutManager or a
                        // subclass.
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        ((RBActivity) context).thisRB.scrollPosition = layoutManager.findFirstVisibleItemPosition();
                        if (files.get(position).isDirectory()) {
                            //Counting opened folders, every 10th opening clears the thumbnail cache
                            AppUtils.setInt(context, "pcFolderOpened",
                                    AppUtils.getInt(context, "pcFolderOpened", 0) + 1);
                            // The counter is read again after the increment, so the cache clears
                            // whenever it reaches a multiple of 10: a stored 9 becomes 10 and
                            // clears, 11 to 19 do not, and 20 clears again.
                            boolean clearThumbnailCache = AppUtils.getInt(context, "pcFolderOpened",
                                    0) % 10 == 0;
                            if (clearThumbnailCache)
                                AppUtils.clearThumbnailCache(context);
                            AppUtils.openFolder(context, new File(files.get(position).toString()));
                        } else {
                            AppUtils.openFile((Activity) context, files.get(position).toString());
                        }
                    }
                }else {
                    ((RBActivity) context).toggleSelection(position, files.get(position));
                }
            }
        });

        //Selecting or deselecting the item
        fileHolder.itemView.setOnLongClickListener(view -> {
            if (context instanceof RBActivity) {
                // Selection is refused while the activity still holds pending or clipboard files,
                // so that operation must finish first.
                if (((RBActivity) context).pendingFiles.size() > 0 || ((RBActivity) context).clipboardFiles.size() > 0) {
                    AppUtils.showToast(context, context.getString(R.string.complete_pending_operation_first));
                } else {
                    ((RBActivity) context).toggleSelection(position, files.get(position));
                }
            }
            // Returning true consumes the long press, so the tap listener does not also fire for
            // the same gesture.
            return true;
        });
    }
}
