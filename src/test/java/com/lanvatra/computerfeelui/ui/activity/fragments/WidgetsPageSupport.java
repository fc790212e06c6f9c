package com.lanvatra.computerfeelui.ui.activity.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.storage.entries.NamedTimestamp;
import app.util.LauncherStorage;

import java.util.ArrayList;

/**
 * The launcher home with its pager turned to the widgets page (page 0), on a screen tall enough
 * for every card.
 */
@Config(qualifiers = "w1280dp-h2400dp")
public abstract class WidgetsPageSupport {
    /**
     * Public and set before each test so the subclasses and the static helpers' callers share one
     * context.
     */
    public Context context;
    public LanvaTra launcher;

    @Before
    public void setUpContext() {
        context = RuntimeEnvironment.getApplication();
    }

    public WidgetsFragment openWidgetsPage() {
        // A black desktop: the system wallpaper is not what these tests look at.
        app.util.AppUtils.setInt(context, "set_wallpaper_type", 3);
        launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
        idle();
        // Home opens on page 1, so the pager is turned to page 0 and the looper drained so the
        // widgets fragment is attached and current.
        launcher.launcherPager.setCurrentItem(0);
        idle();
        // Drops activities started during launch, so getNextStartedActivity in a test returns only
        // what that test's own taps started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (WidgetsFragment) launcher.pagerAdapter.mCurrentFragment;
    }

    /**
     * Stores written memos, newest first as the memo card stores them.
     */
    public void writeMemos(NamedTimestamp... memos) {
        ArrayList<NamedTimestamp> list = new ArrayList<>();
        for (NamedTimestamp memo : memos) list.add(memo);
        LauncherStorage.saveWidgetMemos(context, list);
    }

    /**
     * An installed app with a MAIN/LAUNCHER activity.
     */
    public void install(String packageName) {
        android.content.ComponentName main = new android.content.ComponentName(packageName, packageName + ".Main");
        // Registering the activity alone does not make it match a launcher query; the
        // MAIN/LAUNCHER filter makes the package show up as launchable.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        filter.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper first so pending binds have run; findViewHolderForAdapterPosition gives
     * null for a row not laid out, which is why the screen is configured this tall.
     */
    public static View card(WidgetsFragment page, int position) {
        idle();
        return page.widgetsView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Every text shown in the view and its children, in layout order.
     */
    public static java.util.List<String> texts(View view) {
        // Depth-first; only TextViews add text, and a TextView's content is taken whole without
        // looking inside it.
        java.util.List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
