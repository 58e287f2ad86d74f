package com.misanix.weipaipro.Module.Attention.Feed;

import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.PictureComment;
import com.misanix.weipaipro.Model.api.MediaService;
import com.misanix.weipaipro.base.BaseRealmHolder;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Exposes the Media of the first Channel whose media.id matches.
 */
public class MediaDetailModel extends BaseRealmHolder {

    public e.d_2<Media> media;

    public MediaDetailModel(String mediaId) {

        // NonEmptyFilter must stay ahead of ChannelMediaMapper, which assumes at least one
        // channel.
        this.media = getRealm()
                .a(Channel.class)
                .a("media.id", mediaId)
                .c()
                .e()
                .b(RealmCopyMapper.getInstance())
                .b(NonEmptyFilter.getInstance())
                .d(ChannelMediaMapper.getInstance());
    }

    /**
     * Both requests use the same mediaId. Only the comment list comes out.
     */
    public e.d_2<List<PictureComment>> loadComments(final String mediaId) {

        return e.d_2
                .a(MediaService.getComments(mediaId), MediaService.getMedia(mediaId), MediaListCombiner.getInstance())
                .a(AndroidSchedulers.mainThread());
    }
}
