/*
 * Payment reply holders, nested as inner classes, each wrapping one string or id under value. Four
 * of them extend BaseResponse and so also carry state and reason. WxPrepay does not; it reads its
 * status from errcode instead.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

public class PayEntities
    {
        public class WxAccessToken extends BaseResponse
            {
                @SerializedName("access_token")
                public String value;
            }

        public class WxPackage extends BaseResponse
            {
                @SerializedName("weixin_package")
                public String value;
            }

        public class WxSign extends BaseResponse
            {
                @SerializedName("weixin_sign")
                public String value;
            }

        public class WxPrepay
            {
                @SerializedName("prepayid")
                public String value;

                @SerializedName("errcode")
                public int status;
            }

        public class AliSign extends BaseResponse
            {
                @SerializedName("alipay_sign")
                public String value;
            }
    }
