// Stand-in for uCrop's UCrop (com.yalantis:ucrop, not served): of(source, destination).withOptions(..)
// .start(context, fragment, requestCode) opens UCropActivity; getOutput / getError read its answer.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT = "ucrop.InputUri", EXTRA_OUTPUT = "ucrop.OutputUri",
            EXTRA_ERROR = "ucrop.Error", EXTRA_FORMAT = "ucrop.CompressionFormat",
            EXTRA_ASPECT = "ucrop.Aspect", EXTRA_MAX_SIZE = "ucrop.MaxSize";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT, source);
        extras.putParcelable(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloatArray(EXTRA_ASPECT, new float[]{x, y});
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putIntArray(EXTRA_MAX_SIZE, new int[]{width, height});
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.extras);
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(extras);
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CROP);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    public void start(Context context, android.support.v4.app.Fragment fragment, int requestCode) {
        fragment.startActivityForResult(getIntent(context), requestCode);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Only format, aspect and maximum size are kept; uCrop's Options also sets compression
     * quality, which this stub's activity always fixes at 90.
     */
    public static class Options {
        final Bundle extras = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            extras.putString(EXTRA_FORMAT, format.name());
        }

        public void withAspectRatio(float x, float y) {
            extras.putFloatArray(EXTRA_ASPECT, new float[]{x, y});
        }

        public void withMaxResultSize(int width, int height) {
            extras.putIntArray(EXTRA_MAX_SIZE, new int[]{width, height});
        }
    }
}
