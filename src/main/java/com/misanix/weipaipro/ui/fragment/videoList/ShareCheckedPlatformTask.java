/*
 * Shares a video blog to the current user's bound third-party accounts and reports each successful
 * share to the server. doInBackground copies the caller's Bundle into fields and downloads the
 * cover image. onPostExecute then asks the server for a gift or comment share template. The
 * template's response listener builds ShareParams, walks the user's social accounts and calls
 * ShareSDK for each bound one. Each platform's onComplete calls upLoadShareInfo. The fields are
 * the state handed from the background thread to the main-thread callbacks, so the task must be
 * executed with one Bundle before any of them runs.
 */
package com.misanix.weipaipro.ui.fragment.videoList;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.getTemplate.GetTemplateResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.manager.WPUserManager;
import com.misanix.weipaipro.ui.fragment.userProfile.ProfileThirdLinkItem;
import com.misanix.weipaipro.ui.fragment.userProfile.UserProfile;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.PhotoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 把分享到第三方平台的逻辑放在该类中
 */

public class ShareCheckedPlatformTask extends AsyncTask<Bundle, Void, Bitmap> {

    /**
     * Platform key of the account being handled. It is set from "platformName" in doInBackground,
     * then overwritten with each account's social name inside the share loops, so after a loop it
     * holds the last account's name.
     */
    String name;
    /**
     * Volley queue taken from the application singleton when the task is constructed; the template
     * requests and the success reports all go through it.
     */
    public RequestQueue mQueue = App.getInstance().getQueue();
    InputStream is = null;
    /**
     * Address of the cover image. It is downloaded in doInBackground and is also the fallback
     * image URL when a local share image can't be generated.
     */
    String remoteImageUrl;
    String videoUrl;
    /**
     * Sent as blog_id in every server request and used to name the local share image file.
     */
    String blogId = null;
    Bundle bundle;
    /**
     * Caller-supplied text, prefixed to the template content in the comment path only.
     */
    String shareContent;
    /**
     * Chooses the path in onPostExecute: null (the "giftname" key absent from the Bundle) selects
     * the comment template, and any value selects the gift template.
     */
    String giftName;
    /**
     * Holds the template text returned by the server in both paths, not only for gifts.
     */
    String giftShareContent;
    String blogContent;
    /**
     * Read with getDouble, so a missing "duration" key yields 0.0; it is passed with publishDate
     * to PhotoUtil.generateShareImage.
     */
    double duration;
    String nickName;
    long publishDate;

    /**
     * Runs off the main thread. It stores the Bundle values in fields for the later main-thread
     * callbacks, then downloads and decodes the image at remoteImageUrl. It returns null when the
     * URL is malformed, the download throws IOException, or the bytes can't be decoded;
     * onPostExecute still runs with that null.
     */
    @Override
    protected Bitmap doInBackground(Bundle... voids) {
        HttpURLConnection conn = null;
        Bitmap bitmap = null;
        InputStream is = null;
        // Only the first Bundle is read, so execute must be given at least one, or voids[0]
        // throws.
        bundle = voids[0];
        name = bundle.getString("platformName");
        blogId = bundle.getString("blogId");
        shareContent = bundle.getString("shareContent");
        remoteImageUrl = bundle.getString("remoteImageUrl");
        // getLong yields 0 when "publishDate" is absent.
        publishDate = bundle.getLong("publishDate");
        blogContent = bundle.getString("blogContent");
        duration = bundle.getDouble("duration");
        nickName = bundle.getString("nickname");
        giftName = bundle.getString("giftname");

        URL myFileUrl = null;
        try {
            // Reads the same Bundle key just stored in remoteImageUrl.
            myFileUrl = new URL(voids[0].getString("remoteImageUrl"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Returning null skips the download but not the sharing: onPostExecute still fetches a
            // template and hands the null bitmap to generateShareImage.
            return null;
        }

        try {
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream returns null rather than throwing when the data is not a decodable
            // image.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Releases the stream and the connection on both the success path and the IOException
            // path.
            try {
                if(is != null)
                    is.close();
                if (conn != null)
                    conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**获取分享内容并分享*/
    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the main thread after doInBackground. Both branches only queue a Volley request,
        // so the actual sharing happens later, in that request's response listener.
        if(giftName == null)
            getCommentShareContent(result);
        else
            getGiftShareContent(result);
        super.onPostExecute(result);
    }

    /**
     * Reports one completed share to the server as a GET with shareType, blog_id and actionType
     * ("gift" or "comment"). Only "sina" appends share_id: shareType "sina", blogId "42" and Id
     * "99" give .../shareThird_Success?shareType=sina&blog_id=42&actionType=gift&share_id=99. For
     * other types Id is ignored, and callers pass null. The reply is ignored and failures are only
     * logged.
     */
    public void upLoadShareInfo(String shareType, String type, String Id) {
        String url = Config.getHttpServer() +
                "/shareThird_Success?shareType=" + shareType + "&blog_id=" + blogId + "&actionType=" + type;
        // shareType must be non-null, since equals is called on it.
        if(shareType.equals("sina"))
            url = url + "&share_id=" + Id;
        JsonObjectRequest requestCancelUserLikeVideo = new JsonObjectRequest(
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null)
                    VolleyLog.e("Error: %s", error.getMessage());
            }
        });
        // Volley retry policy of a 20 s first timeout and one retry; with multiplier 1.0 the
        // retry's timeout is 20000 + 20000 * 1.0 = 40000 ms.
        requestCancelUserLikeVideo.setRetryPolicy(new DefaultRetryPolicy(
                20000, 1, 1.0f));
        mQueue.add(requestCancelUserLikeVideo);
    }

    /**获取礼物分享内容*/
    private void getGiftShareContent(final Bitmap result) {

        // Gift path: fetches the third_gift template for blogId. On state 1 it shares the template
        // text unchanged, with the template's video URL, to every bound account of the current
        // user. Any other state, or a network error, ends the task without sharing.
        String serverIP = Config.getHttpServer();
        String url = serverIP + "/get_template?template_type=third_gift&blog_id=" + blogId;

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        GetTemplateResponse giftSharePResponse = new GetTemplateResponse();
                        giftSharePResponse.parse(response);
                        if (giftSharePResponse.getState() == 1) {

                            // The image path depends only on blogId. For example, blogId "42"
                            // gives <screenshot cache dir>/share_42, and every loop iteration
                            // writes the same file.
                            String localScrShotDir = FileUtils.getCacheScreenshotDir(App.getInstance()
                                    .getApplicationContext())
                                    + "/";
                            String localShareFilePath = localScrShotDir + "share_" + blogId;

                            giftShareContent = giftSharePResponse.getTplContent();

                            // One ShareParams is reused for all non-Sina accounts. Values set in
                            // one iteration, such as the image path or URL and the share type 6
                            // set in the WeChat branch, stay for later iterations.
                            final Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle(App.getInstance().getApplicationContext().getString(R.string.share));
                            sp.setTitleUrl(giftSharePResponse.getTplVideoUrl());

                            final String strShare = giftShareContent;
                            sp.setText(strShare);
                            sp.setComment(strShare);
                            sp.setUrl(giftSharePResponse.getTplVideoUrl());
                            sp.setSite("微拍");
                            sp.setSiteUrl(giftSharePResponse.getTplVideoUrl());

                            // Accounts come from the stored profile of the signed-in user, so both
                            // the current user and that profile must exist here.
                            UserProfile userProfile = WPUserManager.getInstance(App.getInstance().getApplicationContext())
                                    .getUserProfileById(App.getInstance().getCurMisanixUser().getUserId());
                            List<ProfileThirdLinkItem> thirdItems = userProfile.getSocialShareItems();

                            for(ProfileThirdLinkItem thirdItem : thirdItems) {
                                String tempName = thirdItem.getSocialName();
                                name = tempName;
                                // Sina gets its own params without an image, so no image is
                                // generated for it. For every other account the image is generated
                                // before the bound check, so unbound accounts also cause a
                                // generation.
                                if(!name.equals("sina")) {
                                    boolean generateOk = PhotoUtil.generateShareImage(
                                            blogId, blogContent, result, localShareFilePath, publishDate, duration);
                                    if (generateOk) {
                                        sp.setImagePath(localShareFilePath);
                                    } else {
                                        // Falls back to the remote cover URL when the local image
                                        // couldn't be written.
                                        sp.setImageUrl(remoteImageUrl);
                                    }
                                }

                                // Unbound accounts are skipped, but only after the image step
                                // above.
                                boolean check = thirdItem.isBinded();
                                if (check) {
                                    // The social name "qq" maps to Tencent Weibo and is reported
                                    // to the server as "tweibo".
                                    if (name.equals("qq")) {
                                        final Platform weibo = ShareSDK.getPlatform(App.getInstance().getApplicationContext(), TencentWeibo.NAME);
                                        weibo.share(sp);
                                        // Only onComplete acts, by reporting the share; errors and
                                        // cancels are silent.
                                        weibo.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onError(Platform platform, int action, Throwable t) {
                                            }

                                            @Override
                                            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                                                upLoadShareInfo("tweibo", "gift", null);
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int action) {
                                            }
                                        });
                                    } else if (name.equals("ren")) {
                                        // Renren, reported as "ren".
                                        final Platform renren = ShareSDK.getPlatform(App.getInstance().getApplicationContext(), Renren.NAME);
                                        renren.share(sp);
                                        renren.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onError(Platform platform, int action, Throwable t) {
                                            }

                                            @Override
                                            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                                                upLoadShareInfo("ren", "gift", null);
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int action) {
                                            }
                                        });
                                    } else if (name.equals("sina")) {
                                        final Platform weibo = ShareSDK.getPlatform(App.getInstance().getApplicationContext(), SinaWeibo.NAME);
                                        // Separate params with the same title, text and URLs as sp
                                        // but no image.
                                        final Platform.ShareParams spSina = new Platform.ShareParams();
                                        spSina.setTitle(App.getInstance().getApplicationContext().getString(R.string.share));
                                        spSina.setTitleUrl(giftSharePResponse.getTplVideoUrl());
                                        spSina.setText(strShare);
                                        spSina.setComment(strShare);
                                        spSina.setUrl(giftSharePResponse.getTplVideoUrl());
                                        spSina.setSite("微拍");
                                        spSina.setSiteUrl(giftSharePResponse.getTplVideoUrl());
                                        weibo.share(spSina);
                                        weibo.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onError(Platform platform, int action, Throwable t) {
                                            }

                                            @Override
                                            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                                                // The Sina completion map supplies the post id under
                                                // "id", which is forwarded as share_id; if that key
                                                // is absent, toString throws NullPointerException.
                                                String thirdId = res.get("id").toString();
                                                upLoadShareInfo("sina", "gift", thirdId);
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int action) {
                                            }
                                        });
                                    } else if (name.equals("wechat")) {
                                        // WeChat Moments, reported as "weixin".
                                        Platform wechat = ShareSDK.getPlatform(
                                                App.getInstance().getApplicationContext(), WechatMoments.NAME);
                                        // Sets share type 6 on the shared sp, so it stays set for
                                        // accounts shared after this one.
                                        sp.setShareType(6);
                                        wechat.share(sp);
                                        wechat.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onError(Platform platform, int action, Throwable t) {
                                            }

                                            @Override
                                            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                                                upLoadShareInfo("weixin", "gift", null);
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int action) {
                                            }
                                        });
                                    } else {
                                        // Any other social name is only logged; nothing is shared
                                        // for it.
                                        LogUtil.e("VideoListAdapter", "error thirdplatform name.");
                                    }
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    VolleyLog.e("Error: %s", error.getMessage());
                }
            }
        });

        // Template request: 60 s first timeout and one retry; with multiplier 2.0 the retry's
        // timeout is 60000 + 60000 * 2.0 = 180000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                2.0f));

        mQueue.add(request);
    }

    /**获取评论的分享内容*/
    private void getCommentShareContent(final Bitmap result) {
        // Comment path: fetches the third_comment template for blogId. It differs from the gift
        // path in three ways: it drops the template's first seven characters, prefixes the
        // caller's shareContent, and generates the image for every account, Sina included, though
        // Sina's own params still carry no image.
        String serverIP = Config.getHttpServer();
        String url = serverIP + "/get_template?template_type=third_comment&blog_id=" + blogId;
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        GetTemplateResponse giftSharePResponse = new GetTemplateResponse();
                        giftSharePResponse.parse(response);

                        // Any state other than 1 ends the task silently.
                        if (giftSharePResponse.getState() == 1) {

                            final String localScrShotDir = FileUtils.getCacheScreenshotDir(App.getInstance()
                                    .getApplicationContext())
                                    + "/";
                            final String localShareFilePath = localScrShotDir + "share_" + blogId;

                            giftShareContent = giftSharePResponse.getTplContent();
                            // Needs at least seven characters: "abcdefgXYZ" becomes "XYZ", and a
                            // shorter template throws StringIndexOutOfBoundsException.
                            giftShareContent = giftShareContent.substring(7);

                            final Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle(App.getInstance().getApplicationContext().getString(R.string.share));
                            sp.setTitleUrl(giftSharePResponse.getTplVideoUrl());

                            // Plain concatenation: shareContent "Nice" plus the trimmed "XYZ"
                            // gives "NiceXYZ". A null shareContent turns into the text "null".
                            final  String strShare = shareContent + giftShareContent;
                            sp.setText(strShare);
                            sp.setComment(strShare);
                            sp.setUrl(giftSharePResponse.getTplVideoUrl());
                            sp.setSite("微拍");
                            sp.setSiteUrl(giftSharePResponse.getTplVideoUrl());

                            UserProfile userProfile = WPUserManager.getInstance(App.getInstance().getApplicationContext())
                                    .getUserProfileById(App.getInstance().getCurMisanixUser().getUserId());
                            List<ProfileThirdLinkItem> thirdItems = userProfile.getSocialShareItems();

                            for(ProfileThirdLinkItem thirdItem : thirdItems) {
                                String tempName = thirdItem.getSocialName();
                                name = tempName;
                                    // Runs for every account before the bound check, whatever its
                                    // name.
                                    boolean generateOk = PhotoUtil.generateShareImage(
                                            blogId, blogContent, result, localShareFilePath, publishDate, duration);
                                    if (generateOk) {
                                        sp.setImagePath(localShareFilePath);
                                    } else {
                                        sp.setImageUrl(remoteImageUrl);
                                    }

                                // Unbound accounts stop here, after their image was already
                                // written.
                                boolean check = thirdItem.isBinded();

                                if (check) {
                                    // Tencent Weibo, reported as "tweibo" with action "comment".
                                    if (name.equals("qq")) {
                                        final Platform weibo = ShareSDK.getPlatform(App.getInstance().getApplicationContext(), TencentWeibo.NAME);
                                        weibo.share(sp);
                                        weibo.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onError(Platform platform, int action, Throwable t) {
                                            }

                                            @Override
                                            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                                                upLoadShareInfo("tweibo", "comment", null);
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int action) {
                                            }
                                        });
                                    } else if (name.equals("ren")) {
                                        // Renren, reported as "ren".
                                        final Platform renren = ShareSDK.getPlatform(App.getInstance().getApplicationContext(), Renren.NAME);
                                        renren.share(sp);
                                        renren.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onError(Platform platform, int action, Throwable t) {
                                            }

                                            @Override
                                            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                                                upLoadShareInfo("ren", "comment", null);
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int action) {
                                            }
                                        });
                                    } else if (name.equals("sina")) {
                                        final Platform weibo = ShareSDK.getPlatform(App.getInstance().getApplicationContext(), SinaWeibo.NAME);
                                        // Sina again uses image-free params, so the image
                                        // generated above for it isn't attached.
                                        final Platform.ShareParams spSina = new Platform.ShareParams();
                                        spSina.setTitle(App.getInstance().getApplicationContext().getString(R.string.share));
                                        spSina.setTitleUrl(giftSharePResponse.getTplVideoUrl());
                                        spSina.setText(strShare);
                                        spSina.setComment(strShare);
                                        spSina.setUrl(giftSharePResponse.getTplVideoUrl());
                                        spSina.setSite("微拍");
                                        spSina.setSiteUrl(giftSharePResponse.getTplVideoUrl());
                                        weibo.share(spSina);
                                        weibo.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onError(Platform platform, int action, Throwable t) {
                                            }

                                            @Override
                                            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                                                // The post id comes from the "id" entry of Sina's
                                                // result map and is sent as share_id.
                                                String thirdId = res.get("id").toString();
                                                upLoadShareInfo("sina", "comment", thirdId);
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int action) {
                                            }
                                        });
                                    } else if (name.equals("wechat")) {
                                        Platform wechat = ShareSDK.getPlatform(
                                                App.getInstance().getApplicationContext(), WechatMoments.NAME);
                                        // The shared sp keeps share type 6 for any account that
                                        // comes after WeChat in the list.
                                        sp.setShareType(6);
                                        wechat.share(sp);
                                        wechat.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onError(Platform platform, int action, Throwable t) {
                                            }

                                            @Override
                                            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                                                upLoadShareInfo("weixin", "comment", null);
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int action) {
                                            }
                                        });
                                    } else {
                                        // Unknown social names are logged and skipped.
                                        LogUtil.e("VideoListAdapter", "error thirdplatform name.");
                                    }
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    VolleyLog.e("Error: %s", error.getMessage());
                }
            }
        });

        // Same retry policy as the gift request: 60 s, then 180 s on the single retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                2.0f));

        mQueue.add(request);
    }
}
