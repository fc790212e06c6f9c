/*
 * Shows one theme's name, description and preview images from the ThemeData in the launching
 * intent. A single button becomes apply, applied or purchase depending on the theme's enabled
 * flag, the dark-theme setting and the stored "hasMoaxedDarkTheme" flag. Only for a theme that is
 * neither enabled nor owned does onCreate start analytics and the billing object; the billing
 * callbacks then wire checkout for "nuanced_dark", record ownership and offer a launcher restart.
 * applyTheme runs after a theme preference is written and asks for a launcher restart.
 */
package com.lanvatra.computerfeelui.ui.theme;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.adapter.ThemeViewerAdapter;
import app.theme.model.ThemeData;
import app.util.AppSettings;
import app.util.AppUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.b.a.a.a.c_2;
import d.b.a.a.a.g_2;

import java.util.Objects;

/**
 *
 * This class shows various images and previews the theme and gives
 * users option to purchase theme if it was not purchased.
 *
 */
public class ThemeViewer extends AppCompatActivity implements c_2.c_3 {

    // views
    public TextView title;
    public TextView description;
    public RecyclerView themeImagesView;
    public Button purchaseBtn;
    // Google billing service library
    public c_2 billing;
    // firebase stats
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_viewer);
        ButterKnife.bind(this);

        // The launching intent must carry a ThemeData under "themeData"; requireNonNull throws if
        // the intent has no extras at all.
        ThemeData themeData = (ThemeData) Objects.requireNonNull(getIntent().getExtras()).get("themeData");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(themeData.name);
        ThemeViewerAdapter viewerAdapter = new ThemeViewerAdapter(this, themeData.previewPaths);
        themeImagesView.setAdapter(viewerAdapter);
        title.setText(themeData.name);
        description.setText(themeData.description);
        // Enabled theme: when getNorleZoDarkTheme returns true, the button offers apply and a
        // click writes false to "this_pc_dark_theme"; otherwise it shows applied with no click
        // handler. In both cases the button is enabled.
        if (themeData.enabled) {
            if(AppSettings.getNorleZoDarkTheme(this)) {
                purchaseBtn.setText(getResources().getString(R.string.apply));
                purchaseBtn.setOnClickListener(view -> {
                    // save theme
                    AppUtils.setBoolean(this, "this_pc_dark_theme", false);
                    // apply theme
                    applyTheme();
                });
            }
            else purchaseBtn.setText(getResources().getString(R.string.applied));
            purchaseBtn.setEnabled(true);
        }
        else {
            // Not enabled: start as a disabled purchase button. If already owned, it turns into
            // applied or apply. For example, with the owned flag true and getNorleZoDarkTheme
            // false it shows apply, and a click writes true to "this_pc_dark_theme".
            purchaseBtn.setText(getResources().getString(R.string.purchase));
            purchaseBtn.setEnabled(false);
            // if stored, turn on theme again
            if (AppUtils.getBoolean(this, "hasMoaxedDarkTheme", false)) {
                if (AppSettings.getNorleZoDarkTheme(this))
                    purchaseBtn.setText(getResources().getString(R.string.applied));
                else {
                    purchaseBtn.setText(getResources().getString(R.string.apply));
                    purchaseBtn.setOnClickListener(view -> {
                        // save theme
                        AppUtils.setBoolean(this, "this_pc_dark_theme", true);
                        // apply theme
                        applyTheme();
                    });
                }
                // enable button clicks
                purchaseBtn.setEnabled(true);
            }
            else {
                // init firebase
                analytics = FirebaseAnalytics.getInstance(this);
                // Analytics and billing are created only on this path; on every other path billing
                // stays null, which is why onDestroy and onActivityResult check it for null.
                Bundle bundle = new Bundle();
                analytics.logEvent("Moaxed_dark_activity_shown", bundle);
                // init google billing
                billing = new c_2(
                        this,
                        "YOUR_BASE64_LICENSE_KEY",
                        this);
                // From here the button stays disabled until e() enables it.
                billing.c();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (billing != null)
            billing.g();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void e() {
        // Enables the button, then attaches a handler only if c_2.a(this) and billing.e() both
        // return true; the handler logs the checkout event and calls billing.a with
        // "nuanced_dark". If c_2.a(this) is false, a toast is shown and the screen closes.
        purchaseBtn.setEnabled(true);
        if (c_2.a(this)) {
            try {
                if (billing.e()) {
                    purchaseBtn.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        analytics.logEvent("Moaxed_dark_start_checkout", bundle);
                        // purchases
                        billing.a(this,
                                "nuanced_dark");
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.device_does_not_support_inapp));
            finish();
        }
    }

    /**
     * Reacts only to "nuanced_dark": it records ownership under "hasMoaxedDarkTheme" and shows a
     * non-cancelable dialog. The dialog's button clears the app cache through AppUtils, dismisses
     * the dialog and restarts the launcher in a cleared task.
     */
    @Override
    public void a(String productId, g_2 details) {
        if ("nuanced_dark".equals(productId)) {
            Bundle bundle = new Bundle();
            analytics.logEvent("Moaxed_dark_purchased", bundle);
            AppUtils.setBoolean(getApplicationContext(), "hasMoaxedDarkTheme", true);
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_bought_theme);
            // button to restart launcher widget
            dialog.findViewById(R.id.restartLauncher).setOnClickListener(view -> {
                // clear cache
                AppUtils.clearCache(this);
                dialog.dismiss();
                Intent i = new Intent(getApplicationContext(), LanvaTra.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(i);
            });
            AppUtils.showDialog(dialog, this);
            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void h() {
        // When billing.f() and billing.e.a("nuanced_dark") both return true, this stores
        // ownership, makes the button restart the launcher and shows a toast; otherwise it writes
        // false, so the flag follows this check. It leaves the button's enabled state to e().
        if (billing.f() && billing.e.a("nuanced_dark")) {
            AppUtils.setBoolean(this, "hasMoaxedDarkTheme", true);
            // R.id.purchaseBtn is the same view that ThemeViewer_ViewBinding assigns to
            // purchaseBtn.
            findViewById(R.id.purchaseBtn).setOnClickListener(view -> {
                Intent i = new Intent(getApplicationContext(), LanvaTra.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(i);
            });
            AppUtils.showToast(this, getString(R.string.prev_purchases_restored));
        } else
            AppUtils.setBoolean(this, "hasMoaxedDarkTheme", false);
    }

    /**
     * Every code other than 1 shows the generic billing error; the Throwable is not used.
     */
    @Override
    public void a(int errorCode, Throwable error) {
        // 1 means the user cancelled the purchase
        if (errorCode == 1)
            AppUtils.showToast(this, getString(R.string.cancelled));
        else
            AppUtils.showToast(this, getString(R.string.err_during_billing));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // billing is null whenever onCreate did not take the purchase path, and then every result
        // goes straight to the superclass.
        if (billing == null || !billing.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a non-cancelable alert whose style follows what getNorleZoDarkTheme returns at the
     * moment of the call, which comes right after the click handlers write "this_pc_dark_theme".
     * Confirm relaunches LanvaTra with NEW_TASK and CLEAR_TASK, which clears the current task,
     * this screen included.
     */
    public final void applyTheme() {
        int style = AppSettings.getNorleZoDarkTheme(this)? R.style.AppThemeDark_Dialog : R.style.AppThemeLight_Dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, style);
        builder.setCancelable(false);
        builder.setTitle("New Theme Applied");
        builder.setMessage("Please restart the launcher to make changes.");
        builder.setPositiveButton(getString(R.string.confirm), (dialog, i) -> {
            // init intent and launch activity
            Intent intent = new Intent(ThemeViewer.this, LanvaTra.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });

        AppUtils.showDialog(builder.create(), this);
    }
}
