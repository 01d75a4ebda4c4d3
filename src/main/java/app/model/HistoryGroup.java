package app.model;

/**
 * One row of the history list: a record (count 232) or a date header (count 233), with the time
 * text it is grouped under.
 */
public class HistoryGroup {
    public int count;
    public HistoryRecord entry;
    public String label;
}
