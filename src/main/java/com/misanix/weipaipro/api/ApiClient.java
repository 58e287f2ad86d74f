/*
 * Builds one network request for each server operation. Each method joins a base address from
 * Config with a path, fills form parameters when it posts, and passes a new typed response object
 * to the inherited asyncGet or asyncPost. The tag is passed on to the base class, which records
 * requests under it so they can be cancelled together. Most calls go to the HTTP server.
 * Configuration uses the config server, greetings use the PM server, and one playback overload
 * takes a complete URL.
 */
package com.misanix.weipaipro.api;

import com.loopj.android.http.RequestParams;
import com.misanix.weipaipro.api.response.bindAccount.BindAccountResponse;
import com.misanix.weipaipro.api.response.bindAccount.ShowBindResponse;
import com.misanix.weipaipro.api.response.bindAccount.UnBindAccountResponse;
import com.misanix.weipaipro.api.response.black.BlackResponse;
import com.misanix.weipaipro.api.response.blog.DeleteBlogResponse;
import com.misanix.weipaipro.api.response.changeEmail.ChangeEmailResponse;
import com.misanix.weipaipro.api.response.changePassword.ChangePasswordResponse;
import com.misanix.weipaipro.api.response.chat.PmSendResponse;
import com.misanix.weipaipro.api.response.comment.CommentResponse;
import com.misanix.weipaipro.api.response.commentList.CommentListResponse;
import com.misanix.weipaipro.api.response.config.ConfigResponse;
import com.misanix.weipaipro.api.response.defenderList.DefenderListResponse;
import com.misanix.weipaipro.api.response.followUser.FollowUserResponse;
import com.misanix.weipaipro.api.response.imageLinkList.ImageLinkListResponse;
import com.misanix.weipaipro.api.response.login.LoginResponse;
import com.misanix.weipaipro.api.response.messageList.MessageListResponse;
import com.misanix.weipaipro.api.response.playVideo.PlayVideoResponse;
import com.misanix.weipaipro.api.response.playVideo.PlayVideoThirdResponse;
import com.misanix.weipaipro.api.response.register.RegisterResponse;
import com.misanix.weipaipro.api.response.report.ReportResponse;
import com.misanix.weipaipro.api.response.topTuhaoList.TopTuHaoListResponse;
import com.misanix.weipaipro.api.response.updateProfile.UpdateProfileResponse;
import com.misanix.weipaipro.api.response.uploadAvatar.UploadAvatarResponse;
import com.misanix.weipaipro.api.response.userDiary.UserDiaryResponse;
import com.misanix.weipaipro.api.response.userList.UserListResponse;
import com.misanix.weipaipro.api.response.userProfile.UserProfileResponse;
import com.misanix.weipaipro.api.response.videoFlow.VideoFlowResponse;
import com.misanix.weipaipro.api.response.videoLike.VideoLikeResponse;
import com.misanix.weipaipro.api.response.videoList.VideoListResponse;
import com.misanix.weipaipro.util.Config;

import java.io.File;
import java.io.FileNotFoundException;

public class ApiClient extends BaseApiClient {

    public ApiClient(ApiClientHandler clientHandler) {
        super(clientHandler);
    }

    //region 加载
    public void asyncConfig(Object tag) {
        // Uses the config server rather than the HTTP server that the other loaders use.
        String url = Config.getConfigServer() + "/config";
        asyncGet(tag, url, new ConfigResponse());
    }

    public void asyncVideoFlow(Object tag, String suffixUrl) {
        // Only spaces are escaped. A suffix such as "/list?q=a b" becomes "/list?q=a%20b", other
        // characters pass through unchanged, and a null suffix throws NullPointerException on this
        // line.
        suffixUrl = suffixUrl.replace(" ", "%20");
        String url = Config.getHttpServer() + suffixUrl;
        asyncGet(tag, url, new VideoFlowResponse());
    }

    public void asyncUserList(Object tag, String suffixUrl) {
        suffixUrl = suffixUrl.replace(" ", "%20");
        String url = Config.getHttpServer() + suffixUrl;
        asyncGet(tag, url, new UserListResponse());
    }

    public void asyncDefenderList(Object tag, String suffixUrl) {
        suffixUrl = suffixUrl.replace(" ", "%20");
        String url = Config.getHttpServer() + suffixUrl;
        asyncGet(tag, url, new DefenderListResponse());
    }

    public void asyncTopTuHaoList(Object tag, String suffixUrl) {
        suffixUrl = suffixUrl.replace(" ", "%20");
        String url = Config.getHttpServer() + suffixUrl;
        asyncGet(tag, url, new TopTuHaoListResponse());
    }

    public void asyncVideoList(Object tag, String suffixUrl) {
        // Unlike the four lists above, this suffix is appended without escaping, and a null suffix
        // becomes the text "null".
        String url = Config.getHttpServer() + suffixUrl;
        asyncGet(tag, url, new VideoListResponse());
    }

    public void asyncUserDiary(Object tag, String suffixUrl) {
        String url = Config.getHttpServer() + suffixUrl;
        asyncGet(tag, url, new UserDiaryResponse());
    }

    public void asyncUserProfile(Object tag, String suffixUrl) {
        String url = Config.getHttpServer() + suffixUrl;
        asyncGet(tag, url, new UserProfileResponse());
    }

    //endregion

    //region 点赞 评论 编辑
    public void asyncCommentList(Object tag, String suffixUrl) {
        String url = Config.getHttpServer() + suffixUrl;
        asyncGet(tag, url, new CommentListResponse());
    }

    /**
     * Posts to /like_video. Each null argument is left out of the form, so callers send only the
     * fields they have.
     */
    public void asyncLikeVideo(Object tag, String type, String blogId, String userId, String tid) {

        String url = Config.getHttpServer() + "/like_video";
        RequestParams params = new RequestParams();
        if (type != null) {
            params.put("type", type);
        }
        if (blogId != null) {
            params.put("blog_id", blogId);
        }
        if (userId != null) {
            params.put("user_id", userId);
        }
        if (tid != null) {
            params.put("tid", tid);
        }
        asyncPost(tag, url, params, new VideoLikeResponse());
    }

    /**
     * 提交一条评论
     *
     * @param type       操作类型，如 'delete' 删除
     * @param blogId     视频唯一标志
     * @param userId     用户 id
     * @param content    评论内容
     * @param replyId    回复时回复的对象 id
     * @param comment_id 删除评论时的评论 id
     */
    public void asyncPostComment(Object tag, String type, String blogId, String userId, String content,
                                 String replyId, String comment_id) {

        String url = Config.getHttpServer() + "/blog_comment";
        RequestParams params = new RequestParams();

        // Null arguments are skipped, so the same endpoint accepts different sets of fields, as
        // asyncDeleteComment shows.
        if (type != null) {
            params.put("type", type);
        }
        if (blogId != null) {
            params.put("blog_id", blogId);
        }
        if (userId != null) {
            params.put("user_id", userId);
        }
        if (content != null) {
            params.put("content", content);
        }
        if (replyId != null) {
            params.put("reply_id", replyId);
        }
        if (comment_id != null) {
            params.put("comment_id", comment_id);
        }
        asyncPost(tag, url, params, new CommentResponse());
    }

    /**
     * 删除评论
     *
     * @param tag
     * @param blogId
     * @param userId
     * @param commentId 删除评论时的评论 id
     */
    public void asyncDeleteComment(Object tag, String blogId, String userId, String commentId) {
        // Sends type "delete" with content and reply id set to null, so the form holds at most
        // type, blog_id, user_id and comment_id.
        asyncPostComment(tag, "delete", blogId, userId, null, null, commentId);
    }

    /**
     * 打招呼
     *
     * @param tag
     * @param type         私信类型
     * @param from_userid
     * @param to_userId
     * @param content
     * @param sendKey
     */
    public void asyncPostHi(Object tag, String type, String from_userid, String to_userId, String content,
                            String sendKey) {

        // Goes to the PM server, and the field names differ from the argument names: type is sent
        // as pm_type and content as pm_content.
        String url = Config.getPmServer() + "/pm/send";
        RequestParams params = new RequestParams();

        if (type != null) {
            params.put("pm_type", type);
        }
        if (from_userid != null) {
            params.put("from_userid", from_userid);
        }
        if (to_userId != null) {
            params.put("to_userid", to_userId);
        }
        if (content != null) {
            params.put("pm_content", content);
        }
        if (sendKey != null) {
            params.put("sendKey", sendKey);
        }
        asyncPost(tag, url, params, new PmSendResponse());
    }

    public void asyncPostReport(Object tag, String type, String reportId, String content) {
        String url = Config.getHttpServer() + "/report";
        RequestParams params = new RequestParams();
        // All three fields are put without null checks, and reportId is sent under the name
        // "reported".
        params.put("type", type);
        params.put("reported", reportId);
        params.put("content", content);

        asyncPost(tag, url, params, new ReportResponse());
    }

    public void asyncDeleteBlog(Object tag, String blog_id) {
        String url = Config.getHttpServer() + "/delete_blog";
        RequestParams params = new RequestParams();
        params.put("blog_id", blog_id);
        asyncPost(tag, url, params, new DeleteBlogResponse());
    }
    //endregion

    //region 播放 登陆
    public void asyncPlayVideo(Object tag, String blogId, String userId) {
        // The ids are concatenated into the query without encoding, so a null id appears as the
        // text "null".
        String url = Config.getHttpServer() + "/play_video?blog_id=" + blogId + "&user_id=" + userId;
        asyncGet(tag, url, new PlayVideoResponse());
    }

    /**
     * playUrl is used exactly as given, with no server prefix, and a different response type
     * parses the reply than in the other overload.
     */
    public void asyncPlayVideo(Object tag, String playUrl) {
        asyncGet(tag, playUrl, new PlayVideoThirdResponse());
    }

    public void asyncLogin(Object tag, String username,
                           String password, String third_type, String third_id, String third_token) {
        String url = Config.getHttpServer() + "/login";
        RequestParams params = new RequestParams();
        // The username is sent as the email field and the password as pwd. Any null argument is
        // left out, so the email/password pair or the three third_* fields can be sent on their
        // own.
        if (username != null) {
            params.put("email", username);
        }
        if (password != null) {
            params.put("pwd", password);
        }
        if (third_type != null) {
            params.put("third_type", third_type);
        }
        if (third_id != null) {
            params.put("third_id", third_id);
        }
        if (third_token != null) {
            params.put("third_token", third_token);
        }
        asyncPost(tag, url, params, new LoginResponse());
    }

    public void asyncReg(Object tag, String email, String pwd, String sex) {
        String url = Config.getHttpServer() + "/reg";
        RequestParams params = new RequestParams();
        // Email, password and sex are put as given, without null checks.
        params.put("email", email);
        params.put("pwd", pwd);
        params.put("sex", sex);
        asyncPost(tag, url, params, new RegisterResponse());
    }

    public void asyncRegisterGetui(Object tag, String clientID, String deviceUuid, String userId) {
        String registerGetuiUrl = Config.getHttpServer() + "/regiter_getui";

        RequestParams params = new RequestParams();
        params.put("client_id", clientID);
        params.put("device_uuid", deviceUuid);
        params.put("user_id", userId);
    }

    //endregion

    //region 修改密码 修改邮箱 关注

    public void asyncChangePassword(Object tag, String misanix_userid, String old_pwd, String new_pwd) {
        String url = Config.getHttpServer() + "/update_pwd";
        RequestParams params = new RequestParams();
        // The user id goes out as misanix_userid, alongside the old and new password.
        params.put("misanix_userid", misanix_userid);
        params.put("old_pwd", old_pwd);
        params.put("new_pwd", new_pwd);
        asyncPost(tag, url, params, new ChangePasswordResponse());
    }

    public void asyncChangeEmail(Object tag, String email, String pwd) {
        String url = Config.getHttpServer() + "/update_email";
        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("pwd", pwd);
        asyncPost(tag, url, params, new ChangeEmailResponse());
    }

    public void asyncFollowUser(Object tag, String type, String from_user_id, String to_user_id) {
        // Delegates with vid set to null, so the request carries no vid field.
        this.asyncFollowUser(tag, type, from_user_id, to_user_id, null);
    }

    public void asyncFollowUser(Object tag, String type, String from_user_id, String to_user_id, String vid) {
        String url = Config.getHttpServer() + "/follow_user";
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("from_user_id", from_user_id);
        params.put("to_user_id", to_user_id);
        // vid is sent only when it is non-null and non-empty, so an empty string is treated the
        // same as null.
        if (vid != null && !vid.equals("")) {
            params.put("vid", vid);
        }
        asyncPost(tag, url, params, new FollowUserResponse());
    }

    public void asyncImageLinkList(Object tag, String suffixUrl) {
        String url = Config.getHttpServer() + suffixUrl;
        asyncGet(tag, url, new ImageLinkListResponse());
    }

    public void asyncUploadAvatar(Object tag, File avatarFile) {
        String url = Config.getHttpServer() + "/upload_avatar";
        RequestParams params = new RequestParams();
        // If the file cannot be found, the exception is printed and the post is still sent.
        try {
            params.put("avatar_file", avatarFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        asyncPost(tag, url, params, new UploadAvatarResponse());
    }


    public void asyncUpdateProfile(Object tag, String name, String value) {
        // Wraps the single name and value into one-element arrays.
        asyncUpdateProfile(tag, new String[]{name}, new String[]{value});
    }

    public void asyncUpdateProfile(Object tag, String[] names, String[] values) {
        String url = Config.getHttpServer() + "/update_profile";
        RequestParams params = new RequestParams();
        // Pairs names[i] with values[i]. values must have at least names.length entries, or an
        // ArrayIndexOutOfBoundsException is thrown before anything is sent. Extra values are
        // ignored, and empty arrays post an empty form.
        for (int i = 0; i < names.length; i++) {
            params.put(names[i], values[i]);
        }
        asyncPost(tag, url, params, new UpdateProfileResponse());
    }

    public void asyncBindAccount(Object tag, String third_type, String third_id, String third_token) {
        String url = Config.getHttpServer() + "/bind_account";
        RequestParams params = new RequestParams();
        // All three third-party fields are put without null checks.
        params.put("third_type", third_type);
        params.put("third_id", third_id);
        params.put("third_token", third_token);

        asyncPost(tag, url, params, new BindAccountResponse());
    }

    public void asyncUnBindAccount(Object tag, String third_type, String misanixUserId) {
        String url = Config.getHttpServer() + "/unbind_account";
        RequestParams params = new RequestParams();
        params.put("third_type", third_type);
        // The user id is sent here as user_id, while other endpoints in this class name it
        // misanix_userid.
        params.put("user_id", misanixUserId);
        asyncPost(tag, url, params, new UnBindAccountResponse());
    }

    public void asyncShowBind(Object tag, String third_type, String misanixUserId, int isShow) {
        String url = Config.getHttpServer() + "/show_bind";
        RequestParams params = new RequestParams();
        params.put("third_type", third_type);
        params.put("user_id", misanixUserId);
        // The int flag is sent as its decimal string, so 1 becomes "1".
        params.put("display", String.valueOf(isShow));

        asyncPost(tag, url, params, new ShowBindResponse());
    }

    public void asyncBlack(Object tag, String misanixUserId, String targetUserId, int action) {
        String url = Config.getHttpServer() + "/blacklist/black";
        RequestParams params = new RequestParams();
        params.put("misanix_userid", misanixUserId);
        params.put("target_userid", targetUserId);
        // action is sent as a decimal string, so 0 becomes "0".
        params.put("action", String.valueOf(action));

        asyncPost(tag, url, params, new BlackResponse());
    }

    //endregion
    public void asyncMessageList(Object tag, String suffixUrl) {
        // Follows the same pattern as the other suffix loaders, appending the suffix without
        // escaping.
        String url = Config.getHttpServer() + suffixUrl;
        asyncGet(tag, url, new MessageListResponse());
    }
}
