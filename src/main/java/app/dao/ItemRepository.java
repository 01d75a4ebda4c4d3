/*
 * Stores Algorithm rows keyed by a String id through an ORMLite DAO taken from the shared
 * DatabaseHelper, with create, read, update, delete and batch execution. Each DAO call catches
 * SQLException, prints it and carries on, so callers get null or an empty list instead of an
 * error.
 */
package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.Algorithm;

public class ItemRepository implements Repository<Algorithm, String> {
    private DatabaseHelper helper = null;
    private Dao<Algorithm, String> dao = null;

    /**
     * A failed lookup leaves dao null for this instance, and the exception is only printed.
     */
    public ItemRepository(final Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(Algorithm.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void add(final Algorithm algorithm) {
        try {
            dao.create(algorithm);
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

    @Override
    public void delete(final Algorithm algorithm) {
        try {
            dao.delete(algorithm);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<Algorithm, String> getDao() {
        return dao;
    }

    @Override
    public Algorithm queryForId(String id) {
        Algorithm item = null;
        try {
            item = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public void update(final Algorithm algorithm) {
        try {
            dao.update(algorithm);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Algorithm> queryForAll() {
        List<Algorithm> list = new ArrayList<>();
        try {
            // On success this returns the DAO's own list in place of the fresh one, so callers get
            // the empty ArrayList only when the query fails.
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
