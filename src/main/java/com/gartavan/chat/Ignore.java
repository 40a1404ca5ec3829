/*
 * Lists the accounts stored in the local ignore table and lets the user remove them, with a side
 * drawer and an options menu for moving to other screens. onCreate reads every row into the
 * parallel arrays cuenta and proto and into the adapter's list, so list row i, cuenta[i] and
 * proto[i] describe the same entry. The delete button relies on that pairing to remove ticked rows
 * from both the database and the screen. Both menus use the same room-selected test on
 * Modulo.strRoom_Select to choose between the chat room and the room list.
 */
package com.gartavan.chat;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.gartavan.chat.adapters.CustomAdapter;
import com.gartavan.chat.db.Db_Ignore;
import com.gartavan.chat.db.Db_table;

import java.util.ArrayList;

public class Ignore extends ListActivity {
	ListView simpleList;
	//-producto menu
	public ArrayList<String> menuItems;
	public ArrayList<Integer> menuIcons;
	DrawerLayout drawerLayout;
	ArrayAdapter<String> adapter;
	View drawerViewMenu;
	/**
	 * Backing list of the multiple-choice adapter; it holds account names only, while the protocol
	 * stays in proto.
	 */
	ArrayList<String>list = new ArrayList<String>();
	String []cuenta;
	String []proto;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ignore);
		openMenu();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerViewMenu = findViewById(R.id.drawer2);
		// Consumes every touch on the drawer so it does not reach the list underneath.
		drawerViewMenu.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        return true;
		    }
		    });
		
		final Button btnDel= (Button) findViewById(R.id.btnDel);
		ImageButton btMenu = (ImageButton) findViewById(R.id.ButtonMenu);
		btMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	drawerLayout.openDrawer(drawerViewMenu);
            }});
		// Rows use the platform multiple-choice layout, whose ticks the delete listener reads by
		// position.
		adapter =new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice , list); 

		try{
			Db_Ignore admin = new Db_Ignore(this, "dbignore", null, 1);
			SQLiteDatabase bd = admin.getWritableDatabase();
			
			// Column 1 is read as the account and column 2 as the protocol; column 0 is not used.
			String sql ="SELECT  * FROM ignore";
			Cursor  fila =  bd.rawQuery(sql, null);
			int index =0;
			//espacio para recibir
			cuenta=new String[fila.getCount()];
			proto=new String[fila.getCount()];
			if (fila.moveToFirst()) {
				
					do {
						
						cuenta[index]=fila.getString(1);
						proto[index]=fila.getString(2);
						list.add(cuenta[index]);
						adapter.notifyDataSetChanged();
						index++;
					} while (fila.moveToNext());

			} 
			fila.close();
			bd.close();
	
		}catch(Exception E){
		}
		
		final View.OnClickListener listenerDel = new View.OnClickListener() {
			  public void onClick(View v) {   

				SparseBooleanArray checked = getListView().getCheckedItemPositions();
				 	
				 int itemCount = getListView().getCount();
				 // Walks from the last row down so that removing row i never shifts a row still to
				 // be checked. Example: with rows A, B, C and rows 0 and 2 ticked, i=2 removes C
				 // and then i=0 removes A, leaving B. Going upward, removing A first would move C
				 // to index 1, and index 2 would no longer exist.
				 for(int i=itemCount-1; i >= 0; i--){
				        if(checked.get(i)){		        	
				        	// Deletes the stored row for this account and protocol before the
				        	// screen copy is removed.
				        	Db_table.Baja_borrar_Ignore(Ignore.this, cuenta[i], proto[i]);// borra de la bd
				        	adapter.remove(list.get(i));
				        	// Keeps row i matching cuenta[i] and proto[i] for a later delete on this screen.
				        	System.arraycopy(cuenta, i + 1, cuenta, i, cuenta.length - i - 1);
				        	System.arraycopy(proto, i + 1, proto, i, proto.length - i - 1);
				        } 
				  }
				 // Drops the old tick positions, which no longer line up with the shortened list.
				 checked.clear();
				 adapter.notifyDataSetChanged();
				 
				
			  }
			};
		btnDel.setOnClickListener(listenerDel);
		setListAdapter(adapter);

		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_ignore, menu);
		

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){	
		
		case R.id.menu_roomlist:
			// CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target screen if
			// one is in the task, instead of stacking a new one.
			startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));
			// Leaving for the room list forgets the selected room, so a later chat choice goes to
			// the room list.
			Modulo.strRoom_Select ="";
			super.finish();
			return true;
		case R.id.menu_contact:
			startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();
			return true;
		case R.id.menu_chat:
			// A room counts as selected only when its name is non-null, non-empty and not the text
			// "null".
			if(Modulo.strRoom_Select!=null && !Modulo.strRoom_Select.equals("")&&!Modulo.strRoom_Select.equals("null")){
				  try	{
				startActivity(new Intent(getBaseContext(), ChatRooom.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));
				finish();
				  }catch(Exception E){
				  }
			   }else{
				   try	{			
					startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));
					Modulo.strRoom_Select ="";
					finish();
				   }catch(Exception E){
				   }
		   }	   
		   return true;
		case R.id.menu_disconnect:
			// Disconnect clears the stored room text and signs the user out before returning to
			// Login.
			Db_table.deleteAll_Text_Room(this);
			Modulo.DeConectado(TCPClient.strUser); 
			startActivity(new Intent(getBaseContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();
			return true;
		case R.id.menu_close:
			Db_table.deleteAll_Text_Room(this);
			Modulo.DeConectado(TCPClient.strUser);
			// Close does the same sign-out but then pauses the UI thread for one second and
			// finishes without opening Login.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			finish();
			return true;
			
		default:
				return super.onOptionsItemSelected(item);
		}

	}
	@Override
	public void onBackPressed() {
		// Back opens the drawer instead of leaving, so the screen is left only through a menu
		// entry.
		drawerLayout.openDrawer(drawerViewMenu);
	}
	
	/**
	 * Fills the drawer. Positions 0 to 3 in menuItems, menuIcons and the onItemClick switch must
	 * stay in the same order: room list, chat, contacts, disconnect.
	 */
	private void openMenu() {

		menuItems = new ArrayList<String>();
		menuIcons = new  ArrayList<Integer>();
		menuItems = new  ArrayList<String>();
		menuIcons = new  ArrayList<Integer>();
		menuItems.clear();
		
		
		
		menuItems.add(""+getResources().getString(R.string.menu_room_list));
		menuItems.add(""+getResources().getString(R.string.menu_chat));
		menuItems.add(""+getResources().getString(R.string.menu_contact));
		menuItems.add(""+getResources().getString(R.string.menu_disconnect));
			
		menuIcons.clear();
		
		
		menuIcons.add(R.drawable.applications_internet_32);
		menuIcons.add(R.drawable.chat_32);
		menuIcons.add(R.drawable.agt_forum32);
		menuIcons.add(R.drawable.remove32);
		
			//list of items
			simpleList = (ListView) findViewById(R.id.ListView_listado);
			CustomAdapter customAdapter = new  CustomAdapter(getApplicationContext(), menuItems, menuIcons);
			simpleList.setAdapter(customAdapter);
			
			simpleList.setOnItemClickListener((new AdapterView.OnItemClickListener(){
	
				@Override
				public void onItemClick(AdapterView<?> pariente, View view, int posicion,
						long id) {
					   switch(posicion){
					   case 0:
					if(posicion==0)
						try	{
							startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));
							finish();
						}catch(Exception E){
						}
					
						break;
					case 1:
					//ROOM CHAT TERMINA
					if(Modulo.strRoom_Select!=null && !Modulo.strRoom_Select.equals("")&&!Modulo.strRoom_Select.equals("null")){ 
						
					 try	{	
					startActivity(new Intent(getBaseContext(), ChatRooom.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));
					
					   finish();
					                }catch(Exception E){
					                }
						  }else{
						
						  try	{	
					startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));	
					
					finish();
							  }catch(Exception E){
							  }
					}
					   
						break;
					case 2:
					if(posicion==2)
						try	{
							startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));	
							finish();
						}catch(Exception E){
							
						}
					
						break;
						
					// The drawer's disconnect entry signs out, clears the room, waits half a
					// second on the UI thread and finishes without opening Login, unlike the
					// options-menu disconnect.
					case 3:
						
						Db_table.deleteAll_Text_Room(Ignore.this);
						Modulo.DeConectado(TCPClient.strUser); 
						Modulo.strRoom_Select ="";
						
						
						try {
							Thread.sleep(500);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						
						finish();
						break;	
					
					default:
						
						break;					
					}//fin del switch
					// Runs after every choice, including the default case, so the drawer never
					// stays open.
					drawerLayout.closeDrawers();
					
				}//fin del onitemclick
			}));
			
			
	}
}
