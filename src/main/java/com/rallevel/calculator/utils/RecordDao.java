/*
 * Stores calculator history records in the calculatorNew table through one writable SQLiteDatabase
 * that getDatabase opens lazily and keeps in a static field for every later call. Reads turn
 * cursors into HistoryRecord objects, either through readRecords or through an inline copy of the
 * same column mapping in the two find methods, and writes copy every record field into
 * ContentValues. A record can be addressed by its numeric _id or by its uuid, and queryPage also
 * hides rows whose syncState is "d".
 */
package com.rallevel.calculator.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rallevel.calculator.App;

import app.model.HistoryRecord;
import com.rallevel.calculator.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordDao {
	/**
	 * Both fields stay null until the first getDatabase call and then live for the process;
	 * nothing in this class closes them.
	 */
	private static CalculatorDbHelper dbHelper;
	private static SQLiteDatabase database;
	

	
	/** 解析表中记录 */
	public static List<HistoryRecord> readRecords(Cursor c){
		// A null or empty cursor gives an empty list, never null, and a non-null cursor is always
		// closed here, so callers must not reuse it.
		List<HistoryRecord> recrodList=new ArrayList<HistoryRecord>();
		  if (c != null) {
			  if(c.getCount()>0){
			 	// Indexes are looked up by column name once, so the cursor's columns may come in
			 	// any order, but it must contain all nine.
			 	int idxId = c.getColumnIndex("_id");
				int idxEquation = c.getColumnIndex("equation");
				int idxResult = c.getColumnIndex("result");
				int idxTimeText = c.getColumnIndex("equation_time");
				int idxRemarks = c.getColumnIndex("remarks");
				int idxSyncState = c.getColumnIndex("syncState");
				int idxUUID = c.getColumnIndex("uuid");
				int idxDevId = c.getColumnIndex("devID");
				int idxCreateTime = c.getColumnIndex("create_time");
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					HistoryRecord r=new HistoryRecord();
					r.setId(c.getLong(idxId));
					r.setEquation(c.getString(idxEquation));
					r.setResult(c.getString(idxResult));
					r.setEquationTime(c.getString(idxTimeText));
					r.setRemarks(c.getString(idxRemarks));
					r.setSyncState(c.getString(idxSyncState));
					r.setUuid(c.getString(idxUUID));
					r.setDevId(c.getLong(idxDevId));
					r.setCreatedTime(c.getLong(idxCreateTime));
					recrodList.add(r);
					
				}
			  }
			  c.close();
		  }
		  return recrodList;
	}
	public static void clearAll(){
		SQLiteDatabase db = getDatabase();
		 db.execSQL("DELETE FROM calculatorNew");
	     // Resetting sqlite_sequence makes the next AUTOINCREMENT _id start from 1 again instead
	     // of continuing after the deleted rows.
	     db.execSQL("update sqlite_sequence set seq=0 where name='calculatorNew'");
	}
	public static void updateByUuid(HistoryRecord rec){
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues();
		values.put("equation", rec.getEquation());
		values.put("result", rec.getResult());
		values.put("equation_time", rec.getEquationTime());
		values.put("remarks", rec.getRemarks());
		values.put("syncState", rec.getSyncState());
		values.put("uuid", rec.getUuid());
		values.put("devID", rec.getDevId());
		values.put("create_time", rec.getCreatedTime());
		// The schema does not make uuid unique, so every row with this uuid is overwritten; the
		// uuid column is rewritten with its own value.
		db.update("calculatorNew", values, "uuid = ?", new String[]{rec.getUuid()});
	}
	public static void updateById(HistoryRecord rec){
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues();
		values.put("equation", rec.getEquation());
		values.put("result", rec.getResult());
		values.put("equation_time", rec.getTimeText());
		values.put("remarks", rec.getRemarks());
		values.put("syncState", rec.getSyncState());
		values.put("uuid", rec.getUuid());
		values.put("devID", rec.getDevId());
		values.put("create_time", rec.getCreatedTime());
		// Matches the primary key, so at most one row changes; unlike updateByUuid, equation_time
		// comes from getTimeText.
		db.update("calculatorNew", values, "_id = ?", new String[]{String.valueOf(rec.getId())});
	}
	public static HistoryRecord findById(long id){
		 SQLiteDatabase db = getDatabase();
		 // The id is a long, so concatenation puts only a number into the SQL.
		 String where="_id = "+id;
		 Cursor c = db.query("calculatorNew", new String[] {"_id","equation","result","equation_time","remarks", "syncState", "uuid", "devID", "create_time" }, where, null,null, null, null);
		 HistoryRecord record=null;
		  if (c != null) {
			 	int idxId = c.getColumnIndex("_id");
				int idxEquation = c.getColumnIndex("equation");
				int idxResult = c.getColumnIndex("result");
				int idxTimeText = c.getColumnIndex("equation_time");
				int idxRemarks = c.getColumnIndex("remarks");
				int idxSyncState = c.getColumnIndex("syncState");
				int idxUUID = c.getColumnIndex("uuid");
				int idxDevId = c.getColumnIndex("devID");
				int idxCreateTime = c.getColumnIndex("create_time");
				// The loop keeps the last row it reads; with _id as primary key there is at most
				// one, and when nothing matches, record stays null.
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					record=new HistoryRecord();
					record.setId(c.getLong(idxId));
					record.setEquation(c.getString(idxEquation));
					record.setResult(c.getString(idxResult));
					record.setEquationTime(c.getString(idxTimeText));
					record.setRemarks(c.getString(idxRemarks));
					record.setSyncState(c.getString(idxSyncState));
					record.setUuid(c.getString(idxUUID));
					record.setDevId(c.getLong(idxDevId));
					record.setCreatedTime(c.getLong(idxCreateTime));
				}
			  c.close();
		  }
		  return record;
	}
	public static HistoryRecord findByUuid(String uuid){
		 // a null uuid never matches a row
		 if (uuid == null) {
			 return null;
		 }
		 SQLiteDatabase db = getDatabase();
		 String where="uuid = ?";
		 Cursor c = db.query("calculatorNew", new String[] {"_id","equation","result","equation_time","remarks", "syncState", "uuid", "devID", "create_time" }, where, new String[] {uuid},null, null, null);
		 HistoryRecord record=null;
		  if (c != null) {
			 	int idxId = c.getColumnIndex("_id");
				int idxEquation = c.getColumnIndex("equation");
				int idxResult = c.getColumnIndex("result");
				int idxTimeText = c.getColumnIndex("equation_time");
				int idxRemarks = c.getColumnIndex("remarks");
				int idxSyncState = c.getColumnIndex("syncState");
				int idxUUID = c.getColumnIndex("uuid");
				int idxDevId = c.getColumnIndex("devID");
				int idxCreateTime = c.getColumnIndex("create_time");
				// If several rows share the uuid, the last one the cursor yields is returned.
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					record=new HistoryRecord();
					record.setId(c.getLong(idxId));
					record.setEquation(c.getString(idxEquation));
					record.setResult(c.getString(idxResult));
					record.setEquationTime(c.getString(idxTimeText));
					record.setRemarks(c.getString(idxRemarks));
					record.setSyncState(c.getString(idxSyncState));
					record.setUuid(c.getString(idxUUID));
					record.setDevId(c.getLong(idxDevId));
					record.setCreatedTime(c.getLong(idxCreateTime));
				}
			  c.close();
		  }
		  return record;
	}
	public static void deleteByUuid(HistoryRecord rec) {
		SQLiteDatabase db = getDatabase();
		String sql = "delete from calculatorNew where uuid=?";
		// The uuid is bound as an argument, so its text is never parsed as SQL; a null uuid
		// matches no row.
		db.execSQL(sql, new Object[] {rec.getUuid()});
	}
	public static void deleteById(HistoryRecord rec) {
		SQLiteDatabase db = getDatabase();
		String sql = "delete from calculatorNew where _id="
				+ rec.getId();
		db.execSQL(sql);
	}
	
	/** 分页查询记录 */
	public static List<HistoryRecord> queryPage(int pagei){
		List<HistoryRecord> result = new ArrayList<HistoryRecord>();
		SQLiteDatabase db = getDatabase();
		
		// pagei is a row offset, not a page number: passing 0, 40, 80 and so on steps through
		// 40-row pages, newest create_time first.
		Cursor c=db.rawQuery("select * from calculatorNew order by create_time desc limit 40 Offset "+pagei, null);
		result.addAll(readRecords(c));
		List<HistoryRecord> resultN = new ArrayList<HistoryRecord>();
		// Filtering runs after LIMIT, so a page can hold fewer than 40 records even when more rows
		// follow.
		for(int i=0;i<result.size();i++){
			HistoryRecord ee=result.get(i);
			String result_state= ee.syncState;
			if(StringUtils.isEmpty(result_state)||!result_state.equals("d")){
				resultN.add(ee);
			}
		}
		return resultN;
	}
	public static List<HistoryRecord> queryAll(){
	 	List<HistoryRecord> result = new ArrayList<HistoryRecord>();
		SQLiteDatabase db = getDatabase();
		// There is no ORDER BY and no syncState filter, so this returns every row, including those
		// marked "d", in whatever order SQLite yields.
		result.addAll(readRecords(db.query("calculatorNew", new String[] {"_id","equation","result","equation_time","remarks", "syncState", "uuid", "devID", "create_time" }, null, null, null, null, null)));
		return result;
		 
	}

	public static SQLiteDatabase getDatabase() {
		// The first open also runs CalculatorDbHelper.onCreate or onUpgrade when the database file
		// is new or at an older version.
		if (database == null) {
			dbHelper = new CalculatorDbHelper(App.getAppContext());
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}
	public static long insert(HistoryRecord rec){
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues();
		values.put("equation", rec.getEquation());
		values.put("result", rec.getResult());
		values.put("equation_time", rec.getTimeText());
		values.put("remarks", rec.getRemarks());
		values.put("create_time", rec.getCreatedTime());
		values.put("syncState", rec.getSyncState());
		values.put("uuid", rec.getUuid());
		values.put("devID", rec.getDevId());
		// SQLiteDatabase.insert returns the new row's _id, or -1 when the insert fails, without
		// throwing.
		long res=db.insert("calculatorNew", null, values);
		return res;
	}
}
