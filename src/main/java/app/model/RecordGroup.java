package app.model;

import java.util.List;

/**
 * A header row and the record rows under it.
 */
public class RecordGroup {
    public RecordItem header;
    public List<RecordItem> records;
}
