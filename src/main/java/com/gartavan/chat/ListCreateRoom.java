/*
 * Shows the rooms listed in the server string TCPClient.RoomCreadas as an icon list, with a side
 * drawer for moving to other screens. onCreate first builds the drawer menu, then registers this
 * instance as TCPClient.CreateRoomlistener and in the static fa. It then parses the string into
 * three parallel arrays (titles, types, icon ids), indexed by row, and hands them to
 * ListViewAdapter. Tapping a row stores the room name in FriendInfo.stp_Nombre_Salalista and opens
 * a confirmation dialog. onDestroy undoes both static registrations only when they still point at
 * this instance.
 */
package com.gartavan.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.gartavan.chat.adapters.CustomAdapter;
import com.gartavan.chat.adapters.ListViewAdapter;
import com.gartavan.chat.db.Db_table;

import java.util.ArrayList;

public class ListCreateRoom extends Activity {
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still holds this one, so a newer instance's handle survives an older one's teardown.
     */
    public static Activity fa;
    ListView simpleList;
    ListViewAdapter adapter;
    /**
     * titulo, tipo and imagenes are parallel arrays: index i describes list row i, and all three
     * are sized from the same room count.
     */
    String[] titulo;
    String[] tipo;
    /**
     * Result of splitting the tapped title on " (": element 0 is the room name.
     */
    String[] Rooms;
    int[] imagenes;
    DrawerLayout drawerLayout;
    View drawerViewMenu;
    /**
     * Holds the dialog from the most recent tap; each tap creates a new one.
     */
    DialogoPersonalizado joinDialog = null;
    public ArrayList<String> menuItems;
    public ArrayList<Integer> menuIcons;
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before openMenu and the findViewById calls below, or those
        // lookups return null.
        setContentView(R.layout.activity_list_create_room);
        openMenu();
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerViewMenu = findViewById(R.id.drawer2);
        // Returning true consumes every touch on the drawer panel, so it does not reach the views
        // behind it.
        drawerViewMenu.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event)
            { return true; }
        });
        //Recibir el listado de Sala.
        TCPClient.CreateRoomlistener= ListCreateRoom.this;
        // Kept for the row-click listener, where "this" refers to the listener object rather than
        // the activity.
        context = this;
        fa=this;
        ImageButton btMenu = (ImageButton) findViewById(R.id.ButtonMenu);
        btMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.openDrawer(drawerViewMenu);
            }
        });

        // Any exception in parsing or wiring the list is caught below and only printed, leaving
        // the list without an adapter. Examples are a string shorter than 12 characters or a room
        // entry without ")".
        try {
            // Dispatches on the character at index 11. Only the one case below fills the arrays;
            // for any other character they stay null and are passed to the adapter as they are.
            switch (TCPClient.RoomCreadas.charAt(11)) {

                case '\u0192':
                    // Without the marker the arrays likewise stay null.
                    if(TCPClient.RoomCreadas.contains("\u00c0\u20ac1\u00c0\u20ac")) {
                        // Keeps the text after the first marker and cuts it at the next separator.
                        // It then splits the result on NUL characters, one element per room.
                        String Lista_Room = TCPClient.RoomCreadas.split("\u00c0\u20ac1\u00c0\u20ac")[1];
                        String Sala_disponible = Lista_Room.split("\u00c0\u20ac")[0];
                        String[] Lista_sala = Sala_disponible.split("\0");

                        // All three arrays take the room count, so a title, type and icon exist
                        // for every row.
                        titulo = new String[Lista_sala.length];
                        imagenes = new int[Lista_sala.length];
                        tipo = new String[Lista_sala.length];
                        //ordena sala en vector
                        for (int ar = 0; ar < Lista_sala.length; ar++) {
                            // Splits on the closing parenthesis: "Lobby (3)abc" gives ["Lobby (3",
                            // "abc"], so the title becomes "Lobby (3)" and the type "abc". An
                            // entry ending in ")" yields one element, because split drops trailing
                            // empty strings, and reading element 1 then throws.
                            String[] Full_sala = Lista_sala[ar].split("\\)");
                            String nombre_sala = Full_sala[0] + ")";

                            titulo[ar] = nombre_sala;
                            tipo[ar] = Full_sala[1];

                            imagenes[ar] = R.drawable.open1;
                            //Sala numero 1.
                            if (Full_sala[1].contains("")) {
                                if (Full_sala[1].contains("_")) {//oro
                                    imagenes[ar] = R.drawable.oro1;
                                } else {
                                    if (Full_sala[1].contains("-")) {//plata
                                        imagenes[ar] = R.drawable.plata1;
                                    } else {
                                        if (Full_sala[1].contains("+")) {//bronce
                                            imagenes[ar] = R.drawable.bronce1;
                                        }
                                    }
                                }
                                if (Full_sala[1].contains("=")) {//Con Bloqueo
                                    imagenes[ar] = R.drawable.close1;
                                }
                            }
                            //Sala2
                            if (Full_sala[1].contains("")) {
                                imagenes[ar] = R.drawable.open2;
                                if (Full_sala[1].contains("_")) {//oro
                                    imagenes[ar] = R.drawable.oro2;
                                } else {
                                    if (Full_sala[1].contains("-")) {//plata
                                        imagenes[ar] = R.drawable.plata2;
                                    } else {
                                        if (Full_sala[1].contains("+")) {//bronce
                                            imagenes[ar] = R.drawable.bronce2;
                                        }
                                    }
                                }

                                if (Full_sala[1].contains(" ")) {//Con Bloqueo
                                    imagenes[ar] = R.drawable.close2;
                                }
                            }
                            //Sala3
                            if (Full_sala[1].contains("")) {
                                imagenes[ar] = R.drawable.open3;
                                if (Full_sala[1].contains("_")) {//oro
                                    imagenes[ar] = R.drawable.oro3;
                                } else {
                                    if (Full_sala[1].contains("-")) {//plata
                                        imagenes[ar] = R.drawable.plata3;
                                    } else {
                                        if (Full_sala[1].contains("+")) {//bronce
                                            imagenes[ar] = R.drawable.bronce3;
                                        }
                                    }
                                }
                                if (Full_sala[1].contains(" ")) {//Con Bloqueo
                                    imagenes[ar] = R.drawable.close3;
                                }
                            }
                            //Sala4
                            if (Full_sala[1].contains("")) {
                                imagenes[ar] = R.drawable.open4;
                                if (Full_sala[1].contains("_")) {//oro
                                    imagenes[ar] = R.drawable.oro4;
                                } else {
                                    if (Full_sala[1].contains("-")) {//plata
                                        imagenes[ar] = R.drawable.plata4;
                                    } else {
                                        if (Full_sala[1].contains("+")) {//bronce
                                            imagenes[ar] = R.drawable.bronce4;
                                        }
                                    }
                                }
                                if (Full_sala[1].contains(" ")) {//Con Bloqueo
                                    imagenes[ar] = R.drawable.close4;
                                }
                            }
                        }
                    }
                    break;
            }

            final ListView lista = (ListView) findViewById(R.id.listView1);
            // Detaches any earlier adapter before the new one is set.
            lista.setAdapter(null);

            adapter = new ListViewAdapter(this, titulo, imagenes, tipo);
            lista.setAdapter(adapter);
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                    //Selecion de item para mostrar en el DialogoPersonalizado
                    Rooms = titulo[i].split(" \\(");
                    // Takes the text before the first " (" of the tapped title, so "Lobby (3)"
                    // gives "Lobby". The value goes into a static field, which outlives this
                    // activity, and is read back for the dialog message.
                    FriendInfo.stp_Nombre_Salalista = Rooms[0];
                    // Failures while building or showing the dialog are swallowed, so a tap may do
                    // nothing visible.
                    try {
                        joinDialog = new DialogoPersonalizado(context);
                        joinDialog.setTitle(getResources().getString(R.string.advertencia));
                        joinDialog.setMessage(getResources().getString(R.string.estaseguro)+" "+FriendInfo.stp_Nombre_Salalista+"?");
                        joinDialog.show();

                    } catch (Exception e) {}
                }
            });
            lista.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
                    // Returning false leaves the long press unconsumed; no long-press action is
                    // defined.
                    return false;
                }
            });

        }catch(Exception e){
            // This console line is the only trace of a failure; the drawer built before the try
            // block still works.
            System.out.println("Error de pakete lista de Sala");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Opens the drawer instead of showing an options menu; returning false keeps the menu from
        // being displayed.
        drawerLayout.openDrawer(drawerViewMenu);
        return false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true marks the item as handled; only unknown ids fall through to the superclass.
        boolean result = true;
        switch (item.getItemId())
        {
            case R.id.menu_roomlist:
                // CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target from
                // the back stack instead of stacking a new one, and finish removes this screen.
                startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.menu_contact:
                startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.menu_chat:
                // A room counts as selected only when the value is non-null, non-empty and not the
                // literal text "null". Otherwise the user goes to the category list and the
                // selection is reset to empty.
                if (Modulo.strRoom_Select != null && !Modulo.strRoom_Select.equals("") && !Modulo.strRoom_Select.equals("null")) {
                    try {
                        startActivity(new Intent(getBaseContext(), ChatRooom.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    } catch (Exception e) {
                    }
                }else {
                    try {
                        startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        Modulo.strRoom_Select = "";
                        finish();
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Back opens the drawer instead of leaving; super is not called, so the back key never closes
     * this activity.
     */
    public void onBackPressed() {
        drawerLayout.openDrawer(drawerViewMenu);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both static slots are cleared only if they still hold this instance, so a newer instance
        // that registered meanwhile keeps its registration.
        if (fa == this) fa = null;
        if (TCPClient.CreateRoomlistener == this) TCPClient.CreateRoomlistener = null;
    }
    private void openMenu(){
        // Items and icons pair by index, and the drawer click switch below relies on this order: 0
        // contacts, 1 room list, 2 chat, 3 disconnect, 4 settings.
        menuItems = new ArrayList<String>();
        menuIcons = new ArrayList<Integer>();

        menuItems.clear();
        menuItems.add(""+getResources().getString(R.string.menu_contact));
        menuItems.add(""+getResources().getString(R.string.menu_room_list));
        menuItems.add(""+getResources().getString(R.string.menu_chat));
        menuItems.add(""+getResources().getString(R.string.menu_disconnect));
        menuItems.add(""+getResources().getString(R.string.menu_setting));

        menuIcons.clear();
        menuIcons.add(R.drawable.agt_forum32);
        menuIcons.add(R.drawable.applications_internet_32);
        menuIcons.add(R.drawable.chat_32);
        menuIcons.add(R.drawable.remove32);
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
                        startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                        break;
                    case 1:
                        startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                        break;
                    case 2:
                        if (Modulo.strRoom_Select != null && !Modulo.strRoom_Select.equals("") && !Modulo.strRoom_Select.equals("null")) {
                            try {
                                startActivity(new Intent(getBaseContext(), ChatRooom.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                finish();
                            } catch (Exception e) {
                            }
                        }else{
                            try {
                                startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                finish();
                            } catch (Exception e) {}
                        }
                        break;
                    case 3:
                        // Disconnect deletes the stored room text, sends the disconnect for the
                        // current user and clears the selected room before the client is stopped.
                        Db_table.deleteAll_Text_Room(ListCreateRoom.this);
                        Modulo.DeConectado(TCPClient.strUser);
                        Modulo.strRoom_Select="";//limpiar nombre de Room seleccionado
                        try {
                            // This runs on the main thread, so the screen is frozen for this
                            // second between sending the disconnect and stopping the client.
                            Thread.sleep(1000);// thread to sleep for 1000 milliseconds
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        TCPClient.stopClient();
                        startActivity(new Intent(getBaseContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                        break;
                    case 4:
                        //setings
                        startActivity(new Intent(getBaseContext(),  Setting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                        break;

                }
                // Runs after every branch, including those that already called finish.
                drawerLayout.closeDrawers();
            }
        });

    }
}
