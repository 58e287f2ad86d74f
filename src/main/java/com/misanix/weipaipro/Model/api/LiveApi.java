package com.misanix.weipaipro.Model.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.misanix.weipaipro.Model.Entities.DiceGame;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.RedPacket;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

/**
 * Static entry points for live-room requests. Most chain a mapper from this package that turns the
 * JSON response into a plain holder class.
 */
public class LiveApi extends ApiClient {

    public static class LiveDetail {
        public String liveId;
        public String parentId;
        public String chatroomId;
        public String pullUrl;
        public int followStatus;
        public int view;
        public int gift;
        public String notice;
        public List<User> users;
        public List<User> mvps;
        public Media media;
        public DiceGame game;
        public List<RedPacket> redPackets;
        public LiveApi.ActivityInfo activity;
        /**
         * Stays 0 when the response has no "displayType"; LiveDetailMapper uses the same default.
         */
        public int displayType = 0;
    }

    public static class StatsInfo {
        public int duration;
        public int viewNum;
        public int giftValue;
        public int commentNum;
    }

    public static class RoomInfo {
        public String chatroomId;
        public String videoUrl;
        public String videoId;
        public int gift;
        public String notice;
        public User user;
        public String pid;
        public boolean inWhiteList;

        public LiveApi.ActivityInfo activity;
    }

    public static Observable<LiveDetail> fetchLiveDetail(String liveId) {
        return api.liveDetail(liveId)
                .map(LiveDetailMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<LiveApi.ManagerInfo> fetchManagerInfo(String uid,String liveId) {
        return api.userCard(uid,liveId)
                .map(ManagerInfoMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static class ActivityInfo {
        public String backgroundImage;
        public String url;
    }

    public static class ManagerInfo {
        public User user;
        public boolean selfManager;

    }


    public static Observable<JSONObject> stakeDice(int type, int action, String pid, String uid) {
        return api.stakeDice(type, action, pid, uid).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> sendRedPacket(int type, int action, String pid, String uid,String extras) {
        return api.sendRedPacket(type, action, pid, uid,extras).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<RoomInfo> startLive(String uid, int displayType, int count) {
        return api.startLive(uid,displayType, count)
                .map(RoomInfoMapper.create(uid))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike most methods here, this returns the call as built, without the trailing .a(...) step.
     */
    public static Observable<JSONObject> sendLikes(String uid, int flag) {
        return api.like(uid, flag);
    }

    /**
     * true goes through api.addManager, false through api.removeManager; the flag picks the request, it is not sent as
     * a value.
     */
    public static Observable<JSONObject> setManager(String uid, boolean playback) {
        if (playback)
            return api.addManager(uid).observeOn(AndroidSchedulers.mainThread());
        else
            return api.removeManager(uid).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> sendGift(String uid, String pid, int duration) {
        return api.sendGift(uid, pid, duration)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Keys 0 to 99 are level badges and -1 is the official badge. Entries are added only when each
     * onResourceReady callback runs, so a lookup can miss right after preloading starts.
     */
    public static Map<Integer, Bitmap> levelBitmaps = new HashMap<>();

    public static void preloadLevelBadges(Context context) {

        // Returns as soon as any badge is cached, even if only some of the 101 have arrived, so a
        // second call does not request the rest.
        if (levelBitmaps != null && levelBitmaps.size() > 0) return;
        final float density = context.getResources().getDisplayMetrics().density;

        // One image request per level, 0 through 99 inclusive.
        for (int i = 0; i < 100; i++) {

            String url = "http://assets.example/resource2/common/img/level/" + i + "@58x28px.png";
            // The loop variable changes each pass, so each callback needs its own final copy to
            // put under the right key.
            final int level = i;
            Glide.with(context).load(url).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Matrix matrix = new Matrix();
                            // The source images are 58x28 px and are treated as drawn for density
                            // 2. At density 3.0 the factor is 1.5 and a badge becomes 87x42; at
                            // 2.0 it is unchanged.
                            matrix.postScale(density / 2, density / 2);
                            // The last argument asks for filtering, which smooths the result when
                            // scaling up.
                            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);

                            levelBitmaps.put(level, bitmap1);
                        }
                    });
        }

        Glide.with(context).load("http://assets.example/resource2/common/img/official@58x28px.png").asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(density / 2, density / 2);
                        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);

                        // -1 cannot clash with a level key, since levels run from 0 to 99.
                        levelBitmaps.put(-1, bitmap1);
                    }
                });

    }

    /**
     * true goes through api.barrage, false through api.comment.
     */
    public static Observable<JSONObject> sendComment(String uid, String toUid, boolean up) {
        if (up)
            return api.barrage(uid, toUid).observeOn(AndroidSchedulers.mainThread());
        else
            return api.comment(uid, toUid).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> shareLive(String uid, String pid, String action) {
        return api.shareLive(uid, pid, action);
    }


    /**
     * Points are sent in list order as a JSON array, e.g. (1.5, 2.5) becomes {"x":1.5,"y":2.5}.
     * points.size() is sent as the count, and the times list is not checked against it.
     */
    public static Observable<JSONObject> sendDrawGift(String uid, String pid, List<PointF> points, List<Long> times,int fingerCount) {
        JSONArray pointArray = new JSONArray();
        for (PointF pt : points) {
            JSONObject j = new JSONObject();
            try {
                j.put("x", pt.x);
                j.put("y", pt.y);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pointArray.put(j);
        }

        // Each Long becomes one array element, in list order.
        JSONArray timeArray = new JSONArray(times);
        return api.sendDrawGift(uid, pid, pointArray.toString(), timeArray.toString(), points.size(),fingerCount).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<StatsInfo> stopLive(String vid) {
        return api.stopLive(vid)
                .map(StatsMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Goes through NullableStatsMapper, so a response without "entity" yields all-zero stats.
     */
    public static Observable<StatsInfo> fetchLiveStats(String vid) {
        return api.liveStats(vid)
                .map(NullableStatsMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Raw result, with no mapper or trailing step.
     */
    public static Observable leaveLive(String pid) {
        return api.leaveLive(pid);
    }

    public static Observable<JSONObject> sendTask(String vid, String uid) {
        return api.sendTask(vid,uid).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> answerMic(String vid, String uid, String pid) {
        return api.answerMic(vid,uid,pid).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The action is the opposite of the current state: confirmed sends "remove", unconfirmed sends
     * "add".
     */
    public static Observable<JSONObject> toggleBlock(String vid, String uid, boolean confirmed){
        String action = confirmed ? "remove" : "add";
        return api.block(vid,uid,action)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> closeMic(String uid, String pid, int count) {
        return api.closeMic(uid,pid,count).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> sendTaskAction(String pid, String uid) {
        return api.taskAction(pid,uid).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> startDice(String toUid, String fromUid) {
        return api.startDice(toUid,fromUid).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<RedPacket> openRedPacket(String uid, String vid) {
        return api.openRedPacket(uid,vid)
                .map(RedPacketMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Reads the "id" of a response, empty when there is none
    static String parseId(JSONObject object) {
        return object != null ? object.optString("id", "") : "";
    }

    public static Observable<String> applyMic(String vid,String pid) {
        return api.applyMic(vid,pid)
                .map(LiveApi::parseId)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
