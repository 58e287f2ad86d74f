/*
 * Stateless singleton combining function that takes a comments list and a media object and returns
 * the comments list as given, ignoring the media.
 */
package com.misanix.weipaipro.Module.Attention.Feed;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.PictureComment;

import java.util.List;
import rx.functions.Func2;

// Waits for both requests and keeps only the comments.
final class MediaListCombiner implements Func2<List<PictureComment>, Media, List<PictureComment>> {

    public static Func2<List<PictureComment>, Media, List<PictureComment>> getInstance() {
        return INSTANCE;
    }

    private static final Func2<List<PictureComment>, Media, List<PictureComment>> INSTANCE = new MediaListCombiner();

    private MediaListCombiner() {
    }

    @Override
    public List<PictureComment> call(List<PictureComment> pictureComments, Media media) {
        // Returns the exact list it received. If either source emits again, combineLatest calls
        // this again and subscribers get the latest comments list once more.
        return pictureComments;
    }
}
