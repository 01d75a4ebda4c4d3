/*
 * Persists Fraction rows in the fractionData table through an ORMLite DAO taken from the shared
 * DatabaseHelper. Single-row calls print any SQLException and swallow it. saveAllInTransaction
 * instead writes a whole list under one savepoint, rolls back on failure and rethrows as
 * IllegalStateException. searchByTitle runs a LIKE query on expenseTitle, and clear wipes the
 * table with raw SQL.
 */
package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import model.Fraction;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FractionRepository implements Repository<Fraction, Integer> {
    private DatabaseHelper helper = null;
    private Dao<Fraction, Integer> dao = null;

    public FractionRepository(final Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(Fraction.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // Empties the table and resets its autoincrement counter
    @Override
    public void clear() {
        try {
            // Rows are deleted first, and if this statement throws, the counter reset below is
            // skipped too.
            dao.executeRaw("delete from fractionData");
            // SQLite keeps AUTOINCREMENT counters in sqlite_sequence, so zeroing the fractionData
            // row makes the next inserted id 1 again.
            dao.executeRaw("update sqlite_sequence SET seq = 0 where name ='fractionData'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(final Fraction item) {
        try {
            dao.create(item);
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

    public void saveAllInTransaction(final List<Fraction> fractionList) {
        DatabaseConnection con = null;
        Savepoint savepoint = null;
        try {
            // The thread connection keeps one connection, so the savepoint, the writes and the
            // commit all share it.
            con = dao.startThreadConnection();
            savepoint = con.setSavePoint(null);
            // With auto-commit off, the loop's writes stay pending until the commit, so a failure
            // partway through leaves none of them applied.
            dao.setAutoCommit(con, false);
            for (Fraction fraction : fractionList) {
                // createOrUpdate inserts a fraction whose id has no stored row and updates it
                // otherwise; an empty list just commits nothing.
                dao.createOrUpdate(fraction);
            }
            con.commit(savepoint);
        } catch (SQLException e) {
            e.printStackTrace();
            // A null savepoint means the failure came before it was set, and it also guards con,
            // which is null when startThreadConnection itself failed.
            if (savepoint != null) {
                try {
                    con.rollback(savepoint);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            // Unlike the other methods here, this failure reaches the caller, with the
            // SQLException kept as its cause.
            throw new IllegalStateException("Saving fractions failed", e);
        } finally {
            // Only SQLException triggers the rollback above, but a runtime exception such as one
            // from a null list still reaches this release of the connection.
            if (con != null) {
                try {
                    dao.endThreadConnection(con);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void delete(final Fraction item) {
        try {
            dao.delete(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<Fraction, Integer> getDao() {
        return dao;
    }

    @Override
    public Fraction queryForId(final Integer id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public List<Fraction> searchByTitle(final String name) {
        final List<Fraction> fractionList = new ArrayList<>();
        try {
            final QueryBuilder<Fraction, Integer> qb = dao.queryBuilder();
            // The name is used as the LIKE pattern unchanged, so callers add wildcards themselves.
            // "%rent%" matches "Monthly rent", while plain "rent" matches only a title equal to
            // it, ignoring ASCII case under SQLite.
            qb.where().like("expenseTitle", name);
            final List<Fraction> result = qb.query();
            if (result != null) {
                fractionList.addAll(result);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fractionList;
    }

    @Override
    public void update(final Fraction item) {
        try {
            dao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Fraction> queryForAll() {
        final List<Fraction> list = new ArrayList<>();
        try {
            list.addAll(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
