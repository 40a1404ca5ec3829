package com.gartavan.chat.alerts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.gartavan.chat.Modulo;
import com.gartavan.chat.R;
import com.gartavan.chat.SharedPreUtil;
import com.gartavan.chat.TCPClient;

/**
 * Asks the user about a friend request (add_usuario, add_protocol and add_mensaje, put by Login):
 * Accept or Refuse answers the server. Back does not close it, so every request gets an answer.
 */
public class addUsersAuth extends AlertService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String usuario = SharedPreUtil.get(this, "add_usuario");
		final String protocol = SharedPreUtil.get(this, "add_protocol");
		String mensaje = SharedPreUtil.get(this, "add_mensaje");
		show(new AlertDialog.Builder(this)
				.setTitle(R.string.add_auth_title)
				.setMessage(getResources().getString(R.string.add_auth_msg, usuario, protocol, mensaje))
				.setCancelable(false)
				.setPositiveButton(R.string.add_auth_accept, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						Modulo.AuthFriend(TCPClient.strUser, usuario, protocol, 1);
					}
				})
				.setNegativeButton(R.string.add_auth_refuse, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						Modulo.AuthFriend(TCPClient.strUser, usuario, protocol, 0);
					}
				}).create());
		return START_NOT_STICKY;
	}
}
