/*
 * Offers a local backup and restore of the app's saved data through two confirmation dialogs. A
 * tap on the backup or restore row first goes through a storage-access check. On Android 11 and
 * later that check may send the user to the all-files-access settings screen and resume in
 * onActivityResult once they return. Backup copies the SQLite database file and its -shm and -wal
 * companions into a fixed folder on external storage, then writes a text file that wraps the Gson
 * record list and the memorandum string between fixed markers. Restore reads that text file back,
 * rebuilds the RecordData table through AccountDao and stores the memorandum list in
 * MemorandumPrefs; when a copied database file is present, it also copies that file and its
 * companions over the app's database files.
 */
package com.rallevel.calculator.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.view.CustomAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.ImportedRecord;

import app.prefs.AppSettings;
import app.prefs.MemorandumPrefs;

import model.Record;

import app.dao.AccountDao;

/**
 * Handles its own clicks: onClick dispatches the return, backup and restore views that
 * initClickListeners registers.
 */
public class DataBackupsActivity extends BaseActivity implements View.OnClickListener {

    AppSettings dbHelper;

    /**
     * Request codes passed to startActivityForResult when asking for all-files access, so
     * onActivityResult knows whether to reopen the backup or the restore dialog afterwards.
     */
    private static final int REQUEST_CODE_BACKUP = 1024;
    private static final int REQUEST_CODE_RECOVERY = 1025;

    /**
     * Records decoded from a backup; cleared and refilled on each restore, then read by the batch
     * task that writes them to the database, so it must be filled before callBatchTasks runs.
     */
    List<Record> recordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new AppSettings(this);

        StatusBarUtils.setImmersiveStatusBar(this);
        setContentView(R.layout.activity_data_backups);

        initClickListeners();

        // Default result for the caller; a completed restore later replaces it with 230.
        setResult(RESULT_OK);
    }

    private void initClickListeners() {
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.backup_local).setOnClickListener(this);
        findViewById(R.id.recover_local).setOnClickListener(this);
    }

    /**
     * Runs when the user comes back from the all-files-access settings screen; resultCode is not
     * used, the permission itself is checked again, and only on Android 11 and later, the only
     * versions that launch that screen here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_BACKUP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                showBackupDialog();
            } else {
                ToastUtils.showShortToastText(this, "存储权限获取失败");
            }
        } else if (requestCode == REQUEST_CODE_RECOVERY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                showRecoverDialog();
            } else {
                ToastUtils.showShortToastText(this, "存储权限获取失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish comes first so the transition override applies to this activity's exit.
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_return) {
            onBackPressed();
        } else if (id == R.id.backup_local) {
            backupWithPermission();
        } else if (id == R.id.recover_local) {
            recoverWithPermission();
        }
    }

    /**
     * On Android 11 and later the backup folder is in shared external storage, so all-files access
     * is required; without it the user is sent to the settings screen and the dialog opens from
     * onActivityResult instead.
     */
    private void backupWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                showBackupDialog();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package: URI opens the access page for this app rather than the list of all
                // apps.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_CODE_BACKUP);
                // The hint toast shows at once, while the settings screen is opening.
                ToastUtils.showShortToastText(this, "请打开权限才能继续数据备份和恢复");
            }
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            //Android6.0至10不处理
        }
        else {
            // Before Android 6.0 storage access is granted at install time, so the dialog opens
            // directly.
            showBackupDialog();
        }
    }

    /**
     * Same permission flow as backupWithPermission, but with REQUEST_CODE_RECOVERY so the restore
     * dialog opens after the user returns.
     */
    private void recoverWithPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            if(Environment.isExternalStorageManager()){
                showRecoverDialog();
            }else{
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_CODE_RECOVERY);
                ToastUtils.showShortToastText(this, "请打开权限才能继续数据备份和恢复");
            }
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            //Android6.0至10不处理
        }else{
            showRecoverDialog();
        }
    }


    /**
     * Builds the backup confirmation dialog; all the work runs on the main thread inside the
     * positive button's click handler, and every exit path dismisses the dialog.
     */
    private void showBackupDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
        View view = getLayoutInflater().inflate(R.layout.backups_layout, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Source files are the database plus its shared-memory and write-ahead-log
                // companions, which can hold changes not yet merged into the main file, so all
                // three are copied together.
                File dbFile = new File("/data/data/com.rallevel.calculator/databases/calculator.db");
                File shmFile = new File("/data/data/com.rallevel.calculator/databases/calculator.db-shm");
                File walFile = new File("/data/data/com.rallevel.calculator/databases/calculator.db-wal");
                FileChannel fileChannelFrom;
                FileChannel fileChannelTo;
                // Nothing is written unless external storage is mounted; otherwise a toast is
                // shown and the dialog closes.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    //复制数据库
                    if (dbFile.exists()) {
                        // The database copy is skipped entirely when no database file exists yet,
                        // but the text backup below is still written.
                        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        File backupFile = new File(sdCardPath, "示例计算器数据备份与恢复" + "/" + "calculator.db");
                        // Old copies are removed first, so a -shm or -wal left from an earlier
                        // backup never sits next to a new main file when the current database has
                        // no such companion.
                        if (backupFile.exists()){
                            backupFile.delete();
                        }
                        File backupFile1 = new File(sdCardPath + "/示例计算器数据备份与恢复" + "/" + "calculator.db-shm");
                        if (backupFile1.exists()){
                            backupFile1.delete();
                        }
                        File backupFile2 = new File(sdCardPath + "/示例计算器数据备份与恢复" + "/" + "calculator.db-wal");
                        if (backupFile2.exists()){
                            backupFile2.delete();
                        }
                        // After the delete this is normally true, so the parent folder is made
                        // with mkdir, which creates only the last folder level, and an empty
                        // target file is created; failures are only logged and show up later when
                        // the stream opens.
                        if (!backupFile.isFile()) {
                            try {
                                File parent = new File(backupFile.getParent());
                                if (!parent.exists()) {
                                    parent.mkdir();
                                }
                                backupFile.createNewFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //复制
                        try {
                            // fileChannelTo reads the source, and transferTo pushes
                            // dbFile.length() bytes from offset 0 into fileChannelFrom, the backup
                            // file; FileOutputStream truncates that target first.
                            fileChannelFrom = new FileOutputStream(backupFile).getChannel();
                            fileChannelTo = new FileInputStream(dbFile).getChannel();
                            fileChannelTo.transferTo(0, dbFile.length(), fileChannelFrom);
                            fileChannelFrom.close();
                            fileChannelTo.close();
                            // The companions are optional: each one is copied only when it exists
                            // in the database folder.
                            if (shmFile.exists()) {
                                fileChannelFrom = new FileOutputStream(backupFile1).getChannel();
                                fileChannelTo = new FileInputStream(shmFile).getChannel();
                                fileChannelTo.transferTo(0, shmFile.length(), fileChannelFrom);
                                fileChannelFrom.close();
                                fileChannelTo.close();
                            }
                            if (walFile.exists()) {
                                fileChannelFrom = new FileOutputStream(backupFile2).getChannel();
                                fileChannelTo = new FileInputStream(walFile).getChannel();
                                fileChannelTo.transferTo(0, walFile.length(), fileChannelFrom);
                                fileChannelFrom.close();
                                fileChannelTo.close();
                            }
                        } catch (FileNotFoundException e) {
                            // Any open or copy failure shows the failure toast and leaves at once,
                            // so the text backup is not written after a failed database copy.
                            e.printStackTrace();
                            ToastUtils.showShortToastText(DataBackupsActivity.this, getString(R.string.backup_tip_r1));
                            dialog.dismiss();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToastText(DataBackupsActivity.this, getString(R.string.backup_tip_r1));
                            dialog.dismiss();
                            return;
                        }

                        // Asks the media scanner to index the copied database so it becomes
                        // visible through the media store.
                        scanMediaFile(DataBackupsActivity.this, backupFile.getPath());
                    }

                    // The text backup sits in the same folder. Its layout is start#<, the record
                    // JSON, <#segmentation#>, the memorandum string, then end#>, and
                    // restoreFromBackup splits it by these exact markers.
                    File backupFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "示例计算器数据备份与恢复" + "/" + "examplesoft.calculator");
                    // isok stays true when the file already exists. Otherwise it takes
                    // createNewFile's result, which is false if the file appeared in the meantime;
                    // an exception also makes it false.
                    boolean isok = true;
                    if (!backupFile.isFile()) {
                        try {
                            File parent = new File(backupFile.getParent());
                            if (!parent.exists()) {
                                parent.mkdir();
                            }
                            isok = backupFile.createNewFile();
                        } catch (Exception e) {
                            isok = false;
                            e.printStackTrace();
                        }
                    }
                    if (isok) {
                        // Gson names the JSON keys after Record's fields; restore tells this
                        // layout apart from the legacy one by looking for the quoted keys "i", "c"
                        // or "f".
                        List<Record> records = IconUtils.loadValidRecords(DataBackupsActivity.this);
                        String json = new Gson().toJson(records);
                        MemorandumPrefs prefs = MemorandumPrefs.getInstance(DataBackupsActivity.this);
                        // The memorandum list is already stored as a string and is written as it
                        // is, with no further encoding.
                        String memorandumJson = prefs.getMemorandumList();
                        FileOutputStream fOut = null;
                        try {
                            // append false overwrites any earlier backup; getBytes here and new
                            // String on restore both use the platform default charset.
                            fOut = new FileOutputStream(backupFile, false);
                            fOut.write("start#<".getBytes());
                            fOut.write(json.getBytes());
                            fOut.write("<#segmentation#>".getBytes());
                            fOut.write(memorandumJson.getBytes());
                            fOut.write("end#>".getBytes());
                            fOut.close();
                            ToastUtils.showShortToastText(DataBackupsActivity.this, getString(R.string.backup_tip_success));
                            //把文件插入到系统图库
                            Uri uri = Uri.fromFile(backupFile);
                            // A second media scan, this time for the text backup.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            getApplication().sendBroadcast(intent);

                            // Returning skips the failure toast below, so reaching it means every
                            // write succeeded.
                            dialog.dismiss();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached when the file could not be created or a write threw.
                    ToastUtils.showShortToastText(DataBackupsActivity.this, getString(R.string.backup_tip_r1));

                } else {
                    ToastUtils.showShortToastText(DataBackupsActivity.this, getString(R.string.recovery_tip_r2));
                }

                dialog.dismiss();
            }
        });

        view.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the restore confirmation dialog. Its positive handler reads the whole text backup
     * into memory and hands it to restoreFromBackup. Any exception thrown there, including the
     * RuntimeException from a failed database copy or a Gson parse error, lands in the catch below
     * and shows the failure toast.
     */
    private void showRecoverDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
        View view = getLayoutInflater().inflate(R.layout.recovery_layout, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                    File backupFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                            "示例计算器数据备份与恢复" + "/" + "examplesoft.calculator");

                    // A missing backup file gets its own toast and no parse is tried.
                    if (backupFile.isFile()) {

                        try {
                            FileInputStream fis = new FileInputStream(backupFile);
                            // Reads in 3 KB chunks until read returns -1, so the whole file ends
                            // up in bao.
                            byte[] buffer = new byte[3 * 1024];
                            ByteArrayOutputStream bao = new ByteArrayOutputStream();
                            int len;
                            while ((len = fis.read(buffer)) != -1) {
                                bao.write(buffer, 0, len);
                            }

                            fis.close();
                            bao.close();

                            String backupJson = new String(bao.toByteArray());
                            // restoreFromBackup writes the database and preferences synchronously
                            // on this thread before the completion dialog appears.
                            restoreFromBackup(backupJson);
                            dialog.dismiss();
                            // The restart button sets result 230 for the calling activity and
                            // finishes this one.
                            new CustomAlertDialog.MessageDialogBuilder(DataBackupsActivity.this).setTitle("恢复完成")
                                    .setMessage("恢复完成后需退出并重启应用。")
                                    .setPositiveButton("重启", new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                                            setResult(230);
                                            finish();
                                        }
                                    })
                                    .create().show();
                            // Returning skips the final dismiss, since the dialog was already
                            // dismissed above.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShortToastText(DataBackupsActivity.this, getString(R.string.recovery_tip_fail));
                        }
                    } else {
                        ToastUtils.showShortToastText(DataBackupsActivity.this, getString(R.string.recovery_tip_r1));
                    }

                } else {
                    ToastUtils.showShortToastText(DataBackupsActivity.this, getString(R.string.recovery_tip_r2));
                }

                dialog.dismiss();
            }
        });

        view.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Parses a text backup, rebuilds the record table and memorandum preferences, then overwrites
     * the database files from any copied database in the backup folder. The input must start with
     * start#< and end with end#>; otherwise nothing changes and a failure toast is shown.
     */
    private void restoreFromBackup(String backupJson) {
        if (backupJson.startsWith("start#<")
                && backupJson.endsWith("end#>")) {

            // indexOf finds the first separator, so the record JSON ends where that marker starts.
            int memorandumIndex = backupJson.indexOf("<#segmentation#>");
            if (memorandumIndex < 0) {
                ToastUtils.showShortToastText(DataBackupsActivity.this, getString(R.string.backups_tip_fail));
                return;
            }

            // 备忘录
            MemorandumPrefs prefs = MemorandumPrefs.getInstance(this);

            // 账单
            if (memorandumIndex != "start#<".length()) {
                // A separator right after start#< (index 7) means there are no records; otherwise
                // the JSON between the two is parsed. Example: start#<[]<#segmentation#>end#> has
                // the separator at 9, so dataJson is "[]".
                String dataJson = backupJson.substring("start#<".length(), memorandumIndex);
                // Clearing first keeps records from an earlier restore in this same activity from
                // being written again.
                recordList.clear();

                // 旧格式备份的字段名为单个字母
                if (!StringUtils.isBlank(dataJson) && (	dataJson.contains("\"i\"") || dataJson.contains("\"c\"") || dataJson.contains("\"f\""))) {
                    // Legacy backups use one-letter keys. Each ImportedRecord is copied field by
                    // field into a Record, a to type, b to recordLogo, and so on through k to
                    // colorSelect.
                    Type type = new TypeToken<List<ImportedRecord>>(){}.getType();
                    List<ImportedRecord> imports = new Gson().fromJson(dataJson, type);

                    for (ImportedRecord tempData : imports) {
                        Record data = new Record();
                        data.type = tempData.a;
                        data.recordLogo = tempData.b;
                        data.recordLogoString = tempData.c;
                        data.expenseTitle = tempData.d;
                        data.expenseRemarks = tempData.e;
                        data.expenseAmount = tempData.f;
                        data.memorandumTitle = tempData.g;
                        data.memorandumText = tempData.h;
                        data.recordTime = tempData.i;
                        data.datetime = tempData.j;
                        data.colorSelect = tempData.k;

                        recordList.add(data);
                    }

                } else {
                    // Current-format backups deserialize straight into Record objects.
                    Type type = new TypeToken<List<Record>>() {
                    }.getType();
                    List<Record> imports = new Gson().fromJson(dataJson, type);
                    recordList.addAll(imports);
                }

                final AccountDao accountDao = new AccountDao(this);
                accountDao.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Dao<Record, Integer> dao = accountDao.getDao();

                        // Empties RecordData, then resets its sqlite_sequence entry to 0 so
                        // AUTOINCREMENT numbering for the re-added rows starts over.
                        dao.executeRaw("delete from RecordData");
                        dao.executeRaw("update sqlite_sequence SET seq = 0 where name ='RecordData'");

                        for (Record input : recordList) {
                            accountDao.add(input);
                        }
                        return null;
                    }

                });
            } else {
                // With no record section, the expense memorandum preference is cleared and the
                // existing RecordData rows are kept.
                prefs.setExpenseMemorandum("");
            }

            // A separator directly before end#> means an empty memorandum section. Example: for
            // the 30-character string start#<[]<#segmentation#>end#>, 30 - 16 - 5 = 9, which
            // equals the separator index, so the list is cleared.
            if (memorandumIndex != backupJson.length()
                    - "<#segmentation#>".length() - "end#>".length()) {
                // Otherwise everything between the separator and end#> is stored unchanged as the
                // memorandum list.
                int startIndex = memorandumIndex + "<#segmentation#>".length();
                String listMemorandum = backupJson.substring(startIndex,
                        backupJson.length() - "end#>".length());
                prefs.setMemorandumList(listMemorandum);
            } else {
                prefs.setMemorandumList("");
            }

            //复制数据库
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The file copy runs only if a calculator.db copy exists in the backup folder; when it
            // does, that file replaces the database the records were just inserted into.
            File backupFile = new File(sdCardPath, "示例计算器数据备份与恢复" + "/" + "calculator.db");
            File dbFile = new File("/data/data/com.rallevel.calculator/databases/calculator.db");

            File shm = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例计算器数据备份与恢复" + "/" + "calculator.db" + "-shm");
            File wal = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例计算器数据备份与恢复" + "/" + "calculator.db" + "-wal");

            if (backupFile.exists()) {
                if (dbFile.exists()) {
                    // The current main file and its companions, including the rollback journal,
                    // are deleted first so none of them is paired with the restored main file.
                    dbFile.delete();
                }
                File shmFile = new File("/data/data/com.rallevel.calculator/databases/calculator.db-shm");
                if (shmFile.exists()) {
                    shmFile.delete();
                }
                File walFile = new File("/data/data/com.rallevel.calculator/databases/calculator.db-wal");
                if (walFile.exists()) {
                    walFile.delete();
                }
                File journalFile = new File("/data/data/com.rallevel.calculator/databases/calculator.db-journal");
                if (journalFile.exists()) {
                    journalFile.delete();
                }
                //复制
                FileChannel fileChannelFrom;
                FileChannel fileChannelTo;
                try {
                    // Same transfer as in backup but reversed: files in the backup folder are read
                    // and written into the app's database folder, and the -shm and -wal copies are
                    // restored only if they exist in the backup.
                    fileChannelFrom = new FileOutputStream(dbFile).getChannel();
                    fileChannelTo = new FileInputStream(backupFile).getChannel();
                    fileChannelTo.transferTo(0, backupFile.length(), fileChannelFrom);
                    fileChannelFrom.close();
                    fileChannelTo.close();
                    if (shm.exists()) {
                        fileChannelFrom = new FileOutputStream(shmFile).getChannel();
                        fileChannelTo = new FileInputStream(shm).getChannel();
                        fileChannelTo.transferTo(0, shm.length(), fileChannelFrom);
                        fileChannelFrom.close();
                        fileChannelTo.close();
                    }
                    if (wal.exists()) {
                        fileChannelFrom = new FileOutputStream(walFile).getChannel();
                        fileChannelTo = new FileInputStream(wal).getChannel();
                        fileChannelTo.transferTo(0, wal.length(), fileChannelFrom);
                        fileChannelFrom.close();
                        fileChannelTo.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Copy failures become RuntimeException so they reach the catch around
                    // restoreFromBackup in the restore dialog, which shows the failure toast.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }

                // Result 230 is set here too, so it is reported however the activity finishes
                // after a database copy.
                setResult(230);

                ToastUtils.showShortToastText(this, getString(R.string.recovery_tip_success));
            }
        } else {
            ToastUtils.showShortToastText(DataBackupsActivity.this, getString(R.string.backups_tip_fail));
        }
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file: URI built from the path, asking the
     * media scanner to index that one file; it works with any Context, not just this activity.
     */
    public static void scanMediaFile(Context context, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}
