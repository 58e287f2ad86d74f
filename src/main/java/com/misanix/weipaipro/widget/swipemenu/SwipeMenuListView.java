/*
 * Adds a per-row action menu to a ListView. Each long press asks the SwipeMenuCreator to fill a
 * new SwipeMenu. The titled items are shown in an AlertDialog list, and the choice goes to
 * OnMenuItemClickListener as the row position, the menu and the item's index in the menu.
 * OnSwipeListener is told when a dialog opens for a row and again when that dialog is dismissed.
 * No listener or creator is required: without a creator, or without a titled item, the long press
 * is left unhandled.
 */
package com.misanix.weipaipro.widget.swipemenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView whose rows carry a menu of actions made by the SwipeMenuCreator. A long press on a
 * row opens the menu's titled actions; the chosen one goes to the OnMenuItemClickListener with its
 * index in the menu.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private OnSwipeListener mOnSwipeListener;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The long press is set up here, in the constructor that the one-argument constructor also
		// calls, so every instance reacts to it.
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return showMenu(position);
			}
		});
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		mMenuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		mOnSwipeListener = listener;
	}

	/**
	 * Returns false when there is no creator or no titled item; the OnItemLongClickListener then
	 * leaves the long press unconsumed.
	 */
	private boolean showMenu(final int position) {
		if (mMenuCreator == null) {
			return false;
		}
		final SwipeMenu menu = new SwipeMenu(getContext());
		mMenuCreator.create(menu);
		// This maps dialog positions back to menu indexes. For items titled "A", "" and "B",
		// titles become [A, B] and indexes [0, 2], so picking B reports index 2.
		final List<Integer> indexes = new ArrayList<Integer>();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			String title = menu.getMenuItem(i).getTitle();
			if (!TextUtils.isEmpty(title)) {
				indexes.add(i);
				titles.add(title);
			}
		}
		if (titles.isEmpty()) {
			return false;
		}
		// onSwipeStart only fires once a dialog is certain to be shown. The dismiss listener below
		// then sends the matching onSwipeEnd, whether an item was chosen or the dialog was
		// cancelled.
		if (mOnSwipeListener != null) {
			mOnSwipeListener.onSwipeStart(position);
		}
		new AlertDialog.Builder(getContext()).setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mOnMenuItemClickListener != null) {
					mOnMenuItemClickListener.onMenuItemClick(position, menu, indexes.get(which));
				}
			}
		}).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onSwipeEnd(position);
				}
			}
		}).show();
		return true;
	}
}
