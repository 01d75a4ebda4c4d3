package app.model;

import model.Algorithm;

/**
 * One row of the function-key manager: position is the row type (226 heading, 227 in use, 228
 * hidden), title and subtitle fill a heading, target is the key of the other rows.
 */
public class ItemInfo {
    public int position;
    public String title;
    public String subtitle;
    public Algorithm target;
}
