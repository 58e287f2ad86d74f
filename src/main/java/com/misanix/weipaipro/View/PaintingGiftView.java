/*
 * Lets the user stamp a gift image along a touch path, up to the gift's maximum count. loadGift
 * fetches the image through Glide and keeps a copy enlarged 2.5 times as the stamp. A touch down
 * adds one stamp, and a move adds another once the finger is half a stamp away from the last one.
 * Each stamp records its point and the milliseconds since the stamp before it, which callers read
 * through getPoints, getDurations and getCount.
 */
package com.misanix.weipaipro.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.misanix.weipaipro.Model.Entities.PaintGift;

import java.util.ArrayList;
import java.util.List;

public class PaintingGiftView extends FrameLayout {
    private Bitmap stampBitmap;
    private List<PointF> points = new ArrayList<>();
    private List<Long> durations = new ArrayList<>();
    /**
     * Kept equal to the sizes of points and durations: each stamp adds to all three, and reset
     * clears them.
     */
    private int drawnCount;

    private CountListener listener;
    private int maxCount;

    float lastX;
    float lastY;
    private long lastTime;


    public PaintingGiftView(Context context) {
        this(context, null);
    }

    public PaintingGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintingGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; this turns drawing on so the stamps and the tint
        // appear.
        setWillNotDraw(false);
    }

    public void reset() {
        if (points != null && points.size() > 0) {
            points.clear();
        }
        if (durations != null && durations.size() > 0) {
            durations.clear();
        }
        drawnCount = 0;
        if (listener != null) {
            listener.onCountChanged(drawnCount);
        }
        postInvalidate();

    }

    public void loadGift(PaintGift gift) {
        Log.e("giftUrl", gift.image);
        Glide.with(getContext()).load(gift.drawImage).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (!resource.isRecycled()) {
                    Log.e("resource", "width" + resource.getWidth() + "height:" + resource.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.postScale(2.5f, 2.5f); //长和宽放大缩小的比例
                    stampBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                }
            }
        });
        // The count limit applies at once, while the stamp arrives later. Until then a touch down
        // still counts, but moves add nothing because they need the stamp's size.
        maxCount = gift.maxCount;
    }

    public int getCount() {
        return drawnCount;
    }

    public List<Long> getDurations() {
        // Returns the live list, not a copy, so reset clears what a caller holds.
        return durations;
    }

    public List<PointF> getPoints() {
        List<PointF> shifted = new ArrayList<>();
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                // Adding this view's top moves points into the parent's coordinates: with the view
                // at top 300, a stamp at (50, 80) reports (50, 380).
                shifted.add(new PointF(points.get(i).x, points.get(i).y + (float) getTop()));
            }
        }
        return shifted;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x33000000);
        if (points != null && points.size() > 0 && stampBitmap != null && !stampBitmap.isRecycled()) {
            for (PointF point : points) {
                // Each stamp's top-left corner sits at the touch point; the stamp is not centered
                // on it.
                canvas.drawBitmap(stampBitmap, point.x, point.y, null);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The last position updates even at the limit, so later move distances are
                // measured from here.
                lastX = x;
                lastY = y;
                if (drawnCount < maxCount) {
                    drawnCount++;
                    Log.e("position", "x:" + lastX + "y:" + lastY);
                    Log.e("Count", drawnCount + "");

                    if (listener != null) {
                        listener.onCountChanged(drawnCount);
                    }
                    long time = System.currentTimeMillis() - lastTime;
                    lastTime = System.currentTimeMillis();
                    PointF point = new PointF(lastX, lastY);
                    points.add(point);
                    // The first stamp gets 0 ms, since lastTime holds no earlier stamp at that
                    // point.
                    if (drawnCount == 1) {
                        durations.add(0l);
                    } else {
                        durations.add(time);
                    }
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                if (stampBitmap != null && !stampBitmap.isRecycled()) {
                    // The threshold is half the scaled stamp in whole pixels: a 40x40 image
                    // becomes 100x100, so the finger must move at least 50 px horizontally or
                    // vertically from the last stamp.
                    if (dx >= (stampBitmap.getWidth() / 2) || dy >= (stampBitmap.getHeight() / 2)) {
                        if (drawnCount < maxCount) {
                            drawnCount++;
                            if (listener != null) {
                                listener.onCountChanged(drawnCount);
                            }
                            Log.e("Count", drawnCount + "");
                            long time = System.currentTimeMillis() - lastTime;
                            lastTime = System.currentTimeMillis();
                            PointF point = new PointF(x, y);
                            points.add(point);
                            durations.add(time);
                            lastX = x;
                            lastY = y;
                        } else {
                            // At the limit the move leaves before postInvalidate, since nothing
                            // changed.
                            break;
                        }
                    }
                    postInvalidate();
                }
                break;
        }
        // Consuming every event keeps move events coming after the down.
        return true;
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    public interface CountListener {
        void onCountChanged(int count);
    }
}
