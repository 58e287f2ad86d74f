/*
 * Static entry points for media requests, each returning an RxJava Observable built on the shared
 * api from ApiClient. Most of them deliver on the Android main thread. uploadVideo first uploads
 * through OssUploader and then hands off to MediaUploadMapper, which calls back into
 * submitUploadedMedia. The submit request therefore starts only after the upload emits its Tuple2.
 * getVideoUrl resolves a video id to a URL through VideoUrlMapper2, which also stores the video in
 * Realm.
 */
package com.misanix.weipaipro.Model.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import com.misanix.weipaipro.Model.api.network.ApiClient;
import com.misanix.weipaipro.util.Md5Utils;

import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class MediaApi extends ApiClient {

    public static Observable<JSONObject> uploadVideo(
            Context context,
            String type,
            Bitmap thumbnail,
            boolean isAllvisible,
            String optionType,
            int optionNum,
            int mediaWidth,
            int mediaHeight,
            com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest> uploadCallback) {
        // flatMap is needed because the mapper returns another Observable, not a value. observeOn
        // comes last, so only the final submit reply is switched to the main thread.
        return OssUploader.uploadVideo(context, type, thumbnail, uploadCallback)
                .flatMap(MediaUploadMapper.of(isAllvisible, optionType, optionNum, mediaWidth, mediaHeight))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getVideoUrl(String videoId) {
        // There is no observeOn here, so the URL, or the error raised when none is found, arrives
        // on whatever thread the request emits on.
        return api.getVideo(videoId)
                .flatMap(VideoUrlMapper2.getInstance());
    }

    public static Observable<JSONObject> getUploadSign(String suffix, int type, String filePath) {
        String userId = Account.id();
        // The signature is MD5 applied three times to userId, suffix, filePath, type and a fixed
        // string, joined with no separators. For example, type 2 is written as "2" between
        // filePath and the fixed string.
        String temp = Md5Utils.md5(Md5Utils.md5(Md5Utils.md5(String.format("%s%s%s%d%s",
                userId, suffix, filePath, type, "SIGN_SECRET_PLACEHOLDER"))));
        return api.getUploadSign(suffix, userId, type, filePath, temp)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> getUserMedia(String targetId, String mediaId) {
        return api.getUserMedia(targetId, mediaId, Account.id())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> getMediaInfo(String pictureSetId) {
        return api.getMediaInfo(pictureSetId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> queryByPair(String first, String second) {
        return api.queryByPair(first, second)
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Submits the media once the upload has produced its result tuple
    static Observable submitUploadedMedia(boolean isAllvisible, String optionType, int optionNum, int width, int height, Tuple2 tuple) {
        // The first argument joins x1 then x0, so x1 "dir/" with x0 "v.mp4" sends "dir/v.mp4".
        // Visibility goes out as 1 when isAllvisible is true and 0 otherwise.
        return api.submitMedia((String) tuple.x1 + (String) tuple.x0, (String) tuple.x0, isAllvisible? 1:0, optionType, optionNum, width, height);
    }
}
