// Stand-in for the Android BitmapFun sample's util.ImageFetcher (com.example.android.bitmapfun, not a
// published library): loads an image from a URL into an ImageView at the set size, with a loading image
// shown meanwhile; the fetching and caching are handed on to the served Glide 3.7.0.
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class ImageFetcher {
    private final Context context;
    private int width, height;
    private int loadingImage;

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        this.context = context;
        setImageSize(imageWidth, imageHeight);
    }

    public ImageFetcher(Context context, int imageSize) {
        this(context, imageSize, imageSize);
    }

    public ImageFetcher(FragmentActivity activity, int imageWidth, int imageHeight) {
        this((Context) activity, imageWidth, imageHeight);
    }

    public void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setImageSize(int size) {
        setImageSize(size, size);
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void loadImage(Object data, ImageView imageView) {
        if (data == null) {
            if (loadingImage != 0) imageView.setImageResource(loadingImage);
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(String.valueOf(data));
        if (loadingImage != 0) request = request.placeholder(loadingImage);
        if (width > 0 && height > 0) request = request.override(width, height);
        request.into(imageView);
    }
}
