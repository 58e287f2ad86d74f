// Stand-in for the Aliyun OSS SDK's shrunken progress callback (com.a.a.a.a.a.b_2 = OSSProgressCallback).
// Its type argument is always the put request (com.a.a.a.a.d.i), so it is a progress callback of
// PutObjectRequest and can be handed to code written against the published names.
package com.a.a.a.a.a;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

public interface b_2<T extends PutObjectRequest> extends com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest> {
}
