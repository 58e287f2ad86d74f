/*
 * Replays a hand-drawn gift. The gift's image, scaled 2.5 times, is stamped at each of the gift's
 * points one by one, using the gift's per-point delays, and then the view fades out and reports
 * its end. play starts a chain: scheduleNextPoint posts a PaintGiftPointRunnable, and addPoint,
 * run by it, records the point, redraws and schedules the next. onDraw stamps the bitmap at every
 * recorded point. The chain removes entries from the gift's own pionts and duration lists.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.PaintGift;

import java.util.ArrayList;
import java.util.List;

public class CustomPaintEffect extends EffectView {
    private PaintGift gift;
    private List<PointF> points = new ArrayList<>();
    private Bitmap bitmap;

    public CustomPaintEffect(Context context, PaintGift gift) {
        super(context);
        this.gift = gift;
        // The image loads asynchronously; points added before it arrives are drawn once
        // onResourceReady scales it and calls postInvalidate.
        Glide.with(context)
                .load(gift.drawImage)
                .asBitmap()
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        if (!resource.isRecycled()) {
                            Matrix matrix = new Matrix();
                            matrix.postScale(2.5f, 2.5f);
                            bitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                            postInvalidate();
                        }
                    }
                });
        // FrameLayout skips onDraw by default; without this call the stamped points would never be
        // drawn.
        setWillNotDraw(false);
        setVisibility(View.INVISIBLE);
    }

    private void scheduleNextPoint(List<PointF> pionts, List<Long> duration) {
        // Both lists must be non-empty to take a step; they are consumed in step, one point and
        // one delay each time.
        if (pionts != null && pionts.size() > 0 && duration != null && duration.size() > 0) {
            PointF point = pionts.remove(0);
            long nextDuration = duration.remove(0);
            // Waits are capped, so durations of 200 and 5000 give delays of 200 and 1000 ms.
            if (nextDuration > 1000) {
                nextDuration = 1000;
            }
            postDelayed(PaintGiftPointRunnable.of(this, point, pionts, duration), nextDuration);
        }
        // This is checked right after the last point is taken, so the 3000 ms fade delay starts
        // when that point is posted, not when it is drawn. An empty list at play starts the fade
        // at once. Without a listener no fade runs and the effect stays visible.
        if (pionts != null && pionts.size() == 0) {
            if (listener != null) {
                YoYo.with(Techniques.FadeOut)
                        .delay(3000)
                        .onEnd(PaintGiftFadeOutCallback.of(this))
                        .playOn(this);
            }
        }
    }

    @Override
    public void play() {
        setVisibility(VISIBLE);
        scheduleNextPoint(gift.pionts, gift.duration);
    }

    @SuppressWarnings("WeakerAccess")
    void onFadeOut(Animator animation) {
        setVisibility(INVISIBLE);
        // No null check is needed here because the fade is only scheduled when a listener is set.
        listener.onEffectEnd();
    }

    @SuppressWarnings("WeakerAccess")
    void addPoint(PointF point, List<PointF> pionts, List<Long> duration) {
        points.add(point);
        postInvalidate();
        // When no points remain, the previous scheduleNextPoint has already scheduled the fade. If
        // the durations run out first, the chain stops with no fade.
        if (pionts.size() > 0) {
            scheduleNextPoint(pionts, duration);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until the image has loaded, recorded points draw nothing.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        for (PointF point : points) {
            // Each point is the bitmap's top-left corner.
            canvas.drawBitmap(bitmap, point.x, point.y, null);
        }
    }
}
