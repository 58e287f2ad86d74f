/*
 * Wires LiveRedPacketPopupView to its layout for ButterKnife. The constructor, reached from
 * ButterKnife.bind(this), fills the four panel fields and routes taps on packet_more and
 * packet_open to onPacketMore and onOpenPacket. unbind reverses this and may run only once.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveRedPacketPopupView_ViewBinding implements Unbinder {

    private LiveRedPacketPopupView target;

    private View packetMoreView;
    private View packetOpenView;

    public LiveRedPacketPopupView_ViewBinding(final LiveRedPacketPopupView target,
                                              View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the member in that error.
        target.sendView = Utils.findRequiredViewAsType(
                source, R.id.send_view, "field 'sendView'", LiveRedPacketSendView.class);
        target.openView = Utils.findRequiredViewAsType(
                source, R.id.open_view, "field 'openView'", LiveRedPacketOpenView.class);
        target.failedView = Utils.findRequiredViewAsType(
                source, R.id.failed_view, "field 'failedView'", LiveRedPacketFailedView.class);
        target.detailView = Utils.findRequiredViewAsType(
                source, R.id.detail_view, "field 'detailView'", LiveRedPacketDetailView.class);

        packetMoreView = Utils.findRequiredView(source, R.id.packet_more, "method 'onPacketMore'");
        // The debouncing listener keeps a quick double tap from firing the handler twice.
        packetMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPacketMore();
            }
        });

        packetOpenView = Utils.findRequiredView(source, R.id.packet_open, "method 'onOpenPacket'");
        packetOpenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOpenPacket();
            }
        });
    }

    @Override
    public void unbind() {
        LiveRedPacketPopupView target = this.target;

        // Because target is cleared right after this check, a second unbind throws here instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.sendView = null;
        target.openView = null;
        target.failedView = null;
        target.detailView = null;

        // Listeners are removed so the views no longer hold the target through the anonymous
        // classes.
        packetMoreView.setOnClickListener(null);
        packetMoreView = null;

        packetOpenView.setOnClickListener(null);
        packetOpenView = null;
    }
}
