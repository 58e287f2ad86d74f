package com.misanix.weipaipro.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Short fades: fadeIn shows a view and brings it to full opacity, fadeOut fades it and then hides
 * it.
 */
public class AnimUtils {
	private static final long DURATION = 300;

	public static void fadeIn(View view) {
		view.animate().cancel();
		view.setAlpha(0f);
		view.setVisibility(View.VISIBLE);
		view.animate().alpha(1f).setDuration(DURATION).setListener(null);
	}

	public static void fadeOut(final View view) {
		view.animate().cancel();
		view.animate().alpha(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
				view.setAlpha(1f);
			}
		});
	}
}
