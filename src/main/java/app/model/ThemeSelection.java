package app.model;

import model.Algorithm;

/**
 * One unused function key on the add screen and whether it is marked for adding.
 */
public class ThemeSelection {
    public Algorithm theme;
    public boolean selected;
}
