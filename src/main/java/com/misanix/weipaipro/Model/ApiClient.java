package com.misanix.weipaipro.Model;

import com.misanix.weipaipro.Model.Entities.Responses.BadgeResponse;
import com.misanix.weipaipro.Model.Entities.Responses.BaseResponse;
import com.misanix.weipaipro.Model.Entities.Responses.ListResponse;
import com.misanix.weipaipro.Model.Entities.VideoEntity;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The client of the Module-era classes, joined to the current back-end client: the same base URL,
 * headers and error handling (com.misanix.weipaipro.Model.api.network.ApiClient), and the same
 * paths where the current version has the call. Replies arrive on the main thread, as with DAL.
 */
public class ApiClient extends com.misanix.weipaipro.Model.api.network.ApiClient {
    public static final ApiClient instance = new ApiClient();

    private final Service service = onMain(Service.class);
    private final LiveService liveService = onMain(LiveService.class);
    private final UserService userService = onMain(UserService.class);
    private final ReviewService reviewService = onMain(ReviewService.class);
    private static final SquareService squareService = onMain(SquareService.class);

    /** The service, each of its calls delivering its reply on the main thread (the callers touch views). */
    private static <T> T onMain(Class<T> type) {
        return DAL.mapped(type, retrofit().create(type),
                result -> result instanceof Observable ? ((Observable<?>) result).observeOn(AndroidSchedulers.mainThread()) : result);
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public static SquareService squareApi() {
        return squareService;
    }

    /** A page of the videos that wait for review, from the given place in the queue. */
    public Observable<ListResponse<VideoEntity>> videosToReview(Integer cursor) {
        return reviewService.videosToReview(cursor);
    }

    /** The verdict on one video: score 1 approves, 0 rejects. */
    public Observable<JSONObject> reviewVideo(String videoId, String userId, int score) {
        return reviewService.reviewVideo(videoId, userId, score);
    }

    public Service service() {
        return service;
    }

    public LiveService liveService() {
        return liveService;
    }

    public UserService userService() {
        return userService;
    }

    public interface Service {
        /** Badge counts changed since the given time (unix seconds). */
        @GET("badges")
        Observable<BadgeResponse> fetchBadges(@Query("since") long since);

        @FormUrlEncoded @POST("push/register")
        Observable<BaseResponse> uploadMiPushId(@Field("reg_id") String regId);

        @GET("user_video_list")
        Observable<ListResponse<VideoEntity>> videoInfo(@Query("blog_id") String videoId);

        @GET("follow_user?type=add")
        Observable<JSONObject> follow(@Query("to_user_id") String userId, @Query("from_user_id") String myId);
    }

    public interface LiveService {
        @GET("live/user_card")
        Observable<JSONObject> userCard(@Query("user_id") String userId, @Query("id") String liveId);

        @FormUrlEncoded @POST("live/share")
        Observable<JSONObject> reportShare(@Field("id") String liveId, @Field("platform") String platform);
    }

    public interface UserService {
        @GET("follow_user?type=add")
        Observable<JSONObject> follow(@Query("to_user_id") String userId, @Query("from_user_id") String myId);

        @GET("report")
        Observable<JSONObject> report(@Query("type") String type, @Query("reported") String reported, @Query("content") String content);
    }

    public interface ReviewService {
        @GET("review/videos?count=20")
        Observable<ListResponse<VideoEntity>> videosToReview(@Query("cursor") Integer cursor);

        @FormUrlEncoded @POST("review/video")
        Observable<JSONObject> reviewVideo(@Field("video_id") String videoId, @Field("user_id") String userId, @Field("score") int score);
    }

    public interface SquareService {
        /** The lives now on air ("live") and the announced ones ("forecast"). */
        @GET("live/forecast")
        Observable<JSONObject> liveAndForecast();
    }
}
