/*
 * Keeps the list of liked videos, seeded from a CacheStore entry when constructed and grown page
 * by page from likeVideoListWithCursor. Each response's next cursor is stored in csursor for the
 * following non-refresh call. Only refresh results are written back to the cache, so a new
 * instance starts from the last refreshed first page.
 */
package com.misanix.weipaipro.Module.Mine.ViewModel;

import com.ta.utdid2.android.utils.StringUtils;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.CacheStore;
import com.misanix.weipaipro.Model.DAL;
import com.misanix.weipaipro.Model.Entities.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CollectionViewModel {
    /**
     * Callers read this list directly; a refresh clears it and every page appends in place.
     */
    public final List<VideoEntity> videos = new ArrayList<>();
    /**
     * Sent as the cursor only until the first response replaces it.
     */
    private String csursor = "20";
    public CollectionViewModel() {
        List<VideoEntity> videoEntities = (List<VideoEntity>) CacheStore.getInstance(Application.instance).get("CollectionViewModel_cache");
        if (videoEntities != null){ videos.addAll(videoEntities); }
    }

    // A refresh requests the first page (null cursor); emits whether more pages follow.
    public Observable<Boolean> loadVideos(final Boolean isPeferse){
        String cursors = csursor;
        if (isPeferse){ cursors = null; }
        return DAL.shareDAL.baseAPIService().likeVideoListWithCursor(cursors)
                .map(videoListResponse -> {
                    // Only the first page is cached, copied into a new list so the cache holds
                    // this page's items rather than the live videos list.
                    if (isPeferse){
                        videos.clear();
                        ArrayList<VideoEntity> videoEntities = new ArrayList<VideoEntity>();
                        videoEntities.addAll(videoListResponse.items);
                        CacheStore.getInstance(Application.instance).put("CollectionViewModel_cache",videoEntities);
                    }
                    for (VideoEntity vd : videoListResponse.items){
                        VideoEntity.coverUrlCache.put(vd.videoID, vd.coverUrl);
                    }
                    videos.addAll(videoListResponse.items);
                    // A null or empty next cursor makes the emitted value false, which marks the
                    // last page.
                    csursor = videoListResponse.nextCursor;
                    return !StringUtils.isEmpty(csursor);
                });
    }
}
