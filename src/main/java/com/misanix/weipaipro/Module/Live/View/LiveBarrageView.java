/*
 * Shows a queue of barrage messages one at a time; each slides right to left across its parent for
 * 8 seconds with the sender's avatar, name and text. addBarrage() queues an event and tries to
 * start one. onBarrageEnd() clears the current one, hides the view and tries the next, so the
 * queue drains through that chain. The view's visibility and currentBarrage together mark whether
 * a barrage is playing, and pause() stops new ones from starting. A tap on the avatar reports the
 * current sender to the listener.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.LiveEvent;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserMultiInfo;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class LiveBarrageView extends FrameLayout {

    /**
     * Once set, no further barrage is started; one already moving still finishes.
     */
    private boolean paused = false;

    public interface AvatarTapListener {
        void onAvatarTap(User user);
    }

    @BindView(R.id.barrage_avatar)
    AvatarView avatarView;
    @BindView(R.id.barrage_name)
    TextView nameView;
    @BindView(R.id.barrage_content)
    TextView contentView;

    private LiveEvent.BarrageEvent currentBarrage;
    /**
     * Oldest first; addBarrage() keeps at most 20 waiting events.
     */
    private List<LiveEvent.BarrageEvent> pendingBarrages = new ArrayList<>();

    private AvatarTapListener listener;

    public LiveBarrageView(Context context) {
        this(context, null, 0);
    }

    public LiveBarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_live_barrage, this);
        ButterKnife.bind(this);
        setVisibility(INVISIBLE);
    }

    private void showNextBarrage() {
        // A barrage starts only when none is playing, the view is hidden and the view is not
        // paused; otherwise the event waits for onBarrageEnd().
        if (currentBarrage == null && pendingBarrages.size() > 0 && getVisibility() == INVISIBLE && !paused) {
            currentBarrage = pendingBarrages.remove(0);
            avatarView.setUser(currentBarrage.user);
            UserMultiInfo.to(nameView, currentBarrage.user, UserMultiInfo.Type.liveBarrage);
            contentView.setText(currentBarrage.content);
            YoYo.with(new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    // Example: a parent width of 1080 and a left of 40 give a translation of 1040.
                    // The view then moves from x 1080, the parent's right edge, to x -1000,
                    // travelling 2080 px over the duration.
                    int parentWidth = ((ViewGroup) target.getParent()).getWidth();
                    int translation = parentWidth - target.getLeft();
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "translationX", translation, -translation)
                    );
                }
            })
                    .duration(8000)
                    .onStart(this::showBarrageView)
                    .onEnd(this::onBarrageEnd)
                    .playOn(this);
        }
    }

    /**
     * 暂停弹出新的弹幕
     */
    public void pause() {
        paused = true;
    }

    /**
     * Hiding the view before the next call is what lets showNextBarrage() pass its visibility
     * check.
     */
    void onBarrageEnd(Animator animator) {
        currentBarrage = null;
        setVisibility(INVISIBLE);
        showNextBarrage();
    }

    public void addBarrage(LiveEvent.BarrageEvent event) {
        if (event != null) {
            pendingBarrages.add(event);
            // Adding a 21st event drops the oldest waiting one, not the new one.
            while (pendingBarrages.size() > 20) {
                pendingBarrages.remove(0);
            }
            showNextBarrage();
        }
    }

    void showBarrageView(Animator animator) {
        setVisibility(VISIBLE);
    }

    @OnClick(R.id.barrage_avatar)
    void onTapAvatar() {
        // Taps between barrages report nothing.
        if (listener != null && currentBarrage != null) {
            listener.onAvatarTap(currentBarrage.user);
        }
    }

    public void setListener(AvatarTapListener listener) {
        this.listener = listener;
    }
}
