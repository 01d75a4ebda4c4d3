package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import com.rallevel.calculator.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.Record;

/**
 * The bills (table RecordData), found by uniqueId or by the uuid they sync under.
 */
public class AccountDao implements Repository<Record, Integer> {

    private DatabaseHelper helper = null;
    private Dao<Record, Integer> dao = null;

    /**
     * A failed lookup leaves dao null, so later calls throw NullPointerException.
     */
    public AccountDao(final Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(Record.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void add(final Record record) {
        try {
            dao.create(record);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void runBatch(final Callable<Void> callable) {
        try {
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callBatchTasks(final Callable<Void> callable) {
        try {
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void delete(final Record record) {
        try {
            dao.delete(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the first row with this uuid; an empty uuid does nothing.
     */
    public void deleteByUuid(String uuid) {
        Record found = findByUuid(uuid);
        if (found != null) {
            delete(found);
        }
    }

    public Dao<Record, Integer> getDao() {
        return dao;
    }

    @Override
    public Record queryForId(Integer id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first match, or null for an empty uuid, no match or a failed query.
     */
    public Record findByUuid(String uuid) {
        if (StringUtils.isEmpty(uuid)) {
            return null;
        }
        try {
            QueryBuilder<Record, Integer> qb = dao.queryBuilder();
            qb.where().eq("uuid", uuid);
            List<Record> result = qb.query();
            if (result != null && result.size() > 0) {
                return result.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void update(Record record) {
        try {
            dao.update(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the record over the stored row with the same uuid, keeping that row's uniqueId. If no
     * row has this uuid, nothing is written.
     */
    public void restoreUniqueId(Record record) {
        Record existed = findByUuid(record.getUuid());
        if (existed != null) {
            record.setUniqueId(existed.getUniqueId());
            update(record);
        }
    }

    public void updateByUuid(Record record) {
        restoreUniqueId(record);
    }

    /**
     * Flags the row with this record's uuid as deleted ("d"), so the next push removes it from the
     * server.
     */
    public void markDeleted(Record record) {
        record.setSyncState("d");
        restoreUniqueId(record);
    }

    @Override
    public List<Record> queryForAll() {
        List<Record> list = new ArrayList<>();
        try {
            list.addAll(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
