package app.callbacks;

import java.io.File;

/**
 * A window that lists folders (the explorer, the recycle bin). AppUtils.openFolder hands the folder
 * to it, so AppUtils needs no compile-time link to those windows.
 */
public interface FolderOpener {
    /**
     * Called by AppUtils.openFolder(Context, File) only when the caller's context is this window.
     */
    void openFolder(File dir);
}
