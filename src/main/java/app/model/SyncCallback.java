package app.model;

import java.util.List;

import model.Memo;
import model.Record;

/**
 * Result of a pull from the sync server. onStart reports a failed pull, onComplete the stored sync
 * switch, onDataLoaded one page of bills, memos or calculation history.
 */
public interface SyncCallback {
    void onStart();

    void onComplete(boolean enabled);

    void onDataLoaded(List<Record> accountItems, List<Memo> memos, List<HistoryRecord> calcRecords);
}
