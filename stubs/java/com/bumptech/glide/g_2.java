// Stand-in for Glide 3's Glide under its shrunken name com.bumptech.glide.g_2, handing on to the real
// Glide 3.7: static a(context) = get (h() = clearMemory, i() = clearDiskCache), static b(context) =
// with -> a(model) = load; on the request a(int) = placeholder, c() = centerCrop, a() = dontAnimate,
// h() = asBitmap, a(listener) = listener, a(view / target) = into.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public class g_2 {
    private final Glide glide;

    private g_2(Glide glide) {
        this.glide = glide;
    }

    public static g_2 a(Context context) {
        return new g_2(Glide.get(context));
    }

    public void h() { glide.clearMemory(); }
    public void i() { glide.clearDiskCache(); }

    public static Manager b(Context context) {
        return new Manager(Glide.with(context));
    }

    public static Manager b(android.app.Fragment fragment) {
        return new Manager(Glide.with(fragment));
    }

    /** RequestManager with its shrunken load(). */
    public static class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        public Request<String> a(String url) { return new Request<String>(manager.load(url)); }
        public Request<Uri> a(Uri uri) { return new Request<Uri>(manager.load(uri)); }
        public Request<Integer> a(Integer resourceId) { return new Request<Integer>(manager.load(resourceId)); }
    }

    /** A load of one model, as drawable until h() (asBitmap) turns it into a bitmap load. */
    public static class Request<M> {
        private DrawableRequestBuilder<M> drawable;
        private BitmapRequestBuilder<M, Bitmap> bitmap;
        private final DrawableTypeRequest<M> typed;

        Request(DrawableTypeRequest<M> request) {
            typed = request;
            drawable = request;
        }

        public Request<M> a(int placeholderId) {
            if (bitmap != null) bitmap = bitmap.placeholder(placeholderId);
            else drawable = drawable.placeholder(placeholderId);
            return this;
        }

        public Request<M> c() {
            if (bitmap != null) bitmap = bitmap.centerCrop();
            else drawable = drawable.centerCrop();
            return this;
        }

        public Request<M> a() {
            if (bitmap != null) bitmap = bitmap.dontAnimate();
            else drawable = drawable.dontAnimate();
            return this;
        }

        public Request<M> h() {
            if (bitmap == null) bitmap = typed.asBitmap();
            return this;
        }

        public Request<M> a(com.bumptech.glide.g.d_2<? super M, Bitmap> listener) {
            h();
            bitmap = bitmap.listener(listener);
            return this;
        }

        public void a(ImageView view) {
            if (bitmap != null) bitmap.into(view);
            else drawable.into(view);
        }

        public void a(com.bumptech.glide.g.b.g<Bitmap> target) {
            h();
            bitmap.into(target);
        }
    }
}
