/*
 * Builds the Retrofit instances the app's services are created from, and declares the server's
 * call set. retrofit() wires an OkHttp client whose interceptor adds the account headers to each
 * request. It then sets up a call-adapter chain in which ReplyAdapterFactory, when included, wraps
 * the RxJava adapter and runs checkState on each reply. Last comes a converter chain in which
 * JsonConverterFactory reads org.json replies before Gson takes the rest. Api and PayApi are only
 * interfaces; the static fields here and the subclasses create them from a Retrofit built by this
 * code.
 */
package com.misanix.weipaipro.Model.api.network;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Responses.BaseResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The back-end client of the app: one Retrofit service ({@link #api}) over the base URL read once
 * from the system property {@value #BASE_URL_PROPERTY} (default: this machine, port 8765).
 * Every reply is one JSON object; a reply whose "state" is not 1 arrives as
 * Throwable(reason, cause Throwable(String.valueOf(state))). The signed-in account goes along as
 * the headers Misanix-Userid and Misanix-Token. The paths below are the contract with the server.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "misanix.api.base";
    /**
     * The property is read once, when the class initializes, so setting it later has no effect.
     * Retrofit requires the URL to end in /, as the default does, and the relative paths below are
     * appended after it.
     */
    public static final String baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8765/");
    /**
     * This field must stay after baseUrl. Static fields initialize in text order, and retrofit()
     * reads baseUrl, which would still be null if this line came first.
     */
    public static final Api api = retrofit().create(Api.class);

    /**
     * The constructor is protected so subclasses can extend the class; everything they use here is
     * static.
     */
    protected ApiClient() {
    }

    public interface Api {
        // ---- session and account ----
        @GET("get_verified_code")
        Observable<JSONObject> sendVerifyCode(@Query("phone_number") String phone, @Query("type") String type);

        /**
         * type=phone stays in the URL while tid, pwd and verify_code go in the form body, so the
         * request is a POST to reg?type=phone.
         */
        @FormUrlEncoded @POST("reg?type=phone")
        Observable<JSONObject> register(@Field("tid") String phone, @Field("pwd") String password, @Field("verify_code") String code);

        /**
         * Same pattern as register, but with the field names account, password and validate_code.
         */
        @FormUrlEncoded @POST("reset_password?type=phone")
        Observable<JSONObject> resetPassword(@Field("account") String phone, @Field("password") String password, @Field("validate_code") String code);

        /**
         * A null argument drops that field, so one call can carry only the third_* fields or only
         * phone and pwd. sex is an Integer, so it too can be left out.
         */
        @FormUrlEncoded @POST("login")
        Observable<JSONObject> login(@Field("third_type") String type, @Field("third_id") String id, @Field("third_token") String token,
                              @Field("third_nickname") String nickname, @Field("third_headimage") String avatar, @Field("third_sex") Integer sex,
                              @Field("email") String email, @Field("phone") String phone, @Field("pwd") String password);

        @POST("logout")
        Observable<JSONObject> logout();

        @GET("im/rong_token")
        Observable<JSONObject> rongToken();

        @GET("im/token")
        Observable<JSONObject> imToken(@Query("type") String type);

        /**
         * Same path and field as Service.uploadMiPushId in the Module-era client, which reads the
         * reply into BaseResponse instead of JSONObject.
         */
        @FormUrlEncoded @POST("push/register")
        Observable<JSONObject> registerPushId(@Field("reg_id") String regId);

        // ---- app data ----
        @GET("config")
        Observable<JSONObject> config(@Query("uid") String uid);

        @GET("version_control")
        Observable<JSONObject> checkUpdate(@Query("channel") String channel);

        @GET("square/activity")
        Observable<JSONObject> squareActivity();

        @GET("gift_list")
        Observable<JSONObject> gifts(@Query("type") String type);

        @GET("price_list?platform=android")
        Observable<JSONObject> starPrices();

        @GET("vip/video_price_list")
        Observable<JSONObject> vipPrices();

        @GET("live/tasks")
        Observable<JSONObject> tasks();

        @GET("user/approach_effects")
        Observable<JSONObject> approachEffects();

        /**
         * cursor is a primitive int, so it is always sent, 0 included; the other int cursors below
         * follow the same rule.
         */
        @GET("ranking")
        Observable<JSONObject> ranking(@Query("type") String type, @Query("cursor") int cursor);

        // ---- feeds and search ----
        @GET("channel_media")
        Observable<JSONObject> channelMedia(@Query("channel_id") String channelId, @Query("cursor") int cursor, @Query("mode") int mode);

        @GET("feeds/following")
        Observable<JSONObject> followFeeds(@Query("cursor") int cursor);

        @GET("feeds/user")
        Observable<JSONObject> userFeeds(@Query("user_id") String userId, @Query("cursor") int cursor);

        /**
         * count=20 is fixed in the path and cursor is appended; for example, cursor 40 requests
         * user/likes?count=20&cursor=40.
         */
        @GET("user/likes?count=20")
        Observable<JSONObject> favoriteVideos(@Query("cursor") int cursor);

        @GET("search/hot_keywords")
        Observable<JSONObject> hotKeywords();

        @GET("search/hot_people")
        Observable<JSONObject> hotPeople();

        /**
         * search and searchPage take the same keyword and cursor but call different paths: search
         * and search/more.
         */
        @GET("search")
        Observable<JSONObject> search(@Query("keyword") String keyword, @Query("cursor") int cursor);

        @GET("search/more")
        Observable<JSONObject> searchPage(@Query("keyword") String keyword, @Query("cursor") int cursor);

        @GET("video/recommend")
        Observable<JSONObject> recommendedVideos(@Query("user_id") String userId);

        // ---- media, photo posts, storage, share reports ----
        @GET("user_video_list")
        Observable<JSONObject> getVideo(@Query("blog_id") String videoId);

        @GET("oss/sts")
        Observable<JSONObject> ossCredentials(@Query("type") String type);

        @FormUrlEncoded @POST("picture/publish")
        Observable<JSONObject> publishPicture(@Field("file") String file, @Field("topic") String topic, @Field("count") String count, @Field("city") String city);

        @GET("picture/detail")
        Observable<JSONObject> pictureDetail(@Query("id") String id);

        @GET("picture/comments")
        Observable<JSONObject> pictureComments(@Query("id") String id);

        @FormUrlEncoded @POST("picture/comment")
        Observable<JSONObject> commentPicture(@Field("id") String id, @Field("content") String content);

        @GET("picture/like_state")
        Observable<JSONObject> pictureLikeState(@Query("id") String id);

        @FormUrlEncoded @POST("picture/comment/delete")
        Observable<JSONObject> deletePictureComment(@Field("comment_id") String commentId);

        @FormUrlEncoded @POST("picture/delete")
        Observable<JSONObject> deletePicture(@Field("id") String id);

        /**
         * visible, option_num, width and height are ints and are therefore always present in the
         * form.
         */
        @FormUrlEncoded @POST("video/submit")
        Observable<JSONObject> submitMedia(@Field("file") String file, @Field("uuid") String uuid, @Field("visible") int visible,
                                    @Field("option_type") String optionType, @Field("option_num") int optionNum,
                                    @Field("width") int width, @Field("height") int height);

        /**
         * Two overloads share share/report. Java picks one by argument count, and only the
         * three-argument form sends id.
         */
        @GET("share/report")
        Observable<JSONObject> reportShare(@Query("url") String url, @Query("platform") String platform);

        @GET("share/report")
        Observable<JSONObject> reportShare(@Query("url") String url, @Query("id") String id, @Query("platform") String platform);

        @GET("upload/sign")
        Observable<JSONObject> getUploadSign(@Query("suffix") String suffix, @Query("user_id") String userId, @Query("type") int type,
                                      @Query("file_path") String filePath, @Query("sign") String sign);

        @GET("user/media")
        Observable<JSONObject> getUserMedia(@Query("user_id") String userId, @Query("media_id") String mediaId, @Query("uid") String uid);

        @GET("picture/set")
        Observable<JSONObject> getMediaInfo(@Query("id") String id);

        @GET("media/pair")
        Observable<JSONObject> queryByPair(@Query("first") String first, @Query("second") String second);

        // ---- users, lists, wallet, agents, certification ----
        @GET("get_profile")
        Observable<JSONObject> getUserProfile(@Query("misanix_userid") String userId);

        /**
         * vid carries the live id; passing null leaves it out of the query.
         */
        @GET("follow_user?type=add")
        Observable<JSONObject> follow(@Query("to_user_id") String toUserId, @Query("from_user_id") String fromUserId, @Query("vid") String liveId);

        /**
         * Same path as follow, but with type=delete fixed in the URL and no vid.
         */
        @GET("follow_user?type=delete")
        Observable<JSONObject> unfollow(@Query("to_user_id") String toUserId, @Query("from_user_id") String fromUserId);

        @GET("user_fans_list")
        Observable<JSONObject> fansList(@Query("uid") String userId, @Query("cursor") int cursor);

        @GET("user_follow_list")
        Observable<JSONObject> followList(@Query("uid") String userId, @Query("cursor") int cursor);

        @GET("defender_list")
        Observable<JSONObject> getDefenderList(@Query("user_id") String userId);

        @GET("report")
        Observable<JSONObject> report(@Query("type") String type, @Query("reported") String reported, @Query("content") String content);

        @GET("pay/wallet")
        Observable<JSONObject> getAccountBalance();

        @GET("pay/withdraw")
        Observable<JSONObject> withdraw(@Query("name") String name, @Query("account_no") String accountNo, @Query("withdrawn_gold") int gold);

        @GET("agent/list")
        Observable<JSONObject> agentList(@Query("type") String type, @Query("cursor") int cursor);

        @FormUrlEncoded @POST("agent/cancel")
        Observable<JSONObject> cancelAgent(@Field("user_id") String userId);

        /**
         * The photo_* fields are plain strings; this call sends no file data.
         */
        @FormUrlEncoded @POST("certification/submit")
        Observable<JSONObject> submitCertification(@Field("name") String name, @Field("phone") String phone, @Field("id_card") String idCard,
                                       @Field("photo_front") String front, @Field("photo_back") String back, @Field("photo_inhand") String inHand);

        @GET("certification/info")
        Observable<JSONObject> certificationInfo();

        @FormUrlEncoded @POST("update_profile")
        Observable<JSONObject> updateUserProfile(@Field("nick_name") String name, @Field("self_intro") String intro, @Field("gender") String gender,
                                          @Field("city") String city, @Field("birthday") String birthday, @Field("avatar") String avatar,
                                          @Field("constellation") String constellation);

        @GET("user/by_type")
        Observable<JSONObject> getUserByType(@Query("type") String type, @Query("uid") String uid, @Query("user_id") String userId);

        // ---- live rooms ----
        @GET("live/detail")
        Observable<JSONObject> liveDetail(@Query("id") String liveId);

        @FormUrlEncoded @POST("live/leave")
        Observable<JSONObject> leaveLive(@Field("id") String liveId);

        @GET("live/stats")
        Observable<JSONObject> liveStats(@Query("id") String liveId);

        @FormUrlEncoded @POST("live/start")
        Observable<JSONObject> startLive(@Field("title") String title, @Field("display_type") int displayType, @Field("game_id") int gameId);

        @FormUrlEncoded @POST("live/stop")
        Observable<JSONObject> stopLive(@Field("id") String liveId);

        @FormUrlEncoded @POST("live/comment")
        Observable<JSONObject> comment(@Field("id") String liveId, @Field("content") String content);

        @FormUrlEncoded @POST("live/barrage")
        Observable<JSONObject> barrage(@Field("id") String liveId, @Field("content") String content);

        @FormUrlEncoded @POST("live/gift")
        Observable<JSONObject> sendGift(@Field("id") String liveId, @Field("gift_id") String giftId, @Field("combo") int combo);

        /**
         * duration and path go as strings, while amount and screen_width are ints.
         */
        @FormUrlEncoded @POST("live/draw_gift")
        Observable<JSONObject> sendDrawGift(@Field("id") String liveId, @Field("gift_id") String giftId, @Field("path") String path,
                          @Field("duration") String duration, @Field("amount") int amount, @Field("screen_width") int screenWidth);

        @FormUrlEncoded @POST("live/like")
        Observable<JSONObject> like(@Field("id") String liveId, @Field("count") int count);

        @FormUrlEncoded @POST("live/share")
        Observable<JSONObject> shareLive(@Field("id") String liveId, @Field("platform") String platform, @Field("red_packet_id") String redPacketId);

        /**
         * total and count are ints; the live is named both by id and by chatroom_id.
         */
        @FormUrlEncoded @POST("live/red_packet/send")
        Observable<JSONObject> sendRedPacket(@Field("total") int total, @Field("count") int count, @Field("message") String message,
                          @Field("id") String liveId, @Field("chatroom_id") String chatroomId);

        @FormUrlEncoded @POST("live/red_packet/open")
        Observable<JSONObject> openRedPacket(@Field("packet_id") String packetId, @Field("id") String liveId);

        @FormUrlEncoded @POST("live/dice/start")
        Observable<JSONObject> startDice(@Field("id") String liveId, @Field("choice") String choice);

        /**
         * Unlike startDice, choice is an int here, and the round is named by game_log_id and
         * chatroom_id rather than by the live id.
         */
        @FormUrlEncoded @POST("live/dice/stake")
        Observable<JSONObject> stakeDice(@Field("choice") int choice, @Field("stake") int stake, @Field("chatroom_id") String chatroomId,
                          @Field("game_log_id") String gameLogId);

        @FormUrlEncoded @POST("live/task/send")
        Observable<JSONObject> sendTask(@Field("id") String liveId, @Field("task_id") String taskId);

        @FormUrlEncoded @POST("live/task/action")
        Observable<JSONObject> taskAction(@Field("task_id") String taskId, @Field("action") String action);

        @FormUrlEncoded @POST("live/mic/apply")
        Observable<JSONObject> applyMic(@Field("id") String liveId, @Field("user_id") String userId);

        @FormUrlEncoded @POST("live/mic/answer")
        Observable<JSONObject> answerMic(@Field("serial_id") String serialId, @Field("sender_id") String senderId, @Field("id") String liveId);

        @FormUrlEncoded @POST("live/mic/close")
        Observable<JSONObject> closeMic(@Field("session_id") String sessionId, @Field("id") String liveId, @Field("state") int state);

        /**
         * The parameters are (liveId, userId), the reverse of LiveService.userCard in the
         * Module-era client, so arguments must be passed in this order.
         */
        @GET("live/user_card")
        Observable<JSONObject> userCard(@Query("id") String liveId, @Query("user_id") String userId);

        @FormUrlEncoded @POST("live/block")
        Observable<JSONObject> block(@Field("id") String liveId, @Field("user_id") String userId, @Field("action") String action);

        @FormUrlEncoded @POST("live/manager/add")
        Observable<JSONObject> addManager(@Field("user_id") String userId);

        @FormUrlEncoded @POST("live/manager/remove")
        Observable<JSONObject> removeManager(@Field("user_id") String userId);

        @GET("live/games")
        Observable<JSONObject> games();
    }

    /** The pay server's calls (same base URL). */
    public interface PayApi {
        @FormUrlEncoded @POST("wx_appPayRequest")
        Observable<JSONObject> wxPayRequest(@FieldMap Map<String, Object> order);

        @FormUrlEncoded @POST("zfb_genSign")
        Observable<JSONObject> alipaySign(@FieldMap Map<String, Object> order);
    }

    /**
     * The default, under which the replies of services built from it go through checkState.
     */
    protected static Retrofit retrofit() {
        return retrofit(true);
    }

    /** With stateChecked, every call's reply goes through checkState; DAL checks its replies itself. */
    protected static Retrofit retrofit(boolean stateChecked) {
        // Each call to retrofit builds its own OkHttpClient. The interceptor runs for every
        // request, so the headers follow whatever account is stored at that moment without
        // rebuilding the service.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            // Account.id() opens Realm and copies the stored row each time; a logged-out user (no
            // row) gets no account headers.
            String id = Account.id();
            if (id != null) {
                // String.valueOf keeps the header value non-null, since OkHttp's header() does not
                // accept null.
                request.header("Misanix-Userid", id).header("Misanix-Token", String.valueOf(Account.token()));
            }
            return chain.proceed(request.build());
        }).build();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client);
        // Retrofit asks call-adapter factories in the order they were added, so this one must come
        // before the RxJava factory it hands off to through nextCallAdapter. Without it, the
        // RxJava adapter serves Observable methods directly.
        if (stateChecked) {
            builder.addCallAdapterFactory(new ReplyAdapterFactory());
        }
        // createWithScheduler makes each call subscribe on the io scheduler. Converters are also
        // tried in order: JsonConverterFactory claims JSONObject types and declines the rest,
        // which then fall to Gson, for example BaseResponse replies.
        return builder
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(new JsonConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /** A reply with "state" 1 passes on; any other becomes the error the callers read. */
    static <T> Observable<T> checkState(T reply) {
        int state;
        String reason;
        if (reply instanceof JSONObject) {
            // A JSONObject without a numeric "state" reads as 0 and so fails. For example,
            // {"state":2,"reason":"busy"} becomes a Throwable with message busy whose cause
            // message is 2.
            state = ((JSONObject) reply).optInt("state", 0);
            reason = ((JSONObject) reply).optString("reason", "");
        } else if (reply instanceof BaseResponse) {
            state = ((BaseResponse) reply).state;
            reason = ((BaseResponse) reply).reason;
        } else {
            // Reply types that are neither JSONObject nor BaseResponse pass on unchecked.
            return Observable.just(reply);
        }
        if (state == 1) {
            return Observable.just(reply);
        }
        return Observable.error(new Throwable(reason, new Throwable(String.valueOf(state))));
    }

    /** Turns Observable methods into RxJava calls on the io scheduler with the state check. */
    static final class ReplyAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so
            // non-Observable methods go to the next factory.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // nextCallAdapter skips this factory and finds the one after it, the RxJava adapter
            // added next in retrofit().
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Observable<Object>> delegate =
                    (CallAdapter<Object, Observable<Object>>) retrofit.nextCallAdapter(this, returnType, annotations);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    // Retrofit chooses the converter from this type, so the wrapper must report
                    // the delegate's type, for example JSONObject for Observable<JSONObject>.
                    return delegate.responseType();
                }

                @Override
                public Observable<Object> adapt(Call<Object> call) {
                    // Each reply the delegate emits is replaced by checkState's one-item or error
                    // Observable, so a failing state ends the stream with that error.
                    return delegate.adapt(call).flatMap(ApiClient::checkState);
                }
            };
        }
    }

    /** Reads a reply body as an org.json JSONObject. */
    static final class JsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Only the exact JSONObject class matches; returning null lets Gson handle every other
            // type.
            if (type != JSONObject.class) {
                return null;
            }
            return (Converter<ResponseBody, JSONObject>) body -> {
                try {
                    // body.string() reads the whole reply into memory before parsing.
                    return new JSONObject(body.string());
                } catch (JSONException e) {
                    // JSONException is checked and convert may only throw IOException, so a body
                    // that is not a JSON object reaches the subscriber as an IOException.
                    throw new IOException(e);
                } finally {
                    // Closing in finally releases the body whether or not parsing succeeds.
                    body.close();
                }
            };
        }
    }
}
