package com.gartavan.chat;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Dialog asking for a friend's account and a message. OK sends the friend request and closes; an
 * empty account is refused with a toast, sends nothing and keeps the dialog open. Cancel only
 * closes.
 */
public class AddUser extends Dialog implements View.OnClickListener {

	Context mContext;
	EditText mAccount;
	EditText mMessage;

	public AddUser(Context context) {
		super(context);
		this.mContext = context;
		setContentView(R.layout.add_user);
		mAccount = (EditText) findViewById(R.id.addAccount);
		mMessage = (EditText) findViewById(R.id.addMessage);
		((Button) findViewById(R.id.addOk)).setOnClickListener(this);
		((Button) findViewById(R.id.addCancel)).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addCancel:
			dismiss();
			break;
		case R.id.addOk:
			String account = mAccount.getText().toString().trim();
			if (account.equals("")) {
				Toast.makeText(mContext, mContext.getResources().getString(R.string.add_empty),
						Toast.LENGTH_SHORT).show();
				break;
			}
			Modulo.AddFriend(TCPClient.strUser, account, "FL", mMessage.getText().toString());
			dismiss();
			break;
		}
	}
}
