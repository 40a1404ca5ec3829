/*
 * Shows a screen where the user picks one of seven paid options for a chat room, each with a radio
 * button, cost label, description and preview image, then confirms by entering a room name.
 * onCreate fills the labels from the star-separated entries in FriendInfo.CostoPremiums.
 * onCheckedChanged records the selected option in check and swaps the text and image. sumit
 * compares FriendInfo.ElCredito with that option's threshold before calling Modulo.Credito. A side
 * drawer, opened by the menu button, the options key or Back, leads to other screens or ends the
 * session.
 */
package com.gartavan.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavan.chat.adapters.CustomAdapter;
import com.gartavan.chat.db.Db_table;

import java.util.ArrayList;

/**
 * Registers itself as the radio group's listener, so onCheckedChanged below receives every
 * selection change.
 */
public class Premium extends Activity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Selected option number, 1 to 7, in the order of the radio cases; it starts at 1 because the
     * first message and costs shown are those of the first option.
     */
    private int check=1;
    RadioButton opFucsia,opRed,opBlue,opGreen,opGold,opVipRed,opVipViolet;
    RadioGroup rg1;
    TextView txmsg;
    EditText txRoom;
    /**
     * Credit balance, parsed again from FriendInfo.ElCredito on every sumit call, so it is never
     * stale when compared.
     */
    int Creditos;
    /**
     * Pieces of one CostoPremiums entry split on '*'; index 1 goes into the radio label and index
     * 2 into the description, so each entry needs at least three pieces or the reads below throw
     * ArrayIndexOutOfBoundsException.
     */
    String[] fucsia,rojo,verde,azul,gold,vipr,vipv;
    ImageView img;
    public ArrayList<String> menuItems;
    public ArrayList<Integer>menuIcons ;
    ListView simpleList;
    DrawerLayout drawerLayout;
    View  drawerViewMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium);
        // openMenu runs before the fields below are assigned; it uses only the content view set
        // just above and its own lists.
        openMenu();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerViewMenu =  findViewById(R.id.drawer2);
        // Returning true consumes every touch on the open drawer, so taps do not reach the views
        // under it.
        drawerViewMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

            opFucsia=(RadioButton)findViewById(R.id.radioFucsia);
            opRed=(RadioButton)findViewById(R.id.radioRed);
            opBlue=(RadioButton)findViewById(R.id.radioBlue);
            opGreen=(RadioButton)findViewById(R.id.radioGreen);
            opGold=(RadioButton)findViewById(R.id.radioGold);
            opVipViolet=(RadioButton)findViewById(R.id.radioVipViolet);
            opVipRed=(RadioButton)findViewById(R.id.radioVipRed);
            rg1 = (RadioGroup)findViewById(R.id.radioGroup);
            txmsg=(TextView)findViewById(R.id.txtMsg);
            img=(ImageView)findViewById(R.id.imageView9);
            txRoom=(EditText)findViewById(R.id.txtRoom);
            rg1.setOnCheckedChangeListener(this);

         // Entries 1 to 6 are read and entry 0 is not. An entry of the form A*B*C yields B for the
         // label and C for the message.
         fucsia =FriendInfo.CostoPremiums[1].split("\\*");
         rojo =FriendInfo.CostoPremiums[2].split("\\*");
         azul=FriendInfo.CostoPremiums[3].split("\\*");
         verde=FriendInfo.CostoPremiums[4].split("\\*");
         gold=FriendInfo.CostoPremiums[5].split("\\*");
         vipv=FriendInfo.CostoPremiums[6].split("\\*");
         vipr=FriendInfo.CostoPremiums[6].split("\\*");

        // Each label is the cost piece followed by a space and the localized name of that option.
        opFucsia.setText(fucsia[1]+" "+getResources().getString(R.string.fucsia));
        opRed.setText(rojo[1]+" "+getResources().getString(R.string.addRed));
        opBlue.setText(azul[1]+" "+getResources().getString(R.string.addColorBlue));
        opGreen.setText(verde[1]+" "+getResources().getString(R.string.AddColorGreen));
        opGold.setText(gold[1]+" "+getResources().getString(R.string.AddColorGold));
        opVipViolet.setText(vipv[1]+" "+getResources().getString(R.string.AddColorViolet));
        opVipRed.setText(vipr[1]+" "+getResources().getString(R.string.AddColorVipRed));
        // Sets the starting text to the first option's description, matching the starting value of
        // check; nothing changes it until the user picks another button.
        txmsg.setText(getResources().getString(R.string.msgFucsia2)+" "+fucsia[2]+" "+getResources().getString(R.string.msgFucsia));

        ImageButton btMenu=(ImageButton)findViewById(R.id.ButtonMenu);
        // Lets the on-screen button open the same drawer that Back and the options key open.
        btMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(drawerViewMenu);
            }
        });
    }






    /**
     * Returning false keeps the standard options menu from showing; pressing the options key opens
     * the drawer instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
                drawerLayout.openDrawer(drawerViewMenu);
                 return false;
    }


    /**
     * Matches options-menu IDs to the same destinations as the drawer list; unknown IDs go to the
     * superclass, whose value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_roomlist:
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the back
                // stack and removes the activities above it, so repeated navigation does not pile
                // up screens.
                Intent intent = new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Clearing the selected room makes a later chat choice fall back to the room list.
                Modulo.strRoom_Select="";
                Premium.super.finish();
                break;
            case R.id.menu_contact:
                Intent intent7 = new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent7);
                finish();
                break;
            case R.id.menu_chat:
                // A room counts as selected only if it is non-null, non-empty and not the literal
                // text "null".
                if(Modulo.strRoom_Select !=null && !Modulo.strRoom_Select.equals("") && !Modulo.strRoom_Select.equals("null")) {
                    try {
                        Intent i = new Intent(getBaseContext(), ChatRooom.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        finish();

                    } catch (Exception e) {

                    }
                }else
                {
                    try {
                        Intent i = new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        Modulo.strRoom_Select="";
                        finish();

                    } catch (Exception e) {

                    }

                }
                break;
            // Clears stored room text through Db_table and reports the user as disconnected before
            // returning to Login; both happen before the screen finishes.
            case R.id.menu_disconnect:
                Db_table.deleteAll_Text_Room(this);
                Modulo.DeConectado(TCPClient.strUser);
                Intent intent1 = new Intent(getBaseContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
                finish();

                break;
            // Runs the same cleanup as disconnect, then finishes without opening another screen.
            case R.id.menu_close:
                Db_table.deleteAll_Text_Room(this);
                Modulo.DeConectado(TCPClient.strUser);
                 try {
                    // Pauses the calling thread for one second after the disconnect call and
                    // before finish.
                    Thread.sleep( 1000 );
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Premium.this.finish();
                break;
            default:
                // IDs not handled here get the superclass result rather than true.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }



    /**
     * Keeps check, the description text and the preview image in step; sumit reads only check, so
     * a new option must update all three here.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // IDs outside the seven cases fall through and leave check and the display unchanged.
        switch (checkedId){
            case R.id.radioFucsia: check=1;
                txmsg.setText(getResources().getString(R.string.msgFucsia2)+" "+fucsia[2]+" "+getResources().getString(R.string.msgFucsia));
                img.setImageResource(R.drawable.a1);
                break;
            case R.id.radioRed: check=2;
                txmsg.setText(getResources().getString(R.string.msgRed2)+" "+rojo[2]+" "+getResources().getString(R.string.msgRed));
                img.setImageResource(R.drawable.a2);
                break;
            case R.id.radioBlue: check=3;
                txmsg.setText(getResources().getString(R.string.msgBlue2)+" "+azul[2]+" "+getResources().getString(R.string.msgBlue));
                img.setImageResource(R.drawable.a3);
                break;
            case R.id.radioGreen: check=4;
                txmsg.setText(getResources().getString(R.string.msgGreen2)+" "+verde[2]+" "+getResources().getString(R.string.msgGreen));
                img.setImageResource(R.drawable.a4);
                break;
            case R.id.radioGold: check=5;
                txmsg.setText(getResources().getString(R.string.msgGold2)+" "+gold[2]+" "+getResources().getString(R.string.msgGold));
                img.setImageResource(R.drawable.a5);
                break;
            case R.id.radioVipViolet: check=6;
                txmsg.setText(getResources().getString(R.string.msgVipV2)+" "+vipv[2]+" "+getResources().getString(R.string.msgVipV));
                // Option 6 uses preview a25 and option 7 uses a24, matching the first arguments
                // "25" and "24" that sumit passes to Modulo.Credito for them.
                img.setImageResource(R.drawable.a25);
                break;
            case R.id.radioVipRed: check=7;
                txmsg.setText(getResources().getString(R.string.msgVipRed2)+" "+vipr[2]+" "+getResources().getString(R.string.msgVipRed));
                img.setImageResource(R.drawable.a24);
                break;
        }
    }

        /**
         * Called with the tapped view; it uses only the fields, so it needs onCreate to have run
         * first and the option number to be set by onCheckedChanged.
         */
        public void sumit(View v){
            // Integer.parseInt throws NumberFormatException if ElCredito is null or not a plain
            // integer, and nothing here catches it.
            Creditos=Integer.parseInt(FriendInfo.ElCredito);
            // Each case has the same shape. The balance must be at least that option's threshold,
            // or a "not enough credits" toast shows. The room field must not be empty, or a toast
            // asks for a room. Only then is the request sent. A check value outside 1 to 7 does
            // nothing.
            switch (check){
                case 1:
                    // The threshold is inclusive: with a balance of exactly 50, 50<=50 is true and
                    // the request is sent; with 49 it shows the credit toast.
                    if (50<=Creditos) {
                        // Only an exactly empty string is refused; a name made only of spaces
                        // passes and is sent as typed.
                        if (txRoom.getText().toString().equals("")){
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.agregarunasala), Toast.LENGTH_LONG).show();
                        } else{
                            // Sends the option code, a fixed string, the typed room name and "FL"
                            // to Modulo.Credito; nothing here lowers the local balance or checks a
                            // result.
                            Modulo.Credito("1", "mtSYote7nZSWldaSmaaa", txRoom.getText().toString(), "FL");
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.notienecreditos), Toast.LENGTH_LONG).show();
                    }break;
                case 2:
                    if (50<=Creditos) {
                        if (txRoom.getText().toString().equals("")){
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.agregarunasala), Toast.LENGTH_LONG).show();
                        } else{
                            Modulo.Credito("2", "mtSYnZC7mtSWldaSmaaa", txRoom.getText().toString(), "FL");
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.notienecreditos), Toast.LENGTH_LONG).show();
                    }break;
                case 3:
                    // Option 3 needs 100 credits, option 4 needs 150 and option 5 needs 500.
                    // Options 6 and 7 both need 1000.
                    if (100<=Creditos) {
                        if (txRoom.getText().toString().equals("")){
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.agregarunasala), Toast.LENGTH_LONG).show();
                        } else{
                            Modulo.Credito("3", "mtSYmdu7mJSWldaSmaaa", txRoom.getText().toString(), "FL");
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.notienecreditos), Toast.LENGTH_LONG).show();
                    }break;
                case 4:
                    if (150<=Creditos) {
                        if (txRoom.getText().toString().equals("")){
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.agregarunasala), Toast.LENGTH_LONG).show();
                        } else{
                            Modulo.Credito("4", "mtSYnti7mte7mcWWldaa", txRoom.getText().toString(), "FL");
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.notienecreditos), Toast.LENGTH_LONG).show();
                    }break;
                case 5:
                    if (500<=Creditos) {
                        if (txRoom.getText().toString().equals("")){
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.agregarunasala), Toast.LENGTH_LONG).show();
                        } else{
                            Modulo.Credito("5", "mtSYmZy7odSWldaSmaaa", txRoom.getText().toString(), "FL");
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.notienecreditos), Toast.LENGTH_LONG).show();
                    }break;
                case 6:
                    if (1000<=Creditos) {
                        if (txRoom.getText().toString().equals("")){
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.agregarunasala), Toast.LENGTH_LONG).show();
                        } else{
                            Modulo.Credito("25", "mtSZmdy7mta7mcWWldaa", txRoom.getText().toString(), "FL");
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.notienecreditos), Toast.LENGTH_LONG).show();
                    }break;
                case 7:
                    if (1000<=Creditos) {
                        if (txRoom.getText().toString().equals("")){
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.agregarunasala), Toast.LENGTH_LONG).show();
                        } else{
                            Modulo.Credito("24", "mtSXmti7mtSWldaSmaaa", txRoom.getText().toString(), "FL");
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.notienecreditos), Toast.LENGTH_LONG).show();
                    }break;
            }

    }

    /**
     * Back does not leave the screen; it opens the drawer, so leaving goes through a drawer or
     * menu entry.
     */
    @Override
    public void onBackPressed() {
        drawerLayout.openDrawer(drawerViewMenu);
    }

    /**
     * Builds the drawer list. The order of the entries added to menuItems sets the positions
     * matched in the click handler below, so the two lists must be reordered together.
     */
    private void openMenu() {
        menuItems = new ArrayList<>();
        menuIcons = new ArrayList<>();

        menuItems.clear();
        menuItems.add("" + getResources().getString(R.string.menu_room_list));
        menuItems.add("" + getResources().getString(R.string.menu_chat));
        menuItems.add("" + getResources().getString(R.string.menu_contact));
        menuItems.add("" + getResources().getString(R.string.menu_disconnect));
        menuItems.add("" + getResources().getString(R.string.menu_close));


        menuIcons.clear();
        menuIcons.add(R.drawable.applications_internet_32);
        menuIcons.add(R.drawable.chat_32);
        menuIcons.add(R.drawable.agt_forum32);
        menuIcons.add(R.drawable.remove32);
        menuIcons.add(R.drawable.endturn_32);

        // The adapter gets menuItems and menuIcons together; each list must have one entry per row
        // in the same order, five here, for labels and icons to line up.
        simpleList = (ListView) findViewById(R.id.ListView_listado);
        final CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), menuItems, menuIcons);
        simpleList.setAdapter(customAdapter);

        simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Each path that starts another screen finishes this one. Every click, including one
            // at an unmatched position, ends by closing the drawers.
            @Override
            public void onItemClick(AdapterView<?> pariente, View vista, int posicion, long id) {

                // Positions follow the order of menuItems: 0 room list, 1 chat, 2 contacts, 3
                // disconnect, 4 close.
                switch (posicion) {
                    case 0:
                        Intent intent = new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        Modulo.strRoom_Select="";
                        finish();
                        break;
                    case 1:
                        // Unlike the options-menu path, the fallback to the room list here leaves
                        // strRoom_Select as it is.
                        if(Modulo.strRoom_Select !=null && !Modulo.strRoom_Select.equals("") && !Modulo.strRoom_Select.equals("null")) {
                            try {
                                Intent i = new Intent(getBaseContext(), ChatRooom.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(i);
                                finish();

                            } catch (Exception e) {

                            }
                        }else
                        {
                            try {
                                Intent i = new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(i);
                                finish();

                            } catch (Exception e) {

                            }

                        }
                        break;
                    case 2:
                        Intent intent7 = new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent7);
                        finish();
                        break;
                    // Unlike the disconnect in onOptionsItemSelected, this path also clears
                    // strRoom_Select, so a later login starts with no room selected.
                    case 3:
                        Db_table.deleteAll_Text_Room(Premium.this);
                        Modulo.DeConectado(TCPClient.strUser);
                        Modulo.strRoom_Select="";
                        Intent intent1 = new Intent(getBaseContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent1);
                        finish();

                        break;
                    // Same cleanup as disconnect, plus the one-second pause, then finish; the
                    // drawer is closed after finish is called.
                    case 4:
                        Db_table.deleteAll_Text_Room(Premium.this);
                        Modulo.DeConectado(TCPClient.strUser);
                        Modulo.strRoom_Select="";
                        try {
                            Thread.sleep( 1000 );
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        finish();
                        break;

                }
                // Runs after finish in the branches that call it, so it still executes on a screen
                // that is closing.
                drawerLayout.closeDrawers();
            }

        });
    }

}
