/*
 * Plays an animated GIF through android.graphics.Movie in a view sized to the screen width by 200
 * dp, optionally drawing a red caption after the last frame. A play method records one source and
 * clears the others. initMovie then reads that source into bytes, decodes it, and computes scale
 * and offset in adjust. onDraw picks a frame from elapsed uptime and calls invalidate to keep
 * animating. When a pass ends it asks GifFinishLisenner, with the pass count, whether to stop, and
 * a false answer starts another pass.
 */
package com.misanix.weipaipro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.L;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.util.BitmapUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShowGifView extends ImageView {
    private Movie mm;
    private String gifSDPath;
    private int gifRid;
    private String gifUrl;
    private String gifAssetPath;
    /**
     * Uptime in ms when the current pass began; 0 means not started, so drawGif takes the next
     * draw's time as the start.
     */
    private long mMovieStart = 0;
    private int imageWidth;
    private int imageHeight;
    private float x, y;
    private float viewWidth, viewHeight;
    float sx = 0;
    float sy = 0;
    private TextPaint textPaint;
    /**
     * Number of completed passes passed to onGifFinish; only stopGif resets it.
     */
    private int mCount = 0;
    private GifFinishLisenner gifFinishLisenner = null;
    private String giftType = "1";
    /**
     * Caption box position and size in the movie's unscaled pixels; drawText adds the movie offset
     * and multiplies by sx.
     */
    private float board_x = 200;
    private float board_y = 290;
    private float board_h = 117;
    private float board_w = 324;
    private String mText = "礼物说明 ";
    private int maxLine = 4;//最多行数
    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public ShowGifView(Context context) {
        super(context);
        initView();
    }

    public ShowGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Uses the same screen width and 200 dp height as onMeasure, so adjust can compute the scale
     * before the first layout.
     */
    public void initView() {
        BitmapUtil.changeViewLayerType(this);

        textPaint = new TextPaint();
        textPaint.setARGB(255, 255, 0, 0);
        textPaint.setTextSize(50);
        viewWidth = MainApplication.screenWidth;
        viewHeight = DeviceUtil.dip2px(getContext(), 200);

    }

    /**
     * The play methods only record the source; nothing is decoded until initMovie runs. An empty
     * argument still shows the view but keeps the previous source.
     */
    public void playUrlGif(String url) {
        setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            gifUrl = url;
            gifSDPath = "";
            gifRid = 0;
            gifAssetPath = "";
        }
    }

    public void playSDPathGif(String sdpath) {
        setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(sdpath)) {
            gifSDPath = sdpath;
            gifRid = 0;
            gifUrl = "";
            gifAssetPath = "";
        }
    }

    public void playAssetPathGif(String assetspath) {
        setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(assetspath)) {
            gifAssetPath = assetspath;
            gifSDPath = "";
            gifRid = 0;
            gifUrl = "";
        }
    }

    public void playRidGif(int rid) {
        setVisibility(VISIBLE);
        if (rid != 0) {
            gifRid = rid;
            gifUrl = "";
            gifSDPath = "";
            gifAssetPath = "";
        }
    }

    /**
     * Clearing mMovieStart and mCount makes the next play start at frame 0 with the pass count
     * starting again from 1.
     */
    public void stopGif() {
        gifUrl = null;
        gifSDPath = null;
        gifRid = 0;
        gifAssetPath = null;
        mm = null;
        mCount = 0;
        mMovieStart = 0;
        setVisibility(GONE);
    }

    /**
     * The parent is shown or hidden together with this view; the cast expects the parent to be a
     * View.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        View p = (View) getParent();
        p.setVisibility(visibility);
    }

    public GifFinishLisenner getGifFinishLisenner() {
        return gifFinishLisenner;
    }

    public void setGifFinishLisenner(GifFinishLisenner gifFinishLisenner) {
        this.gifFinishLisenner = gifFinishLisenner;
    }

    @Override
    @SuppressLint("NewApi")
    public void setImageDrawable(Drawable d) {
        super.setImageDrawable(d);
        L.e("setImageDrawable:gifUrl=" + gifUrl);
    }

    /**
     * Sources are tried in order: resource id, then file path, then asset path. If nothing
     * decodes, the listener is called once with Integer.MAX_VALUE in place of a pass count.
     */
    public void initMovie() {
        if (giftType.equals("1") || giftType.equals("2")) {
            InputStream is = null;
            boolean isUsed = false;
            byte[] bytes = null;

            if (gifRid != 0) {
                is = getResources().openRawResource(gifRid);
            } else if (!TextUtils.isEmpty(gifSDPath)) {
                is = StorageUtil.getFileIS(gifSDPath);
            } else if (!TextUtils.isEmpty(gifAssetPath)) {
                is = StorageUtil.getAssetsFileIS(getContext(), gifAssetPath);
            }

            if (is != null) {
                if (!isUsed)
                    bytes = streamToBytes(is);
                try {
                    is.close();
                } catch (IOException e) {
                }
                // A read that fails partway yields fewer bytes; if decoding then gives null, the
                // listener call below reports it.
                mm = Movie.decodeByteArray(bytes, 0, bytes.length);
                if (mm != null) {
                    imageHeight = mm.height();
                    imageWidth = mm.width();
                    // adjust runs before invalidate so the first drawn frame already uses the new
                    // scale and offset.
                    adjust();
                    invalidate();
                }
            }
            if (mm == null && gifFinishLisenner != null)
                gifFinishLisenner.onGifFinish(Integer.MAX_VALUE);
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1; an IOException ends the loop and returns the
     * bytes read so far.
     */
    private static byte[] streamToBytes(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = is.read(buffer)) >= 0) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
        }
        return os.toByteArray();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (giftType.equals("1") || giftType.equals("2")) {
            // Until a movie is decoded (imageHeight 0), falls back to normal ImageView drawing.
            if (imageHeight != 0 && mm != null) {
                drawGif(canvas);
            } else {
                super.onDraw(canvas);
            }
        }
    }

    private void drawGif(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) { // first time
            mMovieStart = now;
        }
        if (mm != null) {
            int dur = mm.duration();
            // A duration of 0 is treated as 1 s so the end check and the modulo below still work.
            if (dur == 0) {
                dur = 1000;
            }
            // A pass ends once elapsed time reaches dur: with start 5000 and dur 1000, now 5999
            // gives 0 and still draws, while now 6000 gives 1 and ends the pass.
            if ((now - mMovieStart - dur + 1) > 0) {
                // Without a listener, this frame draws nothing and no invalidate is requested, so
                // the view stays as it is until something else redraws it.
                mCount++;
                if (gifFinishLisenner != null) {
                    if (giftType.equals("2")) {
                        // Type "2" holds the last frame time (dur - 1) with the caption over it;
                        // no invalidate is issued here, so that frame stays until the delayed
                        // check.
                        drawMovie(canvas, dur - 1);
                        drawText(canvas);

                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A false answer clears the start so the next draw begins a new
                                // pass at frame 0.
                                if (!gifFinishLisenner
                                        .onGifFinish(mCount)) {
                                    mMovieStart = 0;
                                    invalidate();
                                }
                            }
                        }, 2000);

                    } else {
                        // For other types, a false answer draws this frame and keeps animating.
                        // mMovieStart is reset either way, so the next pass starts at frame 0. A
                        // true answer leaves this frame empty and requests no redraw.
                        if (!gifFinishLisenner.onGifFinish(mCount)) {
                            int relTime = (int) ((now - mMovieStart) % dur);
                            drawMovie(canvas, relTime);
                            invalidate();
                        }
                        mMovieStart = 0;
                    }

                }
            } else {
                // Mid-pass the frame time is elapsed % dur, and invalidate schedules the next
                // frame.
                int relTime = (int) ((now - mMovieStart) % dur);
                drawMovie(canvas, relTime);
                invalidate();
            }

        }
    }

    /**
     * Text size is one third of the scaled box height, e.g. 117 * 1.2 / 3 = 46.8 px. The first
     * line sits one line height below the box's scaled top, and each later line moves down by
     * leading plus that height.
     */
    private void drawText(Canvas canvas) {
        canvas.save();
        TextPaint textPaint = new TextPaint();
        textPaint.setARGB(255, 255, 0, 0);
        textPaint.setTextSize(board_h * sx / 3);
        String txt = mText;
        if (!TextUtils.isEmpty(txt)) {
            TextPaint p = textPaint;
            Paint.FontMetrics fm = p.getFontMetrics();
            float baseline = fm.descent - fm.ascent;
            float x = (this.x + board_x) * sx;
            float y = (this.y + board_y) * sx + baseline;
            String[] texts = autoSplit(txt, p, board_w * sx);
            for (String text : texts) {
                // autoSplit leaves the slots it does not fill null; the first null ends the loop.
                if (text == null)
                    break;
                canvas.drawText(text, x, y, p);
                y += fm.leading + baseline;
            }
            canvas.restore();
        }
    }

    /**
     * Scales uniformly by sx, so x and y are offsets in unscaled movie pixels.
     */
    private void drawMovie(Canvas canvas, int relTime) {
        mm.setTime(relTime);
        canvas.save();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.scale(sx, sx);
        L.i("x;" + x + ",y:" + y);
        mm.draw(canvas, x, y);
        canvas.restore();
    }

    /**
     * Fits the GIF by the smaller of the width and height ratios, then snaps the result: a ratio
     * above 1 and below 4 becomes 1.2, 4 or more becomes 3.2, and 1 or less is kept. Example: a
     * 1080x600 view and a 300x300 GIF give min(3.6, 2) = 2, then 1.2. That puts x at (1080 - 360)
     * / 2 / 1.2 = 300 and y at (600 - 360) / 2 / 1.2 = 100.
     */
    private void adjust() {
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }
        // sx and sy are computed only while they are 0, and stopGif does not reset them. A later
        // GIF therefore reuses the scale found for the first one, and only x and y are recomputed.
        if (sx == 0) {
            sx = viewWidth / imageWidth;
        }
        if (sy == 0) {
            sy = viewHeight / imageHeight;
        }

        sx = Math.min(sx, sy);

        if (this.sx > 1 && this.sx < 4) {
            this.sx = 1.2f;
        } else if (this.sx >= 4) {
            this.sx = 3.2f;
        }

        x = (this.viewWidth - this.sx * this.imageWidth) / 2 / this.sx;
        y = (this.viewHeight - this.sx * this.imageHeight) / 2 / this.sx;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        L.i("onSizeChanged", "viewWidth:" + viewWidth + "viewHeight:" + viewHeight);
        // Recomputes from the fixed viewWidth and viewHeight, not from the new w and h.
        adjust();
    }


    /**
     * Ignores the parent's constraints and always measures screen width by 200 dp, the same values
     * initView stores.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int currentWidth = MainApplication.screenWidth;
        int currentHeight = DeviceUtil.dip2px(getContext(), 200);
        setMeasuredDimension(currentWidth, currentHeight);
    }


    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    /**
     * Return true to stop after this pass or false to play again; count is the pass number, or
     * Integer.MAX_VALUE when decoding failed.
     */
    public interface GifFinishLisenner {
        boolean onGifFinish(int count);
    }

    /**
     * 自动分割文本
     *
     * @param content    需要分割的文本
     * @param p          画笔，用来根据字体测量文本的宽度
     * @param width      最大生成的宽度
     * @return 一个字符串数组，保存每行的文本
     */
    private String[] autoSplit(String content, Paint p, float width) {
        // This view's own horizontal padding is taken off the given width.
        float maxTextWidth = width - getPaddingLeft() - getPaddingRight();
        float textWidth = p.measureText(content);
        if (textWidth <= maxTextWidth) {
            return new String[]{content};
        }
        // end grows one character at a time; when start..end becomes too wide, the line is cut
        // before its last character and the next line starts there.
        String[] strings = new String[maxLine];//最多显示maxLine行
        int start = 0, end = 1, i = 0;
        int length = content.length();
        while (start < length) {
            int next;
            if (p.measureText(content, start, end) > maxTextWidth) {
                next = i + 1;
                strings[i] = (String) content.subSequence(start, end - 1);
                start = end - 1;
            } else {
                next = i;
            }
            if (next >= maxLine)
                return strings;

            // Once the text ends or the last allowed slot is reached, all remaining text goes into
            // that slot, ellipsized to fit. With maxLine 4, after three cuts next is 3, so slot 3
            // gets the rest.
            if (end == length || next >= maxLine - 1) {
                //最后一行
                String str_last_line = (String) content.subSequence(start, length);
                strings[next] = (String) TextUtils.ellipsize(str_last_line, (TextPaint) p, maxTextWidth, TextUtils.TruncateAt.END);
                return strings;
            }
            end++;
            i = next;
        }
        return strings;
    }
}
