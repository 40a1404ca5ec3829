package com.gartavan.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * Opens the dbignore file; its ignore table holds the columns Db_table names, in the order its cursors read them.
 */
public class Db_Ignore extends TableHelper {

	public Db_Ignore(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version, Db_table.TABLE_NAME_IGNORE,
				Db_table.NAME_ID_IGNORE + " integer primary key, "
				+ Db_table.NAME_NAME_IGNORE + " text, " + Db_table.NAME_PROTO_IGNORE + " text");
	}
}
