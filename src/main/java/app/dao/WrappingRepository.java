/*
 * Stores income classification rows through an ORMLite DAO taken from the shared DatabaseHelper,
 * while callers see them as ClassifyItem values. Each write passes the item through
 * IncomeClassify.copyFrom to get the stored type. Reads return IncomeClassify objects as they are,
 * which compiles because that type is a ClassifyItem. Every DAO call prints its exception and
 * returns normally.
 */
package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.ClassifyItem;
import model.IncomeClassify;

public class WrappingRepository implements Repository<ClassifyItem, String> {

    private DatabaseHelper helper = null;
    private Dao<IncomeClassify, String> dao = null;

    /**
     * A failed lookup leaves dao null for this instance, and the exception is only printed.
     */
    public WrappingRepository(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(IncomeClassify.class);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void add(ClassifyItem item) {
        try {
            dao.create(IncomeClassify.copyFrom(item));
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Exceptions from the callable, checked or not, are printed rather than rethrown.
     */
    public void runBatch(final Callable<Void> callable) {
        try {
            dao.callBatchTasks(callable);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void delete(ClassifyItem dataClass) {
        try {
            dao.delete(IncomeClassify.copyFrom(dataClass));
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    public Dao<IncomeClassify, String> getDao() {
        return dao;
    }

    @Override
    public ClassifyItem queryForId(String uuid) {
        ClassifyItem item = null;
        try {
            // Returns null both when no row has this uuid and when the query fails.
            item = dao.queryForId(uuid);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return item;
    }

    @Override
    public void update(ClassifyItem item) {
        try {
            dao.update(IncomeClassify.copyFrom(item));
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public List<ClassifyItem> queryForAll() {
        List<ClassifyItem> list = new ArrayList<>();
        try {
            list.addAll(dao.queryForAll());
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        return list;
    }
}
