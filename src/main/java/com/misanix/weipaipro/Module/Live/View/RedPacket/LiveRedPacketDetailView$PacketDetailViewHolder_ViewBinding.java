/*
 * Binds the three views of one red-packet receiver row onto a PacketDetailViewHolder. The
 * constructor looks up each view by ID in the item view and stores it in the holder's fields, and
 * unbind sets those fields back to null.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveRedPacketDetailView$PacketDetailViewHolder_ViewBinding implements Unbinder {
	private LiveRedPacketDetailView.PacketDetailViewHolder target;

	public LiveRedPacketDetailView$PacketDetailViewHolder_ViewBinding(LiveRedPacketDetailView.PacketDetailViewHolder target, View source) {
		this.target = target;

		target.receiveAvatar = Utils.findRequiredViewAsType(source, R.id.receive_avatar, "field 'receiveAvatar'", AvatarView.class);
		target.receiveName = Utils.findRequiredViewAsType(source, R.id.receive_name, "field 'receiveName'", TextView.class);
		target.receiveCount = Utils.findRequiredViewAsType(source, R.id.receive_count, "field 'receiveCount'", TextView.class);
	}

	@Override
	public void unbind() {
		LiveRedPacketDetailView.PacketDetailViewHolder target = this.target;
		// A second unbind fails loudly instead of silently nulling the fields again; clearing
		// target first makes any later call hit this check.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.receiveAvatar = null;
		target.receiveName = null;
		target.receiveCount = null;
	}
}
