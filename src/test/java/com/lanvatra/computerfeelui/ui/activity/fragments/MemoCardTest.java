/*
 * Works the memo card on the widgets page: adding a memo through its dialog, editing one with a
 * tap, and removing one with a long press and popup. Positions 0 to 2 are search, finder and
 * dashboard, and 3 is the memo card. Written memos follow from 4 in stored order, newest first.
 * Each step checks both storage and the card at a position, so row positions must stay current
 * when rows are inserted or removed.
 */
package com.lanvatra.computerfeelui.ui.activity.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.lanvatra.computerfeelui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.entries.NamedTimestamp;
import app.util.LauncherStorage;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MemoCardTest extends WidgetsPageSupport {

    @Test
    public void addingAMemoThroughTheMemoCardStoresItAndShowsItUnderTheCard() {
        WidgetsFragment page = openWidgetsPage();

        // Position 3 is the memo card; a tap opens the add dialog.
        card(page, 3).performClick();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.enteredText)).setText("   ");
        // Text of only spaces is refused: the dialog stays open and nothing is stored.
        dialog.findViewById(R.id.saveBtn).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(LauncherStorage.loadWidgetMemos(context).isEmpty());

        ((EditText) dialog.findViewById(R.id.enteredText)).setText(" Buy milk ");
        // Surrounding spaces are trimmed before storing, and the new memo becomes the first one,
        // shown at position 4.
        dialog.findViewById(R.id.saveBtn).performClick();
        assertEquals(false, dialog.isShowing());
        assertEquals("Buy milk", LauncherStorage.loadWidgetMemos(context).get(0).name);
        assertEquals("Buy milk", text(card(page, 4), R.id.memoText));
    }

    @Test
    public void aTapEditsAWrittenMemoAndALongPressRemovesIt() {
        long now = System.currentTimeMillis();
        // Stored newest first, so Call mum is at position 4 and Pay rent at 5.
        writeMemos(new NamedTimestamp("Call mum", now), new NamedTimestamp("Pay rent", now - 1000));
        WidgetsFragment page = openWidgetsPage();

        card(page, 5).performClick();
        Dialog dialog = latestDialog();
        EditText text = dialog.findViewById(R.id.enteredText);
        // The dialog opens filled with the tapped memo's text.
        assertEquals("Pay rent", text.getText().toString());
        text.setText("Pay rent today");
        dialog.findViewById(R.id.updateBtn).performClick();
        ArrayList<NamedTimestamp> memos = LauncherStorage.loadWidgetMemos(context);
        // The update writes back to the same stored index, 1, rather than adding an entry.
        assertEquals("Pay rent today", memos.get(1).name);
        assertEquals("Pay rent today", text(card(page, 5), R.id.memoText));

        card(page, 4).performLongClick();
        // The long press opens a popup window, not a dialog, so its remove button is found through
        // the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.removeBtn).performClick();
        memos = LauncherStorage.loadWidgetMemos(context);
        assertEquals(1, memos.size());
        assertEquals("Pay rent today", memos.get(0).name);
        // Six rows minus the removed memo leaves five, and Pay rent today moves up to position 4.
        assertEquals(5, page.widgetsView.getAdapter().getItemCount());
        assertEquals("Pay rent today", text(card(page, 4), R.id.memoText));
    }

    @Test
    public void rowsBelowANewlyAddedMemoEditAndRemoveTheirOwnMemo() {
        long now = System.currentTimeMillis();
        writeMemos(new NamedTimestamp("Call mum", now), new NamedTimestamp("Pay rent", now - 1000));
        WidgetsFragment page = openWidgetsPage();
        // Adding Buy milk puts it at position 4 and pushes Call mum to 5 and Pay rent to 6.
        card(page, 3).performClick();
        Dialog add = latestDialog();
        ((EditText) add.findViewById(R.id.enteredText)).setText("Buy milk");
        add.findViewById(R.id.saveBtn).performClick();

        // Position 6 must now edit Pay rent, stored at index 2; a row still bound to its old
        // position would edit the wrong memo.
        card(page, 6).performClick();
        Dialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.enteredText)).setText("Pay rent today");
        edit.findViewById(R.id.updateBtn).performClick();
        assertEquals("Pay rent today", text(card(page, 6), R.id.memoText));
        assertEquals("Call mum", text(card(page, 5), R.id.memoText));
        assertEquals("Pay rent today", LauncherStorage.loadWidgetMemos(context).get(2).name);

        // Position 5 now holds Call mum; removing it leaves Buy milk and Pay rent today, and the
        // latter moves up to 5.
        card(page, 5).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.removeBtn).performClick();
        ArrayList<String> names = new ArrayList<>();
        for (NamedTimestamp memo : LauncherStorage.loadWidgetMemos(context)) names.add(memo.name);
        assertEquals(Arrays.asList("Buy milk", "Pay rent today"), names);
        assertEquals("Pay rent today", text(card(page, 5), R.id.memoText));
    }
}
