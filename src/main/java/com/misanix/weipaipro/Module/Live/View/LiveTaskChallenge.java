/*
 * Announces a task challenge as a banner. The view inflates its layout and stays invisible until
 * showTask. showTask then writes the sender's name, a fixed phrase and the task description into
 * the text. It plays a six-second alpha animation on the inner container, which stays opaque for
 * most of the run and fades out at the end. The container is made visible only when that animation
 * starts.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Task;
import com.misanix.weipaipro.R;

public class LiveTaskChallenge extends FrameLayout {

    @BindView(R.id.view_container)
    View container;
    @BindView(R.id.task_desc) TextView taskDesc;

    public LiveTaskChallenge(Context context) {
        this(context, null);
    }

    public LiveTaskChallenge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTaskChallenge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_live_task_start, this);
        ButterKnife.bind(this);
        setVisibility(INVISIBLE);
    }

    void showContainer(Animator animator) {
        container.setVisibility(View.VISIBLE);
    }

    public void showTask(Task task) {

        setVisibility(VISIBLE);

        // task.sender must be non-null here, or this line throws.
        taskDesc.setText(task.sender.realmGet$name() + "请主播表演 " + task.desc);

        YoYo.with(new BaseViewAnimator() {

            @Override
            protected void prepare(View target) {
                // Eight evenly spaced keyframes over 6000 ms make seven intervals of about 857 ms.
                // Only the last goes from 1 to 0, so the container holds full opacity until about
                // 5143 ms and then fades out.
                getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f));
            }

        }).onStart(this::showContainer).duration(6000).playOn(container);

    }

}
