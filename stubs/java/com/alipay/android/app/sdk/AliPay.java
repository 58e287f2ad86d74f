// Stand-in for the old Alipay SDK (com.alipay.android.app.sdk.AliPay): payment never happens; every call answers "cancelled by the user", unpaid.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
    public AliPay(Activity activity, Handler handler) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
