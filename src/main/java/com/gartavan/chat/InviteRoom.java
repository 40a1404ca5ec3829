/*
 * Shows a received room invitation. The sender, recipient, room, message and protocol icon come
 * from the launching intent's extras, and the notification that announced the invitation is
 * cancelled. Join selects the room in Modulo and sends the pre-join and join requests; Cancel and
 * Back close the screen without joining.
 */
package com.gartavan.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class InviteRoom extends ActionBarActivity {
	
	TextView tFrom, t_to, tRoom, tmsg;
	ImageView im_Proto;
	String Protocol;
	ListView simpleList;

	public ArrayList<String> menuItems;
	public ArrayList<Integer> menuIcons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_room);
		tFrom = (TextView) findViewById(R.id.txfrom);
		t_to = (TextView) findViewById(R.id.txto);
		tRoom = (TextView) findViewById(R.id.txroom);
		tmsg = (TextView) findViewById(R.id.txmsg);
		im_Proto = (ImageView) findViewById(R.id.imgProto);

		Bundle extras = getIntent().getExtras();
		tFrom.setText(getResources().getString(R.string.From)+extras.getString("Imv_From"));
		t_to.setText(getResources().getString(R.string.To)+extras.getString("Imv_To"));
		tRoom.setText(getResources().getString(R.string.Room)+extras.getString("Imv_Room"));
		tmsg.setText(getResources().getString(R.string.Message)+extras.getString("Imv_Msg"));	
		Protocol=extras.getString("Imv_Proto");
		// Matching ignores case; any other protocol code leaves the icon that the layout sets.
		if (Protocol.equalsIgnoreCase("FL"))
			im_Proto.setImageResource(R.drawable.fastlife1);
		else if (Protocol.equalsIgnoreCase("FC"))
			im_Proto.setImageResource(R.drawable.facebook1);
		else if (Protocol.equalsIgnoreCase("T"))
			im_Proto.setImageResource(R.drawable.twitter1);
		else if (Protocol.equalsIgnoreCase("Y"))
			im_Proto.setImageResource(R.drawable.yahoo1);
		// The notification id is the hash of the sender followed by the protocol, as Login posts it.
		NotificationManager mNotificationManager  = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				  // Remove notification
				  mNotificationManager.cancel(((extras.getString("Imv_From")+Protocol).hashCode()));
		
	}

	/**
	 * The room name is taken from the invitation's Imv_Room extra.
	 */
	public void Join(View v) {
		Modulo.strRoom_Select = getIntent().getStringExtra("Imv_Room");
		// PreJoin_Server is sent first, then the UI thread sleeps two seconds before
		// JoinRoom_Server, so the two requests go out in that order with a gap between them.
		Modulo.PreJoin_Server(TCPClient.strUser);
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Sends the room held in strRoom_Select, which is the value just taken from the intent.
		Modulo.JoinRoom_Server(TCPClient.strUser, "", Modulo.strRoom_Select);
		finish();
	}

	public void Cancel(View v) {
		finish();
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	/**
	 * Returns true without inflating anything, so the menu has no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
