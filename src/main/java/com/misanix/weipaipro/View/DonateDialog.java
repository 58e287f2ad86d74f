/*
 * Dialog in the CustomDialog style that shows a diamond count passed to the constructor and closes
 * when the cancel view is tapped.
 */
package com.misanix.weipaipro.View;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misanix.weipaipro.R;

public class DonateDialog extends Dialog {

    @BindView(R.id.donate_diamonds)
    TextView donateDiamonds;

    public DonateDialog(Context context, int diamonds) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_donate);
        // Binding must follow setContentView, because the views are looked up in the content that
        // line sets.
        ButterKnife.bind(this);
        donateDiamonds.setText(String.valueOf(diamonds));
    }

    @OnClick({R.id.donate_cancel})
    public void onCancel() {
        this.dismiss();
    }
}
