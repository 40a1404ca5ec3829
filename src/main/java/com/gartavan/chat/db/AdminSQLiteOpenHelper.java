package com.gartavan.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * Opens the flcontacts file; its contacts table holds the columns Db_table names, in the order its cursors read them.
 */
public class AdminSQLiteOpenHelper extends TableHelper {

	public AdminSQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version, Db_table.TABLE_NAME,
				Db_table.NAME_ID + " integer primary key, "
				+ Db_table.NAME_USER + " text, " + Db_table.NAME_PROTOCOL + " text, " + Db_table.NAME_STATUS + " text, "
				+ Db_table.NAME_LINK_AVATAR + " text");
	}
}
