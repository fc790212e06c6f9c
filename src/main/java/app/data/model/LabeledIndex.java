package app.data.model;

/**
 * A simple data class for labels
 */
public class LabeledIndex {
    /**
     * Both fields are public and mutable; label is stored as given, including null.
     */
    public String label;
    public int index;

    //Constructor
    public LabeledIndex(String label, int index) {
        this.label = label;
        this.index = index;
    }
}
