/*
 * Shows the rooms stored in a local SQLite table as an expandable list, and provides a side drawer
 * menu for moving to other screens. onCreate first wires the drawer list through openMenu, then
 * builds the room groups with SetStandardGroups and hands them to ExpandListAdapter. The back key
 * and the options-menu key only open the drawer. Each drawer or menu choice starts another
 * activity with clear-top and single-top flags and finishes this one; the disconnect choices first
 * call Modulo.DeConectado for TCPClient.strUser.
 */
package com.gartavan.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.gartavan.chat.adapters.CustomAdapter;
import com.gartavan.chat.adapters.ExpandListAdapter;
import com.gartavan.chat.db.Db_Rooms;
import com.gartavan.chat.db.Db_table;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class Room1 extends Activity {
	private ExpandableListView ExpandList;
 	private ExpandListAdapter ExpAdapter;
 	private ArrayList<Group> ExpListItems;
 	DrawerLayout drawerLayout;
 	View drawerViewMenu;
 	private String  ArraBuffRoom;
 	ListView  simpleList;
	public ArrayList<String> menuItems;
	public ArrayList<Integer> menuIcons;
	/**
	 * Set to the current instance in onCreate so other classes can reach this activity; each new
	 * instance overwrites it.
	 */
	public static Activity fa;	
	private int Index2 = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room1);
		fa=Room1.this;
		
		// openMenu's click handler reads drawerLayout only when an item is clicked, so assigning
		// drawerLayout after this call still works.
		openMenu();
		drawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);
		/* menu */drawerViewMenu=findViewById(R.id.drawer2);
		// Returning true consumes every touch on the drawer panel, so touches do not fall through
		// to the room list behind it.
		drawerViewMenu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		ImageButton btMenu=(ImageButton) findViewById(R.id.ButtonMenu);
		btMenu.setOnClickListener(new View.OnClickListener() 
		{
				public void onClick(View v) 
				{
					drawerLayout.openDrawer(drawerViewMenu);						
				}
		});
		
		ExpandList = (ExpandableListView) findViewById(R.id.exp_list);
		ExpListItems = SetStandardGroups();
		ExpAdapter = new ExpandListAdapter(Room1.this, ExpListItems);
		ExpandList.setAdapter(ExpAdapter);
		
	}
	
	/**
	 * Returning false means no options menu is shown; pressing the menu key only opens the drawer.
	 */
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		drawerLayout.openDrawer(drawerViewMenu);
		return false;
	}
	
	/**
	 * Back never finishes this activity; the user leaves only through a drawer or menu choice.
	 */
	@Override
	public void onBackPressed() {
			drawerLayout.openDrawer(drawerViewMenu);
	}
	
 	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The cached rooms table is cleared before returning to the room list.
		case R.id.menu_roomlist:// list of room
				Db_table.deleteAll_db_Rooms(Room1.this);
				startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
				finish();
		break;
		case R.id.menu_contact:
			startActivity(new Intent(getBaseContext(), Contacts.class).addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP ));
			finish();
		break;	
		case R.id.menu_chat:
			// A room counts as selected only if the value is non-null, non-empty and not the
			// literal text "null"; otherwise the room list opens.
			if(Modulo.strRoom_Select!=null&&!Modulo.strRoom_Select.equals("")&&!Modulo.strRoom_Select.equals("null")){
				try {
				startActivity(new Intent(getBaseContext(), ChatRooom.class).addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP ));
				finish();
				} catch (Exception e) {}
			}else{try {
				startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP ));
				Modulo.strRoom_Select="";
				finish();
				} catch (Exception e) {}	
			}
		break;	
		case R.id.menu_disconnect:
			Modulo.DeConectado(TCPClient.strUser);
			startActivity(new Intent(getBaseContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();
		break;
		case R.id.menu_close:
			Modulo.DeConectado(TCPClient.strUser);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			finish();
		break;
		case R.id.menu_setting:
			startActivity(new Intent(getBaseContext(), Setting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();
			
		break;
		default:
			result = super.onOptionsItemSelected(item);
		break;
		}
		return result;
	}
	/**
	 * Reads every row of the room table (database "dbroom", schema version 2) and takes column 1
	 * as the room name, skipping names that contain "(". Each kept row becomes a Group with three
	 * children named name:1, name:2 and name:3, all using the same icon. For example, a row
	 * "Lobby" yields Lobby:1, Lobby:2 and Lobby:3. An empty table returns an empty list, because
	 * moveToFirst is false.
	 */
	public ArrayList<Group> SetStandardGroups() 
 	{
 	    ArrayList<Group> list = new ArrayList<Group>();
 	    ArrayList<Child> ch_list;
 	
 	    
 	    Db_Rooms admin = new Db_Rooms(this, "dbroom", null, 2);
 	    SQLiteDatabase bd = admin.getWritableDatabase();
 	    String sql = "SELECT  * FROM room";
 	    Cursor fila = bd.rawQuery(sql , null);
 	    if (fila.moveToFirst()) 
		 {
			 do{
				 if(!fila.getString(1).contains("(")){
			         
					 Group gru=new Group();
					 gru.setName(fila.getString(1));
				     ch_list = new ArrayList<Child>();
				     
				     ArraBuffRoom=fila.getString(1);
				     for(int i=1;i<4;i++)
				     {
				    	 try {
				    		  // ArraBuffRoom holds the same column value read just above, so this
				    		  // test passes for every i, and each group gets three children.
				    		  if(ArraBuffRoom.contains(fila.getString(1))){
				    			  
				    			  Child ch=new Child();
				    			  ch.setName(fila.getString(1)+":"+i);
				    			  ch.setImage(R.drawable.world_on3);
				    			  ch_list.add(ch); 
					    	  }
				    	 
				    	 } catch (Exception e) {}
				    	 
				     }
					 gru.setItems(ch_list);
				     
				     list.add(gru);
				 }
		     }while(fila.moveToNext());   
		 }
 		
	     // The cursor and database are closed before returning; the groups keep only the strings
	     // already read.
	     fila.close();
	     bd.close();//close connection to SQLite
 		return list;
 	}
	
	private void openMenu(){
		
		// The two lists are index-aligned with onItemClick's switch. Drawer row n shows
		// menuItems[n] with menuIcons[n] and runs case n, so reorder all three together.
		menuItems= new ArrayList<String>();
		menuIcons= new ArrayList<Integer>();
		//menuItems
		menuItems.clear();
		menuItems.add(""+getResources().getString(R.string.menu_room_list));
		menuItems.add(""+getResources().getString(R.string.menu_chat));
		menuItems.add(""+getResources().getString(R.string.menu_contact));
		menuItems.add(""+getResources().getString(R.string.menu_disconnect));
		menuItems.add(""+getResources().getString(R.string.menu_setting));
		//menuIcons
		menuIcons.clear();
		menuIcons.add(R.drawable.applications_internet_32);
		menuIcons.add(R.drawable.chat_32);
		menuIcons.add(R.drawable.agt_forum32);
		menuIcons.add(R.drawable.remove32);
		menuIcons.add(R.drawable.preferencias_0);
		
		
		simpleList = (ListView)findViewById(R.id.ListView_listado);
		CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), menuItems, menuIcons);
		simpleList.setAdapter(customAdapter);
		simpleList.setOnItemClickListener(new   AdapterView.OnItemClickListener() 
     	 {
     		 public void onItemClick( AdapterView<?> pariente, View view,  int position, long id) 
     		 {
     			switch (position) {
				
				case 0:// list of room
					Db_table.deleteAll_db_Rooms(Room1.this);
					startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
					
					
				break;
				case 1:
					// Same selection test as the options menu. This path also finishes the
					// ListGeneral instance in ListGeneral.fa, and any exception while starting or
					// finishing is swallowed.
					if(Modulo.strRoom_Select!=null&&!Modulo.strRoom_Select.equals("")&&!Modulo.strRoom_Select.equals("null")){
					try {
							startActivity(new Intent(getBaseContext(), ChatRooom.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
							finish();
							ListGeneral.fa.finish();
					} catch (Exception e) {}
					}else{try {
						startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
						finish();
					} catch (Exception e) {}
						
					}
				break;
				
				case 2:
					startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
					ListGeneral.fa.finish();
				break;
				// Disconnect order: delete stored room text, notify through DeConectado, clear the
				// selected room, sleep one second on the UI thread, stop the TCP client, then open
				// Login and finish both this activity and ListGeneral.
				case 3:
					Db_table.deleteAll_Text_Room(Room1.this);
					Modulo.DeConectado(TCPClient.strUser);
					Modulo.strRoom_Select="";
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
						TCPClient.stopClient();
						startActivity(new Intent(getBaseContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
						finish();
						ListGeneral.fa.finish();
				break;
				case 4:
					startActivity(new Intent(getBaseContext(), Setting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
					ListGeneral.fa.finish();
				break;
				
				}
     			 
     			// Runs after every position, including those that have already finished the
     			// activity.
     			drawerLayout.closeDrawers();
     			 
     		 }  
     	 });
		
	}
	
	
}
