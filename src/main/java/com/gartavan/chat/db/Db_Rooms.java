package com.gartavan.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * Opens the dbroom file; its room table holds the columns Db_table names, in the order its cursors read them.
 */
public class Db_Rooms extends TableHelper {

	public Db_Rooms(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version, Db_table.TABLE_NAME_ROOM,
				Db_table.NAME_ID_ROOM + " integer primary key, "
				+ Db_table.NAME_USER_ROOM + " text");
	}
}
