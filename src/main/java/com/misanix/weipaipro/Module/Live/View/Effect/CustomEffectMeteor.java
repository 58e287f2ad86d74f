/*
 * Shows a one-shot meteor gift effect: a star image followed by the event's text flies across the
 * parent from right to left, then the effect hides itself and notifies its end listener. The
 * constructor builds the styled text and keeps the view invisible. play starts an 8-second
 * accelerating translation; its start callback runs onShow to reveal the text, and its end
 * callback runs onHide to hide the container and report the end.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.LiveEvent;
import com.misanix.weipaipro.R;

public class CustomEffectMeteor extends EffectView {

    @BindView(R.id.effect_meteor_content)
    TextView textView;

    public CustomEffectMeteor(Context context, LiveEvent.MeteorEvent event) {
        super(context);
        inflate(context, R.layout.effect_meteor, this);
        // Must follow inflate, since the binding looks up effect_meteor_content inside this view
        // and fails if it is missing.
        ButterKnife.bind(this);
        // Stays hidden until play, so adding the effect to a layout shows nothing yet.
        setVisibility(View.INVISIBLE);
        Bitmap starBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.effect_meteor_0);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("  " + event.content);
        // The span over index 0 to 1 replaces the first of the two leading spaces with the star
        // image; the second space leaves a gap before the text.
        spannableStringBuilder.setSpan(new ImageSpan(getContext(), starBitmap, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

    }

    @Override
    public void play() {
        setVisibility(View.VISIBLE);
        // The text stays hidden until the start callback runs onShow, so it is not seen at its
        // resting position before the translation moves it.
        textView.setVisibility(View.INVISIBLE);
        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                ViewGroup parent = (ViewGroup) target.getParent();
                int measureWidth = parent.getMeasuredWidth();
                // Offsets are relative to the text's laid-out position: with a 1080-pixel parent
                // and 400-pixel text it moves from +1080 to -400.
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "translationX", measureWidth, -textView.getMeasuredWidth())
                );
            }
        })
                .interpolate(new AccelerateInterpolator())
                .duration(8000)
                .onStart(MeteorShowCallback.of(this))
                .onEnd(MeteorHideCallback.of(this))
                .playOn(textView);

    }

    @SuppressWarnings("WeakerAccess")
    void onShow(Animator objectAnimator) {
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is optional; without one the effect just ends invisible.
     */
    @SuppressWarnings("WeakerAccess")
    void onHide(Animator objectAnimator) {
        setVisibility(INVISIBLE);
        if (listener != null) {
            listener.onEffectEnd();
        }
    }
}
