/*
 * Collects a withdrawal account, name and amount and submits the request. The confirm button runs
 * validateInput, then requestWithdraw, and records the amount in withdrawAmount. On a state-1
 * reply, parseWithdrawResponse puts withdrawTime, withdrawAmount and isSucceed into the activity's
 * own launching Intent and returns it with RESULT_OK; that is how WalletActivity learns the
 * outcome. initCustomData reads user_id and activeAmount from extras, so the launching Intent must
 * carry them.
 */
package com.misanix.weipaipro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.GenderUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.util.ToastUtil;

import org.json.JSONObject;

public class WalletCashActivity extends MisaNixBaseActivity {
	public static final int REQUEST_WITHDRAW = 0x7ea;
	EditText accountEdit;
	private EditText nameEdit;
	EditText amountEdit;
	private Button confirmButton;
	private String userId;
	private int activeAmount = 0;
	private boolean succeeded = false;
	int withdrawAmount = 0;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Shows emptyView in type 6 while the request runs; parseWithdrawResponse hides it again. The
	 * amount is read straight from amountEdit, not from withdrawAmount.
	 */
	final void requestWithdraw(String account, String name) {
		emptyView.setEmptyType(6);
		emptyView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(userId)) {
			RequestManager.ApiRequest request = RequestFactory.createWithdrawRequest(account, amountEdit.getEditableText().toString().trim(),
					name);

			RequestManager.getInstance(context).execute(request, new RequestManager.RequestCallback() {

				protected void onResponse(String response) {
					if (!TextUtils.isEmpty(response)) {
						parseWithdrawResponse(response);
						return;
					}

				}

			}, 502);

		}

	}

	/**
	 * Only state 1 closes the screen. States 8009 and 8011 show the server's reason, and any other
	 * state leaves the form open without a message. withdrawTime is whole seconds, e.g. 1234567 ms
	 * becomes "1234".
	 */
	public void parseWithdrawResponse(String response) {
		emptyView.setVisibility(View.GONE);
		try {
			JSONObject jo = new JSONObject(response);
			int state = jo.optInt("state");
			String reason = jo.optString("reason");
			if (state == 1) {
				ToastUtil.show(context, "申请提现成功！");
				succeeded = true;
				getIntent().putExtra("withdrawTime",
						"" + System.currentTimeMillis() / 1000);
				getIntent().putExtra("withdrawAmount", withdrawAmount);
				getIntent().putExtra("isSucceed", succeeded);
				setResult(RESULT_OK, getIntent());
				finish();
			} else if (state == 8009) {
				ToastUtil.show(context, reason);
			} else if (state == 8011) {
				ToastUtil.show(context, reason);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one field shows an error
	 * at a time. GenderUtil must accept the account as an e-mail address or a phone number. For
	 * the amount, the minimum is checked first, then the balance, then the multiple. For example,
	 * with activeAmount 500 an input of 600 is rejected as over the balance, whatever its
	 * multiple.
	 */
	final boolean validateInput() {
		boolean staus = false;
		if (GenderUtil.isEmpty(accountEdit.getEditableText()
				.toString().trim())) {
			accountEdit.setError("账号不能为空");
		} else if (!GenderUtil.isEmail(accountEdit.getEditableText()
				.toString().trim())
				&& !GenderUtil.isPhoneNumber(accountEdit.getEditableText()
						.toString().trim())) {

			accountEdit.setError("请仔细确认支付宝账号输入是否正确");
		} else if ((GenderUtil.isEmpty(amountEdit
				.getEditableText().toString().trim()))) {
			amountEdit.setError("钻石数不能为空");
		} else if (Integer.parseInt(amountEdit.getEditableText().toString().trim())
				< ConstantUtil.MIN_WITHDRAW_AMOUNT) {
			amountEdit.setError("最低提现为" + ConstantUtil.MIN_WITHDRAW_AMOUNT + "个钻石");
		} else if (activeAmount < Integer.parseInt(amountEdit
				.getEditableText().toString().trim())) {
			amountEdit.setError("不能提现超过可提现金额");

		} else if (Integer.parseInt(amountEdit.getEditableText().toString().trim())
				% ConstantUtil.WITHDRAW_MULTIPLE != 0) {
			amountEdit.setError("提现的钻石必须为" + ConstantUtil.WITHDRAW_MULTIPLE + "的倍数哦~");
		} else {
			staus = true;
		}

		return staus;

	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setContentLayout(R.layout.activity_wallet_cash);
		initPage();
	}

	@Override
	protected void initCustomData() {
		userId = getIntent().getExtras().getString("user_id");
		activeAmount = getIntent().getExtras().getInt("activeAmount");

	}

	protected void initPage() {

		initTitleBar();
		initViews();
		initHint();
		initListeners();

	}

	protected void initTitleBar() {

		titleBar.setTitle("提现");
		titleBar.setBackVisible(true);

	}

	protected void initHint() {
		amountEdit.setHint("最低提现为" + ConstantUtil.MIN_WITHDRAW_AMOUNT + "个钻石");

	}

	protected void initViews() {
		accountEdit = (EditText) rootView
				.findViewById(R.id.pay_account_et);
		nameEdit = (EditText) rootView.findViewById(R.id.name_et);
		amountEdit = (EditText) rootView.findViewById(R.id.amount_et);
		confirmButton = (Button) rootView
				.findViewById(R.id.cash_confirm_btn);

	}

	protected void initListeners() {
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validateInput()) {
					String account = accountEdit.getEditableText()
							.toString().trim();
					String name = nameEdit.getEditableText()
							.toString().trim();
					requestWithdraw(account, name);
					// parseWithdrawResponse copies this field into the result, so it must hold the
					// amount by the time the response is handled.
					withdrawAmount = Integer.parseInt(amountEdit
							.getEditableText().toString().trim());
				}

			}
		});

	}

	@Override
	protected void settingInfo() {

	}
}
