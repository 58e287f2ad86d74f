/*
 * Shows an incoming task from its sender with a 10-second countdown on the refuse button. It
 * reports the outcome to the AlertListener as accept with the task url, refuse, or timeout, each
 * keyed by the task id as a string. The countdown subscription is the shared state: hide cancels
 * it, and show first times out the task of any countdown still running. A listener must be set
 * before show or any button tap.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Task;
import com.misanix.weipaipro.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskAlertPopupView extends FrameLayout {
    @BindView(R.id.popup_container)
    View containerView;
    @BindView(R.id.popup_dimmed)
    View dimmedView;
    @BindView(R.id.task_desc)
    TextView taskDesc;
    @BindView(R.id.task_refuse)
    Button taskRefuse;
    @BindView(R.id.user_avatar)
    AvatarView userAvatar;

    public interface AlertListener {
        void onAction(String id, String action);

        void onAcceptWithUrl(String id, String action, String url);
    }

    private AlertListener listener;
    private Task task;
    private int taskId;
    /**
     * Set from show until hide; a finished countdown leaves it set until onTimeout calls hide.
     */
    private Subscription subscription;

    public TaskAlertPopupView(Context context) {
        this(context, null);
    }

    public TaskAlertPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskAlertPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_task_alert, this);
        ButterKnife.bind(this);
        setVisibility(View.INVISIBLE);
    }

    public void hide() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Exit animations run only while the popup is shown; onHidden hides the whole view when
        // the slide-out ends.
        if (getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(animator -> onDimmedHidden(animator))
                    .playOn(dimmedView);
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onEnd(animator -> onHidden(animator))
                    .playOn(containerView);
        }
    }

    /**
     * The id comes from the show call that started this countdown, not from the field, so it names
     * the task that timed out.
     */
    void onTimeout(int taskId) {
        listener.onAction("" + taskId, "timeout");
        hide();
    }

    void onHidden(Animator animator) {
        containerView.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);
    }

    public void show(Task task, int taskId) {
        // A task still counting down when the next one comes gets no answer, so it times out now.
        if (subscription != null) {
            subscription.unsubscribe();
            listener.onAction("" + this.taskId, "timeout");
        }
        this.task = task;
        this.taskId = taskId;

        // The task must have a sender, whose avatar and name head the description.
        userAvatar.setUser(task.sender);
        taskDesc.setText(task.sender.realmGet$name() + "请您" + task.desc);

        // 10 秒倒计时，结束后按超时处理
        subscription = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.computation())
                .take(10)
                .map(aLong -> 10L - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateCountdown(aLong),
                        throwable -> onError(throwable),
                        () -> onTimeout(taskId));

        setVisibility(View.VISIBLE);

        // The dim layer is hidden before its fade so it appears only when the fade starts.
        dimmedView.setVisibility(View.INVISIBLE);
        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(animator -> onContainerShown(animator))
                .playOn(containerView);
        YoYo.with(Techniques.FadeIn)
                .duration(250)
                .onStart(animator -> onDimmedShown(animator))
                .playOn(dimmedView);
    }

    /**
     * The timer emits 0 to 9 once a second, mapped to 10 down to 1, so the button shows 10 after
     * the first second and 1 after the tenth; completion right after calls onTimeout.
     */
    void updateCountdown(Long aLong) {
        taskRefuse.setText("拒绝 (" + aLong + "S)");
    }

    /**
     * An error in the countdown closes the popup without telling the listener.
     */
    void onError(Throwable throwable) {
        hide();
    }

    void onDimmedHidden(Animator animator) {
        dimmedView.setVisibility(View.INVISIBLE);
    }

    void onDimmedShown(Animator animator) {
        dimmedView.setVisibility(View.VISIBLE);
    }

    void onContainerShown(Animator animator) {
        containerView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.task_accept)
    void onAccept() {
        // hide runs first and cancels the countdown, so no timeout follows the answer.
        hide();
        listener.onAcceptWithUrl("" + taskId, "accept", task.url);
    }

    @OnClick(R.id.task_refuse)
    void onRefuse() {
        hide();
        listener.onAction("" + taskId, "refuse");
    }

    public void setListener(AlertListener listener) {
        this.listener = listener;
    }
}
