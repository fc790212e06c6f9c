/*
 * Robolectric test that drives the real settings screen into the app select dialog. It checks that
 * the listed names are sorted and that a tap stores the chosen package in a pinned slot.
 */
package app.dialog.apps;

import static com.lanvatra.computerfeelui.controller.startMenu.StartMenuTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.LauncherStorage;

/**
 * The app select dialog, as the taskbar settings open it to choose the app of a pinned slot.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSelectDialogTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theAppsAreListedByNameAndATapReturnsThePackage() {
        // Names are installed out of order, Zoo before Beta, so a passing order check shows that
        // the dialog sorts them rather than keeping install order.
        install(context, "com.example.a", "Zoo");
        install(context, "com.example.b", "Beta");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.taskbarSection).performClick();
        // The taskbar section opens a dialog, and its driveCIcon opens the app select dialog for
        // the slot that is read back below as slot 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.driveCIcon).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppSelectDialog);
        RecyclerView apps = dialog.findViewById(R.id.appsRV);
        // Without a measure and layout pass, the RecyclerView has made no view holders, and
        // findViewHolderForAdapterPosition would return null.
        apps.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        apps.layout(0, 0, 800, 1000);
        View first = apps.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Beta", ((TextView) first.findViewById(R.id.appName)).getText().toString());
        assertEquals("Zoo", ((TextView) apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.appName)).getText().toString());

        // One tap on the first row must close the dialog and store its package, not its shown name
        // Beta, into pinned slot 0.
        first.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("com.example.b", LauncherStorage.loadPinnedApps(context).get(0).customLabel);
    }
}
