/*
 * Runs a five-page first-run wizard in a pager that moves only through the Skip/Previous and
 * Next/Start buttons, with the wallpaper as its background. onCreate either builds the pager or,
 * once the "ft_setup_v3" flag is true, goes straight to LanvaTra. onPageSelected relabels the
 * buttons and advances the progress bar. The button handlers read the adapter's currentFragment,
 * which setPrimaryItem keeps pointing at the visible page, to check that each choice page was
 * answered. Both ways out apply defaults through DefaultsInitializer and then call
 * showSetupDialog, which after a second closes this activity and starts LanvaTra.
 */
package com.lanvatra.computerfeelui.ui.activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.customViews.NonSwippingViewPager;

import app.setup.DefaultsInitializer;
import app.setup.StoragePermissionFragment;
import app.setup.SetupFragmentFour;
import app.setup.SetupFragmentOne;
import app.setup.SetupFragmentThree;
import app.setup.SetupFragmentTwo;
import app.util.AppSettings;
import app.util.LauncherPreferences;
import app.util.AppUtils;

import java.util.Objects;

/**
 * Setup wizard of five pages that runs once, until the "ft_setup_v3" flag is set, then hands over
 * to LanvaTra.
 */
public class ConfigureLauncher extends AppCompatActivity implements ViewPager.OnPageChangeListener {

  /**
   * Filled by ButterKnife.bind through ConfigureLauncher_ViewBinding, like the other three view
   * fields; null until bind runs.
   */
  public NonSwippingViewPager setupViewPager;

  public TextView skipOrPreviousBtn;

  public TextView nextOrStartBtn;

  public ProgressBar setupProgress;

  /**
   * Index of the selected page, 0 to 4, kept in step by onPageSelected and lowered by the Previous
   * action.
   */
  public int currentPage = 0;
  /**
   * Created only on the first-run path of onCreate; on the other path it stays null.
   */
  public SetupPagerAdapter pagerAdapter;

  @Override
  public void onCreate(Bundle inState) {
    super.onCreate(inState);
    setContentView(R.layout.activity_set_up_launcher);
    // Must follow setContentView so the views exist, and must come before any use of the bound
    // fields; turning paging off next means swipes cannot get past the checks in nextOrStartBtn.
    ButterKnife.bind(this);
    // Disable paging of viewPager
    setupViewPager.setPagingEnabled(false);

    // When setup has already been completed, the else branch closes this screen and opens LanvaTra
    // without building the pager.
    if (!AppUtils.getBoolean(this, "ft_setup_v3", false)) {

      String wallpaperPath = LauncherPreferences.getWallpaperPath(getApplicationContext());
      // The stored path "default" selects the system wallpaper; any other value is read as an
      // image file.
      if (wallpaperPath.equals("default")) {
        WallpaperManager wpm = WallpaperManager.getInstance(this);
        try {
          setWallpaperBackground(wpm.getDrawable());
        } catch (Exception e) {
          // Reading the system wallpaper failed, so storage permission is requested with code
          // 3722, and onRequestPermissionsResult tries again there.
          AppUtils.requestStoragePermission(this, 3722);
          e.printStackTrace();
        }
      } else {
        try {
          // An unreadable file decodes to null, which takes the system wallpaper as well.
          setWallpaperBackground(Objects.requireNonNull(Drawable.createFromPath(wallpaperPath)));
        } catch (Exception e) {
          // Any failure on the file path, including the null rejected by requireNonNull, falls
          // back to the system wallpaper.
          WallpaperManager wpm = WallpaperManager.getInstance(this);
          setWallpaperBackground(wpm.getDrawable());
        }
      }

      setupViewPager.addOnPageChangeListener(this);
      pagerAdapter = new SetupPagerAdapter(getSupportFragmentManager());
      setupViewPager.setAdapter(pagerAdapter);

      // Progress is (page + 1) * 100 / 5, so page 0 shows 20 and page 4 shows 100; the integer
      // division is exact for all five pages.
      setupProgress.setProgress((currentPage + 1) * 100 / 5);
    } else {

      finish();
      startActivity(new Intent(getApplicationContext(), LanvaTra.class));
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Code 3722 comes from the wallpaper read in onCreate and from this method's own retry below.
    if (requestCode == 3722) {
      try {
        // An empty grantResults, as when the request is cancelled, throws here, and the outer
        // catch sets the same blue background as a denial.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          WallpaperManager wpm = WallpaperManager.getInstance(this);
          try {
            setWallpaperBackground(wpm.getDrawable());
          } catch (Exception e) {
            // Failing again after a grant asks once more with the same code, which brings control
            // back to this branch.
            AppUtils.requestStoragePermission(this, 3722);
            e.printStackTrace();
          }
        } else {
          ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color
              .md_blue_500));
          RelativeLayout rootView = findViewById(R.id.rootView);
          rootView.setBackground(drawable);
        }
      } catch (Exception e) {
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.md_blue_500));
        RelativeLayout rootView = findViewById(R.id.rootView);
        rootView.setBackground(drawable);
      }
    } else if (requestCode == 3122) {
      try {
        // For 3122 the toast appears only on a grant, but the last page's status is refreshed
        // either way, even when reading grantResults throws.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          AppUtils.showToast(this, getString(R.string.storage_pemission_granted));
        }

        // Page 4 is the StoragePermissionFragment, and currentFragment holds it because
        // setPrimaryItem tracks the visible item.
        if (setupViewPager.getCurrentItem() == 4) {
          ((StoragePermissionFragment) pagerAdapter.currentFragment).updatePermissionStatus();
        }
      } catch (Exception e) {
        e.printStackTrace();

        if (setupViewPager.getCurrentItem() == 4) {
          ((StoragePermissionFragment) pagerAdapter.currentFragment).updatePermissionStatus();
        }
      }

    }
  }

  @Override
  public void onPageSelected(int position) {

    // Page 0 offers Skip, pages 1 to 3 offer Previous and Next, and page 4 offers Previous and
    // Start; these labels also decide what skipOrPreviousBtn does.
    switch (position) {

      case 0:
        skipOrPreviousBtn.setText(getResources().getString(R.string.skip));
        nextOrStartBtn.setText(getResources().getString(R.string.next));
        break;

      case 1:
      case 2:
      case 3:
        skipOrPreviousBtn.setText(getResources().getString(R.string.previous));
        nextOrStartBtn.setText(getResources().getString(R.string.next));
        break;

      case 4:
        skipOrPreviousBtn.setText(getResources().getString(R.string.previous));
        nextOrStartBtn.setText(getResources().getString(R.string.start));
        break;

    }

    currentPage = position;
    // Same progress formula as in onCreate; for example, page 2 gives 3 * 100 / 5 = 60.
    setupProgress.setProgress((currentPage + 1) * 100 / 5);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Handles the right-hand button: page 0 always advances, pages 1 to 3 advance only when their
   * fragment's changed flag is set and otherwise show a hint toast, and page 4 finishes setup.
   */
  public void nextOrStartBtn() {

    if (setupViewPager.getCurrentItem() <= 5) {

      switch (setupViewPager.getCurrentItem()) {

        case 0:
          setupViewPager.setCurrentItem(setupViewPager.getCurrentItem() + 1);
          break;

        case 1:
          // The cast relies on currentFragment being the page at index 1, a SetupFragmentTwo, as
          // set by setPrimaryItem.
          if (!((SetupFragmentTwo) pagerAdapter.currentFragment).changed) {
            AppUtils.showToast(this, getString(R.string.choose_desktop_style_desc));
          } else {
            setupViewPager.setCurrentItem(setupViewPager.getCurrentItem() + 1);
          }
          break;

        case 2:
          if (!((SetupFragmentThree) pagerAdapter.currentFragment).changed) {
            AppUtils.showToast(this, getString(R.string.choose_app_drawer_desc));
          } else {
            setupViewPager.setCurrentItem(setupViewPager.getCurrentItem() + 1);
          }
          break;

        case 3:
          if (!((SetupFragmentFour) pagerAdapter.currentFragment).changed) {
            AppUtils.showToast(this, getString(R.string.start_menu_layout_desc));
          } else {
            setupViewPager.setCurrentItem(setupViewPager.getCurrentItem() + 1);
          }
          break;

        case 4:
          // Storage permission is required when live tiles are already enabled in settings or the
          // page's switch is checked; without it the page status is refreshed, a toast explains
          // why, and setup does not finish.
          if (AppSettings.getStartMenuLiveTiles(this)) {
            if (AppUtils.hasStoragePermission(this)) {
              new DefaultsInitializer(getApplicationContext()).applyDefaults();
              showSetupDialog();
            } else {
              ((StoragePermissionFragment) pagerAdapter.currentFragment)
                  .updatePermissionStatus();
              AppUtils.showToast(this, getString(R.string.grant_storage_perm_for_live_tiles));
            }
          } else {
            if (((StoragePermissionFragment) pagerAdapter.currentFragment).liveTilesSwitch
                .isChecked()) {
              if (AppUtils.hasStoragePermission(this)) {
                new DefaultsInitializer(getApplicationContext()).applyDefaults();
                showSetupDialog();
              } else {
                ((StoragePermissionFragment) pagerAdapter.currentFragment)
                    .updatePermissionStatus();
                AppUtils.showToast(this, getString(R.string.grant_storage_perm_for_live_tiles));
              }
            } else {
              // Live tiles are neither set nor chosen, so defaults are applied and setup finishes
              // with no permission check.
              new DefaultsInitializer(getApplicationContext()).applyDefaults();
              showSetupDialog();
            }
          }
          break;

      }

    }
  }

  /**
   * Acts on the label the button shows, trimmed and lowercased, and matched against the literals
   * "skip" and "previous"; any other text does nothing.
   */
  public void skipOrPreviousBtn() {

    switch (skipOrPreviousBtn.getText().toString().trim().toLowerCase()) {

      case "skip":
        // Skip applies the defaults, then overwrites them with fixed values for the bars, start
        // menu size, drawer style and live tiles before finishing setup.
        DefaultsInitializer defaultsInitializer = new DefaultsInitializer
            (getApplicationContext());
        // Apply defaults first
        defaultsInitializer.applyDefaults();
        // Show statusBar by default
        AppUtils.setBoolean(defaultsInitializer.context, "statusBarShown", true);
        // Show navigationBar by default
        AppUtils.setBoolean(defaultsInitializer.context, "navigationBarShown", true);
        // Use the default app drawer style in start menu
        AppUtils.setString(defaultsInitializer.context, "start_menu_app_drawer_style", "default");
        // Make start menu fullscreen (width)
        AppUtils.setBoolean(defaultsInitializer.context, "start_menu_fullscreen_width", true);
        // Make start menu fullscreen (height)
        AppUtils.setBoolean(defaultsInitializer.context, "start_menu_fullscreen_height", true);
        // Enable live tiles in start menu
        AppUtils.setBoolean(defaultsInitializer.context, "start_menu_live_tiles", true);
        showSetupDialog();
        break;

      case "previous":
        if (setupViewPager.getCurrentItem() > 0) {
          // Runs only when the current item is above 0; setCurrentItem then fires onPageSelected,
          // which sets currentPage again to the same value.
          currentPage = currentPage - 1;
          setupViewPager.setCurrentItem(currentPage);
        }
        break;

    }

  }


  /**
   * Ends the wizard: a dialog with the setting-up text is shown, and the launch is posted with a
   * 1000 ms delay.
   */
  public final void showSetupDialog() {

    String text = getString(R.string.setting_up_desktop);
    // Show a progress dialog briefly before starting the launcher
    Dialog progressDialog = AppUtils.createDialog(this);
    progressDialog.setContentView(R.layout.beautified_progress_dialog);
    TextView textDialog = progressDialog.findViewById(R.id.text);
    textDialog.setText(text);
    AppUtils.showDialog(progressDialog, this);

    // The Handler posts to the looper of the calling UI thread; a failed dismiss is printed and
    // does not stop the launch that follows.
    new Handler().postDelayed(() -> {

      try {
        progressDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }

      finish();
      startActivity(new Intent(getApplicationContext(), LanvaTra.class));

    }, 1000);

  }

  /**
   * Builds a fresh fragment for each index from 0 to 4 and remembers which one is showing, so the
   * activity's button handlers can cast it to the page type they expect.
   */
  public class SetupPagerAdapter extends FragmentPagerAdapter {

    public Fragment currentFragment;

    public SetupPagerAdapter(androidx.fragment.app.FragmentManager fm) {
      // With this behavior only the visible fragment is moved to the resumed state; its neighbours
      // stay started.
      super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
      switch (position) {

        case 0:
          return new SetupFragmentOne();
        case 1:
          return new SetupFragmentTwo();
        case 2:
          return new SetupFragmentThree();
        case 3:
          return new SetupFragmentFour();
        case 4:
          return new StoragePermissionFragment();
        // An index out of range gives page one again; getCount keeps positions within 0 to 4.
        default:
          return new SetupFragmentOne();

      }
    }

    @Override
    public int getCount() {
      return 5;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      if (currentFragment != object) {
        // The pager calls setPrimaryItem for the visible item, and storing it here is what makes
        // currentFragment follow the page on screen.
        currentFragment = (Fragment) object;
      }
      super.setPrimaryItem(container, position, object);
    }
  }

  /**
   * Used by both wallpaper paths and the permission retry; it draws the drawable behind the layout
   * with id rootView.
   */
  public final void setWallpaperBackground(Drawable wallpaperDrawable) {
    RelativeLayout rootView = findViewById(R.id.rootView);
    rootView.setBackground(wallpaperDrawable);
  }
}
