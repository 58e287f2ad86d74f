/*
 * Builds a framed share image and posts the user's text to each chosen social platform, running as
 * a background job. run reuses the image at the given local path if that file exists. Otherwise it
 * downloads the remote image into the cache's shareimage folder under the blog id.
 * generateShareImage then combines that image with a bundled background, the wrapped blog text and
 * the publish date into a JPEG whose name has a share_ prefix. For each platform name, run fetches
 * a server template, puts the user's content in place of the $input$ marker, and fills
 * platform-specific share parameters that point at that image before calling share.
 */
package com.misanix.weipaipro.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.Downloader;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.SyncShareApiClient;
import com.misanix.weipaipro.api.response.getTemplate.GetTemplateResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds one share request; run may replace _localShareImagePath with the generated
 * file, so a later run would reuse it.
 */
public class ShareContentTask implements Runnable {
    private static final String TAG = "ShareContentTask";

    /**
     * Remote source image, fetched only when no local share image file exists.
     */
    private String _imageUrl;
    /**
     * May be null or point at a missing file; run replaces it only when generation succeeds and
     * otherwise leaves it unchanged.
     */
    private String _localShareImagePath;
    /**
     * Each entry is compared against the share SDK's platform NAME constants.
     */
    private List<String> _platformNames;
    private String _blogId;// 视频id
    /**
     * Text drawn onto the generated image, unlike _content, which becomes the text of the post.
     */
    private String _blogContent;
    private String _content;//分享内容
    private long _publishDate;//发布时间
    private double _duration;//发布时长

    public ShareContentTask(String content, String blogId, String blogContent,
                            String imageUrl, String localShareImagePath, long publishDate,double duration,List<String> platformNames) {
        super();

        this._content = content;
        this._blogId = blogId;
        this._blogContent = blogContent;
        this._imageUrl = imageUrl;
        this._localShareImagePath = localShareImagePath;
        this._publishDate = publishDate;
        this._duration = duration;
        this._platformNames = platformNames;
    }

    @Override
    public void run() {
        LogUtil.i(TAG, "分享视频");

        //判断本地分享图是否存在
        boolean isLocalShareImageExist = false;
        // A null path counts as missing, so the image is downloaded and generated again.
        if (null != this._localShareImagePath) {
            File localShareImageFile = new File(this._localShareImagePath);
            if (true == localShareImageFile.exists()) {
                //已有分享图，不需要下载
                isLocalShareImageExist = true;
            }
        }

        //本地分享图不存在，需要将分享图下载到本地并生成
        if (isLocalShareImageExist == false) {
            String localImagesCaheDirectory = FileUtils.getStorageCacheDir(App.getInstance().getApplicationContext());
            String sharePath = localImagesCaheDirectory + "/shareimage/";
            // The download is named by the blog id alone, so repeated shares of one blog write to
            // the same cache file.
            String localImagesCacheFilePath = sharePath + this._blogId;
            //下载分享图片并生成
            boolean isDownSuccessfully = ShareContentTask.downloadImage(this._imageUrl, localImagesCacheFilePath);
            // If the download or generation fails, sharing still goes ahead with whatever path was
            // passed in, which may be null or missing.
            if (true == isDownSuccessfully) {
                //生成本地分享用图片
                String localShareImageDirectory = FileUtils.getStorageCacheDir(App.getInstance().getApplicationContext()) + "/shareimage/";
                // The share_ prefix keeps the composed output apart from the raw download in the
                // same folder.
                String localShareImageFilePath = localShareImageDirectory + "share_" + this._blogId;
                boolean isGenerateSuccessfully = ShareContentTask.generateShareImage(_blogId,this._blogContent, localImagesCacheFilePath, localShareImageFilePath,this._publishDate,_duration);
                if (true == isGenerateSuccessfully) {
                    this._localShareImagePath = localShareImageFilePath;
                }
            }
        }

        //分享操作
        for (String platformName : this._platformNames) {
            // Platforms are handled one after another on this thread, and each makes its own
            // template request.
            Platform platform = ShareSDK.getPlatform(App.getInstance().getApplicationContext(), platformName);

            String templateContent = null;
            GetTemplateResponse getTemplateResponse = null;
            // Each known platform maps to its own template type; any other name falls back to the
            // same type as SinaWeibo.
            if (platformName.equals(SinaWeibo.NAME)) {
                getTemplateResponse = getTemplate("third_share_sina", this._blogId);
            } else  if (platformName.equals(QZone.NAME)) {
                getTemplateResponse = getTemplate("third_share_qq", this._blogId);
            } else  if (platformName.equals(TencentWeibo.NAME)) {
                getTemplateResponse = getTemplate("third_share_tencent", this._blogId);
            } else  if (platformName.equals(Renren.NAME)) {
                getTemplateResponse = getTemplate("third_share_ren", this._blogId);
            } else {
                getTemplateResponse = getTemplate("third_share_sina", this._blogId);
            }

            // A null response covers both a failed request and a non-success state, and in both
            // cases the raw content is used unchanged.
            if (null != getTemplateResponse) {
                templateContent = getTemplateResponse.getTplContent();
            }

            //生成分享信息
            String text = "";
            // Every $input$ in the template is replaced; for example, the template "Watch:
            // $input$" with the content "hi" gives "Watch: hi".
            if (null != templateContent) {
                //应用模板中定义的用户输入的分享内容
                text = templateContent.replace("$input$", this._content);
            } else {
                text = _content;
            }

            Platform.ShareParams sp;
            // QZone parameters also carry a title and a title link built from the blog id; the
            // text and image are set below for every platform.
            if (platformName.equals(QZone.NAME)) {
                QZone.ShareParams tempSp = new QZone.ShareParams();
                tempSp.title = text;//分享内容
                String surlStr = "http://share.videoshare.example/video/" + _blogId;
                tempSp.titleUrl = surlStr;
                sp = tempSp;
            } else if (platformName.equals(Renren.NAME)) {
                sp = new Renren.ShareParams();
                // Text over 200 characters is cut to 197 characters plus three dots, so the result
                // is exactly 200; a 250-character text becomes 200.
                if (text.length() > 200) {
                    text = text.substring(0,197) + "...";
                }
            } else {
                sp = new Platform.ShareParams();
            }

            // Every platform gets the same image path, whether it was generated, passed in, or is
            // still null.
            sp.text = text;
            sp.imagePath = _localShareImagePath;
            // 执行图文分享
            platform.share(sp);
        }
    }

    /**
     * 下载图片
     */
    public static boolean downloadImage(String url, String localPath) {
        // Writes to a temp file and renames it to localPath only after a completed download, so a
        // failed download never leaves a partial file there; any failure returns false.
        boolean successed = false;

        File localFile = new File(localPath);
        File fileDir = localFile.getParentFile();
        // Missing parent folders are created first; if that fails, it returns false before any
        // download.
        if (!fileDir.exists()) {
            if (!fileDir.mkdirs()) {
                return successed;
            }
        }

        OutputStream output = null;
        try {
            // Creating the temp file in the target's own folder keeps the final renameTo within
            // one directory.
            File tempFile = File.createTempFile(localFile.getName(), ".tmp",
                    fileDir);
            output = new FileOutputStream(tempFile);

            Downloader imgDownloader = new Downloader();
            successed = imgDownloader.downloadToLocalStreamByUrl(url, output);

            if (successed) {
                // The result becomes the outcome of the rename, so a completed download that
                // cannot be moved still reports failure.
                successed = tempFile.renameTo(localFile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The stream is closed even after an exception; errors on close are only printed.
            if (null != output) {
                try {
                    output.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return successed;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean generateShareImage(String blogId,String text, String localImagePath, String localShareImagePath,long publishDate,double duration) {
        // Draws the output in layers: white fill, the image scaled to full width below a 60-pixel
        // top band, four slices of the background over it, the wrapped text, then the date. It
        // returns true only once the JPEG has been written.
        boolean successed = false;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // inScaled false keeps the background at its pixel size on any screen density, so the
        // fixed pixel offsets below line up with it.
        opt.inScaled = false;
        Bitmap backgroundBitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.sina_share_bg, opt);
        Bitmap screenShotBitmap = BitmapFactory.decodeFile(localImagePath);
        // A missing or undecodable downloaded file ends here with false.
        if (null == screenShotBitmap) {
            return successed;
        }

        Paint textPaint = new Paint();
        //指定抗锯齿
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(14);
        textPaint.setARGB(0xff, 0x74, 0x74, 0x74);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        // Text lines may use 93% of the background width and are later centred; a 500-pixel
        // background gives 465 pixels per line and a 17.5-pixel left margin.
        float lineWidth = backgroundBitmap.getWidth() * 0.93f;
        List<String> contentList = autoSplit(text, textPaint, lineWidth);
        int outputImageWidth = backgroundBitmap.getWidth();
        int outputImageHeight = backgroundBitmap.getHeight();
        if (contentList.size() > 1) {//多行的时候
            // Each extra line makes the image taller by one line step; three lines add twice
            // (leading + lineHeight), with the sum truncated to int.
            outputImageHeight += (int) ((fm.leading + lineHeight) * (contentList.size() - 1));
        }
        //创建输出图片
        Bitmap outputBitmap = Bitmap.createBitmap(outputImageWidth, outputImageHeight, Bitmap.Config.ARGB_8888);
        Canvas outputBitmapCanvas = new Canvas(outputBitmap);
        outputBitmapCanvas.drawARGB(255, 255, 255, 255);

        int firstBoundary = 60;
        int footBoundary = 40;
        //画入需要分享的图片
        Rect nRect = new Rect(0, 0, screenShotBitmap.getWidth(), screenShotBitmap.getHeight());
        // Scales the height to keep the image's aspect ratio at full output width; 400x300 into a
        // width of 500 gives 300*500/400 = 375, with integer division truncating.
        int outputScreenShotHeight = screenShotBitmap.getHeight() * outputImageWidth / screenShotBitmap.getWidth();
        Rect nnRect = new Rect(0, firstBoundary, outputImageWidth, outputScreenShotHeight + firstBoundary);
        outputBitmapCanvas.drawBitmap(screenShotBitmap, nRect, nnRect, null);


        //top
        Rect n0RectSource = new Rect(0, 0, backgroundBitmap.getWidth(), firstBoundary);
        Rect n0RectDest = new Rect(0, 0, backgroundBitmap.getWidth(), firstBoundary);
        outputBitmapCanvas.drawBitmap(backgroundBitmap, n0RectSource, n0RectDest, null);

        //middle
        Rect n1RectSource = new Rect(0, firstBoundary, backgroundBitmap.getWidth(), outputScreenShotHeight + firstBoundary);
        Rect n1RectDest = new Rect(n1RectSource);
        outputBitmapCanvas.drawBitmap(backgroundBitmap, n1RectSource, n1RectDest, null);

        //下面框
        Rect n2RectSource = new Rect(0, firstBoundary + outputScreenShotHeight + 10, backgroundBitmap.getWidth(), backgroundBitmap.getHeight() - footBoundary);
        Rect n2RectDest = new Rect(0, firstBoundary + outputScreenShotHeight, outputBitmapCanvas.getWidth(), outputBitmapCanvas.getHeight() - footBoundary);
        outputBitmapCanvas.drawBitmap(backgroundBitmap, n2RectSource, n2RectDest, null);

        //foot
        Rect n3RectSource = new Rect(0, backgroundBitmap.getHeight() - footBoundary, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        Rect n3RectDest = new Rect(0, outputBitmapCanvas.getHeight() - footBoundary, outputBitmapCanvas.getWidth(), outputBitmapCanvas.getHeight());
        outputBitmapCanvas.drawBitmap(backgroundBitmap, n3RectSource, n3RectDest, null);

        //绘制文字
        float left = (outputImageWidth - lineWidth) / 2;
        // The first baseline sits at the fixed y 260 plus one line height, and each further line
        // moves down one line step.
        float top = 260 + lineHeight;//一行
        for (String line : contentList) {
            outputBitmapCanvas.drawText(line, left, top, textPaint);
            top += fm.leading + lineHeight;
        }
        DateUtil dateUtil = new DateUtil(publishDate);
        //绘制日期文字
        textPaint.setARGB(0xff, 0x99, 0x99, 0x99);
        textPaint.setTextSize(44);
        fm = textPaint.getFontMetrics();
        lineHeight = fm.descent - fm.ascent;
        String txt = dateUtil.getDay();
        outputBitmapCanvas.drawText(txt, 12, lineHeight - 5, textPaint);

        textPaint.setTextSize(14);
        fm = textPaint.getFontMetrics();
        lineHeight = fm.descent - fm.ascent;
        txt = dateUtil.getWeek();
        outputBitmapCanvas.drawText(txt, 64, lineHeight + 12, textPaint);

        textPaint.setTextSize(14);
        fm = textPaint.getFontMetrics();
        lineHeight = fm.descent - fm.ascent;
        String dateTxt = dateUtil.getString("yyyy年MM月");
        outputBitmapCanvas.drawText(dateTxt, 64, lineHeight + 30, textPaint);

        outputBitmapCanvas.save(Canvas.ALL_SAVE_FLAG);
        outputBitmapCanvas.restore();
        File file = new File(localShareImagePath);
        try {
            // Writes a JPEG at quality 80 over any existing file; any exception returns false.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            int quality = 80;
            outputBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
            successed = true;
            return successed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return successed;
    }

    /**
     * Returns the whole text as one line when it fits the width; otherwise it widens the span one
     * character at a time and cuts just before the character that overflows.
     */
    private static List<String> autoSplit(String text, Paint p, float width) {
        List<String> res = new ArrayList<String>();
        float len = p.measureText(text);
        if (len <= width) {
            res.add(text);
        } else {
            for (int i = 1, j = 0, length = text.length(); i <= length; i++) {
                // Cuts once the span from j to i measures wider than width, keeps j to i - 1 as a
                // line and starts the next line at i - 1.
                if (p.measureText(text, j, i) > width) {
                    String line = text.substring(j, i - 1);
                    j = i - 1;
                    res.add(line);
                }
                // The remainder from j always ends the list; "abcdefg" with room for three
                // characters gives abc, def, g.
                if (i == length) {
                    String line = text.substring(j);
                    res.add(line);
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Requests the template synchronously with the current user's id and token and returns it only
     * when its state is 1. For any other state it shows the server's reason as a toast, posted to
     * the main looper because this runs off the UI thread, and returns null. A null response
     * returns null with no message.
     */
    public static GetTemplateResponse getTemplate(String tplType, String blogId) {
        String userId = App.getInstance().getCurMisanixUser().getUserId();
        String userToken = App.getInstance().getCurMisanixUser().getToken();

        SyncShareApiClient syncshareApiClient = new SyncShareApiClient(App.getInstance().getApplicationContext(), userId, userToken);
        GetTemplateResponse getTemplateResponse = null;
        getTemplateResponse = syncshareApiClient.getTemplate(tplType, blogId);
        if (null != getTemplateResponse) {
            if (getTemplateResponse.getState() == 1) {
                return getTemplateResponse;
            } else {
                //获取模板不成功，提示原因
                final String reason = getTemplateResponse.getReason();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(App.getInstance().getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }
        } else {
            return null;
        }
    }
}
