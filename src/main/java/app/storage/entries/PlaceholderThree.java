/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.storage.entries;

public class PlaceholderThree {

}
