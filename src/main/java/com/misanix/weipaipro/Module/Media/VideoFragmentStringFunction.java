package com.misanix.weipaipro.Module.Media;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless mapping, so a single instance is shared; each input must be a String or the cast
 * fails.
 */
final class VideoFragmentStringFunction implements e.c.d_2 {
    private static final VideoFragmentStringFunction instance = new VideoFragmentStringFunction();

    private VideoFragmentStringFunction() {
    }

    public static e.c.d_2 getInstance() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return VideoFragment.lambda$subscribeLoadVideo$1((String) obj);
    }
}
