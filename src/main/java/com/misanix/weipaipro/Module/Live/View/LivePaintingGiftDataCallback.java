/*
 * Rx success action for a gift send. It holds the popup, the two lists and the progress dialog
 * captured when the request was built, and on the emitted result it hands all of them, with that
 * result, to LivePaintingGiftPopupView.onSendSuccess.
 */
package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.ProgressDialog;

import java.util.List;

import org.json.JSONObject;
import rx.functions.Action1;

final class LivePaintingGiftDataCallback implements Action1 {

    private final LivePaintingGiftPopupView view;

    private final List items;
    private final List extras;
    private final ProgressDialog dialog;

    private LivePaintingGiftDataCallback(LivePaintingGiftPopupView view, List items, List extras, ProgressDialog dialog) {
        this.view = view;
        this.items = items;
        this.extras = extras;
        this.dialog = dialog;
    }

    public static Action1 create(LivePaintingGiftPopupView view, List items, List extras, ProgressDialog dialog) {
        return new LivePaintingGiftDataCallback(view, items, extras, dialog);
    }

    @Override
    public void call(Object result) {
        // The raw Action1 receives an Object, so an emission that is not a JSONObject throws
        // ClassCastException here before the view is reached.
        view.onSendSuccess(items, extras, dialog, (JSONObject) result);
    }
}
