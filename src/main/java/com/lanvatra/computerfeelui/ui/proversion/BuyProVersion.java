/*
 * Activity that shows a ten-page auto-scrolling feature pager with one dot per page, and sells the
 * single product "computerfeelui_proversion" through billingProcessor. billingProcessor is created
 * and started in onCreate, calls back into this activity through the c_3 methods, and is released
 * in onDestroy. Callback e enables the purchase button and, when allowed, wires it to checkout.
 * Callback h sets the "hasProVersion" flag from the restore checks. a(String, g_2) stores the flag
 * after a purchase and offers a launcher restart, and a(int, Throwable) reports failures as
 * toasts.
 */
package com.lanvatra.computerfeelui.ui.proversion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.customViews.AutoScrollViewPager;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.b.a.a.a.c_2;
import d.b.a.a.a.g_2;
import app.util.AppUtils;
import app.ui.proversion.ProVersionPageListener;
import app.ui.proversion.ProVersionPreviewFragment;
import app.transform.DepthPageTransformer;

import java.util.Objects;

public class BuyProVersion extends AppCompatActivity implements c_2.c_3 {
    /**
     * Null until onCreate runs, which is why onDestroy checks it.
     */
    public c_2 billingProcessor;
    public AutoScrollViewPager featuresPager;
    /**
     * Set when the activity object is built and used as the context for the dot ImageViews.
     */
    public Context context = this;
    /**
     * Holds one indicator per pager page; its length comes from dotCount.
     */
    public ImageView[] dots;
    public int dotCount;
    public FirebaseAnalytics analytics;

    @Override
    public void a(String productId, g_2 details) {
        // Comparing from the constant side means a null productId just skips the branch; any other
        // product id is ignored without feedback.
        if ("computerfeelui_proversion".equals(productId)) {
            analytics.logEvent("pro_version_purchased", new Bundle());

            // The flag is saved before the dialog is shown, so it stays set even if the user never
            // taps the restart button.
            AppUtils.setBoolean(getApplicationContext(), "hasProVersion", true);
            Dialog successPurchaseDialog = new Dialog(this);
            // Not cancelable, so the restart button is the only way to close this dialog.
            successPurchaseDialog.setCancelable(false);
            successPurchaseDialog.setContentView(R.layout.success_purchase_pro);
            successPurchaseDialog.findViewById(R.id.restartLauncher).setOnClickListener(v -> {
                AppUtils.clearCache(BuyProVersion.this);
                successPurchaseDialog.dismiss();
                Intent launcherIntent = new Intent(getApplicationContext(), LanvaTra.class);
                // CLEAR_TASK together with NEW_TASK drops the existing task and starts LanvaTra as
                // the root of a fresh one.
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
                startActivity(launcherIntent);
            });
            AppUtils.showDialog(successPurchaseDialog, BuyProVersion.this);
            // requireNonNull turns a missing dialog window into a NullPointerException instead of
            // a silent skip.
            Objects.requireNonNull(successPurchaseDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void a(int errorCode, Throwable error) {
        // Only code 1 gets the cancelled message; every other code, 0 included, gets the generic
        // billing error.
        if (errorCode == 1) {
            AppUtils.showToast(this, getString(R.string.cancelled));
        } else {
            AppUtils.showToast(this, getString(R.string.err_during_billing));
        }
    }

    @Override
    public void e() {
        // The button is enabled before any checks run, so it stays enabled but does nothing when
        // the check below is false or throws.
        findViewById(R.id.purchaseProVersionBtn).setEnabled(true);

        if (c_2.a(this)) {
            try {
                // Exceptions here are printed and swallowed, which leaves the button without a
                // click listener.
                if (billingProcessor.e()) {
                    findViewById(R.id.purchaseProVersionBtn).setOnClickListener(v -> {
                        analytics.logEvent("pro_version_start_checkout", new Bundle());
                        billingProcessor.a(BuyProVersion.this, "computerfeelui_proversion");
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(BuyProVersion.this, getString(R.string.device_does_not_support_inapp));
            finish();
        }
    }

    @Override
    public void h() {
        // Both checks must pass. Otherwise the else branch writes false, overwriting any true
        // value stored earlier.
        if (billingProcessor.f()
                && billingProcessor.e.a("computerfeelui_proversion")) {
            AppUtils.setBoolean(this, "hasProVersion", true);
            // Replaces any checkout listener, so after a restore the button restarts the launcher
            // instead of buying.
            findViewById(R.id.purchaseProVersionBtn).setOnClickListener(v -> {
                Intent launcherIntent = new Intent(getApplicationContext(), LanvaTra.class);
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
                startActivity(launcherIntent);
            });
            AppUtils.showToast(this, getString(R.string.prev_purchases_restored));
        } else {
            AppUtils.setBoolean(this, "hasProVersion", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that billingProcessor reports as handled stop here; only the rest reach the
        // superclass.
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_version_activity);

        // Fills the screen with a half-transparent black backdrop, centred.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.parseColor("#80000000")));
        getWindow().setGravity(Gravity.CENTER);

        // The activity is passed twice, once as the context and once as the c_3 receiver of the
        // callbacks above.
        billingProcessor = new c_2(this,
                "YOUR_BASE64_LICENSE_KEY", this);
        billingProcessor.c();

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("pro_version_activity_shown", new Bundle());
        featuresPager = findViewById(R.id.featuresVP);
        LinearLayout sliderDotsPanel = findViewById(R.id.SliderDots);
        BuyProVersion.IntroPagerAdapter introPagerAdapter = new BuyProVersion.IntroPagerAdapter(getSupportFragmentManager());
        featuresPager.setAutoScrollDurationFactor(4.0);
        featuresPager.setInterval(2000);
        featuresPager.setCycle(true);
        featuresPager.setBorderAnimation(false);
        featuresPager.setStopScrollWhenTouch(true);
        featuresPager.setAdapter(introPagerAdapter);
        featuresPager.setPageTransformer(false, new DepthPageTransformer());

        Handler handler = new Handler();
        // Auto-scroll starts 2000 ms after creation on this thread's looper; the pager is also set
        // to page every 2000 ms.
        handler.postDelayed(() -> featuresPager.startAutoScroll(), 2000);
        // Kept equal to IntroPagerAdapter.getCount (10) so there is exactly one dot per page.
        dotCount = 10;
        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // setMargins takes pixels, so the 8-unit gap scales differently across screen
            // densities.
            params.setMargins(8, 0, 8, 0);
            sliderDotsPanel.addView(dots[i], params);
        }

        // The pager opens on page 0, so the first dot starts out active.
        dots[0].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.active_dot));
        featuresPager.addOnPageChangeListener(new ProVersionPageListener(this));
    }

    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.g();
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so each instance holds a reference to the activity.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {
        public IntroPagerAdapter(FragmentManager fm) {
            // The value 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
            // the visible page's fragment is resumed.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 1–9 map to page colours two to ten, for example position 3 gives
            // intro_page_four. Position 0 and any other value fall to the default page-one colour.
            switch (position) {
                case 1:
                    return ProVersionPreviewFragment.newInstance(R.color.intro_page_two, position);
                case 2:
                    return ProVersionPreviewFragment.newInstance(R.color.intro_page_three, position);
                case 3:
                    return ProVersionPreviewFragment.newInstance(R.color.intro_page_four, position);
                case 4:
                    return ProVersionPreviewFragment.newInstance(R.color.intro_page_five, position);
                case 5:
                    return ProVersionPreviewFragment.newInstance(R.color.intro_page_six, position);
                case 6:
                    return ProVersionPreviewFragment.newInstance(R.color.intro_page_seven, position);
                case 7:
                    return ProVersionPreviewFragment.newInstance(R.color.intro_page_eight, position);
                case 8:
                    return ProVersionPreviewFragment.newInstance(R.color.intro_page_nine, position);
                case 9:
                    return ProVersionPreviewFragment.newInstance(R.color.intro_page_ten, position);
                default:
                    return ProVersionPreviewFragment.newInstance(R.color.intro_page_one, position);
            }
        }

        @Override
        public int getCount() {
            // Must match dotCount in onCreate.
            return 10;
        }
    }
}
