package com.gartavan.chat;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Asks before joining the created room in FriendInfo.stp_Nombre_Salalista: OK joins it (the
 * 0x9A answer then opens ChatRooom), Cancel closes.
 */
public class DialogoPersonalizado extends Dialog implements android.view.View.OnClickListener {

	TextView mTitle = null;
	TextView mMessage = null;
	View decorView = null;

	public DialogoPersonalizado(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogo_personalizado);

		decorView = getWindow().getDecorView();
		decorView.setBackgroundResource(android.R.color.transparent);

		mTitle = (TextView) findViewById(R.id.dialogTitle);
		mMessage = (TextView) findViewById(R.id.dialogMessage);
		Button btOk = (Button) findViewById(R.id.btOkDialog);
		Button btCancel = (Button) findViewById(R.id.btCancelDialog);
		btOk.setOnClickListener(this);
		btCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btOkDialog:
			// As InviteRoom.Join, without its two-second wait: both packets go out in order on
			// the one connection.
			Modulo.strRoom_Select = FriendInfo.stp_Nombre_Salalista;
			Modulo.PreJoin_Server(TCPClient.strUser);
			Modulo.JoinRoom_Server(TCPClient.strUser, "", Modulo.strRoom_Select);
			dismiss();
			break;
		case R.id.btCancelDialog:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		mTitle.setText(title);
	}

	public void setMessage(CharSequence message) {
		mMessage.setText(message);
	}
}
