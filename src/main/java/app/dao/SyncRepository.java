/*
 * Persists Memo rows through an ORMLite DAO taken from the shared DatabaseHelper, and adds lookups
 * by the uuid column alongside the integer-id calls. Bulk saves and bulk updates run on one thread
 * connection with auto-commit off. They commit once at the end and roll back to the savepoint when
 * anything before the commit throws. restoreUniqueId and findUnsynced support sync work by
 * matching rows on uuid and on a non-null syncState. Every SQLException is printed and swallowed,
 * so callers get null, an empty list or nothing at all instead of an error.
 */
package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import model.Memo;
import com.rallevel.calculator.utils.StringUtils;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SyncRepository implements Repository<Memo, Integer> {

    private DatabaseHelper helper = null;
    private Dao<Memo, Integer> dao = null;

    public SyncRepository(final Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(Memo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void add(final Memo memo) {
        try {
            dao.create(memo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void runBatch(final Callable<Void> callable) {
        try {
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveAllInTransaction(final List<Memo> memoList) {
        try {
            final DatabaseConnection con = dao.startThreadConnection();
            Savepoint savepoint = null;
            try {
                savepoint = con.setSavePoint(null);
                dao.setAutoCommit(con, false);
                for (Memo memo : memoList) {
                    dao.createOrUpdate(memo);
                }
                con.commit(savepoint);
                // Clearing the savepoint after a successful commit stops the finally block below
                // from rolling back.
                savepoint = null;
            } finally {
                try {
                    // A non-null savepoint here means setSavePoint succeeded but a write or the
                    // commit threw.
                    if (savepoint != null) {
                        con.rollback(savepoint);
                    }
                } finally {
                    // The nested finally releases the thread connection even if the rollback
                    // itself throws.
                    dao.endThreadConnection(con);
                }
            }
        } catch (SQLException e) {
            // Errors from the connection, the writes or the rollback all end here and are not
            // rethrown, unlike FractionRepository's transactional save.
            e.printStackTrace();
        }
    }

    public void save(final Memo data) {
        try {
            // createOrUpdate inserts when the memo's id has no stored row and updates that row
            // otherwise.
            dao.createOrUpdate(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(final Memo memo) {
        try {
            dao.delete(memo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByUuid(String uuid) {
        // Returns without querying when StringUtils.isEmpty reports the uuid as empty.
        if (StringUtils.isEmpty(uuid)) {
            return;
        }
        try {
            QueryBuilder<Memo, Integer> qb = dao.queryBuilder();
            qb.where().eq("uuid", uuid);

            List<Memo> result = qb.query();

            if (result != null && result.size() > 0) {
                // Only the first match is deleted, and any further rows sharing the uuid remain.
                dao.delete(result.get(0));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<Memo, Integer> getDao() {
        return dao;
    }

    @Override
    public Memo queryForId(Integer integer) {
        Memo item = null;

        try {
            item = dao.queryForId(integer);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return item;
    }

    public Memo findByUuid(String uuid) {
        if (StringUtils.isEmpty(uuid)) {
            return null;
        }
        Memo data = null;
        try {
            QueryBuilder<Memo, Integer> qb = dao.queryBuilder();
            qb.where().eq("uuid", uuid);

            List<Memo> result = qb.query();

            if (result != null && result.size() > 0) {
                // The first matching row wins, and with no match the method returns null.
                data = result.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

    public List<Memo> findUnsynced() {
        List<Memo> list = new ArrayList<>();
        try {
            QueryBuilder<Memo, Integer> qb = dao.queryBuilder();
            // Any non-null syncState counts, whatever its value, and rows with a null syncState
            // are left out.
            qb.where().isNotNull("syncState");

            List<Memo> result = qb.query();

            if (result != null && result.size() > 0) {
                list.addAll(result);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void update(Memo data) {
        try {
            dao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // Updates the stored row with the same uuid, keeping its uniqueId
    public void restoreUniqueId(Memo memo) {
        try {
            QueryBuilder<Memo, Integer> qb = dao.queryBuilder();
            qb.where().eq("uuid", memo.getUuid());

            List<Memo> result = qb.query();

            // With no stored row for the uuid, nothing is written and the memo keeps its own
            // uniqueId.
            if (result != null && result.size() > 0) {
                Memo existed = result.get(0);
                // The memo passed in is changed in place before the update, so the caller sees the
                // stored uniqueId afterwards.
                memo.setUniqueId(existed.uniqueId);
                dao.update(memo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateAll(final List<Memo> memoList) {
        try {
            final DatabaseConnection con = dao.startThreadConnection();
            Savepoint savepoint = null;
            try {
                savepoint = con.setSavePoint(null);
                dao.setAutoCommit(con, false);
                for (Memo memo : memoList) {
                    // update only changes rows that already exist, so a memo with no stored row is
                    // skipped silently rather than inserted.
                    dao.update(memo);
                }
                con.commit(savepoint);
                savepoint = null;
            } finally {
                try {
                    if (savepoint != null) {
                        con.rollback(savepoint);
                    }
                } finally {
                    dao.endThreadConnection(con);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Memo> queryForAll() {

        List<Memo> list = new ArrayList<>();
        try {
            final QueryBuilder<Memo, Integer> qb = dao.queryBuilder();
            // A query builder with no where clause selects every row.
            final List<Memo> result = qb.query();

            if (result != null && result.size() > 0) {
                list.addAll(result);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }
}
