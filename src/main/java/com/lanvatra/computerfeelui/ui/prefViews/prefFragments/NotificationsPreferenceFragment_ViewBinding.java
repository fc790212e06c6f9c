/*
 * Fills NotificationsPreferenceFragment's two colour prefs and its notification access pref from
 * the root view by id when ButterKnife.bind constructs this class. A missing id or a wrong view
 * type throws, and the message names the field.
 */
package com.lanvatra.computerfeelui.ui.prefViews.prefFragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefColorView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

public class NotificationsPreferenceFragment_ViewBinding implements Unbinder
{
    public NotificationsPreferenceFragment_ViewBinding(NotificationsPreferenceFragment target, View source)
    {
        target.actionCenterBGColorPref = Utils.findRequiredViewAsType(source, R.id.actionCenterBGColorPref, "field 'actionCenterBGColorPref'", PrefColorView.class);
        target.tilesBGColorPref = Utils.findRequiredViewAsType(source, R.id.tilesBGColorPref, "field 'tilesBGColorPref'", PrefColorView.class);
        target.notificationPanelPref = Utils.findRequiredViewAsType(source, R.id.notificationPanelPref, "field 'notificationPanelPref'", PrefView.class);
    }

    /**
     * Releases nothing; the three fields keep their views.
     */
    @Override
    public void unbind()
    {
    }
}
