/*
 * A title-less dialog for picking a chat text color from ten swatches and toggling three flags (b,
 * i, u). Each choice is kept both in the "rememb" SharedPreferences and in static fields of
 * FriendInfo. The constructor loads the stored color into FriendInfo.settingColor, builds the
 * views, restores the checkbox states and attaches listeners. Each swatch tap or checkbox change
 * commits the preference, updates the matching FriendInfo field and closes the dialog.
 */
package com.gartavan.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

public class colores  extends Dialog implements
		android.view.View.OnClickListener {

	TextView mTitle = null;
	View decorView = null;
	Context mContext = null;

	SharedPreferences preferencias;

	public colores(Context context) {
		super(context);
		mContext = context;

		// Mode 0 is Context.MODE_PRIVATE; every key this dialog reads or writes lives in this one
		// "rememb" file.
		preferencias = context.getSharedPreferences("rememb", 0);
		// This runs at construction, before any tap, so FriendInfo.settingColor holds the saved
		// color, or "#000000" when none was stored yet.
		FriendInfo.settingColor =  preferencias.getString("Color_Texto", "#000000");

		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_colores);

		decorView = getWindow().getDecorView();
		// A transparent decor view lets the layout's own background show instead of the default
		// dialog frame.
		decorView.setBackgroundResource(android.R.color.transparent);

		// The setTitle overrides write into this view, since the window title bar was removed
		// above.
		mTitle = (TextView) findViewById(R.id.dialogTitle);

		TextView tColor1 = (TextView) findViewById(R.id.c_color1);
		TextView tColor2 = (TextView) findViewById(R.id.c_color2);
		TextView tColor3 = (TextView) findViewById(R.id.c_color3);
		TextView tColor4 = (TextView) findViewById(R.id.c_color4);
		TextView tColor5 = (TextView) findViewById(R.id.c_color5);
		TextView tColor6 = (TextView) findViewById(R.id.c_color6);
		TextView tColor7 = (TextView) findViewById(R.id.c_color7);
		TextView tColor8 = (TextView) findViewById(R.id.c_color8);
		TextView tColor9 = (TextView) findViewById(R.id.c_color9);
		TextView tColor10 = (TextView) findViewById(R.id.c_color10);

		// All ten swatches share this dialog's onClick, which tells them apart by view id.
		tColor1.setOnClickListener(this);
		tColor2.setOnClickListener(this);
		tColor3.setOnClickListener(this);
		tColor4.setOnClickListener(this);
		tColor5.setOnClickListener(this);
		tColor6.setOnClickListener(this);
		tColor7.setOnClickListener(this);
		tColor8.setOnClickListener(this);
		tColor9.setOnClickListener(this);
		tColor10.setOnClickListener(this);


		CheckBox check_b = (CheckBox) findViewById(R.id.checkBox_b);
		CheckBox check_i = (CheckBox) findViewById(R.id.checkBox_i);
		CheckBox check_u = (CheckBox) findViewById(R.id.checkBox_u);

		// States are restored before the listeners are attached below; doing it after would fire
		// them, rewriting preferences and dismissing the dialog during construction.
		check_b.setChecked(preferencias.getBoolean("onCheckBox_b", false));
		check_i.setChecked(preferencias.getBoolean("onCheckBox_i", false));
		check_u.setChecked(preferencias.getBoolean("onCheckBox_u", false));

		check_b.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					// commit writes synchronously; its boolean result is not checked.
					preferencias.edit().putBoolean("onCheckBox_b", true).commit();
					FriendInfo.check_b = true;
				} else {
					preferencias.edit().putBoolean("onCheckBox_b", false).commit();
					FriendInfo.check_b = false;
				}

				// Any toggle closes the dialog, so each opening applies one change.
				dismiss();

			}});
		check_i.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					preferencias.edit().putBoolean("onCheckBox_i", true).commit();
					FriendInfo.check_i = true;
				} else {
					preferencias.edit().putBoolean("onCheckBox_i", false).commit();
					FriendInfo.check_i = false;
				}

				dismiss();
			}});
		check_u.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					preferencias.edit().putBoolean("onCheckBox_u", true).commit();
					FriendInfo.check_u = true;
				} else {
					preferencias.edit().putBoolean("onCheckBox_u", false).commit();
					FriendInfo.check_u = false;
					dismiss();
				}

				dismiss();
			}});

	}

	@Override
	public void onClick(View v) {
		// An editor is made for every click, but only matching swatch ids commit anything; other
		// ids fall to default and write nothing.
		SharedPreferences.Editor editor = preferencias.edit();
		switch (v.getId()) {
		case R.id.c_color1:{
			// For example, tapping c_color3 sets "#B43104" and stores it under "Color_Texto",
			// which the constructor reads back the next time the dialog is built.
			FriendInfo.settingColor = "#000000";
			editor.putString("Color_Texto", FriendInfo.settingColor).commit();
			dismiss();

		}
		break;
		case R.id.c_color2:{
			FriendInfo.settingColor = "#808080";
			editor.putString("Color_Texto", FriendInfo.settingColor).commit();
			dismiss();
		}
		break;
		case R.id.c_color3:{
			FriendInfo.settingColor = "#B43104";
			editor.putString("Color_Texto", FriendInfo.settingColor).commit();
			dismiss();
		}
		break;
		case R.id.c_color4:{
			FriendInfo.settingColor = "#FF8000";
			editor.putString("Color_Texto", FriendInfo.settingColor).commit();
			dismiss();
		}
		break;
		case R.id.c_color5:{
			FriendInfo.settingColor = "#008080";
			editor.putString("Color_Texto", FriendInfo.settingColor).commit();
			dismiss();
		}
		break;
		case R.id.c_color6:{
			FriendInfo.settingColor = "#0000FF";
			editor.putString("Color_Texto", FriendInfo.settingColor).commit();
			dismiss();
		}
		break;
		case R.id.c_color7:{
			FriendInfo.settingColor = "#800080";
			editor.putString("Color_Texto", FriendInfo.settingColor).commit();
			dismiss();
		}
		break;
		case R.id.c_color8:{
			FriendInfo.settingColor = "#FF00FF";
			editor.putString("Color_Texto", FriendInfo.settingColor).commit();
			dismiss();
		}
		break;
		case R.id.c_color9:{
			FriendInfo.settingColor = "#00aa00";
			editor.putString("Color_Texto", FriendInfo.settingColor).commit();
			dismiss();
		}
		break;
		case R.id.c_color10:{
			FriendInfo.settingColor = "#FF0000";
			editor.putString("Color_Texto", FriendInfo.settingColor).commit();
			dismiss();
		}
		break;
		default:
			break;
		}
	}


	@Override
	public void setTitle(CharSequence title) {
		// The superclass title is still set so the window keeps its own title in step with the
		// visible one.
		super.setTitle(title);
		mTitle.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		// Resolves the resource id through the constructing context, because mTitle needs the text
		// itself rather than an id.
		mTitle.setText(mContext.getResources().getString(titleId));
	}

}
