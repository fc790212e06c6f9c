/*
 * Holds a name paired with a long timestamp in two public mutable fields.
 */
package app.storage.entries;

public class NamedTimestamp {

    public String name;
    public long timestamp;

    public NamedTimestamp(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
