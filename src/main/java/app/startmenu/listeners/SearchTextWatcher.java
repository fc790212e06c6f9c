/*
 * Filters the start menu's two app lists as the user types in the search field. Each change builds
 * new adapters and installs them on both recycler views. The adapters hold either the matching
 * subset or the full cached lists. The cached lists are only read here, never modified.
 */
package app.startmenu.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvatra.computerfeelui.controller.startMenu.LifeAtAGlanceView;
import com.lanvatra.computerfeelui.controller.startMenu.MyAppsView;
import com.lanvatra.computerfeelui.controller.startMenu.StartMenu;
import com.lanvatra.computerfeelui.controller.startMenu.adapter.LAAGAppsAdapter;
import com.lanvatra.computerfeelui.controller.startMenu.adapter.StartMenuAppsAdapter;

import app.data.AppItem;
import app.model.AppInfo;

import java.util.ArrayList;

public class SearchTextWatcher implements TextWatcher {
    public final StartMenu menu;

    public SearchTextWatcher(StartMenu menu) {
        this.menu = menu;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text that is empty or only whitespace counts as no query and restores the full lists.
        if (!s.equals("") && s.toString().trim().length() != 0) {
            ArrayList<app.data.AppItem> tempAppsData;
            ArrayList<AppInfo> tempPinnedItmsData;

            tempAppsData = new ArrayList<>();
            // Matching is a case-insensitive substring test on the package name. For example,
            // typing "Cam" keeps an item whose package name contains "cam".
            for (app.data.AppItem appItem : menu.myAppsView.apps) {
                if (appItem.packageName.toLowerCase().contains(s.toString().toLowerCase())) {
                    tempAppsData.add(appItem);
                }
            }
            // The new adapter is both stored on the view and set on its recycler view, so other
            // code that reads the adapter field sees the filtered list.
            menu.myAppsView.adapter = new StartMenuAppsAdapter(menu.context, tempAppsData);
            menu.myAppsView.startMenuAppsRecyclerView.setAdapter(menu.myAppsView.adapter);

            tempPinnedItmsData = new ArrayList<>();
            // Pinned items are matched on their label, not their package name, using the same
            // case-insensitive substring test.
            for (AppInfo LAAGAppItem : menu.lAAGComponent.apps) {

                if (LAAGAppItem.label.toLowerCase().contains(s.toString().toLowerCase())) {
                    tempPinnedItmsData.add(LAAGAppItem);
                }
            }
            menu.lAAGComponent.adapter = new LAAGAppsAdapter(menu.context, tempPinnedItmsData);
            menu.lAAGComponent.recyclerView.setAdapter(menu.lAAGComponent.adapter);
        } else {
            menu.myAppsView.adapter = new StartMenuAppsAdapter(menu.context, menu.myAppsView.apps);
            menu.myAppsView.startMenuAppsRecyclerView.setAdapter(menu.myAppsView.adapter);

            menu.lAAGComponent.adapter = new LAAGAppsAdapter(menu.context, menu.lAAGComponent.apps);
            menu.lAAGComponent.recyclerView.setAdapter(menu.lAAGComponent.adapter);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
