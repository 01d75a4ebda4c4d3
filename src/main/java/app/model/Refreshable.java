package app.model;

/**
 * A screen that recomputes its results when an input changes.
 */
public interface Refreshable {
    void refresh();
}
