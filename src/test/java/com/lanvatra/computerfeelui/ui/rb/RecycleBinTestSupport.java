/*
 * Base class for the Recycle Bin tests. Before each test it fixes root to Robolectric's external
 * storage, creates the bin folder, and makes AsyncTask background work run on the calling thread.
 * After each test it resets that executor, including any override a test installed. Its helpers
 * write files, add bin items together with records, launch RBActivity, read and select rows, and
 * press Yes. Most helpers drain the main looper, so posted task results and layout passes are
 * applied before the caller asserts.
 */
package com.lanvatra.computerfeelui.ui.rb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.storage.model.FolderEntry;
import app.util.LauncherStorage;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Real files under Robolectric's external storage, the bin folder among them, and the Recycle Bin
 * window over them.
 */
public abstract class RecycleBinTestSupport {
    /**
     * Absolute external storage folder; every path the tests write or check is relative to it.
     */
    public File root;
    /**
     * The bin folder the windows show, which tests list directly to count what is left.
     */
    public File bin;

    @Before
    public void createStorage() {
        root = Environment.getExternalStorageDirectory().getAbsoluteFile();
        bin = new File(root, "CFUI/Recycle Bin");
        // Created up front so the bin exists even when a test adds nothing; File.list() on a
        // missing folder would return null.
        bin.mkdirs();
        // Tasks run their background part at once; their results post to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetTasks() {
        // Undoes the executor set in createStorage and any override such as cancelOnFirstItem's,
        // so it cannot leak into the next test.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Makes any missing parent folders and overwrites an existing file. The text is written with
     * the platform's default charset.
     */
    public File file(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
        return file;
    }

    /**
     * An item in the bin with the record RecycleTask writes for it.
     */
    public File recycled(Activity activity, String name, String fromDir) throws IOException {
        File item = file("CFUI/Recycle Bin/" + name, name);
        // The existing records are loaded, extended and saved back whole, so repeated calls add up
        // instead of replacing each other.
        List<FolderEntry> records = LauncherStorage.loadRecycleBinMappings(activity);
        // The record gets the bin name, the absolute path of the origin folder, and the name
        // again; the item's contents are its own name.
        records.add(new FolderEntry(name, new File(root, fromDir).getPath(), name));
        LauncherStorage.saveRecycleBinMappings(activity, records);
        return item;
    }

    public RBActivity launch() {
        // setup() takes the window through create, start and resume. The idle that follows lets
        // the bin's contents load before the caller reads the list.
        RBActivity activity = Robolectric.buildActivity(RBActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position) {
        // Idling first applies pending list updates. findViewHolderForAdapterPosition returns null
        // for a position that is not laid out, which would surface here as a NullPointerException.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<String> shownNames(RBActivity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.thisRB.thisPCRV;
        // Names are read in adapter order, so list comparisons in the tests also check sort order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.fileName)).getText().toString());
        }
        return names;
    }

    public static void select(RBActivity activity, String name) {
        // The position comes from the names shown; a name that is not listed gives -1, and the
        // lookup fails.
        row(activity.thisRB.thisPCRV, shownNames(activity).indexOf(name)).performLongClick();
        idle();
    }

    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
