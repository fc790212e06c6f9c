/*
 * Checks the cards on the widgets page and where their taps lead. It covers the order of search,
 * finder, dashboard, memo card and written memos, the dashboard's battery, notification and
 * storage figures, and the intents started by the search, voice search and finder cards. Each test
 * sets up system state, such as a sticky battery broadcast, granted permissions or registered
 * activities, before openWidgetsPage builds the launcher, then reads cards by adapter position.
 * Started activities are read from the launcher's shadow in start order, and results are fed back
 * through receiveResult with the same intent.
 */
package com.lanvatra.computerfeelui.ui.activity.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.adapter.WidgetAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.launcher.entries.DashboardWidget;
import app.launcher.entries.MemoWidget;
import app.launcher.entries.SearchWidget;
import app.launcher.entries.SmartFinderWidget;
import app.storage.entries.NamedTimestamp;
import app.util.AppUtils;
import app.util.NeedHelpDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetsPageTest extends WidgetsPageSupport {

    @Test
    public void withBothCardsOnThePageShowsSearchSmartFinderDashboardMemoCardAndTheWrittenMemos() {
        long now = System.currentTimeMillis();
        // Stored oldest first here, and the rows keep stored order: Call mum at 4 and Buy milk at
        // 5. Five minutes back shows as 5 min ago, and the current time shows the just-now text.
        writeMemos(new NamedTimestamp("Call mum", now - 5 * 60 * 1000), new NamedTimestamp("Buy milk", now));
        WidgetsFragment page = openWidgetsPage();

        WidgetAdapter adapter = (WidgetAdapter) page.widgetsView.getAdapter();
        // Four fixed cards plus two memos make six rows.
        assertEquals(6, adapter.getItemCount());
        assertTrue(adapter.widgets.get(0) instanceof SearchWidget);
        assertTrue(adapter.widgets.get(1) instanceof SmartFinderWidget);
        assertTrue(adapter.widgets.get(2) instanceof DashboardWidget);
        assertTrue(adapter.widgets.get(3) instanceof MemoWidget);

        assertNotNull(card(page, 0).findViewById(R.id.googleVoiceSearch));
        assertNotNull(card(page, 1).findViewById(R.id.fastFinderIcon));
        assertNotNull(card(page, 2).findViewById(R.id.currentBatteryStatus));
        assertTrue(texts(card(page, 3)).contains(context.getString(R.string.widgets_add_memo)));
        assertEquals(Arrays.asList("Call mum", "5 min ago"), texts(card(page, 4).findViewById(R.id.widgetContainer)));
        assertEquals(Arrays.asList("Buy milk", context.getString(R.string.just_now)), texts(card(page, 5).findViewById(R.id.widgetContainer)));

        // A card bound again shows its content once.
        adapter.notifyItemChanged(2);
        // card() drains the looper first, so the rebind has run before the container is counted; a
        // bind that appended its content would leave two children.
        LinearLayout container = card(page, 2).findViewById(R.id.widgetContainer);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void theDashboardShowsTheBatteryLevelTheSystemReportsAndItsTapsOpenHelpStorageAndTheActionCentre() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 57);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level 57 of scale 100 gives 57; sent sticky, so registering for battery changes returns
        // it without a live broadcast.
        context.sendStickyBroadcast(battery);
        AppUtils.setInt(context, "getNotificationCounter", 3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WidgetsFragment page = openWidgetsPage();

        assertEquals("57", text(card(page, 2), R.id.currentBatteryStatus));
        assertEquals("3", text(card(page, 2), R.id.currentNotificationsCount));

        // Each dashboard row has its own tap target: battery opens the help dialog, storage starts
        // the internal storage settings, and notifications open the end drawer.
        card(page, 2).findViewById(R.id.currentBatteryStatusLayout).performClick();
        assertTrue(latestDialog() instanceof NeedHelpDialog);
        card(page, 2).findViewById(R.id.currentAvailableStorageLayout).performClick();
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        card(page, 2).findViewById(R.id.currentNotificationsCountLayout).performClick();
        // The drawer slides in: let the slide run to its end (nothing draws here to drive it).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll advances the drawer's settling slide; with the time already passed, two
        // calls let it reach the end and report open.
        launcher.drawerLayout.computeScroll();
        launcher.drawerLayout.computeScroll();
        idle();
        assertTrue(launcher.drawerLayout.isDrawerOpen(GravityCompat.END));
    }

    @Test
    public void searchOpensTheGoogleSearchAppAndVoiceSearchSendsItTheSpokenQuery() {
        WidgetsFragment page = openWidgetsPage();

        // The search card targets the search app's package directly with a web search action.
        card(page, 0).findViewById(R.id.googleSearch).performClick();
        Intent search = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("com.google.android.googlequicksearchbox", search.getComponent().getPackageName());

        card(page, 0).findViewById(R.id.googleVoiceSearch).performClick();
        Intent voice = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        // The voice intent asks for the free-form language model.
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, voice.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));

        // With the search app's activity registered, the spoken result goes to it as a web search
        // carrying the phrase in the query extra.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName(
                "com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity"));
        Intent query = speak(voice, "weather today");
        assertEquals(Intent.ACTION_WEB_SEARCH, query.getAction());
        assertEquals("weather today", query.getStringExtra("query"));
    }

    /**
     * Feeds a recognised phrase back as the voice intent's OK result and returns whatever the
     * launcher starts next.
     */
    private Intent speak(Intent voice, String words) {
        Intent result = new Intent();
        // EXTRA_RESULTS holds a list; its single entry is the phrase the launcher passes on.
        result.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
        shadowOf(launcher).receiveResult(voice, Activity.RESULT_OK, result);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void aVoiceResultWithoutTheSearchAppIsSearchedOnTheWeb() {
        WidgetsFragment page = openWidgetsPage();
        card(page, 0).findViewById(R.id.googleVoiceSearch).performClick();
        Intent query = speak(shadowOf(launcher).getNextStartedActivity(), "weather in oslo");

        // No search app is registered in this test, so the phrase becomes a view intent for a web
        // search page, with spaces encoded as plus signs.
        assertEquals(Intent.ACTION_VIEW, query.getAction());
        assertEquals("http://www.google.com/#q=weather+in+oslo", query.getDataString());
    }

    @Test
    public void voiceSearchWithoutASpeechRecogniserSaysItIsNotSupported() {
        WidgetsFragment page = openWidgetsPage();
        // With activity checking on, Robolectric throws when no activity resolves an intent, as
        // when no speech recogniser is installed, and the launcher shows the not-supported toast
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        card(page, 0).findViewById(R.id.googleVoiceSearch).performClick();
        assertEquals(context.getString(R.string.voice_search_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smartFinderOpensItsAppOrOffersItsStorePage() {
        WidgetsFragment page = openWidgetsPage();

        // With the finder app absent, a tap shows the not-found dialog, and its OK opens the store
        // page for the paid package.
        card(page, 1).findViewById(R.id.searchSmartFinderWidgetRootView).performClick();
        assertEquals(context.getString(R.string.app_not_found), ((TextView) latestDialog().findViewById(R.id.title)).getText().toString());
        latestDialog().findViewById(R.id.okBtn).performClick();
        assertEquals("market://details?id=com.sweetsplash.smartfinderpro", shadowOf(launcher).getNextStartedActivity().getDataString());

        // install registers a launcher activity for the free package, after which the same tap
        // starts that app.
        install("com.sweetsplash.smartfinder");
        card(page, 1).findViewById(R.id.searchSmartFinderWidgetRootView).performClick();
        assertEquals("com.sweetsplash.smartfinder", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void theDashboardShowsTheFreeStoragePercent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WidgetsFragment page = openWidgetsPage();
        java.io.File storage = android.os.Environment.getExternalStorageDirectory();
        // The card shows a whole number, so the check allows one point either way for rounding.
        int shown = Integer.parseInt(text(card(page, 2), R.id.currentAvailableStorage));
        // Usable space over total space, times 100, is the free percent the card should show.
        assertEquals(100.0 * storage.getUsableSpace() / storage.getTotalSpace(), shown, 1.0);
    }
}
