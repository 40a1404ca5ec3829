package com.gartavan.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the dbroom file; its room table holds the columns Db_table names, in the order its cursors read them.
 */
public class Db_Rooms extends SQLiteOpenHelper {

	public Db_Rooms(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + Db_table.TABLE_NAME_ROOM + "(" + Db_table.NAME_ID_ROOM + " integer primary key, "
				+ Db_table.NAME_USER_ROOM + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + Db_table.TABLE_NAME_ROOM);
		onCreate(db);
	}
}
