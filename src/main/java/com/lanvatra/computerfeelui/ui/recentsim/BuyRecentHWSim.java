/*
 * Shows a dimmed full-screen purchase page for the recent-apps hardware button feature: an
 * auto-scrolling three-page preview with dot indicators, and a purchase button driven by billing
 * callbacks. onCreate starts the billing object and the pager. Then e() wires the button to start
 * checkout, a(String, g_2) and h() record ownership under the "hasRecentHWBtnSim" preference and
 * offer a launcher restart, and a(int, Throwable) reports failures as toasts. Analytics events
 * mark the page being shown, checkout starting and the purchase. onActivityResult gives results to
 * the billing object first, and onDestroy calls its g() before the superclass teardown.
 */
package com.lanvatra.computerfeelui.ui.recentsim;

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

import app.intro.RecentAppsPreviewFragment;
import app.intro.RecentHWSimPageListener;
import app.transform.DepthPageTransformer;
import app.util.AppUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.customViews.AutoScrollViewPager;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.b.a.a.a.c_2;
import d.b.a.a.a.g_2;

/**
 *
 * This activity purchases recent hardware buttons permission
 * from in-app billing.
 *
 */
public class BuyRecentHWSim extends AppCompatActivity
        implements c_2.c_3 {

    /**
     * Pager of preview pages; auto-scroll is started two seconds after onCreate by a posted
     * Handler callback, not immediately.
     */
    public AutoScrollViewPager viewPager;
    /**
     * One indicator dot per page, sized from pageCount; the first starts with the active drawable
     * and the rest with the inactive one.
     */
    public ImageView[] dotViews;
    /**
     * The activity itself, used as the Context when building dot views and loading their
     * drawables.
     */
    public Context context = this;
    /**
     * Set to 3 in onCreate to match IntroPagerAdapter.getCount(), so there is exactly one dot per
     * page.
     */
    public int pageCount;
    // Google billing service library
    public c_2 billing;
    // firebase stats
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_sim_buy_activity);
        // Stretch the window to the full screen so the dimmed background covers everything behind
        // the page.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // #80000000 is ARGB with alpha 0x80 (128 of 255), so the background is roughly
        // half-transparent black and the screen behind shows through dimmed.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        getWindow().setGravity(Gravity.CENTER);

        // activate billing client
        billing = new c_2(
                this,
                "YOUR_BASE64_LICENSE_KEY",
                this);

        billing.c();

        // init firebase
        analytics = FirebaseAnalytics.getInstance(this);

        // Empty bundle: the event carries only its name.
        Bundle bundle = new Bundle();
        analytics.logEvent("recent_sim_activity_shown", bundle);

        viewPager = findViewById(R.id.featuresVP);
        LinearLayout pager_indicator = findViewById(R.id.SliderDots);

        IntroPagerAdapter introPagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAutoScrollDurationFactor(4.0);
        viewPager.setInterval(2000);
        viewPager.setCycle(true);
        viewPager.setBorderAnimation(false);
        viewPager.setStopScrollWhenTouch(true);

        // set adapters for the pager view
        viewPager.setAdapter(introPagerAdapter);
        viewPager.setPageTransformer(false, new DepthPageTransformer());

        // 2000 ms delay so the first page stays still for a moment; the Handler is created on the
        // UI thread, so the callback runs on the main looper.
        new Handler().postDelayed(() -> viewPager.startAutoScroll(), 2000);

        pageCount = 3;
        dotViews = new ImageView[pageCount];
        // Each dot is WRAP_CONTENT with 8 px left and right margins, so neighbouring dots end up
        // 16 px apart.
        for (int i = 0; i < pageCount; i++) {
            dotViews[i] = new ImageView(context);
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            pager_indicator.addView(dotViews[i], params);
        }

        // Page 0 is marked active after the loop, because the loop gives every dot the inactive
        // drawable.
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dot));
        // The listener receives this activity, whose dotViews and pageCount fields are public.
        viewPager.addOnPageChangeListener(new RecentHWSimPageListener(this));
    }

    @Override
    public void onDestroy() {
        // Guarded so teardown still works if billing was never assigned.
        if (billing != null)
            billing.g();
        super.onDestroy();
    }

    /**
     * Enables the purchase button and, only when c_2.a(this) and billing.e() both return true,
     * attaches a handler that logs the checkout event and calls billing.a with the product id
     * "computerfeelui_recentsim". If billing.e() returns false or throws, the button is left
     * enabled with no handler from this method; if c_2.a(this) is false, a toast is shown and the
     * page closes.
     */
    @Override
    public void e() {
        findViewById(R.id.purchaseRecentButtonBtn).setEnabled(true);
        if (c_2.a(this)) {
            try {
                if (billing.e()) {
                    // setOnClickListener replaces any earlier handler, such as the restart handler
                    // set in h(), so whichever of e() and h() runs last decides what a click does.
                    findViewById(R.id.purchaseRecentButtonBtn).setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        analytics.logEvent("recent_sim_start_checkout", bundle);
                        // purchases
                        billing.a(BuyRecentHWSim.this,
                                "computerfeelui_recentsim");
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
     * Acts only on the product id "computerfeelui_recentsim"; any other id is ignored. It stores
     * true under "hasRecentHWBtnSim" through the application context, then shows a non-cancelable
     * dialog, so back presses and outside taps do not close it and its restart button is the way
     * forward.
     */
    @Override
    public void a(String productId, g_2 details) {
        if ("computerfeelui_recentsim".equals(productId)) {
            Bundle bundle = new Bundle();
            analytics.logEvent("recent_sim_purchased", bundle);
            AppUtils.setBoolean(getApplicationContext(), "hasRecentHWBtnSim", true);
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.success_purchase_recent_widget);
            // button to restart launcher widget
            dialog.findViewById(R.id.restartLauncher).setOnClickListener(view -> {
                dialog.dismiss();
                Intent i = new Intent(getApplicationContext(), LanvaTra.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task before LanvaTra
                // starts, so the launcher comes back fresh instead of on top of this page.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(i);
            });
            // Full screen width, height fitted to the dialog's content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            AppUtils.showDialog(dialog, this);
        }
    }

    /**
     * Restore path: when billing.f() and billing.e.a("computerfeelui_recentsim") both return true,
     * the flag is set to true, the purchase button becomes a launcher-restart button and a toast
     * confirms it. Any other outcome writes false, so the stored flag follows the latest result of
     * this check rather than only ever moving to true.
     */
    @Override
    public void h() {
        if (billing.f() && billing.e.a("computerfeelui_recentsim")) {
            AppUtils.setBoolean(getApplicationContext(), "hasRecentHWBtnSim", true);
            findViewById(R.id.purchaseRecentButtonBtn).setOnClickListener(view -> {
                Intent i = new Intent(getApplicationContext(), LanvaTra.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(i);
            });
            AppUtils.showToast(this, getString(R.string.prev_purchases_restored));
        } else
            AppUtils.setBoolean(getApplicationContext(), "hasRecentHWBtnSim", false);
    }

    /**
     * Every code other than 1 gets the generic billing error toast; the Throwable is not used.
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
        // The billing object gets the first look at each result; only when billing.a returns false
        // does the superclass handle it.
        if (!billing.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     *
     * This adapter creates fragment pages on the view pager.
     *
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {

        /**
         * 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the page on
         * screen reaches RESUMED, the others stay STARTED.
         */
        public IntroPagerAdapter(FragmentManager fm) {
            // set behaviour to onvisible
            super(fm, 1);
        }

        /**
         * Every page is the same preview fragment built with a different color resource and its
         * position; for example, position 1 gets intro_page_two. Positions outside 0 to 2 fall
         * back to page one's color, though getCount() keeps the pager within 0 to 2.
         */
        @Override
        public Fragment getItem(int position) {
            switch(position) {
                case 0:
                    return RecentAppsPreviewFragment.newInstance(R.color.intro_page_one,position);
                case 1:
                    return RecentAppsPreviewFragment.newInstance(R.color.intro_page_two,position);
                case 2:
                    return RecentAppsPreviewFragment.newInstance(R.color.intro_page_three,position);
            }
            return RecentAppsPreviewFragment.newInstance(R.color.intro_page_one,position);
        }

        /**
         * Must stay equal to pageCount in the activity, or the number of dots and pages stops
         * matching.
         */
        @Override
        public int getCount() {
            return 3;
        }
    }
}
