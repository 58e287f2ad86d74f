/*
 * Starts in-app purchases through Alipay or WeChat Pay for a Product. For Alipay,
 * requestAlipayOrder builds one order and asks PayService to sign its fields. It then appends the
 * returned signature to the order string and, on subscription, runs the Alipay PayTask with the
 * activity, emitting the result status. For WeChat, requestWxPrepay checks the installed app's API
 * level, fetches prepay parameters and sends each response to WeChat as a PayReq. Both chains
 * deliver results on the main thread, and the WeChat client registered in the constructor is
 * shared by the support check and the send.
 */
package com.misanix.weipaipro.Module.Mine.model;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Alipay;
import com.misanix.weipaipro.Model.Entities.Product;
import com.misanix.weipaipro.Model.api.PayService;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

public class MinePrivilegePresenter {
    private Activity activity;

    public MinePrivilegePresenter(Activity activity) {
        this.activity = activity;

        // The client is created and registered here, before any support check or send uses it.
        this.wxApi = WXAPIFactory.createWXAPI(Application.instance, "YOUR_WECHAT_APP_ID");

        this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private IWXAPI wxApi;
    /**
     * Read once when the presenter is built; the Alipay sign request sends this value as uid.
     */
    private String accountId = Account.id();

    /**
     * Below this minimum, requestWxPrepay fails before contacting the server.
     */
    private boolean isWxPaySupported() {
        return this.wxApi.getWXAppSupportAPI() >= 0x22000001;
    }

    /*------------------Alipay payment logic -------------------*/
    private static final SecureRandom TRADE_NO_RANDOM = new SecureRandom();

    private String generateOutTradeNo() {
        // Ten date digits followed by the random int, cut to 15 characters; for example,
        // 0315142233 with 1234567890 gives 031514223312345.
        String time = new SimpleDateFormat("MMddHHmmss").format(new Date()) + TRADE_NO_RANDOM.nextInt();
        return time.substring(0, 15);
    }

    private static final String PARTNER_ID = "YOUR_ALIPAY_PARTNER_ID";

    /**
     * Field defaults are evaluated once per order, so the trade number and encoded URLs sent for
     * signing are the same values that toString later writes.
     */
    class AlipayOrder {
        public String body;
        public String totalFee;
        public String partnerId = PARTNER_ID;
        public String notifyUrl = URLEncoder.encode("http://pay.example/zfb_Callback");
        public String subject = "示例充值";
        public String outTradeNo = generateOutTradeNo();
        public String service = "mobile.securitypay.pay";
        public String inputCharset = "UTF-8";
        public String returnUrl = URLEncoder.encode("http://m.alipay.com");
        public String paymentType = "1";
        public String sellerId = PARTNER_ID;
        public String itBPay = "1m";

        @Override
        public String toString() {
            // Writes key="value" pairs joined by & in a fixed order; buildSignedOrder appends sign
            // and sign_type to exactly this text.
            StringBuffer buffer = new StringBuffer();
            // partner reads the constant, not partnerId, so changing that field affects only the
            // sign request.
            buffer.append("partner").append("=").append("\"").append(PARTNER_ID).append("\"");
            buffer.append("&out_trade_no").append("=").append("\"").append(outTradeNo).append("\"");
            buffer.append("&subject").append("=").append("\"").append(subject).append("\"");
            buffer.append("&body").append("=").append("\"").append(body).append("\"");
            buffer.append("&total_fee").append("=").append("\"").append(totalFee).append("\"");
            buffer.append("&notify_url").append("=").append("\"").append(notifyUrl).append("\"");
            buffer.append("&service").append("=").append("\"").append(service).append("\"");
            buffer.append("&_input_charset").append("=").append("\"").append(inputCharset).append("\"");
            buffer.append("&return_url").append("=").append("\"").append(returnUrl).append("\"");
            buffer.append("&payment_type").append("=").append("\"").append(paymentType).append("\"");
            buffer.append("&seller_id").append("=").append("\"").append(sellerId).append("\"");
            buffer.append("&it_b_pay").append("=").append("\"").append(itBPay).append("\"");
            return new String(buffer);
        }
    }

    /**
     * Called synchronously inside subscribe, so it runs on the subscribing thread. It parses the
     * SDK's reply and emits the result status and completes only when the signature check passes;
     * otherwise it signals an error carrying the sign error.
     */
    void payWithAlipay(String xml, Subscriber subscriber) {
        PayTask aliPay = new PayTask(activity);
        String data = aliPay.pay(xml);
        Alipay alipay = new Alipay(data);

        alipay.parseResult();
        if (alipay.getIsSignOk()) {
            subscriber.onNext(alipay.getResultStatus());
            subscriber.onCompleted();
        } else {
            subscriber.onError(new Throwable(alipay.getSignError()));
        }
    }

    Observable buildSignedOrder(final AlipayOrder order, final String sign) {
        String encodeSign = URLEncoder.encode(sign);
        // The signature is URL-encoded and appended with sign_type RSA; Observable.create defers
        // the payment until something subscribes.
        final String signedXml = order.toString() + "&sign=\"" + encodeSign + "\"&sign_type=\"RSA\"";
        return Observable
                .create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> o) {
                        payWithAlipay(signedXml, o);
                    }
                })
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return (String) o;
                    }
                });
    }

    /**
     * The order is built before the request, so the sign parameters and the final string share one
     * trade number.
     */
    public Observable<String> requestAlipayOrder(final Product product) {
        final AlipayOrder order = new AlipayOrder();
        order.body = product.pid;
        order.totalFee = product.price;

        Observable ob = PayService.getAlipaySign(new HashMap<String, Object>() {{
            put("uid", accountId);
            put("pid", product.pid);
            put("device", android.os.Build.MODEL);
            put("platform", "android");
            put("channel", Application.instance.getChannelName());
            put("partner", order.partnerId);
            put("out_trade_no", order.outTradeNo);
            put("subject", order.subject);
            put("body", product.pid);
            put("total_fee", order.totalFee);
            put("notify_url", order.notifyUrl);
            put("service", order.service);
            put("_input_charset", order.inputCharset);
            put("return_url", order.returnUrl);
            put("payment_type", order.paymentType);
            put("seller_id", order.sellerId);
            put("it_b_pay", order.itBPay);
        }})
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return buildSignedOrder(order, (String) o);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        return ob;
    }

    /*------------------WeChat payment logic -------------------*/
    void sendWxPayRequest(JSONObject result) {
        PayReq req = new PayReq();

        // Missing keys become empty strings, so a request is sent even if the response lacks
        // fields.
        req.appId = result.optString("appid", "");
        req.partnerId = result.optString("partnerid", "");
        req.nonceStr = result.optString("noncestr", "");
        req.timeStamp = result.optString("timestamp", "");
        req.packageValue = result.optString("package", "");
        req.prepayId = result.optString("prepayid", "");
        req.sign = result.optString("sign", "");

        // The payment outcome is not delivered through this class's observables.
        wxApi.sendReq(req);
    }

    /**
     * Without WeChat support, this returns an error at once and makes no request.
     */
    public Observable<JSONObject> requestWxPrepay(final Product product) {
        if (!isWxPaySupported()) {
            return Observable.error(new Throwable("你的手机不支持微信支付哦"));
        }

        Observable observable = PayService.getPayRequest(new HashMap<String, Object>() {{
            put("product", product.pid);
            put("price_in_yuan", product.price);
            put("device", android.os.Build.MODEL);
            put("body", "示例：" + product.name);
            put("platform", "android");
            put("channel", Application.instance.getChannelName());
        }});
        // The PayReq is sent for each response on the emitting thread, before observeOn; the
        // subscriber then gets the same JSON on the main thread.
        Observable ob = observable.doOnNext(new Action1() {
            @Override
            public void call(Object o) {
                sendWxPayRequest((JSONObject) o);
            }
        }).observeOn(AndroidSchedulers.mainThread());
        return ob;
    }
}
