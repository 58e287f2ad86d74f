// Stand-in for the WeChat SDK (com.tencent.mm.sdk): no WeChat app exists on this device, so nothing is sent and payment never completes.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, extData;

    @Override
    public int getType() { return 5; }
}
