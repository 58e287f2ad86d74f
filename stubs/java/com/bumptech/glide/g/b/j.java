// Stand-in for Glide 3's Target under its shrunken name com.bumptech.glide.g.b.j; of() wraps a real
// Target so that it can be handed to code written against j.
package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public interface j<R> extends Target<R> {

    static <R> j<R> of(final Target<R> t) {
        if (t instanceof j) return (j<R>) t;
        return new j<R>() {
            @Override public void onLoadStarted(Drawable placeholder) { t.onLoadStarted(placeholder); }
            @Override public void onLoadFailed(Exception e, Drawable errorDrawable) { t.onLoadFailed(e, errorDrawable); }
            @Override public void onResourceReady(R resource, GlideAnimation<? super R> animation) { t.onResourceReady(resource, animation); }
            @Override public void onLoadCleared(Drawable placeholder) { t.onLoadCleared(placeholder); }
            @Override public void getSize(SizeReadyCallback cb) { t.getSize(cb); }
            @Override public void setRequest(Request request) { t.setRequest(request); }
            @Override public Request getRequest() { return t.getRequest(); }
            @Override public void onStart() { t.onStart(); }
            @Override public void onStop() { t.onStop(); }
            @Override public void onDestroy() { t.onDestroy(); }
        };
    }
}
