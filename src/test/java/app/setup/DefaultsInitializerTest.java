/*
 * Checks that the first-run values written by DefaultsInitializer come back through the
 * AppSettings getters, so the writer and the reader agree on keys and value types.
 */
package app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultsInitializerTest {

    @Test
    public void settingsWrittenAtFirstRunAreWhatTheLauncherReads() {
        Context context = RuntimeEnvironment.getApplication();

        // Robolectric gives each test empty preferences, so a value read below comes from
        // applyDefaults or from the getter's own fallback.
        new DefaultsInitializer(context).applyDefaults();

        assertTrue(AppSettings.getPinnedItem2Enabled(context));
        assertFalse(AppSettings.getTime24Hrs(context));
        assertEquals("MM/dd/yyyy", AppSettings.getDateFormat(context));
        assertEquals("#ff000000", AppSettings.getTaskbarBackground(context));
        // Portrait and landscape grids are transposed: 5 columns by 7 rows upright and 7 by 5
        // turned, the same 35 slots in each.
        assertEquals(5, AppSettings.getDesktopSpanCountPortrait(context));
        assertEquals(7, AppSettings.getDesktopRowsCountPortrait(context));
        assertEquals(7, AppSettings.getDesktopSpanCountLandscape(context));
        assertEquals(5, AppSettings.getDesktopRowsCountLandscape(context));
        assertEquals(6, AppSettings.getRecentAppsSpanCountLandscape(context));
        assertEquals(4, AppSettings.getStartMenuAppsSpanCountPortrait(context));
        // Colours are stored as #AARRGGBB strings, so the drawer default carries alpha 90 while
        // the taskbar's ff is opaque.
        assertEquals("#90000000", AppSettings.getNotifDrawerBackground(context));
        assertEquals("#ff5c5c5c", AppSettings.getTilesInNotifDrawerBackground(context));
        assertEquals("Username", AppSettings.getNorleZoUsername(context));
    }
}
