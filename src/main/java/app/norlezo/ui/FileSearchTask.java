/*
 * Searches a directory tree on a background thread and shows the matching files in NorleZo's list.
 * onPreExecute runs first on the UI thread: it shows the progress bar, picks a list or grid layout
 * from settings, detaches the old adapter and creates the results list that doInBackground then
 * fills. doInBackground walks each entry of root depth-first with an explicit stack. onPostExecute
 * then wraps the results in a FileListAdapter, shows either the empty view or the list, and writes
 * the item count to the bottom bar.
 */
package app.norlezo.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.norlezo.NorleZo;
import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import explorer.adapter.FileListAdapter;
import app.util.AppSettings;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Stack;

/**
 * Walks the tree under root and collects files whose name contains the query. The query is
 * compared against a lowercased name, so it must already be lowercase to match.
 */
public class FileSearchTask extends AsyncTask<Void, Void, Void> {

  /**
   * Created in onPreExecute, or replaced in doInBackground when root is not a directory, and read
   * in onPostExecute; AsyncTask runs these steps one after another, so the list is never touched
   * by two threads at once.
   */
  public ArrayList<File> results;
  /**
   * Weak references keep the task from holding the screen alive. onPreExecute dereferences them
   * without null checks; onPostExecute shows nothing once either is cleared.
   */
  public WeakReference<Context> contextRef;
  public String query;
  public WeakReference<NorleZo> pcRef;
  public File root;

  public FileSearchTask(Context context, String query, NorleZo norleZo, File root) {
    contextRef = new WeakReference<>(context);
    this.query = query;
    pcRef = new WeakReference<>(norleZo);
    this.root = root;
  }

  @Override
  public Void doInBackground(Void... params) {
    // A null root falls back to the primary external storage directory.
    if (root == null) {
      root = Environment.getExternalStorageDirectory();
    }
    // A root that is missing or is a plain file gives an empty result instead of a walk.
    if (!root.isDirectory()) {
      results = new ArrayList<>();
      return null;
    }

    // listFiles returns null on an I/O or permission error; such a folder is skipped.
    File[] rootFiles = root.listFiles();
    for (File path : rootFiles == null ? new File[0] : rootFiles) {
      // A fresh stack serves each top-level entry, and popping the last pushed child makes the
      // walk depth-first. A file lying directly under root is pushed and popped once, so it is
      // tested too.
      Stack<File> stack = new Stack<>();
      stack.push(path);
      while (!stack.isEmpty()) {
        File file = stack.pop();
        if (file.isDirectory()) {
          File[] children = file.listFiles();
          for (File child : children == null ? new File[0] : children) {
            stack.push(child);
          }
        } else if (file.isFile()) {
          // Both branches add the file, so the net test is a substring match on the lowercased
          // name: query "rep" matches "Report.PDF" through "report.pdf". An empty query matches
          // every file.
          if (file.getName().toLowerCase().equals(query)) {
            results.add(file);
          } else if (file.getName().toLowerCase().contains(query)) {
            results.add(file);
          }
        }
      }
    }
    return null;
  }

  @Override
  public void onPostExecute(Void v) {
    if (pcRef.get() == null || contextRef.get() == null) {
      return;
    }
    // Runs on the UI thread. The adapter is stored on NorleZo as well as being attached below.
    pcRef.get().itemAdapter = new FileListAdapter(contextRef.get(), results);
    pcRef.get().norleZoProgressBar.setVisibility(View.GONE);
    String noQueryResult = contextRef.get().getResources().getString(R.string.no_query_result_found);
    pcRef.get().noFilesView.setText(noQueryResult);
    int resultSize = results.size();
    if (resultSize == 0) {
      pcRef.get().noFilesView.setVisibility(View.VISIBLE);
      pcRef.get().thisPCRV.setVisibility(View.GONE);
    } else {
      pcRef.get().noFilesView.setVisibility(View.GONE);
      pcRef.get().thisPCRV.setVisibility(View.VISIBLE);
      pcRef.get().thisPCRV.setAdapter(pcRef.get().itemAdapter);
    }
    // Zero or one result uses the singular string, so 0 gives "0 " plus the item text and 3 gives
    // "3 " plus the items text. The cast requires a NorleZoLauncher host.
    if (resultSize <= 1) {
      ((NorleZoLauncher) contextRef.get())
          .norleZo
          .norleZoBottomBarComponent
          .setTotalItemsCount(
              new StringBuilder()
                  .append(results.size())
                  .append(" ")
                  .append(contextRef.get().getResources().getString(R.string.item))
                  .toString());
    } else {
      ((NorleZoLauncher) contextRef.get())
          .norleZo
          .norleZoBottomBarComponent
          .setTotalItemsCount(
              new StringBuilder()
                  .append(results.size())
                  .append(" ")
                  .append(contextRef.get().getResources().getString(R.string.items))
                  .toString());
    }
  }

  @Override
  public void onPreExecute() {
    pcRef.get().norleZoProgressBar.setVisibility(View.VISIBLE);
    // The saved layout preference chooses a single-column list or a grid whose column count comes
    // from the span-count setting.
    boolean isListView = AppSettings.getPcListLayout(contextRef.get());

    if (isListView) {
      pcRef.get().thisPCRV.setLayoutManager(new LinearLayoutManager(contextRef.get()));
    } else {
      pcRef
          .get()
          .thisPCRV
          .setLayoutManager(
              new GridLayoutManager(
                  contextRef.get(), AppSettings.getFmSpanCount(contextRef.get())));
    }
    // Created here on the UI thread before doInBackground starts appending to it.
    results = new ArrayList<>();
    // Detaching the old adapter keeps stale rows from showing while the search runs.
    pcRef.get().thisPCRV.setAdapter(null);
  }
}
