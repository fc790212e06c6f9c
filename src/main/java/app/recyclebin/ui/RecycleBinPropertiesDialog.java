/*
 * Loads two delete preferences into checkboxes, shows free external-storage space, and lets Apply
 * persist only the preferences the user changed. Each checkbox listener compares its new state
 * with the value loaded in onCreate and sets its own changed flag. Apply is styled enabled while
 * either flag is true, and greyed out and disabled once both are false. OK runs Apply's click
 * handler, so both save and dismiss the same way. The layout and button styling follow the
 * dark-theme setting.
 */
package app.recyclebin.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;


import com.lanvatra.computerfeelui.R;

import app.util.AppSettings;
import app.util.AppUtils;

import java.io.File;

/**
 * Properties dialog for the recycle bin: two checkboxes, a free-space readout, and Apply/OK/Cancel
 * buttons. Apply and OK write the changed settings and close the dialog; Cancel just closes it.
 */
public class RecycleBinPropertiesDialog extends Dialog {

    /**
     * These view references are filled by findViewById in onCreate and are null before it runs.
     */
    public CheckBox permanentDeleteCheckBox;
    public CheckBox deleteConfirmationCheckBox;
    public TextView freeSpaceText;
    public TextView applyButton;
    public TextView cancelButton;
    public TextView okButton;


    // Store initial checkbox states
    public boolean initialConfirmation = true;
    public boolean initialPermanent = false;

    // Flags to track which checkbox was changed
    public boolean confirmationChanged = false;
    /**
     * Each flag is true while its checkbox differs from the value loaded in onCreate, and Apply
     * writes a preference only when its flag is set.
     */
    public boolean permanentChanged = false;

    /**
     * Kept so the listeners can read settings and theme resources. It is the same Context passed
     * to the Dialog superclass.
     */
    public Context context;

    public RecycleBinPropertiesDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is read once here to pick the layout, while the listeners re-read it each time
        // they restyle Apply.
        if (AppSettings.getNorleZoDarkTheme(context)) {
            setContentView(R.layout.recyclebin_properties_dark_theme);
        }else {
            setContentView(R.layout.recyclebin_properties);
        }
        // Stretches the dialog across the screen width while its height wraps the content.
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        getWindow().setGravity(Gravity.CENTER);

        // These ids must exist in both theme layouts; findViewById returns null for a missing id,
        // and the setChecked calls below would then throw.
        permanentDeleteCheckBox = findViewById(R.id.prefDeleteFilesPermanentlyRB);
        deleteConfirmationCheckBox = findViewById(R.id.deleteConfirmationPref);
        freeSpaceText = findViewById(R.id.loaclDiskCSpaceAvailableTExt);
        applyButton = findViewById(R.id.applyDialog);
        cancelButton = findViewById(R.id.cancelDialog);
        okButton = findViewById(R.id.OKDialog);


        // Load saved preferences into checkboxes
        initialConfirmation = AppSettings.getDeleteConfirmationShown(context);
        initialPermanent = AppSettings.getDeletePermanently(context);

        // setChecked runs before the listeners are attached, so loading the saved values does not
        // mark either box as changed.
        deleteConfirmationCheckBox.setChecked(initialConfirmation);
        permanentDeleteCheckBox.setChecked(initialPermanent);

        // Free space on external storage
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String availableSpace;
        StatFs statFs = null;
        // StatFs construction can throw for a path it cannot read. The failure is logged, and the
        // readout falls back to the zero text.
        try {
            statFs = new StatFs(externalStorageDirectory.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (statFs == null) {
            availableSpace = "0 bytes";
        } else {
            long blockSize = statFs.getBlockSizeLong();
            // Free bytes are available blocks times block size, so 1,000 blocks of 4,096 bytes
            // give 4,096,000 bytes before formatting.
            availableSpace = AppUtils.formatSize(statFs.getAvailableBlocksLong() * blockSize);
        }
        freeSpaceText.setText(availableSpace);

        // A toggle away from the loaded value marks this box changed and enables Apply. A toggle
        // back clears the flag and leaves Apply enabled only if the other box is still changed.
        permanentDeleteCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked == initialPermanent) {
                // Checkbox returned to its initial state
                permanentChanged = false;
                if (confirmationChanged) {
                    // The other checkbox has been changed
                    if (AppSettings.getNorleZoDarkTheme(context)) {
                        AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_background_dark,applyButton);
                        AppUtils.setTextColorFromRes(context,R.color.md_white_1000,applyButton);
                    }else {
                        AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_background,applyButton);
                        AppUtils.setTextColorFromRes(context,R.color.md_black_1000,applyButton);
                    }
                    applyButton.setEnabled(true);
                }else {
                    // Both checkboxes are at initial state
                    if (AppSettings.getNorleZoDarkTheme(context)) {
                        AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_disabled_background_dark,applyButton);
                        // The leading 66 is the alpha byte, about 40% opacity, which dims the
                        // label to show it is disabled.
                        applyButton.setTextColor(Color.parseColor("#66ffffff"));
                    }else {
                        AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_disabled_background,applyButton);
                        applyButton.setTextColor(Color.parseColor("#66000000"));
                    }
                    // Disabling stops taps on Apply. OK still reaches Apply's handler through
                    // callOnClick, which then writes nothing because both flags are false.
                    applyButton.setEnabled(false);
                }
            }else {
                // Checkbox has been changed
                permanentChanged = true;
                if (AppSettings.getNorleZoDarkTheme(context)) {
                    AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_background_dark,applyButton);
                    AppUtils.setTextColorFromRes(context,R.color.md_white_1000,applyButton);
                }else {
                    AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_background,applyButton);
                    AppUtils.setTextColorFromRes(context,R.color.md_black_1000,applyButton);
                }
                applyButton.setEnabled(true);
            }
        });

        // Mirrors the permanent-delete listener with the flags swapped. Both listeners must follow
        // the same rules so Apply's state reflects both boxes.
        deleteConfirmationCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked == initialConfirmation) {
                // Checkbox returned to its initial state
                confirmationChanged = false;
                if (permanentChanged) {
                    // The other checkbox has been changed
                    if (AppSettings.getNorleZoDarkTheme(context)) {
                        AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_background_dark,applyButton);
                        AppUtils.setTextColorFromRes(context,R.color.md_white_1000,applyButton);
                    }else {
                        AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_background,applyButton);
                        AppUtils.setTextColorFromRes(context,R.color.md_black_1000,applyButton);
                    }
                    applyButton.setEnabled(true);
                }else {
                    // Both checkboxes are at initial state
                    if (AppSettings.getNorleZoDarkTheme(context)) {
                        AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_disabled_background_dark,applyButton);
                        applyButton.setTextColor(Color.parseColor("#66ffffff"));
                    }else {
                        AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_disabled_background,applyButton);
                        applyButton.setTextColor(Color.parseColor("#66000000"));
                    }
                    applyButton.setEnabled(false);
                }
            } else {
                // Checkbox has been changed
                confirmationChanged = true;

                if (AppSettings.getNorleZoDarkTheme(context)) {
                    AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_background_dark,applyButton);
                    AppUtils.setTextColorFromRes(context,R.color.md_white_1000,applyButton);
                }else {
                    AppUtils.setBackgroundFromRes(context,R.drawable.windows_style_button_background,applyButton);
                    AppUtils.setTextColorFromRes(context,R.color.md_black_1000,applyButton);
                }
                applyButton.setEnabled(true);
            }
        });

        // Reuses Apply's handler, so OK saves any changed preferences and dismisses along one
        // path.
        okButton.setOnClickListener(v -> {
            applyButton.callOnClick();
        });

        // Closes without writing, because preferences are written only in Apply's handler.
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });

        // Only flagged preferences are written, each from its checkbox's current state. A setting
        // left untouched in the dialog is not rewritten.
        applyButton.setOnClickListener(v -> {
            if (confirmationChanged) {
                AppUtils.setBoolean(context, "delete_confirmation_shown", deleteConfirmationCheckBox.isChecked());
            }
            if (permanentChanged) {
                AppUtils.setBoolean(context, "delete_permanently", permanentDeleteCheckBox.isChecked());
            }
            dismiss();
        });
    }
}
