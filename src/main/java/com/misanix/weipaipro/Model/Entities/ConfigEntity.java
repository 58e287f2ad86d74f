/*
 * Server settings with built-in defaults, plus a process-wide accessor that serves the cached
 * copy. Gson overwrites only the keys present in the reply, so a missing key keeps the default
 * written here. current() starts one fetch per process and stores the result in CacheStore under
 * "ConfigEntity". Until a copy is cached it hands back a fresh object holding the defaults.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.CacheStore;
import com.misanix.weipaipro.Model.DAL;

import java.io.Serializable;

public class ConfigEntity extends BaseResponse implements Serializable
    {
        @Expose
        public final int videoMinDuration = 10;

        @Expose
        public final int videoMaxDuration = 300;

        @SerializedName("http_server")
        public String httpServer = "http://w1.example";

        @SerializedName("http_upload_server")
        public String httpUploadServer = "http://203.0.113.10";

        @SerializedName("pay_server")
        public String payServer = "https://pay.example";

        @SerializedName("min_withdraw_gold")
        public int minWithDrawDiamonds = 1000;

        /**
         * Starting from an instance means aSwitch is non-null unless the reply sends switch as an
         * explicit null.
         */
        @SerializedName("switch")
        public Switch aSwitch = new Switch();

        @SerializedName("videoFrame")
        public int videoFrameRate = 25;

        @SerializedName("videoDefinition")
        public int videoUploadBitrate = 1000000;

        @SerializedName("shareQq")
        public String shareQQ = "微拍，一个美女视频网站";

        @SerializedName("shareQqzone")
        public String shareQQZone = "微拍，一个美女视频网站";

        @SerializedName("shareWx")
        public String shareWx = "微拍，一个美女视频网站";

        @SerializedName("shareWxtimeline")
        public String shareWxTimeLine = "微拍，一个美女视频网站";

        @SerializedName("share_sina")
        public String shareSina = "微拍，一个美女视频网站";

        public class Switch implements Serializable
            {
                @SerializedName("alipay")
                public int supportAlipay;

                @SerializedName("comment_action")
                public int commentSwitch;
            }

        /**
         * Set before the request so that later calls do not start a second fetch, and cleared on
         * failure so the next call retries. Because the method is synchronized, the check and the
         * set happen together.
         */
        private static boolean fetched;

        /**
         * The settings last fetched from the server (kept in CacheStore), else these defaults. The
         * first call in a process fetches them again for later calls.
         */
        public static synchronized ConfigEntity current()
            {
                CacheStore cache = CacheStore.getInstance(Application.instance);
                if (!fetched) {
                    fetched = true;
                    DAL.shareDAL.baseAPIService().globalConfig(Account.id())
                            .subscribe(config -> cache.put("ConfigEntity", config), e -> fetched = false);
                }
                // Read after the fetch is started, so the caller gets whatever the cache holds at
                // this moment, which may be an earlier stored config or nothing.
                Object config = cache.get("ConfigEntity");
                // A missing entry, or one that is not a ConfigEntity, falls back to a new object
                // with the defaults above.
                return config instanceof ConfigEntity ? (ConfigEntity) config : new ConfigEntity();
            }
    }
