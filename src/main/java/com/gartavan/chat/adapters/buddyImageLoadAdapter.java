/*
 * Renders each friend row by reading the same position from parallel static lists. Avatars load
 * through Universal Image Loader, using CircleBitmapDisplayer and a fallback drawable. txProto and
 * statusId are stored with the rest but are not read when a row is drawn.
 */
package com.gartavan.chat.adapters;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavan.chat.CircleBitmapDisplayer;
import com.gartavan.chat.Contacts;
import com.gartavan.chat.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One row per friend: avatar (from its URL), nick, status text, status icon and protocol icon.
 * The lists are static and are the very lists given to the constructor, so Login can edit them in
 * place and then call notifyDataSetChanged. The row count follows account; an icon or status list
 * that is shorter leaves that part of the row empty.
 */
public class buddyImageLoadAdapter extends BaseAdapter {

	/**
	 * These lists are static, so every instance reads whichever lists the latest constructor
	 * stored, and a second adapter redirects the first one's rows too.
	 */
	public static ArrayList<String> data = new ArrayList<String>();
	public static ArrayList<String> account = new ArrayList<String>();
	public static ArrayList<Spanned> xStatus = new ArrayList<Spanned>();
	public static ArrayList<Integer> xImgStatus = new ArrayList<Integer>();
	public static ArrayList<Integer> ximgProto = new ArrayList<Integer>();
	public static ArrayList<String> txProto = new ArrayList<String>();
	public static ArrayList<String> statusId = new ArrayList<String>();

	LayoutInflater inflater;
	DisplayImageOptions options;

	public buddyImageLoadAdapter(Contacts activity, ArrayList<String> avatarUrls,
			ArrayList<String> nicks, ArrayList<Spanned> statusTexts,
			ArrayList<Integer> statusIcons, ArrayList<Integer> protocolIcons,
			ArrayList<String> protocols, ArrayList<String> statusIds) {
		data = avatarUrls;
		account = nicks;
		xStatus = statusTexts;
		xImgStatus = statusIcons;
		ximgProto = protocolIcons;
		txProto = protocols;
		statusId = statusIds;
		inflater = LayoutInflater.from(activity);
		// The options are built once per adapter. Images are cached in memory, the view is reset
		// before each load so it does not briefly keep an older avatar, and avatares stands in
		// while loading, on failure or for an empty URL.
		options = new DisplayImageOptions.Builder()
				.displayer(new CircleBitmapDisplayer(0xff9933cc, 2))
				.showImageOnFail(R.drawable.avatares)
				.showImageOnLoading(R.drawable.avatares)
				.showImageForEmptyUri(R.drawable.avatares).cacheInMemory(true)
				.resetViewBeforeLoading(true).build();
	}

	@Override
	public int getCount() {
		// getCount reads account alone, so getView indexes account without a check and guards
		// every other list.
		return account.size();
	}

	@Override
	public Object getItem(int position) {
		return account.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is ignored, so no reused view carries
		// an earlier row's icons. attachToRoot is false because the list adds the row itself.
		View row = inflater.inflate(R.layout.buddy_row, parent, false);
		TextView nick = (TextView) row.findViewById(R.id.buddyNick);
		TextView status = (TextView) row.findViewById(R.id.buddyStatus);
		ImageView avatar = (ImageView) row.findViewById(R.id.buddyAvatar);
		ImageView statusIcon = (ImageView) row.findViewById(R.id.buddyStatusIcon);
		ImageView protoIcon = (ImageView) row.findViewById(R.id.buddyProtoIcon);
		nick.setText(account.get(position));
		if (position < xStatus.size()) {
			status.setText(xStatus.get(position));
		}
		if (position < xImgStatus.size()) {
			statusIcon.setImageResource(xImgStatus.get(position));
		}
		if (position < ximgProto.size()) {
			protoIcon.setImageResource(ximgProto.get(position));
		}
		// For example, with three nicks and two URLs, row 2 makes no displayImage call, and its
		// avatar keeps whatever buddy_row sets.
		if (position < data.size()) {
			ImageLoader.getInstance().displayImage(data.get(position), avatar, options);
		}
		return row;
	}
}
