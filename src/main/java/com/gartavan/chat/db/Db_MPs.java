package com.gartavan.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * Opens the dbmps file; its mps table holds the columns Db_table names, in the order its cursors read them.
 */
public class Db_MPs extends TableHelper {

	public Db_MPs(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version, Db_table.TABLE_NAME_MP,
				Db_table.NAME_ID_MP + " integer primary key, "
				+ Db_table.NAME_USER_MP + " text, " + Db_table.NAME_PROTO_MP + " text, " + Db_table.NAME_TEXTO_MP + " text, "
				+ Db_table.NAME_TIPO_MP + " text, " + Db_table.NAME_ORIGINAL + " text, " + Db_table.NAME_ORIGINAL_PROTO + " text, "
				+ Db_table.NAME_ORIGINAL_TIPOPACK + " text, " + Db_table.NAME_ORIGINAL_LINK + " text");
	}
}
