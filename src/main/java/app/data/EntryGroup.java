/*
 * Named group of AppItem entries stamped with a time value, which the constructor takes as the
 * group's last-open time.
 */
package app.data;

import java.util.ArrayList;

public class EntryGroup {

    public String title;
    public long   timestamp;
    public ArrayList<AppItem> entries;

    public EntryGroup(String title, long lastOpenTimestamp, ArrayList<AppItem> entries) {
        this.title = title;
        this.timestamp = lastOpenTimestamp;
        this.entries = entries;
    }

    /**
     * Swaps in the given list reference itself; the previous list is neither copied nor cleared.
     */
    public void setEntries(ArrayList<AppItem> items){
        this.entries = items;
    }
}
