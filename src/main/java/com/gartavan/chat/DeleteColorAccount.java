/*
 * Confirmation dialog for deleting the account colour, with its own title and message views
 * because the window title is removed.
 */
package com.gartavan.chat;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Asks before deleting the account colour. OK shows the wait dialog and sends the request (30);
 * Login's '5' handler closes the wait dialog when the server answers. Cancel only closes.
 */
public class DeleteColorAccount extends Dialog implements View.OnClickListener {

	Context mContext;
	TextView mTitle = null;
	TextView mMessage = null;
	Button okButton;
	Button bt_cancel;

	public DeleteColorAccount(Context context) {
		super(context);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete_color_account);
		mTitle = (TextView) findViewById(R.id.deleteColorTitle);
		mMessage = (TextView) findViewById(R.id.deleteColorMessage);
		okButton = (Button) findViewById(R.id.deleteColorOk);
		bt_cancel = (Button) findViewById(R.id.deleteColorCancel);
		okButton.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deleteColorOk:
			// The wait dialog is shown before the request goes out, so it already exists when the
			// server's answer comes in to close it.
			Modulo.loading(mContext, mContext.getResources().getString(R.string.wait));
			Modulo.DeleteColor(TCPClient.strUser);
			dismiss();
			break;
		case R.id.deleteColorCancel:
			dismiss();
			break;
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		mTitle.setText(title);
	}

	/**
	 * Fills the layout's message view; the dialog sets none by itself.
	 */
	public void setMessage(CharSequence message) {
		mMessage.setText(message);
	}
}
