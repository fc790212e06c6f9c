package com.launcher.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * The notice shown once per app version when the launcher starts. The caller adds the version code
 * to key; OK stores that key so the notice stays away until the next version, Cancel only closes
 * it for now.
 */
public class AdminNotice {

    public Activity context;
    /**
     * A prefix only: the stored key is this plus the version code, one flag per version.
     */
    public String key = "admin_notice_";

    public AdminNotice(Activity context) {
        this.context = context;
    }

    public void onCancelClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The key parameter is the one stored, not the field, so callers pass the full versioned key.
     */
    public void onOkClick(SharedPreferences prefs, String key, Dialog dialog, View view) {
        // apply writes to disk in the background, but the value is readable from prefs at once.
        prefs.edit().putBoolean(key, true).apply();
        dialog.dismiss();
    }
}
