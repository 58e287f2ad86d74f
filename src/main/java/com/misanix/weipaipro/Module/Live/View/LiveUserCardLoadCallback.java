/*
 * Rx success action that keeps the progress dialog and TextView captured at creation. On each
 * emission it casts the item to JSONObject and forwards all three to the static
 * LiveUserCardPopupView.access$4400, so it needs no popup instance.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.widget.TextView;

import com.misanix.weipaipro.View.ProgressDialog;

import org.json.JSONObject;
import rx.functions.Action1;

final class LiveUserCardLoadCallback implements Action1 {

    private final ProgressDialog dialog;
    private final TextView textView;

    private LiveUserCardLoadCallback(ProgressDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    public static Action1 create(ProgressDialog dialog, TextView textView) {
        return new LiveUserCardLoadCallback(dialog, textView);
    }

    @Override
    public void call(Object result) {
        LiveUserCardPopupView.access$4400(dialog, textView, (JSONObject) result);
    }
}
