/*
 * Wires LiveRedPacketDetailView to its layout. The constructor finds the five content views by ID
 * and assigns them to the view's fields, then routes clicks on the close button to onClose. unbind
 * reverses this by nulling the fields and removing the click listener.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveRedPacketDetailView_ViewBinding implements Unbinder {
	private LiveRedPacketDetailView target;

	/**
	 * Kept so unbind can remove the listener that was set on the close button.
	 */
	private View closeView;

	public LiveRedPacketDetailView_ViewBinding(final LiveRedPacketDetailView target, View source) {
		this.target = target;

		View view;
		target.packetSenderAvatar = Utils.findRequiredViewAsType(source, R.id.packet_sender_avatar, "field 'packetSenderAvatar'", AvatarView.class);
		target.packetSenderName = Utils.findRequiredViewAsType(source, R.id.packet_sender_name, "field 'packetSenderName'", TextView.class);
		target.packetReceiveNum = Utils.findRequiredViewAsType(source, R.id.packet_receive_num, "field 'packetReceiveNum'", TextView.class);
		target.packetSenderDetail = Utils.findRequiredViewAsType(source, R.id.packet_sender_detail, "field 'packetSenderDetail'", TextView.class);
		target.packetRecyclerView = Utils.findRequiredViewAsType(source, R.id.packet_recycler_view, "field 'packetRecyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.detail_packet_close, "method 'onClose'");
		closeView = view;
		// The debouncing listener filters clicks that arrive in rapid succession before it calls
		// onClose.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClose();
			}
		});
	}

	@Override
	public void unbind() {
		LiveRedPacketDetailView target = this.target;
		// Calling unbind twice throws, since the first call sets target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.packetSenderAvatar = null;
		target.packetSenderName = null;
		target.packetReceiveNum = null;
		target.packetSenderDetail = null;
		target.packetRecyclerView = null;

		// Removing the listener stops a later tap from calling onClose on a view whose fields are
		// now null.
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
