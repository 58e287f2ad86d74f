/*
 * Lists private-message contacts on top of XsCustomerBaseAdapter's mList. getView builds a row
 * once, with a round avatar and a name, and on each bind loads the avatar and sets the nickname.
 * It also gives the avatar and the row separate click handlers, both of which go to the one
 * OnItemClickListener. Either tap is ignored while no listener is set.
 */
package com.misanix.weipaipro.adapter.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.adapter.XsCustomerBaseAdapter;
import com.misanix.weipaipro.bean.chat.MisaNixContact;
import com.misanix.weipaipro.widget.NewCircleImageView;

/**
 * The user's private-message contacts: a tap on the avatar opens the contact's page, a tap on the
 * row picks the contact.
 */
public class ContactAdapter extends XsCustomerBaseAdapter<MisaNixContact> {

	public interface OnItemClickListener {
		void onUserCenterItemClick(MisaNixContact contact);

		void onItemClick(MisaNixContact contact);
	}

	private OnItemClickListener mListener;

	public ContactAdapter(Context context) {
		super(context);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is assumed to be a row built here, with the avatar at child 0 and the
		// name TextView at child 1.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			float d = mContext.getResources().getDisplayMetrics().density;
			row = new LinearLayout(mContext);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding((int) (12 * d), (int) (8 * d), (int) (12 * d), (int) (8 * d));
			// The avatar is a 40 dp square; at a density of 2.0 that is 80 px.
			row.addView(new NewCircleImageView(mContext), new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d)));
			TextView name = new TextView(mContext);
			name.setPadding((int) (10 * d), 0, 0, 0);
			row.addView(name);
		}
		// Reads mList directly, so position must be below getCount.
		final MisaNixContact contact = mList.get(position);
		NewCircleImageView avatar = (NewCircleImageView) row.getChildAt(0);
		avatar.loadImage(contact.getAvatar());
		((TextView) row.getChildAt(1)).setText(contact.getNickname());
		// Giving the avatar its own click listener makes it clickable and lets it take its own
		// taps, so those reach onUserCenterItemClick and not the row handler.
		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onUserCenterItemClick(contact);
				}
			}
		});
		// Replaced on every bind so the contact matches the row currently shown.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(contact);
				}
			}
		});
		return row;
	}
}
