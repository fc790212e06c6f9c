package com.lanvatra.computerfeelui.controller.norlezo;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import app.norlezo.ui.FileSearchTask;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Breadcrumb bar for the This PC window, with a search box. The context passed in must be a
 * NorleZoLauncher, since the search, back and breadcrumb code all cast to it.
 */
public class NorleZoNavigationView extends LinearLayout {
    public Context context;
    public LinearLayout navigationDynamicLayoutContainer;
    public HorizontalScrollView navigationScrollView;
    public EditText searchEditText;
    public LinearLayout searchAreaLayout;
    public RelativeLayout navigationAreaLayout;
    
    //region Initializing Variables
    public ArrayList<File> breadcrumbFiles = new ArrayList<>();
    /**
     * Kept in step with breadcrumbFiles but filled in reverse, so index 0 here is the last entry
     * of breadcrumbFiles.
     */
    public ArrayList<View> breadcrumbViews = new ArrayList<>();
    /**
     * Filled outside this class. The forward button always takes index 0 first.
     */
    public ArrayList<File> forwardFiles = new ArrayList<>();
    
    /**
     * ButterKnife.bind must run after inflate, because the binding looks up views that only exist
     * once the layout is inflated.
     */
    public NorleZoNavigationView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //Inflating Layout View
        inflate(context, R.layout.this_pc_nav_bar_view, this);
        //Assigning ButterKnife variables like findViewById
        ButterKnife.bind(this, this);

        //Setting the search EditText listener to intercept the search action
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = searchEditText.getText().toString().trim().toLowerCase();
                //If the search query is not empty, initiate the search task
                if (!TextUtils.isEmpty(query)) {
                    // The search sets the launcher's state directly: it forces a refresh and
                    // leaves list mode before the task runs.
                    NorleZoLauncher launcher = (NorleZoLauncher) this.context;
                    launcher.needsRefresh = true;
                    launcher.setListMode(false);
                    // With no directory open yet, the search and the root both fall back to
                    // external storage.
                    if (launcher.currentDir == null) {
                        launcher.currentDir = Environment.getExternalStorageDirectory();
                        launcher.rootDir = Environment.getExternalStorageDirectory();
                    }
                    FileSearchTask fileSearchTask = new FileSearchTask(this.context, query, launcher.norleZo, launcher.currentDir);
                    fileSearchTask.execute();
                } else {
                    AppUtils.showToast(this.context, "Enter text to gsearch");
                }
                //Removing the focus from the search box and hiding the soft keyboard onSearchButtonClick
                searchEditText.clearFocus();
                // The search action is consumed even when the query is empty, so the IME does not
                // handle it a second time.
                AppUtils.hideKeyboard(this.context);
                //Returning true to show that the event is captured
                return true;
            }
            //If the action done is not searchAction we do not intercept the event
            return false;
        });
        //endregion
    }

    //region Back Button Event
    public void myPCBackButton() {
        //On backPressed callback is called on NorleZo Launcher
        ((NorleZoLauncher) this.context).onBackPressed();
    }
    //endregion

    //region Forward Button Event
    public void myPCForwardButton() {
        // An empty forwardFiles makes get(0) throw, and that shows up as the "No path to go
        // forward" toast. The entry is removed only if openFile returns normally, so a failed open
        // leaves it in place for another try.
        try {
            //Opening the first stored file from forwardFiles array to go forward.
            AppUtils.openFolder(context, forwardFiles.get(0));
            //Once it is opened we are removing it from forwardFiles array
            forwardFiles.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(context, "No path to go forward");
        }
    }
    //endregion

    //region Sets Navigation Bar Icons and Names
    public void setNavigationAdapter(File newFile) {
        //Remove all items from breadcrumbFiles arrayList
        breadcrumbFiles.clear();
        //Adding only the current directory to the breadcrumbs array first
        breadcrumbFiles.add(newFile);
        //Remove all items from the breadcrumbViews array
        breadcrumbViews.clear();
        //Remove all views from the navigation layout
        navigationDynamicLayoutContainer.removeAllViews();
        // The walk adds parents from nearest to root and stops at the first one whose listFiles()
        // is null (unreadable), so the trail ends below it. For /storage/emulated/0/Download, if
        // /storage/emulated cannot be listed, breadcrumbFiles is [Download, 0].
        try {
            //While the file has a parent directory
            while (newFile.getParentFile() != null) {
                //Getting the parent directory of the current file
                File parentDir = newFile.getParentFile();
                //If we have permission to see the files in this folder then only add it to breadcrumbFiles array.
                if (parentDir.listFiles() != null) {
                    breadcrumbFiles.add(parentDir);
                } else {
                    break;
                }
                // Moves up one level. Repeating until getParentFile() returns null ends at the
                // file-system root.
                newFile = newFile.getParentFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Adding all the breadcrumbFiles in reverse order on the top navigation bar
        for (int i = breadcrumbFiles.size() - 1; i >= 0; i--) {
            // Walking backwards puts the root-most entry on the left and the current directory on
            // the right.
            View layout = LayoutInflater.from(context).inflate(R.layout.this_pc_navigation_single_item, null);
            navigationDynamicLayoutContainer.addView(layout);
            breadcrumbViews.add(layout);
            TextView textView = layout.findViewById(R.id.textView);
            // Storage roots show a fixed label instead of their folder name. Only the internal
            // path trims both sides of the comparison.
            if (breadcrumbFiles.get(i).toString().trim().equals(((NorleZoLauncher) context).norleZo.internalDrivePath.trim())) {
                AppUtils.setText(context, R.string.int_storage, textView);
            } else if (breadcrumbFiles.get(i).toString().equals(((NorleZoLauncher) context).norleZo.externalDrivePath.trim())) {
                AppUtils.setText(context, R.string.ext_storage, textView);
            } else if (breadcrumbFiles.get(i).toString().equals(((NorleZoLauncher) context).norleZo.otgDrivePath.trim())) {
                AppUtils.setText(context, R.string.otg_storage, textView);
            } else {
                textView.setText(breadcrumbFiles.get(i).getName());
            }
            // A final copy per item, so each click handler opens its own entry and not the loop
            // variable.
            final File navigatablePath = breadcrumbFiles.get(i);
            //region Open Files on Click Event
            layout.setOnClickListener(view -> AppUtils.openFolder(context, navigatablePath));
            //endregion
        }
        //Scrolling to the last added view once the container has been laid out.
        navigationDynamicLayoutContainer.post(() -> {
            //The scroll is done after a delay of 100ms (0.1s)
            navigationScrollView.postDelayed(() -> navigationScrollView.fullScroll(View.FOCUS_RIGHT), 100);
        });
    }
    //endregion
}
