/*
 * Shares one video to social platforms through ShareSDK's one-key dialog. doInBackground reads the
 * video's details from the Bundle given to execute() and downloads the remote screenshot as a
 * Bitmap. onPostExecute turns it into a local share image, fills the dialog with text and links
 * built from blogId, and shows it. When a platform is picked, ShareContentCustomize asks the
 * server for a template that may replace those defaults. After a share completes, upLoadShareInfo
 * reports it to the server. The fields set in doInBackground are shared state read later on the UI
 * thread, so the task only works when started with a filled Bundle.
 */
package com.misanix.weipaipro.ui.fragment.videoList;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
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
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.PhotoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Takes one Bundle and produces the downloaded screenshot, or null when the URL can't be parsed,
 * the download fails or the data can't be decoded; onPostExecute still runs in each of those
 * cases.
 */
class ShareVideoTask extends AsyncTask<Bundle, Void, Bitmap> {

    /**
     * Application-wide Volley queue; both the template request and the share report go through it.
     */
    public RequestQueue mQueue = App.getInstance().getQueue();

    InputStream is = null;

    /**
     * Filled from the Bundle in doInBackground, then read on the UI thread by onPostExecute, the
     * completion listener and ShareContentCustomize.
     */
    String blogContent;
    String blogId = null;
    String shareContent;
    String remoteImageUrl;
    Bundle bundle;
    long publishDate;
    double duration;

    @Override
    protected Bitmap doInBackground(Bundle... params) {
        URL myFileUrl = null;
        Bitmap bitmap = null;

        // Only the first Bundle is used, so execute() must be given at least one.
        bundle = params[0];
        blogContent = bundle.getString("blogContent");
        blogId = bundle.getString("blogId");
        shareContent = bundle.getString("shareContent");
        remoteImageUrl = bundle.getString("remoteImageUrl");
        // Missing keys give 0 here and null for the strings above.
        publishDate = bundle.getLong("publishDate");
        duration = bundle.getDouble("duration");
        
        try {
            // The URL comes from the same key as remoteImageUrl; a string that can't be parsed is
            // caught and leaves myFileUrl null.
            myFileUrl = new URL(params[0].getString("remoteImageUrl"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (myFileUrl == null) {
            return bitmap;
        }

        HttpURLConnection conn = null;
        InputStream is = null;

        try {
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream returns null for data that isn't an image, and the IOException catch
            // below also leaves bitmap null.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the stream is closed and the connection released
            // on every path once they were opened.
            try {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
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

    /**
     * Kept so the template callback can build the share image again from the same screenshot.
     */
    private Bitmap resultBitmap;

    @Override
    protected void onPostExecute(Bitmap result) {
        this.resultBitmap = result;

        String myScrShotDir = FileUtils.getCacheScreenshotDir(App.getInstance().getApplicationContext()) + "/";
        // Example: blogId "42" gives "<screenshot cache dir>/share_42"; the template callback
        // rebuilds this path, so both write the same file.
        final String localShareFilePath = myScrShotDir + "share_" + blogId;

        // 创建视频分享图片
        boolean generateOk = PhotoUtil.generateShareImage(blogId, blogContent, result, localShareFilePath, publishDate, duration);

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // If the local image couldn't be generated, the remote screenshot URL is shared instead,
        // so the post still carries a picture.
        if (generateOk) {
            oks.setImagePath(localShareFilePath);
        } else {
            oks.setImageUrl(remoteImageUrl);
        }
        oks.setNotification(R.drawable.ic_launcher, App.getInstance().getApplicationContext().getString(R.string.app_name));

        oks.setTitle(App.getInstance().getApplicationContext().getString(R.string.share));
        // Title link, URL and site URL all point to the same address ending in blogId.
        oks.setTitleUrl("http://share.videosite.example/video/" + blogId);
        // The bundle's shareContent followed by a fixed suffix that repeats the video link; it is
        // used as both the text and the comment.
        String strMisaNix = bundle.getString("shareContent") + "  \u60f3\u4e0d\u5230\u6837\u4f8b\u6709\u597d\u591a#\u5e05\u54e5\u7f8e\u5973# @\u6837\u4f8b(000000000)  /\u52fe\u5f15 http://share.videosite.example/video/" + blogId + " @\u6837\u4f8b\u7c89\u4e1d";
        oks.setText(strMisaNix);
        oks.setUrl("http://share.videosite.example/video/" + blogId);
        oks.setComment(strMisaNix);
        oks.setSiteUrl("http://share.videosite.example/video/" + blogId);

        // Called for the chosen platform and may overwrite the title, text and links set above
        // with server template values.
        oks.setShareContentCustomizeCallback(new ShareContentCustomize());
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

                platform.getName();
                // Only the Sina Weibo result's "id" entry is sent as the share id; every other
                // platform passes null.
                if (platform.getName().equals("SinaWeibo")) {
                    upLoadShareInfo(platform.getName(), "share", res.get("id").toString());
                } else {
                    upLoadShareInfo(platform.getName(), "share", null);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        oks.show(App.getInstance().getApplicationContext());

        super.onPostExecute(result);
    }

    /**
     * Maps the ShareSDK platform name to the server's code: QQ and QZone both become "qq", Wechat
     * and WechatMoments become "weixin", and any other name, such as WechatFavorite, is sent
     * unchanged. The request's response is ignored and failures are only logged.
     */
    public void upLoadShareInfo(String shareType, String type, String Id) {
        String typeString = null;
        if (shareType.equals(SinaWeibo.NAME)) {
            typeString = "sina";
        } else if (shareType.equals(QZone.NAME) || shareType.equals(QQ.NAME)) {

            typeString = "qq";

        } else if (shareType.equals(Renren.NAME)) {

            typeString = "ren";

        } else if (shareType.equals(TencentWeibo.NAME)) {

            typeString = "tweibo";

        } else if (shareType.equals(Wechat.NAME) || shareType.equals(WechatMoments.NAME)) {
            typeString = "weixin";
        } else {
            typeString = shareType;
        }
        String urlString = null;
        urlString = Config.getHttpServer() + "/shareThird_Success" + "?shareType=" + typeString + "&blog_id=" + blogId + "&actionType=" + type + "&share_id=" + Id;
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(urlString, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null)
                    VolleyLog.e("Error: %s", error.getMessage());
            }
        }
        );
        // 20 s timeout, one retry, multiplier 2: Volley adds timeout × 2 before the retry, so the
        // retry waits 20000 + 40000 = 60000 ms.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2.0F));
        mQueue.add(jsonObjRequest);

    }

    /**
     * Holds the template text from the latest successful template response.
     */
    private String thirdShareString;

    /**
     * Picks a template type from the platform name, with Sina as the fallback for unlisted
     * platforms, then requests it. onShare returns before the response arrives; the share
     * parameters are only changed inside the response listener.
     */
    public class ShareContentCustomize implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, final Platform.ShareParams paramsToShare) {
            String shareType = null;
            if (SinaWeibo.NAME.equals(platform.getName())) {
                shareType = "third_share_sina";
            } else if (Wechat.NAME.equals(platform.getName()) ||
                    WechatMoments.NAME.equals(platform.getName()) ||
                    WechatFavorite.NAME.equals(platform.getName())) {
                shareType = "third_share_wechat";
            } else if (Renren.NAME.equals(platform.getName())) {
                shareType = "third_share_ren";
            } else if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName()) ||
                    TencentWeibo.NAME.equals(platform.getName())) {
                shareType = "third_share_qq";
            } else {
                shareType = "third_share_sina";
            }
            String urlString = null;
            // Final copy so the anonymous listener can tell which template type was requested.
            final String strs = shareType;
            urlString = Config.getHttpServer() + "/get_template" + "?template_type=" + shareType + "&blog_id=" + blogId;
            JsonObjectRequest jsonObjRequest = new JsonObjectRequest(urlString, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            GetTemplateResponse shareResponse = new GetTemplateResponse();
                            shareResponse.parse(response);

                            // Only state 1 writes the template into the share parameters. Any
                            // other state, or a network error, leaves the values set in onPostExecute.
                            if (shareResponse.getState() == 1) {

                                String myScrShotDir = FileUtils.getCacheScreenshotDir(App.getInstance().getApplicationContext()) + "/";
                                final String localShareFilePath = myScrShotDir + "share_" + blogId;

                                thirdShareString = shareResponse.getTplContent();

                                // Same object as paramsToShare, so these setters write straight
                                // into the parameters ShareSDK passed in.
                                Platform.ShareParams sp = paramsToShare;

                                sp.setTitleUrl(shareResponse.getTplVideoUrl());
                                String strShare = thirdShareString;
                                sp.setText(strShare);
                                sp.setComment(strShare);
                                sp.setUrl(shareResponse.getTplVideoUrl());
                                sp.setSite("\u6837\u4f8b");
                                sp.setSiteUrl(shareResponse.getTplVideoUrl());

                                // Only the Sina template regenerates the local image from
                                // resultBitmap, again falling back to the remote URL.
                                if (strs.equals("third_share_sina")) {
                                    // 创建视频分享图片
                                    boolean generateOk = PhotoUtil.generateShareImage(blogId, blogContent, resultBitmap, localShareFilePath, publishDate, duration);

                                    if (generateOk) {
                                        sp.setImagePath(localShareFilePath);
                                    } else {
                                        sp.setImageUrl(remoteImageUrl);
                                    }
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null)
                        VolleyLog.e("Error: %s", error.getMessage());
                }
            }
            );
            // 60 s timeout, one retry; with multiplier 2 the retry gets 60000 + 120000 = 180000
            // ms.
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 2.0F));
            mQueue.add(jsonObjRequest);
        }

    }

}
