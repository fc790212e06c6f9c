package com.launcher.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.lanvatra.computerfeelui.R;

import app.util.AppUtils;

/**
 * "Rate the app" dialog in the launcher's dark or light dialog theme: Rate now opens the store
 * page, Later closes it.
 */
public class ThemedDialog extends Dialog {

    private final Context context;

    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; a window feature requested after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_app);
        findViewById(R.id.rateNow).setOnClickListener(v -> {
            // Closes first either way. The store opens only when the dialog was built on an
            // Activity; otherwise Rate now just closes it.
            dismiss();
            if (context instanceof Activity) AppUtils.openRateApp((Activity) context);
        });
        findViewById(R.id.rateLater).setOnClickListener(v -> dismiss());
    }
}
