// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss): objects are stored as files on this machine.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String objectKey, eTag;

    public PutObjectResult(String objectKey, String eTag) {
        this.objectKey = objectKey;
        this.eTag = eTag;
    }

    public int getStatusCode() { return 200; }
    public String getObjectKey() { return objectKey; }
    public String getETag() { return eTag; }
}
