/*
 * Empties the recycle bin folder on external storage on a worker thread while a bottom progress
 * dialog reports how far it has got. onPreExecute runs on the UI thread: it walks every bin entry
 * to total the file count and bytes, queues each top-level entry in files, and wires up the
 * dialog. doInBackground then deletes the queued entries, going through deleteFile for folders,
 * and posts progress updates back to the UI thread. Both threads share the counters. finish runs
 * once: it prunes the stored bin records, closes the dialogs and reopens the current folder of the
 * activity, which it casts to RBActivity.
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
import com.lanvatra.computerfeelui.ui.rb.RBActivity;

import app.storage.model.FolderEntry;
import app.util.AppUtils;
import app.util.LauncherStorage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The Boolean result carries no information, because doInBackground returns null, so onPostExecute
 * receives null.
 */
public class DeleteTask extends AsyncTask<File, String, Boolean> {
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
     * Set to true in onPreExecute and to false in finish. While it is true, back and close open
     * the cancel confirmation instead of dismissing the dialog.
     */
    public boolean running = false;
    /**
     * Counts the plain files found under the bin in onPreExecute. Folders are not counted.
     */
    public int fileCount = 0;
    public int deletedCount = 0;
    /**
     * Set by the confirmation button together with cancel(true), and by the loop when isCancelled
     * is seen. It is read alongside isCancelled.
     */
    public boolean cancelRequested = false;
    /**
     * Lets finish run only once, although cancel checks can post it several times and
     * onPostExecute can call it too.
     */
    public boolean finished = false;
    public long bytesDone = 0;
    /**
     * Holds the lengths of every folder and file found by the walk. bytesDone grows by the same
     * lengths as items are reached, so their ratio gives the percent.
     */
    public long totalBytes = 0;
    /**
     * Holds the top-level bin entries, filled in onPreExecute and read by doInBackground.
     */
    public ArrayList<File> files = new ArrayList<>();

    /**
     * Keeps only a weak reference to the activity. The methods below call get() on it directly.
     */
    public DeleteTask(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The File arguments are not read. The work list is files, which onPreExecute fills before
     * this runs on the worker thread.
     */
    @Override
    public Boolean doInBackground(File... params) {
        int deletedFiles = 0;
        for (File fe : files) {

            // This check runs before each entry, so a confirmed cancel stops before the next
            // delete. finish is posted here because after cancel AsyncTask calls onCancelled
            // instead of onPostExecute.
            if (isCancelled() || cancelRequested) {
                cancelRequested = true;
                activityRef.get().runOnUiThread(()-> finish());
                break;
            }
            activityRef.get().runOnUiThread(()->currentFilePathView.get().setText(fe.toString()));

            // Adds the top-level entry's own length before it is deleted; for a folder, deleteFile
            // adds its contents. Example: with a total of 2048, a first 512-byte file makes
            // bytesDone 512, shown as 25 percent.
            bytesDone += fe.length();

            // This block reads bytesDone and deletedCount when it runs on the UI thread, so it
            // shows their values at that moment, not at posting time.
            activityRef.get().runOnUiThread(()-> {
                currentFilePathView.get().setText(fe.getName());

                // Uses double division, then truncates through long to int: 512 / 2048 * 100 =
                // 25.0 gives 25. A 0 / 0 division gives NaN, which the cast turns into 0.
                int progress = (int) (long) ((double) bytesDone / totalBytes * 100.0);
                progressBar.get().setProgress(progress);
                percentTitleView.get().setText(String.valueOf(progress) + activityRef.get().getString(R.string.percent_comp));
                percentView.get().setText(String.valueOf(progress) + activityRef.get().getString(R.string.percent_comp));

                // deletedCount counts the files deleted so far, so the remaining count is the
                // files still to go.
                AppUtils.appendSizeAndSetText(bytesDone, new StringBuilder().append(deletedCount).append(" ("), ")", doneSizeView.get());
                // Example: fileCount 10 and deletedCount 3 show 7 next to the bytes still left.
                int remaining = fileCount - deletedCount;
                AppUtils.appendSizeAndSetText(totalBytes - bytesDone, new StringBuilder().append(remaining).append(" ("), ")", remainingSizeView.get());

            });

            // deleteFile counts each plain file it removes in deletedCount. A top-level plain file
            // is counted in the else branch.
            boolean deleted;
            if(fe.isDirectory()) {
                deleted = deleteFile(fe);
            }else {
                deleted = fe.delete();
                if (deleted) deletedCount++;
            }
            // deletedFiles counts top-level entries, so it can be compared with files.size() after
            // the loop.
            if (deleted) {
                deletedFiles++;
            }
            // A cancel noticed after the delete posts finish but does not break. The check at the
            // start of the next pass breaks, and finished turns that second finish into a no-op.
            if (isCancelled() || cancelRequested) {
                activityRef.get().runOnUiThread(() -> {
                    finish();
                });
            }
        }
        // The toast shows only when every queued entry was removed. An empty bin gives 0 == 0 and
        // still shows it, while a cancel or a failed delete skips it.
        if (deletedFiles == files.size()){
            activityRef.get().runOnUiThread(()-> {
                AppUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.files_deleted));
            });
        }
        return null;
    }

    /**
     * Runs on the UI thread after doInBackground returns normally. It is not called once
     * cancel(true) has been invoked.
     */
    @Override
    public void onPostExecute(Boolean result) {
        finish();
    }

    /**
     * Runs on the UI thread before doInBackground, so files, fileCount and totalBytes are complete
     * before any delete starts.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        running = true;
        progressDialog = AppUtils.createDialog(activityRef.get());

        progressDialog.setContentView(R.layout.dialog_delete_layout);
        progressDialog.show();
        // Because the dialog is not cancelable, back does not dismiss it; back is handled by the
        // key listener set further down.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(null);
        progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The views are looked up in the dialog layout and held weakly. Every posted progress
        // block reads them through these references.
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

        // The bar only displays progress: it is disabled and given the shared listener, whose
        // onTouch returns false.
        progressBar.get().setEnabled(false);
        progressBar.get().setOnTouchListener(DeleteTouchBlocker.instance);

        // The folder is created when missing so that listFiles has a folder to read.
        File recycleBin = new File(Environment.getExternalStorageDirectory().toString() + "/CFUI/Recycle Bin/");
        if (!recycleBin.exists())
            recycleBin.mkdirs();

        // everything currently in the recycle bin is queued for deletion
        for (File fe : recycleBin.listFiles()) {

            // A depth-first walk with an explicit stack, so deep trees cause no recursion here.
            // Each folder's own length is added as well as each file's, matching what the delete
            // pass adds to bytesDone.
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
                    totalBytes += child.length();

                } else if (child.isFile()) {
                    fileCount++;
                    totalBytes += child.length();

                }
            }
            // The status line is rewritten after each top-level entry with the running totals. The
            // singular string is used only while exactly one file has been found.
            if (fileCount == 1) {
                    AppUtils.appendSizeAndSetText(totalBytes, new StringBuilder().append(activityRef.get().getString(R.string.discovered_)).append(" ").append(fileCount).append(activityRef.get().getString(R.string.item_)), ")", statusTitleView.get());
            }else {
                AppUtils.appendSizeAndSetText(totalBytes, new StringBuilder().append(activityRef.get().getString(R.string.discovered_)).append(" ").append(fileCount).append(activityRef.get().getString(R.string.items_)), ")", statusTitleView.get());
            }
            percentTitleView.get().setText("");

            // Only the top-level entry is queued. Its contents are removed through deleteFile.
            files.add(fe);
        }
        summaryView.get().setText(activityRef.get().getString(R.string.preparing_to_delete));

        toggleStatusView.get().setText(R.string.more_details);
        toggleButton.get().setImageResource(R.drawable.ic_keyboard_arrow_up_white_18dp);
        // Shows or hides the details panel, and swaps the label and the arrow icon to match.
        toggleButton.get().setOnClickListener(v -> {
            if(progressDialog.findViewById(R.id.toggleCurrentViewPanel).getVisibility() == View.VISIBLE){
                progressDialog.findViewById(R.id.toggleCurrentViewPanel).setVisibility(View.GONE);
                toggleStatusView.get().setText(R.string.more_details);
                toggleButton.get().setImageResource(R.drawable.ic_keyboard_arrow_up_white_18dp);
            }
            else {
                progressDialog.findViewById(R.id.toggleCurrentViewPanel).setVisibility(View.VISIBLE);
                toggleStatusView.get().setText(R.string.fewer_details);
                toggleButton.get().setImageResource(R.drawable.ic_keyboard_arrow_down_white_18dp);
            }
        });

        // Consumes every key event whose action is not ACTION_DOWN. A back press while running
        // opens the confirmation; any other down event is left to default handling.
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if(event.getAction() != KeyEvent.ACTION_DOWN)
                return true;

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(running) {
                    showCancelConfirm();
                    return true;
                }else {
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
        progressDialog.findViewById(R.id.closeActivity).setOnClickListener(v-> {
            if(running){
                showCancelConfirm();
            }else {
                progressDialog.dismiss();
            }
        });
        // Example: a fileCount of 1 takes the singular file string; 0 or 2 take the plural one.
        if(fileCount == 1) {
            summaryView.get().setText(activityRef.get().getString(R.string.deleting_) + fileCount + activityRef.get().getString(R.string.file_from_rb));
        }else {
            summaryView.get().setText(activityRef.get().getString(R.string.deleting_) + fileCount + activityRef.get().getString(R.string.files_from_rb));
        }
        // The status line stays hidden until the cancel confirmation shows it with the cancelling
        // text.
        statusTitleView.get().setVisibility(View.GONE);


    }

    /**
     * Called on the UI thread from posted blocks and from onPostExecute. The finished check makes
     * any later call return at once.
     */
    public final void finish() {
        if (finished) return;
        finished = true;
        running = false;
        // the records of the items emptied from the bin are dropped
        List<FolderEntry> properties = LauncherStorage.loadRecycleBinMappings(activityRef.get());
        // Only the records of items still in the bin are kept, so a cancelled empty keeps the rest.
        properties.removeIf(entry -> !new File(Environment.getExternalStorageDirectory() + "/CFUI/Recycle Bin/", entry.path).exists());
        // The pruned list replaces the stored one. After a full empty, every record whose item is
        // gone has been removed.
        LauncherStorage.saveRecycleBinMappings(activityRef.get(), properties);
        // Both flags are read, and the loop also sets cancelRequested whenever it sees
        // isCancelled.
        if (isCancelled() || cancelRequested) {
            AppUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.cancelled_task));
            statusTitleView.get().setText("Cancelled ");
        }else {
            statusTitleView.get().setText("Completed ");
            progressDialog.findViewById(R.id.cancelTask).setVisibility(View.GONE);
        }

        // A confirmation still open when the task ends is dismissed along with the progress
        // dialog.
        if(cancelDialog != null && cancelDialog.isShowing())
            cancelDialog.dismiss();

        progressDialog.dismiss();

        ((RBActivity) activityRef.get()).clipboardFiles.clear();
        ((RBActivity) activityRef.get()).isLoading = false;
        ((RBActivity) activityRef.get()).isRefreshing = false;
        // The activity is cast to RBActivity here, as in the lines just before. Any active
        // selection is cleared before the current folder is reopened to show the bin's new
        // contents.
        if(((RBActivity) activityRef.get()).selectionMode) ((RBActivity) activityRef.get()).clearSelection();
        AppUtils.openFolder(activityRef.get(), (((RBActivity) activityRef.get()).currentDir));
    }

    /**
     * Builds a new confirmation dialog on each call. Confirming sets cancelRequested and calls
     * cancel(true), which interrupts the worker; the worker's checks then post finish.
     */
    public final void showCancelConfirm() {
        cancelDialog = AppUtils.createDialog(activityRef.get());
        cancelDialog.setCancelable(false);
        cancelDialog.setContentView(R.layout.dialog_confirm_cancel_layout);
        // Dismisses only the confirmation; the task keeps running.
        cancelDialog.findViewById(R.id.cancelBackPress).setOnClickListener(v-> cancelDialog.dismiss());

        cancelDialog.findViewById(R.id.confirmCancelTask).setOnClickListener(v -> {
            cancelDialog.dismiss();
            statusTitleView.get().setVisibility(View.VISIBLE);
            statusTitleView.get().setText(activityRef.get().getString(R.string.cancelling_));
            cancelRequested = true;
            cancel(true);
        });

        AppUtils.showDialog(cancelDialog, activityRef.get());

    }

    /**
     * Deletes a tree depth-first, each child before its parent. Returns false for null, for a path
     * that is neither a folder nor a file, and at the first child that fails, which leaves the
     * remaining siblings and the folder in place.
     */
    public final boolean deleteFile(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            // A folder that cannot be listed has nothing walked; only its own delete is tried.
            for (String child : children == null ? new String[0] : children) {
                // Built from the bare name only so the name can be displayed. The real child is
                // new File(file, child).
                File f = new File(child);
                // Each entry below the top level adds its own length, as the total counted it.
                bytesDone += new File(file, child).length();
                activityRef.get().runOnUiThread(()-> {
                    currentFilePathView.get().setText(f.getName());

                    int progress = (int) (long) ((double) bytesDone / totalBytes * 100.0);
                    progressBar.get().setProgress(progress);
                    percentTitleView.get().setText(String.valueOf(progress) + activityRef.get().getString(R.string.percent_comp));
                    percentView.get().setText(String.valueOf(progress) + activityRef.get().getString(R.string.percent_comp));

                    AppUtils.appendSizeAndSetText(bytesDone, new StringBuilder().append(deletedCount).append(" ("), ")", doneSizeView.get());
                    int remaining = fileCount - deletedCount;
                    AppUtils.appendSizeAndSetText(totalBytes - bytesDone, new StringBuilder().append(remaining).append(" ("), ")", remainingSizeView.get());

                });
                // The recursion adds bytesDone and deletedCount for the grandchildren, so each
                // level counts only its direct entries.
                boolean success = deleteFile(new File(file, child));
                if (!success) {
                    return false;
                }
            }
            // File.delete removes only an empty folder, so the folder's own delete comes after all
            // its children are gone.
            return file.delete();
        } else if (file != null && file.isFile()) {
            if (!file.delete()) return false;
            // Only plain files increase deletedCount. Folders do not.
            deletedCount++;
            return true;
        }
        return false;
    }

    /**
     * Reads neither argument and returns false.
     */
    public static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }
}
