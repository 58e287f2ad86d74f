/*
 * Plays a prize turntable effect: it slides up from below and spins the gift wheel to stop on a
 * chosen gift while a white background blinks. It then blinks a selection marker, slides away and
 * notifies its end listener. The constructor inflates the layout, gives the gifts to the
 * TurnTableView and computes the final rotation from the selected gift's index. play starts three
 * YoYo animations at once. The other methods take an Animator, which fits the YoYo callback shape,
 * and do the later steps: showing the view, blinking the marker, sliding out and hiding.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.TurnTableView;

import java.util.ArrayList;
import java.util.List;

public class CustomEffectTurnTable extends EffectView {

    @BindView(R.id.span_scale_space)
    TurnTableView turnTableView;
    @BindView(R.id.span_white_bg)
    ImageView whiteBg;
    @BindView(R.id.span_yellow_bg)
    ImageView yellowBg;
    @BindView(R.id.turn_table_selected)
    ImageView tableSelected;

    List<Gift> gifts = new ArrayList<>();
    /**
     * targetRotation is the wheel's final angle in degrees and selectedIndex is the index in gifts
     * whose id matches selectedGift; bindView sets both.
     */
    int targetRotation;
    Gift selectedGift;
    int selectedIndex;

    public CustomEffectTurnTable(Context context, Gift selectedGift, List<Gift> gifts) {
        super(context);
        this.selectedGift = selectedGift;
        this.gifts = gifts;
        inflate(context, R.layout.effect_turn_table, this);
        // Must run after inflate so the bound views exist.
        bindView();
    }

    private void bindView() {
        ButterKnife.bind(this);
        turnTableView.setGifts(this.gifts);
        // Hidden until the slide-in starts and onTableShown makes it visible.
        setVisibility(INVISIBLE);
        // calculate which selected gift is on
        for (int i = 0; i < this.gifts.size(); i++) {
            // If several gifts share the id, the last one wins; if none matches, selectedIndex
            // stays at its default of 0.
            if (selectedGift.id.equals(this.gifts.get(i).id)) {
                selectedIndex = i;
            }
        }
        // 2880 degrees is eight full turns before the offset for the selected gift.
        int baseRotation = 2880;
        if (gifts == null || gifts.size() == 0) {
            targetRotation = baseRotation;
        }
        else {
            // Integer maths, with the multiply done before the divide. With 8 gifts and
            // selectedIndex 3, (8-3-2)*360/8 = 135, so targetRotation is 3015. With selectedIndex
            // 7 the term is -45, giving 2835.
            targetRotation = baseRotation + (gifts.size() - selectedIndex - 2) * 360 / gifts.size();
        }
    }

    @Override
    public void play() {
        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                // Slides up from one full height below its position to 40 percent of its height,
                // then settles back to 48 percent, where it rests; slideOutTable starts from that
                // same 0.48 offset.
                float height = target.getMeasuredHeight();
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "translationY",
                                height, height * 0.40f, height * 0.48f)
                );
            }
        }).onStart(TurnTableECallback.create(this))
                .duration(500)
                .playOn(this);

        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                // Eight keyframes over 4500 ms make the white background blink off and on four
                // times, ending transparent.
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "alpha",
                                1, 0, 1, 0, 1, 0, 1, 0)
                );
            }
        })
                .duration(4500)
                .playOn(whiteBg);

        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                // Rocks back 60 degrees, returns, then spins to targetRotation. The 500 ms delay
                // waits for the slide-in, so the spin ends at 4500 ms, the same moment the white
                // blink ends.
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "rotation", 0, -60, 0, targetRotation)
                );
            }
        })
                .interpolate(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                .onEnd(TurnTableACallback.create(this))
                .delay(500)
                .duration(4000)
                .playOn(turnTableView);
    }

    void onTableShown(Animator objectAnimator) {
        setVisibility(VISIBLE);
    }

    /**
     * Blinks the selection marker, 1 to 0 twice over one second, with start and end callbacks
     * attached.
     */
    void fadeSelection(Animator objectAnimator) {
        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "alpha", 1, 0, 1, 0)
                );
            }
        })
                .onStart(TurnTableDCallback.create(this))
                .onEnd(TurnTableBCallback.create(this))
                .duration(1000)
                .playOn(tableSelected);
    }

    void onSelectionShown(Animator objectAnimator) {
        tableSelected.setVisibility(VISIBLE);
    }

    /**
     * Hides the marker with GONE, then moves the whole effect from its resting 0.48 offset down a
     * full height, out of view at the bottom.
     */
    void slideOutTable(Animator objectAnimator) {
        tableSelected.setVisibility(GONE);

        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                float height = target.getMeasuredHeight();
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "translationY", height * 0.48f, height * 0.5f, height)
                );
            }
        })
                .interpolate(new AccelerateDecelerateInterpolator())
                .onEnd(TurnTableCCallback.create(this))
                .duration(500)
                .playOn(this);
    }

    /**
     * GONE, unlike the INVISIBLE used before play, means the finished effect takes no layout
     * space; the listener is optional.
     */
    void onTableHidden(Animator objectAnimator) {
        setVisibility(GONE);
        if (listener != null) {
            listener.onEffectEnd();
        }
    }


}
