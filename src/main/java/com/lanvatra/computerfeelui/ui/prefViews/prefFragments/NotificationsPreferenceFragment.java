/*
 * Backs the notification settings screen: two colour prefs for the action centre and its tiles,
 * and a pref that reports and opens notification access. Each colour pref opens a
 * ColorPickerDialog seeded with the stored colour. Its callback stores the chosen string under its
 * key, repaints the pref's swatch and reports an analytics event if a tracker exists. All three
 * prefs are disabled outside the pro version.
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
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefColorView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

import app.util.AppSettings;
import app.util.AppUtils;
import app.util.AnalyticsManager;
import app.dialog.colors.ColorPickerDialog;

import java.util.Objects;

public class NotificationsPreferenceFragment extends Fragment
{
    public PrefColorView actionCenterBGColorPref;
    public PrefColorView tilesBGColorPref;
    public PrefView notificationPanelPref;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_notifications_preference, container, false);

        ButterKnife.bind(this, rootView);

        if (!AppSettings.isProVersion(getActivity()))
        {
            notificationPanelPref.setPrefEnabled(false);
            actionCenterBGColorPref.setPrefEnabled(false);
            tilesBGColorPref.setPrefEnabled(false);
        }

        // The picker gets a title and the current stored value of "BG_NOTIF_DRAWER"; the same
        // key's getter seeds the swatch at the end of onCreateView.
        actionCenterBGColorPref.setListener(() -> new ColorPickerDialog(getActivity(), newColor ->
        {
            AppUtils.setString(getActivity(), "BG_NOTIF_DRAWER", newColor);
            actionCenterBGColorPref.setPrefColor(newColor);
            if (AnalyticsManager.getInstance().tracker != null)
                AnalyticsManager.getInstance().tracker.sendEvent("actionCenterBGColor");
        }, "Action Center Background", AppSettings.getNotifDrawerBackground(getActivity())));
        tilesBGColorPref.setListener(() -> new ColorPickerDialog(getActivity(), newColor ->
        {
            AppUtils.setString(getActivity(), "BG_TILES_IN_NOTIF_DRAWER", newColor);
            tilesBGColorPref.setPrefColor(newColor);
            if (AnalyticsManager.getInstance().tracker != null)
                AnalyticsManager.getInstance().tracker.sendEvent("actionCenterTilesBGColor");
        }, "Action Center Tiles Background", AppSettings.getTilesInNotifDrawerBackground(getActivity())));
        // If access is already granted, a toast says so; otherwise the system notification access
        // settings open so the user can grant it.
        notificationPanelPref.setListener(() ->
        {
            if (AppUtils.isNotificationAccessGranted(getActivity()))
            {
                AppUtils.showToast(getActivity(), Objects.requireNonNull(getActivity()).getResources().getString(R.string.notif_perm_enab));
            }
            else
            {
                AppUtils.openNotificationAccessSettings(Objects.requireNonNull(getActivity()));
            }
        });

        actionCenterBGColorPref.setPrefColor(AppSettings.getNotifDrawerBackground(getActivity()));
        tilesBGColorPref.setPrefColor(AppSettings.getTilesInNotifDrawerBackground(getActivity()));
        // The summary reflects the access state only as of view creation; a change made in
        // settings shows up once the view is created again.
        notificationPanelPref.setSummary(AppUtils.isNotificationAccessGranted(getActivity()) ? Objects.requireNonNull(getActivity()).getResources().getString(R.string.notif_perm_enab) : getActivity().getResources().getString(R.string.notif_perm_disab));

        return rootView;
    }
}
