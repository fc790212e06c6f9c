/*
 * Checks the action centre tiles in the launcher's notification drawer by clicking each tile. It
 * then reads back the system state, the started activities and the tile's background colour. Torch
 * and brightness state live on the AnalyticsManager singleton, so setUp resets both before every
 * test. Tiles are found by adapter position after a forced layout of the tile grid. A tile counts
 * as on when its background equals md_blue_A400.
 */
package com.lanvatra.computerfeelui.controller.notificationDrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import app.util.AnalyticsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionCentreTilesTest {

    /**
     * Activity under test, rebuilt in setUp for each test.
     */
    private LanvaTra launcher;

    @Before
    public void setUp() {
        // A fresh process: the torch is off and the brightness tile on auto.
        AnalyticsManager.getInstance().flashOn = false;
        // -1 is the auto level, the value the brightness cycle returns to.
        AnalyticsManager.getInstance().brightness = -1;
        launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
    }

    /** The tile at the position NotificationDrawer gives it, after the grid has been laid out. */
    private View tile(int position) {
        RecyclerView tiles = launcher.findViewById(R.id.centerTilesView);
        // Measures 720 pixels wide with unlimited height, then lays out, so the tiles get bound
        // holders; the layout is repeated on every call to pick up adapter changes.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tiles.layout(0, 0, 720, tiles.getMeasuredHeight());
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean shownOn(View tile) {
        // Throws ClassCastException if the tile's background is not a ColorDrawable.
        return ((ColorDrawable) tile.getBackground()).getColor() == ContextCompat.getColor(launcher, R.color.md_blue_A400);
    }

    @Test
    public void twelveTilesInTheirOrder() {
        String[] labels = {"Airplane", "Wifi", "Settings", "Flash", "Timeout", "Data", "Rotate", "Location",
                "Hotspot", "VPN", "Brightness", "Bluetooth"};
        // Twelve labels; each array index is the adapter position the other tests use for that
        // tile.
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((android.widget.TextView) tile(i).findViewById(R.id.tileLabel)).getText().toString());
        }
    }

    @Test
    public void wifiTileTurnsWifiOffAndBackOn() {
        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Refreshes the tiles so that the Wi-Fi tile is rebound after the state change.
        launcher.notificationDrawer.tilesAdapter.notifyDataSetChanged();
        assertTrue(shownOn(tile(1)));

        tile(1).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertFalse(shownOn(tile(1)));

        tile(1).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(shownOn(tile(1)));
    }

    @Test
    public void flashTileSwitchesTheTorchAndShowsOneState() {
        shadowOf(launcher.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) launcher.getSystemService(Context.CAMERA_SERVICE);
        // A camera with id 0 gives the flash tile a torch to switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());

        tile(3).performClick();
        assertTrue(AnalyticsManager.getInstance().flashOn);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(shownOn(tile(3)));

        tile(3).performClick();
        assertFalse(AnalyticsManager.getInstance().flashOn);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertFalse(shownOn(tile(3)));
    }

    @Test
    public void flashTileWithoutFlashChangesNothing() {
        shadowOf(launcher.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        // Without the flash feature, the click leaves the torch flag off.
        tile(3).performClick();
        assertFalse(AnalyticsManager.getInstance().flashOn);
    }

    @Test
    public void settingsPageTilesOpenTheirPages() {
        // Indexed by tile position; null skips tiles that toggle something or open a component
        // rather than a settings action.
        String[] actions = {Settings.ACTION_AIRPLANE_MODE_SETTINGS, null, Settings.ACTION_SETTINGS, null,
                Settings.ACTION_DISPLAY_SETTINGS, null, null, Settings.ACTION_LOCATION_SOURCE_SETTINGS, null,
                "android.settings.VPN_SETTINGS"};
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] == null) continue;
            tile(i).performClick();
            // Each click starts one activity, read from the application's queue.
            assertEquals(actions[i], shadowOf(launcher.getApplication()).getNextStartedActivity().getAction());
        }
    }

    private void allowWriteSettings(boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) launcher.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED denies WRITE_SETTINGS, which the brightness tile checks before it changes
        // anything.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), launcher.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void brightnessTileCyclesItsLevels() {
        allowWriteSettings(true);
        // Starting from the -1 set in setUp, each click moves to the next level: 0, 100, 255, auto
        // (-1), then 0 again.
        int[] levels = {0, 100, 255, -1, 0};
        for (int level : levels) {
            tile(10).performClick();
            assertEquals(level, AnalyticsManager.getInstance().brightness);
        }
        // After the cycle, the system brightness holds 0; a result of -5 would mean nothing was
        // written.
        assertEquals(0, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -5));
    }

    @Test
    public void brightnessTileWithoutWritePermissionAsksForIt() {
        allowWriteSettings(false);
        tile(10).performClick();
        // Without permission, the level stays at auto and a toast asks for the permission.
        assertEquals(-1, AnalyticsManager.getInstance().brightness);
        assertEquals(launcher.getString(R.string.allow_write_settings_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataAndHotspotTilesOpenTheirScreensAndRotateSwitchesAutoRotate() {
        tile(5).performClick();
        // The data and hotspot tiles open named Settings components rather than actions.
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(launcher.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tile(8).performClick();
        assertEquals("com.android.settings.TetherSettings",
                shadowOf(launcher.getApplication()).getNextStartedActivity().getComponent().getClassName());

        allowWriteSettings(true);
        // Starts with auto-rotate off, so the first click must turn it on.
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        tile(6).performClick();
        assertEquals(1, Settings.System.getInt(launcher.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertTrue(shownOn(tile(6)));
        tile(6).performClick();
        assertEquals(0, Settings.System.getInt(launcher.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
    }

    @Test
    public void bluetoothTileTurnsBluetoothOnAndOff() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts disabled, so the first click turns it on.
        bluetooth.disable();
        tile(11).performClick();
        assertTrue(bluetooth.isEnabled());
        assertTrue(shownOn(tile(11)));
        tile(11).performClick();
        assertFalse(bluetooth.isEnabled());
        assertFalse(shownOn(tile(11)));
    }
}
