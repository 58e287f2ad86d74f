/*
 * Shows the paid-membership screen: a list of VIP and gold-coin prices, a rotating banner pager,
 * and the user's VIP status, and starts an Alipay or WeChat payment for the tapped item. Price,
 * privilege and banner lists are first read from the local PayDataSource cache in onCreate, then
 * replaced when the price_list request answers, which also rewrites the cache and rebuilds the
 * pager. A tap on a priced row opens a method dialog; the Alipay path builds a SignInfo, asks the
 * pay server for a signature, then runs the Alipay SDK on a worker thread and reports through
 * mHandler. onStart and onStop own a single-thread scheduler that advances the banner every five
 * seconds via a main-thread Handler.
 */
package com.misanix.weipaipro.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Model.Entities.Alipay;
import com.misanix.weipaipro.api.response.pay.AlipaySignResponse;
import com.misanix.weipaipro.api.response.userPay.PriceResponse;
import com.misanix.weipaipro.api.response.userPay.UserPayResponse;
import com.misanix.weipaipro.api.response.userPay.VipBannerInfo;
import com.misanix.weipaipro.api.response.userPay.VipPrivilegeInfo;
import com.misanix.weipaipro.api.response.userPay.VipStarInfo;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.pay.PayDataSource;
import com.misanix.weipaipro.ui.fragment.pay.UserPayAdapter;
import com.misanix.weipaipro.ui.fragment.pay.UserPayInfoHolder;
import com.misanix.weipaipro.util.AppUtil;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.setListViewHeight;
import com.misanix.weipaipro.wxpay.WXPayAction;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UserPayActivity extends MyBaseActivity {
    private static final String TAG = "UserPayActivity";

    /**
     * Shared Volley queue from the application object; every request in this screen is added here
     * and delivered back on the main thread.
     */
    public RequestQueue mQueue = App.getInstance().getQueue();
    /**
     * Message codes read by mHandler; RQF_PAY matches the what value of 1 set by the payment
     * thread in processAlipay.
     */
    private static final int RQF_PAY = 1;
    private static final int RQF_LOGIN = 2;


    /**
     * Holds the three status TextViews bound in initView and filled by asyncVip.
     */
    public UserPayInfoHolder userPayInfoHolder = new UserPayInfoHolder();
    public ListView listView;
    public RelativeLayout payMethod;
    public TextView misaNixTelPhone;
    public RelativeLayout Tel;
    public ScrollView scrollView;
    private LinearLayout dotsLayout;

    /**
     * Raw status strings from the last vip_info response; null until asyncVip succeeds.
     */
    public String isVip;
    public String vipExpire;
    public String sAccount;
    public ImageButton backButton;
    public UserPayAdapter userPayAdapter;

    private Context _context;

    /**
     * Local cache of the price screen; opened and closed around each use in onCreate and
     * asyncPrice.
     */
    PayDataSource payDataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.activity_userpay);
        initView();
        _context = this;

        // The request only queues here; its callback runs on the main thread after onCreate
        // returns, so the adapter and data source assigned below already exist when it fires.
        asyncPrice();
        LogUtil.v("getPayResponse", vipPriceList.toString());
        userPayAdapter = new UserPayAdapter(this);

        payDataSource = new PayDataSource(this);
        payDataSource.open();
        // With a non-empty cache the list is drawn at once from stored data and later replaced by
        // the network response; with an empty cache the four lists stay empty until then.
        if (payDataSource.getCount()>0){
            vipPriceList = payDataSource.getVipPriceMessages();
            starPriceList = payDataSource.getStarPriceMessages();
            privilegeList = payDataSource.getPrivilegeMessages();
            bannerList = payDataSource.getBannerMessages();

            userPayAdapter.setTotalMessageList(vipPriceList,starPriceList,privilegeList);
            listView.setAdapter(userPayAdapter);
            setListViewHeight.setListViewHeightBasedOnChildren(listView);
            userPayAdapter.notifyDataSetChanged();
        }
        payDataSource.close();

        // Builds the banner pager from whatever bannerList holds now: cached banners, or nothing
        // if the cache was empty.
        initPagerView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter marks VIP price rows as view type 1 and gold-coin rows as type 2;
                // other types, such as privilege rows, do nothing on tap.
                if(userPayAdapter.getItemViewType(position)==1){
                    VipStarInfo item = (VipStarInfo)userPayAdapter.getItem(position);
                    selectPayMethod(item.getPrice(),"微拍会员"+item.getNumber(),item.getPid());
                    MobclickAgent.onEvent(UserPayActivity.this,"user_pay_vip_"+item.getNumber());
                }
                else if(userPayAdapter.getItemViewType(position)==2){
                    VipStarInfo item = (VipStarInfo)userPayAdapter.getItem(position);
                    // The coin subject starts with the current user id, so the user must be logged
                    // in for getCurMisanixUser to return a user here.
                    selectPayMethod(item.getPrice(),App.getInstance().getCurMisanixUser().getUserId()+"充值微拍金币"+item.getNumber()+"个",item.getPid());
                    MobclickAgent.onEvent(UserPayActivity.this,"user_pay_money_"+item.getNumber());
                }
            }
        });
        MobclickAgent.onEvent(this,"total_user_pay");
    }

    public void initView() {
        backButton = (ImageButton) findViewById(R.id.vip_pay_btn_back);
        listView = (ListView) findViewById(R.id.user_pay_list_view);
        misaNixTelPhone = (TextView) findViewById(R.id.xiaomishu);
        Tel = (RelativeLayout) findViewById(R.id.misanix_tel);
        dotsLayout =(LinearLayout) findViewById(R.id.dots_layout);

        userPayInfoHolder.isVip = (TextView) findViewById(R.id.user_pay_is_vip);
        userPayInfoHolder.vipExpire = (TextView) findViewById(R.id.user_pay_vip_expire);
        userPayInfoHolder.sAccount = (TextView) findViewById(R.id.user_pay_account);

        scrollView = (ScrollView) findViewById(R.id.pay_scroll_layout);
        // Posted so the scroll reset runs after the first layout pass, keeping the view at the top
        // once the list height is set.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        //点击事件

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both phone views start the same call intent with the same number.
                String telNumber = "4000 000 000";
                Intent intent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:"+telNumber));
                startActivity(intent);
            }
        });

        misaNixTelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String telNumber = "4000 000 000";
                Intent intent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:"+telNumber));
                startActivity(intent);
            }
        });
    }

    // 滚动页面
    private List<ImageView> imageViews;
    private List<View> dots;
    private ViewPager viewPager;
    private int currentItem = 0;
    /**
     * Runs on the main thread and only moves the pager to currentItem; ScrollTask changes
     * currentItem off the main thread and posts an empty message here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 跳转到指定位置
            viewPager.setCurrentItem(currentItem);
        }
    };


    /**
     * Creates one ImageView per banner and pairs it with the dot whose id sits at the same index
     * in dotId, so the layout provides dots for at most six banners.
     */
    private void initPagerView() {
        imageViews = new ArrayList<ImageView>();

        // 点
        int[] dotId = new int[] { R.id.v_dot0, R.id.v_dot1, R.id.v_dot2,
                R.id.v_dot3, R.id.v_dot4, R.id.v_dot5  };
        dots = new ArrayList<View>();

        for (int i = 0; i < bannerList.size(); i++) {
            // 加载图片和底部点
            ImageView imageView = new ImageView(this);

            ImageLoader.getInstance().displayImage(bannerList.get(i).getBannerImg(), imageView, ImageLoadOptions.getOptions());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);

            dots.add(findViewById(dotId[i]));
            View dot_visible =findViewById(dotId[i]);
            // Dots are made visible only when there are two or more banners; a single banner shows
            // no indicator.
            if (bannerList.size() != 1){
                dot_visible.setVisibility(View.VISIBLE);
            }
        }

        viewPager = (ViewPager) findViewById(R.id.vipBannerPager);
        // Attaching the adapter last ensures imageViews and dots are filled before the pager asks
        // for pages.
        viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 轮播图片适配器
     *
     */
    private class MyAdapter extends PagerAdapter {// 继承与PagerAdapter

        /**
         * Page count follows bannerList, which must stay the same size as imageViews since
         * instantiateItem indexes imageViews with the same position.
         */
        @Override
        public int getCount() {
            return bannerList.size();
        }

        /**
         * instantiateItem returns the page view itself as the key, so identity comparison is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Reuses the ImageView prebuilt in initPagerView instead of creating a new one per call.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        /**
         * Detaches the page but keeps it in imageViews so it can be added again when the user
         * swipes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        public void startUpdate(View container) {
        }

        public void finishUpdate(View container) {
        }

        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No pager state is kept across recreation; the pager is rebuilt from bannerList each
         * time.
         */
        public Parcelable saveState() {
            return null;
        }
    }

    // 当ViewPager中页面的状态发生改变时调用
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Remembers the highlighted dot so only it is reset when a new page is selected.
         */
        private int oldPosition = 0;

        /**
         * Also stores the page in currentItem so automatic scrolling continues from a page the
         * user swiped to by hand.
         */
        public void onPageSelected(int position) {
            currentItem = position;

            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }

        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    }

    /**
     * Shows a two-item dialog; item 0 is Alipay and item 1 is WeChat, and DialogShow.onClick
     * relies on that order.
     */
    public void selectPayMethod(String price,String subject,String pid){

        DialogShow listener = new DialogShow(price,subject,pid);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("请选择充值方式");
            builder.setItems(new String[]{"使用支付宝充值", "使用微信充值"}, listener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Click handler that carries one purchase's price, subject and product id into whichever
     * payment path the user picks.
     */
    public class DialogShow   implements DialogInterface.OnClickListener{

        String price,subject,uid,pid;

        public DialogShow(String price,String subject,String pid){
            this.price = price;
            this.subject = subject;
            // The user id is read when the dialog is built, not when an option is clicked.
            this.uid = App.getInstance().getCurMisanixUser().getUserId();
            this.pid = pid;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            MobclickAgent.onEvent(UserPayActivity.this,"user_pay_total");
            if (which == 0) {
                MobclickAgent.onEvent(UserPayActivity.this,"user_pay_alipay");
                String trade_no = getOutTradeNo();
                // The product id is passed as the order body, so SignInfo.body holds the pid.
                SignInfo signInfo = getOrderInfoStructure(subject,pid,price,trade_no);
                // Alipay needs a server-made signature first; syncAlipaySign fetches it and then
                // calls processAlipay.
                syncAlipaySign(uid,pid,signInfo);

            } else if (which == 1) {
                MobclickAgent.onEvent(UserPayActivity.this,"user_pay_wxpay");
                // The WeChat path is handed entirely to WXPayAction with the same subject, price,
                // uid and pid.
                WXPayAction mPayAction = new WXPayAction(UserPayActivity.this, subject,price,uid,pid);
                mPayAction.GotoPayAction();
            }
        }

    }
    /**
     * 创建订单信息
     */
    private SignInfo getOrderInfoStructure(String subject, String body, String price, String trade_no) {
        // Only the per-order fields are set here; the fixed fields come from SignInfo's
        // initialisers.
        SignInfo signInfo = new SignInfo();
        signInfo.out_trade_no = trade_no;
        signInfo.subject = subject;
        signInfo.body = body;
        signInfo.total_fee = price;
        return signInfo;
    }

    /**
     * Order parameters sent to the pay server for signing; processAlipay rebuilds the same fields
     * as a string, so the two must stay in step for the signature to match.
     */
    public class SignInfo {
        String partner = "YOUR_ALIPAY_PARTNER_ID"; // 商家账唯一户标号
        String out_trade_no;                 // 商家订单号
        String subject;                      // 商品名
        String body;                         // 商品信息
        String total_fee;                    // 总额
        String pid;
        String notify_url = URLEncoder.encode("http://zfb.payments.example/zfb_Callback");// 回调通知地址
        String service = "mobile.securitypay.pay";  // 固定配置
        String _input_charset = "UTF-8";            // 固定配置
        String return_url = URLEncoder.encode("http://m.alipay.com");// 回调返回地址，固定配置
        String payment_type = "1"; // 固定配置
        String seller_id = "YOUR_ALIPAY_PARTNER_ID"; // 卖家支付宝账号
        String it_b_pay = "1m";// 交易截止関闭时间
    }

    /**
    * create the order info. 创建订单信息
    *
    */
    private String getNewOrderInfo(String subject, String body, String price, String tradeNo) {
        // Builds key="value" pairs joined by &, in a fixed order, with partner and seller id
        // written literally rather than read from SignInfo.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        sb.append("YOUR_ALIPAY_PARTNER_ID");

        sb.append("\"&out_trade_no=\"");
        sb.append(tradeNo);
        sb.append("\"&subject=\"");
        sb.append(subject);
        sb.append("\"&body=\"");
        sb.append(body);
        sb.append("\"&total_fee=\"");
        sb.append(price);
        sb.append("\"&notify_url=\"");
        sb.append(URLEncoder.encode("http://zfb.payments.example/zfb_Callback"));
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        sb.append("YOUR_ALIPAY_PARTNER_ID");
        //设置未付款交易的超时时间 一旦超时，该笔交易就会自动被关闭。
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");

        // For tradeNo "0314153012-1234", subject S, body P and price 6 the string starts
        // partner="…"&out_trade_no="0314153012-1234"&subject="S"&body="P"&total_fee="6".
        return new String(sb);
    }

    /**
     * Appends the URL-encoded server signature and the sign type to the rebuilt order string, then
     * hands it to the Alipay SDK.
     */
    private void processAlipay(SignInfo oriInfo, String alipaySign){
        try {
            String sign = URLEncoder.encode(alipaySign);
            final String orderInfo = getNewOrderInfo(oriInfo.subject, oriInfo.body, oriInfo.total_fee, oriInfo.out_trade_no) + "&sign=\"" + sign + "\"&" + getSignType();
            LogUtil.i(TAG, "start pay");

            // AliPay.pay waits for the SDK's result, so it runs on its own thread and the result
            // string is posted back through mHandler.
            Thread payThread = new Thread() {
                public void run() {
                    AliPay alipay = new AliPay(UserPayActivity.this, mHandler);

                    String result = alipay.pay(orderInfo);
                    Message msg = new Message();
                    // 1 equals RQF_PAY, which selects the result-parsing branch in mHandler.
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            payThread.start();

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(UserPayActivity.this,
                    R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * 获取签名方式
     */
    private String getSignType() {
        // Declares the signature as RSA; processAlipay appends this last.
        return "sign_type=\"RSA\"";
    }
    /**
    * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持惟一（可自 定义格式规范）
    *
    */
    private String getOutTradeNo() {
        // Builds a 10-character month-day-hour-minute-second stamp, appends a random int and cuts
        // the result to 15 characters.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        // For stamp "0314153012" and random -123456789 the key becomes "0314153012-1234"; a
        // negative int keeps its minus sign in the cut.
        key = key.substring(0, 15);
        Log.d(TAG, "outTradeNo: " + key);
        return key;
    }

    //自动更换图片
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * A fresh scheduler is made on each start because onStop shuts the previous one down and a
     * shut-down executor cannot be reused.
     */
    @Override
    protected void onStart() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First advance comes two seconds after start, then every five seconds at a fixed rate.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 5, TimeUnit.SECONDS);// 页面变化时间间隔为5秒

        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops banner rotation while the screen is not visible; queued ticks are not run after
        // shutdown.
        scheduledExecutorService.shutdown();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserPayActivity");
        MobclickAgent.onResume(this);
        // VIP status is reloaded on every resume, so it reflects a purchase made in another screen
        // once the user returns.
        asyncVip(App.getInstance().getCurMisanixUser().getUserId());

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserPayActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Advances the banner on the scheduler thread; it only updates currentItem and posts to
     * handler, never touching views directly.
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // Locks on the pager object so this step does not interleave with other code holding
            // the same lock.
            synchronized (viewPager) {
                System.out.println("currentItem: " + currentItem);
                int size = imageViews.size();
                if (size == 0) {
                    return;
                }
                // Wraps to the first banner after the last; with three banners the sequence is 1,
                // 2, 0, 1.
                currentItem = (currentItem + 1) % size;
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
    }

    /**
     * Receives the Alipay result string on the main thread so Toasts can be shown.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Wraps the result before the switch, so a result string is expected for every message
            // code.
            Alipay result = new Alipay((String) msg.obj);
            switch (msg.what) {
                case RQF_PAY: {
                    result.parseResult();
                    // A passing signature check shows the reported result status; otherwise the
                    // signature error text is shown.
                    if (result.getIsSignOk()) {
                        MobclickAgent.onEvent(UserPayActivity.this,"user_pay_alipay_success");
                        Toast.makeText(UserPayActivity.this, result.getResultStatus(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserPayActivity.this, result.getSignError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // Shows the raw result text for the login code.
                case RQF_LOGIN:{
                    Toast.makeText(UserPayActivity.this, result.getResult(), Toast.LENGTH_SHORT).show();
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Current data behind the list and banner pager; asyncPrice swaps these for new list objects
     * rather than filling the old ones.
     */
    public ArrayList<VipStarInfo> vipPriceList = new ArrayList<VipStarInfo>();
    public ArrayList<VipStarInfo> starPriceList = new ArrayList<VipStarInfo>();
    public ArrayList<VipBannerInfo> bannerList = new ArrayList<VipBannerInfo>();
    public ArrayList<VipPrivilegeInfo> privilegeList = new ArrayList<VipPrivilegeInfo>();

    /**
     * Posts the order fields to the pay server and, when the reply's state is 1, starts the SDK
     * payment with the returned signature.
     */
    private void syncAlipaySign(final String userid, final String productid, final SignInfo info){

        String url = Config.getPayServer()+"/zfb_genSign";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(TAG, "Response:" + response);
                        try {
                            JSONObject jsobj = new JSONObject(response);
                            AlipaySignResponse alipaySignResponse = new AlipaySignResponse();
                            alipaySignResponse.parse(jsobj);

                            // Any other state only logs, so the user gets no visible feedback when
                            // signing fails.
                            if(alipaySignResponse.getState()==1){

                                String sign = alipaySignResponse.getAlipaySign();
                                processAlipay(info, sign);

                            }else{
                                LogUtil.i(TAG, "Get sign error!");
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // uid and pid are left out of the form when null; the other fields are always
                // sent.
                if(null!=userid){
                    params.put("uid", userid);
                }
                if(null!=productid){
                    params.put("pid", productid);
                }

                params.put("device", AppUtil.getMobileModel());
                params.put("platform", "android");
                params.put("channel", "misanix");

                params.put("partner", info.partner);
                params.put("out_trade_no", info.out_trade_no);
                params.put("subject", info.subject);
                // Body is filled from the product id here as well, matching SignInfo.body set in
                // DialogShow.
                params.put("body", productid);
                params.put("total_fee", info.total_fee);
                params.put("notify_url", info.notify_url);
                params.put("service", info.service);
                params.put("_input_charset", info._input_charset);
                params.put("return_url", info.return_url);
                params.put("payment_type", info.payment_type);
                params.put("seller_id", info.seller_id);
                params.put("it_b_pay", info.it_b_pay);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Form-encoded body so the server reads the getParams map as ordinary POST fields.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Adding request to volley request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,//20 秒
                1,
                2.0F));
        // Policy: 20 s timeout, one retry, backoff multiplier 2.0, so the retry may wait up to 40
        // s.
        mQueue.add(stringRequest);
    }

    /**
     * Fetches VIP status for the given uid and writes it into the header views; failures are only
     * logged, leaving earlier text in place.
     */
    private void asyncVip(final String uid){

        // The uid is appended as a raw query value without encoding.
        String url = Config.getHttpServer()+"/vip_info?uid="+uid;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                UserPayResponse userpayResponse = new UserPayResponse();
                userpayResponse.parse(response);
                if(userpayResponse.getState()==1){

                    // Fields are stored before the views are set so other code can read the latest
                    // values.
                    isVip = userpayResponse.getisVip();
                    vipExpire = userpayResponse.getvipExpire();
                    sAccount = userpayResponse.getsAccount();
                    // Stores the VIP total under vip_number in the vipNumberSettingsName
                    // preferences for reading elsewhere.
                    getSharedPreferences("vipNumberSettingsName", MODE_PRIVATE).edit().putString("vip_number", userpayResponse.getvipTotal()).commit();

                    // Only the exact string "1" counts as VIP; any other value shows the non-VIP
                    // label.
                    if(isVip.equals("1")){
                        userPayInfoHolder.isVip.setText("VIP");
                    } else {
                        userPayInfoHolder.isVip.setText("非VIP");
                    }

                    userPayInfoHolder.vipExpire.setText(vipExpire);
                    userPayInfoHolder.sAccount.setText(sAccount);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null!=error){
                    VolleyLog.e("Error: %s", error.getMessage());
                }
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,//20 秒
                1,
                2.0F));
        // Same retry policy as the other requests: 20 s timeout, one retry, backoff 2.0.
        mQueue.add(jsonObjectRequest);
    }


    /**
     * Loads the price screen data; on state 1 it replaces the four lists, redraws the list and
     * pager, and rewrites the local cache with the new data.
     */
    private void asyncPrice(){
        String url = Config.getHttpServer()+"/price_list?platform=android";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                PriceResponse priceResponse = new PriceResponse();
                priceResponse.parse(response);
                if(priceResponse.getState()==1){

                    // Clears the old list objects before the fields point at the response's lists.
                    vipPriceList.clear();
                    starPriceList.clear();
                    bannerList.clear();
                    privilegeList.clear();

                    vipPriceList = priceResponse.getvipPriceList();
                    starPriceList = priceResponse.getstarPriceList();
                    bannerList = priceResponse.getBannerList();
                    privilegeList = priceResponse.getprivilegeList();

                    userPayAdapter.setTotalMessageList(vipPriceList, starPriceList, privilegeList);
                    listView.setAdapter(userPayAdapter);
                    setListViewHeight.setListViewHeightBasedOnChildren(listView);
                    userPayAdapter.notifyDataSetChanged();

                    // Rebuilds imageViews and dots from the new bannerList so the pager size
                    // matches the new data.
                    initPagerView();

                    payDataSource.open();
                    // The cache is emptied first so it holds exactly this response, not a mix with
                    // earlier rows.
                    payDataSource.clear();
                    for(VipStarInfo message : vipPriceList){
                        payDataSource.saveVipPrice(message);
                    }
                    for(VipStarInfo message : starPriceList){
                        payDataSource.saveStarPrice(message);
                    }
                    for(VipPrivilegeInfo message : privilegeList){
                        payDataSource.saveVipPrivilege(message);
                    }
                    for(VipBannerInfo message : bannerList){
                        payDataSource.saveVipBanner(message);
                    }

                    payDataSource.close();

                }else{
                    // On a non-1 state the server's reason is shown when present; an exception
                    // from the Toast is swallowed.
                    if (priceResponse.getReason()!= null) {
                        try {
                            Toast.makeText(_context,priceResponse.getReason(),Toast.LENGTH_SHORT).show();
                        }catch (Exception e){

                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null!=error){
                    VolleyLog.e("Error: %s", error.getMessage());
                }
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,//20 秒
                1,
                2.0F));
        // Same retry policy as the other requests: 20 s timeout, one retry, backoff 2.0.
        mQueue.add(jsonObjectRequest);
    }
}
