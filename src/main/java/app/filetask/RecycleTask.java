/*
 * Moves the launcher's selected entries into a Recycle Bin folder under external storage on a
 * background thread, showing a progress dialog. onPreExecute builds the dialog, then walks each
 * entry of the launcher's transferFiles to fill sizes and the byte and file totals. doInBackground
 * refuses the whole batch when free space is below totalBytes. Otherwise it renames each entry
 * into the bin, records the entry's original folder and name through LauncherStorage, and posts
 * progress. finish runs once: it closes the dialogs, clears transferFiles, resets the launcher's
 * transfer, cut and selection state, and reopens its current folder.
 */
package app.filetask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import app.storage.model.FolderEntry;
import app.util.LauncherStorage;
import app.util.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class RecycleTask extends AsyncTask<Void,Void,Void> {
    /**
     * The launcher supplies the entries through transferFiles, and it holds the mode flags and
     * current folder that finish resets.
     */
    public WeakReference<NorleZoLauncher> activityRef;
    public Dialog progressDialog;
    public Dialog cancelDialog;

    public WeakReference<TextView> summaryText;
    public WeakReference<TextView> currentPathText;
    public WeakReference<TextView> statusText;
    public WeakReference<TextView> detailsToggleText;
    public WeakReference<SeekBar> progressBar;
    public WeakReference<TextView> doneSizeText;
    public WeakReference<TextView> remainingSizeText;
    public WeakReference<TextView> percentTitleText;
    public WeakReference<TextView> percentText;
    public WeakReference<ImageView> toggleImage;

    /**
     * Cleared by finish. While it is true, the back key and the close button open the cancel
     * confirmation; afterwards, close only dismisses the dialog.
     */
    public boolean canCancel = true;
    public int totalFiles = 0;
    public int doneFiles = 0;
    /**
     * Set by the confirmation dialog and by the loop, and checked together with isCancelled.
     */
    public boolean cancelled = false;
    /**
     * Guards finish. finish may be posted from doInBackground, on cancel or on the disk-space
     * error, and is also called from onPostExecute or onCancelled.
     */
    public boolean finished = false;
    public long doneBytes = 0, totalBytes = 0;
    /**
     * Bytes and number of files under each of transferFiles, in order, counted in onPreExecute.
     */
    public ArrayList<long[]> sizes = new ArrayList<>();

    /**
     * Takes no file list. transferFiles must be filled on the launcher before execute, and finish
     * clears it.
     */
    public RecycleTask(NorleZoLauncher pcLauncher){
        activityRef = new WeakReference<>(pcLauncher);

    }



    @Override
    public Void doInBackground(Void... voids) {

        // The bin folder is created when it is absent, and one more attempt is made if the first
        // mkdirs left no folder.
        File rb = new File(Environment.getExternalStorageDirectory() + "/CFUI/Recycle Bin/");
        if(!rb.exists())
            rb.mkdirs();
        if(!rb.exists())
            rb.mkdirs();

        // The whole batch is refused when free space on external storage is below the counted
        // total. For example, with 1,000 bytes free against 1,500 counted, only the error toast
        // and finish are posted.
        long free = AppUtils.getAvailableBytes(Environment.getExternalStorageDirectory());
        if (free >= totalBytes) {
            int movedCount = 0;
            for (File source : activityRef.get().transferFiles) {
                // The parent path and name are read before the move and go into the FolderEntry
                // mapping.
                String sourcePath = source.getParent();
                String sourceName = source.getName();
                // Checked before each entry, and before that entry's sizes element is removed.
                if(isCancelled() || cancelled) {
                    cancelled = true;
                    activityRef.get().runOnUiThread(this::finish);
                    break;
                }
                File destination = new File(Environment.getExternalStorageDirectory() + "/CFUI/Recycle Bin/",source.getName());
                // On a name clash, the target name gets the current milliseconds inserted between
                // the base name and the extension: notes.txt becomes notes_, then the millis, then
                // whatever getExtension returns.
                if (destination.exists()){
                    destination = new File(Environment.getExternalStorageDirectory() + "/CFUI/Recycle Bin/",AppUtils.getNameWithoutExtension(source.getName())+"_"+System.currentTimeMillis()+ AppUtils.getExtension(source.getName()));
                }
                activityRef.get().runOnUiThread(()->currentPathText.get().setText(source.toString()));
                // renameTo moves without copying, so it succeeds only within one filesystem.
                // movedCount counts only the moves that succeeded.
                long[] size = sizes.remove(0);
                if(source.renameTo(destination)){
                    movedCount++;
                // remember where the recycled file came from
                FolderEntry entry = new FolderEntry(destination.getName(),sourcePath , sourceName);
                Activity activity = activityRef.get();
                // Each successful move loads the whole stored list, appends one mapping and saves
                // it back, all on the background thread. The mapping pairs the new name in the bin
                // with the original folder and name.
                List<FolderEntry> entries = LauncherStorage.loadRecycleBinMappings(activity);
                entries.add(entry);
                LauncherStorage.saveRecycleBinMappings(activity,entries);
                }

                // The counters advance for every entry, moved or not, so the bar can reach 100
                // even when some renames fail. With sizes [200,2] and [100,1], the first entry
                // gives 200 of 300 bytes, which shows as 66.
                doneBytes+=size[0];
                doneFiles+=(int) size[1];
                activityRef.get().runOnUiThread(()->{
                   currentPathText.get().setText(source.getName());
                    long perc;
                    // The percent is the truncated byte ratio. A totalBytes of 0 gives NaN, which
                    // the cast turns into 0.
                    progressBar.get().setProgress((int) (perc = ((long) (((double) doneBytes / totalBytes) * 100.0))));
                    percentTitleText.get().setText(((int) perc) + activityRef.get().getString(R.string.percent_comp));
                    percentText.get().setText(((int) perc) + activityRef.get().getString(R.string.percent_comp));
                    AppUtils.appendSizeAndSetText(doneBytes, new StringBuilder().append(doneFiles).append(" ("), ")", doneSizeText.get());
                    AppUtils.appendSizeAndSetText(totalBytes - doneBytes, new StringBuilder().append(totalFiles - doneFiles).append(" ("), ")", remainingSizeText.get());
                });

                // A cancel noticed here posts finish at once; the loop itself stops at the check
                // at its top.
                if(isCancelled() || cancelled) {
                    activityRef.get().runOnUiThread(this::finish);
                }

            }
            // The success toast needs every entry moved. A cancel or a failed rename leaves
            // movedCount short, and no toast shows.
            if(movedCount == activityRef.get().transferFiles.size()){
                activityRef.get().runOnUiThread(()->{
                    AppUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.files_to_rb_success));
                });
            }

        }else{
            // onPostExecute also calls finish after this; the finished guard makes the later call
            // do nothing.
            activityRef.get().runOnUiThread(()->{
               AppUtils.showToast(activityRef.get(), activityRef.get().getString(R.string.disk_full_rb_err));
               finish();
            });
        }
        return null;
    }

    @Override
    public void onPostExecute(Void d) {
        super.onPostExecute(d);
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

        // The dialog is built before the size walk, because the walk below writes a running
        // discovered count into statusText.
        progressDialog = AppUtils.createDialog(activityRef.get());
        progressDialog.setContentView(R.layout.dialog_delete_layout);
        AppUtils.showDialog(progressDialog, activityRef.get());
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(null);

        progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        progressDialog.getWindow().setLayout(GridLayout.LayoutParams.MATCH_PARENT,GridLayout.LayoutParams.WRAP_CONTENT);

        currentPathText = new WeakReference<>(progressDialog.findViewById(R.id.currentFilePathPasting));

        summaryText = new WeakReference<>(progressDialog.findViewById(R.id.taskSummary));
        statusText = new WeakReference<>(progressDialog.findViewById(R.id.currentStatusOfTaskTitle));
        detailsToggleText = new WeakReference<>(progressDialog.findViewById(R.id.toggleCurrentViewStatus));
        remainingSizeText = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingRemainingInSize));
        percentText = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDonePercentage));
        doneSizeText = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDoneInSize));
        percentTitleText = new WeakReference<>(progressDialog.findViewById(R.id.currentPastingDonePercentageTitle));

        progressBar = new WeakReference<>(progressDialog.findViewById(R.id.paste_progress));
        toggleImage= new WeakReference<>(progressDialog.findViewById(R.id.toggleCurrentView));
        // Disabled so the bar only displays progress.
        progressBar.get().setEnabled(false);
        progressBar.get().setOnTouchListener(RecycleTask::ignoreTouch);
        // Walks each entry with an explicit stack, counting only regular files, and appends that
        // entry's [bytes, files] share to sizes. The shares follow transferFiles order, which
        // doInBackground relies on when it removes them.
        for(File source : activityRef.get().transferFiles) {
            long bytesBefore = totalBytes, filesBefore = totalFiles;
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

            // Uses the running total, so the text grows with each entry. A single counted file
            // picks the singular string.
            if(totalFiles==1){
                AppUtils.appendSizeAndSetText(totalBytes, new StringBuilder().append(activityRef.get().getString(R.string.discovered_)).append(" ").append(totalFiles).append(" ").append(activityRef.get().getString(R.string.item_)), ")", statusText.get());
            }else {
                AppUtils.appendSizeAndSetText(totalBytes, new StringBuilder().append(activityRef.get().getString(R.string.discovered_)).append(" ").append(totalFiles).append(" ").append(activityRef.get().getString(R.string.items_)), ")", statusText.get());
            }
            // The percent title stays empty until the first progress update.
            percentTitleText.get().setText("");
        }






        // This summary is replaced by the recycling text set at the end of this method.
        String summaryTitle =  activityRef.get().getString(R.string.prp_to_del_from)+" " + activityRef.get().transferFiles.get(0).getParentFile().getName() ;
        summaryText.get().setText(summaryTitle);
        detailsToggleText.get().setText(activityRef.get().getString(R.string.more_details));
        toggleImage.get().setImageResource(R.drawable.ic_keyboard_arrow_up_white_18dp);
        toggleImage.get().setOnClickListener((toggle)->{
            if(progressDialog.findViewById(R.id.toggleCurrentViewPanel).getVisibility() == View.VISIBLE){
                progressDialog.findViewById(R.id.toggleCurrentViewPanel).setVisibility(View.GONE);
                detailsToggleText.get().setText(activityRef.get().getString(R.string.more_details));
                toggleImage.get().setImageResource(R.drawable.ic_keyboard_arrow_up_white_18dp);
            }else {
                progressDialog.findViewById(R.id.toggleCurrentViewPanel).setVisibility(View.VISIBLE);
                detailsToggleText.get().setText(activityRef.get().getString(R.string.fewer_details));
                toggleImage.get().setImageResource(R.drawable.ic_keyboard_arrow_down_white_18dp);
            }
        });
        // Events other than key-down are consumed. A back press opens the confirmation while
        // canCancel holds; any other key gets default handling.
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
        progressDialog.findViewById(R.id.closeActivity).setOnClickListener(close->{
            if (canCancel)
                showCancelConfirm();
            else
                progressDialog.dismiss();
        });
        // Picks the singular or plural "from" string by the number of entries. The folder named is
        // the parent of the first entry.
        if (activityRef.get().transferFiles.size()==1) {
            StringBuilder builder = new StringBuilder().append(activityRef.get().getString(R.string.recycling)).append(" ");
            AppUtils.appendItemCount(activityRef.get().transferFiles, builder, " ");
            summaryText.get().setText(builder.append(activityRef.get().getString(R.string.file_from)).append(" ").append(activityRef.get().transferFiles.get(0).getParentFile().getName()).toString());
        } else {
            StringBuilder builder = new StringBuilder().append(activityRef.get().getString(R.string.recycling)).append(" ");
            AppUtils.appendItemCount(activityRef.get().transferFiles, builder, " ");
            summaryText.get().setText(builder.append(activityRef.get().getString(R.string.files_from)).append(" ").append(activityRef.get().transferFiles.get(0).getParentFile().getName()).toString());
        }
        // Hidden here; only the cancel confirmation makes it visible again.
        statusText.get().setVisibility(View.GONE);



    }


    /**
     * Runs its body once. Besides closing the dialogs, it clears the launcher's transferFiles and
     * its transfer and cut flags, clears any selection, and reopens currentDir through
     * AppUtils.openFolder.
     */
    public final void finish(){
        if (!finished) {
            finished = true;
            this.canCancel = false;
            if (isCancelled() || cancelled) {
                AppUtils.showToast(activityRef.get(), "Cancelled Task");
                statusText.get().setText(activityRef.get().getString(R.string.cancelled)+" " );
            }else {
                statusText.get().setText(activityRef.get().getString(R.string.completed)+" ");
                progressDialog.findViewById(R.id.cancelTask).setVisibility(View.GONE);
            }
            if (cancelDialog != null && cancelDialog.isShowing()){
                cancelDialog.dismiss();
            }
            progressDialog.dismiss();
            activityRef.get().transferFiles.clear();
            activityRef.get().isTransferMode = false;
            activityRef.get().isCutMode = false;
            if(activityRef.get().selectionMode)
                activityRef.get().clearSelection();
            AppUtils.openFolder(activityRef.get(), activityRef.get().currentDir);
        }
    }

    /**
     * Confirming shows the cancelling status, sets cancelled and calls cancel(true). AsyncTask
     * then calls onCancelled after doInBackground returns. The dialog is stored in cancelDialog so
     * finish can dismiss it.
     */
    public final void showCancelConfirm() {
        cancelDialog = AppUtils.createDialog(activityRef.get());
        cancelDialog.setCancelable(false);
        cancelDialog.setContentView(R.layout.dialog_confirm_cancel_layout);
        cancelDialog.findViewById(R.id.cancelBackPress).setOnClickListener((cb)-> cancelDialog.dismiss());
        cancelDialog.findViewById(R.id.confirmCancelTask).setOnClickListener((cb)-> {
            cancelDialog.dismiss();
            statusText.get().setVisibility(View.VISIBLE);
            statusText.get().setText(activityRef.get().getString(R.string.cancelling) +" ");
            cancelled = true;
            cancel(true);
        });


        cancelDialog.show();
    }

    /**
     * Returns false, so this listener never consumes a touch and the view's own handling still
     * applies.
     */
    public static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

}
