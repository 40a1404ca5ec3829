package com.gartavan.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavan.chat.adapters.ChatListAdapter2;
import com.gartavan.chat.db.Db_table;

import java.util.ArrayList;

/**
 * Private chat with one friend (elUser, elProto). Rows live in six parallel static lists behind
 * mAdapter; nickname "a" is mine (right), "b" the friend's (left). FriendInfo.activeFriend holds
 * the friend while this screen is in front, so Login shows his messages here instead of notifying.
 */
public class Mensajes extends Activity {

	public static ChatListAdapter2 mAdapter;
	public static String elUser, elProto;
	static Context mContext;
	static ArrayList<Spanned> comments;
	static ArrayList<String> chats, nickname, LinkSound, tipoSonido;
	static ArrayList<Integer> processBarra;
	EditText txtMensaje;
	ImageView imageZone;
	colores coloresDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mensajes);
		mContext = this;

		txtMensaje = (EditText) findViewById(R.id.mpText);
		imageZone = (ImageView) findViewById(R.id.mpImageZone);
		imageZone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imageZone.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.mpSend).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String texto = txtMensaje.getText().toString();
				if (!texto.equals("")) {
					String estilo = Modulo.StyleText(texto);
					Modulo.SendMP(TCPClient.strUser, elUser, estilo);
					MiMensaje(estilo);
					txtMensaje.setText("");
				}
			}
		});
		findViewById(R.id.mpBuzz).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Modulo.SendMP(TCPClient.strUser, elUser, "<ding>");
				MiMensaje("<ding>");
			}
		});
		findViewById(R.id.mpColor).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				coloresDialog = new colores(Mensajes.this);
				coloresDialog.show();
			}
		});
		Abrir(getIntent());
	}

	/**
	 * A notification for another friend reaches this instance here (CLEAR_TOP | SINGLE_TOP).
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Abrir(intent);
	}

	/**
	 * Takes the friend from the extras, clears his notification and replays his history. A selfie
	 * (5), file (6) or audio (1) notified while closed is not kept in the history, so its row comes
	 * from the extras.
	 */
	private void Abrir(Intent intent) {
		Bundle extras = intent.getExtras();
		elUser = extras.getString("username");
		elProto = extras.getString("Protocol");
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel((elUser + elProto).hashCode());

		((TextView) findViewById(R.id.mpNick)).setText(elUser);
		new ImageLoader2(this).DisplayImage(extras.getString("linkavatar"), R.drawable.avatares,
				(ImageView) findViewById(R.id.mpAvatar));

		comments = new ArrayList<Spanned>();
		chats = new ArrayList<String>();
		nickname = new ArrayList<String>();
		LinkSound = new ArrayList<String>();
		tipoSonido = new ArrayList<String>();
		processBarra = new ArrayList<Integer>();
		mAdapter = new ChatListAdapter2(this, this, comments, chats, nickname, LinkSound, tipoSonido, processBarra);
		((ListView) findViewById(R.id.mpList)).setAdapter(mAdapter);

		Db_table.Abrir_Historial_MPs(this, elUser, elProto, TCPClient.strUser);

		String tipo = extras.getString("mpTipo");
		String text = extras.getString("text");
		if ("5".equals(tipo)) {
			SendMensajes(text, "b", text, "5");
		} else if ("6".equals(tipo)) {
			// text is "file|size", as ShowNotificacionAttach builds it
			int p = text.lastIndexOf('|');
			SendMensajes(text.substring(p + 1), "b", text.substring(0, p), "6");
		} else if ("1".equals(tipo)) {
			SendMensajes("", "b", extras.getString("mpLink"), "1");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		FriendInfo.activeFriend = elUser;
	}

	@Override
	protected void onPause() {
		super.onPause();
		FriendInfo.activeFriend = null;
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
	}

	/**
	 * Shows what I sent as my row and keeps it in the history, as Login does for the friend's.
	 */
	private void MiMensaje(String estilo) {
		String pck = Modulo.filtroText(Modulo.ChangerMethodColor(estilo));
		pck = pck.replace("<ding>", "</font><b><font color='#FF0000'>Buzz!!!</b></font>");
		SendMensajes(pck, "a", "", "0");
		if (FriendInfo.checkFil_Smily1) {
			Db_table.Add_Historial(this, elUser, elProto, pck, "a", "0", "no");
		} else {
			Db_table.Add_Historial(this, elUser, elProto, Modulo.convertTag(pck), "a", "0", "no");
		}
	}

	/**
	 * Shows a tapped selfie large until it is tapped.
	 */
	public void setImagezone(String url) {
		imageZone.setVisibility(View.VISIBLE);
		new ImageLoader2(this).DisplayImage(url, R.drawable.ic_launcher, imageZone);
	}

	/**
	 * A live row. A text row (0) gets its smileys as pictures unless the smiley filter is on, as the
	 * history keeps it.
	 */
	public static void SendMensajes(String text, String nick, String link, String tipo) {
		if (tipo.equals("0") && !FriendInfo.checkFil_Smily1) {
			text = Modulo.convertTag(text);
		}
		Fila(Html.fromHtml(text, new Login.ImageGetters(), null), text, nick, link, tipo);
	}

	/**
	 * A row whose text is shown as it is (history rows are stored already converted).
	 */
	public static void SendMensajesXFilter(String text, String nick, String link, String tipo) {
		Fila(Html.fromHtml(text, new Login.ImageGetters(), null), text, nick, link, tipo);
	}

	public static void SendMensajesAttach(String text, String nick, String link, String tipo) {
		Fila(Html.fromHtml(text, new Login.ImageGetters(), null), text, nick, link, tipo);
	}

	/**
	 * A gift row: the gift shows as a closed box until tapped (ChatListAdapter2 then opens it).
	 */
	public static void SendMensajesGiftMP(String text, String nick, String link, String tipo) {
		Fila(Html.fromHtml(text, new Html.ImageGetter() {
			@SuppressWarnings("deprecation")
			public Drawable getDrawable(String source) {
				Drawable d = mContext.getResources().getDrawable(R.drawable.box1);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		}, null), text, nick, link, tipo);
	}

	private static void Fila(Spanned shown, String text, String nick, String link, String tipo) {
		comments.add(shown);
		chats.add(text);
		nickname.add(nick);
		LinkSound.add(link);
		tipoSonido.add(tipo);
		processBarra.add(0);
		mAdapter.notifyDataSetChanged();
	}
}
