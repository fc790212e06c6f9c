/*
 * Moves chosen recycle-bin entries back to their recorded original folders on a worker thread,
 * using the same progress dialog layout as emptying the bin. onPreExecute totals the files and
 * bytes under the given entries and wires up the dialog. doInBackground first compares free space
 * with that total. Then, for each entry, it looks up the stored record, renames the entry into its
 * target folder and drops the record when the move worked. finish runs once, closes the dialogs
 * and calls the ReloadCallback.
 */
package recyclebin.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;


import com.lanvatra.computerfeelui.R;

import app.storage.model.FolderEntry;
import app.util.AppUtils;
import app.util.LauncherStorage;
import app.callbacks.ReloadCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * doInBackground returns null on every path, so onPostExecute receives null.
 */
public class RestoreTask extends AsyncTask<Void, String, Void> {
    public ArrayList<File> files;
    public Dialog cancelDialog;
    public WeakReference<Activity> activityRef;
    public WeakReference<TextView> currentFilePathView;
    public WeakReference<TextView> percentView;
    public WeakReference<TextView> remainingSizeView;
    public WeakReference<TextView> doneSizeView;
    public WeakReference<TextView> summaryView;
    public WeakReference<TextView> statusTitleView;
    public WeakReference<TextView> toggleStatusView;
    public WeakReference<TextView> percentTitleView;
    public WeakReference<ImageView> toggleButton;
    public WeakReference<SeekBar> progressBar;
    public Dialog progressDialog;
    /**
     * Starts as true and is set to true again in onPreExecute; finish sets it to false.
     */
    public boolean running = true;
    public int fileCount = 0;
    public int deletedCount = 0;
    public boolean cancelRequested = false;
    public boolean finished = false;
    public long bytesDone = 0;
    /**
     * Sums the plain files only. Unlike the bin walk in DeleteTask, folders add no length here.
     */
    public long totalBytes = 0;
    public ReloadCallback callback;

    /**
     * Stores the caller's list itself, not a copy.
     */
    public RestoreTask(Activity activity, ArrayList<File> files, ReloadCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.files = files;
        this.callback = callback;
    }

    /**
     * Confirming sets cancelRequested and calls cancel(true); the worker's checks then post
     * finish. Backing out only closes the confirmation.
     */
    public final void showCancelConfirm() {
        cancelDialog = AppUtils.createDialog(activityRef.get());
        cancelDialog.setCancelable(false);
        cancelDialog.setContentView(R.layout.dialog_confirm_cancel_layout);
        cancelDialog.findViewById(R.id.cancelBackPress).setOnClickListener(v -> cancelDialog.dismiss());

        cancelDialog.findViewById(R.id.confirmCancelTask).setOnClickListener(v -> {
            cancelDialog.dismiss();
            statusTitleView.get().setVisibility(View.VISIBLE);
            statusTitleView. get().setText(activityRef.get().getString(R.string.cancelling) + " ");
            cancelRequested = true;
            cancel(true);
        });

        AppUtils.showDialog(cancelDialog, activityRef.get());

    }

    /**
     * Runs on the worker thread after onPreExecute has set totalBytes.
     */
    @Override
    public Void doInBackground(Void... params) {
        // When free space is below totalBytes, nothing is moved. finish is posted here, and when
        // onPostExecute calls it again, finished makes it return.
        if (AppUtils.getAvailableBytes(Environment.getExternalStorageDirectory()) < totalBytes) {
            activityRef.get().runOnUiThread(() -> {
                AppUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.disk_full_rb_err));
                finish();
            });
            return null;
        }
        int movedFiles = 0;

        for (File fe : files) {
            // restore into the recorded original folder, else into "Restored Files"
            List<FolderEntry> properties = LauncherStorage.loadRecycleBinMappings(activityRef.get());
            Iterator<FolderEntry> propertyIterator = properties.iterator();
            int index = -1;
            while (propertyIterator.hasNext()) {
                FolderEntry mapping = propertyIterator.next();
                // A record matches when its path equals the bin item's name. Its index is then
                // found with indexOf.
                if (mapping.path.equals(fe.getName())) {
                    index = properties.indexOf(mapping);
                    break;
                }
            }
            // A matching record supplies label as the target folder and name as the restored name.
            FolderEntry entry = index != -1 ? properties.get(index) : null;
            File restoreTo;
            if (entry != null) {
                restoreTo = new File(entry.label);
            } else {
                // Entries without a record go to a fixed folder under external storage.
                restoreTo = new File(Environment.getExternalStorageDirectory().toString() + "/CFUI/Restored Files/");
            }
            if (!restoreTo.exists())
                restoreTo.mkdirs();

            // Checked after the target folder is created but before anything is moved, so a cancel
            // here leaves this entry in the bin.
            if (isCancelled() || cancelRequested) {
                cancelRequested = true;
                activityRef.get().runOnUiThread(() -> finish());
                break;
            }
            // Uses the record's name when both the record and its name exist; otherwise the name
            // the item has in the bin.
            String name = entry != null && entry.name != null ? entry.name : fe.getName();
            File to = new File(restoreTo + "/", name);
            // On a name clash, the new name is the name without its extension, an underscore, the
            // current time in milliseconds, then whatever getExtension returns for the name.
            if (to.exists())
                to = new File(restoreTo + "/", AppUtils.getNameWithoutExtension(name) + "_" + System.currentTimeMillis() + AppUtils.getExtension(name));

            activityRef.get().runOnUiThread(() -> currentFilePathView.get().setText(fe.toString()));

            // Read before renameTo, because after a successful move fe no longer exists and
            // length() would return 0. For a folder this is the folder entry's own length, not its
            // contents.
            long length = fe.length();
            // renameTo can fail, for example across file systems. The mapping below is removed
            // only when the move succeeded, so a failed entry can still be restored later.
            boolean moved = fe.renameTo(to);
            if (moved) {
                movedFiles++;
            }

            Activity activityContext = activityRef.get();
            String key = fe.getName();
            // Loaded again after the move so that the removal works on the list as currently
            // stored.
            List<FolderEntry> props = LauncherStorage.loadRecycleBinMappings(activityContext);
            int mappingIndex = -1;
            Iterator<FolderEntry> it = props.iterator();
            while (it.hasNext()) {
                FolderEntry mapping = it.next();
                if (mapping.path.equals(key)) {
                    mappingIndex = props.indexOf(mapping);
                    break;
                }
            }
            if (moved && mappingIndex != -1) {
                props.remove(mappingIndex);
            }
            // The list is saved even when no record was removed.
            LauncherStorage.saveRecycleBinMappings(activityContext, props);

            // Adds the length read before the move. Example: a total of 4096 and a first 1024-byte
            // entry give 25 percent.
            bytesDone += length;
            activityRef.get().runOnUiThread(() -> {
                currentFilePathView.get().setText(fe.getName());

                // Uses double division truncated through long to int: 1024 / 4096 * 100 = 25.0
                // gives 25. A 0 / 0 division gives NaN, which becomes 0.
                int progress = (int) (long) ((double) bytesDone / totalBytes * 100.0);
                progressBar.get().setProgress(progress);
                percentTitleView.get().setText(String.valueOf(progress) + activityRef.get().getString(R.string.percent_comp));
                percentView.get().setText(String.valueOf(progress) + activityRef.get().getString(R.string.percent_comp));

                AppUtils.appendSizeAndSetText(bytesDone, new StringBuilder().append(deletedCount).append(" ("), ")", doneSizeView.get());
                int remaining = fileCount - deletedCount;
                AppUtils.appendSizeAndSetText(totalBytes - bytesDone, new StringBuilder().append(remaining).append(" ("), ")", remainingSizeView.get());


            });

            // A cancel noticed after a move posts finish without breaking. The check on the next
            // pass breaks, and finished makes the repeat call return.
            if (isCancelled() || cancelRequested) {
                activityRef.get().runOnUiThread(() -> {
                    finish();
                });
            }
        }
        // The toast shows only when every entry moved. An empty list gives 0 == 0 and still shows
        // it; a cancel or a failed rename skips it.
        if (movedFiles == files.size()){
            activityRef.get().runOnUiThread(()-> {
                AppUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.files_success_restored));
            });
        }
        return null;
    }

    /**
     * Runs on the UI thread after a normal return. It is not reached after cancel(true).
     */
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        finish();
    }

    /**
     * Runs on the UI thread before doInBackground, so fileCount and totalBytes are known before
     * the free-space check.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        running = true;
        progressDialog = AppUtils.createDialog(activityRef.get());

        progressDialog.setContentView(R.layout.dialog_delete_layout);
        AppUtils.showDialog(progressDialog, activityRef.get());
        // Because the dialog is not cancelable, back does not dismiss it; back is handled by the
        // key listener below.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(null);
        progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        currentFilePathView = new WeakReference<>(progressDialog.findViewById(R.id.currentFilePathPasting));
        summaryView = new WeakReference<>(progressDialog.findViewById(R.id.taskSummary));
        statusTitleView = new WeakReference<>(progressDialog.findViewById(R.id.currentStatusOfTaskTitle));
        toggleStatusView = new WeakReference<>(progressDialog.findViewById(R.id.toggleCurrentViewStatus));
        remainingSizeView = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingRemainingInSize));
        percentView = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDonePercentage));
        doneSizeView = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDoneInSize));
        percentTitleView = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDonePercentageTitle));
        progressBar = new WeakReference<>(progressDialog.findViewById(R.id.paste_progress));

        toggleButton = new WeakReference<>(progressDialog.findViewById(R.id.toggleCurrentView));

        // The bar is disabled and given the shared listener, which returns false.
        progressBar.get().setEnabled(false);
        progressBar.get().setOnTouchListener(RestoreTouchBlocker.instance);

        /* iterate through the selected files */
        for (File fe : files) {

            // A depth-first walk with an explicit stack. Folders are only expanded, and each plain
            // file adds to fileCount and totalBytes.
            Stack<File> stack = new Stack<File>();
            stack.push(fe);

            while (!stack.isEmpty()) {

                File child = stack.pop();

                if (child.isDirectory()) {
                    // listFiles returns null for a folder that cannot be listed; it adds nothing.
                    File[] children = child.listFiles();
                    for (File f : children == null ? new File[0] : children) {
                        stack.push(f);
                    }

                } else if (child.isFile()) {
                    fileCount++;
                    // Prints each file path found to standard output.
                    System.out.println(child.getPath());

                    totalBytes += child.length();

                }
            }
            // The status line is rewritten after each top-level entry with the running totals. The
            // singular string is used only while exactly one file has been found.
            if (fileCount == 1) {
                AppUtils.appendSizeAndSetText(totalBytes, new StringBuilder().append(activityRef.get().getString(R.string.discovered_)).append(" ").append(fileCount).append(" ").append(activityRef.get().getString(R.string.item_)), ")", statusTitleView.get());
            } else {
                AppUtils.appendSizeAndSetText(totalBytes, new StringBuilder().append(activityRef.get().getString(R.string.discovered_)).append(" ").append(fileCount).append(" ").append(activityRef.get().getString(R.string.items_)), ")", statusTitleView.get());            }
            percentTitleView.get().setText("");
        }

        summaryView.get().setText(activityRef.get().getString(R.string.restore_from_rb_msg));

        toggleStatusView.get().setText(activityRef.get().getString(R.string.more_details));
        toggleButton.get().setImageResource(R.drawable.ic_keyboard_arrow_up_white_18dp);
        // Shows or hides the details panel, and swaps the label and the arrow icon to match.
        toggleButton.get().setOnClickListener(v -> {
            if (progressDialog.findViewById(R.id.toggleCurrentViewPanel).getVisibility() == View.VISIBLE) {
                progressDialog.findViewById(R.id.toggleCurrentViewPanel).setVisibility(View.GONE);
                toggleStatusView.get().setText(activityRef.get().getString(R.string.more_details));
                toggleButton.get().setImageResource(R.drawable.ic_keyboard_arrow_up_white_18dp);
            } else {
                progressDialog.findViewById(R.id.toggleCurrentViewPanel).setVisibility(View.VISIBLE);
                toggleStatusView.get().setText(activityRef.get().getString(R.string.fewer_details));
                toggleButton.get().setImageResource(R.drawable.ic_keyboard_arrow_down_white_18dp);
            }
        });

        // Consumes every key event whose action is not ACTION_DOWN. A back press while running
        // opens the confirmation.
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return true;

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (running) {
                    showCancelConfirm();
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        });

        progressDialog.findViewById(R.id.cancelTask).setOnClickListener(v -> {
            showCancelConfirm();
        });

        // While the task runs, close asks for confirmation; after finish it just dismisses the
        // dialog.
        progressDialog.findViewById(R.id.closeActivity).setOnClickListener(v -> {
            if (running) {
                showCancelConfirm();
            } else {
                progressDialog.dismiss();
            }
        });

        // Chooses between singular and plural by the number of top-level entries passed in, not by
        // fileCount. One folder holding many files still takes the singular string.
        if (files.size() == 1) {
            StringBuilder restoreMessage = new StringBuilder();
            restoreMessage.append(activityRef.get().getString(R.string.restoring));
            restoreMessage.append(" ");
            AppUtils.appendItemCount(files, restoreMessage, " ");
            restoreMessage.append(activityRef.get().getString(R.string.file_from_rb));

            summaryView.get().setText(restoreMessage.toString());
        } else {
            StringBuilder restoreMessage = new StringBuilder();
            restoreMessage.append(activityRef.get().getString(R.string.restoring));
            restoreMessage.append(" ");
            AppUtils.appendItemCount(files, restoreMessage, " ");
            restoreMessage.append(activityRef.get().getString(R.string.files_from_rb));

            summaryView.get().setText(restoreMessage.toString());
        }
        // The status line stays hidden until the cancel confirmation shows it with the cancelling
        // text.
        statusTitleView.get().setVisibility(View.GONE);

    }

    /**
     * Returns at once when the activity is finishing or finish has already run; in the first case
     * the dialogs are left open and the callback is not called.
     */
    public final void finish() {

        if (activityRef.get().isFinishing() || finished) return;
        finished = true;
        running = false;
        if (isCancelled() || cancelRequested) {
            // The toast text is a literal string, not a string resource.
            AppUtils.showToast(activityRef.get(), "Cancelled Task");
            statusTitleView.get().setText(activityRef.get().getString(R.string.cancelled) + " ");

        } else {
            statusTitleView.get().setText(activityRef.get().getString(R.string.completed) + " ");
            progressDialog.findViewById(R.id.cancelTask).setVisibility(View.GONE);
        }

        if (cancelDialog != null && cancelDialog.isShowing())
            cancelDialog.dismiss();

        progressDialog.dismiss();
        // The callback runs last, after both dialogs are dismissed.
        callback.onReload();

    }

    /**
     * Reads neither argument and returns false.
     */
    public static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }
}
