/*
 * Backs the chat client's settings screen. Boolean options are kept in the private preferences
 * file "rememb", shown on checkboxes in onCreate, and written back on every click, while the click
 * handlers also copy each value into static flags on FriendInfo. Three crown spinners record the
 * chosen position in index fields, and the matching Buy handler passes that index to Modulo and
 * moves on to Contacts. Two language spinners store the translation source and target both as
 * preferences and on FriendInfo. A drawer list and the options menu both lead to the other
 * screens, and each route finishes this activity after starting the next one.
 */
package com.gartavan.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartavan.chat.adapters.CustomAdapter;
import com.gartavan.chat.db.Db_table;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * The activity keeps no state of its own beyond its views and the selected indexes; the settings
 * themselves live in SharedPreferences and in FriendInfo's static fields.
 */
public class Setting extends Activity {
	/**
	 * Opened in onCreate on the "rememb" file; each checkbox handler writes through it with
	 * commit, so a value is saved before the handler returns.
	 */
	SharedPreferences preferencias;
	/**
	 * Preference keys for the position of each language spinner in the sorted language list, not
	 * for the language code itself; the codes are kept separately under "FromSpinnerT" and
	 * "ToSinnerT".
	 */
	private static final String FROM_SPINNER_SELECTED_KEY = "from_spinner";
	private static final String TO_SPINNER_SELECTED_KEY = "to_spinner";
	 /**
	  * Shared by both language spinners, so both list the same languages in the same order and a
	  * stored position means the same entry in either one.
	  */
	 private ArrayAdapter<LocaleWrapper> mArrayAdapter;
	  private Spinner mFromLangSpinner, mToLangSpinner;
	  /**
	   * Counts pending selection callbacks; createSpinnerAdapter adds 2 to it, one for each
	   * language spinner.
	   */
	  private int mSpinnerAutoChange = 0; 
	Context context;
	/**
	 * Labels for the crown spinner. Entry i goes with image[i], so both arrays must keep the same
	 * length and order.
	 */
	String[] CrownLista;
	DrawerLayout drawerLayout;
	View drawerViewMenu;
	
	
	
	/**
	 * Titles and icons of the drawer list, read by CustomAdapter at matching positions, so index 0
	 * of each describes the same row.
	 */
	public ArrayList<String> menuItems;
	public ArrayList<Integer> menuIcons;
	
	ListView simpleList;
	
	/**
	 * Fills the drawer's ListView and sets how a row click is handled. It must run after
	 * setContentView, since it looks up R.id.ListView_listado in the inflated layout.
	 */
	private void openMenu(){

		// Both lists are created again on each call, so the clear calls below only ever empty
		// lists that are already empty.
		menuItems=new ArrayList<String>();
		menuIcons=new ArrayList<Integer>();
		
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
		
		
		 // Four rows, in the order of the switch below: 0 room list, 1 chat, 2 contacts, 3
		 // disconnect. Reordering the added items changes which screen each row opens.
		 simpleList = (ListView) findViewById(R.id.ListView_listado);
		 
	        CustomAdapter customAdapter=new CustomAdapter(getApplicationContext(), menuItems, menuIcons);
	        simpleList.setAdapter(customAdapter);
	         
	        simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	 
	            @Override
	            public void onItemClick(AdapterView<?> pariente, View view, int posicion,
	                    long id) {
	                // Every case starts another activity with SINGLE_TOP and CLEAR_TOP, so an
	                // existing instance of that screen is brought to the front and the activities
	                // above it are removed. This one then finishes itself.
	                switch (posicion) {

				case 0: // Room List *********************************
					startActivity(new Intent(
							getBaseContext(),
							ListGeneral.class)
							.addFlags(
									Intent.FLAG_ACTIVITY_SINGLE_TOP
											| Intent.FLAG_ACTIVITY_CLEAR_TOP));
				    // Clearing the selected room makes the chat row fall back to the room list
				    // later, because that row checks strRoom_Select before opening ChatRooom.
				    Modulo.strRoom_Select="";
					finish();
					break;

				
				case 1: // return to chat  *********************************
					// A room counts as selected only if the string is non-null, not empty and not
					// the literal text "null"; in any other case the row goes to the room list.
					if(Modulo.strRoom_Select != null && !Modulo.strRoom_Select.equals("") && !Modulo.strRoom_Select.equals("null")){
					 try{
						startActivity(new Intent(getBaseContext(),
								ChatRooom.class).addFlags(
										Intent.FLAG_ACTIVITY_SINGLE_TOP
												| Intent.FLAG_ACTIVITY_CLEAR_TOP));	
					 finish();
					 
					  } catch (Exception e) {
					
					 }

					}else{
						 try{
							startActivity(new Intent(getBaseContext(),
								ListGeneral.class).addFlags(
										Intent.FLAG_ACTIVITY_SINGLE_TOP
												| Intent.FLAG_ACTIVITY_CLEAR_TOP));	
							finish();
						 } catch (Exception e) {
							
						 }
					}
					
					break;
	
				case 2: // Contacts ******************************************
					startActivity(new Intent(
							getBaseContext(),
							Contacts.class)
							.addFlags(
									Intent.FLAG_ACTIVITY_SINGLE_TOP
											| Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
					break;

		
				case 3: //Disconnect ****
					// Disconnect clears the stored room texts, tells Modulo the current user left,
					// and resets the selected room before returning to Login.
					Db_table.deleteAll_Text_Room(Setting.this);
					
					Modulo.DeConectado(TCPClient.strUser);
					Modulo.strRoom_Select="";
					startActivity(new Intent(
							getBaseContext(),
							Login.class).addFlags(
									Intent.FLAG_ACTIVITY_SINGLE_TOP
											| Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
					break;

			default:
				break;
			}
		
	                // Runs after the switch for every position, including after finish has already
	                // been called.
	                drawerLayout.closeDrawers();
	            }
	        });
	    }
	/**
	 * Created again each time setDelteColor runs; it stays null until the first time.
	 */
	DeleteColorAccount deleteColorDialog=null;
	/**
	 * Positions selected in the points, credit and crown-list spinners. Each starts at 0, which
	 * matches a spinner's first item before any selection event arrives.
	 */
	int indexCrown=0;	
	int indexCrownC=0;
	int indexCrownU=0;

		/**
		 * Icons for the crown spinner. There are 29 entries, one for each CrownLista label, and
		 * MyCustomAdapter reads both arrays at the same position.
		 */
		Integer[] image = { R.drawable.copa_oro, R.drawable.copa_bronce,
				R.drawable.copa_plata, R.drawable.corona_free_plata,
				R.drawable.corona_free_oro, R.drawable.c15, R.drawable.c16,
				R.drawable.c17, R.drawable.c18, R.drawable.c41, R.drawable.c58,
				R.drawable.c59, R.drawable.c60, R.drawable.c61, R.drawable.c62,
				R.drawable.c64, R.drawable.c66, R.drawable.c68, R.drawable.c70,
				R.drawable.c72, R.drawable.c74, R.drawable.c76, R.drawable.c78,
				R.drawable.c80, R.drawable.c84, R.drawable.c86, R.drawable.c88,
				R.drawable.c90, R.drawable.c92 

		};
	
	
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
        // openMenu only sets the click listener here. The listener reads drawerLayout when a row
        // is clicked, so it is fine that drawerLayout is assigned on the next line.
        openMenu();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		//drawer Menu
		drawerViewMenu = findViewById(R.id.drawer2);
		
		// Returning true takes in every touch on the open drawer, so taps on empty parts of the
		// drawer do not reach the content behind it.
		drawerViewMenu.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
		
		preferencias=getSharedPreferences("rememb", Context.MODE_PRIVATE);
		context=this;
	
		
		// Each label is a credit amount plus the localized "credits" and "month" words. For
		// example, entry 22 starts with "60 " and shows next to image[21].
		CrownLista = new String[] { "30 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 1
				"20 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 2
				"25 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 3
				"35 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 4
				"30 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 5
				"30 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 6
				"30 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 7
				"50 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 8
				"30 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 9
				"40 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 10
				"40 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 11
				"40 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 12
				"40 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 13
				"40 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 14
				"35 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 15
				"45 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 16
				"45 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 17
				"30 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 18
				"45 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 19
				"40 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 20
				"45 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 21
				"60 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 22
				"55 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 23
				"40 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 24
				"40 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 25
				"60 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 26
				"60 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 27
				"70 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month), // 28
				"75 "+ getResources().getString(R.string.creditos) +" 1 "+ getResources().getString(R.string.cmd_Month) // 29

		};
		
		// R.layout.row is passed to the adapter, but getCustomView inflates R.layout.raw_status
		// for every row it draws.
		Spinner mySpinner = (Spinner) findViewById(R.id.spinnerCrownlist);
		mySpinner
				.setAdapter(new MyCustomAdapter(Setting.this, R.layout.row, CrownLista, image));
		
	
	
		Spinner spinCrown = (Spinner) findViewById(R.id.spinnerCrownPoint);
				
		// The ten points options, position 0 to 9. The position chosen here becomes indexCrown and
		// is passed to Modulo.SetChangePoints.
		String datos[] = new String[10];
		datos[0]=getResources().getString(R.string.buyCronwsCredit1);
		datos[1]=getResources().getString(R.string.buyCronwsCredit2);
		datos[2]=getResources().getString(R.string.buyCronwsCredit3);
		datos[3]=getResources().getString(R.string.buyCronwsCredit4);
		datos[4]=getResources().getString(R.string.buyCronwsCredit5);
		datos[5]=getResources().getString(R.string.buyCronwsCredit6);
		datos[6]=getResources().getString(R.string.buyCronwsCredit7);
		datos[7]=getResources().getString(R.string.buyCronwsCredit8);
		datos[8]=getResources().getString(R.string.buyCronwsCredit9);
		datos[9]=getResources().getString(R.string.buyCronwsCredit10);
		
		 // The ten credit options, with positions that map to indexCrownC the same way.
		 Spinner spinCrownC = (Spinner) findViewById(R.id.spinnerCrownCredit);
			
			String datosC[] = new String[10];
			datosC[0]=getResources().getString(R.string.cbuyCronwsCredit1);
			datosC[1]=getResources().getString(R.string.cbuyCronwsCredit2);
			datosC[2]=getResources().getString(R.string.cbuyCronwsCredit3);
			datosC[3]=getResources().getString(R.string.cbuyCronwsCredit4);
			datosC[4]=getResources().getString(R.string.cbuyCronwsCredit5);
			datosC[5]=getResources().getString(R.string.cbuyCronwsCredit6);
			datosC[6]=getResources().getString(R.string.cbuyCronwsCredit7);
			datosC[7]=getResources().getString(R.string.cbuyCronwsCredit8);
			datosC[8]=getResources().getString(R.string.cbuyCronwsCredit9);
			datosC[9]=getResources().getString(R.string.cbuyCronwsCredit10);
			
			// The adaptador variable is reused for a second adapter below; the first spinner keeps
			// its own adapter instance.
			ArrayAdapter<String> adaptador = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, datos);
			adaptador
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinCrown.setAdapter(adaptador);
			
			 adaptador = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, datosC);
			adaptador
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinCrownC.setAdapter(adaptador);
	
		spinCrown
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int position, long id) {
					// Only the index is kept. The purchase is not sent until the Buy button
					// handler reads it.
					indexCrown = position;
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		
		spinCrownC
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				indexCrownC = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
			});
		mySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int position, long id) {
						indexCrownU = position;
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		
		// The menu button, the options menu and the Back key all open the same drawer view.
		ImageButton btMenu = (ImageButton) findViewById(R.id.ButtonMenu);
		btMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				drawerLayout.openDrawer(drawerViewMenu);
			
			}
		});
		
		TextView txtCreditos = (TextView) findViewById(R.id.text_Credts);
		TextView txtPoints = (TextView) findViewById(R.id.textPoints);
		TextView txtPreDay = (TextView) findViewById(R.id.textDaysPrem);

		CheckBox checkblockMP = (CheckBox) findViewById(R.id.checkbox_blockallmps);
		CheckBox checkFil_Smily = (CheckBox) findViewById(R.id.checkBox_Filter_smiley);
		CheckBox checkBlock_unk = (CheckBox) findViewById(R.id.checkBox_block_unk);
		CheckBox checkBox_buzz = (CheckBox) findViewById(R.id.checkBox_buzz);
		CheckBox checkBox_Filter_color = (CheckBox) findViewById(R.id.checkBox_Filter_color);
		CheckBox checkBox_ignore_room = (CheckBox) findViewById(R.id.checkBox_ignore_room);
		CheckBox checkBox_filter_smi_room = (CheckBox) findViewById(R.id.checkBox_filter_smi_room);
		CheckBox checkBox_invite_room = (CheckBox) findViewById(R.id.checkBox_invite_room);
		CheckBox checkBox_ignore_mp = (CheckBox) findViewById(R.id.checkBox_ignoreMP);
		CheckBox checkBox_gifts = (CheckBox) findViewById(R.id.checkBox_GiftsSound);
		
		CheckBox checkBoxSelfie_mp = (CheckBox) findViewById(R.id.checkBoxSelfieMP);
		CheckBox checkBoxFiles_mp = (CheckBox) findViewById(R.id.checkBoxFilesMP);
		CheckBox checkBoxSound_mp = (CheckBox) findViewById(R.id.checkBoxSoundMP);
		CheckBox checkBoxGifts_mp = (CheckBox) findViewById(R.id.checkBoxGiftsMP);
		CheckBox checkBoxCam_mp = (CheckBox) findViewById(R.id.checkBoxCamMP);
		CheckBox checkBoxAdd_mp = (CheckBox) findViewById(R.id.checkBoxAddMP);

		
		// The second argument is the default used when the key has never been saved. Buzz, room
		// invites, gift sound and the six private-message options start checked, and the rest
		// start unchecked. These calls only set the boxes; the FriendInfo flags change only when a
		// box is clicked.
		checkblockMP.setChecked(preferencias.getBoolean("onChekBoxBlockMP", false));
		checkFil_Smily.setChecked(preferencias.getBoolean("onChekFiltSmily", false));
		checkBlock_unk.setChecked(preferencias.getBoolean("onCheckBox_block_unk", false));
		checkBox_buzz.setChecked(preferencias.getBoolean("onCheckBox_buzz", true));
		checkBox_Filter_color.setChecked(preferencias.getBoolean("oncheckBox_Filter_color_Room", false));
		checkBox_ignore_room.setChecked(preferencias.getBoolean("onCheckBox_ignore_room", false));
		checkBox_filter_smi_room.setChecked(preferencias.getBoolean("onCheckBox_filter_smi_room", false));
		checkBox_invite_room.setChecked(preferencias.getBoolean("onCheckBox_invite_room", true));
		checkBox_ignore_mp.setChecked(preferencias.getBoolean("onCheckBox_ignore_mp", false));
		checkBox_gifts.setChecked(preferencias.getBoolean("oncheckBox_GiftsSound", true));

		checkBoxSelfie_mp.setChecked(preferencias.getBoolean("onCheckBoxSelfie_mp", true));
		checkBoxFiles_mp.setChecked(preferencias.getBoolean("onCheckBoxFiles_mp", true));
		checkBoxSound_mp.setChecked(preferencias.getBoolean("onCheckBoxSound_mp", true));
		checkBoxGifts_mp.setChecked(preferencias.getBoolean("onCheckBoxGifts_mp", true));
		checkBoxCam_mp.setChecked(preferencias.getBoolean("onCheckBoxCam_mp", true));
		checkBoxAdd_mp.setChecked(preferencias.getBoolean("onCheckBoxAdd_mp", true));
		
		
		
		
		// Credits, points and premium days come from static FriendInfo fields as they are when
		// onCreate runs. They are not refreshed while this screen stays open.
		txtCreditos.setText(getResources().getString(R.string.creditos)+": "+FriendInfo.ElCredito);
		txtPoints.setText(getResources().getString(R.string.puntos)+": "+FriendInfo.ElPunto);
		txtPreDay.setText(getResources().getString(R.string.premium)+" "+FriendInfo.str_Dias);
		
		  // The prompt strings are literal English and not string resources.
		  mFromLangSpinner = (Spinner) findViewById(R.id.from_lang_spinner);
		    mFromLangSpinner.setPrompt("Translate from");
		    mToLangSpinner = (Spinner) findViewById(R.id.to_lang_spinner);
		    mToLangSpinner.setPrompt("translate to");
		    // Create and populate language adapters for spinners.
		    createSpinnerAdapter();
		    // Load previously selected languages from preferences; with none stored, es and en as in Login
		    mFromLangSpinner.setSelection(preferencias.getInt(FROM_SPINNER_SELECTED_KEY, mArrayAdapter.getPosition(new LocaleWrapper("es"))));
		    mToLangSpinner.setSelection(preferencias.getInt(TO_SPINNER_SELECTED_KEY, mArrayAdapter.getPosition(new LocaleWrapper("en"))));
		    // FriendInfo gets the stored language codes directly, so it has values even if neither
		    // spinner fires a selection.
		    FriendInfo.localeFrom=preferencias.getString("FromSpinnerT", "es");
		    FriendInfo.localeTo=preferencias.getString("ToSinnerT", "en");
		    mFromLangSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		  public void onItemSelected(AdapterView<?> parent, 
		    View view, int position, long id) {
			  // These listeners replace the ones that createSpinnerAdapter installed, because a
			  // Spinner holds one item-selected listener at a time.
			  FriendInfo.localeFrom=""+((LocaleWrapper) mFromLangSpinner.getSelectedItem()).locale;
				SharedPreferences.Editor editor = preferencias.edit();
				editor.putInt(FROM_SPINNER_SELECTED_KEY, mFromLangSpinner
		        .getSelectedItemPosition());
				editor.putString("FromSpinnerT", ""+((LocaleWrapper) mFromLangSpinner.getSelectedItem()).locale);
				// Both the position and the code are saved on each selection. The position
				// restores the spinner, and the code is what FriendInfo gets on the next onCreate.
				editor.commit();
				 System.out.println("From: "+FriendInfo.localeFrom); 
		  }

		  public void onNothingSelected(AdapterView<?> parent) {
		  }
		    });
		    mToLangSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		  public void onItemSelected(AdapterView<?> parent, 
		    View view, int position, long id) {
			  FriendInfo.localeTo=""+((LocaleWrapper) mToLangSpinner.getSelectedItem()).locale;
				SharedPreferences.Editor editor =  preferencias.edit();
				editor.putInt(TO_SPINNER_SELECTED_KEY, mToLangSpinner
		        .getSelectedItemPosition());
				editor.putString("ToSinnerT", ""+((LocaleWrapper) mToLangSpinner.getSelectedItem()).locale);
				editor.commit();
				 System.out.println("To: "+FriendInfo.localeTo); 
		  }
		  public void onNothingSelected(AdapterView<?> parent) {
		  }
		    });
	}
	
	/**
	 * Returning false means no options menu is shown; pressing the menu key opens the drawer
	 * instead.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		drawerLayout.openDrawer(drawerViewMenu);
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = true;

		switch (item.getItemId()) {

		// These cases match the drawer rows, sending the user to the same screens with the same
		// intent flags.
		case R.id.menu_roomlist: // Room List *********************************
			startActivity(new Intent(
					getBaseContext(),
					ListGeneral.class)
					.addFlags(
							Intent.FLAG_ACTIVITY_SINGLE_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TOP));
			Modulo.strRoom_Select="";
			super.finish();
			break;

		
		case R.id.menu_contact: // Contacts ******************************************
			startActivity(new Intent(
					getBaseContext(),
					Contacts.class)
					.addFlags(
							Intent.FLAG_ACTIVITY_SINGLE_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
			break;
		
		case R.id.menu_chat: // return to chat  *********************************
			// Uses the same selected-room test as drawer row 1. On the fallback path this version
			// also clears strRoom_Select before finishing.
			if(Modulo.strRoom_Select != null && !Modulo.strRoom_Select.equals("") && !Modulo.strRoom_Select.equals("null")){
			 try{
				startActivity(new Intent(getBaseContext(),
						ChatRooom.class).addFlags(
								Intent.FLAG_ACTIVITY_SINGLE_TOP
										| Intent.FLAG_ACTIVITY_CLEAR_TOP));	
			 finish();
			 
			  } catch (Exception e) {
			
			 }

			}else{
				 try{
					startActivity(new Intent(getBaseContext(),
						ListGeneral.class).addFlags(
								Intent.FLAG_ACTIVITY_SINGLE_TOP
										| Intent.FLAG_ACTIVITY_CLEAR_TOP));	
					Modulo.strRoom_Select="";
					finish();
				 } catch (Exception e) {
					
				 }
			}
			
			break;

		case R.id.menu_disconnect: //Disconnect ****
			Db_table.deleteAll_Text_Room(Setting.this);
			Modulo.DeConectado(TCPClient.strUser);
			startActivity(new Intent(getBaseContext(), Login.class)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
			break;
		// Exit clears the room texts and disconnects like the disconnect case, then waits one
		// second on the calling thread before finish, without opening another screen.
		case R.id.menu_close: // Exit
			Db_table.deleteAll_Text_Room(Setting.this);
			Modulo.DeConectado(TCPClient.strUser);
			try {
				// An interrupt only prints the stack trace; finish is still called afterwards.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			finish();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;

		}

		return result;

	}
	
	
	
	
	
	
	/**
	 * Each checkbox handler below works the same way: it reads the clicked box, saves the state
	 * under the same key that onCreate reads, and copies it into the matching FriendInfo flag. A
	 * key must be spelled the same in both places, or the box will show its default value.
	 */
	public void onChekBoxBlockMP(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onChekBoxBlockMP",true).commit();
			  FriendInfo.checkblockMP1=true;
		  }else{
			  preferencias.edit().putBoolean("onChekBoxBlockMP",false).commit();
			  FriendInfo.checkblockMP1=false;
		  }
	}
	
	public void onChekFiltSmily(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onChekFiltSmily",true).commit();
			  FriendInfo.checkFil_Smily1=true;
		  }else{
			  preferencias.edit().putBoolean("onChekFiltSmily",false).commit();
			  FriendInfo.checkFil_Smily1=false;
		  }
	}
	
	
	
	
	
	public void onCheckBox_block_unk(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBox_block_unk",true).commit();
			  FriendInfo.checkBlock_unk1=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBox_block_unk",false).commit();
			  FriendInfo.checkBlock_unk1=false;
		  }
	}
	
	public void onCheckBox_buzz(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBox_buzz",true).commit();
			  FriendInfo.checkBox_buzz1=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBox_buzz",false).commit();
			  FriendInfo.checkBox_buzz1=false;
		  }
	}
	
	
	public void onCheckBox_Filter_color_Room(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("oncheckBox_Filter_color_Room",true).commit();
			  FriendInfo.checkBox_Filter_color1=true;
		  }else{
			  preferencias.edit().putBoolean("oncheckBox_Filter_color_Room",false).commit();
			  FriendInfo.checkBox_Filter_color1=false;
		  }
	}
	
	
	public void onCheckBox_ignore_room(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBox_ignore_room",true).commit();
			  FriendInfo.checkBox_ignore_room1=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBox_ignore_room",false).commit();
			  FriendInfo.checkBox_ignore_room1=false;
		  }
	}
	
	public void onCheckBox_filter_smi_room(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBox_filter_smi_room",true).commit();
			  FriendInfo.checkBox_filter_smi_room1=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBox_filter_smi_room",false).commit();
			  FriendInfo.checkBox_filter_smi_room1=false;
		  }
	}
	
	
	public void onCheckBox_invite_room(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBox_invite_room",true).commit();
			  FriendInfo.checkBox_invite_room1=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBox_invite_room",false).commit();
			  FriendInfo.checkBox_invite_room1=false;
		  }
	}
	
	public void onCheckBox_ignore_mp(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBox_ignore_mp",true).commit();
			  FriendInfo.checkBox_ignore_mp=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBox_ignore_mp",false).commit();
			  FriendInfo.checkBox_ignore_mp=false;
		  }
	}
	
	public void oncheckBox_GiftsSound(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("oncheckBox_GiftsSound",true).commit();
			  FriendInfo.checkBox_GiftsSound=true;
		  }else{
			  preferencias.edit().putBoolean("oncheckBox_GiftsSound",false).commit();
			  FriendInfo.checkBox_GiftsSound=false;
		  }
	}
	
	
	/**
	 * Opens the ignore list and finishes this screen, so returning needs a new Setting instance.
	 */
	public void OpenIgnoreList(View v) {
		startActivity(new Intent(getBaseContext(), Ignore.class).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
	
	/**
	 * Passes the current points-spinner position (0 to 9) to Modulo, then goes to Contacts.
	 */
	public void BuyCrownCredit(View v){
		 Modulo.SetChangePoints(indexCrown);
		 
		 startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP));
		 finish();
	}
	
	public void BuyCrownCreditC(View v){
		Modulo.SetChangeCredit(indexCrownC);
		 
		 startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
	
	
	
	public void BuyCrownListUser(View v){
		// The post-increment passes the current position to Modulo and only then adds one to
		// indexCrownU. A second press before any new selection would send the next index, but
		// finish is called right after.
		Modulo.SetCrownsCredit(indexCrownU++);
		 
		 startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP));
		 finish();
	}
	
	
	/**
	 * Builds a new dialog on each call, with a localized warning title and confirmation message.
	 */
	public void setDelteColor(View v){
		deleteColorDialog = new DeleteColorAccount(
				Setting.this);
		deleteColorDialog.setTitle(getResources().getString(
				R.string.advertencia));
		deleteColorDialog.setMessage(getResources().getString(
				R.string.deseaborrar));
		deleteColorDialog.show();
	}
	
	
	
	public void setPremium(View v){
		startActivity(new Intent(getBaseContext(), Premium.class).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	
	/**
	 * super is not called, so Back never closes this activity; the user has to leave through a
	 * drawer or menu entry.
	 */
	@Override
	public void onBackPressed() {
		// Back opens the drawer menu instead of leaving the screen
		drawerLayout.openDrawer(drawerViewMenu);
	}

	/**
	 * Draws the crown spinner's closed view and its dropdown rows the same way, each with a label
	 * and an icon.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

		/**
		 * Only the label array goes to ArrayAdapter. The image argument is not stored, and
		 * getCustomView reads the activity's own image field.
		 */
		public MyCustomAdapter(Context context, int textViewResourceId,
				String[] objects, Integer[] image) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		/**
		 * Inflates a new raw_status row on every call and fills it from CrownLista and image at
		 * the same position. A position outside either array throws.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.raw_status, parent, false);
			TextView label = (TextView) row.findViewById(R.id.country);
			label.setText(CrownLista[position]);

			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			icon.setImageResource(image[position]);

			return row;
		}

	}
	
	
	public void onCheckBoxSelfie_mp(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBoxSelfie_mp",true).commit();
			  FriendInfo.checkBoxSelfie_mp=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBoxSelfie_mp",false).commit();
			  FriendInfo.checkBoxSelfie_mp=false;
		  }
	}
	
	
	public void onCheckBoxFiles_mp(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBoxFiles_mp",true).commit();
			  FriendInfo.checkBoxFiles_mp=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBoxFiles_mp",false).commit();
			  FriendInfo.checkBoxFiles_mp=false;
		  }
	}
	
	
	
	public void onCheckBoxSound_mp(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBoxSound_mp",true).commit();
			  FriendInfo.checkBoxSound_mp=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBoxSound_mp",false).commit();
			  FriendInfo.checkBoxSound_mp=false;
		  }
	}
	
	
	public void onCheckBoxGifts_mp(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBoxGifts_mp",true).commit();
			  FriendInfo.checkBoxGifts_mp=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBoxGifts_mp",false).commit();
			  FriendInfo.checkBoxGifts_mp=false;
		  }
	}
	
	
	
	public void onCheckBoxCam_mp(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBoxCam_mp",true).commit();
			  FriendInfo.checkBoxCam_mp=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBoxCam_mp",false).commit();
			  FriendInfo.checkBoxCam_mp=false;
		  }
	}
	
	
	public void onCheckBoxAdd_mp(View v){
		
		  if(((CheckBox) v).isChecked()){
			  preferencias.edit().putBoolean("onCheckBoxAdd_mp",true).commit();
			  FriendInfo.checkBoxAdd_mp=true;
		  }else{
			  preferencias.edit().putBoolean("onCheckBoxAdd_mp",false).commit();
			  FriendInfo.checkBoxAdd_mp=false;
		  }
	}
	
	
	
	// Translate ***********************************************************************************************************************************
	
	  private void createSpinnerAdapter() {
		    // Every call builds the language list again from the device locales. Both spinners
		    // share this adapter, which keeps their positions in step.
		    mArrayAdapter = new ArrayAdapter<LocaleWrapper>(this,
		      android.R.layout.simple_spinner_item, getLanguageList());
		    mArrayAdapter
		      .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    mFromLangSpinner.setAdapter(mArrayAdapter);
		    mToLangSpinner.setAdapter(mArrayAdapter);
		    // Adds one pending callback for each spinner that just got an adapter.
		    mSpinnerAutoChange += 2;
		    AdapterView.OnItemSelectedListener l = new AdapterView.OnItemSelectedListener() {
		      public void onItemSelected(AdapterView<?> spinner, View view,
		        int position, long id) {
		        // Both branches do the same thing: any selection on either spinner lowers the
		        // counter by one, and it never goes below zero.
		        if (spinner != mFromLangSpinner) {
		          if (mSpinnerAutoChange > 0) {
		            mSpinnerAutoChange--;
		          } 
		        } else {
		        	 if (mSpinnerAutoChange > 0) {
				            mSpinnerAutoChange--;
				          } 
		          }
		 
		      }
		 
		      public void onNothingSelected(AdapterView<?> parent) {
		        // ignore
		      }
		    };
		    mFromLangSpinner.setOnItemSelectedListener(l);
		    mToLangSpinner.setOnItemSelectedListener(l);
		 
		  }
	
	
	  /**
	   * Utility method for constructing a sorted list of available languages
	   * 
	   * @return a sorted list of available languages
	   */
	  private List<LocaleWrapper> getLanguageList() {
	    // Each available locale is reduced to its bare language code. Region variants then
	    // collapse into a single entry, for example English (US) and English (UK) both become
	    // "en".
	    Locale[] locales = Locale.getAvailableLocales();
	    // The TreeSet removes duplicates and sorts by compareTo, that is by display language name.
	    // The list order therefore follows the device's current language, and so do the stored
	    // spinner positions.
	    TreeSet<LocaleWrapper> languages = new TreeSet<Setting.LocaleWrapper>();
	    for (Locale locale : locales) {
	      languages.add(new LocaleWrapper(locale.getLanguage()));
	    }
	    return new ArrayList<LocaleWrapper>(languages);
	  }
	  
	  
	  /**
	   * compareTo orders by display name while equals and hashCode use the locale or its language
	   * code. TreeSet goes by the first, and ArrayAdapter.getPosition goes by equals.
	   */
	  static class LocaleWrapper implements Comparable<LocaleWrapper> {
		    Locale locale;
		 
		    /**
		     * Holds a Locale made from the language code alone, so toString shows only the
		     * language name.
		     */
		    LocaleWrapper(String language) {
		      this.locale = new Locale(language);
		    }
		 
		    public String toString() {
		      return locale.getDisplayLanguage();
		    }
		 
		    /**
		     * A null argument sorts before this wrapper. Two wrappers with the same display name
		     * compare as equal, and TreeSet keeps only one of them.
		     */
		    public int compareTo(LocaleWrapper another) {
		      return another == null ? 1 : this.locale.getDisplayLanguage()
		        .compareTo(another.locale.getDisplayLanguage());
		    }
		 
		    @Override
		    public int hashCode() {
		      return locale.hashCode();
		    }
		 
		    /**
		     * Only the language code is compared, so "es" equals any other wrapper built from
		     * "es", whatever its display text is.
		     */
		    @Override
		    public boolean equals(Object obj) {
		      return (obj == null || !(obj instanceof LocaleWrapper)) ? false
		        : this.locale.getLanguage().equals(
		          ((LocaleWrapper) obj).locale.getLanguage());
		    }
		  }
	  
	  
	  @Override
	  public void onPause() {
	    super.onPause();
	  }
	
}
