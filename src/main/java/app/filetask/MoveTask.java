/*
 * Moves the chosen files and folders into a target folder on an AsyncTask worker, renaming each
 * top-level item with File.renameTo. The same bottom dialog as the copy shows progress.
 * onPreExecute runs on the UI thread; it walks each item with a stack to total files and bytes,
 * and appends that item's own pair to sizes. doInBackground takes one pair per item in list order
 * and, when the rename succeeds, credits the whole pair at once, so progress moves in steps of one
 * item. The confirm dialog sets cancelled and calls cancel(true). finishTask sets the final
 * status, closes the dialogs and calls the update callback once.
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
import app.callbacks.UpdateCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

public class MoveTask extends AsyncTask<Void, Void, Void> {


    /**
     * Held weakly; every use calls get() for strings, toasts and runOnUiThread.
     */
    public WeakReference<AppCompatActivity> activityRef;
    public UpdateCallback callback;
    public ArrayList<File> files;
    public File targetDir;
    public Dialog progressDialog;
    /**
     * True from onPreExecute until finishTask. While it holds, back and close open the cancel
     * dialog.
     */
    public boolean running = true;
    /**
     * totalFileCount counts the regular files under all items. doneFileCount grows by a whole
     * item's file count after each successful rename.
     */
    public int totalFileCount = 0, doneFileCount = 0;
    public boolean cancelled = false, finished = false;
    /**
     * doneBytes grows in whole-item steps taken from sizes, not chunk by chunk.
     */
    public long doneBytes = 0, totalBytes = 0;
    /**
     * Bytes and number of files under each of files, in order, counted in onPreExecute.
     */
    public ArrayList<long[]> sizes = new ArrayList<>();
    public Dialog cancelDialog;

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
     * Stores its arguments only; counting and the dialog wait for onPreExecute.
     */
    public MoveTask(AppCompatActivity activity, UpdateCallback callback, ArrayList<File> files, File targetDir) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.files = files;
        this.targetDir = targetDir;
    }

    @Override
    public Void doInBackground(Void... voids) {

        for (File file : files) {
            // A cancel that came during the previous item stops the loop before this item's sizes
            // entry is taken. The finished flag keeps finishTask from running twice.
            if (isCancelled() || cancelled) {
                cancelled = true;
                activityRef.get().runOnUiThread(this::finishTask);
                break;
            }
            // This item's bytes and files, counted in onPreExecute before anything moved.
            long[] size = sizes.remove(0);
            // The sizes entry was removed just before this test, so a refused item still uses up
            // its own entry and later items stay paired with theirs. A refused item is skipped
            // with a toast, and its share stays in the remaining labels.
            if (targetDir.toString().equals(file.toString()) || targetDir.toString().contains(file.toString() + "/")) {
                activityRef.get().runOnUiThread(() -> AppUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.cannot_inside_paste)));
            } else {
                File targetFile = new File(targetDir, file.getName());
                // One clash fallback only: "name_<millis>.ext". An item already in targetDir
                // stays as it is.
                if (targetFile.exists() && !targetFile.equals(file)) {
                    targetFile = new File(targetDir, AppUtils.getNameWithoutExtension(file.getName()) + "_" + System.currentTimeMillis() + AppUtils.getExtension(file.getName()));
                }
                // The full path is shown while renaming; the update block below replaces it with
                // the bare name.
                activityRef.get().runOnUiThread(() -> currentFilePathView.get().setText(file.toString()));
                // renameTo cannot move to another volume or into a folder it cannot write; such
                // an item stays uncounted and the error is shown.
                if (file.renameTo(targetFile)) {
                    // Credits the whole item at once. For example, a folder with 3 files and 6000
                    // bytes out of 12000 total moves the bar from 0 to 50 in one step.
                    doneBytes += size[0];
                    doneFileCount += (int) size[1];
                } else {
                    activityRef.get().runOnUiThread(() -> AppUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.error_pasting)));
                }
                // Posted after every item that was not refused, whether the rename worked or not.
                // The percentage is worked out on the UI thread from the counters as they stand
                // then; 3000 of 12000 bytes gives 25.
                activityRef.get().runOnUiThread(() -> {
                    currentFilePathView.get().setText(file.getName());
                    long progress = (long) (((double) doneBytes / totalBytes) * 100);
                    progressBar.get().setProgress((int) progress);
                    percentageTitleView.get().setText((int) progress + activityRef.get().getString(R.string.percent_comp));
                    percentageView.get().setText((int) progress + activityRef.get().getString(R.string.percent_comp));
                    TextView doneView = doneSizeView.get();
                    StringBuilder doneText = new StringBuilder().append(doneFileCount).append(" (");
                    AppUtils.appendSizeAndSetText(doneBytes, doneText, ")", doneView);
                    TextView remainingView = remainingSizeView.get();
                    StringBuilder remainingText = new StringBuilder().append(totalFileCount - doneFileCount).append(" (");
                    AppUtils.appendSizeAndSetText(totalBytes - doneBytes, remainingText, ")", remainingView);
                });
            }

            // on cancel
            if (isCancelled() || cancelled)
                activityRef.get().runOnUiThread(this::finishTask);
        }
        // Leads to onPostExecute, or to onCancelled after cancel(true); both reach finishTask.
        return null;
    }

    /**
     * Builds a new confirm dialog per call and keeps it in cancelDialog for finishTask to close.
     * Its back button only closes it.
     */
    public final void showCancelDialog() {
        cancelDialog = AppUtils.createDialog(activityRef.get());
        cancelDialog.setCancelable(false);
        cancelDialog.setContentView(R.layout.dialog_confirm_cancel_layout);
        cancelDialog.findViewById(R.id.cancelBackPress).setOnClickListener(v -> cancelDialog.dismiss());
        cancelDialog.findViewById(R.id.confirmCancelTask).setOnClickListener(v -> {
            cancelDialog.dismiss();
            statusTitleView.get().setVisibility(View.VISIBLE);
            statusView.get().setVisibility(View.VISIBLE);
            statusTitleView.get().setText(activityRef.get().getString(R.string.cancelling));
            statusView.get().setText(activityRef.get().getString(R.string.cancelling) + " ");
            // Set before cancel(true). The worker checks it only between items, so a rename
            // already under way completes first.
            cancelled = true;
            // With cancel(true), onCancelled runs instead of onPostExecute; both reach finishTask.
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

        // Reset so the listeners set up below start in the running state.
        running = true;
        for (File file : files) {
            // Totals before this item, so the pair added below is this item's share alone.
            // Example: 4000 bytes and 10 files before, and 7000 and 13 after, give {3000, 3}.
            long bytesBefore = totalBytes, filesBefore = totalFileCount;
            Stack<File> fileStack = new Stack<>();
            fileStack.push(file);
            // Depth-first walk with a Stack. Folders push their children, regular files add one
            // file and their length, and other entries are skipped.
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
            // One entry per item, even {0, 0} for an empty or unreadable folder, so sizes holds as
            // many entries as files, in the same order.
            sizes.add(new long[]{totalBytes - bytesBefore, totalFileCount - filesBefore});
        }

        // Back and outside touches cannot cancel the dialog. It has no background and spans the
        // full width at the bottom of the screen.
        progressDialog = AppUtils.createDialog(activityRef.get());
        progressDialog.setContentView(R.layout.dialog_paste_layout);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(null);
        progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        progressDialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        );

        // Views are looked up once and held weakly; later code calls get() on them.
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

        // Display-only seek bar: disabled, and its touch listener returns false.
        progressBar.get().setEnabled(false);
        progressBar.get().setOnTouchListener(MoveTaskTouchListener.INSTANCE);

        String taskSummary;
        // The branches differ only in item_from_ versus items_from_. files.get(0) must exist and
        // have a parent folder.
        if (files.size() == 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(activityRef.get().getString(R.string.moving));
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
            stringBuilder.append(activityRef.get().getString(R.string.moving));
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

        // The status rows stay hidden until a cancel is confirmed; finishTask changes only their
        // text.
        statusTitleView.get().setVisibility(View.GONE);
        statusView.get().setVisibility(View.GONE);
        toggleStatusView.get().setText(activityRef.get().getString(R.string.more_details));
        toggleView.get().setImageResource(R.drawable.ic_keyboard_arrow_up_white_18dp);
        // Flips the details panel and switches the label and arrow to match.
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


        // Events other than ACTION_DOWN are consumed. Back while running opens the cancel dialog;
        // other keys, and back after finishing, pass on.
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
        // While running, closing asks to cancel; afterwards it dismisses.
        progressDialog.findViewById(R.id.closeActivity).setOnClickListener(v -> {
            if (running) {
                showCancelDialog();
                return;
            }

            progressDialog.dismiss();
        });
    }

    /**
     * Idempotent through finished, since the worker, onPostExecute and onCancelled can post it;
     * status texts are fixed English here.
     */
    public final void finishTask() {
        if (!finished) {
            finished = true;
            running = false;
            // A cancel shows a toast and the cancelled status. Completion shows the completed
            // status and hides the cancel button.
            if (isCancelled() || cancelled) {
                AppUtils.showToast(activityRef.get(), "Cancelled Task");
                statusTitleView.get().setText("Cancelled ");
                statusView.get().setText("Cancelled ");
            } else {
                statusTitleView.get().setText("Completed ");
                statusView.get().setText("Completed ");
                progressDialog.findViewById(R.id.cancelTask).setVisibility(View.GONE);
            }
            if ((cancelDialog != null) && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
            // The progress dialog is dismissed either way before the update callback runs.
            progressDialog.dismiss();
            callback.onUpdate();
        }
    }

    /**
     * Returns false, so the touch is reported as not consumed.
     */
    public static boolean onTouchNoop(View view, MotionEvent event) {
        return false;
    }
}
