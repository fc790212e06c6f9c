package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.lanvatra.computerfeelui.R;

import app.pinned.PinnedItem;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers used all over the launcher: preferences, toasts, dialogs, images, apps, system
 * state, files and sizes. Preferences are the default SharedPreferences, the same store
 * AppSettings and LauncherPreferences read.
 */
public final class AppUtils {
    /**
     * The same component is used for the active check and the enable request, so both always refer
     * to one admin.
     */
    private static final String DEVICE_ADMIN = "com.lanvatra.computerfeelui.interfaces.DeviceAdmin";

    private AppUtils() {
    }

    //region Preferences
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() writes to disk later, but a read right after it in this process already sees the
        // new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
    //endregion

    //region Toasts, texts and colours
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * stringRes must be a string resource id; a plain number passed here picks this overload and
     * is not shown as text.
     */
    public static void showToast(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the user the recents button needs its add-on and opens the add-on's purchase screen.
     */
    public static void showRecentsUnsupported(Context context) {
        showToast(context, R.string.recents_not_supported);
        openPurchaseScreen(context, "com.lanvatra.computerfeelui.ui.recentsim.BuyRecentHWSim");
    }

    /**
     * Tells the user the feature needs the pro version and opens the purchase screen.
     */
    public static void requestProVersion(Context context) {
        showToast(context, R.string.pro_version_required);
        openPurchaseScreen(context, "com.lanvatra.computerfeelui.ui.proversion.BuyProVersion");
    }

    // By class name, so these helpers do not depend on the purchase screens (which restart LanvaTra) to compile.
    private static void openPurchaseScreen(Context context, String activityClass) {
        // Nothing checks the class name at compile time; a renamed screen fails with
        // ActivityNotFoundException.
        Intent intent = new Intent().setClassName(context, activityClass);
        // Needed because context may be a service or receiver rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setText(Context context, int stringRes, TextView textView) {
        textView.setText(context.getString(stringRes));
    }

    public static void setTextColorFromRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setBackgroundFromRes(Context context, int drawableRes, View view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }

    /**
     * Puts the alpha (0 to 1) in front of a "#RRGGBB" colour, e.g. ("#FF0000", 0.5) gives "#80FF0000".
     */
    public static String applyAlpha(String color, double alpha) {
        // Only the last six characters are used, so "#AARRGGBB" loses its old alpha and input
        // shorter than six characters throws.
        String rgb = color.substring(color.length() - 6);
        // alpha must stay in 0 to 1: 1.2 gives 306, three hex digits. Locale.US keeps the digits
        // ASCII in any device locale.
        return String.format(Locale.US, "#%02X%s", (int) Math.round(alpha * 255), rgb);
    }
    //endregion

    //region Dialogs and popups
    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent so the layout's own shape and corners show instead of the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Message dialog with a title, the message and an okBtn; callers set the title and the button.
     */
    public static Dialog createDialog(Context context, String message) {
        Dialog dialog = createDialog(context);
        dialog.setContentView(R.layout.dialog_message);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        return dialog;
    }

    /**
     * Shows the dialog without breaking immersive mode: the window is not focusable while it is
     * shown, takes over the activity's system UI visibility, and then becomes focusable again.
     */
    public static void showDialog(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        // Set before show(): a window that took focus as it appeared would bring the system bars
        // back.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        if (context instanceof Activity) {
            // Only an activity has a window whose flags can be copied; other contexts keep the
            // dialog's own.
            window.getDecorView().setSystemUiVisibility(((Activity) context).getWindow().getDecorView().getSystemUiVisibility());
        }
        // Cleared after showing so the dialog can still take focus for typing and key input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void showDialog(AlertDialog.Builder builder, Context context) {
        showDialog(builder.create(), context);
    }

    /**
     * Shows the popup at x, y without breaking immersive mode (same idea as showDialog).
     */
    public static void showPopup(Activity activity, PopupWindow popupWindow, View anchor, int gravity, int x, int y) {
        boolean focusable = popupWindow.isFocusable();
        // Shown unfocusable for the same reason as in showDialog; the caller's setting is restored
        // below.
        popupWindow.setFocusable(false);
        popupWindow.showAtLocation(anchor, gravity, x, y);
        popupWindow.getContentView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        popupWindow.setFocusable(focusable);
        // Applies the restored focusable flag to the popup already on screen.
        popupWindow.update();
    }

    /**
     * The rate dialog LanvaTra shows (ThemedDialog), in the dark or light dialog theme.
     */
    public static void showRateDialog(Activity activity) {
        int style = AppSettings.getNorleZoDarkTheme(activity) ? R.style.AppThemeDark_Dialog : R.style.AppThemeLight_Dialog;
        showDialog(new com.launcher.app.util.ThemedDialog(activity, style), activity);
    }

    public static void showHelp(Context context) {
        int style = AppSettings.getNorleZoDarkTheme(context) ? R.style.AppThemeDark_Dialog : R.style.AppThemeLight_Dialog;
        showDialog(new NeedHelpDialog(context, style), context);
    }
    //endregion

    //region Images and view feedback
    /**
     * Loads a url or path (String), a drawable resource (int) or a Drawable into the view with Glide.
     */
    public static void loadImage(Context context, Object source, ImageView imageView) {
        // With an activity context, Glide stops the load when that activity is destroyed.
        Glide.with(context).load(source).into(imageView);
    }

    public static void tintIcon(Context context, ImageView imageView, int colorRes) {
        imageView.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    public static void clearTint(Context context, ImageView imageView) {
        imageView.clearColorFilter();
    }

    /**
     * Tint of an enabled menu icon: white in the dark theme, none in the light theme.
     */
    public static void applyIconTint(Context context, ImageView imageView) {
        if (AppSettings.getNorleZoDarkTheme(context)) {
            tintIcon(context, imageView, R.color.md_white_1000);
        } else {
            clearTint(context, imageView);
        }
    }

    public static void runLayoutAnimation(RecyclerView recyclerView, int animRes) {
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), animRes));
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Short press-in animation when animations are on, plus the click feedback.
     */
    public static void animateClick(View view) {
        if (AppSettings.getAnimation(view.getContext())) {
            // 80 ms in and 80 ms back, 160 ms in all; the feedback below does not wait for it.
            view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80)
                    .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80));
        }
        // Played even when animations are off.
        playClickFeedback(view);
    }

    /**
     * Vibration and click sound, each when its setting is on.
     */
    public static void playClickFeedback(View view) {
        if (AppSettings.getVibration(view.getContext())) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (AppSettings.getPlayClickSound(view.getContext())) {
            view.playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

    public static void performLongPressFeedback(View view) {
        // Vibrates whatever the vibration setting is.
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
    //endregion

    //region Keyboard
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            // A context that is not an activity has no window, so nothing happens.
            hideKeyboard(((Activity) context).getWindow().getDecorView());
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The view may not be attached yet (dialog not shown), so the keyboard is asked for once it is.
     */
    public static void showSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus first: the keyboard is shown only for the focused view.
        view.requestFocus();
        view.post(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }
    //endregion

    //region Apps
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Throws instead of returning null for an unknown package, which is turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Label of the app, or the package name when it is not installed.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * Icon of the app. The built-in desktop items have their own icons; an app that is not
     * installed gets the default app icon.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        // Checked before the package manager because these names are not installed packages.
        // packageName must not be null, since a switch on null throws.
        switch (packageName) {
            case "com.lanvatra.computerfeelui.norleZo":
                return ContextCompat.getDrawable(context, R.drawable.this_pc);
            case "com.lanvatra.computerfeelui.recyclebin":
                return ContextCompat.getDrawable(context, R.drawable.recyclebin);
            case "com.lanvatra.removeads":
                return ContextCompat.getDrawable(context, R.drawable.premium);
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    public static long getInstallTime(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // Milliseconds since the epoch; it stays the same across app updates. An unknown package
        // throws to the caller.
        return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty text when this app's own package cannot be read.
            return "";
        }
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Starts the app and records it in the recently used apps.
     */
    public static void launchApp(Context context, String packageName) {
        Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Also rejects a launch intent whose activity no longer resolves.
        if (launcherIntent != null && launcherIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(launcherIntent);
            // Reached only after startActivity returned, so only a started app is recorded.
            LauncherStorage.addRecentApp(context, packageName);
        } else {
            showToast(context, context.getString(R.string.error_opening_playstore));
        }
    }

    public static void uninstallApp(Activity activity, String packageName) {
        // Started from an activity, so no new-task flag is needed.
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    public static void showAppProperties(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openRateApp(Activity activity) {
        openStorePage(activity, activity.getPackageName());
    }

    /**
     * Store page of the package: the store app, or the web page when no store app is installed.
     */
    private static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * A more-shortcuts entry ("launchAction") opens its settings page; any other item launches the
     * app in customLabel.
     */
    public static void openPinnedItem(Context context, PinnedItem item) {
        // Comparing on the literal means a null className is treated as an app.
        if (!"launchAction".equals(item.className)) {
            launchApp(context, item.customLabel);
            return;
        }
        String action;
        // name must not be null, since a switch on null throws; any unknown name opens the main
        // settings.
        switch (item.name) {
            case "Network":
                action = Settings.ACTION_WIRELESS_SETTINGS;
                break;
            case "WiFi":
                action = Settings.ACTION_WIFI_SETTINGS;
                break;
            case "Bluetooth":
                action = Settings.ACTION_BLUETOOTH_SETTINGS;
                break;
            case "Battery":
                action = Intent.ACTION_POWER_USAGE_SUMMARY;
                break;
            case "Sound":
                action = Settings.ACTION_SOUND_SETTINGS;
                break;
            case "Hotspot":
                // Hotspot requires context to be an Activity; any other context fails this cast.
                openHotspot((Activity) context);
                return;
            default:
                action = Settings.ACTION_SETTINGS;
        }
        try {
            context.startActivity(new Intent(action));
        } catch (ActivityNotFoundException e) {
            // Settings pages missing on some devices fall back to the main settings.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
    //endregion

    //region Screen and system state
    public static int dpToPx(int dp) {
        // Uses the system display density, not the context's: 10 dp at density 2.625 gives
        // round(26.25) = 26 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        // System metrics give the display size, not the app window's, so split screen is not
        // reflected.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform defines no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        // Smallest width does not change with rotation, so a device is a tablet in both
        // orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Battery level in percent, read from the sticky battery broadcast (0 when there is none).
     */
    public static int getBatteryLevel(Context context) {
        // A null receiver only reads the last sticky broadcast; nothing is registered, so nothing
        // needs unregistering.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Example: level 45 of scale 50 gives 90. Integer division rounds down, and a scale of 0
        // gives 0 instead of dividing by zero.
        return scale > 0 ? level * 100 / scale : 0;
    }

    /**
     * Cycles the brightness tile: auto (-1), low (0), medium (100), high (255), then redraws the
     * tiles. Needs the write settings permission.
     */
    public static void changeBrightness(Context context, RecyclerView.Adapter<?> adapter) {
        AnalyticsManager state = AnalyticsManager.getInstance();
        // Any value other than -1, 0 or 100, including 255, goes back to auto.
        switch (state.brightness) {
            case -1:
                state.brightness = 0;
                break;
            case 0:
                state.brightness = 100;
                break;
            case 100:
                state.brightness = 255;
                break;
            default:
                state.brightness = -1;
        }
        if (state.brightness == -1) {
            // The caller must hold write settings access; Settings.System.putInt throws
            // SecurityException otherwise.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            // The stored values 0, 100 and 255 all lie in the 0 to 255 range of this setting.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, state.brightness);
        }
        // Redraws all tiles so the brightness tile matches the new state.
        adapter.notifyDataSetChanged();
    }

    public static boolean isWifiEnabled(Context context) {
        // The application context is used for WifiManager so that no activity is held by the
        // service.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Returns false when Wi-Fi could not be switched (apps may no longer do this on Android 10+).
     */
    public static boolean setWifiEnabled(boolean enabled, Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.setWifiEnabled(enabled);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // Without Bluetooth permission, isEnabled can throw SecurityException; that is
            // reported as off.
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Switches Bluetooth; where the app may not (no adapter, no permission, Android 13+), the
     * Bluetooth settings open instead.
     */
    public static void setBluetoothEnabled(boolean enabled, Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Stays false when there is no adapter, or when enable or disable refuses to start the
        // change; the settings page then opens.
        boolean done = false;
        try {
            if (adapter != null) {
                done = enabled ? adapter.enable() : adapter.disable();
            }
        } catch (SecurityException e) {
            done = false;
        }
        if (!done) {
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openHotspot(Activity activity) {
        Intent intent = new Intent();
        // Component of the stock Settings app; a device without it falls back to the wireless
        // settings.
        intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    /**
     * True when the device can have removable storage (SD card or USB OTG), so media mount
     * broadcasts are worth watching.
     */
    public static boolean supportsRemovableStorage(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)
                || ContextCompat.getExternalFilesDirs(context, null).length > 1;
    }
    //endregion

    //region Permissions and special access
    public static boolean hasStoragePermission(Context context) {
        // Only write access is checked, although requestStoragePermission asks for read and write
        // together.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public static boolean isNotificationAccessGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void openNotificationAccessSettings(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The app's only accessibility service is the recent button simulator.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting lists "package/service" entries; the slash keeps a longer package name that
        // merely starts with ours from matching.
        return enabled != null && enabled.contains(context.getPackageName() + "/");
    }

    public static boolean isDeviceAdminActive(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return dpm != null && dpm.isAdminActive(new ComponentName(context, DEVICE_ADMIN));
    }

    /**
     * Result of request 4512 (enable device admin for double tap to sleep).
     */
    public static boolean isPermissionGranted(Context context) {
        return isDeviceAdminActive(context);
    }

    /**
     * Device admin was just granted for double tap to sleep: lock the screen now.
     */
    public static void applyGrantedPermission(Context context) {
        lockScreen(context);
    }
    //endregion

    //region Desktop
    /**
     * Drag, item menus and double tap work only while the desktop icons are shown.
     */
    public static boolean isInteractionAllowed(Context context) {
        return AppSettings.getDesktopIconsVisible(context);
    }

    /**
     * Opens a built-in desktop item; its label holds the package: This PC (the explorer), Recycle
     * Bin, Remove ads (the pro version screen), or a promoted app, launched when installed, else
     * shown in the store. The launcher's own screens are named by class, as in openPurchaseScreen.
     */
    public static void openShortcut(Context context, app.data.AppShortcut shortcut) {
        // label must not be null, since a switch on null throws.
        switch (shortcut.label) {
            case "com.lanvatra.computerfeelui.norleZo":
                context.startActivity(new Intent().setClassName(context, "com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher"));
                break;
            case "com.lanvatra.computerfeelui.recyclebin":
                context.startActivity(new Intent().setClassName(context, "com.lanvatra.computerfeelui.ui.rb.RBActivity"));
                break;
            case "com.lanvatra.removeads":
                openPurchaseScreen(context, "com.lanvatra.computerfeelui.ui.proversion.BuyProVersion");
                break;
            default:
                if (isPackageInstalled(context, shortcut.label)) {
                    launchApp(context, shortcut.label);
                } else {
                    openStorePage(context, shortcut.label);
                }
        }
    }

    /**
     * Double tap to sleep needs the device admin: true while that admin is still to be enabled.
     */
    public static boolean needsDeviceAdmin(Context context) {
        return !isDeviceAdminActive(context);
    }

    /**
     * Asks the user to enable the device admin; the answer comes back as request 4512.
     */
    public static void requestDeviceAdmin(Context context) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(context, DEVICE_ADMIN));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 4512);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Locks the screen (double tap to sleep), or asks for the device admin when it is not enabled.
     */
    public static void lockScreen(Context context) {
        if (isDeviceAdminActive(context)) {
            ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).lockNow();
        } else {
            requestDeviceAdmin(context);
        }
    }
    //endregion

    //region Notifications
    /**
     * Drops the stored notifications of a package.
     */
    public static void clearAppNotifications(Context context, String packageName) {
        LauncherStorage.removeNotification(context, packageName);
    }
    //endregion

    //region Files and sizes
    /**
     * Name without its extension: "photo.jpg" gives "photo"; ".nomedia" and "README" stay whole.
     */
    public static String getNameWithoutExtension(String name) {
        int dot = name.lastIndexOf('.');
        // "archive.tar.gz" gives "archive.tar": only the last extension is cut.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Extension with its dot: "photo.jpg" gives ".jpg"; a name without one gives "".
     */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        // "archive.tar.gz" gives ".gz"; dot > 0 keeps ".nomedia" from counting as an extension.
        return dot > 0 ? name.substring(dot) : "";
    }

    public static long getAvailableBytes(File file) {
        // Space this app can actually write to, which may be less than the free space.
        return file.getUsableSpace();
    }

    public static long getTotalSpace(File file) {
        return file.getTotalSpace();
    }

    /**
     * Size as text: 512 gives "512 B", 1536 gives "1.50 KB", then MB and GB.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        if (size < 1024L * 1024) {
            // The decimal separator follows the device locale: 1536 gives "1,50 KB" where the
            // comma is used. 1048576 gives "1.00 MB", not "1024.00 KB".
            return String.format(Locale.getDefault(), "%.2f KB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2f MB", size / (1024.0 * 1024));
        }
        return String.format(Locale.getDefault(), "%.2f GB", size / (1024.0 * 1024 * 1024));
    }

    /**
     * Appends the size and the suffix to the text and shows it, e.g. "3 (" + "1.50 KB" + ")".
     */
    public static void appendSizeAndSetText(long size, StringBuilder text, String suffix, TextView textView) {
        // Changes the caller's builder; calling twice appends the size twice.
        textView.setText(text.append(formatSize(size)).append(suffix).toString());
    }

    /**
     * Appends the number of files and the separator, e.g. "Copying " + "3 ".
     */
    public static void appendItemCount(List<File> files, StringBuilder text, String separator) {
        // Appends the number of files, not their total size.
        text.append(files.size()).append(separator);
    }

    /**
     * "just now" under a minute, then minutes, hours or days ago.
     */
    public static String getTimeAgo(Context context, long time) {
        long diff = System.currentTimeMillis() - time;
        // A time in the future gives a negative difference and so "just now". Each step rounds
        // down: 90000 ms gives 1 minute.
        if (diff < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.just_now);
        }
        if (diff < DateUtils.HOUR_IN_MILLIS) {
            return context.getString(R.string.minutes_ago, diff / DateUtils.MINUTE_IN_MILLIS);
        }
        if (diff < DateUtils.DAY_IN_MILLIS) {
            return context.getString(R.string.hours_ago, diff / DateUtils.HOUR_IN_MILLIS);
        }
        return context.getString(R.string.days_ago, diff / DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Opens the file in an app chosen by the user, by its MIME type.
     */
    public static void openFile(Activity activity, String path) {
        File file = new File(path);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()).replace(".", "").toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file:// URI throws on API 24+; the FileProvider of the manifest gives a content URI.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // Lets the chosen app read the content URI without its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, file.getName()));
        } catch (RuntimeException e) {
            showToast(activity, R.string.cannot_open_file);
        }
    }

    /**
     * Folder window of a desktop folder: its apps in a grid; a tap launches, a long press shows the
     * entry menu (ShareSheetListener), and changes reload the desktop through the callback.
     */
    public static void openFolder(Context context, app.desktop.model.DesktopItem item, app.callbacks.OpenCloseCallback listener) {
        Dialog dialog = createDialog(context);
        dialog.setContentView(R.layout.dialog_desktop_folder);
        ((TextView) dialog.findViewById(R.id.title)).setText(item.widgetInfo.title);
        RecyclerView folderItems = dialog.findViewById(R.id.folderItems);
        folderItems.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(context, 4));
        folderItems.setAdapter(new app.share.ShareAdapter(context, item));
        folderItems.addOnItemTouchListener(new app.desktop.touch.RecyclerTouchListener(context, folderItems,
                new app.listing.ShareSheetListener(context, item, new app.listing.DesktopMenu(context, listener), dialog)));
        showDialog(dialog, context);
    }
    /**
     * Lists the folder in the window that asked (the explorer or the recycle bin, each a
     * FolderOpener).
     */
    public static void openFolder(Context context, File dir) {
        // Any other context does nothing.
        if (context instanceof app.callbacks.FolderOpener) {
            ((app.callbacks.FolderOpener) context).openFolder(dir);
        }
    }

    public static void loadListFolder(Context context, app.fileproperties.FileViewHolder holder, File folder) {
        loadImage(context, R.drawable.folder_icon, holder.icon);
        // listFiles returns null for an unreadable folder or an I/O error; that is shown as 0
        // items.
        File[] children = folder.listFiles();
        // List rows only: fileSize and fileDate are null in grid rows.
        holder.fileSize.setText(context.getString(R.string.folder_items, children == null ? 0 : children.length));
        holder.fileDate.setText(android.text.format.DateFormat.getDateFormat(context).format(new java.util.Date(folder.lastModified())));
    }

    public static void loadListFile(Context context, app.fileproperties.FileViewHolder holder, File file) {
        // Same icon logic as the grid; the list row adds the size and the date.
        loadGridFile(context, holder, file);
        holder.fileSize.setText(formatSize(file.length()));
        holder.fileDate.setText(android.text.format.DateFormat.getDateFormat(context).format(new java.util.Date(file.lastModified())));
    }

    public static void loadGridFolder(Context context, app.fileproperties.FileViewHolder holder) {
        loadImage(context, R.drawable.folder_icon, holder.icon);
    }

    /**
     * A file shows its own picture as thumbnail when thumbnails are on (padding only around the
     * fallback icon), otherwise the file icon.
     */
    public static void loadGridFile(Context context, app.fileproperties.FileViewHolder holder, File file) {
        if (AppSettings.getThumbnailsShown(context)) {
            Glide.with(context).load(file).error(R.drawable.file_icon)
                    .listener(new app.norlezo.ui.ImagePaddingListener(holder.icon, dpToPx(8))).into(holder.icon);
        } else {
            loadImage(context, R.drawable.file_icon, holder.icon);
        }
    }

    public static void clearThumbnailCache(Context context) {
        Glide.get(context).clearMemory();
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the
        // split.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    /**
     * Empties the app's cache folder and the image cache before the launcher restarts.
     */
    public static void clearCache(Activity activity) {
        // Glide's default disk cache lives under the cache folder, so deleting that folder below
        // clears it too.
        Glide.get(activity).clearMemory();
        // null when the folder cannot be listed; nothing is deleted then.
        File[] files = activity.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
    }

    private static void deleteRecursively(File file) {
        // Children go first because File.delete fails on a folder that is not empty. listFiles
        // returns null for a plain file, which ends the recursion. Failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
    //endregion
}
