package com.misanix.weipaipro.Model.API;

import com.misanix.weipaipro.Model.Entities.AdEntity;
import com.misanix.weipaipro.Model.Entities.AuthResponse;
import com.misanix.weipaipro.Model.Entities.BaseResponse;
import com.misanix.weipaipro.Model.Entities.CommentEntity;
import com.misanix.weipaipro.Model.Entities.ConfigEntity;
import com.misanix.weipaipro.Model.Entities.GiftEntity;
import com.misanix.weipaipro.Model.Entities.ListResponse;
import com.misanix.weipaipro.Model.Entities.LoginResponse;
import com.misanix.weipaipro.Model.Entities.PriceResponse;
import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.Model.Entities.WalletResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BaseAPIService
    {
        // region 登录；注册

        /**
         * 获取验证码
         *
         * @param phoneNumber 手机号码
         * @param type        验证码类型
         * @return 获取验证码结果
         */
        @GET("get_verified_code")
        Observable<BaseResponse> sendVerifyCode(@Query("phone_number") String phoneNumber, @Query("type") String type);

        /**
         * 用户注册
         *
         * @param tid        手机号码或邮箱.
         * @param pwd        string 用户密码.
         * @param verifyCode string 手机验证码.
         * @return 注册结果
         */
        @FormUrlEncoded
        @POST("reg?type=phone")
        Observable<LoginResponse> register(@Field("tid") String tid, @Field("pwd") String pwd, @Field("verify_code") String verifyCode);

        /**
         * 第三方登录
         *
         * @param thirdType 第三方Type
         * @param thirdID 第三方ID
         * @param thirdToken 第三方token
         * @param thirdNickname 第三方昵称
         * @param thirdHeadImage 第三方头像地址
         * @param thirdSex 第三方性别
         * @param email 邮箱登录
         * @param phone 手机号码
         * @param pwd 密码
         * @return 登录结果
         */
        @FormUrlEncoded
        @POST("login")
        Observable<LoginResponse> login(@Field("third_type") String thirdType,
                                        @Field("third_id") String thirdID,
                                        @Field("third_token") String thirdToken,
                                        @Field("third_nickname") String thirdNickname,
                                        @Field("third_headimage") String thirdHeadImage,
                                        @Field("third_sex") Integer thirdSex,
                                        @Field("email") String email,
                                        @Field("phone") String phone,
                                        @Field("pwd") String pwd);

        /**
         * 重置密码
         * @param validateCode 验证码
         * @param account 手机号码或邮箱.
         * @param password 重置后的密码
         * @param type 账号类型
         */
        @FormUrlEncoded
        @POST("reset_password")
        Observable<BaseResponse> resetPwd(@Field("validate_code") String validateCode,
                                          @Field("account") String account,
                                          @Field("password") String password,
                                          @Field("type") String type);

        // endregion

        // region 配置信息；广告页；

        /**
         * 获取全局配置
         * @param uid 用戶ID
         */
        @GET("config")
        Observable<ConfigEntity> globalConfig(@Query("uid") String uid);

        /**
         * 获取广告轮播图
         */
        @GET("get_advertisement?type=1")
        Observable<ListResponse<AdEntity>> advertisementList();

        // endregion

        // region 主页面；个人主页；

        /**
         * 获取关注用户最新视频列表
         * @param cursor 开始下载列表位置，由上一次返回。如果是空则从头开始
         */
        @GET("my_follow_user_video_list?relative=after&count=20")
        Observable<ListResponse<VideoEntity>> followVideoListWithUserID(@Query("user_id") String userID, @Query("cursor") String cursor);

        /**
         * 热门视频列表
         * @param cursor 开始下载列表位置，由上一次返回。如果是空则从头开始
         */
        @GET("top_video?relative=after&count=20&type=top_day")
        Observable<ListResponse<VideoEntity>> topVideoList(@Query("cursor") String cursor);

        /**
         * 获取喜欢视频列表
         * @param cursor 开始下载列表位置，由上一次返回。如果是空则从头开始
         */
        @GET("user/likes?count=20")
        Observable<ListResponse<VideoEntity>> likeVideoListWithCursor(@Query("cursor") String cursor);

        /**
         * 发布视频列表
         * @param userID 用戶ID
         * @param cursor 开始下载列表位置，由上一次返回。如果是空则从头开始
         */
        @GET("user/compresseduservideos?relative=after&count=20&sort=time")
        Observable<ListResponse<VideoEntity>> videoListWithUserID(@Query("user_id") String userID, @Query("cursor") String cursor);

        /**
         * 获取单独视频
         * @param videoID 视频ID
         */
        @GET("user_video_list")
        Observable<ListResponse<VideoEntity>> videoWithID(@Query("blog_id") String videoID);

        /**
         * 搜索视频
         * @param keyWord 搜索关键字
         * @param cursor 开始下载列表位置，由上一次返回。如果是空则从头开始
         */
        @GET("search_video?relative=after&count=20")
        Observable<ListResponse<VideoEntity>> searchVideoListForKey(@Query("keyword") String keyWord, @Query("cursor") String cursor);

        /**
         * 用户信息
         * @param userID 用戶ID
         */
        @GET("get_profile")
        Observable<UserEntity> userInfoWithID(@Query("misanix_userid") String userID);

        /**
         * 修改用户信息
         * @param photos 该用户公开图片url列表
         * @param intro 用户自定义微博内容（心情）
         * @param nickname 用户昵称
         * @param character 该用户性格
         * @param hobby 该用户喜好
         * @param hometown 该用户家乡
         * @param appearance 该用户外表
         * @param avatar 该用户头像
         */
        @FormUrlEncoded
        @POST("update_profile")
        Observable<BaseResponse> updateProfile(@Field("user_photos") String photos,
                                               @Field("user_mood") String intro,
                                               @Field("nick_name") String nickname,
                                               @Field("character") String character,
                                               @Field("hobby") String hobby,
                                               @Field("hometown") String hometown,
                                               @Field("appearance") String appearance,
                                               @Field("user_avatar") String avatar);

        /**
         * 请求视频上传权限
         */
        @GET("get_userAuthorityState?authorityType=upload")
        Observable<AuthResponse> requestVideoUploadAuthority();

        // endregion

        // region 视频评论；喜欢视频；

        /**
         * 视频评论列表
         * @param videoID 视频ID
         * @param cursor 開始位置
         */
        @GET("blog_comment_list?relative=after&count=20")
        Observable<ListResponse<CommentEntity>> commentListWithVideoID(@Query("blog_id") String videoID, @Query("cursor") String cursor);

        /**
         * 发送视频评论
         * @param videoID 视频ID
         * @param userID 用户ID
         * @param content 评论内容
         */
        @POST("blog_comment?type=add")
        Observable<BaseResponse> sendCommentWithVideoID(@Query("blog_id") String videoID, @Query("user_id") String userID, @Query("content") String content);

        /**
         * 视频点赞
         */
        @GET("like_video?type=add")
        Observable<BaseResponse> likeVideo(@Query("blog_id") String videoID, @Query("tid") String userID, @Query("user_id") String like);

        /**
         * 视频取消赞
         */
        @GET("cancel_like_video")
        Observable<BaseResponse> unlikeVideo(@Query("blog_id") String videoID, @Query("tid") String userID);

        /**
         * 广场礼物列表
         */
        @GET("gift_list?platform=android&version=1")
        Observable<ListResponse<GiftEntity>> giftList();

        /**
         * 赠送礼物
         */
        @FormUrlEncoded
        @POST("gift")
        Observable<BaseResponse> sendGiftWithVideoID(@Field("vid") String videoID, @Field("uid") String userID, @Field("stars") int starCount, @Field("tid") String sendUserID, @Field("scode") String payCode);

        /**
         * 关注用户
         */
        @GET("follow_user?type=add")
        Observable<BaseResponse> followUserWithID(@Query("to_user_id") String followedID, @Query("from_user_id") String myID);

        /**
         * 取消关注用户
         */
        @GET("follow_user?type=delete")
        Observable<BaseResponse> unfollowUserWithID(@Query("to_user_id") String followedID, @Query("from_user_id") String myID);
        // endregion

        // region 充值；提现；

        /**
         * 获取钱包记录
         */
        @GET("pay/wallet")
        Observable<WalletResponse> walletItems();

        /**
         * 申请提现
         * @param account 账号
         * @param amount 提现额度
         */
        @GET("pay/withdraw")
        Observable<BaseResponse> withdraw(@Query("account_no") String account, @Query("withdrawn_gold") String amount);

        /**
         * 价格表
         */
        @GET("price_list?platform=android")
        Observable<PriceResponse> priceList();

        /**
         * 修改GPS
         */
        @GET("updateGPS")
        Observable<BaseResponse> updateGPSWithUserID(@Query("uid") String userID, @Query("lat") String latitude, @Query("lng") String longtitude);

        /**
         * 举报
         */
        @GET("report")
        Observable<BaseResponse> reportWithType(@Query("type") String type, @Query("reported") String reported, @Query("content") String content);

        // endregion

        /**
         * 版本检测
         */
        @GET("version_control")
        Observable<BaseResponse> versionControl(@Query("channel") String channel);
    }
