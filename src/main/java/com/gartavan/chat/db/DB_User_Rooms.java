package com.gartavan.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * Opens the flroomuser file; its roomusers table holds the columns Db_table names, in the order its cursors read them.
 */
public class DB_User_Rooms extends TableHelper {

	public DB_User_Rooms(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version, Db_table.TABLE_NAME_USER_ROOM,
				Db_table.NAME_ID_USER_ROOM + " integer primary key, "
				+ Db_table.NAME_USER_USER_ROOM + " text, " + Db_table.NAME_WEBCAM_USER_ROOM + " text, "
				+ Db_table.NAME_NIVEL_USER_ROOM + " text, " + Db_table.NAME_COPA_USER_ROOM + " text, "
				+ Db_table.NAME_PROTOCOL_USER_ROOM + " text, " + Db_table.NAME_VOICE_USER_ROOM + " text, "
				+ Db_table.NAME_GENERO_USER_ROOM + " text");
	}
}
