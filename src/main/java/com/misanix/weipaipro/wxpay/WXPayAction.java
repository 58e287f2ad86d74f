package com.misanix.weipaipro.wxpay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Pays one price-list item (pid, for user uid) with WeChat: hands the order to the WeChat app, whose
 * answer comes back to the WeChat callback. Without the WeChat app nothing is paid.
 */
public class WXPayAction {
	private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

	private final Activity _activity;
	private final String _subject;
	private final String _price;
	private final String _uid;
	private final String _pid;
	private final IWXAPI _api;

	public WXPayAction(Activity activity, String subject, String price, String uid, String pid) {
		_activity = activity;
		_subject = subject;
		_price = price;
		_uid = uid;
		_pid = pid;
		_api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
		_api.registerApp(APP_ID);
	}

	public void GotoPayAction() {
		if (!_api.isWXAppInstalled()) {
			Toast.makeText(_activity, "\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1", Toast.LENGTH_SHORT).show();
			return;
		}
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.nonceStr = String.valueOf(System.nanoTime());
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.extData = _uid + "|" + _pid + "|" + _price + "|" + _subject;
		_api.sendReq(req);
	}
}
