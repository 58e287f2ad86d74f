// Stand-in for Glide 3's GlideAnimation under its shrunken name com.bumptech.glide.g.a.c_2.
package com.bumptech.glide.g.a;

public interface c_2<R> extends com.bumptech.glide.request.animation.GlideAnimation<R> {
}
