/*
 * Shows queued user-entry notices one at a time: the view slides in from the right, holds, then
 * fades out. enqueueEvent adds to a queue of at most 20 notices. showNextEvent starts the next
 * notice only while the view is invisible and not paused. The end of the fade makes the view
 * invisible again and pulls the next notice, so visibility serves as the busy flag.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.LiveEvent;
import com.misanix.weipaipro.R;

import java.util.ArrayList;
import java.util.List;

public class LiveEnter1View extends FrameLayout {
    @BindView(R.id.textView)
    TextView textView;
    private List<LiveEvent.EnterEvent> pendingEvents = new ArrayList();
    private boolean paused = false;

    public LiveEnter1View(Context context) {
        this(context, null, 0);
    }

    public LiveEnter1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveEnter1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_live_enter1, this);
        ButterKnife.bind(this);
        setVisibility(INVISIBLE);
    }

    private void showNextEvent() {
        if (this.pendingEvents.size() > 0 && getVisibility() != VISIBLE && !this.paused) {
            LiveEvent.EnterEvent event = this.pendingEvents.remove(0);
            SpannableStringBuilder ss = new SpannableStringBuilder();
            // Negative levels show as zero and the level is padded to two digits, so level 7
            // becomes 07 and level -1 becomes 00.
            int level = Math.max(event.user.realmGet$level(), 0);
            SpannableString levelString = new SpannableString(String.format("%02d级   ", new Object[]{Integer.valueOf(level)}));
            // The level is drawn at 14 dp and the name with content at 12 dp; 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            levelString.setSpan(new AbsoluteSizeSpan(14, true), 0, levelString.length(), 33);
            SpannableString nameString = new SpannableString(String.format("%s%s", new Object[]{event.user.realmGet$name(), event.content}));
            nameString.setSpan(new AbsoluteSizeSpan(12, true), 0, nameString.length(), 33);
            ss.append(levelString);
            ss.append(nameString);
            this.textView.setText(ss);
            YoYo.with(Techniques.SlideInRight).duration(500).onStart(this::onSlideInStart).onEnd(this::fadeOut).playOn(this);
        }
    }

    public void pause() {
        this.paused = true;
    }

    void fadeOut(Animator it) {
        // Waits 1500 ms after the 500 ms slide-in, then fades over 250 ms, so each notice occupies
        // about 2.25 seconds.
        YoYo.with(Techniques.FadeOut).delay(1500).duration(250).onEnd(this::onSlideOutEnd).playOn(this);
    }

    public void enqueueEvent(LiveEvent.EnterEvent event) {
        if (event != null && event.user != null) {
            this.pendingEvents.add(event);
            // Drops the oldest notices beyond 20, so a burst of 25 events keeps only the last 20.
            while (this.pendingEvents.size() > 20) {
                this.pendingEvents.remove(0);
            }
            showNextEvent();
        }
    }

    void onSlideOutEnd(Animator it) {
        setVisibility(INVISIBLE);
        showNextEvent();
    }

    void onSlideInStart(Animator it) {
        setVisibility(VISIBLE);
    }
}
