/*
 * Shows a title-less dialog where the user types a status text and ticks a box, then sends that
 * text to the server through Modulo.updateStatusFast and shows it in Contacts.StatusClick. The
 * checkbox listener keeps CheckBoxStatus in step with the box, and onClick reads that flag when OK
 * is pressed to pick the code it sends.
 */
package com.gartavan.chat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class DialogoStatusTxt extends Dialog implements View.OnClickListener {

 Context mContext;
 TextView mTitle = null;
 EditText mMessage = null;
 Button okButton;
 Button bt_cancel;
 /**
  * Mirrors checkIcon and starts false on each construction, so the code sent is 11 unless the box
  * has been ticked.
  */
 boolean CheckBoxStatus =false;
 CheckBox checkIcon;
 View v=null;
 public static   ProgressDialog progressDialog;
 
 public DialogoStatusTxt(Context context) {
  super(context);
  this.mContext = context;
  CheckBoxStatus =false; 
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  setContentView(R.layout.activity_alert_status);
  v =getWindow().getDecorView();
  // Clears the window background so only the layout's own drawing shows.
  v.setBackgroundResource(android.R.color.transparent);
  mMessage = (EditText) findViewById(R.id.txMsg);
	 
  okButton =(Button) findViewById(R.id.OkButton);  
  bt_cancel =(Button) findViewById(R.id.bt_cancel);  
  okButton.setOnClickListener(this);
  bt_cancel.setOnClickListener(this);
  
  checkIcon =(CheckBox) findViewById(R.id.checkBoxIcon);
  checkIcon.setOnClickListener(new View.OnClickListener() {
	  
      @Override
      public void onClick(View v) {
      	 if(checkIcon.isChecked()){
      		 CheckBoxStatus=true;
      	 }else{
      		 CheckBoxStatus=false; 
      	 }
      }
  });
  

 }
 
 public void onClick (View v){
	 switch(v.getId()){
	 case R.id.bt_cancel:
		 dismiss();
		 break;
		 
	 case R.id.OkButton:
		 // An empty text sends nothing and leaves the contact label unchanged; the dialog still
		 // closes.
		 if(!mMessage.getText().toString().equals("")){
			 
			 if(CheckBoxStatus){
			 Modulo.updateStatusFast(TCPClient.strUser,10,mMessage.getText().toString());
			 }else{
			  Modulo.updateStatusFast(TCPClient.strUser,11,mMessage.getText().toString());
			 }
			
			 // The label gets the typed text after Modulo.convertTagMini, in a #1188FF font, with
			 // Login.ImageGetters resolving any <img> tags.
			 Contacts.StatusClick.setText(Html.fromHtml("<font color='#1188FF'>"+Modulo.convertTagMini(mMessage.getText().toString()),new Login.ImageGetters(), null));
		 }
		 dismiss();
		 break;
	 }
	 
 }

 @Override
 public void setTitle(CharSequence title) {
  super.setTitle(title);
  if (mTitle != null)
   mTitle.setText(title);
 }

 @Override
 public void setTitle(int titleId) {
  super.setTitle(titleId);

 }

 /**
  * Both setMessage overloads ignore their argument; the text comes only from what the user types.
  */
 public void setMessage(CharSequence message) {
  // Do nothing.
 }

 public void setMessage(int message) {
  // Do nothing.
 }
 
}
