/*
 * Static helpers that keep chat data in several separate SQLite databases (contacts, room users,
 * room list, room text, private messages and an ignore list), each opened through its own helper
 * class with a fixed version number. Each database call opens a writable connection, does one
 * insert, delete or full scan, and closes it again, so no connection outlives a call. Each
 * database method catches any exception and only prints a message, so callers never see a failure.
 * The ignore searches gate incoming text: only senders without a matching name and protocol row
 * are passed on and stored. The two Abrir methods later read those stored rows back and hand them
 * to the ChatRooom and Mensajes send methods.
 */
package com.gartavan.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartavan.chat.ChatRooom;
import com.gartavan.chat.FriendInfo;
import com.gartavan.chat.Login;
import com.gartavan.chat.Mensajes;
import com.gartavan.chat.Modulo;
import com.gartavan.chat.R;
import com.gartavan.chat.TCPClient;

import java.util.ArrayList;

public class Db_table {
	public static final String NAME_DB = "flcontacts";
    public static final String TABLE_NAME = "contacts";
    public static final String NAME_ID = "id";
    public static final String NAME_USER = "usuario";
    public static final String NAME_PROTOCOL = "protocol";
    public static final String NAME_STATUS = "status";
    public static final String NAME_LINK_AVATAR = "avatar";
    /**
     * Not read or written by any method in this class.
     */
    static String AvatarImg ;
    /**
     * Set by Abrir_Historial_MPs to the number of rows in the whole private-message table, not
     * just the matched conversation: with 10 stored rows of which 3 belong to the requested user,
     * it becomes 10.
     */
    public static int count = 0;
    
    public static final String NAME_DB_USER_ROOM = "flroomuser";
    public static final String TABLE_NAME_USER_ROOM = "roomusers";
    public static final String NAME_ID_USER_ROOM = "id";
    public static final String NAME_USER_USER_ROOM = "usuario";
    public static final String NAME_WEBCAM_USER_ROOM = "webcam";
    public static final String NAME_NIVEL_USER_ROOM = "nivel";
    public static final String NAME_COPA_USER_ROOM = "copa";
    public static final String NAME_PROTOCOL_USER_ROOM = "protocol";
    public static final String NAME_VOICE_USER_ROOM = "voice";
    public static final String NAME_GENERO_USER_ROOM = "genero";
    
    public static final String NAME_DB_ROOM = "dbroom";
    public static final String TABLE_NAME_ROOM = "room";
    public static final String NAME_ID_ROOM = "id";
    public static final String NAME_USER_ROOM = "rooms";
    
    public static final String NAME_DB_ROOM_TXT = "dbroomtext";
    public static final String TABLE_NAME_ROOM_TXT = "room";
    public static final String NAME_ID_ROOM_TXT = "idtext";
    public static final String NAME_TEXT_ROOM_TXT = "roomstext";
    
    public static final String NAME_DB_MP = "dbmps";
    public static final String TABLE_NAME_MP = "mps";
    public static final String NAME_ID_MP = "id";
    public static final String NAME_USER_MP = "user";
    public static final String NAME_TEXTO_MP = "text";
    public static final String NAME_PROTO_MP = "proto";
    public static final String NAME_TIPO_MP = "tipo";
    public static final String NAME_ORIGINAL= "myuser";
    public static final String NAME_ORIGINAL_PROTO= "myproto";
    public static final String NAME_ORIGINAL_TIPOPACK= "tipopacket";
    public static final String NAME_ORIGINAL_LINK= "link";
    
    public static final String NAME_DB_IGNORE = "dbignore";
    public static final String TABLE_NAME_IGNORE = "ignore";
    public static final String NAME_ID_IGNORE = "id";
    public static final String NAME_NAME_IGNORE = "name";
    public static final String NAME_PROTO_IGNORE = "protocol";
    
    Context contexto;
    public Db_table(Context contects) {
		contexto = contects;
	}
	
    /**
     * Static lists start as null and become usable only after clearlistauser replaces them with
     * new empty lists.
     */
    public static ArrayList<String> cuenta;
	public static ArrayList<String> webcam;
	public static ArrayList<String> nivel;
	public static ArrayList<String> copa;
	public static ArrayList<String> protocol;
	public static ArrayList<String> genero;

	public static void clearlistauser(){
		
		cuenta = new ArrayList<String>();
		webcam = new ArrayList<String>();
		nivel = new ArrayList<String>();
		copa = new ArrayList<String>();
		protocol = new ArrayList<String>();
		genero = new ArrayList<String>();
		System.out.println("Delete toda la lista de user");
	}
	
	/**
	 * Inserts one contact row using the id the caller supplies; the result of insert is not
	 * checked, so a row the table rejects leaves no trace beyond the missing data.
	 */
	public static void Add_Database(Context conts,int Index,String Usuario_et, String link_avatar_et,String protocol_et,String status_et){
		
		try {
			// Name NAME_DB and version 2 here must stay the same as in deleteAll_db, because the
			// helper compares the version to the one stored in the database file.
			AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(conts, NAME_DB, null, 2);
			SQLiteDatabase bd = admin.getWritableDatabase();
		     
			 ContentValues registro = new ContentValues();

			 registro.put(NAME_ID, Index);
			 registro.put(NAME_USER, Usuario_et);
			 registro.put(NAME_LINK_AVATAR, link_avatar_et);
			 registro.put(NAME_PROTOCOL, protocol_et);
			 registro.put(NAME_STATUS, status_et);
			      
			    bd.insert(TABLE_NAME, null, registro);
			    bd.close();
		} catch (Exception e) {
			System.out.println("Error base de datos 1");
		}
	}
	public static void deleteAll_db(Context conts){
		try{
		AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(conts, NAME_DB, null, 2);
		SQLiteDatabase bd = admin.getWritableDatabase();
	  
		// Removes every contact row but keeps the table, so Add_Database can be called straight
		// afterwards.
		bd.execSQL("delete from " +TABLE_NAME);
		bd.close();
		}catch(Exception e){
			System.out.println("Error base de datos 3");
		}
	}
	
	public static void Add_Database_UsersRooms(Context conts,int Index,String Users,String WebCam,String Nivel,String Copas,String Proto,String Generos){
		
		 try {
			 
			 // This database is opened with version 1, unlike the contact and room databases,
			 // which use 2.
			 DB_User_Rooms admin = new DB_User_Rooms(conts, NAME_DB_USER_ROOM, null,1);
				SQLiteDatabase bd = admin.getWritableDatabase();
				 ContentValues registro = new ContentValues();
				 registro.put(NAME_ID_USER_ROOM, Index);
				 registro.put(NAME_USER_USER_ROOM, Users);
				 registro.put(NAME_WEBCAM_USER_ROOM, WebCam);
				 registro.put(NAME_NIVEL_USER_ROOM, Nivel);
				 registro.put(NAME_COPA_USER_ROOM, Copas);
				 registro.put(NAME_PROTOCOL_USER_ROOM, Proto);
				 registro.put(NAME_GENERO_USER_ROOM, Generos);
				 
				 bd.insert(TABLE_NAME_USER_ROOM, null, registro);
				    bd.close();   
		} catch (Exception e) {
			System.out.println("Error base de datos 9");
		}
	}
	public static void deleteAll_db_Rooms(Context conts){
		try{
		Db_Rooms admin = new Db_Rooms(conts, NAME_DB_ROOM, null, 2);
		SQLiteDatabase bd = admin.getWritableDatabase();
	  
		bd.execSQL("delete from " +TABLE_NAME_ROOM);
		bd.close();
		}catch(Exception e){
			System.out.println("Error base de datos 16");
		}
	}
	public static void Add_Database_Rooms(Context conts,int Index,String Room){
		
			 try {
				 Db_Rooms admin = new Db_Rooms(conts, NAME_DB_ROOM, null,2);
					SQLiteDatabase bd = admin.getWritableDatabase();
					 ContentValues registro = new ContentValues();
					 registro.put(NAME_ID_ROOM, Index);
					 registro.put(NAME_USER_ROOM, Room);

					 bd.insert(TABLE_NAME_ROOM, null, registro);
					    bd.close();   
			} catch (Exception e) {
				System.out.println("Error base de datos 17");
			}
	}
	/**
	 * Stores one private-message row and stamps it with the current TCPClient.strUser and the
	 * fixed protocol "FL". Abrir_Historial_MPs only replays rows whose owner and owner protocol
	 * match, so rows written under another login stay hidden.
	 */
	public static void Add_Historial(Context conts,String User,String Proto,String Texto,String typo,String tipoPacket,String link){
			 try {
				 // Version 6 must match the other two Db_MPs openings in this class.
				 Db_MPs admin = new Db_MPs(conts, NAME_DB_MP, null,6);
					SQLiteDatabase bd = admin.getWritableDatabase();
					 ContentValues registro = new ContentValues();
					 registro.put(NAME_USER_MP, User);
					 registro.put(NAME_PROTO_MP, Proto);
					 registro.put(NAME_TEXTO_MP, Texto);
					 registro.put(NAME_TIPO_MP, typo);
					 registro.put(NAME_ORIGINAL, TCPClient.strUser);
					 registro.put(NAME_ORIGINAL_PROTO, "FL");
					 registro.put(NAME_ORIGINAL_TIPOPACK, tipoPacket);
					 registro.put(NAME_ORIGINAL_LINK, link);
					 
					 bd.insert(TABLE_NAME_MP, null, registro);
					    bd.close();   
			} catch (Exception e) {
				System.out.println("Error base de datos 20");
			}
	}
	public static void Abrir_Historial_MPs(Context conts,String User,String Proto, String MyUser){
		
		try {
			Db_MPs admin = new Db_MPs(conts, NAME_DB_MP, null,6);
			SQLiteDatabase bd = admin.getWritableDatabase();
			// Loads the whole table and filters in Java rather than in SQL; columns are read by
			// position, so changing the column order in Db_MPs changes what each index reads.
			String sql = "SELECT  * FROM "+TABLE_NAME_MP;
			 Cursor fila = bd.rawQuery(sql, null);
			 count = fila.getCount();
				if (fila.moveToFirst() == true) {
					 do {
		
						 // All four checks ignore case, so a row saved for "Ana" is replayed when
						 // "ana" is requested.
						 if(fila.getString(1).equalsIgnoreCase(User) && fila.getString(2).equalsIgnoreCase(Proto) && fila.getString(5).equalsIgnoreCase(MyUser) && fila.getString(6).equalsIgnoreCase("FL")){

						
								// The packet type is tested with contains, gift first: "4" or "14"
								// takes the gift branch, "1" the plain branch, and "0", which the
								// ignore methods write, falls to SendMensajesXFilter.
								if(fila.getString(7).contains("4")){
									Mensajes.SendMensajesGiftMP(fila.getString(3), fila.getString(4), fila.getString(8), "4");
								}else if(fila.getString(7).contains("1")){
									Mensajes.SendMensajes("", fila.getString(4), fila.getString(3), "1");
								}else{
									Mensajes.SendMensajesXFilter(fila.getString(3), fila.getString(4), "","0");
								}
						 
						 }
					 } while(fila.moveToNext());					
				 }	 
				 fila.close();
				 
				 bd.close(); 
		} catch (Exception e) {
			System.out.println("Error base de datos 21");
		}
	}
	public static void deleteAll_MPs(Context conts){
		try{
		Db_MPs admin = new Db_MPs(conts, NAME_DB_MP, null, 6);
		SQLiteDatabase bd = admin.getWritableDatabase();

		bd.execSQL("delete from " +TABLE_NAME_MP);
		bd.close();
		}catch(Exception e){
			System.out.println("Error base de datos 22");
		}
	}
	public static void Add_Text_Room(Context conts,String txt){
		try {
			// Only the text column is filled; the id column is left to the table definition.
			Db_TextRoom admin = new Db_TextRoom(conts, NAME_DB_ROOM_TXT, null,2);
			   SQLiteDatabase bd = admin.getWritableDatabase();
				 ContentValues registro = new ContentValues();

				 registro.put(NAME_TEXT_ROOM_TXT, txt);
				 
				 bd.insert(TABLE_NAME_ROOM_TXT, null, registro);
				    bd.close();   
		} catch (Exception e) {
			System.out.println("Error base de datos 23");
		}
	}
	public static void deleteAll_Text_Room(Context conts){
		try {
			Db_TextRoom admin = new Db_TextRoom(conts, NAME_DB_ROOM_TXT, null, 2);
			SQLiteDatabase bd = admin.getWritableDatabase();

			bd.execSQL("delete from " + TABLE_NAME_ROOM_TXT);
			bd.close();
		} catch(Exception e) {
			System.out.println("Error base de datos 24");
		}
	}
	/**
	 * Replays every stored room line in the order the cursor returns them.
	 */
	public static void Abrir_Texto_Room(Context conts){
		try {
			
			
			
			Db_TextRoom admin = new Db_TextRoom(conts, NAME_DB_ROOM_TXT, null,2);
			SQLiteDatabase bd = admin.getWritableDatabase();
			String sql = "SELECT  * FROM "+TABLE_NAME_ROOM_TXT;
			 Cursor fila = bd.rawQuery(sql, null);
				if (fila.moveToFirst() == true) {
					 do {
						 // The per-row try lets one failing row be skipped while the loop
						 // continues with the next.
						 try{
							 // A row counts as a gift when it contains the localized regaloname
							 // resource, so the match depends on the current app language.
							 if(fila.getString(1).contains(conts.getResources().getString(R.string.regaloname))){	
								ChatRooom.SendMensajesGift(fila.getString(1), "", "0");
							 }else{
								 ChatRooom.SendMensajes(fila.getString(1), "", "0");
							 }
							 
					        }catch(Exception e){

					        }
					 } while(fila.moveToNext());					
				 }	 
				 fila.close();
				 
				 bd.close(); 
		} catch (Exception e) {
			System.out.println("Error base de datos 25");
		}
	}
	/**
	 * No duplicate check is made, so the same name and protocol can be stored twice;
	 * Baja_borrar_Ignore removes one matching row per call, so such an entry needs two removals.
	 */
	public static void Add_Ignore(Context conts,String User,String Proto){
		try {
			 Db_Ignore admin = new Db_Ignore(conts, NAME_DB_IGNORE, null,1);
				SQLiteDatabase bd = admin.getWritableDatabase();
				 ContentValues registro = new ContentValues();
				 registro.put(NAME_NAME_IGNORE, User);
				 registro.put(NAME_PROTO_IGNORE, Proto);
				 
				 bd.insert(TABLE_NAME_IGNORE, null, registro);
				    bd.close();   
		} catch (Exception e) {
			System.out.println("Error base de datos 23");
		}
		
	}
	
	public static void Baja_borrar_Ignore(Context conts,String user_tx,String proto_st){
		try {	
			Db_Ignore admin = new Db_Ignore(conts, NAME_DB_IGNORE, null,1);
			SQLiteDatabase bd = admin.getWritableDatabase();
			String xql="SELECT id, name, protocol FROM ignore WHERE name=? AND " +
							"protocol=?";
			// Name and protocol are passed as bound arguments, not joined into the SQL text.
			Cursor fila = bd.rawQuery(xql, new String[] { String.valueOf(user_tx), String.valueOf(proto_st) });
			if (fila.moveToFirst()==true){
				// Deletes only the first matching row, identified by its id from column 0.
				bd.delete("ignore", "id="+fila.getString(0),null);
				bd.close();		
			}
			else 
			{	
				bd.close();
			}
			fila.close();
		} catch (Exception e) {
			System.out.println("Error base de datos 7");
		}
	}
	/**
	 * Scans the whole ignore table and compares in Java, ignoring case: a stored "Bob"/"FL" blocks
	 * a sender given as "bob"/"fl". The scan stops at the first match.
	 */
	public static void IgnoreSearch(Context conts,String Users,String Proto,String Texto){
		try {
			
			boolean valido = false;
			Db_Ignore admin = new Db_Ignore(conts, NAME_DB_IGNORE, null,1);
		    SQLiteDatabase bd = admin.getWritableDatabase();
		    String sql = "SELECT  * FROM "+TABLE_NAME_IGNORE;
			 Cursor fila = bd.rawQuery(sql, null);
				if (fila.moveToFirst() == true) {
					 do {
						 if(Users.equalsIgnoreCase(fila.getString(1)) && Proto.equalsIgnoreCase(fila.getString(2))){
							 valido = true;
							 bd.close();
							 break;
						 }
					 } while(fila.moveToNext());					
				 }	 
				 fila.close();
				// only show and store the text when the sender is not ignored
				if(!valido){
					// The text is shown before it is stored, and both share one try, so if
					// ChatRooom.SendMensajes throws the line is never added to the room-text table
					// and Abrir_Texto_Room will not replay it.
					try {
						ChatRooom.SendMensajes(Texto, "", "0");
						Add_Text_Room(conts, Texto);
					} catch (Exception e) {
					}
					
					bd.close();
				 }
			
		} catch (Exception e) {
			System.out.println("Error base de datos 19");
		}
	}
	
	/**
	 * Same ignore check as IgnoreSearch, but a sender who is not ignored gets a notification
	 * through Login.ShowNotificacion and a history row. The row is stored with tipo "b", packet
	 * type "0" and link "no", which means Abrir_Historial_MPs later replays it through
	 * SendMensajesXFilter.
	 */
	public static void IgnoreSearchMP(Context conts,String Users,String Proto,String Texto,String filtroTextoAll,String avatar){
		try {
			
			boolean valido = false;
			Db_Ignore admin = new Db_Ignore(conts, NAME_DB_IGNORE, null,1);
		    SQLiteDatabase bd = admin.getWritableDatabase();
		    String sql = "SELECT  * FROM "+TABLE_NAME_IGNORE;
			 Cursor fila = bd.rawQuery(sql, null);
				if (fila.moveToFirst() == true) {
					 do {
						 if(Users.equalsIgnoreCase(fila.getString(1)) && Proto.equalsIgnoreCase(fila.getString(2))){
							 valido = true;
							 bd.close();
							 break;
						 }
					 } while(fila.moveToNext());					
				 }	 
				 fila.close();
				 if(valido == false){
					try {
						Login.ShowNotificacion(conts, Users, Texto, Proto, filtroTextoAll, avatar);
						// FriendInfo.checkFil_Smily1 decides whether the raw text or the
						// Modulo.convertTag form is kept in history. A failure in the notification
						// skips the history insert, because both sit in one try.
						if(FriendInfo.checkFil_Smily1){
							Add_Historial(conts, Users, Proto, Texto, "b","0","no");
						}else{
							Add_Historial(conts, Users, Proto, Modulo.convertTag(Texto), "b","0","no");
						}
						
					} catch (Exception e) {
					}
					 
					 bd.close();
				 }
			
		} catch (Exception e) {
			System.out.println("Error base de datos 3319");
		}
	}
	
	/**
	 * Same ignore check and history storage as IgnoreSearchMP, except the text goes to
	 * Mensajes.SendMensajes with type "b" instead of raising a notification.
	 */
	public static void IgnoreSearchMP2(Context conts,String Users,String Proto,String Texto){
		try {

			boolean valido = false;
			Db_Ignore admin = new Db_Ignore(conts, NAME_DB_IGNORE, null,1);
		    SQLiteDatabase bd = admin.getWritableDatabase();
		    String sql = "SELECT  * FROM "+TABLE_NAME_IGNORE;
			 Cursor fila = bd.rawQuery(sql, null);
				if (fila.moveToFirst() == true) {
					 do {
						 if(Users.equalsIgnoreCase(fila.getString(1)) && Proto.equalsIgnoreCase(fila.getString(2))){
							 valido = true;
							 bd.close();
							 break;
						 }
					 } while(fila.moveToNext());					
				 }	 
				 fila.close();
				if(valido==false){
					try {
						Mensajes.SendMensajes(Texto, "b", "", "0");
						// When the message is stored, the flag check works the same way as in
						// IgnoreSearchMP, choosing raw text or the Modulo.convertTag form. If
						// Mensajes.SendMensajes throws first, the shared try skips storage.
						if(FriendInfo.checkFil_Smily1){
							Add_Historial(conts, Users, Proto, Texto, "b","0","no");
						}else{
							Add_Historial(conts, Users, Proto, Modulo.convertTag(Texto), "b","0","no");
						}
					} catch (Exception e) {
					}
					 
					 bd.close();
				 }
			
		} catch (Exception e) {
			System.out.println("Error base de datos 4419");
		}
	}
}
