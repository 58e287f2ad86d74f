/*
 * Supplies one media's detail data: a stream of the locally stored media whose id matches, and a
 * network call for that media's comments. The media stream queries channels asynchronously, skips
 * results that are not loaded yet or are empty, then takes the first channel's media.
 */
package com.misanix.weipaipro.Module.Attention.Feed;

import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.PictureComment;
import com.misanix.weipaipro.Model.api.MediaService;
import com.misanix.weipaipro.base.BaseRealmHolder;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class MediaDetailModel extends BaseRealmHolder {

    public Observable<Media> media;

    public MediaDetailModel(String mediaId) {

        // The order of the filters matters. The load check runs first, and the size check must
        // come before ChannelMediaMapper, which reads the first element and would throw on an
        // empty set.
        this.media = getRealm()
                .where(Channel.class)
                .equalTo("media.id", mediaId)
                .findAllAsync()
                .asObservable()
                .filter(RealmCopyMapper.getInstance())
                .filter(NonEmptyFilter.getInstance())
                .map(ChannelMediaMapper.getInstance());
    }

    public Observable<List<PictureComment>> loadComments(final String mediaId) {

        // combineLatest emits only after both the comments request and the media request have
        // emitted at least once. The combiner then discards the media, so the media request only
        // gates when comments arrive.
        return Observable
                .combineLatest(MediaService.getComments(mediaId), MediaService.getMedia(mediaId), MediaListCombiner.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
