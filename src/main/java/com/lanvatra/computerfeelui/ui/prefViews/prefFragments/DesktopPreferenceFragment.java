/*
 * Backs the desktop settings screen: onCreateView inflates the layout, lets ButterKnife fill the
 * six pref fields, disables two of them outside the pro version, wires each pref to a handler,
 * then loads each switch's checked state from AppSettings. Each toggle method reads the current
 * stored boolean, writes its opposite through AppUtils.setBoolean under a fixed key, and sets the
 * matching switch to that same new value, so the stored setting and the switch stay in step. The
 * grid pref does not toggle a value; it opens a selector dialog.
 */
package com.lanvatra.computerfeelui.ui.prefViews.prefFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefSwitchView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

import app.util.AppSettings;
import app.util.AppUtils;
import app.util.AnalyticsManager;
import app.ui.gridselector.DesktopGridSelectorDialog;

public class DesktopPreferenceFragment extends Fragment
{
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that, so no
     * toggle method may run earlier.
     */
    public PrefSwitchView showStatusbarPref;
    public PrefSwitchView showNavigationPref;
    public PrefSwitchView doubleTapPref;
    public PrefSwitchView enableDraggingPref;
    public PrefView desktopGridPref;
    public PrefSwitchView createShortcutPref;

    /**
     * The stored setting, not the switch's displayed state, decides the new value. If
     * getStatusBarShown returns true, false is written under "statusBarShown" and the switch is
     * unchecked; when it returns false, the reverse happens.
     */
    public final void toggleStatusBar()
    {
        // The analytics event is sent only when the tracker exists. It goes out before the setting
        // changes, on every tap, whichever way the setting flips.
        if (AnalyticsManager.getInstance().tracker != null)
        {
            AnalyticsManager.getInstance().tracker.sendEvent("desktopStatusBarPref");
        }

        if (AppSettings.getStatusBarShown(getActivity()))
        {
            AppUtils.setBoolean(getActivity(), "statusBarShown", false);
            showStatusbarPref.setChecked(false);
        }
        else
        {
            AppUtils.setBoolean(getActivity(), "statusBarShown", true);
            showStatusbarPref.setChecked(true);
        }
    }

    public final void toggleNavigationBar()
    {
        if (AnalyticsManager.getInstance().tracker != null)
        {
            AnalyticsManager.getInstance().tracker.sendEvent("desktopNavigationPref");
        }

        if (AppSettings.getNavigationBarShown(getActivity()))
        {
            AppUtils.setBoolean(getActivity(), "navigationBarShown", false);
            showNavigationPref.setChecked(false);
        }
        else
        {
            AppUtils.setBoolean(getActivity(), "navigationBarShown", true);
            showNavigationPref.setChecked(true);
        }
    }

    public final void toggleDragging()
    {
        if (AppSettings.getDragging(getActivity()))
        {
            AppUtils.setBoolean(getActivity(), "dragging", false);
            enableDraggingPref.setChecked(false);
        }
        else
        {
            AppUtils.setBoolean(getActivity(), "dragging", true);
            enableDraggingPref.setChecked(true);
        }
    }

    public final void toggleCreateShortcut()
    {
        if (AppSettings.getDesktopIconsCreatedOnNewAppInstalled(getActivity()))
        {
            AppUtils.setBoolean(getActivity(), "desktopIconsCreatedOnNewAppInstalled", false);
            createShortcutPref.setChecked(false);
        }
        else
        {
            AppUtils.setBoolean(getActivity(), "desktopIconsCreatedOnNewAppInstalled", true);
            createShortcutPref.setChecked(true);
        }
    }

    public final void toggleDoubleTapToSleep()
    {
        if (AppSettings.getDesktopDoubleTapToSleep(getActivity()))
        {
            AppUtils.setBoolean(getActivity(), "desktopDoubleTapToSleep", false);
            doubleTapPref.setChecked(false);
        }
        else
        {
            AppUtils.setBoolean(getActivity(), "desktopDoubleTapToSleep", true);
            doubleTapPref.setChecked(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_desktop_preference, container, false);

        // bind must come first, because every pref field read below is null until it assigns them.
        ButterKnife.bind(this, rootView);

        // Outside the pro version the double-tap and shortcut prefs are disabled, but their
        // listeners are still attached below.
        if (!AppSettings.isProVersion(getActivity()))
        {
            doubleTapPref.setPrefEnabled(false);
            createShortcutPref.setPrefEnabled(false);
        }

        showStatusbarPref.setListener(this::toggleStatusBar);
        showNavigationPref.setListener(this::toggleNavigationBar);
        doubleTapPref.setListener(this::toggleDoubleTapToSleep);
        enableDraggingPref.setListener(this::toggleDragging);
        // The dialog handles the grid choice itself; this callback only reports an analytics event
        // once the dialog calls back.
        desktopGridPref.setListener(() -> AppUtils.showDialog(new DesktopGridSelectorDialog(getActivity(), dialog ->
        {
            if (AnalyticsManager.getInstance().tracker != null)
            {
                AnalyticsManager.getInstance().tracker.sendEvent("desktopGridPref");
            }
        }), getActivity()));
        createShortcutPref.setListener(this::toggleCreateShortcut);

        // Initial states come from AppSettings, read after the listeners are in place, using the
        // same getters the toggle methods read.
        showStatusbarPref.setChecked(AppSettings.getStatusBarShown(getActivity()));
        showNavigationPref.setChecked(AppSettings.getNavigationBarShown(getActivity()));
        doubleTapPref.setChecked(AppSettings.getDesktopDoubleTapToSleep(getActivity()));
        enableDraggingPref.setChecked(AppSettings.getDragging(getActivity()));
        createShortcutPref.setChecked(AppSettings.getDesktopIconsCreatedOnNewAppInstalled(getActivity()));

        return rootView;
    }
}
