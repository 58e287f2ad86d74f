/*
 * Keeps the videos from the follow list of the logged-in account, seeded from a CacheStore entry
 * when constructed and extended page by page from followVideoListWithUserID. The account id is
 * read each time a request is built, and the next cursor from each response is kept for the
 * following non-refresh call. Only refresh results are cached, as a separate copy of that page's
 * items.
 */
package com.misanix.weipaipro.Module.Mine.ViewModel;

import com.ta.utdid2.android.utils.StringUtils;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.CacheStore;
import com.misanix.weipaipro.Model.DAL;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MineViewModel {
    public final List<VideoEntity> videos = new ArrayList<>();
    /**
     * Sent as the cursor only until the first response replaces it.
     */
    private String csursor = "20";
    public MineViewModel() {
        List<VideoEntity> videoEntities = (List<VideoEntity>) CacheStore.getInstance(Application.instance).get("MineViewModel_cache");
        if (videoEntities != null){ videos.addAll(videoEntities); }
    }


    // A refresh requests the first page (null cursor); emits whether more pages follow.
    public Observable<Boolean> loadVideos(final Boolean isPeferse){
        String cursors = csursor;
        if (isPeferse){ cursors = null; }
        return DAL.shareDAL.baseAPIService().followVideoListWithUserID(Account.id(), cursors)
                .map(videoListResponse -> {
                    // Clearing happens inside map, so the old list stays visible until the first
                    // page has actually arrived.
                    if (isPeferse){
                        videos.clear();
                        ArrayList<VideoEntity> videoEntities = new ArrayList<VideoEntity>();
                        videoEntities.addAll(videoListResponse.items);
                        CacheStore.getInstance(Application.instance).put("MineViewModel_cache",videoEntities);
                    }
                    for (VideoEntity vd : videoListResponse.items){
                        VideoEntity.coverUrlCache.put(vd.videoID, vd.coverUrl);
                    }
                    videos.addAll(videoListResponse.items);
                    csursor = videoListResponse.nextCursor;
                    // Paging continues only if this page had items and a non-empty next cursor;
                    // for example, an empty page that still carries cursor "x" ends paging.
                    return !(videoListResponse.items == null) && videoListResponse.items.size() > 0 && !StringUtils.isEmpty(csursor);
                });
    }
}
