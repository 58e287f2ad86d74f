// Stand-in for the WeChat SDK (com.tencent.mm.sdk): no WeChat app exists on this device, so nothing is sent and payment never completes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction, openId;

    public abstract int getType();
}
