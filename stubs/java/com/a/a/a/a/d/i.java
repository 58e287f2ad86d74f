// Stand-in for the Aliyun OSS SDK's shrunken put request (com.a.a.a.a.d.i = PutObjectRequest).
package com.a.a.a.a.d;

public class i extends com.alibaba.sdk.android.oss.model.PutObjectRequest {
    public i(String bucketName, String objectKey, String uploadFilePath) {
        super(bucketName, objectKey, uploadFilePath);
    }

    public i(String bucketName, String objectKey, byte[] uploadData) {
        super(bucketName, objectKey, uploadData);
    }
}
