package com.gartavan.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * Opens the dbroomtext file; its room table holds the columns Db_table names, in the order its cursors read them.
 */
public class Db_TextRoom extends TableHelper {

	public Db_TextRoom(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version, Db_table.TABLE_NAME_ROOM_TXT,
				Db_table.NAME_ID_ROOM_TXT + " integer primary key, "
				+ Db_table.NAME_TEXT_ROOM_TXT + " text");
	}
}
