/*
 * Wires LiveRedPacketSendView to its layout for ButterKnife. The constructor fills the six view
 * fields from the source view and routes taps on the close, send and add-balance views to onClose,
 * onSend and onAddBalance. unbind clears the fields and listeners, and it throws if called a
 * second time.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveRedPacketSendView_ViewBinding implements Unbinder {

    private LiveRedPacketSendView target;

    private View closeView;
    private View sendButton;
    private View addBalanceView;

    public LiveRedPacketSendView_ViewBinding(final LiveRedPacketSendView target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view has another type, naming
        // the member from the quoted text.
        target.etDiamond = Utils.findRequiredViewAsType(
                source, R.id.et_diamond_count, "field 'etDiamond'", EditText.class);
        target.etNum = Utils.findRequiredViewAsType(
                source, R.id.et_num, "field 'etNum'", EditText.class);
        target.redPacketChecked = Utils.findRequiredViewAsType(
                source, R.id.red_packet_checked, "field 'redPacketChecked'", TextView.class);
        target.userBalance = Utils.findRequiredViewAsType(
                source, R.id.user_balance, "field 'userBalance'", TextView.class);
        target.popupContainer = Utils.findRequiredViewAsType(
                source, R.id.popup_container, "field 'popupContainer'", LinearLayout.class);
        target.diamondCount = Utils.findRequiredViewAsType(
                source, R.id.send_diamond_count, "field 'diamondCount'", TextView.class);

        // Click targets are kept in fields so unbind can detach their listeners.
        closeView = Utils.findRequiredView(source, R.id.send_packet_close, "method 'onClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClose();
            }
        });

        sendButton = Utils.findRequiredView(source, R.id.send_red_packet, "method 'onSend'");
        // Debounced so a quick double tap on send does not call onSend twice and fire two send
        // requests.
        sendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSend();
            }
        });

        addBalanceView =
                Utils.findRequiredView(source, R.id.user_add_balance, "method 'onAddBalance'");
        addBalanceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddBalance();
            }
        });
    }

    @Override
    public void unbind() {
        LiveRedPacketSendView target = this.target;

        // Guards against a second unbind; target is nulled right after this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.etDiamond = null;
        target.etNum = null;
        target.redPacketChecked = null;
        target.userBalance = null;
        target.popupContainer = null;
        target.diamondCount = null;

        // Detaching the listeners drops the anonymous classes' reference to the old target.
        closeView.setOnClickListener(null);
        closeView = null;

        sendButton.setOnClickListener(null);
        sendButton = null;

        addBalanceView.setOnClickListener(null);
        addBalanceView = null;
    }
}
