/*
 * Sells VIP membership by exposing a price list and running Alipay or WeChat payments. The price
 * list stream replays a cached response, if one exists, before the network response, and saves
 * each fresh response back to the cache. aliPay has the server sign the order fields, then runs
 * the Alipay PayTask on an io thread and delivers its status on the main thread. wxPay chains five
 * server calls (access token, package, first sign, prepay, second sign) that fill a shared PayReq,
 * which is then sent to the WeChat app. The chain shares instance fields set when wxPay starts,
 * and nothing runs until the returned observable is subscribed.
 */
package com.misanix.weipaipro.Module.Mine.ViewModel;

import android.app.Activity;
import android.os.Build;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.CacheStore;
import com.misanix.weipaipro.Model.DAL;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Alipay;
import com.misanix.weipaipro.Model.Entities.PayEntities;
import com.misanix.weipaipro.Model.Entities.PriceEntity;
import com.misanix.weipaipro.Model.Entities.PriceResponse;
import com.misanix.weipaipro.Utils.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds mutable state for the current payment; each aliPay or wxPay call overwrites these fields,
 * and the later steps of its chain read them back.
 */
public class VipCenterViewModel {
    public final static String ALI_PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    public final static String ALI_SELLER = "YOUR_ALIPAY_PARTNER_ID";
    public final static String WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public final static String WE_CHAT_PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";

    /**
     * Cold stream: each subscription requests the price list again, and the cached value, when
     * present, is emitted first.
     */
    public final Observable<PriceResponse> priceListObservable;

    /**
     * Field initializers run at construction, so each instance carries its own out_trade_no; these
     * fields are the values sent to the server for signing.
     */
    class AliSignInfo {
        public String partner = ALI_PARTNER;
        public String notify_url = URLEncoder.encode("http://pay.vendor.example/zfb_Callback");
        public String subject = "会员充值";
        /**
         * Fixed for the life of this instance; aliPay builds a new instance per call, so each
         * payment gets a new number.
         */
        public String out_trade_no = getOutTradeNo();
        public String service = "mobile.securitypay.pay";
        public String _input_charset = "UTF-8";
        public String return_url = URLEncoder.encode("http://m.alipay.com");
        public String payment_type = "1";
        public String seller_id = ALI_SELLER;
        public String it_b_pay = "1m";
        public String body;
        public String total_fee;

        // Order string in the form expected by the Alipay SDK
        @Override
        public String toString() {
            // Each value is wrapped in double quotes and pairs are joined with &; aliPay appends
            // sign and sign_type after the closing quote written here.
            StringBuilder sb = new StringBuilder();
            sb.append("partner=\"");
            sb.append(ALI_PARTNER);
            sb.append("\"&out_trade_no=\"");
            sb.append(out_trade_no);
            sb.append("\"&subject=\"");
            sb.append(subject);
            sb.append("\"&body=\"");
            sb.append(body);
            sb.append("\"&total_fee=\"");
            sb.append(total_fee);
            sb.append("\"&notify_url=\"");
            sb.append(URLEncoder.encode("http://pay.vendor.example/zfb_Callback"));
            sb.append("\"&service=\"mobile.securitypay.pay");
            sb.append("\"&_input_charset=\"UTF-8");
            sb.append("\"&return_url=\"");
            sb.append(URLEncoder.encode("http://m.alipay.com"));
            sb.append("\"&payment_type=\"1");
            sb.append("\"&seller_id=\"");
            sb.append(ALI_SELLER);
            sb.append("\"&it_b_pay=\"1m");
            sb.append("\"");
            return new String(sb);
        }
    }

    /**
     * Read once when the view model is built; a later account change does not reach this instance.
     */
    private String userId = Account.id();
    private IWXAPI iwxapi;
    private Activity activity;
    private String wxAccessToken;
    private String timeStamp;
    private String nonceStr;
    private PayReq payReq;
    private String traceId;
    private String wxPackage;
    private VipCenterViewModel.AliSignInfo aliSignInfo;

    public VipCenterViewModel(Activity activity) {
        this.activity = activity;

        // Uses the same key that save writes to.
        PriceResponse priceResponse = (PriceResponse) CacheStore.getInstance(Application.instance).get("VipCenterViewModel_cache");
        if(priceResponse == null) {
            priceListObservable = DAL.shareDAL.baseAPIService().priceList().doOnNext(x -> save(x));
        }else {
            // startWith emits the cached response ahead of the network one, so the screen fills
            // before the request returns.
            priceListObservable = DAL.shareDAL.baseAPIService().priceList().doOnNext(x -> save(x)).startWith(priceResponse);
        }

        // Registered up front because isSupportWechatPay and the final sendReq both use this
        // handle.
        iwxapi = WXAPIFactory.createWXAPI(Application.instance, VipCenterViewModel.WE_CHAT_APP_ID);
        iwxapi.registerApp(VipCenterViewModel.WE_CHAT_APP_ID);
    }

    private void save(PriceResponse priceResponse) {
        // The put runs on a new thread, so the doOnNext step does not wait for the cache write.
        new Thread(()-> {
            CacheStore.getInstance(Application.instance).put("VipCenterViewModel_cache",priceResponse);
        }).start();
    }

    public Observable aliPay(PriceEntity priceEntity) {
        // Built before params because out_trade_no and the other defaults are read from it below.
        aliSignInfo = new AliSignInfo();
        aliSignInfo.body = priceEntity.pid;
        aliSignInfo.total_fee = priceEntity.price;

        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("pid", priceEntity.pid);
        params.put("device", Build.MODEL);
        params.put("platform", "android");
        params.put("channel", "misanix");
        params.put("partner", aliSignInfo.partner);
        params.put("out_trade_no", aliSignInfo.out_trade_no);
        params.put("subject",aliSignInfo.subject);
        params.put("body", priceEntity.pid);
        params.put("total_fee",aliSignInfo.total_fee);
        params.put("notify_url",aliSignInfo.notify_url);
        params.put("service", aliSignInfo.service);
        params.put("_input_charset", aliSignInfo._input_charset);
        params.put("return_url",aliSignInfo.return_url);
        params.put("payment_type",aliSignInfo.payment_type);
        params.put("seller_id",aliSignInfo.seller_id);
        params.put("it_b_pay",aliSignInfo.it_b_pay);

        // Server signature first, then the order string with sign appended, then the blocking pay
        // call.
        return DAL.shareDAL.payAPIService()
                .aliSign(params)
                .flatMap(aliSign -> {
                    // The signature is URL-encoded before it goes inside the quoted sign value.
                    String sign = URLEncoder.encode(aliSign.value);
                    String orderInfo = aliSignInfo.toString() + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";


                    return Observable.create(subscriber -> {
                        // PayTask.pay blocks until the payment UI returns, which is why this
                        // observable subscribes on Schedulers.io().
                        PayTask alipay = new PayTask(activity);
                        String result = alipay.pay(orderInfo);
                        Alipay alipayResult = new Alipay(result);
                        alipayResult.parseResult();

                        // The status is emitted only when the result passes its sign check;
                        // otherwise the sign error message becomes onError.
                        if(alipayResult.getIsSignOk()) {
                            subscriber.onNext(alipayResult.getResultStatus());
                            subscriber.onCompleted();
                        }else {
                            subscriber.onError(new Throwable(alipayResult.getSignError()));
                        }

                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                });
    }

    public Observable wxPay(PriceEntity priceEntity) {
        Observable observable;

        // Fails at once, with no network call, when the installed WeChat API level is too low.
        if(!isSupportWechatPay()) {
            observable = Observable.error(new Throwable("你的手机不支持微信支付哦"));
        }else {
            // Seconds since epoch as text, e.g. 12345678 ms gives "12345".
            timeStamp = "" + System.currentTimeMillis()/1000;
            nonceStr = genNonceStr();
            // Must follow the timeStamp assignment because getTraceId concatenates timeStamp.
            traceId = getTraceId();

            payReq = new PayReq();
            payReq.appId = WE_CHAT_APP_ID;
            payReq.partnerId = WE_CHAT_PARTNER_ID;
            payReq.nonceStr = nonceStr;
            payReq.timeStamp = timeStamp;

            // Each flatMap reads fields set earlier in wxPay or by a previous step, so the order
            // of these stages cannot change.
            observable = DAL.shareDAL.payAPIService()
                    .wxAccessToken(VipCenterViewModel.WE_CHAT_APP_ID)
                    .flatMap(wxAccessToken -> {
                        this.wxAccessToken = wxAccessToken.value;

                        Map<String, Object> packageParams = new HashMap<>();
                        packageParams.put("uid", userId);
                        packageParams.put("bank_type", "WX");
                        packageParams.put("body", "会员充值");
                        packageParams.put("fee_type", "1");
                        packageParams.put("input_charset", "UTF-8");
                        packageParams.put("notify_url", "https://pay.vendor.example/wx_Callback");
                        packageParams.put("out_trade_no", genWechatOutTradNo());
                        packageParams.put("partner", WE_CHAT_PARTNER_ID);
                        packageParams.put("spbill_create_ip", "203.0.113.1");
                        // Whole-unit price times 100, e.g. "30" becomes 3000; a price that is not
                        // an integer makes parseInt throw, which flatMap turns into onError.
                        packageParams.put("total_fee", Integer.parseInt(priceEntity.price)*100);
                        packageParams.put("device", Build.MODEL);
                        packageParams.put("platform", "android");
                        packageParams.put("product", priceEntity.pid);
                        packageParams.put("channel", "misanix");
                        packageParams.put("attach", priceEntity.pid);

                        return DAL.shareDAL.payAPIService().wxPackage(packageParams);
                    })
                    .flatMap(wxPackage -> {
                        this.wxPackage = wxPackage.value;

                        Map<String, Object> signParams = new HashMap<>();
                        Observable<PayEntities.WxSign> signObservable;
                        try {
                            // The first signature covers appid, noncestr, package, timestamp and
                            // traceid, each UTF-8 URL-encoded; UTF-8 is always available, so the
                            // catch only satisfies the checked exception.
                            signParams.put("appid",URLEncoder.encode(WE_CHAT_APP_ID, "utf-8"));
                            signParams.put("noncestr",URLEncoder.encode(nonceStr, "utf-8"));
                            signParams.put("package",URLEncoder.encode(wxPackage.value, "utf-8"));
                            signParams.put("timestamp",URLEncoder.encode(String.valueOf(timeStamp), "utf-8"));
                            signParams.put("traceid",URLEncoder.encode(traceId, "utf-8"));

                            signObservable = DAL.shareDAL.payAPIService().wxSign(signParams);
                        } catch (UnsupportedEncodingException e) {
                            signObservable = Observable.error(e);
                        }

                        return signObservable;
                    })
                    .flatMap(wxSign -> {
                        Map<String, Object> params = new HashMap<>();
                        params.put("appid",WE_CHAT_APP_ID);
                        params.put("traceid",traceId);
                        params.put("noncestr",payReq.nonceStr);
                        params.put("timestamp", payReq.timeStamp);
                        // Unlike the signing request, the raw package value is sent here.
                        params.put("package",wxPackage);
                        params.put("app_signature",wxSign.value);
                        params.put("sign_method", "sha1");

                        return DAL.shareDAL.payAPIService().wxPrepay(wxAccessToken, params);
                    })
                    .flatMap(wxPrepay -> {
                        // From here packageValue is fixed text and prepayId comes from the server,
                        // and both go into the second signature along with partnerid.
                        payReq.packageValue = "Sign=WXPay";
                        payReq.prepayId = wxPrepay.value;

                        Map<String, Object> signParams = new HashMap<>();
                        Observable<PayEntities.WxSign> signObservable;
                        try {
                            signParams.put("appid",URLEncoder.encode(payReq.appId, "utf-8"));
                            signParams.put("noncestr",URLEncoder.encode(payReq.nonceStr, "utf-8"));
                            signParams.put("package",URLEncoder.encode(payReq.packageValue, "utf-8"));
                            signParams.put("timestamp",URLEncoder.encode(payReq.timeStamp, "utf-8"));
                            signParams.put("partnerid",URLEncoder.encode(payReq.partnerId, "utf-8"));
                            signParams.put("prepayid",URLEncoder.encode(payReq.prepayId, "utf-8"));

                            signObservable = DAL.shareDAL.payAPIService().wxSign(signParams);
                        } catch (UnsupportedEncodingException e) {
                            signObservable = Observable.error(e);
                        }

                        return signObservable;
                    })
                    .doOnNext(wxSign -> {
                        // The observable emits the WxSign; the payment outcome itself is not
                        // emitted by this chain.
                        payReq.sign = wxSign.value;
                        iwxapi.sendReq(payReq);
                    });
        }

        return observable;
    }

    // Lowest WeChat API level that supports payment
    private boolean isSupportWechatPay() {
        int wxSdkVersion = iwxapi.getWXAppSupportAPI();
        // Any reported level at or above this threshold counts as supported.
        if (wxSdkVersion >= 0x22000001) {
            return true;
        } else {
            return false;
        }
    }

    private String getOutTradeNo() {
        // Ten formatted time digits plus the decimal text of a random int (a negative int adds
        // '-'), cut to 15 characters, e.g. nextInt 987654321 keeps its first five digits "98765".
        SimpleDateFormat df = new SimpleDateFormat("MMddHHmmss");
        Date date = new Date();
        String key = df.format(date);

        SecureRandom r = new SecureRandom();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    private static String genNonceStr() {
        // Sixteen random bytes hashed to an MD5 digest string.
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return MD5.getMessageDigest(bytes);
    }

    private String genWechatOutTradNo() {
        // Hashes the trace id, so the same user within the same second yields the same value.
        return MD5.getMessageDigest(getTraceId().getBytes());
    }

    private String getTraceId() {
        // For userId "42" and timeStamp "12345" this returns "WX4212345"; timeStamp is null until
        // wxPay sets it.
        return "WX"  +  userId + timeStamp;
    }
}
