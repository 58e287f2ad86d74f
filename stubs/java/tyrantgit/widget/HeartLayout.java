// Stand-in for HeartLayout (tyrantgit:HeartLayout, not served): each addHeart(color) floats a heart of
// that colour up from the bottom of the layout, fading out, then removes it.
package tyrantgit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.util.Random;

public class HeartLayout extends FrameLayout {
    private static final int SIZE = 60;
    private final Random random = new Random();

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart(int color) {
        Path path = new Path();
        path.moveTo(50, 95);
        path.cubicTo(-20, 45, 15, -10, 50, 25);
        path.cubicTo(85, -10, 120, 45, 50, 95);
        path.close();
        ShapeDrawable heart = new ShapeDrawable(new PathShape(path, 100, 100));
        heart.getPaint().setColor(color);
        heart.setIntrinsicWidth(SIZE);
        heart.setIntrinsicHeight(SIZE);
        final ImageView view = new ImageView(getContext());
        view.setImageDrawable(heart);
        addView(view, new LayoutParams(SIZE, SIZE, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        float rise = -Math.max(getHeight() - SIZE, SIZE * 4);
        AnimatorSet set = new AnimatorSet();
        // Each heart moves along a straight line with a random sideways drift, whereas the
        // library's hearts follow randomly curved paths.
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, rise),
                ObjectAnimator.ofFloat(view, "translationX", 0, (random.nextFloat() - 0.5f) * SIZE * 2),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
            }
        });
        set.start();
    }
}
