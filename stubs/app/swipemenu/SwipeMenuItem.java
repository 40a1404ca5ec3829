// Stand-in for the outside swipe-menu list library: one button of a row's menu.
package swipemenu;

import android.content.Context;

public class SwipeMenuItem {

	private Context mContext;
	private int mBackground;
	private int mIcon;
	private int mWidth;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public void setBackground(int resId) {
		mBackground = resId;
	}

	public int getBackground() {
		return mBackground;
	}

	public void setIcon(int resId) {
		mIcon = resId;
	}

	public int getIcon() {
		return mIcon;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public int getWidth() {
		return mWidth;
	}
}
