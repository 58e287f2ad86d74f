/*
 * Shows one gift banner. showGift fills in the sender, description and image, slides the row in
 * from the left, then counts the combo number up one step per animation until it reaches the
 * gift's combo. When counting stops, a one-second wait runs before the whole view slides up, turns
 * invisible and notifies the listener, so a parent can reuse the slot. While the banner is
 * visible, tryMergeGift folds a repeat of the same gift into the running count. A different gift
 * of equal or higher value instead sets replacePending, which blocks further merges. Visibility is
 * the busy flag: showGift does nothing while the view is VISIBLE.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class GiftFrameLayout extends FrameLayout {

    /**
     * Gift on display; tryMergeGift raises its combo field in place, and the counting reads that
     * field as its target.
     */
    private Gift currentGift;
    /**
     * Number currently shown; playNextCombo raises it one step at a time until it equals
     * currentGift.combo.
     */
    private int currentCombo;

    @BindView(R.id.animation_person_rl)
    View anim_rl;
    @BindView(R.id.animation_gift)
    ImageView giftImageView;
    @BindView(R.id.gift_framelayout_username)
    TextView usernameTextView;
    @BindView(R.id.gift_framelayout_desc)
    TextView giftDescTextView;
    @BindView(R.id.animation_num)
    LiveStrokeTextView giftComboTextView;
    @BindView(R.id.user_avatar_view)
    AvatarView avatarView;

    /**
     * Set when a different gift of at least equal value arrives; while true, same-gift merges are
     * refused, so the banner ends after its current count. Only showGift clears it.
     */
    boolean replacePending;
    /**
     * True while the count sits at its target and the slide-out wait is pending; tryMergeGift uses
     * it to decide whether to restart counting, and finishIfDone slides out only if it is still
     * true.
     */
    boolean comboFinished;
    /**
     * Kept as one instance so removeCallbacks cancels exactly the runnable posted earlier.
     */
    private final Runnable finishRunnable = this::finishIfDone;

    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_gift_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Each call shows one step, and the animation's end calls it again, so the count climbs one
     * per animation. Example: combo 3 starts at 2, the first call shows x3, and the next call
     * finds 3 < 3 false and begins the wait.
     */
    private void playNextCombo() {
        if (currentCombo < currentGift.combo) {
            // start play next combo
            comboFinished = false;
            giftComboTextView.setVisibility(VISIBLE);
            setCurrentCombo(currentCombo + 1);
            ObjectAnimator comboAnimator = AnimatorHelper.comboAnimator(giftComboTextView);
            comboAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    playNextCombo();
                }
            });
            comboAnimator.start();
        } else {
            comboFinished = true;
            // The delay leaves time for tryMergeGift to raise the combo; finishIfDone checks the
            // flag again, so a merge that restarts counting cancels this slide-out, and a new wait
            // replaces one still pending.
            removeCallbacks(finishRunnable);
            postDelayed(finishRunnable, 1000);
        }
    }

    /**
     * Slide out and set visibility to INVISIBLE.
     */
    private void slideOut() {
        ObjectAnimator slideOutAnimator = AnimatorHelper.translationYAnimator(this, 0, -100, 300, 0);
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden and its translation reset before the listener runs, so the
                // parent's next showGift sees a free slot in its resting position.
                setVisibility(INVISIBLE);
                setTranslationY(0);
                if (listener != null) {
                    listener.onGiftEnd();
                }
            }
        });
        slideOutAnimator.start();
    }

    void finishIfDone() {
        if (comboFinished) {
            slideOut();
        }
    }

    /**
     * Ignored while the view is visible, so a caller must pick a non-VISIBLE slot or the gift is
     * lost.
     */
    public void showGift(Gift gift) {
        if (getVisibility() != VISIBLE) {
            currentGift = gift;
            avatarView.setUser(gift.sender);
            usernameTextView.setText(gift.sender.realmGet$name());
            giftDescTextView.setText(gift.desc);
            Glide.with(getContext()).load(gift.image).into(giftImageView);
            replacePending = false;
            comboFinished = false;
            giftComboTextView.setVisibility(INVISIBLE);
            // Starting one below the target makes the first playNextCombo step show the gift's own
            // combo. For example, combo 5 shows x5 once instead of counting from x1.
            setCurrentCombo(gift.combo - 1);
            // The row starts one view width to the left and overshoots into place; the combo count
            // starts only when this animation ends.
            ObjectAnimator animator = AnimatorHelper.translationXAnimator(anim_rl, -getWidth(), 0, 400, new OvershootInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    playNextCombo();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The view becomes VISIBLE, and so counts as busy for showGift and
                    // tryMergeGift, only when the slide-in starts. Alpha is reset to full at the
                    // same time.
                    setVisibility(VISIBLE);
                    setAlpha(1.0f);
                }
            });
            animator.start();
        }
    }

    public boolean tryMergeGift(Gift gift) {
        if (getVisibility() == VISIBLE && currentGift != null) {
            // Merges only the same gift, and only while no replacement is pending.
            if (currentGift.indentifier().equals(gift.indentifier()) && !replacePending) {
                // max keeps a smaller combo from lowering the target. Example: counted to 4, then
                // a merge with combo 7 sets the target to 7 and counting resumes from 4.
                currentGift.combo = Math.max(currentGift.combo, gift.combo);
                // Restarts only a stopped count; a chain still running reads the new target on its
                // next step by itself.
                if (comboFinished) {
                    playNextCombo();
                }
                return true;
            }
            // Schedule to replace if gift is better
            if (gift.value() >= currentGift.value()) {
                replacePending = true;
            }
        }
        return false;
    }

    public void setCurrentCombo(int combo) {
        currentCombo = combo;
        // Text shows the count with an "x" prefix, e.g. x3.
        giftComboTextView.setText("x" + combo);
    }

    private OnGiftEndListener listener;

    public void setListener(OnGiftEndListener listener) {
        this.listener = listener;
    }

    public interface OnGiftEndListener {
        void onGiftEnd();
    }
}
