package com.misanix.weipaipro.Module.Camera.View;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bilibili.a.a.a_2;
import com.bilibili.a.a.c_2;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.g.d_2;
import com.bumptech.glide.g_2;
import com.misanix.weipaipro.R;

public class GlideImageLoader implements c_2 {
    @Override
    public void a(ImageView imageView, String path, int width, int height) {
        String uri = "file://" + path;
        try{
            g_2.b(imageView.getContext())
                    .a(uri)
                    .a(R.mipmap.ic_default_image)
                    .c()
                    .a()
                    .a(imageView);
        }
        // 加载异常时忽略
        catch (IllegalArgumentException e){}
    }

    @Override
    public void a(ImageView view,String path, a_2 callback){
        String uri = "file://" + path;
        g_2.b(view.getContext())
                .a(uri)
                .h()
                .a(new d_2<String, Bitmap>() {
                    @Override
                    public boolean a(Exception e, String model, j<Bitmap> target, boolean isFirstResource) {
                        // The error reaches the callback only when one was given, and true is
                        // returned only in that case.
                        if (callback !=  null){
                            callback.a(e);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean a(Bitmap resource, String model, j<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The bitmap is set by hand and the callback notified only when both are
                        // non-null. True is returned only then.
                        if (resource != null && callback != null){
                            view.setImageBitmap(resource);
                            callback.a();
                            return true;
                        }
                        return false;
                    }
                })
                .a(view);
    }
}
