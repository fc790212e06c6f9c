/*
 * Deletes a list of files and folders on a background thread while a bottom-anchored progress
 * dialog shows bytes and item counts. onPreExecute walks each entry on the UI thread to fill
 * sizes, totalBytes and totalFiles, then builds the dialog and wires its toggle and cancel
 * handlers. doInBackground removes one sizes entry per item, in the same order as files, deletes
 * the item, advances the done counters and publishes progress to the UI thread. Cancelling goes
 * through showCancelConfirm, which sets cancelled and calls cancel(true). Each ending path reaches
 * finish, which runs its body once, closes the dialogs and calls callback.onReload.
 */
package app.filetask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;

import app.callbacks.ReloadCallback;
import app.util.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

public class DeleteTask extends AsyncTask<Void,Void,Void> {
    public WeakReference<Activity> activityRef;
    public ArrayList<File> files;
    public Dialog progressDialog;
    public Dialog cancelDialog;
    public WeakReference<TextView> titleText;
    public WeakReference<TextView> statusText;
    public WeakReference<TextView> summaryText;
    public WeakReference<TextView> detailsToggleText;
    public WeakReference<SeekBar> progressBar;
    public WeakReference<TextView> doneSizeText;
    public WeakReference<TextView> remainingSizeText;
    public WeakReference<TextView> percentTitleText;
    public WeakReference<TextView> percentText;
    public WeakReference<ImageView> toggleImage;
    public ReloadCallback callback;
    /**
     * Cleared by finish. While it is true, the back key and the close button open the cancel
     * confirmation; once it is false, close only dismisses the dialog.
     */
    public boolean canCancel = true;
    public int totalFiles = 0;
    public int doneFiles = 0;
    /**
     * Set by the confirmation dialog and by the loop, and checked together with isCancelled, so
     * either source of cancellation ends the work.
     */
    public boolean cancelled = false;
    /**
     * Guards finish, which can be reached several times: it is posted from doInBackground and also
     * called from onPostExecute or onCancelled.
     */
    public boolean finished = false;
    /**
     * Written by doInBackground and read by UI-thread runnables and onProgressUpdate. The totals
     * are fixed in onPreExecute before the loop starts.
     */
    public long doneBytes = 0, totalBytes = 0;
    /**
     * Bytes and number of files under each of files, in order, counted in onPreExecute.
     */
    public ArrayList<long[]> sizes = new ArrayList<>();

    /**
     * The activity is held through a WeakReference; callback and files are kept as given. files is
     * walked in onPreExecute and then again, in the same order, in doInBackground.
     */
    public DeleteTask(Activity activity, ReloadCallback callback, ArrayList<File> files){
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.files = files;
    }



    @Override
    public Void doInBackground(Void... voids) {
        for(File source : files) {

            // Checked before each entry. AsyncTask skips onPostExecute after cancel; finish is
            // posted to the UI thread from here and from onCancelled.
            if(isCancelled() || cancelled) {
                cancelled = true;
                activityRef.get().runOnUiThread(this::finish);
                break;
            }
            boolean success;
            // Taken before the delete, so sizes stays aligned with files even when a delete fails.
            // With files [a folder holding 3 files totalling 300 bytes, a 50-byte file], the
            // entries are [300,3] and then [50,1].
            long[] size = sizes.remove(0);

            if(source.isDirectory())
                success = deleteRecursively(source);
            else
                success = source.delete();
            // Only a successful delete advances the counters, so a failed entry's bytes and files
            // stay counted as remaining.
            if(success) {
                doneBytes += size[0];
                doneFiles += (int) size[1];
                // Runs onProgressUpdate on the UI thread, for the bar and the percentages.
                publishProgress();

                // The remaining label shows totalFiles - doneFiles and totalBytes - doneBytes. In
                // the example above, once the folder is gone it shows 1 file and 50 bytes.
                activityRef.get().runOnUiThread(()-> {

                    AppUtils.appendSizeAndSetText(doneBytes, new StringBuilder().append(doneFiles).append(" ("), ")", doneSizeText.get());
                    AppUtils.appendSizeAndSetText(totalBytes - doneBytes, new StringBuilder().append(totalFiles - doneFiles).append(" ("), ")", remainingSizeText.get());
                });
            }
            // Checked again after the delete, so a cancel that arrives during a long folder delete
            // posts finish at once. deleteRecursively never checks for cancel, so the current
            // entry is completed first. The loop then stops at the check at its top.
            if(isCancelled() || cancelled) {
                activityRef.get().runOnUiThread(this::finish);
            }

        }
        return null;
    }

    @Override
    public void onPostExecute(Void d) {
        super.onPostExecute(d);
        // Normal completion. Because of the finished guard, this call does nothing when finish was
        // already posted from the loop.
        finish();
    }

    @Override
    public void onCancelled(Void d) {
        super.onCancelled(d);
        // After cancel(true) AsyncTask runs this instead of onPostExecute.
        finish();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        canCancel = true;
        for(File source : files) {
            // Snapshot of the running totals; the difference after the walk is this entry's share.
            // For example, totals of 300 bytes and 3 files before and 350 and 4 after give [50,1].
            long bytesBefore = totalBytes, filesBefore = totalFiles;
            // An explicit stack walks the tree without recursion. Folders add nothing themselves;
            // only regular files add one file and their length. Reassigning source does not change
            // the outer loop's iteration.
            Stack<File> stack = new Stack<>();
            stack.push(source);
            while (!stack.isEmpty()){
                source = stack.pop();
                if(source.isDirectory()){
                    File[] children =  source.listFiles();
                    // null for a directory that cannot be listed, which then adds nothing.
                    if (children != null) for(File f : children)stack.push(f);
                }
                else if (source.isFile()){
                    totalFiles+=1;
                    System.out.println(source.getPath());
                    totalBytes+=source.length();
                }

            }
            sizes.add(new long[]{totalBytes - bytesBefore, totalFiles - filesBefore});
        }



        // The walk above runs on the UI thread before the dialog exists, so a large tree delays
        // the dialog's appearance.
        progressDialog = AppUtils.createDialog(activityRef.get());
        progressDialog.setContentView(R.layout.dialog_paste_layout);

        progressDialog.show();
        // Not cancelable, so the back key cannot close it; the key listener below handles back
        // instead.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(null);
        progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        progressDialog.getWindow().setLayout(GridLayout.LayoutParams.MATCH_PARENT,GridLayout.LayoutParams.WRAP_CONTENT);

        summaryText = new WeakReference<>(progressDialog.findViewById(R.id.taskSummary));
        titleText = new WeakReference<>(progressDialog.findViewById(R.id.currentStatusOfTaskTitle));
        statusText = new WeakReference<>(progressDialog.findViewById(R.id.currentStatusOfTask));
        detailsToggleText = new WeakReference<>(progressDialog.findViewById(R.id.toggleCurrentViewStatus));
        remainingSizeText = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingRemainingInSize));
        percentText = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDonePercentage));
        doneSizeText = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDoneInSize));
        percentTitleText = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDonePercentageTitle));

        progressBar = new WeakReference<>(progressDialog.findViewById(R.id.paste_progress));
        toggleImage= new WeakReference<>(progressDialog.findViewById(R.id.toggleCurrentView));
        // Disabled so the bar only displays progress.
        progressBar.get().setEnabled(false);
        progressBar.get().setOnTouchListener(DeleteTask::ignoreTouch);
        String summaryTitle;
        // The two branches differ only in the singular or plural "from" string. The folder named
        // is the parent of the first entry.
        if (files.size() == 1) {
            StringBuilder builder = new StringBuilder().append(activityRef.get().getString(R.string.perm_deleting)).append(" ");
            AppUtils.appendItemCount(files, builder, " ");
            summaryTitle = builder.append(activityRef.get().getString(R.string.item_from_)).append(" ").append(files.get(0).getParentFile().getName()).toString();
        } else {
            StringBuilder builder = new StringBuilder().append(activityRef.get().getString(R.string.perm_deleting)).append(" ");
            AppUtils.appendItemCount(files, builder, " ");
            summaryTitle = builder.append(activityRef.get().getString(R.string.items_from_)).append(" ").append(files.get(0).getParentFile().getName()).toString();
        }
        summaryText.get().setText(summaryTitle);
        titleText.get().setVisibility(View.GONE);
        statusText.get().setVisibility(View.GONE);
        detailsToggleText.get().setText(activityRef.get().getString(R.string.more_details));
        toggleImage.get().setImageResource(R.drawable.ic_keyboard_arrow_up_white_18dp);

        // Flips the details panel between visible and gone, and swaps the label and arrow to
        // match.
        toggleImage.get().setOnClickListener(toggle-> {
            if( progressDialog.findViewById(R.id.toggleCurrentViewPanel).getVisibility() == View.VISIBLE){
                progressDialog.findViewById(R.id.toggleCurrentViewPanel).setVisibility(View.GONE);
                detailsToggleText.get().setText(activityRef.get().getString(R.string.more_details));
                toggleImage.get().setImageResource(R.drawable.ic_keyboard_arrow_up_white_18dp);
            } else {
                progressDialog.findViewById(R.id.toggleCurrentViewPanel).setVisibility(View.VISIBLE);
                detailsToggleText.get().setText(activityRef.get().getString(R.string.fewer_details));
                toggleImage.get().setImageResource(R.drawable.ic_keyboard_arrow_down_white_18dp);
            }
        });
        // Events other than key-down are consumed. A back press opens the confirmation while
        // canCancel holds; any other key returns false and gets default handling.
        progressDialog.setOnKeyListener((v,keyCode,event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return true;
            if (keyCode == KeyEvent.KEYCODE_BACK && canCancel){
                showCancelConfirm();
                return true;
            }

            return false;
        });
        progressDialog.findViewById(R.id.cancelTask).setOnClickListener((v)->showCancelConfirm());
        // While the work can still be cancelled, the close button asks for confirmation; after
        // finish it only dismisses the dialog.
        progressDialog.findViewById(R.id.closeActivity).setOnClickListener(close->{
            if (canCancel)
                showCancelConfirm();
            else
                progressDialog.dismiss();
        });




    }



    @Override
    public void onProgressUpdate(Void... voids) {
        super.onProgressUpdate(voids);
        // Percent of bytes done, truncated: 150 of 600 bytes gives 25. With totalBytes at 0, the
        // division is 0.0/0, which is NaN, and the cast to long turns it into 0.
        long perc = (long)(((double)doneBytes/totalBytes)*100.0);
        progressBar.get().setProgress((int) perc);


        // onProgressUpdate already runs on the UI thread, where runOnUiThread executes the
        // runnable immediately.
        activityRef.get().runOnUiThread(()->{
            percentTitleText.get().setText(((int) perc) + activityRef.get().getString(R.string.percent_comp));
            percentText.get().setText(((int) perc) + activityRef.get().getString(R.string.percent_comp));
        });
    }

    /**
     * Runs its body once however many times it is called. Whether the task was cancelled decides
     * the status text and whether a toast shows. Any open confirmation and the progress dialog are
     * then dismissed, and callback.onReload lets the caller refresh.
     */
    public final void finish(){
        if (!finished) {
            finished = true;
            this.canCancel = false;
            if (isCancelled() || cancelled) {
                AppUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.cancelled_task));
                titleText.get().setText(activityRef.get().getString(R.string.cancelled) + " ");
                statusText.get().setText(activityRef.get().getString(R.string.cancelled) + " ");
            }else {
                titleText.get().setText(activityRef.get().getString(R.string.completed) + " ");
                statusText.get().setText(activityRef.get().getString(R.string.completed) + " ");
                progressDialog.findViewById(R.id.cancelTask).setVisibility(View.GONE);
            }
            if (cancelDialog != null && cancelDialog.isShowing()){
                cancelDialog.dismiss();
            }
            progressDialog.dismiss();
            callback.onReload();
        }
    }

    /**
     * Builds a fresh confirmation on each call and stores it in cancelDialog so finish can dismiss
     * it. Confirming shows the cancelling text, sets cancelled and calls cancel(true); AsyncTask
     * then calls onCancelled once doInBackground returns.
     */
    public final void showCancelConfirm() {
        cancelDialog = AppUtils.createDialog(activityRef.get());
        cancelDialog.setCancelable(false);
        cancelDialog.setContentView(R.layout.dialog_confirm_cancel_layout);
        cancelDialog.findViewById(R.id.cancelBackPress).setOnClickListener((cb)-> cancelDialog.dismiss());
        cancelDialog.findViewById(R.id.confirmCancelTask).setOnClickListener((cb)-> {
            cancelDialog.dismiss();
            titleText.get().setVisibility(View.VISIBLE);
            statusText.get().setVisibility(View.VISIBLE);
            titleText.get().setText(activityRef.get().getString(R.string.cancelling) + " ");
            statusText.get().setText(activityRef.get().getString(R.string.cancelling) + " ");
            cancelled = true;
            cancel(true);
        });


        cancelDialog.show();
    }

    /**
     * Deletes children first, then the directory itself, because only an empty directory can be
     * removed. Stops at the first failure, which leaves the remaining children and the directory
     * in place. Returns false for null, a directory that cannot be listed, or a path that is
     * neither file nor directory.
     */
    public static boolean deleteRecursively(File dir) {
        boolean result = true;
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children == null)
                return false;
            for (String child : children)
                if (!deleteRecursively(new File(dir, child))){
                    result = false;
                    return result;
                }

            result = dir.delete();
            return result;
        }
        else if (dir != null && dir.isFile()) {
            result = dir.delete();
            return result;
        }
        else
            result = false;
        return result;
    }
    /**
     * Returns false, so this listener never consumes a touch and the view's own handling still
     * applies.
     */
    public static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

}
