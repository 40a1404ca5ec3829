package com.gartavan.chat.alerts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.gartavan.chat.FriendInfo;
import com.gartavan.chat.Modulo;
import com.gartavan.chat.R;
import com.gartavan.chat.SharedPreUtil;
import com.gartavan.chat.TCPClient;

import java.util.ArrayList;

import webcam.RtmpStandIn;

/**
 * Turns the user's webcam on: publishes to pubUrl (put by Contacts), makes invitations possible
 * (inviteMyCamera "Active"), starts empty lists of who watches, which Login fills and empties, and
 * shows the friends status 12. Stop turns it off and shows the friends the status Contacts starts
 * with.
 */
public class MyCam extends AlertService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		View v = LayoutInflater.from(this).inflate(R.layout.alert_cam, null);
		final RtmpStandIn camera = (RtmpStandIn) v.findViewById(R.id.camView);
		camera.publish(SharedPreUtil.get(this, "pubUrl"));
		FriendInfo.CuentaCamInv = new ArrayList<String>();
		FriendInfo.ProtoCamInv = new ArrayList<String>();
		FriendInfo.inviteMyCamera = "Active";
		Modulo.updateStatusFast(TCPClient.strUser, 12, "null");
		show(new AlertDialog.Builder(this)
				.setTitle(R.string.cam_my_title)
				.setView(v)
				.setCancelable(false)
				.setPositiveButton(R.string.cam_stop, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						camera.stop();
						FriendInfo.inviteMyCamera = "Deactive";
						Modulo.updateStatusFast(TCPClient.strUser,
								FriendInfo.CheckBox_Invisible ? 2 : 1, "null");
					}
				}).create());
		return START_NOT_STICKY;
	}
}
