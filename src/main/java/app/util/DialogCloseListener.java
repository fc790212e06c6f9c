/*
 * View click handler bound to a single Dialog at construction; each click calls dismiss on it.
 */
package app.util;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
