/*
 * Draws text with a coloured outline by painting it twice in each onDraw. The first pass uses a
 * thick stroke in the outline colour. The second pass uses zero stroke width in the fill colour
 * and lands on top. For each pass, the colour is set both on TextView's private current-colour
 * field, through reflection, and on the shared paint, so the base class's drawing uses that
 * colour.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class LiveStrokeTextView extends AppCompatTextView {

    private boolean strokeEnabled = true;
    /**
     * The view's own TextPaint, so stroke and style changes here take effect in super.onDraw.
     */
    TextPaint paint;
    int fillColor;
    int strokeColor;

    public LiveStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();
        fillColor = Color.parseColor("#f9f807");
        strokeColor = Color.parseColor("#c19d01");
    }

    /**
     * If the field cannot be found or set, the error is only printed and the paint colour is still
     * set.
     */
    private void setTextColorUseReflection(int color) {
        Field field;
        try {
            field = TextView.class.getDeclaredField("mCurTextColor");
            field.setAccessible(true);
            field.set(this, color);
            field.setAccessible(false);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw the thick outline first, then the fill on top of it.
        if (strokeEnabled) {
            setTextColorUseReflection(strokeColor);
            // With FILL_AND_STROKE, a 5 px stroke widens each glyph outward. That rim stays
            // visible around the thinner fill pass drawn next.
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas);
            setTextColorUseReflection(fillColor);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        // With the stroke disabled, only this single pass draws, using whatever colour and style
        // were last applied.
        super.onDraw(canvas);
    }
}
