/*
 * Shows the room categories from string resources as a list, with a side drawer for navigation; a
 * tap requests the matching rooms from the server through Modulo. onCreate, running after Login's
 * onCreate, sets the static fa, builds the drawer and registers this instance as
 * TCPClient.RoomGenerallistener. It then maps each category to a row of icon, text and an empty
 * third field. A tap shows a wait dialog and clears the stored rooms before the request. Row 0
 * asks for the created rooms; any other row asks for the list named at the same index of itemRoom.
 */
package com.gartavan.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.gartavan.chat.adapters.CustomAdapter;
import com.gartavan.chat.db.Db_table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListGeneral extends Login {
    public static Activity fa;
    /**
     * Icon resource id per category row, at the same index as categories.
     */
    int[] categoryIcons;
    String[] categories;
    DrawerLayout drawerLayout;
    Modulo modulo;
    public ArrayList<String> menuItems;
    public ArrayList<Integer> menuIcons;
    /**
     * Request key per category, read at the index of the tapped row, so it needs at least as many
     * entries as categories for every row to work.
     */
    String[] itemRoom;
    View drawerViewMenu;
    ListView simpleList;
    int numero = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_general);
        fa=this;
        openMenu();
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerViewMenu = findViewById(R.id.drawer2);
        drawerViewMenu.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event)
            { return true; }
        });
        ImageButton btMenu = (ImageButton) findViewById(R.id.ButtonMenu);
        btMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.openDrawer(drawerViewMenu);
            }
        });

        itemRoom = getResources().getStringArray(R.array.ListRoomSelect);
        categories = getResources().getStringArray(R.array.ListadoRoom);
        categoryIcons = new int[categories.length];

        // Starts at 1 because row 0 gets its own icon on the next line; that write needs at least
        // one category.
        for (int image = 1; image < categories.length; image++) {
            categoryIcons[image] = (R.drawable.world_on3);
        }
        categoryIcons[0] = R.drawable.ym3;

        TCPClient.RoomGenerallistener= ListGeneral.this;
        modulo = new Modulo();
        // The keys and view ids pair by position: "flag" fills R.id.flag, "txt" fills R.id.txt and
        // "cur" fills R.id.cur.
        int[] icon = {R.id.flag,R.id.txt,R.id.cur};
        String[] iconText  = {"flag","txt","cur"};
        List<HashMap<String,String>> aList = new ArrayList<HashMap<String,String>>();

        for(int t=0;t<categories.length;t++){
            HashMap<String,String> hm = new HashMap<String,String>();
            try {
                hm.put("txt", categories[t]);
                hm.put("cur", "");
                // Stored as a numeric string; SimpleAdapter treats such a string bound to an
                // ImageView as a resource id.
                hm.put( "flag", Integer.toString(categoryIcons[t]));
                aList.add(hm);
            }catch(Exception e){}
        }
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.listview_layout, iconText, icon);
        ListView listView = (ListView)findViewById(R.id.listview);
        listView.setAdapter(adapter);

        //listview click.
        AdapterView.OnItemClickListener itemClickListener =new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?>parent,View container,int position,long id) {
                LinearLayout vg= (LinearLayout)container;
                TextView txt= (TextView)((LinearLayout)vg.getChildAt(1)).getChildAt(0);
                Modulo.loading(ListGeneral.this, getResources().getString(R.string.wait));
                // Stored rooms are deleted before any request, so the table starts empty for the
                // new result.
                Db_table.deleteAll_db_Rooms(ListGeneral.this);

                switch (position) {
                    // Row 0 asks for the created rooms. The loop below starts at 1, so for this
                    // row the wait dialog is not cancelled here and the activity stays open.
                    case 0:
                        Modulo.Created_Rooms_View(TCPClient.strUser);
                        break;
                }
                // This is the same as handling each position from 1 to categories.length - 1. For
                // example, tapping row 2 sends itemRoom[2], cancels the wait dialog and closes
                // this screen.
                for (int t = 1; t < categories.length; t++) {
                    if (t == position) {
                        Modulo.ClientRoom_list(TCPClient.strUser, itemRoom[t]);
                        ProgressAsyncTask.progressDialog.cancel();
                        finish();
                        break;
                    }
                }
            }
        };
        listView.setOnItemClickListener(itemClickListener);
        // Closes any wait dialog left open; any exception from the call is ignored.
        try {ProgressAsyncTask.progressDialog.cancel();} catch (Exception e) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list_general, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }
    @Override
    public void onBackPressed() {
        // Back opens the drawer; super is not called, so this screen is not closed.
        drawerLayout.openDrawer(drawerViewMenu);
    }

    private void openMenu(){
        // Items and icons pair by index, and the click switch relies on this order: 0 contacts, 1
        // chat, 2 disconnect, 3 settings.
        menuItems = new ArrayList<String>();
        menuIcons = new ArrayList<Integer>();

        menuItems.clear();
        menuItems.add(""+getResources().getString(R.string.menu_contact));
        menuItems.add(""+getResources().getString(R.string.menu_chat));
        menuItems.add(""+getResources().getString(R.string.menu_disconnect));
        menuItems.add(""+getResources().getString(R.string.menu_setting));

        menuIcons.clear();
        menuIcons.add(R.drawable.agt_forum32);
        menuIcons.add(R.drawable.chat_32);
        menuIcons.add(R.drawable.menu_disconnect_0);
        menuIcons.add(R.drawable.preferencias_0);

        // get the reference of ListView
        simpleList = (ListView)findViewById(R.id.ListView_listado);

        // set the custom adapter to the ListView
        CustomAdapter customAdapter=new CustomAdapter(getApplicationContext(),menuItems,menuIcons);
        simpleList.setAdapter(customAdapter);

        simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pariente, View view, int posicion, long id) {

                switch (posicion){
                    case 0:
                        //List of friends
                        startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                        break;
                    case 1:
                        // Opens the chat only when a room is selected (non-null, non-empty, not
                        // the text "null"); otherwise the tap just closes the drawer.
                        if (Modulo.strRoom_Select != null && !Modulo.strRoom_Select.equals("") && !Modulo.strRoom_Select.equals("null")) {
                            try {
                                startActivity(new Intent(getBaseContext(), ChatRooom.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                finish();
                            } catch (Exception e) {}
                        }
                        break;
                    case 2:
                        //Log out
                        Db_table.deleteAll_Text_Room(ListGeneral.this);
                        Modulo.DeConectado(TCPClient.strUser);
                        Modulo.strRoom_Select="";//limpiar nombre de Room seleccionado
                        TCPClient.stopClient();
                        startActivity(new Intent(getBaseContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                        break;
                    case 3:
                        //settings
                        startActivity(new Intent(getBaseContext(), com.gartavan.chat.Setting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                        break;

                }
                // Runs after every branch, including those that finished the activity.
                drawerLayout.closeDrawers();
            }
        });

    }
}
