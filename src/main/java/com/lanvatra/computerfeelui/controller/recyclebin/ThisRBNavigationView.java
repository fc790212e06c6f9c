/*
 * Builds the recycle bin window's navigation strip: a search box, back and forward buttons, and a
 * row of breadcrumb views. The constructor inflates and binds at once and wires the search action.
 * A search flags the RBActivity as showing search results, switches it to the explorer screen and
 * starts a SearchFilesTask in the current directory. setNavigationAdapter rebuilds the breadcrumb
 * row for a target directory, and forwardPaths feeds the forward button. Every handler casts the
 * context to RBActivity.
 */
package com.lanvatra.computerfeelui.controller.recyclebin;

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

import shared.actions.RecycleBinActions;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.rb.RBActivity;

import app.recyclebin.ui.SearchFilesTask;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ThisRBNavigationView extends LinearLayout {

    public LinearLayout navigationDynamicLayoutContainer;

    public HorizontalScrollView navigationScrollView;

    public EditText searchEditText;

    public LinearLayout searchAreaLayout;

    public RelativeLayout navigationAreaLayout;

    // Navigation
    public ArrayList<File> navigationPath;
    /**
     * Holds the inflated crumb views in the order they were added to the container.
     */
    public ArrayList<View> navigationViews;
    public Context context;

    // Navigation
    public ArrayList<File> forwardPaths;

    public ThisRBNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        navigationPath = new ArrayList<>();
        navigationViews = new ArrayList<>();
        forwardPaths = new ArrayList<>();

        this.context = context;

        inflate(this.context, R.layout.this_pc_nav_bar_view, this);
        ButterKnife.bind(this, this);

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The query is trimmed and lower-cased, so "  Photo " becomes "photo". A query
                // that is empty after trimming shows a toast and starts no search.
                final String query = searchEditText.getText().toString().trim().toLowerCase();
                if (!TextUtils.isEmpty(query)) {

                    RBActivity activity = (RBActivity) context;
                    // The activity is switched to the explorer screen before searching, and the
                    // search results flag is set first.
                    activity.showingSearchResults = true;
                    activity.showExplorerScreen();

                    // With no current directory yet, both currentDir and rootDir fall back to the
                    // external storage root, so the task gets a starting directory.
                    if (activity.currentDir == null) {
                        activity.currentDir = Environment.getExternalStorageDirectory();
                        activity.rootDir = Environment.getExternalStorageDirectory();
                    }

                    new SearchFilesTask(
                            context, query, activity.thisRB, activity.currentDir).execute();
                } else {
                    AppUtils.showToast(context, R.string.enter_search_text);
                }

                // Runs for empty and non-empty queries alike. Returning true marks the search
                // action as handled, while other editor actions return false and get default
                // handling.
                searchEditText.clearFocus();
                AppUtils.hideKeyboard(context);

                return true;
            }
            return false;
        });
    }

    public void myPCBackButton() {
        ((RBActivity) context).onBackPressed();
    }

    /**
     * Opens the first saved path and removes it only after openDirectory returns. With an empty
     * list, get(0) throws IndexOutOfBoundsException and the catch shows a toast. A failure inside
     * openDirectory is caught the same way and leaves the path in the list.
     */
    public void myPCForwardButton() {
        try {
            RecycleBinActions.openDirectory(context, forwardPaths.get(0));
            forwardPaths.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(context, "No path to go forward");
        }
    }

    public void setNavigationAdapter(File targetDir) {
        // Clear paths beforehand
        navigationPath.clear();

        // Only targetDir is added, so the loop below builds exactly one crumb.
        navigationPath.add(targetDir);

        // Clear navigationViews beforehand
        navigationViews.clear();

        // Remove all views from the layout
        navigationDynamicLayoutContainer.removeAllViews();

        // Walks the path list from the last index down to 0, adding views in that order.
        for (int i = navigationPath.size(); --i >= 0; ) {
            // Inflated with a null parent, so the item's root layout params are not applied and
            // addView gives it the container's defaults.
            final View v = LayoutInflater.from(context).inflate(R.layout.this_pc_navigation_single_item, null);
            navigationDynamicLayoutContainer.addView(v);
            navigationViews.add(v);

            TextView textView = v.findViewById(R.id.textView);

            // The label is a fixed string when the path matches ThisRB's internal, external or OTG
            // storage path, and the folder's own name otherwise.
            if (navigationPath.get(i).toString().trim().equals(((RBActivity) context).thisRB.internalStoragePath.trim())) {
                AppUtils.setText(context, R.string.int_storage, textView);
            } else if (navigationPath.get(i).toString().equals(((RBActivity) context).thisRB.externalStoragePath.trim())) {
                AppUtils.setText(context, R.string.ext_storage, textView);
            } else if (navigationPath.get(i).toString().equals(((RBActivity) context).thisRB.otgStoragePath.trim())) {
                AppUtils.setText(context, R.string.otg_storage, textView);
            } else {
                textView.setText(navigationPath.get(i).getName());
            }

            final File navPathFile = navigationPath.get(i);
            // navPathFile is a fresh final local on each pass, so each crumb opens its own
            // directory.
            v.setOnClickListener(v1 -> {
                RecycleBinActions.openDirectory(context, navPathFile);
            });
        }

        // Scroll right most item into view
        navigationDynamicLayoutContainer.post(() ->
                navigationScrollView.postDelayed(() ->
                        navigationScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT), 100));
    }
}
