// Stand-in for the outside swipe-menu list library: a ListView whose rows, swiped sideways,
// show the items the creator added; tapping an item calls the OnMenuItemClickListener.
package swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private float mDownX, mDownY;
	private int mTouchPosition;
	private boolean mSwiped;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** What a tap on item index of the menu of the row at position does. */
	public boolean performMenuItemClick(int position, int index) {
		SwipeMenu menu = new SwipeMenu(getContext());
		if (mMenuCreator != null) {
			mMenuCreator.create(menu);
		}
		return mOnMenuItemClickListener != null
				&& mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiped = false;
			mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			if (!mSwiped && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				mSwiped = true;
				// The menu's visibility is switched at once when the swipe passes the touch slop,
				// with no sliding of the row, unlike the library, which slides the row sideways to
				// reveal its menu.
				showMenu(mTouchPosition, dx < 0);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			break;
		}
		return mSwiped || super.dispatchTouchEvent(ev);
	}

	/** Opens (swipe left) or closes (swipe right) the menu of the row at position; closes the others. */
	private void showMenu(int position, boolean open) {
		for (int i = 0; i < getChildCount(); i++) {
			Object menuView = getChildAt(i).getTag();
			if (menuView instanceof View) {
				boolean show = open && i == position - getFirstVisiblePosition();
				((View) menuView).setVisibility(show ? View.VISIBLE : View.GONE);
			}
		}
	}

	/** Puts the creator's menu, hidden, beside each row of the wrapped adapter. */
	private class MenuAdapter extends BaseAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row and menu are built on each call and convertView is ignored, unlike the
			// library's adapter, which reuses a recycled row and closes its open menu.
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.addView(mAdapter.getView(position, null, row),
					new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
			final LinearLayout menuView = new LinearLayout(getContext());
			final SwipeMenu menu = new SwipeMenu(getContext());
			if (mMenuCreator != null) {
				mMenuCreator.create(menu);
			}
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				SwipeMenuItem item = menu.getMenuItem(i);
				ImageView button = new ImageView(getContext());
				button.setBackgroundResource(item.getBackground());
				button.setImageResource(item.getIcon());
				button.setScaleType(ImageView.ScaleType.CENTER);
				final int index = i;
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						menuView.setVisibility(View.GONE);
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
						LayoutParams.MATCH_PARENT));
			}
			menuView.setVisibility(View.GONE);
			row.addView(menuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT));
			row.setTag(menuView);
			return row;
		}
	}
}
