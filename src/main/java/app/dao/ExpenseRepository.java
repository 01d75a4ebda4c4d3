/*
 * Stores expense classification rows through an ORMLite DAO taken from the shared DatabaseHelper,
 * while callers see them as ClassifyItem values. Each write turns the incoming item into an
 * ExpenseClassify with ExpenseClassify.copyFrom before giving it to the DAO. Reads return the
 * stored ExpenseClassify objects as they are, which compiles because that type is a ClassifyItem.
 * Every database call catches its exception, prints it and returns normally, so callers never see
 * a failure.
 */
package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.ClassifyItem;
import model.ExpenseClassify;

public class ExpenseRepository implements Repository<ClassifyItem, String> {
    private DatabaseHelper helper = null;
    private Dao<ExpenseClassify, String> dao = null;

    /**
     * If the helper or DAO lookup throws, the exception is only printed and dao stays null for the
     * life of this object.
     */
    public ExpenseRepository(final Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(ExpenseClassify.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void add(ClassifyItem item) {
        try {
            dao.create(ExpenseClassify.copyFrom(item));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callable runs in the DAO's batch mode, and any exception it throws, checked or not, is
     * printed and not rethrown.
     */
    public void runBatch(final Callable<Void> callable) {
        try {
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(ClassifyItem item) {
        try {
            dao.delete(ExpenseClassify.copyFrom(item));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<ExpenseClassify, String> getDao() {
        return dao;
    }

    @Override
    public ClassifyItem queryForId(String uuid) {
        ClassifyItem item = null;
        try {
            // Returns null both when no row has this uuid and when the query fails.
            item = dao.queryForId(uuid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public void update(ClassifyItem item) {
        try {
            dao.update(ExpenseClassify.copyFrom(item));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ClassifyItem> queryForAll() {
        List<ClassifyItem> list = new ArrayList<>();

        try {
            list.addAll(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
