/*
 * Shows the price sheet for one VIP or coin purchase described by the launching Intent, and starts
 * payment through Alipay or WeChat. The Alipay path builds a SignInfo and asks the app's request
 * service for a server signature. It then assembles the quoted order string and runs the SDK pay
 * call on a worker thread, which hands the result back to mHandler. The WeChat path first fetches
 * an access token. GetPrepayIdTask then posts a product package to obtain a prepay id, and
 * sendpayTask signs a PayReq through the pay server and sends it to the WeChat app. mMsgApi is
 * registered in initData and unregistered in onDestroy.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Model.Entities.Alipay;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.bean.vip.VipCoinBean;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.MD5;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.util.Util;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 支付页面
 *
 */
public class PayActivity extends MisaNixBaseActivity implements
        View.OnClickListener {

    private ImageView mBackIv;
    private TextView mPayUserNicknameTv;
    private TextView mPayUserExpireTimeTv;
    private TextView mPaystarNumberTv;
    private TextView mPaystarPriceTv;
    private ImageView mPaystarPriceIcon;
    private RelativeLayout mPayaliRl;
    private RelativeLayout mPaywechatRl;

    /**
     * These hold the same two views as mPaywechatRl and mPayaliRl; findViewByIds looks each id up
     * twice, so visibility set here and listeners set there act on one view per id.
     */
    private RelativeLayout wechat_item, ali_item;


    /**
     * The product chosen by the caller. Its price is a string that onClick parses as a number and
     * findViewByIds also matches literally against fixed values.
     */
    private VipCoinBean mVipCoinBean;
    /**
     * Supplies the nickname, VIP expiry and coin balance. findViewByIds dereferences it without a
     * null check, so the Intent must carry it.
     */
    private MisaNixUserBean mMisaNixUserBean;
    /**
     * Passed separately from the user bean and used in the Alipay subject, the WeChat trace id and
     * the WeChat out trade number.
     */
    private String mUserId;
    private TextView mPayUserExpireTimeTitleTv;
    /**
     * True switches the sheet to VIP mode (expiry date and gift coins); false, the default when
     * the extra is absent, shows the coin balance and coin count.
     */
    private boolean mBuyVip;

    /**
     * Created once in initData and refilled by each goToWechatPay call before it is sent.
     */
    private PayReq mPayReq;
    //微信支付
    private IWXAPI mMsgApi;


    @Override
    protected void settingInfo() {
        supportFullScreen = true;
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        // init runs right after the layout is set, so the lookups on contentLayout in
        // findViewByIds find the views of pay_price_layout.
        setXsContentView(R.layout.pay_price_layout);
        init();
    }


    private boolean isSupportWechatPay() {
        // Compares the API level reported by the installed WeChat app against a fixed minimum.
        // When this is false, onClick only shows the install prompt and never starts a request.
        return mMsgApi.getWXAppSupportAPI() >= 0x22000001;
    }

    @Override
    protected void initCustomData() {

    }

    /**
     * Order matters: initData must fill the beans before findViewByIds reads them, and
     * setListeners needs the views that findViewByIds binds.
     */
    protected void init() {
        initTitle();
        initData();
        findViewByIds();
        setListeners();

    }

    protected void initTitle() {

    }

    protected void initData() {
        // Both serializable extras are required, since the view binding and both pay paths read
        // them unguarded.
        mVipCoinBean = (VipCoinBean) getIntent().getSerializableExtra("vip_coin_bean");
        mMisaNixUserBean = (MisaNixUserBean) getIntent().getSerializableExtra("user_base_bean");
        mUserId = getIntent().getStringExtra("user_id");
        mBuyVip = getIntent().getBooleanExtra("is_buy_vip", false);

        //微信支付初始化
        mPayReq = new PayReq();
        // Registering the app id with the SDK comes before any sendReq; onDestroy undoes it with
        // unregisterApp.
        mMsgApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        mMsgApi.registerApp("YOUR_WEIXIN_APP_ID");

    }

    protected void findViewByIds() {
        ImageView shadow_iv = (ImageView) contentLayout.findViewById(R.id.shadow_iv);
        RelativeLayout titleRl = (RelativeLayout) contentLayout.findViewById(R.id.title_rl);

        // On API 19 and above the title bar gets title_padding on top and the shadow sits 64dp
        // down; older versions use no padding and 46dp.
        if (Build.VERSION.SDK_INT >= 19) {
            titleRl.setPadding(0, (int) getResources().getDimension(R.dimen.title_padding), 0, 0);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadow_iv.getLayoutParams();
            lp.topMargin = DeviceUtil.dip2px(mContext, 64);
            shadow_iv.setLayoutParams(lp);
        } else {
            titleRl.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadow_iv.getLayoutParams();
            lp.topMargin = DeviceUtil.dip2px(mContext, 46);
            shadow_iv.setLayoutParams(lp);
        }
        mBackIv = (ImageView) contentLayout.findViewById(R.id.back_iv);
        mPayUserNicknameTv = (TextView) contentLayout.findViewById(R.id.pay_user_nickname_tv);
        mPayUserExpireTimeTitleTv = (TextView) contentLayout.findViewById(R.id.pay_user_expire_time_title_tv);
        mPayUserExpireTimeTv = (TextView) contentLayout.findViewById(R.id.pay_user_expire_time_tv);
        mPaystarPriceIcon = (ImageView) contentLayout.findViewById(R.id.pay_star_price_icon);

        mPaystarNumberTv = (TextView) contentLayout.findViewById(R.id.pay_star_number_tv);

        mPaystarPriceTv = (TextView) contentLayout.findViewById(R.id.pay_star_price_tv);


        wechat_item = (RelativeLayout) contentLayout.findViewById(R.id.wechat_item);
        ali_item = (RelativeLayout) contentLayout.findViewById(R.id.ali_item);

        wechat_item.setVisibility(View.VISIBLE);
        ali_item.setVisibility(View.VISIBLE);

        // Same view as ali_item, so the click listener set on it handles taps on the visible
        // Alipay row.
        mPayaliRl = (RelativeLayout) contentLayout.findViewById(R.id.ali_item);

        mPaywechatRl = (RelativeLayout) contentLayout.findViewById(R.id.wechat_item);

        mPayUserNicknameTv.setText(mMisaNixUserBean.getNickname());

        String vipExpire = mMisaNixUserBean.getVipExpire();
        // A value that is empty or starts with "0" shows vip_expire_no_open. A value containing
        // "-" is kept as already formatted, and any other value goes through DateUtil.formatDate
        // to yyyy-MM-dd.
        if (!TextUtils.isEmpty(vipExpire) && !vipExpire.startsWith("0")) {
            if (vipExpire.indexOf("-") > -1) {

            } else {
                vipExpire = DateUtil.formatDate(vipExpire, "yyyy-MM-dd");
            }

        } else {
            vipExpire = getString(R.string.vip_expire_no_open);
        }

        // Coin mode reuses the expiry row for the coin balance and shows how many coins the
        // product gives.
        if (!mBuyVip) {
            mPayUserExpireTimeTitleTv.setText(R.string.vip_expire_last_money);
            mPayUserExpireTimeTv.setText(mMisaNixUserBean.getCoins());
            mPaystarNumberTv.setText(mVipCoinBean.getNumber());
            mPaystarPriceIcon.setImageResource(R.drawable.coin_bg);
        } else {
            mPayUserExpireTimeTitleTv.setText(R.string.vip_expire_time);
            mPayUserExpireTimeTv.setText(vipExpire);
            // Only four exact price strings are recognised, and the gift is the price times 20:
            // "30" shows 600 coins. Any other string, such as "30.0", leaves the icon and number
            // text as the layout defines them.
            if (mVipCoinBean.getPrice().equals("12")) {
                mPaystarPriceIcon.setImageResource(R.drawable.buy_vip_1);
                mPaystarNumberTv.setText("赠送" + (12 * 20) + "金币");
            } else if (mVipCoinBean.getPrice().equals("30")) {
                mPaystarPriceIcon.setImageResource(R.drawable.buy_vip_3);
                mPaystarNumberTv.setText("赠送" + (30 * 20) + "金币");
            } else if (mVipCoinBean.getPrice().equals("60")) {
                mPaystarPriceIcon.setImageResource(R.drawable.buy_vip_6);
                mPaystarNumberTv.setText("赠送" + (60 * 20) + "金币");
            } else if (mVipCoinBean.getPrice().equals("118")) {
                mPaystarPriceIcon.setImageResource(R.drawable.buy_vip_12);
                mPaystarNumberTv.setText("赠送" + (118 * 20) + "金币");
            }

        }

        // The price line is filled in both modes straight from the bean string, prefixed with the
        // yuan sign.
        mPaystarPriceTv.setText("￥" + mVipCoinBean.getPrice());
    }

    protected void setListeners() {

        mBackIv.setOnClickListener(this);
        mPayaliRl.setOnClickListener(this);
        mPaywechatRl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.wechat_item:
                if (isSupportWechatPay()) {
                    // Only a non-empty price that parses to a positive float starts payment; "0"
                    // or an empty price makes the tap do nothing.
                    if (!TextUtils.isEmpty(mVipCoinBean.getPrice()) && Float.parseFloat(mVipCoinBean.getPrice()) > 0) {

                        MobclickAgent.onEvent(mContext, EventUtil.PAY.PAY_BY_WECHAT);

                        // The subject is a fixed label. The price stays in yuan here and is
                        // converted to fen only after the token arrives.
                        getPayWechatTokenRequest("微拍", mVipCoinBean.getPrice(), mVipCoinBean.getPid());
                    }

                } else {
                    Toast.makeText(mContext, R.string.weixin_install, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ali_item:
                if (!TextUtils.isEmpty(mVipCoinBean.getPrice()) && Float.parseFloat(mVipCoinBean.getPrice()) > 0) {

                    MobclickAgent.onEvent(mContext, EventUtil.PAY.PAY_BY_ALIPAY);

                    // The trade number is made locally. The subject joins the user id, a label and
                    // the coin count, while the product id travels as the body.
                    String trade_no = getOutTradeNo();
                    SignInfo signInfo = getOrderInfoStructure(mUserId + "充值微拍金币" + mVipCoinBean.getNumber() + "个", mVipCoinBean.getPid(), mVipCoinBean.getPrice(), trade_no);
                    getAliPayOrderInfoRequest(signInfo);
                }

                break;

            default:
                break;
        }
    }

    private String getOutTradeNo() {
        // The ten-digit month-to-second stamp forms the first part of the key, so two taps within
        // one second differ only by the random tail.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        // nextInt may be negative, which puts a "-" in the key: "0315142530" + "-1234567890" is
        // cut to "0315142530-1234", 15 characters.
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    private String genWechatOutTradNo() {
        String out_trade_no = "WX" + mUserId + StringUtil.genTimeStamp();
        // Hashes "WX" + user id + timestamp with the app's MD5 helper, giving WeChat an out trade
        // number of fixed form whatever the user id length.
        return MD5.getMessageDigest(out_trade_no.getBytes());
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void getAliPayOrderInfoRequest(final SignInfo signInfo) {
        // The dialog is shown only while the activity is not finishing, and both callbacks dismiss
        // it.
        if (getProgressDialog() != null && !mContext.isFinishing()) {
            getProgressDialog().show();
        }

        RequestService.Request req = RequestBuilderUtil
                .getPayOrderInfoReq(mUserId, mVipCoinBean.getPid(),
                        signInfo);
        RequestService.getInstance(mContext).requestData(req,
                new RequestService.XsCallBackListener() {

                    @Override
                    public void onSuccess(String content) {
                        // On success only state 1 continues, passing the server's alipay_sign to
                        // goToAliPay. Any other state or a parse error ends with just the dialog
                        // dismissed.
                        dismissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            int state = jsonObject.optInt("state");
                            String reason = jsonObject.optString("reason");
                            if (state == 1) {
                                String alipay_sign = jsonObject.optString("alipay_sign");
                                goToAliPay(signInfo, alipay_sign);
                            }

                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onCacheLoaded(String content) {

                    }

                    @Override
                    public void onFailure(Throwable error, String errMsg) {
                        ToastUtil.showToast(mContext, errMsg);
                        dismissDialog();
                    }
                }, 502);
    }

    /**
     * Fills only the four per-order fields; partner and seller_id come from the SignInfo
     * constructor and the remaining fields from their initialisers.
     */
    private SignInfo getOrderInfoStructure(String subject, String body,
                                           String price, String trade_no) {
        SignInfo signInfo = new SignInfo();
        signInfo.out_trade_no = trade_no;
        signInfo.subject = subject;
        signInfo.body = body;// Pid
        signInfo.total_fee = price;
        return signInfo;

    }

    /**
     * sdk支付宝支付
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The handler is created on the main thread with the activity, so the pay thread's result is
     * handled on the main thread.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The Alipay entity parses the raw SDK result string. A good signature logs
                    // the analytics event, shows the result status and closes the screen;
                    // otherwise the sign error is shown and the screen stays open.
                    Alipay resultObj = new Alipay((String) msg.obj);
                    resultObj.parseResult();
                    if (resultObj.getIsSignOk()) {

                        MobclickAgent.onEvent(mContext, EventUtil.PAY.PAY_BY_ALIPAY);
                        Toast.makeText(mContext, resultObj.getResultStatus(),
                                Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(mContext, resultObj.getSignError(),
                                Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds the final order string from the quoted fields, the URL-encoded server signature in
     * quotes and the sign type: ...&it_b_pay="1m"&sign="..."&sign_type="RSA".
     */
    public void goToAliPay(SignInfo signInfo, String sign) {
        String sign_type = getSignType();

        String info = getNewAliOrderInfo(signInfo.subject, signInfo.body, signInfo.total_fee, signInfo.out_trade_no);
        // The single-argument encoder applies the platform default charset.
        sign = URLEncoder.encode(sign);
        String orderInfo = info + "&sign=\"" + sign + "\"&" + sign_type;
        // alipay.pay returns only once the payment UI finishes, so it runs on a new thread and
        // reports back to mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AliPay 对象
                AliPay alipay = new AliPay(mContext, mHandler);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        // The quoted key=value pair is appended as is after the sign in goToAliPay.
        return "sign_type=\"RSA\"";
    }

    /**
     * Runs on the sendpayTask background thread because it makes a blocking post to the pay
     * server.
     */
    public void goToWechatPay(String wx_prepayid) {

        mPayReq.appId = "YOUR_WEIXIN_APP_ID";
        mPayReq.partnerId = "YOUR_WEIXIN_PARTNER_ID";
        mPayReq.prepayId = wx_prepayid;
        mPayReq.packageValue = "Sign=WXPay";
        // A fresh nonce and timestamp are made on each call, and the same values go into both the
        // request and the sign parameters, so the signature covers what is sent.
        mPayReq.nonceStr = StringUtil.genNonceStr();
        mPayReq.timeStamp = String.valueOf(StringUtil.genTimeStamp());
        try {
            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
            signParams.add(new BasicNameValuePair("appid", URLEncoder.encode(
                    mPayReq.appId, "utf-8")));
            signParams.add(new BasicNameValuePair("noncestr", URLEncoder
                    .encode(mPayReq.nonceStr, "utf-8")));
            signParams.add(new BasicNameValuePair("package", URLEncoder.encode(
                    mPayReq.packageValue, "utf-8")));
            signParams.add(new BasicNameValuePair("partnerid", URLEncoder
                    .encode(mPayReq.partnerId, "utf-8")));
            signParams.add(new BasicNameValuePair("prepayid",
                    URLEncoder.encode(mPayReq.prepayId, "utf-8")));
            signParams
                    .add(new BasicNameValuePair("timestamp", URLEncoder.encode(
                            mPayReq.timeStamp, "utf-8")));

            String url = String.format(ConstantUtil.PAY_SERVER
                    + "/wx_genSign");
            // The pay server returns JSON whose weixin_sign becomes the request sign. A failed
            // post or parse is only printed, and the request is still sent.
            byte[] buf = Util.httpPost2(url, signParams);
            String content = new String(buf);
            JSONObject t_json = new JSONObject(content);
            String signValue = t_json.getString("weixin_sign");
            mPayReq.sign = signValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The screen finishes right after handing the request to WeChat, without waiting for a
        // payment result.
        mMsgApi.sendReq(mPayReq);
        finish();
    }

    /**
     * create the order info. 创建订单信息
     */
    private String getNewAliOrderInfo(String subject, String body, String price, String out_trade_no) {
        // Every field is written as key="value" and the pairs are joined by &. partner and
        // seller_id use the same account id, the two URLs are URL-encoded, and it_b_pay sets a
        // one-minute timeout.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        sb.append("YOUR_ALIPAY_PARTNER_ID");
        sb.append("\"&out_trade_no=\"");
        sb.append(out_trade_no);
        sb.append("\"&subject=\"");
        sb.append(subject);
        sb.append("\"&body=\"");
        sb.append(body);
        sb.append("\"&total_fee=\"");
        sb.append(price);
        sb.append("\"&notify_url=\"");
        sb.append(URLEncoder.encode("http://pay.example/zfb_Callback"));
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        sb.append("YOUR_ALIPAY_PARTNER_ID");
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");
        return sb.toString();
    }

    /**
     * Called from GetPrepayIdTask.doInBackground and makes two blocking posts. The first sends the
     * package fields to wx_genPackage for weixin_package; the second sends appid, noncestr,
     * package, timestamp and traceid to wx_genSign for weixin_sign. The result JSON carries those
     * values plus app_signature and sign_method; any exception returns null.
     */
    private String genWechatProductArgs(String userId, String subject, String price, String prodId) {

        JSONObject json = new JSONObject();

        try {
            json.put("appid", "YOUR_WEIXIN_APP_ID");
            // The trace id is "WX" + user id + timestamp unhashed, while the out trade number
            // below is an MD5 of a string built the same way.
            String traceId = getTraceId(); // traceId 由开发者自定义，可用于订单的查询与跟踪，建议根据支付用户信息生成此id
            json.put("traceid", traceId);
            String nonceStr = StringUtil.genNonceStr();
            json.put("noncestr", nonceStr);

            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("uid", userId));
            packageParams.add(new BasicNameValuePair("bank_type", "WX"));
            packageParams.add(new BasicNameValuePair("body", subject));
            packageParams.add(new BasicNameValuePair("fee_type", "1"));
            packageParams.add(new BasicNameValuePair("input_charset", "UTF-8"));
            packageParams.add(new BasicNameValuePair("notify_url", ConstantUtil.PAY_SERVER + "/wx_Callback"));
            packageParams.add(new BasicNameValuePair("out_trade_no", genWechatOutTradNo()));
            packageParams.add(new BasicNameValuePair("partner", "YOUR_WEIXIN_PARTNER_ID"));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "203.0.113.1"));
            // Already in fen, since getPayWechatTokenRequest multiplies the yuan price by 100
            // before starting the task.
            packageParams.add(new BasicNameValuePair("total_fee", price));
            packageParams.add(new BasicNameValuePair("device", android.os.Build.MODEL));
            packageParams.add(new BasicNameValuePair("platform", "android"));

            packageParams.add(new BasicNameValuePair("product", prodId));

            // The default channel survives only if the package lookup throws
            // NameNotFoundException; a meta-data bundle without the key yields null.
            String _headerChannelValue = "misanix";
            // 安装渠道
            try {
                _headerChannelValue = MainApplication.context.getPackageManager().getApplicationInfo(MainApplication.context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("TD_CHANNEL_ID");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            packageParams.add(new BasicNameValuePair("channel", _headerChannelValue));
            packageParams.add(new BasicNameValuePair("attach", prodId));

            String url = String.format(ConstantUtil.PAY_SERVER
                    + "/wx_genPackage");
            byte[] buf = Util.httpPost2(url, packageParams);
            String content = new String(buf);
            JSONObject t_json = new JSONObject(content);
            String packageValue = t_json.getString("weixin_package");

            // The same timestamp goes into the returned JSON and into the sign parameters, so the
            // signature matches the payload.
            String timeStamp = String.valueOf(StringUtil.genTimeStamp());
            json.put("package", packageValue);

            json.put("timestamp", timeStamp);

            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
            signParams.add(new BasicNameValuePair("appid", URLEncoder.encode("YOUR_WEIXIN_APP_ID", "utf-8")));
            signParams.add(new BasicNameValuePair("noncestr", URLEncoder.encode(nonceStr, "utf-8")));
            signParams.add(new BasicNameValuePair("package", URLEncoder.encode(packageValue, "utf-8")));
            signParams.add(new BasicNameValuePair("timestamp", URLEncoder.encode(String.valueOf(timeStamp), "utf-8")));
            signParams.add(new BasicNameValuePair("traceid", URLEncoder.encode(traceId, "utf-8")));
            url = String.format(ConstantUtil.PAY_SERVER
                    + "/wx_genSign");
            buf = Util.httpPost2(url, signParams);
            String content1 = new String(buf);
            JSONObject t_json1 = new JSONObject(content1);
            String signValue = t_json1.getString("weixin_sign");

            json.put("app_signature", signValue);
            json.put("sign_method", "sha1");

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return json.toString();

    }

    private String getTraceId() {
        String traceId = "WX";

        // Example: user id "42" with timestamp 1400000000 gives "WX421400000000".
        traceId += mUserId + StringUtil.genTimeStamp();
        return traceId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerApp call in initData.
        mMsgApi.unregisterApp();

    }

    /**
     * Holds one Alipay order. getOrderInfoStructure sets out_trade_no, subject, body and
     * total_fee; goToAliPay reads those four through getNewAliOrderInfo, and the whole object is
     * also handed to RequestBuilderUtil for the signature request.
     */
    public class SignInfo {

        //合作身份者ID，以2088开头由16位纯数字组成的字符串
        public String partner = "";
        //商户支付宝账号
        public String seller_id = "";
        //商户订单号
        public String out_trade_no;
        //商品名称
        public String subject;
        //商品详情 Pid
        public String body;
        //商品金额
        public String total_fee;
        //服务器异步通知页面路径
        public String notify_url = URLEncoder.encode("http://pay.example/zfb_Callback");
        //服务接口名称， 固定值
        public String service = "mobile.securitypay.pay";
        ;
        //支付类型， 固定值
        public String payment_type = "1";
        ;
        //参数编码， 固定值
        public String _input_charset = "UTF-8";
        ;

        public String pid;
        /**
         * 页面跳转同步通知页面路径
         */
        public String return_url = URLEncoder.encode("http://m.alipay.com");

        /**
         * 超时时间
         */
        public String it_b_pay = "1m";

        /**
         * partner and seller_id are set to the same account id, overriding their empty
         * initialisers.
         */
        public SignInfo() {
            partner = "YOUR_ALIPAY_PARTNER_ID";
            seller_id = "YOUR_ALIPAY_PARTNER_ID";
        }
    }

    //微信支付前准备
    public void getPayWechatTokenRequest(final String subject, final String price, final String productId) {

        // The dialog stays open through the token request and GetPrepayIdTask; on success only
        // GetPrepayIdTask.onPostExecute or onCancelled dismisses it.
        if (getProgressDialog() != null && !mContext.isFinishing()) {
            getProgressDialog().show();
        }

        RequestService.Request req = RequestBuilderUtil
                .getPayWechatTokenReq();
        RequestService.getInstance(mContext).requestData(req,
                new RequestService.XsCallBackListener() {

                    @Override
                    public void onSuccess(String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            int state = jsonObject.optInt("state");
                            String reason = jsonObject.optString("reason");
                            if (state == 1) {
                                String assesToken = jsonObject.optString("access_token");
                                // Converts the yuan price to fen as an integer string: "12"
                                // becomes "1200". Only state 1 starts the task, with the returned
                                // access token.
                                GetPrepayIdTask getPrepayId = new GetPrepayIdTask(assesToken, subject, String.valueOf(Integer.parseInt(price) * 100), productId);
                                getPrepayId.execute();
                            }

                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onCacheLoaded(String content) {

                    }

                    @Override
                    public void onFailure(Throwable error, String errMsg) {
                        ToastUtil.showToast(mContext, errMsg);
                        dismissDialog();
                    }
                }, 502);
    }

    /**
     * Moves goToWechatPay off the main thread, since that method makes a blocking HTTP post before
     * sending the request.
     */
    private class sendpayTask extends AsyncTask<Void, Void, Void> {

        private String wxPrepayId;


        public sendpayTask(String wxPrepayId) {
            this.wxPrepayId = wxPrepayId;
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            goToWechatPay(wxPrepayId);

            return null;
        }


    }

    /**
     * Posts the signed product JSON to the WeChat genprepay endpoint in the background. On the
     * main thread it parses errcode and, when it is 0, hands prepayid to sendpayTask.
     */
    private class GetPrepayIdTask extends AsyncTask<Void, Void, String> {

        private String accessToken;

        private String subject;

        private String price;

        private String productId;

        public GetPrepayIdTask(String accessToken, String subject, String price, String productId) {
            this.accessToken = accessToken;
            this.subject = subject;
            this.price = price;
            this.productId = productId;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before parsing, so an error reply or an empty result still closes the
            // dialog.
            dismissDialog();

            try {

                JSONObject jsonObj = new JSONObject(result);
                int status = jsonObj.getInt("errcode");
                if (status == 0) {
                    String prepayid = jsonObj.getString("prepayid");

                    new sendpayTask(prepayid).execute();
                }


            } catch (Exception e) {
                e.printStackTrace();

            }
        }


        @Override
        protected void onCancelled() {
            // AsyncTask skips onPostExecute after cancellation, so the dialog has to be dismissed
            // here as well.
            super.onCancelled();

            dismissDialog();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The access token from getPayWechatTokenRequest is sent as a query parameter.
            String url = String.format("https://api.weixin.qq.com/pay/genprepay?access_token=%s", accessToken);
            String entity = genWechatProductArgs(mUserId, subject, price, productId); // 由开发者自定义


            byte[] buf = Util.httpPost(url, entity);

            String result = "";

            // A null or empty response leaves result as "", which onPostExecute fails to parse as
            // JSON and only prints.
            if (buf != null && buf.length != 0) {
                String content = new String(buf);
                result = content;
            }
            return result;

        }
    }
}
