/*
 * Draws a square wheel split into one equal pie slice per gift, alternating two fill colors, and
 * places each gift's image at the middle of its slice. setGifts sets the slice count, creates the
 * paint and a fresh bitmap array, and starts one Glide load per gift; each finished load fills its
 * slot and requests a redraw. onMeasure forces the view square and computes the diameter, center
 * and bounds that onDraw and drawGiftBitmap read, so drawing depends on a measure pass having run.
 * onDraw draws nothing until setGifts has been called at least once.
 */
package com.misanix.weipaipro.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.misanix.weipaipro.Model.Entities.Gift;

import java.util.ArrayList;
import java.util.List;

public class TurnTableView extends View {

    // 礼物个数, 默认是6个
    private int sliceCount = 6;
    /**
     * Only the left padding is read, and it is applied to all four sides of the wheel.
     */
    private int padding;
    /**
     * Each wheel keeps its own array, and each setGifts call on that wheel replaces it.
     */
    private Bitmap[] giftBitmaps;
    List<Gift> gifts = new ArrayList<>();

    public TurnTableView(Context context) {
        this(context, null);
    }

    public TurnTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurnTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Places the icon on the ray through the middle of the slice, at a distance of diameter / 3
     * from the center, as a square whose side is 2 * iconSize. Example with 6 slices, diameter
     * 300, center 150: startAngle 60 gives a mid-angle of 90 degrees, which points straight down
     * on a canvas whose y grows downward, so x = 150 and y = 150 + 100 = 250; iconSize 30 gives
     * the rect from (120, 220) to (180, 280).
     */
    private void drawGiftBitmap(float startAngle, Bitmap bitmap, Canvas canvas) {
        RectF rect;
        double angle;
        int iconSize = diameter / 10;
        // Adds half a slice so the icon is centered in its wedge rather than drawn on the wedge's
        // leading edge.
        float startAngle_i = startAngle + 360.0F / sliceCount / 2.0F;
        angle = Math.PI * (startAngle_i) / 180.0d;
        // diameter / 3 is integer division before the cosine is applied, so for a diameter of 301
        // the radius used is 100.
        int x_coordinate = (int) (center + diameter / 3 * Math.cos(angle));
        int y_coordinate = (int) (center + diameter / 3 * Math.sin(angle));
        rect = new RectF(x_coordinate - iconSize, y_coordinate - iconSize, x_coordinate + iconSize, y_coordinate + iconSize);
        canvas.drawBitmap(bitmap, null, rect, null);
    }

    // 设置奖品个数
    public void setGifts(final List<Gift> gifts) {
        // The paint is first created here, which is why onDraw returns early for a wheel that has
        // never received gifts.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        this.gifts = gifts;
        // An empty list gives zero slices, so the drawing loop in onDraw runs no iterations and
        // only the background is drawn.
        this.sliceCount = gifts.size();
        // Each load writes into the array captured by its own call, so a late result from an
        // earlier setGifts lands in the discarded array and not in the current wheel's.
        final Bitmap[] bitmaps = new Bitmap[sliceCount];
        this.giftBitmaps = bitmaps;
        for (int i = 0 ; i < sliceCount ; i ++) {
            // A per-iteration final copy of i is needed because the anonymous target must capture
            // a value that does not change across iterations.
            final int slot = i;
            Glide
                    .with(getContext())
                    .load(gifts.get(i).image)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            // Storing the bitmap before invalidate makes the redraw show the new
                            // icon; slots still waiting for their image stay null.
                            bitmaps[slot] = resource;
                            invalidate();
                        }
                    });
        }
    }

    Paint paint;
    private int diameter;
    private int center;
    RectF bounds;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards against drawing before setGifts has run.
        if (paint == null || giftBitmaps == null) {
            return;
        }
        float startAngle = 0;
        // For example, 6 gifts give 60-degree slices starting at 0, 60, 120 and so on.
        float sliceAngle = 360.0F / sliceCount;
        for (int i = 0; i < sliceCount; i++) {
            // Colors alternate by index, so with an odd slice count the first and last slices are
            // both even-indexed and share a color.
            if (i % 2 == 0) {
                paint.setColor(Color.parseColor("#FD7775"));
            } else {
                paint.setColor(Color.parseColor("#FD5555"));
            }
            // Passing true for useCenter draws a filled wedge to the center; angles run clockwise
            // from the positive x axis.
            canvas.drawArc(bounds, startAngle, sliceAngle, true, paint);
            // A slice whose image has not loaded yet is drawn without an icon until a later
            // redraw.
            if (giftBitmaps[i] != null) {
                drawGiftBitmap(startAngle, giftBitmaps[i], canvas);
            }
            startAngle += sliceAngle;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller measured side sets the square size. Example: 400 by 300 with left padding 20
        // gives size 300, diameter 260, center 150 and bounds from 20 to 280.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        padding = getPaddingLeft();
        diameter = size - padding * 2;
        // The center ignores padding, which works only because the same padding is taken off every
        // side.
        center = size / 2;
        bounds = new RectF(padding, padding, size - padding, size - padding);
        setMeasuredDimension(size, size);
    }
}
