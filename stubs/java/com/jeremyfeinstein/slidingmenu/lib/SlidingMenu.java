// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu, not served): a menu view behind the
// activity's content; showing the menu slides the content aside (leaving the behind offset of it in
// view), showing the content slides it back. attachToActivity moves the activity's content into it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_WINDOW = 0, SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;
    public static final int LEFT = 0, RIGHT = 1, LEFT_RIGHT = 2;

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    /**
     * The touch mode is only stored, because this stub has no swipe gestures; in the library it
     * sets where a drag can open the menu.
     */
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    /**
     * The shadow values are kept but no shadow is drawn, unlike the library, which draws one
     * beside the content.
     */
    private int shadowWidth;
    private int shadowDrawable;
    private float fadeDegree;
    private boolean slidingEnabled = true;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        this(context, (AttributeSet) null);
    }

    public SlidingMenu(Activity activity, int slideStyle) {
        this(activity, (AttributeSet) null);
        attachToActivity(activity, slideStyle);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        behind.setVisibility(INVISIBLE);
    }

    /** Moves the activity's content (SLIDING_CONTENT) or whole decor content (SLIDING_WINDOW) above the menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) throw new IllegalStateException("SlidingMenu is already attached");
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            above.addView(child);
        }
        // A content area without a background gets plain white; the library uses the theme's
        // window background.
        if (above.getBackground() == null) above.setBackgroundColor(Color.WHITE);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        // Replacing the content keeps the current menu state; the library also calls showContent
        // here.
        above.removeAllViews();
        above.addView(view);
    }

    public View getContent() {
        return above.getChildCount() > 0 ? above.getChildAt(0) : null;
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        ViewGroup oldParent = (ViewGroup) view.getParent();
        if (oldParent != null) oldParent.removeView(view);
        behind.addView(view);
    }

    public View getMenu() {
        return behind.getChildCount() > 0 ? behind.getChildAt(0) : null;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowWidth(int pixels) {
        shadowWidth = pixels;
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = resId;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setBehindOffset(int pixels) {
        behindOffset = pixels;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
        if (!enabled) showContent(false);
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (menuShowing) showContent(animate); else showMenu(animate);
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        if (!slidingEnabled) return;
        menuShowing = true;
        behind.setVisibility(VISIBLE);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // LEFT_RIGHT slides the same way as LEFT here; in the library, LEFT_RIGHT adds a second
        // menu on the right.
        float x = (mode == RIGHT ? -1 : 1) * Math.max(0, width - behindOffset);
        slide(x, animate);
        behind.setAlpha(1f);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        menuShowing = false;
        slide(0, animate);
        behind.setAlpha(1f - fadeDegree);
    }

    private void slide(float x, boolean animate) {
        above.animate().cancel();
        if (animate) {
            above.animate().translationX(x).setDuration(250).withEndAction(this::afterSlide).start();
        } else {
            above.setTranslationX(x);
            afterSlide();
        }
    }

    private void afterSlide() {
        behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
    }
}
