/*
 * Plain mutable record of a label, a count and a checked flag.
 */
package app.model;

public class Choice {
    public String label;
    public int count;
    public boolean checked;
}
