/*
 * Uploads local files to Alibaba Cloud OSS with short-lived credentials issued by the app's api.
 * Every public upload first calls fetchCredentials for a category (picture, video or
 * certification), which yields a federation token and a server-chosen key prefix. The flatMap then
 * builds an OSSClient for one fixed endpoint and bucket and puts each file under prefix plus a
 * random UUID plus an extension. putObject blocks, so the transfer runs on the subscribing thread;
 * each upload emits the new remote key, or for videos the UUID and prefix, and SDK client or
 * service exceptions become onError.
 */
package com.misanix.weipaipro.Model.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;

public class OssUploader extends ApiClient {
    /**
     * 上传图片
     */
    public static Observable<String> uploadPicture(final Context context, final String filePath) {
        return fetchCredentials("picture")
                .flatMap(parts -> Observable.create(subscriber -> {
                     String path = parts.x1;

                     // The provider returns the token fetched for this call every time it is
                     // asked; it does not request new credentials.
                     OSSCredentialProvider provider = new OSSFederationCredentialProvider() {
                         @Override
                         public OSSFederationToken getFederationToken() {
                             return parts.x0;
                         }
                     };

                     OSS oss = new OSSClient(context, "https://oss-cn-hangzhou.aliyuncs.com", provider);
                     String fileName = UUID.randomUUID().toString();

                     // With prefix "pics/" and UUID "u1" the key is "pics/u1.jpg"; subscribers
                     // receive this key, not a URL.
                     final String remoteKey = path + fileName + ".jpg";

                     PutObjectRequest put = new PutObjectRequest("misanix-videos", remoteKey, filePath);

                     try {
                         // putObject is synchronous, so onNext fires only after the whole file has
                         // been sent.
                         oss.putObject(put);

                         subscriber.onNext(remoteKey);
                         subscriber.onCompleted();
                     } catch (ClientException e) {
                         subscriber.onError(e);
                     } catch (ServiceException e) {
                         subscriber.onError(e);
                     }
                 }));
    }

    /**
     * 上传多张图片
     */
    public static Observable<List<String>> uploadPictures(final Context context, List<String> filePaths) {
        return fetchCredentials("picture")
            .flatMap(parts -> {
                // One UUID serves the whole batch and the list index keeps the keys apart. For
                // example, prefix "p/", UUID "u" and three files give p/u0.jpg, p/u1.jpg and
                // p/u2.jpg.
                String fileName = UUID.randomUUID().toString();

                List<Observable<String>> uploads = new ArrayList<>();
                // Keys are computed in input order before any upload runs, so the emitted list
                // matches filePaths regardless of which upload finishes first.
                final List<String> remoteKeys = new ArrayList<>();

                for (int i = 0; i < filePaths.size(); i++) {
                    String remoteKey = parts.x1 + fileName + i + ".jpg";
                    remoteKeys.add(remoteKey);
                    uploads.add(uploadWithCredentials(context, remoteKey, filePaths.get(i), parts.x0));
                }

                // zip waits for one key from every upload and then emits the precomputed list. An
                // error from any single upload fails the whole batch.
                return Observable.zip(uploads, objects -> remoteKeys);
            });
    }
    
    /**
     * 上传视频及封面 获得uuid
     * @return x0:uuid, x1:path
     */
    public static Observable<Tuple2<String, String>> uploadVideo(final Context context, final String videoPath, final Bitmap cover, OSSProgressCallback<PutObjectRequest> progressCallback) {
        return fetchCredentials("video")
                .flatMap(parts -> {
                    String path = parts.x1;
                    String fileName = UUID.randomUUID().toString();

                    // The result carries the shared UUID and prefix rather than the two keys. The
                    // cover key is prefix + UUID + ".jpg" and the video key is prefix + UUID +
                    // ".mp4", so both can be rebuilt from this pair.
                    Tuple2<String, String> uuidAndPath = new Tuple2<>();
                    uuidAndPath.x0 = fileName;
                    uuidAndPath.x1 = path;

                    OSSCredentialProvider provider = new OSSFederationCredentialProvider() {
                        @Override
                        public OSSFederationToken getFederationToken() {
                            return parts.x0;
                        }
                    };

                    Observable<String> coverUpload = Observable.create(subscriber -> {
                        // The cover is compressed to JPEG at quality 90 in memory and uploaded
                        // from bytes, so no temporary file is written.
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        cover.compress(Bitmap.CompressFormat.JPEG, 90, output);
                        byte[] coverImg = output.toByteArray();

                        OSS oss = new OSSClient(context, "https://oss-cn-hangzhou.aliyuncs.com", provider);
                        String remoteCoverName = path + fileName +".jpg";

                        PutObjectRequest putCoverRequest = new PutObjectRequest("misanix-videos", remoteCoverName, coverImg);

                        try {
                            oss.putObject(putCoverRequest);
                            subscriber.onNext(remoteCoverName);
                            subscriber.onCompleted();
                        } catch (ClientException e) {
                            subscriber.onError(e);
                        } catch (ServiceException e) {
                            subscriber.onError(e);
                        }
                    });

                    Observable<String> videoUpload = Observable.create(subscriber -> {
                        OSS oss = new OSSClient(context, "https://oss-cn-hangzhou.aliyuncs.com", provider);
                        String remoteVideoName = path + fileName + ".mp4";

                        PutObjectRequest putMp4Request = new PutObjectRequest("misanix-videos", remoteVideoName, videoPath);

                        // Only the video request reports progress; the cover upload does not
                        // report progress.
                        putMp4Request.setProgressCallback(progressCallback);
                        
                        try {
                            oss.putObject(putMp4Request);
                            subscriber.onNext(remoteVideoName);
                            subscriber.onCompleted();
                        } catch (ClientException e) {
                            subscriber.onError(e);
                        } catch (ServiceException e) {
                            subscriber.onError(e);
                        }
                    });

                    // zip subscribes to the cover upload before the video upload and emits once
                    // both have stored their object. The two keys it receives are discarded in
                    // favour of uuidAndPath.
                    return Observable.zip(coverUpload, videoUpload, (coverKey, videoKey) -> uuidAndPath);
                });
    }

    /**
     * 获取上传凭证
     * @return x0:OSSFederationToken, x1:path
     */
    private static Observable<Tuple2<OSSFederationToken, String>> fetchCredentials(String type) {
        return api.ossCredentials(type)
                .map(jsonObject -> {
                    String accessKeyId;
                    String accessKeySecret;
                    String securityToken;
                    String expiration;
                    String path;

                    // Each field missing from the reply becomes an empty string instead of raising
                    // an error.
                    accessKeyId = jsonObject.optString("accessKeyId", "");
                    accessKeySecret = jsonObject.optString("accessKeySecret", "");
                    securityToken = jsonObject.optString("securityToken", "");
                    expiration = jsonObject.optString("expiration", "");
                    path = jsonObject.optString("path", "");

                    Tuple2<OSSFederationToken, String> result = new Tuple2<>();
                    // x0 is the temporary token that every client built from this result signs
                    // with, and x1 is the prefix that every key of this upload starts with.
                    result.x0 = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                    result.x1 = path;

                    return result;
                });
    }

    /**
     * 使用凭证上传文件
     * @param remoteKey OSS远端文件名
     * @param filePath 近端文件地址
     * @param federationToken 上传凭证
     */
    private static Observable<String> uploadWithCredentials(final Context context, final String remoteKey, final String filePath, final OSSFederationToken federationToken) {
        // Building the client inside create means nothing is sent until subscription, and each new
        // subscription repeats the put under the same key.
        return Observable.create(subscriber -> {
            OSSCredentialProvider provider = new OSSFederationCredentialProvider() {
                    @Override
                    public OSSFederationToken getFederationToken() {
                        return federationToken;
                    }
            };

            OSS oss = new OSSClient(context, "https://oss-cn-hangzhou.aliyuncs.com", provider);
            PutObjectRequest put = new PutObjectRequest("misanix-videos", remoteKey, filePath);

            try {
                oss.putObject(put);

                subscriber.onNext(remoteKey);
                subscriber.onCompleted();
            } catch (ClientException e) {
                subscriber.onError(e);
            } catch (ServiceException e) {
                subscriber.onError(e);
            }
        });
    }
    /**
     * 上传用户认证资料
     */
    public static Observable<String> uploadCertification(final Context context, final String filePaths) {
        // Same flow as uploadPicture, except that the prefix and token come from the certification
        // credentials. Despite its name, filePaths holds a single local file path.
        return fetchCredentials("certification")
                .flatMap(parts -> Observable.create(subscriber -> {
                    String path = parts.x1;

                    OSSCredentialProvider provider = new OSSFederationCredentialProvider() {
                        @Override
                        public OSSFederationToken getFederationToken() {
                            return parts.x0;
                        }
                    };

                    OSS oss = new OSSClient(context, "https://oss-cn-hangzhou.aliyuncs.com", provider);
                    String fileName = UUID.randomUUID().toString();

                    final String remoteKey = path + fileName + ".jpg";

                    PutObjectRequest put = new PutObjectRequest("misanix-videos", remoteKey, filePaths);

                    try {
                        oss.putObject(put);

                        subscriber.onNext(remoteKey);
                        subscriber.onCompleted();
                    } catch (ClientException e) {
                        subscriber.onError(e);
                    } catch (ServiceException e) {
                        subscriber.onError(e);
                    }
                }));
    }



}
