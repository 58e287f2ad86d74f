// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss): objects are stored as files on this machine.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
