/*
 * Rx flatMap step for the share flow in VideoFragment; it pairs each emitted share result with the
 * channel name given at creation and returns the fragment's fetchDetail observable.
 */
package com.misanix.weipaipro.Module.Media;

import rx.functions.Func1;

final class VideoFetchDetailFunc implements Func1 {
    private final VideoFragment fragment;
    private final String sdName;

    private VideoFetchDetailFunc(VideoFragment fragment, String sdName) {

        this.fragment = fragment;
        this.sdName = sdName;
    }

    /**
     * A new instance per share, so each chain carries the channel name chosen for that share.
     */
    public static Func1 create(VideoFragment fragment, String sdName) {
        return new VideoFetchDetailFunc(fragment, sdName);
    }

    /**
     * sdName is fixed at construction; the emitted String becomes fetchDetail's shareResult argument.
     */
    @Override
    public Object call(Object shareResult) {
        return fragment.fetchDetail(sdName, (String) shareResult);
    }
}
