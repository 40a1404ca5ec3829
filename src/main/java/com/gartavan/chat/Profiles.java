/*
 * Shows the profile held in the static FriendInfo fields and, when viewers look at their own
 * profile, lets them pick and buy a crown. onCreate fills the text views and images, then builds
 * two pairs of parallel lists behind the crown and level spinners. The spinner listeners store the
 * chosen crown id and level index in fields that BuyCrown later passes to Modulo.SetCorona. A side
 * drawer built by openMenu stands in for Back and the options menu, and routes to the room list,
 * chat, contacts or login, or disconnects and closes.
 */
package com.gartavan.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavan.chat.adapters.CustomAdapter;
import com.gartavan.chat.db.Db_table;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Profiles extends Activity {

	public ArrayList<String> menuItems;
	public ArrayList<Integer> menuIcons;

	DrawerLayout drawerLayout;
	View drawerViewMenu;

	ListView simpleList;

	ImageView img, imgProto, img_crown,imgsCrown;
	/**
	 * arraySpinner and arrayCrowns are parallel: label i is shown in the spinner and entry i is
	 * the crown id stored and loaded as an asset. Both stay empty unless FriendInfo.Sex is exactly
	 * "Male" or "Female".
	 */
	final List<String> arraySpinner = new ArrayList<String>();
	final List<String> arrayCrowns = new ArrayList<String>();
	/**
	 * arraySpinnerLevel and arrayCrownsLevel are parallel, and each stored level value equals its
	 * position.
	 */
	final List<String> arraySpinnerLevel = new ArrayList<String>();
	final List<String> arrayCrownsLevel = new ArrayList<String>();
	
	Bitmap b;
	/**
	 * IndexCrown and IndexLevel are written only by the spinner listeners and read by BuyCrown.
	 * msg holds the last price text shown in the toast.
	 */
	String IndexCrown,IndexLevel,msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profiles);
		// openMenu runs before drawerLayout is assigned. This works because its click listener
		// reads drawerLayout only when an item is clicked.
		openMenu();

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerViewMenu = findViewById(R.id.drawer2);
		// Returning true consumes every touch on the drawer, so touches do not reach the views
		// underneath it.
		drawerViewMenu.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		TextView nickname = (TextView) findViewById(R.id.txNickname);
		TextView Realname = (TextView) findViewById(R.id.txRealname);
		TextView Locations = (TextView) findViewById(R.id.txLocation);
		TextView Age = (TextView) findViewById(R.id.txAge);
		TextView Marital = (TextView) findViewById(R.id.txMaritalstatus);
		TextView Sex = (TextView) findViewById(R.id.txSex);
		TextView Occupation = (TextView) findViewById(R.id.txPocupation);
		TextView Hobbie = (TextView) findViewById(R.id.txHobbies);
		TextView textCreditCrowns=(TextView)findViewById(R.id.textCreditCrown);

		// Each line is built as the localized label, then ": ", then the matching FriendInfo
		// value.
		nickname.setText(getResources().getString(R.string.nickname) + ": "
				+ FriendInfo.Nickname);
		Realname.setText(getResources().getString(R.string.realname) + ": "
				+ FriendInfo.RealName);
		Locations.setText(getResources().getString(R.string.location) + ": "
				+ FriendInfo.Location);
		Age.setText(getResources().getString(R.string.age) + ": "
				+ FriendInfo.Age);
		Marital.setText(getResources().getString(R.string.marital) + ": "
				+ FriendInfo.MaritalStatus);
		Sex.setText(getResources().getString(R.string.sex) + ": "
				+ FriendInfo.Sex);
		Occupation.setText(getResources().getString(R.string.ocupacion) + ": "
				+ FriendInfo.Occupation);
		Hobbie.setText(getResources().getString(R.string.hobbie) + ": "
				+ FriendInfo.Hobbies);

		imgProto = (ImageView) findViewById(R.id.imageProto);
		img_crown=(ImageView)findViewById(R.id.imgCrown);
		// The purchase panel is made visible only when the logged-in user matches the shown
		// nickname and the profile code is "FL". Calling "FL".equals keeps this test from failing
		// when ProfileProto is null.
		if (TCPClient.strUser.equals(FriendInfo.Nickname) && "FL".equals(FriendInfo.ProfileProto)) {
			Spinner spinner = (Spinner)findViewById(R.id.spinnerCrown);
			Spinner spinner1 = (Spinner)findViewById(R.id.spinnerCrownLevel);
			// imgsCrown is assigned only on this branch, so only the owner's view has a crown
			// preview to update.
			imgsCrown=(ImageView)findViewById(R.id.imageViewCrown);
			Button button=(Button)findViewById(R.id.buttonBuy);
			RelativeLayout rel = (RelativeLayout)findViewById(R.id.relativeLayout2);
			rel.setVisibility(View.VISIBLE);
			textCreditCrowns.setText(getResources().getString(R.string.stp_CrownCredit) + ": "+ FriendInfo.Crows);
		}	
		else
		{
			Spinner spinner = (Spinner)findViewById(R.id.spinnerCrown);
			Spinner spinner1 = (Spinner)findViewById(R.id.spinnerCrownLevel);
			ImageView view1=(ImageView)findViewById(R.id.imageViewCrown);
			Button button=(Button)findViewById(R.id.buttonBuy);
			RelativeLayout rel = (RelativeLayout)findViewById(R.id.relativeLayout2);
			rel.setVisibility(View.INVISIBLE);
			// Other viewers see the credit label followed by the literal text "null".
			textCreditCrowns.setText(getResources().getString(R.string.stp_CrownCredit) + ": null");
		}
		
		// Each known profile code selects one drawable. Any other code leaves imgProto as the
		// layout defines it.
		if (FriendInfo.ProfileProto.equals("FL")) {
			imgProto.setImageResource(R.drawable.fl);
		} else if (FriendInfo.ProfileProto.equals("FC")) {
			imgProto.setImageResource(R.drawable.fc);
		} else if (FriendInfo.ProfileProto.equals("T")) {
			imgProto.setImageResource(R.drawable.t);
		} else if (FriendInfo.ProfileProto.equals("Y")) {
			imgProto.setImageResource(R.drawable.y);
		} else if (FriendInfo.ProfileProto.equals("AN")) {
			imgProto.setImageResource(R.drawable.an);
		}

		// AVATAR
		int loader = R.drawable.default_top_avatar;
		img = (ImageView) findViewById(R.id.imAva);
		// The avatar URL joins FriendInfo.host9 and FriendInfo.Avatar under "/av/avatar/". The
		// default avatar resource is passed along with it.
		String image_url = "http://" + FriendInfo.host9 + "/av/avatar/"+ FriendInfo.Avatar;
		ImageLoader2 imgLoader = new ImageLoader2(getApplicationContext());
		imgLoader.DisplayImage(image_url, loader, img);

		// Male crowns use ids 501 to 545 (45 entries, 501 + 44). Female crowns use ids 464 to 500
		// (37 entries, 464 + 36). For example, a male "Crown 3" maps to "504" and loads "504.gif".
		if (FriendInfo.Sex.equals("Male")) {
			int Coronas=501;
			for (int i = 0; i < 45; i++) {
				arraySpinner.add("Crown " + i);
				arrayCrowns.add("" + Coronas);
				Coronas++;
			}
		} else if (FriendInfo.Sex.equals("Female")) {
			int Coronas=464;
			for (int i = 0; i < 37; i++) {
				arraySpinner.add("Crown " + i);
				arrayCrowns.add("" + Coronas);
				Coronas++;
			}
		}

		// The crown currently worn is loaded from assets by the name FriendInfo.CrownItem +
		// ".gif".
		img_crown.setImageBitmap(getBitmapFromAsset(FriendInfo.CrownItem+ ".gif"));
		
		Spinner s = (Spinner)findViewById(R.id.spinnerCrown);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arraySpinner);
        s.setAdapter(adapter);
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	// IndexCrown is set before the image load, so the choice is kept even if the
            	// preview step fails. The empty catch absorbs any failure so a selection never
            	// throws.
            	try
            	{
            		IndexCrown=arrayCrowns.get(position);
            		imgsCrown.setImageBitmap(getBitmapFromAsset(arrayCrowns.get(position)+".gif"));
            	}catch(Exception ex){}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        
        
        for (int i = 0; i < 10; i++) {
        	arraySpinnerLevel.add("Level " + i); 
        	arrayCrownsLevel.add("" + i);
		}
        
        Spinner y = (Spinner)findViewById(R.id.spinnerCrownLevel);
        ArrayAdapter<String> adaptery = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arraySpinnerLevel);
        y.setAdapter(adaptery);
        y.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	// Positions 0 to 9 give IndexLevel "0" to "9". Each case pairs a credit price with
            	// a duration, for example position 4 gives "600 <credit text> 8 <month text>".
            	IndexLevel=arrayCrownsLevel.get(position);
            	switch(position){
            	case 0:
            		msg="100 "+getResources().getString(R.string.cmd_CreditCrownX)+" 1 "+getResources().getString(R.string.cmd_Month);
            		break;
				case 1:
					msg="170 "+getResources().getString(R.string.cmd_CreditCrownX)+" 2 "+getResources().getString(R.string.cmd_Month);
					break;
					
				case 2:
					msg="230 "+getResources().getString(R.string.cmd_CreditCrownX)+" 3 "+getResources().getString(R.string.cmd_Month);
					break;
					
				case 3:
					msg="350 "+getResources().getString(R.string.cmd_CreditCrownX)+" 5 "+getResources().getString(R.string.cmd_Month);
					break;
					
				case 4:
					msg="600 "+getResources().getString(R.string.cmd_CreditCrownX)+" 8 "+getResources().getString(R.string.cmd_Month);
					break;

				case 5:
					msg="700 "+getResources().getString(R.string.cmd_CreditCrownX)+" 10 "+getResources().getString(R.string.cmd_Month);
					break;
					
				case 6:
					msg="900 "+getResources().getString(R.string.cmd_CreditCrownX)+" 1 "+getResources().getString(R.string.cmd_Year);
					break;
					
				case 7:
					msg="1500 "+getResources().getString(R.string.cmd_CreditCrownX)+" 2 "+getResources().getString(R.string.cmd_Year);
					break;
					
				case 8:
					msg="2300 "+getResources().getString(R.string.cmd_CreditCrownX)+" 3 "+getResources().getString(R.string.cmd_Year);
					break;
					
				case 9:
					msg="3000 "+getResources().getString(R.string.cmd_CreditCrownX)+" 4 "+getResources().getString(R.string.cmd_Year);
					break;
            	}
            	// A toast shows the price text each time a level is picked.
            	Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
		
	}

	public void close(View v) {
		finish();
	}
	
	/**
	 * The purchase always uses the profile code "FL", which matches the owner test in onCreate. It
	 * sends whatever level and crown the spinners last stored, then closes the screen.
	 */
	public void BuyCrown(View v){
		Modulo.SetCorona(TCPClient.strUser,"FL",IndexLevel,IndexCrown);
		finish();
	}

	/**
	 * The drawable's bounds are the bitmap's own size plus FriendInfo.Indexmt on each axis. For
	 * example, a 32x32 image with Indexmt 4 gets bounds of 36x36.
	 */
	public Drawable getDrawableCrown(String source) {
		Drawable d = new BitmapDrawable(getResources(),
				getBitmapFromAsset(source));
		d.setBounds(0, 0, d.getIntrinsicWidth() + FriendInfo.Indexmt,
				d.getIntrinsicHeight() + FriendInfo.Indexmt);
		return d;
	}

	// Tries the "m/" assets first, then "f/"; an asset found in "f/" wins.
	private Bitmap getBitmapFromAsset(String strName) {

		AssetManager assetManager = getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open("m/" + strName);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// The "m/" stream is closed before the "f/" stream replaces it, so at most one stream
			// is left open to decode and close. If neither path opens, istr stays null.
			InputStream fstr = assetManager.open("f/" + strName);
			if (istr != null)
				istr.close();
			istr = fstr;
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			if (istr != null)
				istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onBackPressed() {
		drawerLayout.openDrawer(drawerViewMenu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown; the menu key opens the drawer instead.
		drawerLayout.openDrawer(drawerViewMenu);
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean seleccionMenu = true;
		switch (item.getItemId()) {
		// Each navigation case starts its target with CLEAR_TOP and SINGLE_TOP, then finishes this
		// activity.
		case R.id.menu_roomlist:
			startActivity(new Intent(getBaseContext(), ListGeneral.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP));
			Modulo.strRoom_Select = "";
			super.finish();

			break;

		case R.id.menu_contact:
			startActivity(new Intent(getBaseContext(), Contacts.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP));
			super.finish();
			break;

		case R.id.menu_chat:

			// A room counts as selected only if the value is non-null, non-empty and not the
			// literal string "null". Otherwise the user is sent to the room list and the selection
			// is reset.
			if (Modulo.strRoom_Select != null
					&& !Modulo.strRoom_Select.equals("")
					&& !Modulo.strRoom_Select.equals("null")) {
				try {
					startActivity(new Intent(getBaseContext(), ChatRooom.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP));
					super.finish();
				} catch (Exception ex) {

				}
			}
			else{
				try {
					startActivity(new Intent(getBaseContext(), ListGeneral.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP));
					Modulo.strRoom_Select = "";
					super.finish();
				} catch (Exception ex) {

				}
			}

			break;

		case R.id.menu_disconnect:
			// Disconnecting clears the stored room text, tells Modulo the user left, and then
			// returns to Login.
			Db_table.deleteAll_Text_Room(this);
			Modulo.DeConectado(TCPClient.strUser);
			startActivity(new Intent(getBaseContext(), Login.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP));
			super.finish();
			break;

		case R.id.menu_close:

			Db_table.deleteAll_Text_Room(this);
			Modulo.DeConectado(TCPClient.strUser);
			try {
				// Closing blocks the calling thread for one second after the disconnect call and
				// before finish.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			finish();

			break;
		default:
			seleccionMenu = super.onOptionsItemSelected(item);
			break;
		}

		return seleccionMenu;
	}

	private void openMenu() {
		// menuItems and menuIcons are parallel lists: label i is drawn with icon i. The click switch
		// below relies on this exact order of adds, so reorder all three together.
		menuItems = new ArrayList<String>();

		menuIcons = new ArrayList<Integer>();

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

		simpleList = (ListView) findViewById(R.id.ListView_listado);

		CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(),
				menuItems, menuIcons);
		simpleList.setAdapter(customAdapter);

		simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> pariente, View view,
					int posicion, long id) {

				// Positions follow the order of the adds above: 0 room list, 1 chat, 2 contact, 3
				// disconnect, 4 close.
				switch (posicion) {
				case 0: // room list

					startActivity(new Intent(getBaseContext(),
							ListGeneral.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP));
					Modulo.strRoom_Select = "";
					finish();
					break;

				case 1: // chat

					if (Modulo.strRoom_Select != null
							&& !Modulo.strRoom_Select.equals("")
							&& !Modulo.strRoom_Select.equals("null")) {
						try {
							startActivity(new Intent(getBaseContext(),
									ChatRooom.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP));
							finish();
						} catch (Exception ex) {

						}
					}

					else if(Modulo.strRoom_Select == null
							|| Modulo.strRoom_Select.equals("")
							|| Modulo.strRoom_Select.equals("null")) {
						try {
							startActivity(new Intent(getBaseContext(),
									ListGeneral.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP));
							finish();
						} catch (Exception ex) {

						}
					}

					break;

				case 2: // contact

					startActivity(new Intent(getBaseContext(), Contacts.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
					break;

				case 3: // disconnect

					Db_table.deleteAll_Text_Room(Profiles.this);
					Modulo.DeConectado(TCPClient.strUser);
					// Unlike the options-menu versions, disconnect and close from the drawer also
					// reset the selected room.
					Modulo.strRoom_Select = "";
					startActivity(new Intent(getBaseContext(), Login.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
					break;

				case 4: // close

					Db_table.deleteAll_Text_Room(Profiles.this);
					Modulo.DeConectado(TCPClient.strUser);
					Modulo.strRoom_Select = "";
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					finish();

					break;
				}

				// The drawer is closed after every click, including after finish has been called.
				drawerLayout.closeDrawers();
			}
		});

	}
}
