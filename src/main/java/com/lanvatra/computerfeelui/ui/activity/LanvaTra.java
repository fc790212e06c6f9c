/*
 * Main launcher activity built around a ViewPager whose page 1 is the desktop. onCreate binds
 * views and stores the activity in AnalyticsManager. It then creates the license checker, starts
 * the ad SDKs for non-pro users, counts launches to drive a per-version notice and a periodic rate
 * dialog, registers the package and battery receivers, sets up the pager and throttles a Play
 * update check. onDestroy unregisters those receivers. The other methods handle license callbacks,
 * activity and permission results for the wallpaper picker, permissions, accessibility and voice
 * search, and returning to the desktop page.
 */
package com.lanvatra.computerfeelui.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;


import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.controller.desktop.Desktop;
import com.lanvatra.computerfeelui.receivers.ApplicationUninstalledReceiver;
import com.lanvatra.computerfeelui.receivers.NewApplicationInstalledReceiver;
import com.lanvatra.computerfeelui.ui.activity.fragments.ComputerDesktopFragment;
import com.facebook.ads.AudienceNetworkAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import d.b.a.a.a.c_2;
import d.b.a.a.a.g_2;
import app.util.AppSettings;
import app.util.LauncherPreferences;
import app.util.AppUtils;
import com.launcher.app.util.ThemedDialog;
import com.launcher.app.util.AdminNotice;
import app.util.AnalyticsManager;
import app.launcher.LauncherHolder;
import app.launcher.handlers.WidgetActions;
import app.launcher.pager.WidgetPagerAdapter;
import app.receivers.BatteryReceiver;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class LanvaTra extends BaseLauncher implements c_2.c_3 {

    /**
     * Item 1 is treated as the desktop; showDesktopPage and loadWallpaperBackground select it
     * before casting pagerAdapter.mCurrentFragment.
     */
    public ViewPager launcherPager;
    public WidgetPagerAdapter pagerAdapter;

    public c_2 licenseChecker;

    /**
     * Built from this activity in onCreate; the receivers created there are stored on its launcher
     * field and registered through it.
     */
    public LauncherHolder receiverManager;

    /**
     * Read by the package receivers, which call desktop.onOpen() to redraw after an install or
     * removal.
     */
    public Desktop desktop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dual);
        ButterKnife.bind(this);
        AnalyticsManager.getInstance().launcher = this;

        receiverManager = new LauncherHolder(this);

        licenseChecker = new c_2(this, "YOUR_LICENSE_KEY", this);
        // The ad SDKs are initialized only for non-pro users, with the splash ad disabled and
        // consent recorded as false with the current time.
        if (!AppSettings.isProVersion(this)) {
            AudienceNetworkAds.initialize(this);
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
            StartAppAd.disableSplash();
            StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), false);
        }

        int opened = AppUtils.getInt(this, "launcherOpened", 0);
        opened += 1;
        AppUtils.setInt(this, "launcherOpened", opened);

        AdminNotice notice = new AdminNotice(this);
        PackageInfo info;
        try {
            info = notice.context.getPackageManager().getPackageInfo(notice.context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = null;
        }
        // The notice key combines notice.key with the installed versionCode, so a flag stored for
        // one version does not silence the notice for the next.
        String key = notice.key + info.versionCode;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(notice.context);
        if (!prefs.getBoolean(key, false)) {
            final Dialog promosPopUp = AppUtils.createDialog(notice.context);
            promosPopUp.setContentView(R.layout.dialog_admin_notice);
            // With cancelable off, back and outside touches do not dismiss the notice; the OK
            // handler receives prefs and the key, while Cancel only gets the dialog.
            promosPopUp.setCancelable(false);
            promosPopUp.findViewById(R.id.Cancel).setOnClickListener(v -> notice.onCancelClick(promosPopUp, v));
            promosPopUp.findViewById(R.id.ok).setOnClickListener(v -> notice.onOkClick(prefs, key, promosPopUp, v));
            promosPopUp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window is non-focusable while it is shown and takes the activity's system UI
            // visibility, then focus is restored, so showing the dialog does not change the
            // activity's bar visibility.
            promosPopUp.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            AppUtils.showDialog(promosPopUp, notice.context);
            promosPopUp.getWindow().getDecorView().setSystemUiVisibility(notice.context.getWindow().getDecorView().getSystemUiVisibility());
            promosPopUp.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        boolean showPopRate = false;
        // The rate dialog appears on every 17th launch: a count of 17 gives 17 % 17 == 0 and shows
        // it, 18 does not; its theme follows the dark-theme setting.
        if (AppUtils.getInt(this, "launcherOpened", 0) % 17 == 0) showPopRate = true;
        if (showPopRate) {
            if (AppSettings.getNorleZoDarkTheme(this)) {
                new ThemedDialog(this, R.style.AppThemeDark_Dialog).show();
            } else {
                new ThemedDialog(this, R.style.AppThemeLight_Dialog).show();
            }
        }

        // The package receivers need the "package" data scheme because package broadcasts carry a
        // package: URI, and a filter without a scheme would not match them.
        receiverManager.launcher.uninstalledReceiver = new ApplicationUninstalledReceiver();
        IntentFilter removedFilter = new IntentFilter();
        removedFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        removedFilter.addDataScheme("package");
        receiverManager.launcher.registerReceiver(receiverManager.launcher.uninstalledReceiver, removedFilter);

        receiverManager.launcher.installedReceiver = new NewApplicationInstalledReceiver();
        IntentFilter addedFilter = new IntentFilter();
        addedFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        addedFilter.addDataScheme("package");
        receiverManager.launcher.registerReceiver(receiverManager.launcher.installedReceiver, addedFilter);

        receiverManager.launcher.batteryReceiver = new BatteryReceiver();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once.
        receiverManager.launcher.registerReceiver(receiverManager.launcher.batteryReceiver, batteryFilter);

        launcherPager = findViewById(R.id.launcherPager);
        pagerAdapter = new WidgetPagerAdapter(getSupportFragmentManager());
        launcherPager.setAdapter(pagerAdapter);

        // Page 1 opens first; an offscreen limit of 2 keeps pages up to two away from the current
        // one alive instead of recreating them on swipe.
        launcherPager.setCurrentItem(1);
        launcherPager.setOffscreenPageLimit(2);

        // launcher_open_count is bumped before it is read, so the first launch reads 1 and skips
        // the update check. Later launches check when the stored timestamp is -1 (never checked)
        // or older than 6 hours, 6*60*60*1000 = 21,600,000 ms, and they store the new time before
        // checking.
        AppUtils.setInt(this, "launcher_open_count", LauncherPreferences.getLauncherOpenCount(this) + 1);
        if (LauncherPreferences.getLauncherOpenCount(this) > 1) {
            if (LauncherPreferences.getAppUpdateCheckTs(this) == -1L) {
                LauncherPreferences.setAppUpdateCheckTs(this, System.currentTimeMillis());
                checkForAppUpdate();
            } else {
                long tsDiff = System.currentTimeMillis()
                        - LauncherPreferences.getAppUpdateCheckTs(this);

                if (tsDiff > (6 * 60 * 60 * 1000)) {
                    LauncherPreferences.setAppUpdateCheckTs(this, System.currentTimeMillis());
                    checkForAppUpdate();
                }
            }
        }
    }

    public final void checkForAppUpdate() {
        // Creates the manager kept in updateManager, which onResume reuses; updateAvailability 2
        // means an update is available, and type 1 is an immediate update, started with request
        // code 7617.
        updateManager = AppUpdateManagerFactory.create(this);
        updateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == 2) {
                if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                    try {
                        updateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 7617);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered in its own try, because unregisterReceiver throws for a
        // receiver that is not registered and one failure must not skip the rest; the notification
        // receiver is unregistered from LocalBroadcastManager, and its flag is cleared.
        super.onDestroy();
        try {
            unregisterReceiver(uninstalledReceiver);
        } catch (Exception e) {

        }
        try {
            unregisterReceiver(installedReceiver);
        } catch (Exception e) {

        }
        try {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
            AnalyticsManager.getInstance().receiverRegistered = false;
        } catch (Exception e) {

        }
        try {
            unregisterReceiver(batteryReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onText(String text) {
        WidgetActions.searchWeb(this, text);
    }

    @Override
    public void onCancel() {
        // Shows a "Wallpaper changed" toast, then returns to the desktop page, which reapplies the
        // wallpaper.
        AppUtils.showToast(this, "Wallpaper changed");
        showDesktopPage();
    }

    @Override
    public void a(int errorCode, Throwable reason) {
        // Any license error clears the pro and recents-simulator flags but leaves
        // hasMoaxedDarkTheme as stored.
        AppUtils.setBoolean(getApplicationContext(), "hasProVersion", false);
        AppUtils.setBoolean(getApplicationContext(), "hasRecentHWBtnSim", false);
    }

    @Override
    public void a(String publicKey, g_2 policyResponse) {
    }

    @Override
    public void e() {
    }

    @Override
    public void h() {
        // When licenseChecker.f() is true, each of three names is checked with licenseChecker.e.a
        // and its flag is set to the result; otherwise all three flags are cleared.
        if (licenseChecker.f()) {
            if (licenseChecker.e.a("computerfeelui_proversion")) {
                AppUtils.setBoolean(getApplicationContext(), "hasProVersion", true);
            } else {
                AppUtils.setBoolean(getApplicationContext(), "hasProVersion", false);
            }


            if (licenseChecker.e.a("computerfeelui_recentsim")) {
                AppUtils.setBoolean(getApplicationContext(), "hasRecentHWBtnSim", true);
            } else {
                AppUtils.setBoolean(getApplicationContext(), "hasRecentHWBtnSim", false);
            }

            if (licenseChecker.e.a("nuanced_dark")) {
                AppUtils.setBoolean(getApplicationContext(), "hasMoaxedDarkTheme", true);
            } else {
                AppUtils.setBoolean(getApplicationContext(), "hasMoaxedDarkTheme", false);
            }
        }
        else {
            AppUtils.setBoolean(getApplicationContext(), "hasProVersion", false);
            AppUtils.setBoolean(getApplicationContext(), "hasRecentHWBtnSim", false);
            AppUtils.setBoolean(getApplicationContext(), "hasMoaxedDarkTheme", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // updateManager is set only by checkForAppUpdate, so on launches without a check this
            // throws and is caught; availability 3 means an update flow started earlier is still
            // in progress, and that flow is resumed.
            updateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == 3) {
                    try {
                        updateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 7617);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDesktopPage() {
        launcherPager.setCurrentItem(1);
        // Precondition: after moving to page 1, the adapter's current fragment must be the
        // ComputerDesktopFragment, or the cast throws.
        ComputerDesktopFragment desktopPagerFragment = (ComputerDesktopFragment) pagerAdapter.mCurrentFragment;
        desktopPagerFragment.applyWallpaper();
    }

    public void loadWallpaperBackground() {
        launcherPager.setCurrentItem(1);
        ComputerDesktopFragment desktopPagerFragment = (ComputerDesktopFragment) pagerAdapter.mCurrentFragment;
        desktopPagerFragment.wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The stored color is a hex string for Color.parseColor, such as "#FF202020", and is
        // loaded as a solid ColorDrawable; a string it cannot parse throws.
        String hexString = LauncherPreferences.getWallpaperColor(desktopPagerFragment.getContext());
        com.bumptech.glide.Glide.with(desktopPagerFragment.getContext()).load(new ColorDrawable(Color.parseColor(hexString))).into(desktopPagerFragment.wallpaperView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 7656 is the image picker: the file path of the selected image is read from the
        // MediaStore DATA column and saved with wallpaper type 1 before the desktop page reapplies
        // the wallpaper.
        if (requestCode == 7656 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(Objects.requireNonNull(selectedImage),
                    filePathColumn, null, null, null);
            // An empty cursor or one without the path column is closed and reported like no cursor.
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) != -1) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                AppUtils.setInt(getApplicationContext(), "set_wallpaper_type", 1);
                AppUtils.setString(getApplicationContext(), "wallpaper_path", picturePath);

                showDesktopPage();
            } else {
                if (cursor != null) cursor.close();
                AppUtils.showToast(getApplicationContext(), getString(R.string.pls_reload_err));
            }

        } else if (requestCode == 4512) {
            // Requests 4512 and 8734 only act on current state: a granted permission is applied,
            // and the accessibility state is shown as a toast whatever resultCode is.
            if (AppUtils.isPermissionGranted(getApplicationContext())) AppUtils.applyGrantedPermission(getApplicationContext());
        }
        else if (requestCode == 8734) {
            if (AppUtils.isAccessibilityServiceEnabled(getApplicationContext())) AppUtils.showToast(getApplicationContext(), getString(R.string.ACCESSIBILITY_PERMISSION_granted));
            else AppUtils.showToast(getApplicationContext(), getString(R.string.ACCESSIBILITY_PERMISSION_not_granted));
        }
        else if (requestCode == 3527 && resultCode == RESULT_OK && null != data) {
            try {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognition result is used; the Google search app is targeted
                // directly, and if it does not resolve, WidgetActions.searchWeb searches instead;
                // a null or empty result list ends in the catch toast.
                String spokenText = result.get(0);

                Intent searchIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                searchIntent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
                searchIntent.putExtra("query", spokenText);

                if (searchIntent.resolveActivityInfo(getPackageManager(), 0) != null) {
                    startActivity(searchIntent);
                } else {
                    WidgetActions.searchWeb(this, spokenText);
                }

            } catch (Exception e) {
                AppUtils.showToast(this, "Error,Please try again");
            }
        }
        // super runs for every request code, after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For 3722, a granted result calls showDesktopPage; a denial, or an empty grantResults
        // array that throws and is caught, falls back to the stored solid color.
        if (requestCode == 3722) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDesktopPage();
                } else {
                    loadWallpaperBackground();
                }
            } catch (Exception e) {
                loadWallpaperBackground();
            }
        } else {
            try {
                // 231 only shows a toast when granted; an empty result array is caught and
                // printed.
                if (requestCode == 231) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        AppUtils.showToast(this, getString(R.string.storage_pemission_granted));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        try {
            // Uses request code 3527, which onActivityResult handles; if no speech recognizer
            // activity exists, the exception is caught and a toast is shown.
            startActivityForResult(intent, 3527);
        } catch (Exception e) {
            AppUtils.showToast(this, getResources().getString(R.string.voice_search_not_supported));
        }
    }

    /**
     * Set only in checkForAppUpdate and read in onResume, so it stays null until a check has run
     * in this activity instance.
     */
    public AppUpdateManager updateManager;
}
