// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss): objects are stored as files on this machine.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores objects under the folder named by the system property "oss.root", else
 * java.io.tmpdir/oss-standin, as <root>/<bucket>/<objectKey>. The endpoint is not contacted.
 */
public class OSSClient implements OSS {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final OSSCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    public static File root() {
        String root = System.getProperty("oss.root");
        return root != null ? new File(root) : new File(System.getProperty("java.io.tmpdir"), "oss-standin");
    }

    /** The file an object is kept in. */
    public static File objectFile(String bucket, String objectKey) {
        return new File(new File(root(), bucket), objectKey);
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        // Only a federation provider whose temporary access key is non-empty gets past this check.
        // Any other provider, such as the SDK's plain-text key provider, gets this 403 error here,
        // while the real client signs the request with the credentials it was given and sends it.
        OSSFederationToken token = credentialProvider instanceof OSSFederationCredentialProvider
                ? ((OSSFederationCredentialProvider) credentialProvider).getFederationToken() : null;
        if (token == null || token.getTempAK() == null || token.getTempAK().isEmpty())
            throw new ServiceException(403, "The OSS Access Key Id you provided does not exist.", "InvalidAccessKeyId");
        String key = request.getObjectKey();
        if (key == null || key.isEmpty() || key.startsWith("/") || key.contains(".."))
            throw new ClientException("The objectKey is invalid: " + key);
        File target = objectFile(request.getBucketName(), key);
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        try {
            InputStream in;
            long total;
            if (request.getUploadData() != null) {
                in = new ByteArrayInputStream(request.getUploadData());
                total = request.getUploadData().length;
            } else {
                File src = new File(request.getUploadFilePath());
                if (!src.isFile()) throw new ClientException("File not found: " + src);
                in = new FileInputStream(src);
                total = src.length();
            }
            target.getParentFile().mkdirs();
            File tmp = new File(target.getPath() + ".part");
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream input = in; FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[64 * 1024];
                long done = 0;
                for (int n; (n = input.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    md5.update(buf, 0, n);
                    done += n;
                    if (progress != null) progress.onProgress(request, done, total);
                }
                if (progress != null && total == 0) progress.onProgress(request, 0, 0);
            }
            if (!tmp.renameTo(target) && !(target.delete() && tmp.renameTo(target)))
                throw new ClientException("Cannot store " + target);
            StringBuilder etag = new StringBuilder();
            for (byte b : md5.digest()) etag.append(String.format("%02X", b));
            return new PutObjectResult(key, etag.toString());
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            throw new ClientException(e.getMessage(), e);
        }
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return new OSSAsyncTask<>(EXECUTOR.submit(() -> {
            try {
                PutObjectResult result = putObject(request);
                if (callback != null) callback.onSuccess(request, result);
                return result;
            } catch (ClientException e) {
                if (callback != null) callback.onFailure(request, e, null);
                throw e;
            } catch (ServiceException e) {
                if (callback != null) callback.onFailure(request, null, e);
                throw e;
            }
        }));
    }
}
