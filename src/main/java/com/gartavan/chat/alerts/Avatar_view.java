/*
 * Pops up a friend's avatar as an overlay dialog. It loads the image at FriendInfo.imgAvatar_link
 * into the dialog's ImageView and dismisses on a tap on the image. It returns START_NOT_STICKY, so
 * the system does not recreate it once it is gone.
 */
package com.gartavan.chat.alerts;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gartavan.chat.FriendInfo;
import com.gartavan.chat.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows the picture at FriendInfo.imgAvatar_link (set by Login) until it is tapped.
 */
public class Avatar_view extends AlertService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		View v = LayoutInflater.from(this).inflate(R.layout.alert_avatar, null);
		ImageView img = (ImageView) v.findViewById(R.id.avatarImage);
		// Universal Image Loader keeps the first configuration it is given; Contacts normally gave it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// Unlike the friend list, these options use no circle displayer. The same avatares
		// drawable covers loading, failure and an empty link.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.avatares)
				.showImageOnLoading(R.drawable.avatares)
				.showImageForEmptyUri(R.drawable.avatares).cacheInMemory(true)
				.resetViewBeforeLoading(true).build();
		ImageLoader.getInstance().displayImage(FriendInfo.imgAvatar_link, img, options);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		// show counts this dialog as open, and dismissing it brings the count to zero and stops
		// the service.
		show(dialog);
		return START_NOT_STICKY;
	}
}
