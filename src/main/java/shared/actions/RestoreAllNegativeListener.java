package shared.actions;

import android.content.DialogInterface;

/**
 * The "No" button of a Recycle Bin confirmation: closes the dialog.
 */
public final class RestoreAllNegativeListener implements DialogInterface.OnClickListener {
    /**
     * The listener keeps no state, so one shared instance serves every dialog.
     */
    public static final RestoreAllNegativeListener INSTANCE = new RestoreAllNegativeListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
