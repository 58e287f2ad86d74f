/*
 * Serves one user's profile and video list for the given uid. The profile observable is built once
 * in the constructor, and videos are paged with videoListWithUserID, with csursor carrying the
 * next cursor between calls.
 */
package com.misanix.weipaipro.Module.Mine.ViewModel;

import com.ta.utdid2.android.utils.StringUtils;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.DAL;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.Model.Entities.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class UserInfoViewModel {
    public final List<VideoEntity> videos = new ArrayList<>();

    private String csursor = "20";
    private String uid;

    /**
     * Built once in the constructor and reused by every subscriber.
     */
    public final Observable<UserEntity> getUserInfo;

    public UserInfoViewModel(String uid){
        this.uid = uid;
        // For the own account, the locally known user is emitted before the server response.
        if (uid.equals(Account.id())){
            // startWith makes subscribers receive UserEntity.current() first, followed by the
            // server response.
            getUserInfo = DAL.shareDAL.baseAPIService().userInfoWithID(uid).startWith(UserEntity.current());
        }else {
            getUserInfo = DAL.shareDAL.baseAPIService().userInfoWithID(uid);
        }
    }
    // A refresh requests the first page (null cursor); emits whether more pages follow.
    public Observable<Boolean> loadUserVideos(boolean isBegin){
        String cursors = csursor;
        if (isBegin){cursors = null;}
        return DAL.shareDAL.baseAPIService().videoListWithUserID(uid,cursors)
                .map(videoListResponse -> {
                    // On a refresh, the list is cleared only once the new page arrives.
                    if (isBegin){videos.clear();}
                    for (VideoEntity vd : videoListResponse.items){
                        VideoEntity.coverUrlCache.put(vd.videoID, vd.coverUrl);
                    }
                    videos.addAll(videoListResponse.items);
                    csursor = videoListResponse.nextCursor;
                    return !StringUtils.isEmpty(csursor);
                });
    }

}
