package com.rallevel.calculator.activity;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.IconUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.dao.AccountDao;
import app.prefs.MemorandumPrefs;
import model.Record;

@RunWith(RobolectricTestRunner.class)
public class DataBackupsActivityTest {

    private static final String MEMOS = "[{\"title\":\"交房租\",\"text\":\"周五前\"}]";
    private final Application app = RuntimeEnvironment.getApplication();
    private final File backupFile = new File(Environment.getExternalStorageDirectory(),
            "示例计算器数据备份与恢复/examplesoft.calculator");

    private static Record record(String title, String amount, long datetime) {
        Record r = new Record();
        r.type = 1;
        r.recordLogoString = "record_1";
        r.expenseTitle = title;
        r.expenseAmount = amount;
        r.datetime = datetime;
        r.recordTime = "2024-05-0" + (datetime % 10);
        return r;
    }

    /** A device with its shared storage mounted (Robolectric starts with none). */
    @Before
    public void mountStorage() {
        ButterKnifeClicks.enable();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated-0");
    }

    private void allFilesAccess(boolean granted) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }

    /** Taps the row, then the OK of the confirm dialog it opens. */
    private void confirm(DataBackupsActivity screen, int row) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
    }

    @Test
    public void restoreBringsBackWhatTheBackupWrote() throws Exception {
        AccountDao dao = new AccountDao(app);
        dao.add(record("午餐", "32.5", 1714521600001L));
        dao.add(record("工资", "8000", 1714608000002L));
        MemorandumPrefs.getInstance(app).setMemorandumList(MEMOS);

        allFilesAccess(false);
        DataBackupsActivity screen = Robolectric.buildActivity(DataBackupsActivity.class).setup().get();
        // Without all-files access the row opens the system page; coming back with it granted
        // shows the confirm dialog.
        screen.findViewById(R.id.backup_local).performClick();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());
        allFilesAccess(true);
        shadowOf(screen).receiveResult(ask, Activity.RESULT_CANCELED, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(app.getString(R.string.backup_tip_success), toast());
        assertTrue(new String(java.nio.file.Files.readAllBytes(backupFile.toPath()), StandardCharsets.UTF_8).startsWith("start#<"));

        for (Record r : dao.queryForAll()) {
            dao.delete(r);
        }
        MemorandumPrefs.getInstance(app).setMemorandumList("");
        assertEquals(0, IconUtils.loadValidRecords(app).size());

        confirm(screen, R.id.recover_local);
        List<Record> restored = IconUtils.loadValidRecords(app);
        assertEquals(2, restored.size());
        assertTrue(restored.get(0).expenseTitle.equals("工资") || restored.get(1).expenseTitle.equals("工资"));
        assertEquals(MEMOS, MemorandumPrefs.getInstance(app).getMemorandumList());

        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(230, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void restoreReadsTheOldFormatAndRejectsABrokenFile() throws Exception {
        backupFile.getParentFile().mkdirs();
        write("start#<[{\"a\":0,\"c\":\"record_3\",\"d\":\"打车\",\"f\":\"25\",\"i\":\"2019-03-02\",\"j\":1551484800000}]"
                + "<#segmentation#>end#>");
        DataBackupsActivity screen = Robolectric.buildActivity(DataBackupsActivity.class).setup().get();
        confirm(screen, R.id.recover_local);
        List<Record> restored = IconUtils.loadValidRecords(app);
        assertEquals(1, restored.size());
        assertEquals("打车", restored.get(0).expenseTitle);
        assertEquals("25", restored.get(0).expenseAmount);
        assertEquals(1551484800000L, restored.get(0).datetime);
        assertEquals("", MemorandumPrefs.getInstance(app).getMemorandumList());

        write("{\"not\":\"a backup\"}");
        confirm(screen, R.id.recover_local);
        assertEquals(app.getString(R.string.backups_tip_fail), toast());
        assertEquals(1, IconUtils.loadValidRecords(app).size());
    }

    private void write(String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(backupFile)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
