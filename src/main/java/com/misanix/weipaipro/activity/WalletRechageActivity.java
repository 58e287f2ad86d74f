/*
 * Fetches the recharge price list when the screen opens and shows it in a list sized to its full
 * content. initPage creates the adapter in initFields before initViews attaches it.
 * loadPriceList's response reaches onPriceListLoaded, which swaps in the new prices. The selection
 * listener reads starPrices by index, so the adapter's data and that field must stay the same
 * list.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.StarPriceAdapter;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.bean.vip.VipBean;
import com.misanix.weipaipro.bean.vip.VipPriceResponse;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.VipProfileDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists recharge prices. Picking one opens PayActivity for that price (Alipay or WeChat Pay).
 */
public class WalletRechageActivity extends MisaNixBaseActivity {
	public final static int REQUEST_RECHARGE = 1005;
	private ListView priceListView;
	private StarPriceAdapter priceAdapter;
	private List starPrices = new ArrayList();
	String userId;
	MisaNixUserBean userBean;

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setContentLayout(R.layout.activity_walletrecharge);
		initPage();
	}

	/**
	 * Sums each row's height measured with an unspecified size, then adds one divider between each
	 * pair of rows so the list takes its whole content height. Example: three rows of 120 px with
	 * a 2 px divider give 360 + 2 × 2 = 364 px. Nothing changes when no adapter is set.
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * The field and the adapter get the same new list, so an index passed to the selection
	 * listener maps to the row that was shown. A null response leaves the current list.
	 */
	protected void onPriceListLoaded(VipPriceResponse data) {
		if (data != null) {
			starPrices = data.getStarPriceList();
			priceAdapter.setData(starPrices);
			setListViewHeight(priceListView);
		}
	}

	/**
	 * Only state 1 updates the list; parse errors are ignored.
	 */
	protected void parsePriceResponse(String str) {

		try {
			JSONObject jo = new JSONObject(str);
			int state = jo.optInt("state");
			String reason = jo.optString("reason");
			if (state == 1) {
				onPriceListLoaded(VipPriceResponse.createFromJSON(jo));
			}
		} catch (Exception ex) {
		}

	}

	@Override
	protected void initCustomData() {

	}

	protected void parseVipResponse(String str) {

		try {
			JSONObject jo = new JSONObject(str);
			int state = jo.optInt("state");
			String reason = jo.optString("reason");
			if (state == 1) {
				VipBean vip = VipBean.createFromJSON(jo);
			}
		} catch (Exception ex) {
		}

	}

	protected void initPage() {

		initTitleBar();
		initFields();
		initViews();
		initListeners();
		loadPriceList();

	}

	protected void initTitleBar() {

		titleBar.setTitle("充值");
		titleBar.setBackVisible(true);

	}

	protected void initFields() {
		userId = getIntent().getExtras().getString("user_id");

		Serializable serializable = getIntent().getSerializableExtra(
				"user_base_bean");
		userBean = (serializable == null) ? null
				: (MisaNixUserBean) serializable;

		priceAdapter = new StarPriceAdapter(context);

	}

	protected void initViews() {
		priceListView = (ListView) rootView
				.findViewById(R.id.lsv_star_price);
		priceAdapter.setData(starPrices);
		priceListView.setAdapter(priceAdapter);

	}

	protected void initListeners() {
		priceAdapter
				.setOnPriceSelectedListener(new StarPriceAdapter.OnPriceSelectedListener() {

					@Override
					public void onPriceSelected(int index) {
						// Index -1 means no price was picked. Otherwise the chosen price goes to
						// PayActivity as vip_coin_bean, so the list's elements must be
						// Serializable. payment_platform is always sent as "ALIPAY" and
						// charge_valid as 1.
						if (index == -1) {
							ToastUtil.show(context, "请选择一个充值额");
							return;
						} else {
							Intent intent = new Intent(context,
									PayActivity.class);
							intent.putExtra("vip_coin_bean", (Serializable) starPrices.get(index));
							intent.putExtra("isRechage", true);
							intent.putExtra("user_base_bean", userBean);
							intent.putExtra("user_id", userId);
							intent.putExtra("charge_name", starPrices.get(
									index).toString());
							intent.putExtra("payment_platform", "ALIPAY");
							intent.putExtra("charge_valid", 1);
							startActivityForResult(intent, REQUEST_RECHARGE);
						}

					}
				});

	}

	protected void loadPriceList() {
		RequestManager.ApiRequest request = RequestFactory.createPriceListRequest();
		RequestManager.getInstance(context).execute(request, new RequestManager.RequestCallback() {

			protected void onResponse(String response) {

				parsePriceResponse(response);
			}
		}, 502);
	}

	protected void loadUserPrices() {
		if (!TextUtils.isEmpty(userId)) {
			RequestManager.ApiRequest request = RequestFactory.createVipInfoRequest(userId);

			RequestManager.getInstance(context).execute(request, new RequestManager.RequestCallback() {

				protected void onResponse(String response) {

					parseVipResponse(response);

				}
			}, 502);

		}
	}

	@Override
	protected void settingInfo() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VipProfileDialog.clearDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
