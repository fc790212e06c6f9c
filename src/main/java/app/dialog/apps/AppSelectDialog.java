/*
 * Shows a dialog listing launchable apps and passes the chosen one to the caller's listener. The
 * list is built once and stored on the AnalyticsManager singleton, so later dialogs reuse it
 * instead of querying the package manager again. Each row tap dismisses the dialog first and then
 * forwards the value that AppListAdapter reports.
 */
package app.dialog.apps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;
import app.util.AnalyticsManager;
import app.data.AppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AppSelectDialog extends Dialog {

    public Context context;
    public AppSelectListener listener;

    public AppSelectDialog(Context context, final AppSelectListener listener){
        super(context);

        this.context = context;
        this.listener = listener;

        setContentView(R.layout.dialog_select_app);

        RecyclerView rv = findViewById(R.id.appsRV);

        findViewById(R.id.closeDialog).setOnClickListener(v->dismiss());

        ArrayList<AppItem> apps;
        if(AnalyticsManager.getInstance().appItems!=null) {
            apps = AnalyticsManager.getInstance().appItems;
        } else {
            final PackageManager mPm = context.getPackageManager();
            apps = new ArrayList<>();
            final Intent main = new Intent(Intent.ACTION_MAIN, null);

            main.addCategory(Intent.CATEGORY_LAUNCHER);
            // Only activities declaring MAIN plus LAUNCHER are returned. A package with two
            // launcher activities yields two entries, since nothing removes duplicates.
            final List<ResolveInfo> pkgAppsList = mPm.queryIntentActivities(main, 0);
            List<ResolveInfo> list=new ArrayList(pkgAppsList);
            for (int i = 0; i < list.size(); i++) {
                try {
                    ResolveInfo info = list.get(i);
                    PackageInfo packageInfo = mPm.getPackageInfo(info.activityInfo.packageName,
                            PackageManager.GET_META_DATA);

                    // skip the launcher itself
                    if (!packageInfo.packageName.equals(context.getPackageName()))
                        apps.add(new AppItem(packageInfo.packageName,
                                packageInfo.applicationInfo.loadLabel(mPm).toString(),packageInfo.applicationInfo.loadIcon(mPm)));

                } catch (PackageManager.NameNotFoundException e) {
                    // A package that cannot be found between the query and this lookup is logged
                    // and skipped rather than aborting the whole list.
                    e.printStackTrace();
                }
            }

            // Comparing lowercased package names makes the order case-insensitive, so "com.B"
            // sorts before "com.c".
            Collections.sort(apps, (a, b) -> a.packageName.toLowerCase().compareTo(b.packageName.toLowerCase()));

            AnalyticsManager.getInstance().appItems = apps;
        }
        rv.setAdapter(new AppListAdapter(apps,context, packageName -> {
            dismiss();
            listener.onAppSelected(packageName);
        }));

        // Setting the window size after setContentView stretches the dialog to full width while
        // its height follows the content.
        Objects.requireNonNull(getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        AppUtils.showDialog(this,context);
    }
}
