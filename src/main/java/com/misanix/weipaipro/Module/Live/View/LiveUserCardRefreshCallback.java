/*
 * Rx success action for the user card. It carries a progress dialog, a boolean and a TextView
 * fixed at creation, and passes them in that order, with the emitted item cast to JSONObject, to
 * the static LiveUserCardPopupView.access$5700.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.widget.TextView;

import com.misanix.weipaipro.View.ProgressDialog;

import org.json.JSONObject;
import rx.functions.Action1;

final class LiveUserCardRefreshCallback implements Action1 {

    private final ProgressDialog dialog;
    /**
     * Set once in create and forwarded unchanged; this class never reads it itself.
     */
    private final boolean flag;
    private final TextView textView;

    private LiveUserCardRefreshCallback(ProgressDialog dialog, boolean flag, TextView textView) {
        this.dialog = dialog;
        this.flag = flag;
        this.textView = textView;
    }

    public static Action1 create(ProgressDialog dialog, boolean flag, TextView textView) {
        return new LiveUserCardRefreshCallback(dialog, flag, textView);
    }

    @Override
    public void call(Object result) {
        LiveUserCardPopupView.access$5700(dialog, flag, textView, (JSONObject) result);
    }
}
