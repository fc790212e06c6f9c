package com.lanvatra.computerfeelui.controller.recyclebin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;

import com.lanvatra.computerfeelui.controller.norlezo.QuickAccessPanel;
import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import java.io.File;

/**
 * The quick access panel of the Recycle Bin window. Its "This PC" group has no Recycle Bin entry
 * (QuickAccessItems leaves it out here), and a folder opens in the explorer window.
 */
public class RBQuickAccessPanel extends QuickAccessPanel {

    public RBQuickAccessPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void openItem(int group, int child) {
        File dir;
        if (group == 0) {
            dir = new File(groups.get(groupNames.get(0)).get(child));
        } else if (child < FOLDERS.length) {
            dir = new File(Environment.getExternalStorageDirectory(), FOLDERS[child]);
        } else if (child - FOLDERS.length < storageRoots.size()) {
            dir = new File(storageRoots.get(child - FOLDERS.length));
        } else {
            // A child beyond folders and drives opens nothing.
            return;
        }
        // The folder is handed to NorleZoLauncher as a file URI with the action "OpenDirectory"
        // instead of being opened in place.
        context.startActivity(new Intent(context, NorleZoLauncher.class)
                .setAction("OpenDirectory").setData(Uri.fromFile(dir)));
    }
}
