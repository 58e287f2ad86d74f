/*
 * Shows incoming gifts in two animated slots and queues the rest. `enqueue` first offers a gift to
 * each slot's `mergeGift`. If neither slot takes it, the gift joins a pending list ordered by
 * value, where an entry with the same identifier is updated in place. `playNext` then hands the
 * head of that list to a free slot. Each slot's `onHidden` callback pulls the next gift. Avatar
 * taps from either slot are passed on through `UserClickListener`.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.R;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftView extends FrameLayout implements LiveGiftAnimView.GiftAnimListener {

    @BindView(R.id.gift_frame_layout1)
    LiveGiftAnimView giftFrameLayout1;
    @BindView(R.id.gift_frame_layout2)
    LiveGiftAnimView giftFrameLayout2;

    /**
     * Pending gifts, highest value first; index 0 is always the next to play.
     */
    List<Gift> gifts = new ArrayList<>();

    /**
     * Once `pause` sets this, `playNext` starts nothing, though `enqueue` still queues and merges.
     */
    private boolean paused = false;

    public LiveGiftView(Context context) {
        super(context);
        init(context);
    }

    public LiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_live_gift, this);
        ButterKnife.bind(this);
        giftFrameLayout1.setVisibility(INVISIBLE);
        giftFrameLayout2.setVisibility(INVISIBLE);
        giftFrameLayout1.setListener(this);
        giftFrameLayout2.setListener(this);
    }

    /**
     * Starts at most one gift per call, preferring slot 1. A slot counts as free whenever it is
     * not `VISIBLE`. If both slots are busy, the head stays queued until a slot's `onHidden` calls
     * back here.
     */
    private void playNext(){
        if(gifts.size() > 0 && !paused){
            Gift gift = gifts.get(0);
            if(giftFrameLayout1.getVisibility() != VISIBLE){
                gifts.remove(gift);
                giftFrameLayout1.showGift(gift);
            } else if(giftFrameLayout2.getVisibility() != VISIBLE){
                gifts.remove(gift);
                giftFrameLayout2.showGift(gift);
            }
        }
    }

    @Override
    public void onHidden() {
        playNext();
    }

    public void enqueue(Gift gift){
        // Short-circuit `||`: if slot 1 absorbs the gift, slot 2 is never asked.
        boolean merged = giftFrameLayout1.mergeGift(gift) || giftFrameLayout2.mergeGift(gift);

        if(!merged){
            // Queue is kept ordered by value; a gift lands before the first cheaper one, or at the end
            int i;
            for(i=0;i<gifts.size();i++){
                Gift gift1 = gifts.get(i);
                // A queued gift with the same identifier is refreshed with the newest sender and
                // combo instead of being added twice.
                if(gift1.indentifier().equals(gift.indentifier())){
                    gift1.sender = gift.sender;
                    gift1.combo = gift.combo;
                    playNext();
                    return;
                } else if(gift.value() > gift1.value()){
                    break;
                }
            }
            gifts.add(i, gift);
            playNext();
        }

    }

    public interface UserClickListener{
        void onAvatarTap(User user);
    }

    private UserClickListener listener;

    @Override
    public void onUserClick(User user) {
        if(listener != null) {
            listener.onAvatarTap(user);
        }
    }

    public void pause() {
        paused = true;
    }

    public void setListener(UserClickListener listener) {
        this.listener = listener;
    }
}
