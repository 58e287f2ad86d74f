// Stand-in for the WeChat SDK (com.tencent.mm.sdk): no WeChat app exists on this device, so nothing is sent and payment never completes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr, transaction, openId;

    public abstract int getType();
}
