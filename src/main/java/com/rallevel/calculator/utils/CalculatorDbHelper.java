/*
 * Opens the calculator history database and keeps its one table, calculatorNew, in step with
 * DB_VERSION. New installs get the full table at once, while older installs are brought forward by
 * adding the columns each earlier version lacked.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CalculatorDbHelper extends SQLiteOpenHelper {
	 // 声明数据库版本
	private static final String DB_NAME = "calculator.db";
	/**
	 * Raising this number makes the platform call onUpgrade on existing installs; each column
	 * added there must also appear in CREATE_TABLE_SQL.
	 */
	public static final int DB_VERSION = 5;

	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS calculatorNew("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "equation TEXT,"
			+ "result TEXT,"
			+ "equation_time TEXT,"
			+ "remarks TEXT, "
			+ "syncState TEXT, "
			+ "uuid TEXT, "
			+ "devID integer default 0, "
			+ "create_time LONG default 0"
			+ ")";

	public CalculatorDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/** 第一次会调用此方法来创建数据库 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
	}
	
	/** 当升级数据库的时候会调用此方法. */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 比如从1則2
		if (oldVersion == 1) {
			db.execSQL("alter table calculatorNew add column equation_time TEXT");	
		}
		
		// 升级上面几个版本
		if (oldVersion == 1 || oldVersion == 2) {	
			db.execSQL("alter table calculatorNew add column remarks TEXT");
		}

		// The thresholds are cumulative, so a version 1 database runs every block in order, while
		// a version 3 database only gets create_time, syncState, uuid and devID.
		if (oldVersion < 4) {
			db.execSQL("alter table calculatorNew add column create_time LONG default 0");
		}

		if (oldVersion < 5) {
			db.execSQL("alter table calculatorNew add column syncState TEXT");
			db.execSQL("alter table calculatorNew add column uuid TEXT");
			db.execSQL("alter table calculatorNew add column devID integer default 0");
		}
	}
}
