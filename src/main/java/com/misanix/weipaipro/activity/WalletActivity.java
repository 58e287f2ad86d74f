/*
 * Shows the user's wallet balance and transaction log and leads to withdrawal and recharge.
 * initCustomView runs initPage, which sets up the title bar, fields, views and adapter before
 * loadWalletInfo fetches the balance and log. The withdraw button opens WalletCashActivity for a
 * result only when the balance meets ConstantUtil.MIN_WITHDRAW_AMOUNT. A successful result is
 * applied locally, with no new request: the balance is reduced and a log entry is put at the top.
 * balance and the walletLogs list, which the adapter shares, hold the state these steps update.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.WalletLogAdapter;
import com.misanix.weipaipro.bean.WalletLogBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.widget.ConfirmDialog;
import com.misanix.weipaipro.widget.XsListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletActivity extends MisaNixBaseActivity {

	String userId;
	private TextView accountText;
	private XsListView logListView;
	private WalletLogAdapter logAdapter;
	private Button cashButton;

	private String placeholderText = "";
	/**
	 * The same list instance is handed to the adapter, so entries added in onActivityResult appear
	 * once notifyDataSetChanged is called.
	 */
	private List walletLogs = new ArrayList();

	MisaNixUserBean userBean;

	int balance = 0;
	private int withdrawAmount = 0;

	/**
	 * Only requests when a user id was passed in, though the request itself is built without it.
	 */
	private void loadWalletInfo() {
		if (!TextUtils.isEmpty(userId)) {
			RequestManager.ApiRequest request = RequestFactory.createWalletInfoRequest();

			RequestManager.getInstance(context).execute(request, new RequestManager.RequestCallback() {

				protected void onResponse(String response) {

					parseWalletInfo(response);

				}

			}, 502);

		}

	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setContentLayout(R.layout.activity_wallet);
		initPage();
	}

	/**
	 * balance and the account text are set before state is checked, so they update even when state
	 * is not 1. A missing or non-integer "account" throws on parseInt (optString gives "" when
	 * missing), which leaves balance as it was and skips the log; the exception is only printed.
	 * New log entries are appended to walletLogs rather than replacing it.
	 */
	public void parseWalletInfo(String response) {
		try {
			JSONObject jo = new JSONObject(response);
			int state = jo.optInt("state");
			String reason = jo.optString("reason");
			balance = Integer.parseInt(jo.optString("account"));
			accountText.setText("" + jo.optString("account"));
			if (state == 1) {

				List logs = new ArrayList();
				JSONArray logArray = jo.optJSONArray("logs");
				if (logArray != null && logArray.length() > 0) {
					int size = logArray.length();
					for (int i = 0; i < size; i++) {
						JSONObject logItem = logArray.getJSONObject(i);
						WalletLogBean log = WalletLogBean
								.createFromJSON(logItem);
						logs.add(log);
					}
				}
				walletLogs.addAll(logs);
				logAdapter.setData(walletLogs);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void initCustomData() {
	}

	protected void initPage() {

		initTitleBar();
		initFields();
		initViews();
		setupViews();

		loadWalletInfo();

	}

	protected void initTitleBar() {

		titleBar.setTitle("钱包");
		titleBar.setBackVisible(true);
		titleBar.setRightDiyBtnText("充值");

	}

	/**
	 * Expects the launching Intent to carry extras. userBean stays null when no user_base_bean
	 * extra was sent, and onActivityResult reads its nickname.
	 */
	protected void initFields() {
		userId = getIntent().getExtras().getString("user_id");
		logAdapter = new WalletLogAdapter(context,
				userId);

		Serializable serializable = getIntent().getSerializableExtra(
				"user_base_bean");
		userBean = (serializable == null) ? null
				: (MisaNixUserBean) serializable;

	}

	protected void initViews() {
		logListView = (XsListView) rootView.findViewById(R.id.wallet_log_lv);
		accountText = (TextView) rootView.findViewById(R.id.wallet_active_account);
		cashButton = (Button) rootView.findViewById(R.id.wallet_cash_btn);

	}

	protected void setupViews() {
		logListView.disablePullRefresh();
		logListView.setScrollable(true);
		logListView.setVisibileFooterView(false);

		logAdapter.setData(walletLogs);
		logListView.setAdapter(logAdapter);

		// Below the minimum, only a notice is shown. Otherwise balance is passed as activeAmount,
		// which WalletCashActivity uses as the upper limit for the amount.
		cashButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (balance < ConstantUtil.MIN_WITHDRAW_AMOUNT) {
					ConfirmDialog dialog = new ConfirmDialog(context,
							"钻石提醒", "您的余额不足" + ConstantUtil.MIN_WITHDRAW_AMOUNT
									+ "，不能提现", false, false, true);
					dialog.setConfirmText("确定");
					dialog.setOnPositiveListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
					dialog.show();

				} else {
					Intent intent = new Intent(context,
							WalletCashActivity.class);
					intent.putExtra("user_id", userId);
					intent.putExtra("activeAmount", balance);
					startActivityForResult(intent,
							WalletCashActivity.REQUEST_WITHDRAW);

				}

			}
		});

		titleBar.setRightDiyBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WalletRechageActivity.class);
				intent.putExtra("user_base_bean", userBean);
				intent.putExtra("user_id", userId);
				startActivity(intent);

			}
		});

	}

	@Override
	protected void settingInfo() {

	}

	/**
	 * Applies a withdrawal only for RESULT_OK with extras and isSucceed true. Example: a balance
	 * of 500 and withdrawAmount of 200 leave 300, shown as "300钻石". A "withdraw" entry for 200 is
	 * inserted at position 0 so it appears first.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case WalletCashActivity.REQUEST_WITHDRAW:
				if (data != null) {
					Bundle args = data.getExtras();
					if (args != null) {
						boolean isSucceed = data
								.getBooleanExtra("isSucceed", false);
						if (isSucceed) {
							withdrawAmount = data.getIntExtra("withdrawAmount",
									0);
							// 减掉提现的金额
							balance -= withdrawAmount;
							accountText.setText(balance + "钻石");
							WalletLogBean logBean = new WalletLogBean();
							logBean.setAmount(withdrawAmount);
							logBean.setTime(data.getStringExtra("withdrawTime"));
							logBean.setType("withdraw");
							logBean.setUser_name(userBean.getNickname());
							walletLogs.add(0, logBean);
							logAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
