package com.lanvatra.computerfeelui.controller.startMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;

import app.util.AppSettings;

/**
 * Names beside the start menu's left strip (StartmenuShortcutsView), row for row: the user name,
 * This PC, Recycle Bin, Settings. Hidden until the title toggle slides it in.
 */
public class StartmenuShortcutsViewTitle extends LinearLayout {
    public TextView userName;

    public StartmenuShortcutsViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.start_menu_shortcuts_title_view, this);
        userName = findViewById(R.id.shortcutUserName);
        // Same order as StartmenuShortcutsView's rows, so row i opens SCREENS[i]. The user name
        // row has no click handler.
        int[] rows = {R.id.titleThisPc, R.id.titleRecycleBin, R.id.titleSettings};
        for (int i = 0; i < rows.length; i++) {
            int screen = i;
            findViewById(rows[i]).setOnClickListener(v -> StartmenuShortcutsView.openScreen(getContext(), v, screen));
        }
    }

    /**
     * Shows the user name as it is set now; StartMenu.toggleTitleComponent calls it as the panel
     * slides in.
     */
    public void refresh() {
        // Read afresh each time, so a renamed user shows on the next slide-in.
        userName.setText(AppSettings.getNorleZoUsername(getContext()));
    }
}
