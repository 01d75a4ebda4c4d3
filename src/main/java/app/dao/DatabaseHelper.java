package app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import model.Algorithm;
import model.ClassifyAddData;
import model.ExpenseClassify;
import model.Fraction;
import model.IncomeClassify;
import model.Memo;
import model.Record;

/**
 * The ORMLite database of the repositories: algorithms, fraction history, memos, bills and the
 * bill categories. One helper per process.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "calculator_data.db";
    private static final int DB_VERSION = 1;
    private static final Class<?>[] TABLES = {Algorithm.class, Fraction.class, Memo.class, Record.class,
            ExpenseClassify.class, IncomeClassify.class, ClassifyAddData.class};

    private static DatabaseHelper instance;
    private final Context appContext;

    private DatabaseHelper(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        this.appContext = appContext;
    }

    /** The helper of the current application (a new application, as in each test, gets its own). */
    public static synchronized DatabaseHelper getHelper(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
