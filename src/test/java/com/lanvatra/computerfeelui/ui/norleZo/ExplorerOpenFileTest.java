/*
 * A single Robolectric test checks that tapping a file starts a chooser. The chooser wraps a view
 * intent typed by the file's extension, pointing at a content URI with read permission granted.
 */
package com.lanvatra.computerfeelui.ui.norleZo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExplorerOpenFileTest extends ExplorerTestSupport {

    @Test
    public void aTapOnAFileOffersAppsThatViewItsTypeThroughAContentUri() throws Exception {
        // The mapping is registered for lowercase pdf while the file ends in .PDF, so the type
        // lookup has to ignore case.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        file("Documents/Report.PDF", "%PDF");
        NorleZoLauncher launcher = launch();
        click(launcher.norleZo.listFoldersView, 0);

        click(launcher.norleZo.thisPCRV, 0);

        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.lanvatra.computerfeelui.fileprovider", view.getData().getAuthority());
        // Masking with the flag checks that read permission is set, whatever other flags are
        // present.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
