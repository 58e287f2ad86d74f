/*
 * Plays an Effect's image files as a timed frame sequence, with an optional sender avatar that
 * moves along per-frame positions. play places the avatar, starts the sound and schedules frame 0.
 * Each frame is decoded on the executor by showFrame and posted to the UI thread after whatever is
 * left of the frame duration. There onFrameLoaded shows it, moves the avatar and schedules the
 * next index, until the list ends and the listener fires. Bitmaps of replaced frames go into a
 * pool that later decodes reuse.
 */
package com.misanix.weipaipro.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misanix.weipaipro.Model.Entities.Effect;
import com.misanix.weipaipro.Module.Live.View.Effect.SoundEffectPlayer;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ScreenUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * 序列帧动画，按帧时长逐帧播放
 */
public class ImageFrameView extends FrameLayout {
    @BindView(R.id.effect_image)
    ImageView effectImage;
    @BindView(R.id.avatar_container)
    FrameLayout avatarContainer;

    private Effect effect;
    private ExecutorService executor;

    private FinishListener listener;
    /**
     * Written on the UI thread in onFrameLoaded and read and pruned on executor threads, hence the
     * synchronized set; soft references let waiting bitmaps be reclaimed.
     */
    private Set<SoftReference<Bitmap>> reusableBitmaps;

    public ImageFrameView(Context context) {
        this(context, null);
    }

    public ImageFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_image_frame, this);
        ButterKnife.bind(this);
        reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
    }

    /**
     * 每个像素占用的字节数
     */
    private int bytesPerPixel(Bitmap.Config config) {
        // Unmatched configs count as 1 byte; a 720x1280 ARGB_8888 frame needs 720 * 1280 * 4 =
        // 3,686,400 bytes.
        int bytes = 1;
        if (config == Bitmap.Config.ARGB_8888) {
            bytes = 4;
        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
            bytes = 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            bytes = 1;
        }
        return bytes;
    }

    /**
     * 加载本地文件
     */
    private BitmapDrawable loadFrame(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, and
        // canReuse needs those sizes before the real decode.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        options.inSampleSize = 1;
        configureReuse(options);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        return new BitmapDrawable(bitmap);
    }

    /**
     * 是否可以重用
     */
    private boolean canReuse(Bitmap candidate, BitmapFactory.Options options) {
        // From KitKat on, a larger bitmap can hold a smaller image: 540x960 at 4 bytes is
        // 2,073,600 bytes, which fits a bitmap allocated for 720x1280 ARGB_8888. Earlier versions
        // need an exact width and height match at sample size 1.
        boolean reusable = false;    // Bitmap是否可重用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int width = options.outWidth / options.inSampleSize;
            int height = options.outHeight / options.inSampleSize;
            int byteCount = width * height * bytesPerPixel(candidate.getConfig());
            if (byteCount <= candidate.getAllocationByteCount()) {
                reusable = true;
            }
        } else {
            reusable = candidate.getWidth() == options.outWidth
                    && candidate.getHeight() == options.outHeight && options.inSampleSize == 1;
        }
        return reusable;
    }

    /**
     * 调度下一帧
     */
    private void scheduleFrame(int currentFrameIndex) {
        // Past the last index the listener fires; otherwise the next decode moves off the UI
        // thread. An empty file list finishes at once from play.
        int frameIndex = currentFrameIndex;
        if (currentFrameIndex >= effect.fileList.size()) {
            // 播放完成 通知监听器
            if (listener != null) {
                listener.onFinished();
            }
        } else {
            executor.execute(() -> showFrame(frameIndex));
        }
    }

    /**
     * 设置重用
     */
    private void configureReuse(BitmapFactory.Options options) {
        // Mutable output is needed both for inBitmap decoding and for the isMutable check in
        // findReusableBitmap, so each decoded frame can later return to the pool.
        options.inMutable = true;
        if (reusableBitmaps != null && reusableBitmaps.size() > 0) {
            Bitmap bitmapToReuse = findReusableBitmap(options);
            if (bitmapToReuse != null) {
                options.inBitmap = bitmapToReuse;
            }
        }
    }

    /**
     * 查找可以复用的Bitmap对象
     */
    Bitmap findReusableBitmap(BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (reusableBitmaps != null && !reusableBitmaps.isEmpty()) {
            // Iterating a synchronized set still needs its lock, or a concurrent add from
            // onFrameLoaded could break the iteration.
            synchronized (reusableBitmaps) {
                Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
                Bitmap item;
                while (iterator.hasNext()) {
                    item = iterator.next().get();
                    // Check to see it the item can be used for inBitmap
                    if (item != null && item.isMutable()) {
                        if (canReuse(item, options)) {
                            bitmap = item;
                            // The match leaves the pool so no other decode writes into it while it
                            // is in use; reclaimed or immutable entries are dropped as they are
                            // passed.
                            iterator.remove();
                            break;
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        return bitmap;
    }

    public ImageFrameView setListener(FinishListener listener) {
        this.listener = listener;
        return this;
    }

    void showFrame(int currentFrameIndex) {
        File imageFile = effect.fileList.get(currentFrameIndex);
        long loadStartTime = System.currentTimeMillis();
        BitmapDrawable drawable = loadFrame(imageFile);
        long loadDuration = System.currentTimeMillis() - loadStartTime;
        // The delay is the frame duration minus the decode time, never negative: with 40 ms frames
        // a 15 ms decode shows the frame 25 ms later, and a 60 ms decode posts it at once.
        long delay = Math.max(0, effect.getFrameDuration() - loadDuration);
        postDelayed(() -> onFrameLoaded(drawable, currentFrameIndex), delay);
    }

    void onFrameLoaded(BitmapDrawable drawable, int frameIndex) {
        if (drawable != null) {
            Drawable previous = effectImage.getBackground();
            effectImage.setBackground(drawable);
            // The replaced frame is no longer shown, so its bitmap may serve as a later target.
            if (previous instanceof BitmapDrawable && reusableBitmaps != null
                    && ((BitmapDrawable) previous).getBitmap() != null) {
                reusableBitmaps.add(new SoftReference<>(((BitmapDrawable) previous).getBitmap()));
            }
            // A move needs positions for this frame and the next, and a point with neither
            // coordinate above zero counts as none. Scrolling by previous minus next makes the
            // avatar follow the path: from (100, 200) to (120, 180) scrollBy(-20, 20) shifts it 20
            // px right and 20 px up.
            if (effect.sender != null && effect.avatarPositions.size() > frameIndex + 1) {
                Point previousPoint = effect.avatarPositions.get(frameIndex);
                Point point = effect.avatarPositions.get(frameIndex + 1);
                if ((previousPoint.x > 0 || previousPoint.y > 0) && (point.x > 0 || point.y > 0)) {
                    avatarContainer.scrollBy(previousPoint.x - point.x, previousPoint.y - point.y);
                }
            }
        }
        // The next frame is scheduled even when this one had no drawable, so the sequence keeps
        // going.
        scheduleFrame(frameIndex + 1);
    }

    public void play(ExecutorService executorService, Effect e) {
        if (e == null || executorService == null) {
            return;
        }
        this.effect = e;
        this.executor = executorService;
        // Only the first position with a positive coordinate gets an avatar, a 50 dp square placed
        // by its margins. Later frames move it by scrolling the container.
        if (e.sender != null) {
            for (int i = 0; i < e.avatarPositions.size(); i++) {
                Point point = e.avatarPositions.get(i);
                if (point.x > 0 || point.y > 0) {
                    AvatarView avatarView = new AvatarView(getContext());
                    LayoutParams layoutParams = new LayoutParams(
                            ScreenUtils.dp2px(getContext(), 50.0F),
                            ScreenUtils.dp2px(getContext(), 50.0F)
                    );
                    layoutParams.setMargins(point.x, point.y, 0, 0);
                    avatarView.setLayoutParams(layoutParams);
                    avatarContainer.addView(avatarView);
                    avatarView.setUser(e.sender);
                    break;
                }
            }
        }
        SoundEffectPlayer.playFile(e.audio);
        scheduleFrame(0);
    }


    public interface FinishListener {
        void onFinished();
    }
}
