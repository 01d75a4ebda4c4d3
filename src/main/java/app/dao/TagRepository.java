/*
 * Stores ClassifyAddData rows keyed by a String uuid through an ORMLite DAO taken from the shared
 * DatabaseHelper, with create, read, update, delete and batch execution. Each DAO call prints any
 * SQLException and carries on, so callers get null or an empty list instead of an error.
 */
package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.ClassifyAddData;

public class TagRepository implements Repository<ClassifyAddData, String> {
    private DatabaseHelper helper = null;
    private Dao<ClassifyAddData, String> dao = null;

    /**
     * If the lookup fails, dao stays null for this instance and the exception is only printed.
     */
    public TagRepository(final Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(ClassifyAddData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void add(final ClassifyAddData tag) {
        try {
            dao.create(tag);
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
    public void delete(final ClassifyAddData tag) {
        try {
            dao.delete(tag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<ClassifyAddData, String> getDao() {
        return dao;
    }

    @Override
    public ClassifyAddData queryForId(String uuid) {
        ClassifyAddData tag = null;
        try {
            // Returns null both when no row has this uuid and when the query fails.
            tag = dao.queryForId(uuid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tag;
    }

    @Override
    public void update(final ClassifyAddData tag) {
        try {
            dao.update(tag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ClassifyAddData> queryForAll() {
        List<ClassifyAddData> list = new ArrayList<>();
        try {
            // On success this hands back the DAO's own list, so the empty ArrayList remains only
            // when the query throws.
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
