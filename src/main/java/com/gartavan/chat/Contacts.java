/*
 * Shows the signed-in user's contact list, a status picker, an avatar and a navigation drawer, and
 * sends the user's choices on to Modulo and TCPClient. onCreate first fills statusLabels and the
 * static mContext and assetManager. It then builds the drawer menu (openMenu) and the status
 * spinner, fills the contact list from FriendInfo's parallel per-contact lists (Lista_New), and
 * sets up Universal Image Loader to show the avatar. The static ImageGetters and getImagemSmiley
 * read the two static fields to load smiley images from assets while Html.fromHtml renders status
 * text. Drawer items, options-menu items and swipe buttons mostly start another activity and
 * finish this one, or disconnect.
 */
package com.gartavan.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavan.chat.adapters.CustomAdapter;
import com.gartavan.chat.adapters.buddyImageLoadAdapter;
import com.gartavan.chat.alerts.MyCam;
import com.gartavan.chat.db.Db_table;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.InputStream;
import java.util.ArrayList;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuCreator;
import swipemenu.SwipeMenuItem;
import swipemenu.SwipeMenuListView;

public class Contacts extends Activity {


	public static final String TAG_IMAGE_URL = "image_url";
	public static final String DATA_URL = "http://" + FriendInfo.host9 + "/superheroes.php";

	/**
	 * Static so other classes can reach it; a click opens a new DialogoStatusTxt each time.
	 */
	public static TextView StatusClick;
	/**
	 * Set in onCreate before anything renders HTML, because the static ImageGetters has no other
	 * way to reach resources.
	 */
	private static Context mContext;
	/**
	 * Replaced by a new buddyImageLoadAdapter on every call to Lista_New.
	 */
	public static buddyImageLoadAdapter adapter;
	/**
	 * Seven slots filled in onCreate in spinner order; MyCustomAdapter indexes this array together
	 * with image at the same position.
	 */
	public static String[] statusLabels = new String[7];
	/**
	 * Read by getImagemSmiley; it must be set before any Html.fromHtml call that passes an
	 * ImageGetters, which is why onCreate assigns it before Lista_New.
	 */
	static AssetManager assetManager;
	
	DialogoStatusTxt statusDialog = null;

	public ArrayList<String> menuItems;
	public ArrayList<Integer> menuIcons;
	public ArrayList<Integer> image_proto;
	Bitmap bitmap;
	/**
	 * One icon per statusLabels index, seven in all, read by position in MyCustomAdapter.
	 */
	Integer[] image = { R.drawable.opi_available,
			R.drawable.opi_busy, R.drawable.opi_busy,
			R.drawable.opi_mobile, R.drawable.opi_busy,
			R.drawable.opi_idle, R.drawable.opi_offline };
	
	AddUser addUserDialog = null;
	ListView simpleList;
	private ArrayList<String> mStrings;
	private ArrayList<String> mNick;
	private ArrayList<Spanned> mStatus;
	private ArrayList<String> mTxtProto;
	private ArrayList<Spanned> statusrTxt;
	private GridView gridView;
	private ArrayList<String> StatusIds;
	private ArrayList<Integer> image_status;
	private ArrayList<String> names;
	private ArrayList<String> images;
	ImageButton btMenu;
	private TCPClient mTcpClient;
	DrawerLayout drawerLayout;
	View drawerViewMenu;
	ImageView img;
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		
		mContext = this;
		mTcpClient = new TCPClient();
		assetManager = getAssets();
		
        // The order of these seven assignments fixes the spinner positions that
        // MyOnItemSelectedListener turns into status codes, so reordering them changes which code
        // each label sends.
        statusLabels[0] = getResources().getString(R.string.Disponible);
        statusLabels[1] = getResources().getString(R.string.VuelvoEnseguida);
        statusLabels[2] = getResources().getString(R.string.LejosDelEscritorio);
        statusLabels[3] = getResources().getString(R.string.HablandoporTelefono);
        statusLabels[4] = getResources().getString(R.string.Ocupado);
        statusLabels[5] = getResources().getString(R.string.Ausente);
        statusLabels[6] = getResources().getString(R.string.Invisible);
		
		openMenu();
		StatusClick = (TextView) findViewById(R.id.txIdm);
		StatusClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	                statusDialog = new DialogoStatusTxt(mContext);
	                statusDialog.show();
				
			}

		});
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerViewMenu = findViewById(R.id.drawer2);
		// Returning true consumes touches that reach the drawer view itself, so they do not fall
		// through to the list underneath.
		drawerViewMenu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				return true;
			}

		});

		Spinner mySpinner = (Spinner) findViewById(R.id.spinner);
		// The image array passed here is ignored by the constructor; getCustomView reads the outer
		// image field directly.
		mySpinner.setAdapter(new MyCustomAdapter(mContext, R.layout.row,
				statusLabels, image));
		mySpinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
		
		// The listener is already attached, so this initial selection is reported to it once the
		// spinner lays out: position 6 passes code 2 to updateStatusFast, position 0 passes code
		// 1.
		if (FriendInfo.CheckBox_Invisible) {
			mySpinner.setSelection(6);
		} else {
			mySpinner.setSelection(0);
		}
		Lista_New();
		btMenu = (ImageButton) findViewById(R.id.ButtonMenu);
		btMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(drawerViewMenu);

			}

		});
		
		img = (ImageView) findViewById(R.id.imgAvatar);
		// Built from the configured host and the user's avatar file name; the loader falls back to
		// the default avatar drawable if this is empty or fails.
		String image_url = "http://" + FriendInfo.host9
				+ "/av/small_avatar/small" + FriendInfo.MyAvatars;
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).build();
		// The memory cache is 4 * 1024 * 1024 = 4,194,304 bytes and keeps one size per image.
		// Decoded images are capped at 50 by 50 for that cache. Three loader threads run at
		// NORM_PRIORITY - 2, that is 5 - 2 = 3.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCacheExtraOptions(50, 50)
				.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().memoryCacheSize(4 * 1024 * 1024)
				.defaultDisplayImageOptions(defaultOptions).build();
		// The singleton must be initialised before displayImage is called just below.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.init(config);
		// The same default avatar drawable covers loading, failure and an empty URI.
		// resetViewBeforeLoading clears the view before each load, and the circle displayer draws
		// a border of width 3.
		DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
				.displayer(new CircleBitmapDisplayer(0xff9933cc, 3))
				.showImageOnFail(R.drawable.avatares)
				.showImageOnLoading(R.drawable.avatares)
				.showImageForEmptyUri(R.drawable.avatares).cacheInMemory(true)
				.resetViewBeforeLoading(true).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
		.displayImage(image_url, img, avatarOptions);

		

	}

	/**
	 * super is not called, so Back never leaves this activity; it only opens the drawer.
	 */
	@Override
	public void onBackPressed() {
		drawerLayout.openDrawer(drawerViewMenu);

	}

	/**
	 * Returning false means no options menu is shown; the menu key opens the drawer instead.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		drawerLayout.openDrawer(drawerViewMenu);
		return false;

	}
	public class MyOnItemSelectedListener implements
			AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {

			// Spinner positions follow the order of statusLabels, not the server's status codes,
			// so each position is translated: 0→1, 1→4, 2→5, 3→6, 4→7, 5→3, 6→2. Lista_New maps
			// the same codes back to the same strings, so the two tables must be changed together.
			switch (pos) {
			case 0:
				// Every case passes the literal string "null" as the third argument, not a null
				// reference.
				Modulo.updateStatusFast(TCPClient.strUser, 1, "null");
				break;
			case 1:
				Modulo.updateStatusFast(TCPClient.strUser, 4, "null");
				break;
			case 2:
				Modulo.updateStatusFast(TCPClient.strUser, 5, "null");
				break;
			case 3:
				Modulo.updateStatusFast(TCPClient.strUser, 6, "null");
				break;
			case 4:
				Modulo.updateStatusFast(TCPClient.strUser, 7, "null");
				break;
			case 5:
				Modulo.updateStatusFast(TCPClient.strUser, 3, "null");
				break;
			case 6:
				Modulo.updateStatusFast(TCPClient.strUser, 2, "null");
				break;
			}

		}

		@Override
		public void onNothingSelected(AdapterView parent) {
			// Do nothing.
		}
	}

	public class MyCustomAdapter extends ArrayAdapter<String> {
		public MyCustomAdapter(Context context, int textViewResourceId,
				String[] objects, Integer[] image) {
			// The superclass keeps objects for counting, so the spinner has statusLabels.length =
			// 7 rows, matching the seven entries of image.
			super(context, textViewResourceId, objects);

		}


		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// The closed spinner and its drop-down use the same row, so both show icon and label.
			return getCustomView(position, convertView, parent);
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		/**
		 * A new row is inflated on each call. position indexes both statusLabels and image, so it
		 * must stay within 0–6.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.raw_status, parent,
					false);
			TextView label = (TextView) row.findViewById(R.id.country);
			label.setText(statusLabels[position]);

			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			icon.setImageResource(image[position]);

			return row;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		

		boolean result = true;

		// Every handled item returns true; only unknown ids fall through to the superclass result.
		switch (item.getItemId()) {

		case R.id.menu_chat :
			// A room counts as selected only when the value is non-null, non-empty and not the
			// text "null"; otherwise the room list opens and the selection is cleared.
			if ((Modulo.strRoom_Select != null)&&
					(!Modulo.strRoom_Select.equals(""))
					&&
					(!Modulo.strRoom_Select.equals("null")
					)) {
				try {

					// CLEAR_TOP with SINGLE_TOP reuses an existing ChatRooom instance in the task
					// instead of stacking a new one. Any exception from starting it is swallowed,
					// and then finish is skipped.
					startActivity(new Intent(getBaseContext(), ChatRooom.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
						
				} catch (Exception e) {
				}
			} else {
				try {

					startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
					Modulo.strRoom_Select = "";
					finish();
				} catch (Exception e) {
				}

			}

			
			break;
		case R.id.menu_roomlist:
			// Leaves the current room on the server side before switching to the room list, then
			// clears the selection.
			if (Modulo.strRoom_Select != null&&(!Modulo.strRoom_Select.equals(""))) {
				Modulo.LeaveRoom(TCPClient.strUser, Modulo.strRoom_Select);
			}
			try {

				startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
				Modulo.strRoom_Select = "";
				finish();
			} catch (Exception e) {
			}

			
			break;
		case R.id.menu_adds:
			
			
			addUserDialog = new AddUser(mContext);
			addUserDialog.setTitle(getResources().getString(R.string.dialgAdd));
            addUserDialog.show();
			
			break;
		case R.id.menu_setting:
			startActivity(new Intent(getBaseContext(), Setting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();
			break;

		case R.id.menu_disconnect:
			
			// Disconnect order: delete stored room text, report the disconnect, wait, stop the
			// client, then open Login. The one-second sleep runs on the UI thread; if it is
			// interrupted, the stack trace is printed and shutdown goes on.
			Db_table.deleteAll_Text_Room(this);
			
			Modulo.DeConectado(TCPClient.strUser);
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			TCPClient.stopClient();
			startActivity(new Intent(getBaseContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();

			break;
		case R.id.menu_close:

			// Same shutdown as menu_disconnect, but no Login screen is opened and
			// Modulo.strRoom_Select is left unchanged.
			Db_table.deleteAll_Text_Room(this);
			Modulo.DeConectado(TCPClient.strUser);

			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			TCPClient.stopClient();
			finish();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		getMenuInflater().inflate(R.menu.menu_contacts, menu);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	

	public void onItemClick(int mPosition) {


	}
	public void onItemLongClick(int mPosition) {

		

	}

	/**
	 * Rebuilds the contact list into fresh parallel lists, one entry per index j of
	 * FriendInfo.Amigocuenta. The row position later passed to the swipe handler indexes mNick,
	 * mTxtProto and mStrings directly, so all the lists must stay the same length and order.
	 */
	public void Lista_New() {
		SwipeMenuListView mylistview = (SwipeMenuListView) findViewById(R.id.List2);

		image_status = new ArrayList<Integer>();
		image_proto = new ArrayList<Integer>();
		mStrings = new ArrayList<String>();
		mNick = new ArrayList<String>();
		mStatus = new ArrayList<Spanned>();
		mTxtProto = new ArrayList<String>();
		statusrTxt = new ArrayList<Spanned>();
		StatusIds = new ArrayList<String>();

		image_status.clear();
		image_proto.clear();
		mStrings.clear();
		mNick.clear();
		mTxtProto.clear();
		mTxtProto.clear();
		statusrTxt.clear();
		StatusIds.clear();

		// Each FriendInfo list read at j must be at least as long as Amigocuenta. If any read
		// throws, the catch keeps the entries already added for that j and skips the rest, so the
		// lists can end up with different lengths.
		for (int j = 0; j < FriendInfo.Amigocuenta.size(); j++) {
			try {
				// Keeps the raw code string so the adapter can see the exact status, beyond the
				// icon and text picked below.
				StatusIds.add(FriendInfo.AmigoStatus.get(j));
				// The same host and small-avatar path as the user's own avatar, with the contact's
				// avatar file name appended.
				mStrings.add("http://" + FriendInfo.host9
						+ "/av/small_avatar/small"
						+ FriendInfo.AmigoLinkAvatar.get(j));
				mNick.add(FriendInfo.Amigocuenta.get(j));

				// A status code outside 1–7 and 10–12 adds an empty text and no icon, keeping the rows in line.
				if (FriendInfo.AmigoStatus.get(j).equals("1")) {
					mStatus.add(Html.fromHtml(getResources().getString(R.string.Disponible), new ImageGetters(),
							null));
					image_status.add(R.drawable.opi_available);
				} else if (FriendInfo.AmigoStatus.get(j).equals("2")) {
					mStatus.add(Html.fromHtml(getResources().getString(R.string.Invisible),
							new ImageGetters(), null));
					image_status.add(R.drawable.opi_offline);
				} else if (FriendInfo.AmigoStatus.get(j).equals("3")) {
					mStatus.add(Html.fromHtml(getResources().getString(R.string.Ausente),
							new ImageGetters(), null));
					image_status.add(R.drawable.opi_idle);
				} else if (FriendInfo.AmigoStatus.get(j).equals("4")) {
					mStatus.add(Html.fromHtml(getResources().getString(R.string.VuelvoEnseguida),
							new ImageGetters(), null));
					image_status.add(R.drawable.opi_busy);
				} else if (FriendInfo.AmigoStatus.get(j).equals("5")) {
					mStatus.add(Html.fromHtml(getResources().getString(R.string.LejosDelEscritorio),
							new ImageGetters(), null));
					image_status.add(R.drawable.opi_busy);
				} else if (FriendInfo.AmigoStatus.get(j).equals("6")) {
					mStatus.add(Html.fromHtml(getResources().getString(R.string.HablandoporTelefono),
							new ImageGetters(), null));
					image_status.add(R.drawable.opi_mobile);
				} else if (FriendInfo.AmigoStatus.get(j).equals("7")) {
					mStatus.add(Html.fromHtml(getResources().getString(R.string.Ocupado),
							new ImageGetters(), null));
					image_status.add(R.drawable.opi_busy);
				} else if (FriendInfo.AmigoStatus.get(j).equals("10")) {
					// Codes 10 and 11 both render the contact's own status text from
					// AmigoStatusTxt, through Modulo.convertTagMini inside a font color tag, with
					// smileys resolved by ImageGetters. Only the icon differs: busy for 10,
					// available for 11.
					mStatus.add(Html.fromHtml("<font color='#1188FF'>"
							+ Modulo.convertTagMini(FriendInfo.AmigoStatusTxt
									.get(j)), new ImageGetters(), null));
					image_status.add(R.drawable.opi_busy);
				} else if (FriendInfo.AmigoStatus.get(j).equals("11")) {
					mStatus.add(Html.fromHtml("<font color='#1188FF'>"
							+ Modulo.convertTagMini(FriendInfo.AmigoStatusTxt
									.get(j)), new ImageGetters(), null));

					image_status.add(R.drawable.opi_available);
				} else if (FriendInfo.AmigoStatus.get(j).equals("12")) {
					// Code 12 shows the webcam string with the camera icon instead of a status
					// icon.
					mStatus.add(Html.fromHtml(getResources().getString(R.string.MyWebcam),
							new ImageGetters(), null));
					image_status.add(R.drawable.cam);
				} else {
					mStatus.add(Html.fromHtml(""));
					image_status.add(0);
				}

				mTxtProto.add(FriendInfo.AmigoProto.get(j));

				// Checked in order, so a protocol string containing more than one marker gets the
				// icon of the first match. A string with none of them shows no icon.
				if ((FriendInfo.AmigoProto.get(j).contains("FL"))) {
					image_proto.add(R.drawable.fl);
				} else if ((FriendInfo.AmigoProto.get(j).contains("FC"))) {
					image_proto.add(R.drawable.fc);
				} else if ((FriendInfo.AmigoProto.get(j).contains("Y"))) {
					image_proto.add(R.drawable.y);
				} else if ((FriendInfo.AmigoProto.get(j).contains("T"))) {
					image_proto.add(R.drawable.t);
				}else if ((FriendInfo.AmigoProto.get(j).contains("AN"))) {
					image_proto.add(R.drawable.an);
				} else {
					image_proto.add(0);
				}

			} catch (Exception ex) {

			}

			
		}
		// The adapter receives these list objects themselves. statusrTxt is not among them.
		adapter = new buddyImageLoadAdapter(this, mStrings, mNick, mStatus,
				image_status, image_proto, mTxtProto, StatusIds);
		mylistview.setAdapter(adapter);
		
		// Every row gets the same four buttons, each 60 dp wide on the same background.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				
					createMenu(menu);
				
			}

			private void createMenu(SwipeMenu menu) {
				
				
				// create "messages" item
				SwipeMenuItem item1 = new SwipeMenuItem(
						getApplicationContext());
				item1.setBackground(R.drawable.boton_swipe);
				// For example, on a screen with density 2.0, dp2px(60) gives 120 pixels.
				item1.setWidth(dp2px(60));
				item1.setIcon(R.drawable.icn_messages);
				menu.addMenuItem(item1);
				
				// create "profile" item
				SwipeMenuItem item2 = new SwipeMenuItem(
						getApplicationContext());
				item2.setBackground(R.drawable.boton_swipe);
				item2.setWidth(dp2px(60));
				item2.setIcon(R.drawable.profile_details);
				menu.addMenuItem(item2);
				// create "webcam" item
				SwipeMenuItem item = new SwipeMenuItem(
						getApplicationContext());
				item.setBackground(R.drawable.boton_swipe);
				item.setWidth(dp2px(60));
				item.setIcon(R.drawable.video);
				menu.addMenuItem(item);
				
				// create "delete" item
				SwipeMenuItem item3 = new SwipeMenuItem(
						getApplicationContext());
				item3.setBackground(R.drawable.boton_swipe);
				item3.setWidth(dp2px(60));
				item3.setIcon(R.drawable.ic_action_delete);
				menu.addMenuItem(item3);
			}

			
		};
		// set creator
		mylistview.setMenuCreator(creator);
		// The index is the order in which createMenu adds the items: 0 messages, 1 profile, 2
		// webcam, 3 delete. Reordering the addMenuItem calls changes what each button does.
		mylistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// Opens a conversation with this contact, using empty text and link, type "0"
					// and the contact's avatar URL, then closes the contact list.
					Intent i = new Intent(Contacts.this, Mensajes.class);

					i.putExtra("username", mNick.get(position));
					i.putExtra("Protocol", mTxtProto.get(position));
					i.putExtra("text", "");
					i.putExtra("mpLink", "");
					i.putExtra("mpTipo", "0");
					i.putExtra("linkavatar", mStrings.get(position));

					startActivity(i);
					Contacts.this.finish();
					break;
				case 1:
					Modulo.SeeViewProfile(mNick.get(position),
							mTxtProto.get(position));

					break;
				case 2:
					// Sends an invitation only while the user's own camera is marked "Active". It
					// uses the fixed protocol "FL" and the token that drawer item 4 generated;
					// otherwise the button does nothing.
					if (FriendInfo.inviteMyCamera.equals("Active")) {

						Modulo.WebCamActivedInvitar(TCPClient.strUser,"FL",mNick.get(position), mTxtProto.get(position), FriendInfo.token_my_webcam);
													
					}

					break;
				case 3:
					// Passes the contact's nick and protocol for the row at this position.
					Modulo.DeleteUserFast(TCPClient.strUser,mNick.get(position),
							mTxtProto.get(position));
					break;
				}

				return false;
			}
		});
	}
	
private void openMenu() {
		
		// menuItems and menuIcons are parallel, and their order matches the cases in the click
		// listener below: 0 add, 1 room list, 2 chat, 3 disconnect, 4 webcam, 5 settings.
		menuItems = new ArrayList<String>();
		menuIcons = new ArrayList<Integer>();
		menuItems.clear();
		menuItems.add("" + getResources().getString(R.string.menu_adds));
		menuItems.add("" + getResources().getString(R.string.menu_room_list));
		menuItems.add("" + getResources().getString(R.string.menu_chat));
		menuItems.add("" + getResources().getString(R.string.menu_disconnect));
		menuItems.add("" + getResources().getString(R.string.mywebcam));
		menuItems.add("" + getResources().getString(R.string.menu_setting));
		menuIcons.clear();
		menuIcons.add(R.drawable.add_group_32);
		menuIcons.add(R.drawable.applications_internet_32);
		menuIcons.add(R.drawable.chat_32);
		menuIcons.add(R.drawable.remove32);
		menuIcons.add(R.drawable.msg_status_video);
		menuIcons.add(R.drawable.preferencias_0);
		
		simpleList = (ListView) findViewById(R.id.ListView_listado);
		// Built from the two parallel lists, so each drawer row shows the label and icon at the
		// same index.
		CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), menuItems, menuIcons);
		simpleList.setAdapter(customAdapter);
		
		simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> pariente, View view, int posicion, long id) {
					

				switch (posicion) {
				
				case 0:
					addUserDialog = new AddUser(mContext);
					addUserDialog.setTitle(getResources().getString(R.string.dialgAdd));
					addUserDialog.show();
					
					break;
					
					
				case 1:
					try {

						startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
						
						finish();
					} catch (Exception e) {
					}
					break;
				case 2:
					

					// The reverse of the options-menu chat test: with no valid room selected, the
					// room list opens; otherwise the current room opens.
					if ((Modulo.strRoom_Select == null) || 
							(Modulo.strRoom_Select.equals(""))||
							(Modulo.strRoom_Select.equals("null"))) {
						
						try {

							startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
							finish();
						} catch (Exception e) {
						}
						
					} else {
						try {

							startActivity(new Intent(getBaseContext(), ChatRooom.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
							finish();
							
						} catch (Exception e) {
						}
						
					}
					break;
				// Same shutdown as the options-menu disconnect, but it also clears the selected
				// room before waiting and stopping the client.
				case 3:
					Db_table.deleteAll_Text_Room(Contacts.this);
					Modulo.DeConectado(TCPClient.strUser);
					Modulo.strRoom_Select = "";

					
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					TCPClient.stopClient();
					startActivity(new Intent(getBaseContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();

					break;
				case 4 :
					// Only runs on Gingerbread or newer. It first generates a new token, then
					// stores a publish address built from host10, the user name and that token
					// under "pubUrl", then starts the MyCam service. A later webcam invitation
					// from the swipe menu sends this same token.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
						FriendInfo.token_my_webcam = Modulo.randomSeriesForThreeCharacter();
						SharedPreUtil.put(Contacts.this, "pubUrl", "rtmp://"+FriendInfo.host10+"/live/"+TCPClient.strUser+"/"+FriendInfo.token_my_webcam);
						startService(new Intent(getApplicationContext(), MyCam.class));
					}else{
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.Versions), Toast.LENGTH_LONG).show();
					}
					break;
				case 5:
					startActivity(new Intent(getBaseContext(), Setting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
					break;

				}
				// Runs after every position, including those that have already called finish.
				drawerLayout.closeDrawers();
			
			}
		
		});
	}
	/**
	 * applyDimension multiplies by the screen density, and the cast truncates: 60 dp at density
	 * 1.33 is 79.8, giving 79 pixels.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
	
	
	/**
	 * Html.fromHtml calls getDrawable once for each img tag, with its src as the file name under
	 * msmiley in assets. The bounds are the image's natural size plus FriendInfo.Indexmt on both
	 * width and height.
	 */
	private static class ImageGetters implements Html.ImageGetter {
	    
	 
	    @Override
	    public Drawable getDrawable(String source) {
	        Drawable d = new BitmapDrawable(mContext.getResources(),
	                getImagemSmiley(source));
	        	d.setBounds(0, 0, d.getIntrinsicWidth()+FriendInfo.Indexmt,
	        			d.getIntrinsicHeight()+FriendInfo.Indexmt);
	        return d;
	    }
	}
	/**
	 * If opening the asset fails, the exception is swallowed and in stays null; decodeStream then
	 * returns null rather than throwing. The stream is closed afterwards, and any close error is
	 * ignored.
	 */
	private static Bitmap getImagemSmiley(String path){
		InputStream in = null;
		try{
			in = assetManager.open("msmiley/"+path);
		}catch(Exception e){}
		Bitmap temp = BitmapFactory.decodeStream(in, null, null);
		try{
			if(in != null) in.close();
		}catch(Exception e){}
		return temp;
	}
	

}
