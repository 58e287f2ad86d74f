/*
 * A long press stores the pressed cell in mDragPosition. While that value is set, onTouchEvent
 * consumes every touch, reports the move on release, and clears the value on release or cancel.
 * Before a long press, touches pass to the normal grid handling.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose cells can be moved: a long press picks a cell up, releasing it over another cell
 * tells the listener to move it from its place to that one.
 */
public class DragGridView extends GridView {

	public interface OnChangeListener {
		void onChange(int from, int to);
	}

	/**
	 * Because this interface extends OnChangeListener, either type can be passed to
	 * setOnChangeListener.
	 */
	public interface OnChanageListener extends OnChangeListener {
	}

	private OnChangeListener mListener;
	private int mDragPosition = AdapterView.INVALID_POSITION;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				mDragPosition = position;
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
	}

	public void setOnChangeListener(OnChangeListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragPosition != AdapterView.INVALID_POSITION) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				int to = pointToPosition((int) ev.getX(), (int) ev.getY());
				// Releasing outside any cell or on the starting cell reports nothing.
				if (to != AdapterView.INVALID_POSITION && to != mDragPosition && mListener != null) {
					mListener.onChange(mDragPosition, to);
				}
				mDragPosition = AdapterView.INVALID_POSITION;
			} else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mDragPosition = AdapterView.INVALID_POSITION;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
