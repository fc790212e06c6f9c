/*
 * Backs the miscellaneous settings screen. Two switches toggle the "animation" and "vibration"
 * booleans the same way: the stored value is read, its opposite is written through
 * AppUtils.setBoolean, and the switch is set to match. The remaining prefs run one-shot actions:
 * wiping the app's data and starting its main activity, removing device admin and asking to
 * uninstall, showing a what's-new dialog, opening the rating page or the FAQ link, and showing a
 * help dialog themed to match the app. No pro-version check applies on this screen.
 */
package com.lanvatra.computerfeelui.ui.prefViews.prefFragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.interfaces.DeviceAdmin;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefSwitchView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

import app.util.AppSettings;
import app.util.HideDialogListener;
import app.util.NeedHelpDialog;
import app.util.AppUtils;

import java.util.Objects;

public class OthersPreferenceFragment extends Fragment
{
    public PrefSwitchView enableAnimationPref;
    public PrefSwitchView enableVibrationPref;
    public PrefView resetMePref;
    public PrefView uninstallMePref;
    public PrefView whatsNewPref;
    public PrefView rateMePref;
    public PrefView faqPref;
    public PrefView deviceSupportPref;
    public PrefView joinMailingListPref;

    /**
     * For example, if getAnimation returns true, "animation" becomes false and the switch is
     * unchecked; a second call flips both back.
     */
    public final void toggleAnimation()
    {
        if (AppSettings.getAnimation(getActivity()))
        {
            AppUtils.setBoolean(getActivity(), "animation", false);
            enableAnimationPref.setChecked(false);
        }
        else
        {
            AppUtils.setBoolean(getActivity(), "animation", true);
            enableAnimationPref.setChecked(true);
        }
    }

    public final void toggleVibration()
    {
        if (AppSettings.getVibration(getActivity()))
        {
            AppUtils.setBoolean(getActivity(), "vibration", false);
            enableVibrationPref.setChecked(false);
        }
        else
        {
            AppUtils.setBoolean(getActivity(), "vibration", true);
            enableVibrationPref.setChecked(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_others_preference, container, false);

        ButterKnife.bind(this, rootView);

        enableAnimationPref.setListener(this::toggleAnimation);
        enableVibrationPref.setListener(this::toggleVibration);
        // Reset wipes the app's stored data, then shows the success toast and starts LanvaTra.
        // Both steps run even if the wipe threw, because the catch only prints the trace.
        resetMePref.setListener(() ->
        {
            Context context = getActivity();
            // The "activity" string is the ACTIVITY_SERVICE name, so the cast to ActivityManager
            // matches what getSystemService returns for it.
            try
            {
                ((ActivityManager) Objects.requireNonNull(context.getSystemService("activity"))).clearApplicationUserData();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            AppUtils.showToast(context, context.getString(R.string.reset_success));
            context.startActivity(new Intent(context, LanvaTra.class));
        });
        uninstallMePref.setListener(() ->
        {
            Context context = getActivity();
            // An active device admin blocks uninstalling, so it is removed first
            if (AppUtils.isDeviceAdminActive(context))
            {
                // The admin component is DeviceAdmin; removal is skipped if no DevicePolicyManager
                // is returned.
                ComponentName name = new ComponentName(context, DeviceAdmin.class);
                DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService("device_policy");
                if (policyManager != null)
                {
                    policyManager.removeActiveAdmin(name);
                }
            }
            // ACTION_UNINSTALL_PACKAGE with a package: URI naming this app asks the system
            // installer to uninstall it.
            Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.putExtra("android.intent.extra.RETURN_RESULT", true);
            context.startActivity(intent);
        });
        whatsNewPref.setListener(() ->
        {
            Activity activity = getActivity();
            Dialog dialog = AppUtils.createDialog(activity);
            dialog.setContentView(R.layout.dialog_whats_new);
            dialog.findViewById(R.id.ok).setOnClickListener(new HideDialogListener(dialog));
            // Show without focus so the dialog can take over the activity's system UI visibility
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            AppUtils.showDialog(dialog, activity);
            // Once the dialog is shown, its decor copies the activity's current system UI flags,
            // such as a hidden status bar.
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            // Focus is restored only after the flags are copied, so from then on the dialog takes
            // input normally.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        });
        rateMePref.setListener(() -> AppUtils.openRateApp(Objects.requireNonNull(getActivity())));
        faqPref.setListener(() ->
        {
            Context context = Objects.requireNonNull(getActivity());
            Intent intent = new Intent("android.intent.action.VIEW");
            // The FAQ address comes from the faq_link string resource and opens in whichever app
            // handles ACTION_VIEW for it.
            intent.setData(Uri.parse(context.getResources().getString(R.string.faq_link)));
            context.startActivity(intent);
        });
        deviceSupportPref.setListener(() ->
        {
            FragmentActivity context = getActivity();
            // The help dialog's style follows the dark theme setting: the dark dialog style when
            // the setting is on, the light one otherwise.
            if (AppSettings.getNorleZoDarkTheme(context))
            {
                new NeedHelpDialog(context, R.style.AppThemeDark_Dialog).show();
            }
            else
            {
                new NeedHelpDialog(context, R.style.AppThemeLight_Dialog).show();
            }
        });

        // Initial switch states are read after the listeners are attached; the other prefs hold no
        // state.
        enableAnimationPref.setChecked(AppSettings.getAnimation(getActivity()));
        enableVibrationPref.setChecked(AppSettings.getVibration(getActivity()));

        return rootView;
    }
}
