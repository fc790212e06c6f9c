/*
 * Copies the chosen files and folder trees into a target folder on an AsyncTask worker while a
 * bottom-anchored dialog shows progress. onPreExecute runs on the UI thread and first walks every
 * item with a stack to total the regular files and their bytes; it then builds the dialog and
 * keeps weak references to its views. doInBackground copies item by item through the recursive
 * copyFile, which raises doneBytes and doneFileCount as data is written and posts label updates
 * with runOnUiThread. A confirm dialog sets cancelled and calls cancel(true), and the worker polls
 * that flag between items and between folder entries. finishTask can be reached from the worker,
 * onPostExecute and onCancelled; it shows the final status, closes both dialogs and calls the
 * refresh callback once.
 */
package app.filetask;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;
import app.callbacks.RefreshCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Takes no parameters and returns no progress values or result. Progress travels through the
 * public counter fields, which the worker writes and UI-thread code reads.
 */
public class CopyTask extends AsyncTask<Void, Void, Void> {


    /**
     * Weak, so the task does not by itself keep the activity alive. Every use calls get() on it,
     * for strings, toasts and runOnUiThread.
     */
    public WeakReference<AppCompatActivity> activityRef;
    public RefreshCallback callback;
    public ArrayList<File> files;
    public File targetDir;
    public Dialog progressDialog;
    /**
     * True from onPreExecute until finishTask. While it holds, the back key and the close button
     * open the cancel dialog instead of dismissing.
     */
    public boolean running = true;
    /**
     * totalFileCount counts only the regular files found by the walk in onPreExecute, so two top
     * items, a.txt and a folder holding two files, give 3. doneFileCount rises by one for each
     * file whose copy finished without an exception.
     */
    public int totalFileCount = 0, doneFileCount = 0;
    /**
     * cancelled is set by the confirm button, or by the worker when it sees a cancel. finished
     * makes finishTask run its body once.
     */
    public boolean cancelled = false, finished = false;
    /**
     * totalBytes is the sum of File.length over the counted files. doneBytes grows by each chunk
     * written, and the labels show totalBytes - doneBytes as remaining.
     */
    public long doneBytes = 0, totalBytes = 0;
    public Dialog cancelDialog;

    /**
     * All view fields are filled in onPreExecute from the progress dialog's layout and are null
     * before that.
     */
    public WeakReference<TextView> currentFilePathView;
    public WeakReference<TextView> summaryView;
    public WeakReference<TextView> statusTitleView;
    public WeakReference<TextView> statusView;
    public WeakReference<TextView> toggleStatusView;
    public WeakReference<SeekBar> progressBar;
    public WeakReference<TextView> percentageView;
    public WeakReference<TextView> doneSizeView;
    public WeakReference<TextView> remainingSizeView;
    public WeakReference<TextView> percentageTitleView;
    public WeakReference<ImageView> toggleView;

    /**
     * Only stores its arguments; nothing is counted or shown until onPreExecute runs. The list
     * reference itself is kept.
     */
    public CopyTask(AppCompatActivity activity, RefreshCallback callback, ArrayList<File> files, File targetDir) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.files = files;
        this.targetDir = targetDir;
    }

    @Override
    public Void doInBackground(Void... voids) {

        // One pass per top-level item. After each item a second cancel check posts finishTask at
        // once, and the check at the top of the next pass then breaks out.
        for (File file : files) {
            // Catches a cancel that arrived during the previous item. The finishTask posted here
            // may also run from onCancelled, and the finished flag turns the second call into a
            // no-op.
            if (isCancelled() || cancelled) {
                cancelled = true;
                activityRef.get().runOnUiThread(this::finishTask);
                break;
            }
            // Refuses the source itself and any target inside it, which would copy the copy
            // without end.
            if (targetDir.toString().equals(file.toString()) || targetDir.toString().startsWith(file.toString() + "/")) {
                // A refused item is skipped with a toast, but its files stay in totalFileCount and
                // totalBytes, so they remain in the remaining labels. The trailing "/" in the test
                // keeps a sibling from matching: with source /a/b and target /a/bc,
                // "/a/bc".startsWith("/a/b/") is false, so that copy goes ahead.
                activityRef.get().runOnUiThread(() -> AppUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.cannot_inside_paste)));
            } else {
                // Up to three names are tried. The first is the source name. The second is
                // getNameWithoutExtension plus "_Copy" plus getExtension. The third puts "_" and
                // the current millisecond count between those same parts, and it is used without
                // checking whether it exists.
                File targetFile = new File(targetDir, file.getName());
                if (targetFile.exists()) {
                    targetFile = new File(targetDir, AppUtils.getNameWithoutExtension(file.getName()) + "_Copy" + AppUtils.getExtension(file.getName()));
                }
                if (targetFile.exists()) {
                    targetFile = new File(targetDir, AppUtils.getNameWithoutExtension(file.getName()) + "_" + System.currentTimeMillis() + AppUtils.getExtension(file.getName()));
                }
                try {
                    // Throws on the first failed read, write or listing. What was written before
                    // stays in place and stays counted.
                    copyFile(file, targetFile, progressDialog);
                    // Refreshes the done and remaining labels once the whole item is through. Like
                    // all view work here it is posted, since the views belong to the UI thread.
                    activityRef.get().runOnUiThread(() -> {
                        TextView doneView = doneSizeView.get();
                        StringBuilder doneText = new StringBuilder().append(doneFileCount).append(" (");
                        AppUtils.appendSizeAndSetText(doneBytes, doneText, ")", doneView);
                        TextView remainingView = remainingSizeView.get();
                        StringBuilder remainingText = new StringBuilder().append(totalFileCount - doneFileCount).append(" (");
                        AppUtils.appendSizeAndSetText(totalBytes - doneBytes, remainingText, ")", remainingView);
                    });
                } catch (IOException e) {
                    // The rest of the failing item is abandoned, and the loop goes on with the
                    // next item.
                    activityRef.get().runOnUiThread(() -> AppUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.error_pasting)));
                    e.printStackTrace();
                }
            }

            // on cancel
            if (isCancelled() || cancelled)
                activityRef.get().runOnUiThread(this::finishTask);
        }
        // Returning leads to onPostExecute, or to onCancelled when cancel(true) was called; both
        // call finishTask.
        return null;
    }

    /**
     * Builds a fresh confirm dialog on each call and stores it in cancelDialog so finishTask can
     * close it. Back and outside touches cannot dismiss it. Its back button only closes it, and
     * the copy carries on.
     */
    public final void showCancelDialog() {
        cancelDialog = AppUtils.createDialog(activityRef.get());
        cancelDialog.setCancelable(false);
        cancelDialog.setContentView(R.layout.dialog_confirm_cancel_layout);
        cancelDialog.findViewById(R.id.cancelBackPress).setOnClickListener(v -> cancelDialog.dismiss());
        cancelDialog.findViewById(R.id.confirmCancelTask).setOnClickListener(v -> {
            cancelDialog.dismiss();
            // The status rows hidden by onPreExecute become visible here to show the cancelling
            // text.
            statusTitleView.get().setVisibility(View.VISIBLE);
            statusView.get().setVisibility(View.VISIBLE);
            statusTitleView.get().setText(activityRef.get().getString(R.string.cancelling));
            statusView.get().setText(activityRef.get().getString(R.string.cancelling));
            // Set before cancel(true) so the worker's checks see it. copyFile's byte loop does not
            // read this flag, so the file in progress is written until its loop ends or fails.
            // Only after that do the checks between folder entries and between items stop the
            // work.
            cancelled = true;
            // cancel(true) makes onCancelled run instead of onPostExecute; both reach finishTask.
            this.cancel(true);
        });

        cancelDialog.show();
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        finishTask();
    }

    @Override
    public void onCancelled(Void aVoid) {
        super.onCancelled(aVoid);
        finishTask();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // Reset here as well as at construction, so the listeners set up below start in the
        // running state.
        running = true;
        // Counting walk, depth-first through a Stack. Folders contribute their children, and
        // regular files add one to totalFileCount and their length to totalBytes; entries that are
        // neither are skipped. Example: a folder holding x (100 bytes) and sub/y (50 bytes) gives
        // 2 files and 150 bytes. It runs on the UI thread, so it completes before the dialog
        // appears.
        for (File file : files) {
            Stack<File> fileStack = new Stack<>();
            fileStack.push(file);
            while (!fileStack.isEmpty()) {
                File current = fileStack.pop();
                if (current.isDirectory()) {
                    // listFiles returns null for unreadable directories, which then add nothing.
                    File[] children = current.listFiles();
                    if (children != null) for (File child : children) {
                        fileStack.push(child);
                    }
                } else if (current.isFile()) {
                    totalFileCount++;
                    System.out.println(current.getPath());
                    totalBytes += current.length();
                }
            }
        }

        // Back and outside touches cannot cancel the dialog. It has no background drawable, sits
        // at the bottom of the screen and spans the full width.
        progressDialog = AppUtils.createDialog(activityRef.get());
        progressDialog.setContentView(R.layout.dialog_paste_layout);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(null);
        progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        progressDialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        );

        // The views are looked up once and held weakly; later code calls get() on them without
        // looking them up again.
        currentFilePathView = new WeakReference<>(progressDialog.findViewById(R.id.currentFilePathPasting));
        summaryView = new WeakReference<>(progressDialog.findViewById(R.id.taskSummary));
        statusTitleView = new WeakReference<>(progressDialog.findViewById(R.id.currentStatusOfTaskTitle));
        statusView = new WeakReference<>(progressDialog.findViewById(R.id.currentStatusOfTask));
        toggleStatusView = new WeakReference<>(progressDialog.findViewById(R.id.toggleCurrentViewStatus));
        remainingSizeView = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingRemainingInSize));
        percentageView = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDonePercentage));
        doneSizeView = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDoneInSize));
        percentageTitleView = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDonePercentageTitle));
        progressBar = new WeakReference<>(progressDialog.findViewById(R.id.paste_progress));
        toggleView = new WeakReference<>(progressDialog.findViewById(R.id.toggleCurrentView));

        // The seek bar is display-only: it is disabled, and its touch listener's onTouch returns
        // false.
        progressBar.get().setEnabled(false);
        progressBar.get().setOnTouchListener(CopyTaskTouchListener.INSTANCE);

        String taskSummary;
        // The two branches differ only in the item_from_ versus items_from_ string. The source
        // folder named is the parent of files.get(0), so files needs at least one entry and its
        // first file needs a parent.
        if (files.size() == 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(activityRef.get().getString(R.string.coppying));
            stringBuilder.append(" ");
            AppUtils.appendItemCount(files, stringBuilder, " ");
            stringBuilder.append(activityRef.get().getString(R.string.item_from_));
            stringBuilder.append(" ");
            stringBuilder.append(files.get(0).getParentFile().getName());
            stringBuilder.append(" ");
            stringBuilder.append(activityRef.get().getString(R.string._to_));
            stringBuilder.append(" ");
            stringBuilder.append(targetDir.getName());
            taskSummary = stringBuilder.toString();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(activityRef.get().getString(R.string.coppying));
            stringBuilder.append(" ");
            AppUtils.appendItemCount(files, stringBuilder, " ");
            stringBuilder.append(activityRef.get().getString(R.string.items_from_));
            stringBuilder.append(" ");
            stringBuilder.append(files.get(0).getParentFile().getName());
            stringBuilder.append(" ");
            stringBuilder.append(activityRef.get().getString(R.string._to_));
            stringBuilder.append(" ");
            stringBuilder.append(targetDir.getName());
            taskSummary = stringBuilder.toString();
        }
        summaryView.get().setText(taskSummary);

        // The status rows stay hidden until a cancel is confirmed; finishTask sets their text but
        // not their visibility.
        statusTitleView.get().setVisibility(View.GONE);
        statusView.get().setVisibility(View.GONE);
        toggleStatusView.get().setText(activityRef.get().getString(R.string.more_details));
        toggleView.get().setImageResource(R.drawable.ic_keyboard_arrow_up_white_18dp);
        // Flips the details panel. If it is visible, it is hidden and the label and arrow switch
        // to more details and up. Otherwise it is shown with fewer details and down.
        toggleView.get().setOnClickListener(v -> {
            if (progressDialog.findViewById(R.id.toggleCurrentViewPanel).getVisibility() == View.VISIBLE) {
                progressDialog.findViewById(R.id.toggleCurrentViewPanel).setVisibility(View.GONE);
                toggleStatusView.get().setText(activityRef.get().getString(R.string.more_details));
                toggleView.get().setImageResource(R.drawable.ic_keyboard_arrow_up_white_18dp);
            } else {
                progressDialog.findViewById(R.id.toggleCurrentViewPanel).setVisibility(View.VISIBLE);
                toggleStatusView.get().setText(activityRef.get().getString(R.string.fewer_details));
                toggleView.get().setImageResource(R.drawable.ic_keyboard_arrow_down_white_18dp);
            }
        });


        // Key events other than ACTION_DOWN are consumed without action. Back while running opens
        // the cancel dialog. Any other key, and back after finishing, return false and go on to
        // the dialog's default handling.
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return true;
            if (keyCode == KeyEvent.KEYCODE_BACK && running) {
                showCancelDialog();
                return true;
            }
            return false;
        });


        progressDialog.findViewById(R.id.cancelTask).setOnClickListener(v -> showCancelDialog());
        // While running, closing asks to cancel first; after finishTask it just dismisses.
        progressDialog.findViewById(R.id.closeActivity).setOnClickListener(v -> {
            if (running) {
                showCancelDialog();
                return;
            }

            progressDialog.dismiss();
        });
    }

    /**
     * Idempotent through finished, since the worker's cancel checks, onPostExecute and onCancelled
     * can post it.
     */
    public final void finishTask() {
        if (!finished) {
            finished = true;
            running = false;
            // A cancel shows a fixed toast text and the cancelled status. Completion shows the
            // completed status and hides the cancel button.
            if (isCancelled() || cancelled) {
                AppUtils.showToast(activityRef.get(), "Cancelled Task");
                statusTitleView.get().setText(activityRef.get().getString(R.string.cancelled) + " ");
                statusView.get().setText(activityRef.get().getString(R.string.cancelled) + " ");
            } else {
                statusTitleView.get().setText(activityRef.get().getString(R.string.completed) + " ");
                statusView.get().setText(activityRef.get().getString(R.string.completed) + " ");
                progressDialog.findViewById(R.id.cancelTask).setVisibility(View.GONE);
            }
            if ((cancelDialog != null) && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
            // The progress dialog is dismissed in both cases, and then the refresh callback runs.
            progressDialog.dismiss();
            callback.onRefresh();
        }
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Percent done, truncated: 1536 of 4096 bytes gives 0.375 * 100 = 37.
        long progress = (long) (((double) doneBytes / totalBytes) * 100);
        // The bar is set in this call, while the two percentage texts are posted with
        // runOnUiThread.
        progressBar.get().setProgress((int) progress);
        activityRef.get().runOnUiThread(() -> {
            percentageTitleView.get().setText((int) progress + activityRef.get().getString(R.string.percent_comp));
            percentageView.get().setText((int) progress + activityRef.get().getString(R.string.percent_comp));
        });
    }

    /**
     * For a folder, the target folder is created when absent and each entry name is copied into it
     * by recursion. For a file, bytes are streamed through a 1024-byte buffer. If mkdir fails,
     * opening a child file's output stream throws and the item is abandoned.
     */
    public final void copyFile(final File src, final File target, Dialog progressDialog) throws IOException {
        if (src.isDirectory()) {
            //if directory not exists, create it
            if (!target.exists()) {
                target.mkdir();
            }
            //list all the directory contents
            String files[] = src.list();
            // list returns null if src cannot be read; that abandons the item like any copy error.
            if (files == null) throw new IOException("Cannot list " + src);
            for (String file : files) {
                // Checked before each entry. Returning leaves a partly copied tree, and the caller
                // still refreshes the labels.
                if (isCancelled() || cancelled) {
                    cancelled = true;
                    return;
                }
                //construct the src and dest file structure
                File srcFile = new File(src, file);
                File destFile = new File(target, file);
                //recursive copy
                copyFile(srcFile, destFile, progressDialog);
            }
        } else {
            //if file, then copy it
            //Use bytes stream to support all file types
            // Both streams are closed when the copy ends, also when it fails.
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {

                // Shows the file's name and the counts before its bytes are copied, so the counts
                // on screen exclude the file being copied.
                activityRef.get().runOnUiThread(() -> {
                    currentFilePathView.get().setText(src.getName());
                    TextView doneView = doneSizeView.get();
                    StringBuilder doneText = new StringBuilder().append(doneFileCount).append(" (");
                    AppUtils.appendSizeAndSetText(doneBytes, doneText, ")", doneView);
                    TextView remainingView = remainingSizeView.get();
                    StringBuilder remainingText = new StringBuilder().append(totalFileCount - doneFileCount).append(" (");
                    AppUtils.appendSizeAndSetText(totalBytes - doneBytes, remainingText, ")", remainingView);
                });
                // Each chunk adds its length to doneBytes and recomputes the percentage, so a
                // 10240-byte file makes ten passes. The loop ends when read returns -1 at end of
                // file.
                byte[] buffer = new byte[1024];
                int length;
                //copy the file content in bytes

                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                    doneBytes += length;
                    // progress is updated directly from the worker thread
                    onProgressUpdate();
                }

            }
            // Reached only when both streams closed without an exception, so a failed file is not
            // counted.
            doneFileCount++;
        }
    }

    /**
     * Returns false, so a touch handed here is reported as not consumed.
     */
    public static boolean onTouchNoop(View view, MotionEvent event) {
        return false;
    }
}
