/*
 * Robolectric tests of choosing a theme. SelectTheme lists two themes, and a tap starts
 * ThemeViewer with the tapped theme's ThemeData; with native graphics, both screens' previews
 * decode to real images. The free theme applies, turning the dark setting off, and offers to
 * restart the launcher. The dark theme closes with a message when in-app purchases are not
 * supported, and is restored, then applied, once the product reads as owned. Robolectric records
 * started activities instead of running them, so each test builds the next activity from the
 * recorded intent.
 */
package com.lanvatra.computerfeelui.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.theme.model.ThemeData;
import app.util.AppSettings;
import app.util.AppUtils;
import d.b.a.a.a.c_2;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    /**
     * Values written through the application context before a launch are the ones the activities
     * read, which the tests rely on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 800 by 2000 pixels so its rows are bound
        // without a real window. Rows outside that area have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens SelectTheme and taps the theme at the position; returns the viewer it starts.
     */
    private ThemeViewer openTheme(int position) {
        SelectTheme select = Robolectric.buildActivity(SelectTheme.class).setup().get();
        // The tap only records an intent; the viewer is built from it on the next lines.
        row(select.themesView, position).performClick();
        Intent intent = shadowOf(select).getNextStartedActivity();
        ThemeViewer viewer = Robolectric.buildActivity(ThemeViewer.class, intent).setup().get();
        idle();
        return viewer;
    }

    @Test
    public void selectThemeListsBothThemesAndATapOpensTheViewerWithThatThemesPreviews() {
        SelectTheme select = Robolectric.buildActivity(SelectTheme.class).setup().get();
        // Exactly two themes are offered, in this order.
        assertEquals(2, select.themesView.getAdapter().getItemCount());
        assertEquals("Vibrant white", ((TextView) row(select.themesView, 0).findViewById(R.id.themeName)).getText().toString());
        assertEquals("Moaxed dark", ((TextView) row(select.themesView, 1).findViewById(R.id.themeName)).getText().toString());

        row(select.themesView, 1).performClick();
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(ThemeViewer.class.getName(), intent.getComponent().getClassName());
        // The theme travels to the viewer as a Parcelable extra under "themeData".
        ThemeData theme = intent.getParcelableExtra("themeData");
        assertEquals("Moaxed dark", theme.name);
        // The list shows the first preview as the theme's image.
        assertEquals(theme.previewPaths[0], theme.imagePath);

        ThemeViewer viewer = Robolectric.buildActivity(ThemeViewer.class, intent).setup().get();
        // The viewer shows one page per preview path, titled with the theme's name.
        assertEquals(theme.previewPaths.length, viewer.themeImagesView.getAdapter().getItemCount());
        assertEquals("Moaxed dark", viewer.title.getText().toString());
    }

    /**
     * Glide decodes off the main thread and posts the image to it.
     */
    private static boolean showsAnImage(View row) throws InterruptedException {
        ImageView preview = row.findViewById(R.id.themePreview);
        // Polls at most 250 times with 20 ms between tries, about 5 seconds. Each try idles the
        // main looper so a posted image can be set.
        for (int i = 0; i < 250 && preview.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return preview.getDrawable() != null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: legacy graphics decodes anything
    public void theListAndTheViewerShowEachThemesPreviews() throws Exception {
        SelectTheme select = Robolectric.buildActivity(SelectTheme.class).setup().get();
        assertTrue(showsAnImage(row(select.themesView, 0)));
        assertTrue(showsAnImage(row(select.themesView, 1)));

        ThemeViewer viewer = openTheme(1);
        assertTrue(showsAnImage(row(viewer.themeImagesView, 0)));
        // Scrolling to the second page lets row() bind it on the next layout.
        viewer.themeImagesView.scrollToPosition(1);
        assertTrue(showsAnImage(row(viewer.themeImagesView, 1)));
    }

    @Test
    public void theFreeThemeAppliesWhenTheDarkOneIsOnAndOffersTheRestart() {
        // The dark setting starts on, so applying the free theme has something to turn off.
        AppUtils.setBoolean(context, "this_pc_dark_theme", true);
        ThemeViewer viewer = openTheme(0);
        // The free theme's button reads "apply", not a price.
        assertEquals(viewer.getString(R.string.apply), viewer.purchaseBtn.getText().toString());

        viewer.purchaseBtn.performClick();
        // Pressing it turns the dark setting off at once, before any restart.
        assertFalse(AppSettings.getNorleZoDarkTheme(context));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Yes in the restart dialog starts LanvaTra with FLAG_ACTIVITY_CLEAR_TASK, replacing the
        // running task.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent restart = shadowOf(viewer).getNextStartedActivity();
        assertEquals(LanvaTra.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Opened again, the same theme's button reads "applied".
        assertEquals(viewer.getString(R.string.applied), openTheme(0).purchaseBtn.getText().toString());
    }

    @Test
    public void unpaidTheDarkThemeSaysInAppPurchasesAreNotSupportedAndCloses() {
        // Nothing is owned here, so opening the dark theme closes the viewer with the
        // not-supported message and grants nothing.
        ThemeViewer viewer = openTheme(1);
        assertEquals(viewer.getString(R.string.device_does_not_support_inapp), ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
        assertFalse(AppUtils.getBoolean(context, "hasMoaxedDarkTheme", false));
        assertFalse(AppSettings.getNorleZoDarkTheme(context));
    }

    @Test
    public void ownedTheDarkThemeIsRestoredBoughtWithoutGrantingProAndThenApplies() {
        // With "nuanced_dark" set up through setOwnedForTest, opening the dark theme restores it:
        // the flag is set, a toast says so, and the viewer stays open.
        c_2.setOwnedForTest("nuanced_dark");
        ThemeViewer viewer = openTheme(1);
        assertTrue(AppUtils.getBoolean(context, "hasMoaxedDarkTheme", false));
        assertEquals(viewer.getString(R.string.prev_purchases_restored), ShadowToast.getTextOfLatestToast());
        assertFalse(viewer.isFinishing());

        // Clearing the flag shows that the button press sets it again. isProVersion staying false
        // shows that this purchase alone does not grant pro.
        AppUtils.setBoolean(context, "hasMoaxedDarkTheme", false);
        viewer.purchaseBtn.performClick();
        assertTrue(AppUtils.getBoolean(context, "hasMoaxedDarkTheme", false));
        assertFalse(AppSettings.isProVersion(context));
        // The restart choice sits in the latest dialog and starts LanvaTra.
        ShadowDialog.getLatestDialog().findViewById(R.id.restartLauncher).performClick();
        assertEquals(LanvaTra.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());

        ThemeViewer again = openTheme(1);
        // Once owned, the dark theme's button reads "apply". Pressing it turns the dark setting
        // on.
        assertEquals(again.getString(R.string.apply), again.purchaseBtn.getText().toString());
        again.purchaseBtn.performClick();
        assertTrue(AppSettings.getNorleZoDarkTheme(context));
    }
}
