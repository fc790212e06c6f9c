package shared.actions;

import android.content.DialogInterface;

/**
 * The "No" button of a Recycle Bin confirmation: closes the dialog.
 */
public final class RestoreSelectedNegativeListener implements DialogInterface.OnClickListener {
    /**
     * The listener keeps no state, so one shared instance serves every dialog.
     */
    public static final RestoreSelectedNegativeListener INSTANCE = new RestoreSelectedNegativeListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
