// Stand-in for Glide 3's RequestListener under its shrunken name com.bumptech.glide.g.d_2:
// a(exception, ...) = onException, a(resource, ...) = onResourceReady.
package com.bumptech.glide.g;

import com.bumptech.glide.g.b.j;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public abstract class d_2<T, R> implements RequestListener<T, R> {

    public abstract boolean a(Exception e, T model, j<R> target, boolean isFirstResource);

    public abstract boolean a(R resource, T model, j<R> target, boolean isFromMemoryCache, boolean isFirstResource);

    @Override
    public final boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
        return a(e, model, j.of(target), isFirstResource);
    }

    @Override
    public final boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return a(resource, model, j.of(target), isFromMemoryCache, isFirstResource);
    }
}
