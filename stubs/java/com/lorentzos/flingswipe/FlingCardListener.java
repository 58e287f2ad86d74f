// Stand-in for Swipecards' FlingCardListener (com.lorentzos.swipecards, replacing the served 1.0.9,
// which lacks the members the code calls): drags the top card with the finger, tilting it; released
// past a side border (or selectLeft/selectRight, shrunken c()/d()) it flies out to that side, else it
// springs back.
package com.lorentzos.flingswipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class FlingCardListener implements View.OnTouchListener {
    public interface FlingListener {
        void onCardExited();

        void leftExit(Object dataObject);

        void rightExit(Object dataObject);

        void onClick(Object dataObject);

        void onScroll(float scrollProgressPercent);
    }

    private static final long EXIT_MILLIS = 200;
    private final View card;
    private final Object dataObject;
    private final FlingListener listener;
    private float rotationDegrees = 15f;
    private float downX, downY;
    private boolean touching, moved, exiting;
    private View rationFrameLayout;

    public FlingCardListener(View card, Object dataObject, FlingListener listener) {
        this(card, dataObject, 15f, listener);
    }

    public FlingCardListener(View card, Object dataObject, float rotationDegrees, FlingListener listener) {
        this.card = card;
        this.dataObject = dataObject;
        this.rotationDegrees = rotationDegrees;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (exiting) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                moved = false;
                downX = event.getRawX();
                downY = event.getRawY();
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                if (Math.abs(dx) > 8 || Math.abs(dy) > 8) moved = true;
                card.setTranslationX(dx);
                card.setTranslationY(dy);
                // The tilt here follows the horizontal drag alone, while Swipecards' listener
                // reverses the tilt when the card was grabbed in its lower half.
                card.setRotation(rotationDegrees * 2 * dx / Math.max(1, card.getWidth()));
                listener.onScroll(scrollProgress());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (card.getTranslationX() < -card.getWidth() / 4f) {
                    selectLeft();
                } else if (card.getTranslationX() > card.getWidth() / 4f) {
                    selectRight();
                } else {
                    card.animate().translationX(0).translationY(0).rotation(0).setDuration(EXIT_MILLIS).start();
                    listener.onScroll(0f);
                    if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) listener.onClick(dataObject);
                }
                return true;
            default:
                return false;
        }
    }

    private float scrollProgress() {
        float progress = card.getTranslationX() / Math.max(1f, card.getWidth() / 4f);
        return Math.max(-1f, Math.min(1f, progress));
    }

    public float leftBorder() {
        return -card.getWidth() / 4f;
    }

    public float rightBorder() {
        return card.getWidth() / 4f;
    }

    public void selectLeft() {
        fly(false);
    }

    public void selectRight() {
        fly(true);
    }

    private void fly(boolean right) {
        if (exiting) return;
        exiting = true;
        float distance = Math.max(card.getWidth(), 1) * 2f;
        card.animate().translationX(right ? distance : -distance).rotation(right ? rotationDegrees : -rotationDegrees)
                .setDuration(EXIT_MILLIS).withEndAction(() -> {
                    listener.onCardExited();
                    if (right) listener.rightExit(dataObject); else listener.leftExit(dataObject);
                }).start();
        listener.onScroll(right ? 1f : -1f);
    }

    public void setRotationDegrees(float degrees) {
        rotationDegrees = degrees;
    }

    public boolean isTouching() {
        return touching;
    }

    /** The frame layout the caller shows over the card (kept for the caller). */
    public void setmRationFrameLayout(Context context, View frameLayout) {
        rationFrameLayout = frameLayout;
    }

    public View getmRationFrameLayout() {
        return rationFrameLayout;
    }
}
