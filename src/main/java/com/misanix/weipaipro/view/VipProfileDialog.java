/*
 * Full-screen dialog that lists VIP price options and opens PayActivity when one is picked.
 * getInstance hands out one cached dialog. The constructor inflates the layout, creates the
 * adapter, finds the views and wires the listeners, in that order. Prices come from
 * setmVipPriceList, or from a network request when that list is null or empty, and are shown
 * reversed. The user bean set by setmUserBaseBean is static and goes to PayActivity with the
 * chosen price; clearDialog resets both static fields.
 */
package com.misanix.weipaipro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.PayActivity;
import com.misanix.weipaipro.activity.WebViewActivity;
import com.misanix.weipaipro.adapter.VipPriceAdapter;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.bean.vip.VipCoinBean;
import com.misanix.weipaipro.bean.vip.VipPriceResponse;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class VipProfileDialog extends Dialog implements DialogInterface.OnDismissListener {
    private ImageView mVipPriceBackIv;
    private ListView mVipPriceLv;
    private TextView mVipPriceHint1Tv;
    private TextView vipPriceHint2Tv;
    
    private VipPriceAdapter mVipPriceAdapter;
    
    private List<VipCoinBean> mVipPriceList = new ArrayList<VipCoinBean>();
    
    private Context mContext;
    
    private String mUserId;
    
	/**
	 * Static, so every instance shares this bean until clearDialog or the next setmUserBaseBean;
	 * it is forwarded to PayActivity on item click.
	 */
	private static MisaNixUserBean mMisaNixUserBean;
	private static VipProfileDialog instance = null;
	
	/**
	 * Set once initData has reversed a supplied list, so later initData calls don't flip it back;
	 * initViews does not check it.
	 */
	private boolean flagReverse;
	
	/**
	 * Builds the dialog once with double-checked locking; later calls return that same dialog and
	 * ignore their context and userId until clearDialog sets the instance back to null.
	 */
	public static VipProfileDialog getInstance(Context context, String userId){
		
		if(instance == null){
	    	synchronized (VipProfileDialog.class) {
	    		if(instance == null){
	    			instance = new VipProfileDialog(context, userId);
	    		}
			}
		}
		return instance;
		
	}
    
    public VipProfileDialog(Context context, String userId) {
        this(context, R.style.Dialog_Fullscreen, userId);
    }

    /**
     * The context must be an Activity, since init casts it when creating the adapter.
     */
    public VipProfileDialog(Context context, int theme, String userId) {
        super(context, theme);
        mContext = context;
        mUserId = userId;
        setContentView(R.layout.layout_vip_profile);
        init();
    }

    /**
     * The adapter is created before findViewByIds because that method gives it the list and
     * attaches it to the ListView; setListeners then needs the views found there.
     */
    private void init() {
    	mVipPriceAdapter = new VipPriceAdapter((Activity)mContext,true);
        findViewByIds();
        setListeners();
    }

    /**
     * A null or empty list starts a request whose result is shown by parseVipPriceListContent;
     * otherwise the list is reversed at most once per dialog and given to the adapter.
     */
    private void initData() {
    	 if (mVipPriceList == null || (mVipPriceList != null && mVipPriceList.size() == 0)) {
    		 getVipPriceListRequest();
    	 } else {
    		 if (!flagReverse) {
    			 Collections.reverse(mVipPriceList);
				 flagReverse = true;
    		 }
    		 mVipPriceAdapter.setList(mVipPriceList);
    	 }
    }

    protected void findViewByIds() {
    	mVipPriceBackIv = (ImageView) findViewById(R.id.vip_price_back_iv);
    	mVipPriceLv = (ListView) findViewById(R.id.vip_price_lv);
    	mVipPriceHint1Tv = (TextView) findViewById(R.id.vip_price_hint1_tv);
    	// Html.fromHtml turns the font-color markup around the string resource into styled text.
    	mVipPriceHint1Tv.setText(Html.fromHtml("<font color=#4a4a4a>" + mContext.getResources().getString(R.string.vip_price_privilege)
    			+ "</font><font color=#ff06d8>37</font><font color=#4a4a4a>项特权</font>"));
    	vipPriceHint2Tv = (TextView) findViewById(R.id.vip_price_hint2_tv);
    	vipPriceHint2Tv.setText(Html.fromHtml("<font color=#7b7b7b>" + mContext.getResources().getString(R.string.vip_price_hint_1)
    			+ "《</font><font color=#ff06d8>" + mContext.getResources().getString(R.string.vip_price_hint_2) + "</font><font color=#4a4a4a>》</font>"));
		
		// The list may still be empty here; later setList calls refill this same adapter.
		mVipPriceAdapter.setList(mVipPriceList);
		mVipPriceLv.setAdapter(mVipPriceAdapter);
    }

    protected void setListeners() {
    	vipPriceHint2Tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
	    		bundle.putString("title", "微拍网充值协议");
	    		bundle.putString("url", "file:///android_asset/html/recharge_agreement.html");
	    		PageRedirectUtil.redirectTo(mContext, WebViewActivity.class, bundle);
			}
		});
    	
    	mVipPriceBackIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	    		dismiss();
			}
		});
    	
    	// The price string picks a month label for the analytics event name; prices other than 12,
    	// 30, 60 or 118 give an empty label, so the event name is just the constant's value. The
    	// item, user bean, user id and purchase flag are then bundled for PayActivity.
    	mVipPriceAdapter.setOnItemClickListener(new VipPriceAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(VipCoinBean vipCoinBean) {
				String vipMonth = "";
				if (vipCoinBean.getPrice().equals("12")) {
					vipMonth = "1个月";
				} else if (vipCoinBean.getPrice().equals("30")) {
					vipMonth = "3个月";
				} else if (vipCoinBean.getPrice().equals("60")) {
					vipMonth = "6个月";
				} else if (vipCoinBean.getPrice().equals("118")) {
					vipMonth = "12个月";
				}
				MobclickAgent.onEvent(mContext, String.valueOf(EventUtil.VIP_CENTER.VIP_CENTER_BUY_VIP) + vipMonth);
				Bundle bundle = new Bundle();
				bundle.putSerializable("vip_coin_bean", vipCoinBean);
				bundle.putSerializable("user_base_bean", mMisaNixUserBean);
				bundle.putString("user_id", mUserId);
				bundle.putBoolean("is_buy_vip", true);
				bundle.putInt("request_code", 1005);
				PageRedirectUtil.redirectTo(mContext, PayActivity.class, bundle, true);
			}
		});
    	
    }

    /**
     * Runs after a parsed response: it reverses the new list in place on every call, shows it, and
     * sizes the ListView to fit all rows.
     */
    protected void initViews() {
    	if (mVipPriceList != null) {
    		Collections.reverse(mVipPriceList);
	    	mVipPriceAdapter.setList(mVipPriceList);
	    	setListViewHeightBasedOnChildren(mVipPriceLv);
    	}
    }

    /**
     * 充值项请求
     */
    protected void getVipPriceListRequest() {
    	RequestService.Request req = RequestBuilderUtil.getVipPriceListReq();
		// Fresh and cached responses both go through parseVipPriceListContent, so either one can
		// replace the list; a failure only shows the error message.
		RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {
			
			@Override
			public void onSuccess(String content) {
				parseVipPriceListContent(content);
			}
			
			@Override
			public void onFailure(Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
			}

			@Override
			public void onCacheLoaded(String content) {
				parseVipPriceListContent(content);
			}
		}, 502);
    }
    
    /**
     * 解析充值项结果
     */
    protected void parseVipPriceListContent(String vipPriceListContent) {
    	try {
    		VipPriceResponse vipPriceResponse = null;
			JSONObject jsonObject = new JSONObject(vipPriceListContent);
			// Only state 1 is applied. Other states are dropped silently, a parse exception is
			// logged, and the current list stays.
			int state = jsonObject.optInt("state");
			jsonObject.optString("reason");
			if (state == 1) {
				vipPriceResponse = VipPriceResponse.createFromJSON(jsonObject);
				if(vipPriceResponse  != null){
					// This replaces the field outright, so a list given earlier through
					// setmVipPriceList is no longer referenced here.
					mVipPriceList = vipPriceResponse.getVipPriceList();
					initViews();
				}
			}
		} catch (Exception e) {
			Log.e("VipProfileDialog", "parseVipPriceListContent failed", e);
		}
    }
    
    /**
     * Sets the ListView height to the sum of its rows plus dividers so that every row shows
     * without scrolling. For example, three 100px rows with a 2px divider give 300 + 2 × 2 =
     * 304px; an empty adapter gives 0.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {   
        // 获取ListView对应的Adapter   
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {   
            return;   
        }   
  
        int totalHeight = 0;  
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目   
            // A null convertView makes the adapter build a new row view just for measuring.
            View listItem = listAdapter.getView(i, null, listView);   
            listItem.measure(0, 0); // 计算子项View 的宽高   
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
        }   
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();   
        // Dividers sit only between rows, hence count − 1, floored at 0 for an empty list.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度   
        // params.height最后得到整个ListView完整显示需要的高度   
        listView.setLayoutParams(params);   
    }
    
    public interface ForwardRoomListener{
    	public void forwardRoom(String userId);
    	public void backRoom();
    	public void subscribeMaster(String userId, boolean isSubscribe);
    }
    
    /**
     * Keeps the caller's list object, then shows it or fetches prices if it is null or empty.
     */
    public void setmVipPriceList(List<VipCoinBean> vipPriceList) {
        mVipPriceList = vipPriceList;
        initData();
    }

	/**
	 * Clears the current list in place. If that list came from setmVipPriceList, this is the
	 * caller's own object, so it is left empty.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (mVipPriceList != null) {
			mVipPriceList.clear();
		}
	}
	
	/**
	 * Drops the cached dialog and the shared user bean, so the next getInstance call builds a new
	 * dialog from its arguments.
	 */
	public static void clearDialog(){
		instance = null;
		mMisaNixUserBean = null;
	}
	
	public void setmUserBaseBean(MisaNixUserBean misaNixUserBean) {
		mMisaNixUserBean = misaNixUserBean;
	}
	
}
