/*
 * Shows the widget cards page. Each time the fragment resumes, and when the screen opened from its
 * settings button returns, reloadWidgets rebuilds the whole entry list from preferences and stored
 * memos. It then sets a new WidgetAdapter on the RecyclerView.
 */
package com.lanvatra.computerfeelui.ui.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.EditWidgetsFragment;
import com.lanvatra.computerfeelui.ui.activity.adapter.WidgetAdapter;

import app.util.LauncherPreferences;
import app.util.LauncherStorage;
import app.util.AppUtils;
import app.launcher.entries.DashboardWidget;
import app.launcher.entries.SearchWidget;
import app.launcher.entries.MemoWidget;
import app.launcher.entries.SmartFinderWidget;

import java.util.ArrayList;

public class WidgetsFragment extends Fragment {

    public ImageView fragmentSettings;
    public RecyclerView widgetsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_widgets, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public final void reloadWidgets(){
        AppUtils.loadImage(getActivity(), R.drawable.settings_levels, fragmentSettings);

        // The order of adds is the display order: search and smart finder always come first, then
        // the optional dashboard and memo cards, then the stored memos. With both options on and
        // two memos stored, that gives six entries.
        ArrayList<Object> widgets = new ArrayList<>();
        widgets.add(new SearchWidget());
        widgets.add(new SmartFinderWidget());
        if (LauncherPreferences.getDashboardCard(getActivity())) widgets.add(new DashboardWidget());
        if (LauncherPreferences.getMemoCard(getActivity())) widgets.add(new MemoWidget());
        widgets.addAll(LauncherStorage.loadWidgetMemos(getActivity()));
        WidgetAdapter widgetAdapter = new WidgetAdapter(getActivity(), widgets);
        widgetsView.setNestedScrollingEnabled(false);
        widgetsView.setAdapter(widgetAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadWidgets();
    }

    public void fragmentSettings() {
        // Request code 8233 is the one onActivityResult checks before rebuilding the list.
        startActivityForResult(new Intent(getActivity(), EditWidgetsFragment.class), 8233);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 8233:
                // The list is rebuilt for this request whatever the result code, so a cancelled
                // return also reloads it.
                reloadWidgets();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
