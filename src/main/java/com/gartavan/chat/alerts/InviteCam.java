package com.gartavan.chat.alerts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.gartavan.chat.FriendInfo;
import com.gartavan.chat.Modulo;
import com.gartavan.chat.R;
import com.gartavan.chat.TCPClient;

import webcam.RtmpStandIn;

/**
 * Shows who invites the user to watch a webcam (FriendInfo.el_user_cam, el_proto_cam and
 * el_token_cam, set by Login). Watch tells the owner and plays the owner's stream in a second
 * dialog, whose Stop tells the owner again; Close just closes.
 */
public class InviteCam extends AlertService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String owner = FriendInfo.el_user_cam;
		final String proto = FriendInfo.el_proto_cam;
		final String url = "rtmp://" + FriendInfo.host10 + "/live/" + owner + "/" + FriendInfo.el_token_cam;
		show(new AlertDialog.Builder(this)
				.setTitle(R.string.cam_invite_title)
				.setMessage(getResources().getString(R.string.cam_invite_msg, owner, proto))
				.setPositiveButton(R.string.cam_watch, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						watch(owner, proto, url);
					}
				})
				.setNegativeButton(R.string.cam_close, null).create());
		return START_NOT_STICKY;
	}

	void watch(final String owner, final String proto, String url) {
		View v = LayoutInflater.from(this).inflate(R.layout.alert_cam, null);
		final RtmpStandIn camera = (RtmpStandIn) v.findViewById(R.id.camView);
		Modulo.WatchCam(TCPClient.strUser, owner, proto);
		camera.play(url);
		show(new AlertDialog.Builder(this)
				.setTitle(owner)
				.setView(v)
				.setCancelable(false)
				.setPositiveButton(R.string.cam_stop, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						camera.stop();
						Modulo.StopWatchCam(TCPClient.strUser, owner, proto);
					}
				}).create());
	}
}
