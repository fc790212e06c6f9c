package app.util;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that ends the given Dialog through dismiss each time its view is tapped.
 */
public final class SkipDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public SkipDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
