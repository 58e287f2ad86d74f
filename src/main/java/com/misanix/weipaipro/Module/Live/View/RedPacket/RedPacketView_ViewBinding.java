/*
 * Wires the light image, count text and container fields of RedPacketView from its layout for
 * ButterKnife, with no click listeners. unbind nulls the fields and throws if called again.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class RedPacketView_ViewBinding implements Unbinder {

    private RedPacketView target;

    public RedPacketView_ViewBinding(RedPacketView target, View source) {
        this.target = target;

        // Throws if an id is missing or the view has another type; the quoted text names the
        // field.
        target.redPacketLight = Utils.findRequiredViewAsType(
                source, R.id.red_packet_light, "field 'redPacketLight'", ImageView.class);
        target.redPacketNum = Utils.findRequiredViewAsType(
                source, R.id.red_packet_num, "field 'redPacketNum'", TextView.class);
        target.redPacketContainer = Utils.findRequiredViewAsType(
                source, R.id.red_packet_container, "field 'redPacketContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RedPacketView target = this.target;

        // target is nulled below, so a second unbind stops here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.redPacketLight = null;
        target.redPacketNum = null;
        target.redPacketContainer = null;
    }
}
