/*
 * Backs the start menu settings screen: a live-tiles switch, an app drawer grid dialog, a
 * background colour picker and a layout-size dialog. The switch flips "start_menu_live_tiles" and
 * sets itself to the new stored value. The colour callback saves the chosen string under
 * "BG_START_MENU" and repaints the swatch. The layout dialog pairs a full and a compact checkbox
 * for height and for width, seeds them from the stored fullscreen settings, and hands the
 * full-size boxes to SettingsDialogHelper when Done is pressed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefColorView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefSwitchView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

import app.util.AppSettings;
import app.util.CancelDismissListener;
import app.util.SettingsDialogHelper;
import app.util.AppUtils;
import app.dialog.colors.ColorPickerDialog;
import app.ui.gridselector.StartMenuGridSelectorDialog;

import java.util.Objects;

public class StartMenuPreferenceFragment extends Fragment
{
    public PrefView startMenuLayoutSizePref;
    public PrefSwitchView enableLiveTilesPref;
    public PrefView appDrawerPref;
    public PrefColorView startMenuBGColor;

    /**
     * If getStartMenuLiveTiles returns false, true is written and the switch is checked; the
     * stored value alone decides the direction.
     */
    public final void toggleLiveTiles()
    {
        if (AppSettings.getStartMenuLiveTiles(getActivity()))
        {
            AppUtils.setBoolean(getActivity(), "start_menu_live_tiles", false);
            enableLiveTilesPref.setChecked(false);
        }
        else
        {
            AppUtils.setBoolean(getActivity(), "start_menu_live_tiles", true);
            enableLiveTilesPref.setChecked(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_start_menu_preference, container, false);

        ButterKnife.bind(this, rootView);

        // Outside pro the app drawer and background colour prefs are disabled; live tiles and
        // layout size stay available.
        if (!AppSettings.isProVersion(getActivity()))
        {
            appDrawerPref.setPrefEnabled(false);
            startMenuBGColor.setPrefEnabled(false);
        }

        enableLiveTilesPref.setListener(this::toggleLiveTiles);
        appDrawerPref.setListener(() -> AppUtils.showDialog(new StartMenuGridSelectorDialog(
                Objects.requireNonNull(getActivity())), getActivity()));
        startMenuBGColor.setListener(() -> new ColorPickerDialog(getActivity(), newColor ->
        {
            AppUtils.setString(getActivity(), "BG_START_MENU", newColor);
            startMenuBGColor.setPrefColor(newColor);
        }, "Start Menu Background", AppSettings.getStartMenuBackground(getActivity())));
        startMenuLayoutSizePref.setListener(() ->
        {
            Context context = getActivity();

            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.select_start_menu_layout_style);
            CheckBox fullHeightBox = dialog.findViewById(R.id.fullSizeHeight);
            CheckBox fullWidthBox = dialog.findViewById(R.id.fullSizeWidth);
            CheckBox compactHeightBox = dialog.findViewById(R.id.compactHeight);
            CheckBox compactWidthBox = dialog.findViewById(R.id.compactWidth);

            // Each checkbox's change goes to a SettingsDialogHelper method together with its
            // counterpart on the same axis: the two height boxes are paired, and so are the two
            // width boxes.
            fullHeightBox.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsDialogHelper.invertCheckBoxAlt4(compactHeightBox, buttonView, isChecked));
            compactHeightBox.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsDialogHelper.invertCheckBoxAlt5(fullHeightBox, buttonView, isChecked));
            fullWidthBox.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsDialogHelper.invertCheckBox(compactWidthBox, buttonView, isChecked));
            compactWidthBox.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsDialogHelper.invertCheckBoxAlt3(fullWidthBox, buttonView, isChecked));
            // Close cancels through CancelDismissListener. Done passes only the two full-size
            // boxes, along with the context, the dialog and the clicked view, to
            // applyStartMenuFullscreen.
            dialog.findViewById(R.id.closeDialog).setOnClickListener(new CancelDismissListener(dialog));
            dialog.findViewById(R.id.doneBtn).setOnClickListener(view -> SettingsDialogHelper.applyStartMenuFullscreen(fullHeightBox, context, fullWidthBox, dialog, view));

            // The listeners are attached before these setChecked calls, so any call that changes a
            // box's state already runs the helper callbacks. A stored true selects the full box
            // and clears the compact one; false does the reverse.
            if (AppSettings.getStartMenuFullscreenHeight(context))
            {
                compactHeightBox.setChecked(false);
                fullHeightBox.setChecked(true);
            }
            else
            {
                compactHeightBox.setChecked(true);
                fullHeightBox.setChecked(false);
            }
            if (AppSettings.getStartMenuFullscreenWidth(context))
            {
                compactWidthBox.setChecked(false);
                fullWidthBox.setChecked(true);
            }
            else
            {
                compactWidthBox.setChecked(true);
                fullWidthBox.setChecked(false);
            }

            // Full width with content height. This must be set after setContentView, while the
            // window exists.
            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            AppUtils.showDialog(dialog, context);
        });

        // The initial switch state and swatch colour come from the same getters the listeners use,
        // read after the listeners are set.
        enableLiveTilesPref.setChecked(AppSettings.getStartMenuLiveTiles(getActivity()));
        startMenuBGColor.setPrefColor(AppSettings.getStartMenuBackground(getActivity()));

        return rootView;
    }
}
