/*
 * Implements Boxing's media loader with Glide, loading local files by prefixing their path with
 * the file scheme. displayThumbnail center-crops the image into the view behind a placeholder.
 * displayRaw decodes a bitmap and reports success or failure to the Boxing callback.
 */
package com.misanix.weipaipro.Module.Camera.View;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.misanix.weipaipro.R;

public class GlideImageLoader implements IBoxingMediaLoader {
    @Override
    public void displayThumbnail(ImageView imageView, String path, int width, int height) {
        String uri = "file://" + path;
        // Glide.with throws IllegalArgumentException when the view's activity is already
        // destroyed, and such a load is simply dropped.
        try{
            Glide.with(imageView.getContext())
                    .load(uri)
                    .placeholder(R.mipmap.ic_default_image)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
        }
        // 加载异常时忽略
        catch (IllegalArgumentException e){}
    }

    @Override
    public void displayRaw(ImageView view,String path, IBoxingCallback callback){
        String uri = "file://" + path;
        Glide.with(view.getContext())
                .load(uri)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure was handled by the callback; with
                        // no callback, false lets Glide apply its normal error handling.
                        if (callback !=  null){
                            callback.onFail(e);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // When a callback exists, the bitmap is set here and true stops Glide from
                        // setting it again; otherwise Glide puts it into the view itself.
                        if (resource != null && callback != null){
                            view.setImageBitmap(resource);
                            callback.onSuccess();
                            return true;
                        }
                        return false;
                    }
                })
                .into(view);
    }
}
