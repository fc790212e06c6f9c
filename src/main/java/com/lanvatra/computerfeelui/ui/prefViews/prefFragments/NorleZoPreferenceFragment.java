/*
 * Binds this page's rows through ButterKnife, then gives each a listener and a starting summary or
 * switch state from AppSettings. The three text rows open a small dialog built by createDialog,
 * whose Done button hands the edited value to SettingsDialogHelper; the clear row empties the
 * stored quick-access list; each switch row goes through toggle, which writes the inverse of the
 * value read at tap time under its key.
 */
package com.lanvatra.computerfeelui.ui.prefViews.prefFragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefSwitchView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

import app.util.AppSettings;
import app.util.AppUtils;
import app.util.LauncherStorage;
import app.util.SettingsDialogHelper;

import java.util.ArrayList;

/**
 * Settings page for This PC (NorleZo): user name, grid span, default view, quick access and file
 * display switches; each switch mirrors a stored boolean and flips it when tapped.
 */
public class NorleZoPreferenceFragment extends Fragment
{
    /**
     * Filled by ButterKnife.bind in onCreateView; every listener and summary set there relies on
     * them being assigned first.
     */
    public PrefView norleZoUserName;
    public PrefView norleZoGridViewSpanCount;
    public PrefView norleZoDefView;
    public PrefView norleZoClearQA;
    public PrefSwitchView norleZoHiddenFiles;
    public PrefSwitchView norleZoPreviewFiles;
    public PrefSwitchView norleZoClickSound;
    public PrefSwitchView norleZoShowQA;
    public PrefSwitchView norleZoExpandQA;

    /**
     * Writes the opposite of the stored value and mirrors it on the switch.
     */
    public final void toggle(PrefSwitchView view, String key, boolean current)
    {
        // Callers pass a key with the value its getter just returned, so the store gets the
        // inverse: stored false writes true and checks the switch.
        AppUtils.setBoolean(getActivity(), key, !current);
        view.setChecked(!current);
    }

    /**
     * Shared frame for the three dialogs; every layout passed needs a closeDialog view, or
     * findViewById returns null and setOnClickListener throws.
     */
    public final Dialog createDialog(Context context, int layout)
    {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.findViewById(R.id.closeDialog).setOnClickListener(view -> dialog.dismiss());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public final void showUserNameDialog()
    {
        Context context = getActivity();
        Dialog dialog = createDialog(context, R.layout.dialog_norlezo_user_name);
        EditText userName = dialog.findViewById(R.id.userName);
        userName.setText(AppSettings.getNorleZoUsername(context));
        // Unlike the span dialog, no dismiss listener refreshes a summary here; norleZoUserName
        // goes to the helper along with the entered text.
        dialog.findViewById(R.id.doneBtn).setOnClickListener(view -> SettingsDialogHelper.saveUsername(userName, context, norleZoUserName, dialog, view));
        AppUtils.showDialog(dialog, context);
    }

    public final void showSpanCountDialog()
    {
        Context context = getActivity();
        Dialog dialog = createDialog(context, R.layout.dialog_norlezo_span_count);
        RadioGroup spanCount = dialog.findViewById(R.id.spanCountGroup);
        // Ids in order of span count: a count n maps to ids[n - 1], so a stored 3 checks threeCB.
        int[] ids = {R.id.oneCB, R.id.twoCB, R.id.threeCB, R.id.fourCB, R.id.fiveCB};
        int current = AppSettings.getFmSpanCount(context);
        // A stored count outside 1 to 5 leaves the group unchecked instead of indexing past the
        // array.
        if (current >= 1 && current <= 5)
        {
            spanCount.check(ids[current - 1]);
        }
        dialog.findViewById(R.id.doneBtn).setOnClickListener(view -> SettingsDialogHelper.applyFmSpanCount(spanCount, context, dialog, view));
        // The summary is read again on any dismiss, by Done or by close, so it shows whatever is
        // stored by then.
        dialog.setOnDismissListener(d -> norleZoGridViewSpanCount.setSummary(String.valueOf(AppSettings.getFmSpanCount(context))));
        AppUtils.showDialog(dialog, context);
    }

    public final void showDefaultViewDialog()
    {
        Context context = getActivity();
        Dialog dialog = createDialog(context, R.layout.dialog_norlezo_default_view);
        CheckBox listLayout = dialog.findViewById(R.id.listLayout);
        // Checked means list layout, the same reading onCreateView uses to pick the list or grid
        // summary.
        listLayout.setChecked(AppSettings.getPcListLayout(context));
        dialog.findViewById(R.id.doneBtn).setOnClickListener(view -> SettingsDialogHelper.applyListLayout(listLayout, context, norleZoDefView, dialog, view));
        AppUtils.showDialog(dialog, context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_norlezo_preference, container, false);

        // Has to run before any field is used below, since it is what assigns the row fields from
        // rootView.
        ButterKnife.bind(this, rootView);

        norleZoUserName.setListener(this::showUserNameDialog);
        norleZoGridViewSpanCount.setListener(this::showSpanCountDialog);
        norleZoDefView.setListener(this::showDefaultViewDialog);
        norleZoClearQA.setListener(() ->
        {
            Context context = getActivity();
            // Stores an empty list, replacing every saved favourite in one write.
            LauncherStorage.saveQuickAccessFavs(context, new ArrayList<>());
            AppUtils.showToast(context, context.getString(R.string.quick_access_cleared));
        });
        // Each getter runs at tap time, not at bind time, so a tap always inverts the value stored
        // at that moment.
        norleZoHiddenFiles.setListener(() -> toggle(norleZoHiddenFiles, "show_hidden_files", AppSettings.getShowHiddenFiles(getActivity())));
        norleZoPreviewFiles.setListener(() -> toggle(norleZoPreviewFiles, "thumbnails_shown", AppSettings.getThumbnailsShown(getActivity())));
        norleZoClickSound.setListener(() -> toggle(norleZoClickSound, "play_click_sound", AppSettings.getPlayClickSound(getActivity())));
        norleZoShowQA.setListener(() -> toggle(norleZoShowQA, "quickAccessShown", AppSettings.getQuickAccessShown(getActivity())));
        norleZoExpandQA.setListener(() -> toggle(norleZoExpandQA, "quickAccessExpanded", AppSettings.getQuickAccessExpanded(getActivity())));

        // Starting state only; setChecked moves the switch without writing anything back to
        // storage.
        norleZoUserName.setSummary(AppSettings.getNorleZoUsername(getActivity()));
        norleZoGridViewSpanCount.setSummary(String.valueOf(AppSettings.getFmSpanCount(getActivity())));
        norleZoDefView.setSummary(getString(AppSettings.getPcListLayout(getActivity()) ? R.string.list_view : R.string.grid_view));
        norleZoHiddenFiles.setChecked(AppSettings.getShowHiddenFiles(getActivity()));
        norleZoPreviewFiles.setChecked(AppSettings.getThumbnailsShown(getActivity()));
        norleZoClickSound.setChecked(AppSettings.getPlayClickSound(getActivity()));
        norleZoShowQA.setChecked(AppSettings.getQuickAccessShown(getActivity()));
        norleZoExpandQA.setChecked(AppSettings.getQuickAccessExpanded(getActivity()));

        return rootView;
    }
}
