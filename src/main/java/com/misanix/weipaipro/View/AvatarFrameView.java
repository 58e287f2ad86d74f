/*
 * Drives the effect as a chain. bind shows the sender and calls scheduleFrame(0). showFrame
 * decodes each frame on the executor, and onFrameLoaded later runs on the main thread to swap the
 * image and schedule the next index. The chain ends when the index passes the file list and the
 * listener is told. The pool set is synchronized because the decoder thread takes bitmaps from it
 * while the main thread adds to it.
 */
package com.misanix.weipaipro.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misanix.weipaipro.Model.Entities.Effect;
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
 * Plays an effect as a sequence of image files. It decodes each frame on the supplied executor and
 * places the sender's avatar per frame. Bitmaps of frames that have been replaced on screen are
 * kept as soft references so later frames can reuse them.
 */
public class AvatarFrameView extends FrameLayout {
    @BindView(R.id.effect_image) ImageView effectImage;
    @BindView(R.id.avatar_container) LinearLayout avatarContainer;
    @BindView(R.id.enter2_avatarView) AvatarView avatarView;
    @BindView(R.id.enter2_level) TextView levelView;
    @BindView(R.id.enter2_name) TextView nameView;

    private ExecutorService executor;
    private Effect effect;
    private FrameListener listener;

    /**
     * Holds bitmaps replaced on screen; entries whose bitmap was reclaimed or is immutable are
     * pruned while searching.
     */
    private Set<SoftReference<Bitmap>> bitmapPool;

    public AvatarFrameView(Context context) {
        this(context, null, 0);
    }

    public AvatarFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_avatar_frame, this);
        ButterKnife.bind(this);
        bitmapPool = Collections.synchronizedSet(new HashSet<>());
    }
    private int getBytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        return 1;
    }

    private BitmapDrawable decodeReusable(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the file's dimensions into outWidth and outHeight, which
        // canReuse needs before choosing a bitmap to decode into.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;

        // Must run between the two passes: it needs the measured size, and the second pass decodes
        // into the chosen inBitmap if one was found.
        addInBitmap(options);

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        return new BitmapDrawable(bitmap);
    }

    // From KitKat on, any pooled bitmap large enough can be reused; before that the size must match exactly.
    private boolean canReuse(Bitmap candidate, BitmapFactory.Options targetOptions) {
        boolean canReuse;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // For a 200 by 100 frame checked against an ARGB_8888 candidate, the need is 200*100*4
            // = 80000 bytes, so any candidate allocated with at least that many bytes fits.
            int width = targetOptions.outWidth / targetOptions.inSampleSize;
            int height = targetOptions.outHeight / targetOptions.inSampleSize;
            int byteCount = width * height * getBytesPerPixel(candidate.getConfig());
            canReuse = byteCount <= candidate.getAllocationByteCount();
        } else {
            canReuse = candidate.getWidth() == targetOptions.outWidth && candidate.getHeight() == targetOptions.outHeight && targetOptions.inSampleSize == 1;
        }
        return canReuse;
    }

    private void addInBitmap(BitmapFactory.Options options) {
        // Decoding into a reused bitmap needs a mutable result, and only mutable bitmaps are taken
        // from the pool later.
        options.inMutable = true;

        if (bitmapPool != null && bitmapPool.size() > 0) {
            Bitmap inBitmap = getReusableBitmap(options);

            if (inBitmap != null) {
                options.inBitmap = inBitmap;
            }
        }
    }

    private void scheduleFrame(int index) {
        // Past the last file the chain ends: the listener, if set, is told and no frame is
        // decoded.
        if (index >= effect.fileList.size()) {
            if (null != listener) listener.onFinished();
        } else {
            executor.execute(() -> showFrame(index));
        }
    }

    Bitmap getReusableBitmap(BitmapFactory.Options options) {
        if (bitmapPool == null || bitmapPool.isEmpty()) return null;

        // Iterating a synchronized set still needs its lock held by hand, because the decoder
        // thread searches while the main thread adds.
        synchronized (bitmapPool) {
            Iterator<SoftReference<Bitmap>> iterator = bitmapPool.iterator();
            Bitmap bitmap;

            while (iterator.hasNext()) {
                bitmap = iterator.next().get();

                if (null != bitmap && bitmap.isMutable()) {
                    if (canReuse(bitmap, options)) {
                        iterator.remove();
                        return bitmap;
                    }
                } else {
                    iterator.remove();
                }
            }
        }

        return null;
    }

    public AvatarFrameView setListener(FrameListener listener) {
        this.listener = listener;
        return this;
    }

    void showFrame(int index) {
        File file = effect.fileList.get(index);
        long begin = System.currentTimeMillis();
        BitmapDrawable drawable = decodeReusable(file);
        long cost = System.currentTimeMillis() - begin;
        // Decode time counts against the frame's duration. With a 40 ms frame that took 15 ms to
        // decode, the remaining wait is 25 ms, less the 20 ms margin, which gives a 5 ms delay.
        long delay = Math.max(0, effect.getFrameDuration() - cost);
        postDelayed(() -> onFrameLoaded(drawable, index), delay - 20);
        post(() -> positionAvatar(index));
    }

    void onFrameLoaded(BitmapDrawable drawable, int index) {
        if (null != drawable) {
            // The outgoing bitmap is read before the swap so it can go to the pool. It is pooled
            // only if it differs from the new frame's bitmap, which may be the very bitmap reused
            // from the pool.
            Bitmap previous = effectImage.getBackground() instanceof BitmapDrawable
                ? ((BitmapDrawable) effectImage.getBackground()).getBitmap() : null;
            effectImage.setBackground(drawable);
            if (previous != null && previous != drawable.getBitmap() && bitmapPool != null) {
                bitmapPool.add(new SoftReference<>(previous));
            }
        }
        scheduleFrame(index + 1);
    }

    public void bind(ExecutorService executor, Effect effect) {
        if (effect == null || executor == null) return;
        this.effect = effect;
        this.executor = executor;
        avatarView.setUser(effect.sender);
        nameView.setText(effect.sender.realmGet$name());

        if (effect.showLevel == 1) {
            levelView.setVisibility(VISIBLE);
            // Level 7 shows "LV 07"; a negative level shows "LV 00".
            levelView.setText(String.format("LV %02d", Math.max(effect.sender.realmGet$level(), 0)));
        } else {
            levelView.setVisibility(INVISIBLE);
        }

        scheduleFrame(0);
    }

    void positionAvatar(int index) {
        Point point = effect.avatarPositions.get(index);

        // A point with neither coordinate above zero marks a frame with no avatar, so the
        // container is hidden for that frame.
        if (point.x <= 0 && point.y <= 0) {
            avatarContainer.setVisibility(INVISIBLE);
            return;
        }

        LayoutParams layoutParams = (LayoutParams) avatarContainer.getLayoutParams();

        // Centres the container on the point and lifts it by half the name and level heights plus
        // 10 dp. For point (300, 400), a 100 by 80 container, 20 px name and level rows and 10 dp
        // as 30 px, the margins are left 250 and top 400-40-10-10-30 = 310.
        layoutParams.setMargins(
            point.x - avatarContainer.getWidth() / 2,
            point.y - avatarContainer.getHeight() / 2 - nameView.getHeight() / 2 - levelView.getHeight() / 2 - ScreenUtils.dp2px(getContext(), 10.0F),
            0,
            0
        );
        avatarContainer.setLayoutParams(layoutParams);
        avatarContainer.setVisibility(VISIBLE);
    }

    public interface FrameListener {
        void onFinished();
    }
}
