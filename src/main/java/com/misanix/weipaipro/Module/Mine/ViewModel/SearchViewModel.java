/*
 * Holds search results for keyword, paged with searchVideoListForKey; unlike the other view models
 * here it has no cache, so each instance starts empty.
 */
package com.misanix.weipaipro.Module.Mine.ViewModel;

import com.ta.utdid2.android.utils.StringUtils;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.DAL;
import com.misanix.weipaipro.Model.Entities.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SearchViewModel {
    public final List<VideoEntity> videos = new ArrayList<>();
    /**
     * Read when loadVideos builds the request, so set it first; after changing it, load with
     * isPeferse true so old results are cleared and the cursor is reset.
     */
    public String keyword;

    private String csursor = "20";
    // A refresh requests the first page (null cursor); emits whether more pages follow.
    public Observable<Boolean> loadVideos(final Boolean isPeferse){
        String cursors = csursor;
        if (isPeferse) { cursors = null; }
        return DAL.shareDAL.baseAPIService().searchVideoListForKey(keyword,cursors)

                .map(videoListResponse -> {
                    if (isPeferse){
                        videos.clear();
                    }
                    // Each cover URL is stored by video id in the shared VideoEntity cache before
                    // the items are added.
                    for (VideoEntity vd: videoListResponse.items) {
                        VideoEntity.coverUrlCache.put(vd.videoID, vd.coverUrl);
                    }
                    videos.addAll(videoListResponse.items);
                    csursor = videoListResponse.nextCursor;
                    return !StringUtils.isEmpty(csursor);
                });
    }
}
