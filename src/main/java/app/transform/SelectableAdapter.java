/*
 * Tracks which adapter positions are selected in a SparseBooleanArray and asks the RecyclerView to
 * redraw each row whose state changes. Every value put is true, so a key's presence alone means
 * that position is selected.
 */
package app.transform;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public SparseBooleanArray selectedItems;

    public SelectableAdapter() {
        selectedItems = new SparseBooleanArray();
    }

    /**
     * Marks positions 0 to size-1 as selected and refreshes each one. For size 3 it stores keys 0,
     * 1 and 2 and sends three change notices; a size of 0 does nothing.
     */
    public void selectRange(int size) {
        for(int i = 0; i < size; i++) {
            selectedItems.delete(i);
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    /**
     * A deselected key is removed rather than set to false, which keeps the selected count equal
     * to the number of keys.
     */
    public void toggleSelection(int position) {
        if(getIfSelected(position)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemRangeChanged(position, 1);
    }

    /**
     * Removes the keys of positions 0 to size-1 and refreshes each row.
     */
    public void deselectRange(int size) {
        for(int i = 0; i < size; i++) {
            selectedItems.delete(i);
            notifyItemChanged(i);
        }
    }

    /**
     * Counts stored keys; every stored key is a selected position.
     */
    public int getSelectedCount() {
        return selectedItems.size();
    }

    private boolean getIfSelected(int position) {
        return selectedItems.get(position, false);
    }

    /**
     * Keys come out in ascending order because SparseBooleanArray keeps them sorted.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Empties the map and redraws every row with one notification.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }
}
