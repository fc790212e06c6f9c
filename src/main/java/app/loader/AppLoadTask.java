/*
 * Runs in three steps of AsyncTask: onPreExecute shows the progress bar on the main thread,
 * doInBackground reads the hidden package list and queries the package manager off it, and
 * onPostExecute, back on the main thread, publishes the result. The four fields are set once by
 * the constructor and shared by these steps. The list ends up both in the process-wide
 * AnalyticsManager state and in the MyAppsView adapter.
 */
package app.loader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.lanvatra.computerfeelui.controller.startMenu.MyAppsView;

import app.data.AppItem;
import app.util.AnalyticsManager;
import app.util.ItemNameComparator;
import app.util.StringListType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads My Apps off the main thread: every MAIN/LAUNCHER app except this launcher and the apps
 * hidden from the start menu (AppMoreOptionsMenu.hideApp), as AppItem(package, name, icon),
 * sorted by name. The list is kept in AnalyticsManager.appItems, the progress bar goes away and
 * the list is shown.
 */
public class AppLoadTask extends AsyncTask<Void, Void, ArrayList<AppItem>> {
    public PackageManager packageManager;
    public Context context;
    public ProgressBar progressBar;
    public MyAppsView myAppsView;

    public AppLoadTask(PackageManager packageManager, Context context, ProgressBar progressBar, MyAppsView myAppsView) {
        this.packageManager = packageManager;
        this.context = context;
        this.progressBar = progressBar;
        this.myAppsView = myAppsView;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<AppItem> doInBackground(Void... voids) {
        SharedPreferences prefs = context.getSharedPreferences("hidden_apps", Context.MODE_PRIVATE);
        String hiddenJson = prefs.getString("hiddenApps", "");
        // Hidden apps are a JSON array of package names; with no stored value the list stays empty
        // and Gson is not called.
        ArrayList<String> hiddenApps = hiddenJson.isEmpty() ? new ArrayList<>() : new Gson().fromJson(hiddenJson, new StringListType().getType());

        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launchables = packageManager.queryIntentActivities(main, 0);
        ArrayList<AppItem> apps = new ArrayList<>();
        // One entry per package: an app with two launcher activities, A and B, appears once, with
        // the label and icon of whichever the query returned first.
        ArrayList<String> seen = new ArrayList<>();
        for (ResolveInfo info : launchables) {
            String packageName = info.activityInfo.packageName;
            // Skips the launcher itself, hidden packages and packages already added.
            if (packageName.equals(context.getPackageName()) || hiddenApps.contains(packageName) || seen.contains(packageName)) {
                continue;
            }
            seen.add(packageName);
            apps.add(new AppItem(packageName, info.loadLabel(packageManager).toString(), info.loadIcon(packageManager)));
        }
        Collections.sort(apps, new ItemNameComparator());
        return apps;
    }

    @Override
    protected void onPostExecute(ArrayList<AppItem> apps) {
        // Stored before the adapter is set, so later readers of appItems see the same list the
        // view shows.
        AnalyticsManager.getInstance().appItems = apps;
        progressBar.setVisibility(View.GONE);
        myAppsView.setAdapterForMyApps(apps);
    }
}
