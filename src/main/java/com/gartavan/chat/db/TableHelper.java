package com.gartavan.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * An SQLite file holding one of Db_table's tables: onCreate makes it with the given columns, id first.
 */
abstract class TableHelper extends SQLiteOpenHelper {
	private final String table;
	private final String columns;

	TableHelper(Context context, String name, CursorFactory factory, int version, String table, String columns) {
		super(context, name, factory, version);
		this.table = table;
		this.columns = columns;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + table + "(" + columns + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + table);
		onCreate(db);
	}
}
