/*
 * Wires LiveRedPacketFailedView to its layout. The three views are looked up by ID into the view's
 * fields, and taps on the close button call onClose. unbind nulls those fields and detaches the
 * listener.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveRedPacketFailedView_ViewBinding implements Unbinder {
	private LiveRedPacketFailedView target;

	/**
	 * Held only so unbind can remove the close button's listener.
	 */
	private View closeView;

	public LiveRedPacketFailedView_ViewBinding(final LiveRedPacketFailedView target, View source) {
		this.target = target;

		View view;
		target.failedDetail = Utils.findRequiredViewAsType(source, R.id.failed_detail, "field 'failedDetail'", TextView.class);
		target.packetSenderAvatar = Utils.findRequiredViewAsType(source, R.id.packet_sender_avatar, "field 'packetSenderAvatar'", AvatarView.class);
		target.packetSenderName = Utils.findRequiredViewAsType(source, R.id.packet_sender_name, "field 'packetSenderName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.failed_packet_close, "method 'onClose'");
		closeView = view;
		// The debouncing listener filters rapid repeat taps before onClose runs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClose();
			}
		});
	}

	@Override
	public void unbind() {
		LiveRedPacketFailedView target = this.target;
		// A second unbind throws because the first one sets target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.failedDetail = null;
		target.packetSenderAvatar = null;
		target.packetSenderName = null;

		// Detaching the listener stops taps from reaching a view whose fields were just cleared.
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
