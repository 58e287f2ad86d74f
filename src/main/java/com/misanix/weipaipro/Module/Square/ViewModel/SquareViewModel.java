/*
 * Holds the list of square videos. The constructor seeds it from a persisted cache, and loadVideos
 * grows it one page at a time. A reload clears the list and rewrites the cache with the first
 * page. Any other call appends the next page, using the cursor returned by the previous response.
 */
package com.misanix.weipaipro.Module.Square.ViewModel;

import com.ta.utdid2.android.utils.StringUtils;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.CacheStore;
import com.misanix.weipaipro.Model.DAL;
import com.misanix.weipaipro.Model.Entities.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SquareViewModel {

    public final List<VideoEntity> videos = new ArrayList<>();
    private String cursor = "20";

    public SquareViewModel() {
        List<VideoEntity> cache = (List<VideoEntity>)CacheStore.getInstance(Application.instance).get("SquareViewModel_cache");
        if (cache != null) {
            videos.addAll(cache);
        }
    }

    public Observable<Boolean> loadVideos(Boolean reload) {
        // A reload passes a null cursor and ignores the stored one. Later calls continue from the
        // cursor that the last response stored in the field.
        String _cursor = reload ? null : cursor;
        return DAL.shareDAL.baseAPIService().topVideoList(_cursor).map(x -> {
            if (reload) {
                videos.clear();
                ArrayList<VideoEntity> _cache = new ArrayList<>();
                _cache.addAll(x.items);
                CacheStore.getInstance(Application.instance).put("SquareViewModel_cache", _cache);
            }
            for (VideoEntity videoEntity : x.items) {
                VideoEntity.coverUrlCache.put(videoEntity.videoID, videoEntity.coverUrl);
            }
            videos.addAll(x.items);
            this.cursor = x.nextCursor;
            // Emits true when the response carries a non-empty next cursor, which tells the caller
            // whether another page can be requested.
            return !StringUtils.isEmpty(x.nextCursor);
        });
    }

}
