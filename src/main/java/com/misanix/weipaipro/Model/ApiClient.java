package com.misanix.weipaipro.Model;

import com.misanix.weipaipro.Model.Entities.Responses.BadgeResponse;
import com.misanix.weipaipro.Model.Entities.Responses.BaseResponse;
import com.misanix.weipaipro.Model.Entities.Responses.ListResponse;

import org.json.JSONObject;

import e.d_2;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The client of the Module-era classes, joined to the current back-end client: the same base URL,
 * headers and error handling (com.misanix.weipaipro.Model.api.network.ApiClient), and the same
 * paths where the current version has the call.
 */
public class ApiClient extends com.misanix.weipaipro.Model.api.network.ApiClient {
    public static final ApiClient instance = new ApiClient();

    private final Service service = retrofit().create(Service.class);
    private final LiveService liveService = retrofit().create(LiveService.class);
    private final UserService userService = retrofit().create(UserService.class);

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
        d_2<BadgeResponse> fetchBadges(@Query("since") long since);

        @FormUrlEncoded @POST("push/register")
        d_2<BaseResponse> uploadMiPushId(@Field("reg_id") String regId);

        @GET("user_video_list")
        d_2<ListResponse> videoInfo(@Query("blog_id") String videoId);

        @GET("follow_user?type=add")
        d_2<JSONObject> follow(@Query("to_user_id") String userId, @Query("from_user_id") String myId);
    }

    public interface LiveService {
        @GET("live/user_card")
        d_2<JSONObject> userCard(@Query("user_id") String userId, @Query("id") String liveId);

        @FormUrlEncoded @POST("live/share")
        d_2<JSONObject> reportShare(@Field("id") String liveId, @Field("platform") String platform);
    }

    public interface UserService {
        @GET("follow_user?type=add")
        d_2<JSONObject> follow(@Query("to_user_id") String userId, @Query("from_user_id") String myId);

        @GET("report")
        d_2<JSONObject> report(@Query("type") String type, @Query("reported") String reported, @Query("content") String content);
    }
}
