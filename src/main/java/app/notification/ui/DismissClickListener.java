/*
 * Click listener that closes the dialog it was built with, whichever view is clicked; the group
 * adapter binds it to its dialog's dismiss view.
 */
package app.notification.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    /**
     * @param dialog Dialog which is currently showing
     */
    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
