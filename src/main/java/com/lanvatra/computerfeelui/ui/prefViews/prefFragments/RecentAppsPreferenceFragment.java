/*
 * Backs the recent-apps settings screen with two actions: opening a RecentAppsGridSelectorDialog
 * to configure the recent-apps drawer, which is enabled only in the pro version, and clearing the
 * recent-apps history. Neither pref holds a state, so nothing is loaded after the listeners are
 * set.
 */
package com.lanvatra.computerfeelui.ui.prefViews.prefFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

import app.util.LauncherStorage;
import app.util.AppUtils;
import app.util.AppSettings;
import app.ui.gridselector.RecentAppsGridSelectorDialog;

import java.util.ArrayList;
import java.util.Objects;

public class RecentAppsPreferenceFragment extends Fragment
{
    public PrefView configureRecentDrawerPref;
    public PrefView clearHistoryPref;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_recent_apps_preference, container, false);

        ButterKnife.bind(this, rootView);

        // Outside pro the drawer configuration is disabled; clearing history stays available.
        if (!AppSettings.isProVersion(getActivity()))
        {
            configureRecentDrawerPref.setPrefEnabled(false);
        }

        configureRecentDrawerPref.setListener(() -> AppUtils.showDialog(new RecentAppsGridSelectorDialog(
                Objects.requireNonNull(getActivity())), getActivity()));
        clearHistoryPref.setListener(() ->
        {
            Context context = getActivity();

            // Clearing saves an empty list through LauncherStorage, which replaces whatever recent
            // apps were stored, then confirms with a toast.
            LauncherStorage.saveRecentApps(context, new ArrayList<>());

            AppUtils.showToast(context, context.getResources().getString(R.string.recently_used_apps_hist_cleared));
        });

        return rootView;
    }
}
