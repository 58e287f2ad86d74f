/*
 * Gathers the live-room requests as static methods over the inherited api client: each returns the
 * client's observable, often mapped through one of the package's mappers into LiveDetail,
 * RoomInfo, StatsInfo, ManagerInfo, RedPacket or an id string, and moved to the Android main
 * thread with observeOn. sendLikes, shareLive and leaveLive leave out observeOn, so their results
 * arrive on whatever thread the client's observable uses. A static cache of scaled level-badge
 * bitmaps is filled asynchronously by preloadLevelBadges.
 */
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

public class LiveApi extends ApiClient {

    /**
     * Filled by LiveDetailMapper: text fields are empty strings and counts are 0 when the response
     * omits them, and activity is set even when the response has no "activity" object.
     */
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
         * Starts at 0, the same value the mapper uses when "displayType" is missing.
         */
        public int displayType = 0;
    }

    /**
     * Built by StatsMapper or NullableStatsMapper; duration is the response's stop_at minus
     * start_at, in whatever unit those fields carry.
     */
    public static class StatsInfo {
        public int duration;
        public int viewNum;
        public int giftValue;
        public int commentNum;
    }

    /**
     * Result of startLive, built by RoomInfoMapper; pid holds the title given to startLive, not a
     * value read from the response.
     */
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

    /**
     * The map step comes before observeOn, so LiveDetailMapper runs on the thread the client emits
     * on and only the finished LiveDetail is handed to the main thread.
     */
    public static Observable<LiveDetail> fetchLiveDetail(String liveId) {
        return api.liveDetail(liveId)
                .map(LiveDetailMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<LiveApi.ManagerInfo> fetchManagerInfo(String liveId,String userId) {
        return api.userCard(liveId,userId)
                .map(ManagerInfoMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static class ActivityInfo {
        public String backgroundImage;
        public String url;
    }

    /**
     * user is parsed from the whole "entity" object of the user-card response, and selfManager is
     * false when that object lacks the flag.
     */
    public static class ManagerInfo {
        public User user;
        public boolean selfManager;

    }


    public static Observable<JSONObject> stakeDice(int choice, int stake, String chatroomId, String gameLogId) {
        return api.stakeDice(choice, stake, chatroomId, gameLogId).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> sendRedPacket(int total, int count, String message, String liveId,String chatroomId) {
        return api.sendRedPacket(total, count, message, liveId,chatroomId).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<RoomInfo> startLive(String title, int displayType, int gameId) {
        return api.startLive(title,displayType, gameId)
                .map(RoomInfoMapper.create(title))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No observeOn here: subscribers receive the result on the client's own thread and must switch
     * threads themselves before touching views.
     */
    public static Observable<JSONObject> sendLikes(String liveId, int count) {
        return api.like(liveId, count);
    }

    /**
     * true goes through api.addManager, false through api.removeManager; the flag picks the request, it is not sent as
     * a value.
     */
    public static Observable<JSONObject> setManager(String userId, boolean add) {
        if (add)
            return api.addManager(userId).observeOn(AndroidSchedulers.mainThread());
        else
            return api.removeManager(userId).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> sendGift(String liveId, String giftId, int combo) {
        return api.sendGift(liveId, giftId, combo)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Badge cache keyed by level 0 to 99, plus -1 for the separate badge loaded last; entries
     * appear only as each asynchronous load finishes, so a lookup can miss until then.
     */
    public static Map<Integer, Bitmap> levelBitmaps = new HashMap<>();

    public static void preloadLevelBadges(Context context) {

        // The whole preload is skipped once any badge has arrived in the map.
        if (levelBitmaps != null && levelBitmaps.size() > 0) return;
        // Read once and captured by every callback below, so all badges are scaled by the same
        // factor.
        final float density = context.getResources().getDisplayMetrics().density;

        for (int i = 0; i < 100; i++) {

            String url = "http://assets.example/resource2/common/img/level/" + i + "@58x28px.png";
            // A final copy of i is needed because the target's callback runs later and cannot
            // capture the changing loop variable.
            final int level = i;
            Glide.with(context).load(url).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Matrix matrix = new Matrix();
                            // The factor is density/2: on a density of 3.0 a 100-pixel-wide bitmap
                            // becomes 150 pixels, on 2.0 it keeps its size, and on 1.0 it is
                            // halved.
                            matrix.postScale(density / 2, density / 2);
                            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);

                            // Entries arrive in completion order, not level order, and a load that
                            // fails leaves its key absent from the map.
                            levelBitmaps.put(level, scaledBitmap);
                        }
                    });
        }

        Glide.with(context).load("http://assets.example/resource2/common/img/official@58x28px.png").asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(density / 2, density / 2);
                        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);

                        // Key -1 keeps this badge apart from the numbered levels 0 to 99.
                        levelBitmaps.put(-1, scaledBitmap);
                    }
                });

    }

    /**
     * true goes through api.barrage, false through api.comment.
     */
    public static Observable<JSONObject> sendComment(String liveId, String content, boolean barrage) {
        if (barrage)
            return api.barrage(liveId, content).observeOn(AndroidSchedulers.mainThread());
        else
            return api.comment(liveId, content).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> shareLive(String liveId, String platform, String redPacketId) {
        return api.shareLive(liveId, platform, redPacketId);
    }


    public static Observable<JSONObject> sendDrawGift(String liveId, String giftId, List<PointF> points, List<Long> times,int screenWidth) {
        // Each point becomes an object with "x" and "y"; a JSONException, which Android's
        // JSONObject raises for NaN or infinite numbers, is only printed, and the point object is
        // still appended, so the array keeps one entry per point.
        JSONArray pointArray = new JSONArray();
        for (PointF pt : points) {
            JSONObject point = new JSONObject();
            try {
                point.put("x", pt.x);
                point.put("y", pt.y);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pointArray.put(point);
        }

        // times is sent as its own array in list order, and the count sent alongside is
        // points.size(), so callers keep times aligned with points.
        JSONArray timeArray = new JSONArray(times);
        return api.sendDrawGift(liveId, giftId, pointArray.toString(), timeArray.toString(), points.size(),screenWidth).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<StatsInfo> stopLive(String liveId) {
        return api.stopLive(liveId)
                .map(StatsMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses NullableStatsMapper where stopLive uses StatsMapper; both give all-zero stats when the
     * response has no "entity".
     */
    public static Observable<StatsInfo> fetchLiveStats(String liveId) {
        return api.liveStats(liveId)
                .map(NullableStatsMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the client's observable as is: untyped, unmapped and without a thread switch.
     */
    public static Observable leaveLive(String liveId) {
        return api.leaveLive(liveId);
    }

    public static Observable<JSONObject> sendTask(String liveId, String taskId) {
        return api.sendTask(liveId,taskId).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> answerMic(String serialId, String senderId, String liveId) {
        return api.answerMic(serialId,senderId,liveId).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The action is the opposite of the current state: blocked sends "remove", unblocked sends
     * "add".
     */
    public static Observable<JSONObject> toggleBlock(String liveId, String userId, boolean blocked){
        String action = blocked ? "remove" : "add";
        return api.block(liveId,userId,action)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> closeMic(String sessionId, String liveId, int state) {
        return api.closeMic(sessionId,liveId,state).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> sendTaskAction(String taskId, String action) {
        return api.taskAction(taskId,action).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> startDice(String liveId, String choice) {
        return api.startDice(liveId,choice).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<RedPacket> openRedPacket(String packetId, String liveId) {
        return api.openRedPacket(packetId,liveId)
                .map(RedPacketMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Reads the "id" of a response, empty when there is none
    static String parseId(JSONObject object) {
        return object != null ? object.optString("id", "") : "";
    }

    /**
     * Subscribers get a plain id string on the main thread and need to test for an empty string
     * before using it.
     */
    public static Observable<String> applyMic(String liveId,String userId) {
        return api.applyMic(liveId,userId)
                .map(LiveApi::parseId)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
