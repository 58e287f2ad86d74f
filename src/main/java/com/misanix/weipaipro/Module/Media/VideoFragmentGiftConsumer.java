/*
 * Passes a JSON result from an RxJava stream to the fragment's onGiftSent, together with the gift
 * fixed at create time. This pairs each response with the gift it was sent for, and the raw value
 * is cast to JSONObject.
 */
package com.misanix.weipaipro.Module.Media;

import com.misanix.weipaipro.Model.Entities.Gift;


import org.json.JSONObject;
import rx.functions.Action1;

final class VideoFragmentGiftConsumer implements Action1 {
    private final VideoFragment fragment;
    private final Gift gift;

    private VideoFragmentGiftConsumer(VideoFragment videoFragment, Gift gift) {
        this.fragment = videoFragment;
        this.gift = gift;
    }

    public static Action1 create(VideoFragment videoFragment, Gift gift) {
        return new VideoFragmentGiftConsumer(videoFragment, gift);
    }

    @Override
    public void call(Object result) {
        this.fragment.onGiftSent(this.gift, (JSONObject) result);
    }
}
