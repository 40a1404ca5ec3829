/*
 * Runs one chat room: a drawer menu, the list of room text, the list of users in the room and a
 * send box. The static SendMensajes and SendMensajesGift append to four parallel lists that
 * mAdapter shows, and they work whether or not the screen exists. User rows are read by position
 * from Db_table.cuenta and Db_table.protocol. Leaving the room or disconnecting from the menu
 * tells the server, deletes the stored room text and resets Modulo.strRoom_Select and
 * FriendInfo.activeRoomChat.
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
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavan.chat.adapters.ChatListAdapter;
import com.gartavan.chat.adapters.CustomAdapter;
import com.gartavan.chat.adapters.CustomAdapter2;
import com.gartavan.chat.db.Db_table;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The room screen, opened by Login when the room's user list (0x9A) arrives. The room text lives
 * in static lists, so Login can add to them while the screen is closed; onCreate clears them and
 * Db_table.Abrir_Texto_Room replays the stored text.
 */
public class ChatRooom extends Activity {
	/**
	 * Null until the first onCreate; add() checks it, so rows that arrive before then still reach
	 * the lists.
	 */
	public static ChatListAdapter mAdapter;
	public static CustomAdapter2 adapterUsers;
	/**
	 * The four lists are parallel: index i in each describes row i. Only add() appends, and it
	 * appends to all four, so they stay the same length.
	 */
	static ArrayList<Spanned> comments = new ArrayList<Spanned>();
	static ArrayList<String> chats = new ArrayList<String>();
	static ArrayList<String> LinkSound = new ArrayList<String>();
	static ArrayList<String> tipoSonido = new ArrayList<String>();
	/**
	 * Application context set in onCreate; context() falls back to Login.mContext while this is
	 * still null.
	 */
	static Context mContext;
	DrawerLayout drawerLayout;
	View drawerViewMenu;
	ListView simpleList;
	EditText txtRoom;
	public ArrayList<String> menuItems;
	public ArrayList<Integer> menuIcons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_rooom);
		mContext = getApplicationContext();
		// Reset to null by the leave and disconnect menu items.
		FriendInfo.activeRoomChat = Modulo.strRoom_Select;

		openMenu();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerViewMenu = findViewById(R.id.drawer2);
		// Returning true consumes every touch on the drawer, so taps on its empty area never reach
		// the views underneath.
		drawerViewMenu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		ImageButton btMenu = (ImageButton) findViewById(R.id.ButtonMenu);
		btMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				drawerLayout.openDrawer(drawerViewMenu);
			}
		});
		((TextView) findViewById(R.id.txtRoomName)).setText(Modulo.strRoom_Select);

		// Cleared before the adapter is built and the stored text is replayed; otherwise rows from
		// an earlier visit would show twice.
		comments.clear();
		chats.clear();
		LinkSound.clear();
		tipoSonido.clear();
		// The adapter holds these same list objects, which add() appends to.
		mAdapter = new ChatListAdapter(this, comments, chats, LinkSound, tipoSonido);
		((ListView) findViewById(R.id.listChatRoom)).setAdapter(mAdapter);
		// Runs after mAdapter exists, so the replayed rows are shown as they are added.
		Db_table.Abrir_Texto_Room(this);

		// A user list that is already filled, such as the 0x9A list that opened this screen, is
		// kept; only a null list goes through clearlistauser.
		if (Db_table.cuenta == null) {
			Db_table.clearlistauser();
		}
		adapterUsers = new CustomAdapter2(this);
		ListView listUsers = (ListView) findViewById(R.id.listUsersRoom);
		listUsers.setAdapter(adapterUsers);
		listUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes Db_table.cuenta and Db_table.protocol directly, so both
				// lists must stay in the same order as the rows adapterUsers shows.
				Modulo.SeeViewProfile(Db_table.cuenta.get(position), Db_table.protocol.get(position));
			}
		});
		listUsers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long press adds the user to the ignore list. Returning true stops the same
				// press from also firing the click that opens the profile.
				Db_table.Add_Ignore(ChatRooom.this, Db_table.cuenta.get(position), Db_table.protocol.get(position));
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.rooms_ignored) + " " + Db_table.cuenta.get(position), Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		txtRoom = (EditText) findViewById(R.id.txtRoomText);
		Button btSend = (Button) findViewById(R.id.btnSendRoom);
		btSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = txtRoom.getText().toString();
				// Only empty text is refused; text made only of spaces is still sent.
				if (text.length() > 0) {
					// The server echoes the text to everyone in the room, so Login shows it.
					Modulo.SendRoomText(TCPClient.strUser, Modulo.strRoom_Select, Modulo.StyleText(text));
					txtRoom.setText("");
				}
			}
		});
	}

	public static void SendMensajes(String text, String link, String tipo) {
		// The text is parsed as HTML, with pictures taken from assets; the raw text, the link and
		// the type are kept beside the parsed form.
		add(Html.fromHtml(text, new ImageGetters(), null), text, link, tipo);
	}

	public static void SendMensajesGift(String text, String link, String tipo) {
		add(Html.fromHtml(text, new ImageGettersGift(), null), text, link, tipo);
	}

	/**
	 * Shared by both senders so the four lists always grow together.
	 */
	private static void add(Spanned shown, String text, String link, String tipo) {
		comments.add(shown);
		chats.add(text);
		LinkSound.add(link);
		tipoSonido.add(tipo);
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the room screen's context once onCreate has run, and Login's context before that.
	 */
	private static Context context() {
		return mContext != null ? mContext : Login.mContext;
	}

	/**
	 * Pictures in room text come from the assets folders ChatListAdapter reads (emo/, m/, f/).
	 */
	private static class ImageGetters implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			// Looks for the name in emo/, then m/, then f/. A later folder that has the file
			// replaces the earlier stream after closing it, so a name found in both m/ and f/ is
			// drawn from f/.
			AssetManager mngr = context().getAssets();
			InputStream in = null;
			try {
				in = mngr.open("emo/" + source);
			} catch (Exception ex) {
			}
			try {
				InputStream next = mngr.open("m/" + source);
				if (in != null)
					in.close();
				in = next;
			} catch (Exception ex) {
			}
			try {
				InputStream next = mngr.open("f/" + source);
				if (in != null)
					in.close();
				in = next;
			} catch (Exception ex) {
			}
			// The stream is closed after decoding; an error while closing is ignored.
			Bitmap temp = BitmapFactory.decodeStream(in, null, null);
			try {
				in.close();
			} catch (Exception ex) {
			}
			Drawable d = new BitmapDrawable(context().getResources(), temp);
			// Grows the picture by FriendInfo.Indexmt in each direction: a 20x20 picture with
			// Indexmt 10 is drawn 30x30.
			d.setBounds(0, 0, d.getIntrinsicWidth() + FriendInfo.Indexmt, d.getIntrinsicHeight() + FriendInfo.Indexmt);
			return d;
		}
	}

	/**
	 * A gift shows as a closed box until its row is tapped.
	 */
	private static class ImageGettersGift implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			// The source is ignored, so every picture in a gift row draws as the same box.
			Drawable d = context().getResources().getDrawable(R.drawable.box1);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Opens the drawer in place of an options menu; returning false means no options menu is
		// shown.
		drawerLayout.openDrawer(drawerViewMenu);
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back never leaves the room screen; it only opens the drawer, so leaving goes through the
		// menu items.
		drawerLayout.openDrawer(drawerViewMenu);
	}

	/**
	 * Items and icons are paired by index, and the click handler's case numbers follow the order
	 * they are added here.
	 */
	private void openMenu() {
		menuItems = new ArrayList<String>();
		menuIcons = new ArrayList<Integer>();
		menuItems.add("" + getResources().getString(R.string.menu_contact));
		menuItems.add("" + getResources().getString(R.string.menu_room_list));
		menuItems.add("" + getResources().getString(R.string.rooms_menu_colors));
		menuItems.add("" + getResources().getString(R.string.menu_setting));
		menuItems.add("" + getResources().getString(R.string.rooms_menu_leave));
		menuItems.add("" + getResources().getString(R.string.menu_disconnect));
		menuIcons.add(R.drawable.agt_forum32);
		menuIcons.add(R.drawable.applications_internet_32);
		menuIcons.add(R.drawable.chat_32);
		menuIcons.add(R.drawable.preferencias_0);
		menuIcons.add(R.drawable.endturn_32);
		menuIcons.add(R.drawable.remove32);

		simpleList = (ListView) findViewById(R.id.ListView_listado);
		CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), menuItems, menuIcons);
		simpleList.setAdapter(customAdapter);
		simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> pariente, View view, int position, long id) {
				switch (position) {
				case 0:
					// CLEAR_TOP together with SINGLE_TOP reuses an open Contacts screen. The room
					// is not left: strRoom_Select keeps its value, and Login can go on adding room
					// text to the static lists.
					startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
					break;
				case 1:
					startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
					break;
				case 2:
					// Only item that keeps this screen open.
					colores coloresDialog = new colores(ChatRooom.this);
					coloresDialog.setTitle(getResources().getString(R.string.rooms_menu_colors));
					coloresDialog.show();
					break;
				case 3:
					startActivity(new Intent(getBaseContext(), Setting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
					break;
				case 4:
					// Leaving the room: the server is told first, then the stored text and the
					// user list are cleared and the selection is reset, so a later onCreate starts
					// empty.
					Modulo.LeaveRoom(TCPClient.strUser, Modulo.strRoom_Select);
					Db_table.deleteAll_Text_Room(ChatRooom.this);
					Db_table.clearlistauser();
					Modulo.strRoom_Select = "";
					FriendInfo.activeRoomChat = null;
					startActivity(new Intent(getBaseContext(), ListGeneral.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
					break;
				case 5:
					// Disconnecting: the stored text is deleted and packet 244 goes out. The
					// handler then waits a second before stopClient and the return to Login.
					Db_table.deleteAll_Text_Room(ChatRooom.this);
					Modulo.DeConectado(TCPClient.strUser);
					Modulo.strRoom_Select = "";
					FriendInfo.activeRoomChat = null;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					TCPClient.stopClient();
					startActivity(new Intent(getBaseContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
					break;
				}
				// Closes the drawer after every item, including the colours dialog.
				drawerLayout.closeDrawers();
			}
		});
	}
}
