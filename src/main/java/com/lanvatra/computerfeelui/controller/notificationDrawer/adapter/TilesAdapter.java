/*
 * Supplies the notification-drawer quick-setting tiles to a RecyclerView, one view per
 * LabeledIndex. Binding a tile resets its background to the user's configured color. It then reads
 * the live system state for its label (location mode, auto-rotate, airplane mode, Bluetooth,
 * Wi-Fi, torch) and paints the tile blue when that state is on, loading the icon from the item's
 * index; Brightness picks a fixed icon instead. A click listener set at bind time toggles the
 * feature or opens its settings page. The Flash and Rotate actions call notifyDataSetChanged so
 * tiles are rebound and redraw from the new state, and torch and brightness state is shared
 * through the AnalyticsManager singleton.
 */
package com.lanvatra.computerfeelui.controller.notificationDrawer.adapter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;

import app.data.model.LabeledIndex;
import app.util.AnalyticsManager;
import app.util.AppSettings;
import app.util.AppUtils;

import java.util.List;

/**
 * Raw RecyclerView.Adapter, so the create and bind callbacks use the base ViewHolder type and
 * onBindViewHolder casts back to TilesItemsHolder.
 */
public class TilesAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, resources, settings reads and starting activities; the Flash, Rotate and
     * Hotspot click branches cast it to Activity, so those need an Activity context.
     */
    public Context context;
    /**
     * Each entry's label selects the switch branch both when binding and when clicking, and is
     * shown as the tile text; index is handed to AppUtils.loadImage as the icon source. The
     * constructor keeps this list reference as given.
     */
    public List<LabeledIndex> tiles;

    public TilesAdapter(Context context, List<LabeledIndex> tiles) {
        this.context = context;
        this.tiles = tiles;
    }

    /**
     * Non-static inner holder for the three views of one tile; the fields stay null until
     * ButterKnife.bind in the constructor fills them from itemView.
     */
    public  class TilesItemsHolder extends RecyclerView.ViewHolder {
        public ImageView tileIcon;
        public TextView tileLabel;
        public LinearLayout rootView;

        public TilesItemsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the view itself later.
        View view = LayoutInflater.from(this.context).inflate(R.layout.center_tile_single_item, parent, false);
        return new TilesItemsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TilesItemsHolder tilesItemsHolder = (TilesItemsHolder) holder;

        // Reset first, because holders are recycled and a view that showed another tile's blue on
        // color would otherwise keep it; the branches below only override this. Color.parseColor
        // throws IllegalArgumentException if the stored setting is not a valid color string.
        tilesItemsHolder.rootView.setBackgroundColor(Color.parseColor(AppSettings.getTilesInNotifDrawerBackground(context)));

        // Matching is on the exact label text, so any label not spelled as one of these cases
        // falls through to default.
        switch (tiles.get(position).label) {
            case "Location": {
                boolean locationMode = false;

                // The outer catch also covers failures in the resource and color lookups, leaving
                // whatever background was already set.
                try {
                    try {
                        // Any mode other than LOCATION_MODE_OFF counts as on; if the setting is
                        // missing, locationMode stays false and the tile gets the off color.
                        int mode = Settings.Secure.getInt(this.context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                        locationMode = mode != Settings.Secure.LOCATION_MODE_OFF;
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (locationMode) {
                        // indicator on
                        tilesItemsHolder.rootView.setBackgroundColor(this.context.getResources().getColor(R.color.md_blue_A400));
                    } else {
                        // indicator off
                        tilesItemsHolder.rootView.setBackgroundColor(Color.parseColor(AppSettings.getTilesInNotifDrawerBackground(this.context)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.loadImage(this.context, tiles.get(position).index, tilesItemsHolder.tileIcon);
                break;
            }

            case "Rotate": {
                try {
                    // Auto-rotate counts as on only when the value is exactly 1. If the setting is
                    // missing, the color change is skipped and the tile keeps the background set
                    // at the top of the method.
                    boolean enabled = Settings.System.getInt(this.context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
                    if (enabled) {
                        // indicator on
                        tilesItemsHolder.rootView.setBackgroundColor(this.context.getResources().getColor(R.color.md_blue_A400));
                    } else {
                        // indicator off
                        tilesItemsHolder.rootView.setBackgroundColor(Color.parseColor(AppSettings.getTilesInNotifDrawerBackground(this.context)));
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                AppUtils.loadImage(this.context, tiles.get(position).index, tilesItemsHolder.tileIcon);
                break;
            }

            case "Airplane": {
                // Read with default 0, so a missing setting counts as off. Only the on case
                // recolors; the off case relies on the reset at the top.
                boolean enabled = Settings.Global.getInt(this.context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                if (enabled) {
                    // indicator on
                    tilesItemsHolder.rootView.setBackgroundColor(this.context.getResources().getColor(R.color.md_blue_A400));
                }
                AppUtils.loadImage(this.context, tiles.get(position).index, tilesItemsHolder.tileIcon);
                break;
            }

            case "Bluetooth": {
                // Bluetooth state comes from AppUtils here, while the click handler below queries
                // BluetoothAdapter directly.
                boolean enabled = AppUtils.isBluetoothEnabled();
                if (enabled) {
                    // indicator on
                    tilesItemsHolder.rootView.setBackgroundColor(this.context.getResources().getColor(R.color.md_blue_A400));
                } else {
                    // indicator off
                    tilesItemsHolder.rootView.setBackgroundColor(Color.parseColor(AppSettings.getTilesInNotifDrawerBackground(this.context)));
                }
                AppUtils.loadImage(this.context, tiles.get(position).index, tilesItemsHolder.tileIcon);
                break;
            }

            case "Wifi": {
                boolean enabled = AppUtils.isWifiEnabled(this.context);
                if (enabled) {
                    // indicator on
                    tilesItemsHolder.rootView.setBackgroundColor(this.context.getResources().getColor(R.color.md_blue_A400));
                } else {
                    // indicator off
                    tilesItemsHolder.rootView.setBackgroundColor(Color.parseColor(AppSettings.getTilesInNotifDrawerBackground(this.context)));
                }
                AppUtils.loadImage(this.context, tiles.get(position).index, tilesItemsHolder.tileIcon);
                break;
            }

            case "Flash": {
                // Torch state comes from the AnalyticsManager singleton, not from the camera
                // service; the click handler updates flashOn there.
                boolean enabled = AnalyticsManager.getInstance().isTorchActive();
                if (enabled) {
                    // indicator on
                    tilesItemsHolder.rootView.setBackgroundColor(this.context.getResources().getColor(R.color.md_blue_A400));
                } else {
                    // indicator off
                    tilesItemsHolder.rootView.setBackgroundColor(Color.parseColor(AppSettings.getTilesInNotifDrawerBackground(this.context)));
                }
                AppUtils.loadImage(this.context, tiles.get(position).index, tilesItemsHolder.tileIcon);
                break;
            }

            case "Brightness": {
                // The icon follows the brightness value stored on the singleton: -1 or 0 load the
                // low icon, 100 the medium one and 255 the high one. The item's index is not used
                // for this tile.
                if (AnalyticsManager.getInstance().brightness == -1) {
                    AppUtils.loadImage(this.context, R.drawable.ic_brightness_low_white_24dp, tilesItemsHolder.tileIcon);
                } else if (AnalyticsManager.getInstance().brightness == 100) {
                    AppUtils.loadImage(this.context, R.drawable.ic_brightness_medium_white_24dp, tilesItemsHolder.tileIcon);
                } else if (AnalyticsManager.getInstance().brightness == 255) {
                    AppUtils.loadImage(this.context, R.drawable.ic_brightness_high_white_24dp, tilesItemsHolder.tileIcon);
                } else if (AnalyticsManager.getInstance().brightness == 0) {
                    AppUtils.loadImage(this.context, R.drawable.ic_brightness_low_white_24dp, tilesItemsHolder.tileIcon);
                }
                break;
            }

            default: {
                // Tiles without a state check get a white tint before their icon loads.
                tilesItemsHolder.tileIcon.setColorFilter(ContextCompat.getColor(this.context, android.R.color.white));
                AppUtils.loadImage(this.context, tiles.get(position).index, tilesItemsHolder.tileIcon);
            }
        }

        // The label is shown as-is, so it doubles as the display text and the switch key.
        tilesItemsHolder.tileLabel.setText(tiles.get(position).label);

        // The listener captures position from this bind and reads tiles.get(position) at click
        // time. notifyDataSetChanged rebinds tiles and installs fresh listeners.
        tilesItemsHolder.rootView.setOnClickListener(view -> {
            // Feedback plays before any action, including clicks on labels that have no case here.
            AppUtils.playClickFeedback(view);
            switch (tiles.get(position).label) {
                case "Wifi": {
                    // The background is switched to the target color before the change is
                    // attempted. When setWifiEnabled returns false, an error toast is shown and
                    // the Wi-Fi settings page is opened so the user can switch it by hand.
                    if (AppUtils.isWifiEnabled(context)) {
                        tilesItemsHolder.rootView.setBackgroundColor(Color.parseColor(AppSettings.getTilesInNotifDrawerBackground(context)));
                        boolean changed = AppUtils.setWifiEnabled(false, context);
                        if (!changed){
                            AppUtils.showToast(context, context.getString(R.string.error_turning_off_wifi));
                            try {
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a
                                // non-Activity context; most settings intents below set it too.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                AppUtils.showToast(context, R.string.func_not_supported);
                            }
                        }
                    } else {
                        tilesItemsHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.md_blue_A400));
                        boolean changed = AppUtils.setWifiEnabled(true, context);
                        if (!changed){
                            AppUtils.showToast(context, context.getString(R.string.error_turning_on_wifi));
                            try {
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                AppUtils.showToast(context, R.string.func_not_supported);
                            }
                        }
                    }
                    break;
                }

                case "Flash": {
                    // The cast throws ClassCastException unless the adapter was built with an
                    // Activity context.
                    Activity activity = (Activity) context;

                    // Without a flash unit the click ends here with a toast, and the list is not
                    // refreshed.
                    if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                        AppUtils.showToast(activity, activity.getString(R.string.no_flashlight_found));
                        return;
                    }

                    // The direction is chosen from the shared flashOn flag, not by querying the
                    // torch. API 23 and later use CameraManager.setTorchMode; older versions drive
                    // a legacy Camera that this handler opens and keeps.
                    if (AnalyticsManager.getInstance().flashOn) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            CameraManager camManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
                            if (camManager != null) {
                                try {
                                    // Uses the first camera id. An empty list throws
                                    // ArrayIndexOutOfBoundsException, which is caught, so flashOn
                                    // keeps its old value.
                                    String cameraId = camManager.getCameraIdList()[0];
                                    camManager.setTorchMode(cameraId, false);
                                    AnalyticsManager.getInstance().flashOn = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                // The legacy path turns off and releases the Camera the on
                                // branch kept open; flashOn is only updated once every call has
                                // succeeded.
                                Camera camera = AnalyticsManager.getInstance().torchCamera;
                                // torchCamera must be the Camera stored by the on branch; if it is
                                // null, the NullPointerException is caught and flashOn stays true.
                                Camera.Parameters p = camera.getParameters();
                                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                camera.setParameters(p);
                                camera.stopPreview();
                                camera.release();
                                AnalyticsManager.getInstance().flashOn = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            CameraManager camManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
                            if (camManager != null) {
                                try {
                                    // Same first-id rule as the off branch; flashOn becomes true
                                    // only after setTorchMode returns.
                                    String cameraId = camManager.getCameraIdList()[0];
                                    camManager.setTorchMode(cameraId, true);
                                    AnalyticsManager.getInstance().flashOn = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                // Camera.open throws if the camera cannot be connected. Any
                                // failure in this block is caught, and flashOn stays false.
                                Camera camera = Camera.open();
                                Camera.Parameters p = camera.getParameters();
                                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(p);
                                // Preview is started so the torch mode takes effect; the camera is
                                // kept open until the off branch releases it.
                                camera.startPreview();
                                AnalyticsManager.getInstance().torchCamera = camera;
                                AnalyticsManager.getInstance().flashOn = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs after either branch, even when the toggle failed, so the Flash tile is
                    // rebound and redraws from isTorchActive.
                    notifyDataSetChanged();
                    break;
                }

                case "Rotate": {
                    boolean enabled = false;
                    // Write access to system settings is checked differently by API level:
                    // Settings.System.canWrite on API 23 and later, a plain permission check below
                    // that.
                    boolean hasWriteSettingsPermission = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(context)) {
                            hasWriteSettingsPermission = true;
                        }
                    } else {
                        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS);
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            hasWriteSettingsPermission = true;
                        }
                    }
                    if (hasWriteSettingsPermission) {
                        try {
                            // Toggles ACCELEROMETER_ROTATION between 1 and 0; for example, a
                            // stored 1 is written back as 0. notifyDataSetChanged makes the Rotate
                            // tile re-read the value when it is rebound.
                            enabled = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
                            if (enabled) {
                                notifyDataSetChanged();
                                Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                            } else {
                                Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                                notifyDataSetChanged();
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            // A missing setting is treated as off, so it is written as 1.
                            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                            notifyDataSetChanged();
                        }
                    } else {
                        // Without access nothing is toggled. API 23 and later open the
                        // manage-write-settings screen for this package, and older versions
                        // request the permission; both paths use request code 5467 and cast
                        // context to Activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            ((Activity) context).startActivityForResult(intent, 5467);
                        } else {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_SETTINGS}, 5467);
                        }
                    }
                    break;
                }

                case "Location": {
                    try {
                        // Location is not toggled here; the tile only opens the location source
                        // settings.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppUtils.showToast(context, R.string.func_not_supported);
                    }
                    break;
                }

                case "Brightness": {
                    boolean hasPermission = false;
                    // Any exception in this block, including a failed permission check, ends in a
                    // not-supported toast.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            hasPermission = Settings.System.canWrite(context);
                        } else {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
                                hasPermission = true;
                            }
                        }
                        if (hasPermission) {
                            // Inside the lambda, this is the TilesAdapter, which is passed to
                            // AppUtils.changeBrightness together with the context.
                            AppUtils.changeBrightness(context, this);
                        } else {
                            // Unlike Rotate, a missing permission only shows a toast and opens no
                            // permission screen.
                            AppUtils.showToast(context, this.context.getString(R.string.allow_write_settings_first));
                        }
                    } catch (Exception e) {
                        AppUtils.showToast(context, context.getString(R.string.func_not_supported));
                    }
                    break;
                }

                case "Settings": {
                    try {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppUtils.showToast(context, R.string.func_not_supported);
                    }
                    break;
                }

                case "Hotspot": {
                    // The cast requires an Activity context; the rest of the work is done by
                    // AppUtils.openHotspot.
                    AppUtils.openHotspot((Activity) context);
                    break;
                }

                case "Airplane": {
                    // Since API 17 only the system may switch airplane mode (the setting is
                    // read-only and its broadcast protected), so the tile opens its settings page.
                    try {
                        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppUtils.showToast(context, context.getResources().getString(R.string.func_not_supported));
                    }
                    break;
                }

                case "VPN": {
                    try {
                        // Below API 24 the VPN tile does nothing on click.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Intent intent = new Intent("android.settings.VPN_SETTINGS");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        AppUtils.showToast(context, R.string.func_not_supported);
                    }
                    break;
                }

                case "Bluetooth": {
                    // A device with no adapter, or one whose isEnabled throws, counts as off, so
                    // the click tries to enable Bluetooth.
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    boolean isBluetoothOn = false;
                    if (mBluetoothAdapter != null) {
                        try {
                            isBluetoothOn = mBluetoothAdapter.isEnabled();
                        } catch (Exception e) {
                            isBluetoothOn = false;
                        }
                    }

                    if (isBluetoothOn) {
                        // The background is set to the target state right after the request,
                        // without checking whether it took effect.
                        AppUtils.setBluetoothEnabled(false, context);
                        tilesItemsHolder.rootView.setBackgroundColor(Color.parseColor(AppSettings.getTilesInNotifDrawerBackground(context)));
                    } else {
                        AppUtils.setBluetoothEnabled(true, context);
                        tilesItemsHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.md_blue_A400));
                    }
                    break;
                }

                case "Data": {
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        // Targets an explicit activity in the system Settings package. Where that
                        // activity does not exist, startActivity throws ActivityNotFoundException
                        // and the toast is shown.
                        intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppUtils.showToast(context, R.string.func_not_supported);
                    }
                    break;
                }

                case "Timeout": {
                    try {
                        // The Timeout tile opens the display settings, where the screen timeout
                        // lives, rather than changing the value itself.
                        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppUtils.showToast(context, R.string.func_not_supported);
                    }
                    break;
                }
            }
        });

        tilesItemsHolder.rootView.setOnLongClickListener(view -> {
            // Only the Bluetooth tile has a long-press action: it opens the Bluetooth settings
            // page.
            if ("Bluetooth".equals(tiles.get(position).label)) {
                try {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppUtils.showToast(context, R.string.func_not_supported);
                }
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });

    }

    @Override
    public int getItemCount() {
        // Reports a fixed count of 12 regardless of tiles.size(), so tiles must hold at least 12
        // entries or binding position 11 throws IndexOutOfBoundsException.
        return 12;
    }

}
