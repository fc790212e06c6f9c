/*
 * Searches in the background for files whose lowercased names contain the query, walking every
 * file under a root directory, then shows the matches in the recycle bin screen's list.
 * onPreExecute shows the progress bar, picks a list or grid layout manager from settings and
 * clears the adapter. doInBackground fills results. onPostExecute installs a new adapter, toggles
 * the empty view and writes the item count to the bottom bar. The context and the screen are held
 * through weak references.
 */
package app.recyclebin.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.recyclebin.ThisRB;
import com.lanvatra.computerfeelui.ui.rb.RBActivity;

import app.util.AppUtils;
import app.filemanager.list.FileListAdapter;
import app.util.AppSettings;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

public class SearchFilesTask extends AsyncTask<Void, Integer, Void> {

    /**
     * Created in onPreExecute, or replaced for a non-directory root, and filled on the background
     * thread. onPostExecute reads it after doInBackground returns.
     */
    public ArrayList<File> results;
    public WeakReference<Context> contextRef;
    public String query;
    public WeakReference<ThisRB> rbRef;
    public File rootDir;


    public SearchFilesTask(Context context, String query, ThisRB rb,File rootDir) {
        this.contextRef = new WeakReference<>(context);
        this.query = query;
        this.rbRef = new WeakReference<>(rb);
        this.rootDir = rootDir;
    }


    @Override
    public Void doInBackground(Void... voids) {
        // A null root means the whole external storage is searched.
        if (rootDir == null) {
            rootDir = Environment.getExternalStorageDirectory();
        }
        // A non-directory root yields an empty list, so the screen shows the no-result message.
        if (!rootDir.isDirectory()) {
            results = new ArrayList<>();
            return null;
        }

        File[] rootFiles = rootDir.listFiles();
        // listFiles returns null when the root cannot be read. results then stays as the empty
        // list from onPreExecute.
        if (rootFiles == null) {
            return null;
        }
        for  (File file : rootFiles) {
            // Depth-first walk with an explicit stack instead of recursion, so deep trees do not
            // grow the call stack. Each top-level entry gets its own stack.
            Stack<File> stack = new Stack<>();
            stack.push(file);
            while (!stack.isEmpty()) {
                 File currentFile = stack.pop();
                if (currentFile.isDirectory()) {
                    // Unreadable directories return null
                    File[] children = currentFile.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            stack.push(child);
                        }
                    }
                } else if (currentFile.isFile()) {
                    // The name is lowercased, and the query must already be lowercase.
                    if (currentFile.getName().toLowerCase().contains(query)) {
                        results.add(currentFile);
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // The screen is gone once either reference is cleared: nothing is left to show the results.
        if (rbRef.get() == null || contextRef.get() == null) {
            return;
        }
        // The adapter is stored on the screen even when there are no results, but it is attached
        // to the list only when something matched.
        rbRef.get().adapter = new FileListAdapter(contextRef.get(),results);
        rbRef.get().norleZoProgressBar.setVisibility(View.GONE);
        // The empty-view text is set to the no-result message before the visibility choice,
        // whatever the outcome.
        AppUtils.setText(contextRef.get(),R.string.no_query_result_found,rbRef.get().noFilesView);
        if (results.size() == 0) {
            rbRef.get().noFilesView.setVisibility(View.VISIBLE);
            rbRef.get().thisPCRV.setVisibility(View.GONE);
        }else {
            rbRef.get().noFilesView.setVisibility(View.GONE);
            rbRef.get().thisPCRV.setVisibility(View.VISIBLE);
            rbRef.get().thisPCRV.setAdapter(rbRef.get().adapter);
        }
        // Chooses the singular "item" suffix for zero or one result and "items" for more. The text
        // in front of the suffix comes from appendItemCount.
        if (results.size() <= 1) {
            StringBuilder builder = new StringBuilder();
            AppUtils.appendItemCount(results, builder, " ");
            ((RBActivity)(contextRef.get())).thisRB.thisRBBottomBarComponent.setTotalItemsCount(builder.append(contextRef.get().getResources().getString(R.string.item)).toString());
        }else {
            StringBuilder builder = new StringBuilder();
            AppUtils.appendItemCount(results, builder, " ");
            ((RBActivity)(contextRef.get())).thisRB.thisRBBottomBarComponent.setTotalItemsCount(builder.append(contextRef.get().getResources().getString(R.string.items)).toString());
        }
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before the search. Unlike onPostExecute it does not check the weak
        // references, so the task must be started while the screen exists.
        rbRef.get().norleZoProgressBar.setVisibility(View.VISIBLE);
        // A true setting gives a single-column list; otherwise the list is a grid whose span count
        // comes from settings.
        if (AppSettings.getPcListLayout(contextRef.get())) {
            rbRef.get().thisPCRV.setLayoutManager(new LinearLayoutManager(contextRef.get()));
        }else {
            rbRef.get().thisPCRV.setLayoutManager(new GridLayoutManager(contextRef.get(),AppSettings.getFmSpanCount(contextRef.get())));
        }
        results = new ArrayList<>();
        // Detaching the adapter empties the previous list while the search runs.
        rbRef.get().thisPCRV.setAdapter(null);
    }
}
