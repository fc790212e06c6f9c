/*
 * Shared base for the explorer tests. createStorage sets root to Robolectric's external storage
 * directory and makes AsyncTask work run inline. Helpers create files under root, launch the
 * window, and read or click list rows. launch() stores the activity controller so subclasses can
 * pause and resume it. Every row helper idles the main looper first, so posted list updates are
 * bound before a view holder is looked up.
 */
package com.lanvatra.computerfeelui.ui.norleZo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Real folders and files under Robolectric's external storage, and the This PC window over them.
 */
public abstract class ExplorerTestSupport {
    public File root;
    public ActivityController<NorleZoLauncher> controller;

    @Before
    public void createStorage() throws IOException {
        root = Environment.getExternalStorageDirectory().getAbsoluteFile();
        // Made at once so dir() and file() can create children under it.
        root.mkdirs();
        // Tasks run their background part at once; their results post to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetTasks() {
        ShadowPausedAsyncTask.reset();
    }

    public File file(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Overwrites any existing file, which lets a test change a file's size after it is
            // listed; the bytes use the platform default charset.
            out.write(text.getBytes());
        }
        return file;
    }

    public File dir(String path) {
        File dir = new File(root, path);
        dir.mkdirs();
        return dir;
    }

    public NorleZoLauncher launch() {
        // setup() runs the activity through create, start and resume; the idle then runs what they
        // posted.
        controller = Robolectric.buildActivity(NorleZoLauncher.class).setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position) {
        idle();
        // findViewHolderForAdapterPosition returns null for a position not laid out or out of
        // range, which gives a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /**
     * The names shown in the file list, in order.
     */
    public static List<String> shownNames(NorleZoLauncher launcher) {
        List<String> names = new ArrayList<>();
        RecyclerView list = launcher.norleZo.thisPCRV;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(com.lanvatra.computerfeelui.R.id.fileName)).getText().toString());
        }
        return names;
    }

    public static int position(NorleZoLauncher launcher, String name) {
        // Returns -1 when the name is not shown.
        return shownNames(launcher).indexOf(name);
    }
}
