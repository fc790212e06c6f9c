/*
 * Checks that ItemNameComparator orders AppItems by shown name without regard to case.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.data.AppItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemNameComparatorTest {

    @Test
    public void installedAppsSortByShownNameIgnoringCase() {
        // As the launcher builds them: the package first, then the shown name.
        List<AppItem> apps = new ArrayList<>(Arrays.asList(
                new AppItem("com.example.zeta", "calculator"),
                new AppItem("com.example.alpha", "Music"),
                new AppItem("com.example.mid", "Browser")));

        // The input is in no sorted order, so each position below must come from the comparator.
        Collections.sort(apps, new ItemNameComparator());

        // packageName holds the constructor's second argument, the shown name. Lowercase
        // calculator lands between Browser and Music, where a case-sensitive order would put it
        // last.
        assertEquals("Browser", apps.get(0).packageName);
        assertEquals("calculator", apps.get(1).packageName);
        assertEquals("Music", apps.get(2).packageName);
    }
}
