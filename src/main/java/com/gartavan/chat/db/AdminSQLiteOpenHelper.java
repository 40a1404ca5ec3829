package com.gartavan.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the flcontacts file; its contacts table holds the columns Db_table names, in the order its cursors read them.
 */
public class AdminSQLiteOpenHelper extends SQLiteOpenHelper {

	public AdminSQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + Db_table.TABLE_NAME + "(" + Db_table.NAME_ID + " integer primary key, "
				+ Db_table.NAME_USER + " text, " + Db_table.NAME_PROTOCOL + " text, " + Db_table.NAME_STATUS + " text, "
				+ Db_table.NAME_LINK_AVATAR + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + Db_table.TABLE_NAME);
		onCreate(db);
	}
}
