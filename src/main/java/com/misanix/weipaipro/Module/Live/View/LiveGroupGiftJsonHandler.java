package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.Model.Entities.Gift;

import rx.functions.Action1;

import org.json.JSONObject;

/**
 * Pairs each JSONObject response with the Gift bound at creation before handing both to
 * onGiftSendResult.
 */
final class LiveGroupGiftJsonHandler implements Action1 {
    private final LiveGroupView view;
    private final Gift gift;

    private LiveGroupGiftJsonHandler(LiveGroupView view, Gift gift) {
        this.view = view;
        this.gift = gift;
    }

    public static Action1 create(LiveGroupView view, Gift gift) {
        return new LiveGroupGiftJsonHandler(view, gift);
    }

    @Override
    public void call(Object object) {
        JSONObject resp = (JSONObject) object;
        this.view.onGiftSendResult(gift, resp);
    }
}
