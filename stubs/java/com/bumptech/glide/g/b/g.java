// Stand-in for Glide 3's SimpleTarget under its shrunken name com.bumptech.glide.g.b.g: the code
// overrides onResourceReady(resource, c_2 animation).
package com.bumptech.glide.g.b;

import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.GlideAnimation.ViewAdapter;
import com.bumptech.glide.request.target.SimpleTarget;

public abstract class g<T> extends SimpleTarget<T> {

    public abstract void onResourceReady(T resource, c_2<? super T> animation);

    @Override
    public final void onResourceReady(T resource, final GlideAnimation<? super T> animation) {
        onResourceReady(resource, animation == null ? null : new c_2<T>() {
            @Override
            public boolean animate(T current, ViewAdapter adapter) {
                return animation.animate(current, adapter);
            }
        });
    }
}
