/*
 * Shows one incoming gift as a banner: showGift fills in the sender, description and image, slides
 * the banner in, then steps the combo counter up one animated stage at a time until it reaches the
 * gift's combo. Later gifts with the same identifier are folded in through mergeGift, which raises
 * the target combo and restarts stepping if it had stopped. One second after the last stage the
 * banner slides out, turns invisible and calls the listener's onHidden; after that, showGift
 * accepts a new gift.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

/**
 * 展示送礼动画
 */

public class LiveGiftAnimView extends FrameLayout {
    /**
     * The gift on display; merges raise its combo in place. It stays set after hiding, so
     * mergeGift relies on visibility to reject merges then.
     */
    private Gift gift;
    private int currentCombo; // 当前的连击数

    @BindView(R.id.user_avatar_view) AvatarView avatarView;
    @BindView(R.id.gift_framelayout_username) TextView usernameTextView;
    @BindView(R.id.gift_framelayout_desc) TextView giftDescTextView;
    @BindView(R.id.animation_gift) ImageView giftImageView;
    @BindView(R.id.animation_person_rl) View anim_rl;
    @BindView(R.id.animation_num) LiveStrokeTextView giftComboTextView;

    private GiftAnimListener listener;

    public LiveGiftAnimView(Context context) {
        this(context, null);
    }

    public LiveGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_gift_anim, this);
        ButterKnife.bind(this);
    }

    public void showGift(Gift gift) {
        // A banner that is still visible ignores the call silently, so a gift offered at that
        // point is dropped unless it was merged.
        if (getVisibility() == VISIBLE) return;
        this.gift = gift;
        avatarView.setUser(gift.sender);
        usernameTextView.setText(gift.sender.realmGet$name());
        giftDescTextView.setText(gift.desc);
        Glide.with(getContext()).load(gift.image).into(giftImageView);
        replaceBlocked = false;

        // 第一阶段滑入，第二阶段播放连击
        comboFinished = false;
        giftComboTextView.setVisibility(INVISIBLE);
        // Starting one below the target means the first step lands on it: combo 3 starts at x2 and
        // the step after slide-in shows x3, while combo 0 starts at x-1 and steps to x0.
        setCurrentCombo(gift.combo-1);
        YoYo.with(Techniques.SlideInLeft)
            .interpolate(new OvershootInterpolator())
            .duration(400)
            .onStart(this::onShowStart)
            .onEnd(this::onComboDelayEnd)
            .playOn(anim_rl);
    }

    // 表示连击已完成
    boolean comboFinished;
    private final Runnable dismissRunnable = this::dismissIfFinished;
    public boolean mergeGift(Gift gift) {
        if (getVisibility() != VISIBLE || this.gift == null) return false;

        // 相同的礼物就合并礼物
        if (this.gift.indentifier().equals(gift.indentifier()) && !replaceBlocked) {
            // Math.max keeps a smaller incoming count from lowering the target; with current 5 and
            // incoming 3 the target stays 5.
            this.gift.combo = Math.max(this.gift.combo, gift.combo);
            // A run that is still stepping reaches the new target by itself, because each step
            // re-reads gift.combo, so only a finished run needs a restart.
            if (comboFinished) {
                showCombo();
            }
            return true;
        }

        // 价格不低于当前礼物时，停止合并
        if (gift.value() >= this.gift.value()) replaceBlocked = true;

        return false;
    }
    boolean replaceBlocked;

    @OnClick(R.id.user_avatar_view)
    void onTapUser() {
        if (listener != null && gift != null && gift.sender != null)
            listener.onUserClick(gift.sender);
    }

    // 动画回调
    void onComboAnimEnd(Animator animator) {
        // Each finished stage calls showCombo again, forming the loop that climbs to gift.combo.
        showCombo();
    }

    void onComboDelayEnd(Animator animator) {
        showCombo();
    }

    void onShowStart(Animator animator) {
        // 一开始动画
        setVisibility(VISIBLE);
        setAlpha(1f);
    }

    void onHideEnd(Animator animator) {
        setVisibility(INVISIBLE);
        // Resetting translationY undoes the SlideOutUp offset so the next slide-in starts from the
        // normal position.
        setTranslationY(0f);
        if (listener != null) listener.onHidden();
    }

    /**
     * Runs one second after the last combo step; a merge in between sets comboFinished to false,
     * which cancels this slide-out, and a new wait replaces one still pending.
     */
    void dismissIfFinished() {
        if (comboFinished) slideOutAndHide();
    }

    // 自增连击数，显示动画
    private void showCombo() {
        if (currentCombo < gift.combo) {
            comboFinished = false;
            giftComboTextView.setVisibility(VISIBLE);
            setCurrentCombo(currentCombo+1);
            // Each stage fades the x-count in while scaling it from 3x down past 0.8 and 1.2 to 1
            // over 450 ms.
            YoYo.with(new BaseViewAnimator() {
                @Override protected void prepare(View target) {
                    getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                        ObjectAnimator.ofFloat(target, "scaleX", 3, 0.8f, 1.2f, 1),
                        ObjectAnimator.ofFloat(target, "scaleY", 3, 0.8f, 1.2f, 1)
                    );
                }
            }).duration(450)
                .onEnd(this::onComboAnimEnd)
                .playOn(giftComboTextView);
        } else {
            comboFinished = true;
            removeCallbacks(dismissRunnable);
            postDelayed(dismissRunnable, 1000);
        }
    }
    private void slideOutAndHide() {
        YoYo.with(Techniques.SlideOutUp).duration(300)
            .onEnd(this::onHideEnd)
            .playOn(this);
    }

    public void setListener(GiftAnimListener listener) {
        this.listener = listener;
    }

    /**
     * Only updates the counter and its text; it starts no animation.
     */
    public void setCurrentCombo(int currentCombo) {
        this.currentCombo = currentCombo;
        String comboText = "x" + currentCombo;
        giftComboTextView.setText(comboText);
    }

    public interface GiftAnimListener {
        void onHidden();
        void onUserClick(User user);
    }
}
