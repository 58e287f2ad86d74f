/*
 * Holds the publish options of one upload. Once the upload emits its Tuple2, it passes those
 * options and the tuple to MediaApi.submitUploadedMedia and returns that request's Observable for
 * flatMap to follow. A new instance is made per upload because the options differ each time.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import rx.functions.Func1;

final class MediaUploadMapper implements Func1 {
    private final boolean isAllvisible;

    private final String optionType;

    private final int optionNum;

    private final int width;

    private final int height;

    private MediaUploadMapper(boolean isAllvisible, String optionType, int optionNum, int width, int height) {
        this.isAllvisible = isAllvisible;
        this.optionType = optionType;
        this.optionNum = optionNum;
        this.width = width;
        this.height = height;
    }

    public static Func1 of(boolean isAllvisible, String optionType, int optionNum, int width, int height) {
        return new MediaUploadMapper(isAllvisible, optionType, optionNum, width, height);
    }

    @Override
    public Object call(Object response) {
        Tuple2 tuple = (Tuple2) response;
        // The cast means any value other than a Tuple2 reaching this step throws
        // ClassCastException inside the stream instead of submitting.
        return MediaApi.submitUploadedMedia(isAllvisible, optionType, optionNum, width, height, tuple);
    }
}
