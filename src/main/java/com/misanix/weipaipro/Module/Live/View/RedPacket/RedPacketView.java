/*
 * Shows a red-packet badge with a count. setCount hides the view for zero or negative counts;
 * otherwise it sets the number and wobbles the container. playLightAnimation flashes the light
 * image, and its Animator parameter matches the YoYo callback shape. The wobble's end callback
 * comes from RedPacketViewAnimatorCallback.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.R;

public class RedPacketView extends FrameLayout {

    @BindView(R.id.red_packet_light)
    ImageView redPacketLight;
    @BindView(R.id.red_packet_num)
    TextView redPacketNum;
    @BindView(R.id.red_packet_container)
    RelativeLayout redPacketContainer;

    public RedPacketView(Context context) {
        this(context, null);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_live_red_packet_item, this);

        // Binding after inflating lets the three fields resolve inside the new layout.
        ButterKnife.bind(this);
    }

    private void updateCount(int count) {
        // A count of 0 or less hides the badge and skips the animation.
        if (count <= 0) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);

            // Appending "" passes a String; setText with a bare int would be read as a string
            // resource id.
            redPacketNum.setText(count + "");

            YoYo.with(new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    // Nine rotation keyframes give two full swings of 30 degrees each way over 700
                    // ms, ending level.
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "rotation",
                                    0.0f, -30.0f, 0.0f, 30.0f, 0.0f, -30.0f, 0.0f, 30.0f, 0.0f)
                    );
                }
            })
                    .onEnd(RedPacketViewAnimatorCallback.create(this))
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(700)
                    .playOn(redPacketContainer);
        }
    }

    public void setCount(int count) {
        updateCount(count);
    }

    void playLightAnimation(Animator animator) {
        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                // Seven alpha keyframes flash the light three times in 1000 ms and leave it
                // transparent.
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "alpha",
                                0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f)
                );
            }
        })
                .duration(1000)
                .playOn(redPacketLight);
    }
}
