package com.lanvatra.computerfeelui.controller.startMenu;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;

import app.util.AppUtils;

/**
 * The start menu's left strip: the user, then This PC, Recycle Bin and Settings as icons.
 * StartmenuShortcutsViewTitle shows the same rows with their names when the menu's title toggle
 * is on; a tap on either opens the screen and closes the start menu.
 */
public class StartmenuShortcutsView extends LinearLayout {
    /** Screens of the rows after the user row, in order. */
    static final String[] SCREENS = {
            "com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher",
            "com.lanvatra.computerfeelui.ui.rb.RBActivity",
            "com.lanvatra.computerfeelui.ui.prefViews.SettingsActivity"};

    public StartmenuShortcutsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.start_menu_shortcuts_view, this);
        // Must follow the order of SCREENS: row i opens SCREENS[i].
        int[] rows = {R.id.shortcutThisPc, R.id.shortcutRecycleBin, R.id.shortcutSettings};
        for (int i = 0; i < rows.length; i++) {
            // The loop variable is copied so that each lambda gets its own index.
            int screen = i;
            findViewById(rows[i]).setOnClickListener(v -> openScreen(getContext(), v, screen));
        }
        AppUtils.loadImage(context, R.drawable.this_pc, (ImageView) findViewById(R.id.shortcutThisPc));
        AppUtils.loadImage(context, R.drawable.recyclebin, (ImageView) findViewById(R.id.shortcutRecycleBin));
        AppUtils.loadImage(context, R.drawable.settings, (ImageView) findViewById(R.id.shortcutSettings));
    }

    static void openScreen(Context context, View view, int screen) {
        AppUtils.animateClick(view);
        // The start menu is closed only when the host is a BaseLauncher; elsewhere the screen just
        // opens.
        if (context instanceof BaseLauncher) {
            ((BaseLauncher) context).hideStartMenu();
        }
        // Class names are given as strings in this app's package. A wrong name fails only when
        // tapped, with ActivityNotFoundException.
        context.startActivity(new Intent().setClassName(context, SCREENS[screen]));
    }
}
