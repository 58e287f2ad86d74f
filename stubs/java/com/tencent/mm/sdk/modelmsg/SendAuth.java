// Stand-in for the WeChat SDK (com.tencent.mm.sdk): no WeChat app exists on this device, so nothing is sent and payment never completes.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope, state;

        @Override
        public int getType() { return 1; }
    }

    public static class Resp extends BaseResp {
        public String code, state, url, lang, country;

        @Override
        public int getType() { return 1; }
    }
}
