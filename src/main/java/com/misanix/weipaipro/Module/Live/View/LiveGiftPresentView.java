/*
 * Queues incoming gifts and shows them on two GiftFrameLayout slots. addGift first offers a gift
 * to each slot for merging, then to the pending list. A queued gift with the same identifier takes
 * the new sender and combo; otherwise the gift is inserted ahead of the first queued gift of lower
 * value, or appended, which keeps the list sorted from highest value down. When a slot finishes it
 * calls onGiftEnd, which moves the head of the list into the first invisible slot.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.R;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftPresentView extends FrameLayout implements GiftFrameLayout.OnGiftEndListener {

    List<Gift> pendingGifts = new ArrayList<>();

    @BindView(R.id.gift_frame_layout1)
    GiftFrameLayout giftFrameLayout1;
    @BindView(R.id.gift_frame_layout2)
    GiftFrameLayout giftFrameLayout2;

    public LiveGiftPresentView(Context context) {
        super(context);
        init(context);
    }

    public LiveGiftPresentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveGiftPresentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_live_gift_preset_view, this);
        ButterKnife.bind(this);
        // Both slots start INVISIBLE because a non-VISIBLE slot is what showNextGift and showGift
        // treat as free.
        giftFrameLayout1.setVisibility(INVISIBLE);
        giftFrameLayout2.setVisibility(INVISIBLE);
        giftFrameLayout1.setListener(this);
        giftFrameLayout2.setListener(this);
    }

    /**
     * Fills at most one slot per call; if both slots are busy, the head gift stays queued until an
     * onGiftEnd.
     */
    private void showNextGift() {
        if (pendingGifts.size() > 0) {
            Gift gift = pendingGifts.get(0);
            if (giftFrameLayout1.getVisibility() != VISIBLE) {
                pendingGifts.remove(gift);
                giftFrameLayout1.showGift(gift);
            } else if (giftFrameLayout2.getVisibility() != VISIBLE) {
                pendingGifts.remove(gift);
                giftFrameLayout2.showGift(gift);
            }
        }
    }

    @Override
    public void onGiftEnd() {
        // ready to show next gift
        showNextGift();
    }

    public void addGift(Gift gift) {
        if (giftFrameLayout1.tryMergeGift(gift)) {
            return;
        } else if (giftFrameLayout2.tryMergeGift(gift)) {
            return;
        } else {
            // Example: queued values [10, 5], new gift value 7 with a new identifier: index 0
            // fails both tests, index 1 has 7 > 5, giving [10, 7, 5]. The identifier test runs
            // before the value test at each index.
            for (int i = 0; i < pendingGifts.size(); i++) {
                Gift pendingGift = pendingGifts.get(i);
                if (pendingGift.indentifier().equals(gift.indentifier())) {
                    pendingGift.sender = gift.sender;
                    // The combo is replaced rather than maxed, unlike the merge inside a showing
                    // slot.
                    pendingGift.combo = gift.combo;
                    showNextGift();
                    return;
                } else if (gift.value() > pendingGift.value()) {
                    pendingGifts.add(i, gift);
                    showNextGift();
                    return;
                } else {
                    continue;
                }
            }
            // Reached when no entry matched or ranked lower, including an empty list.
            pendingGifts.add(gift);
        }
        showNextGift();
    }
}
