/*
 * Opens the url passed in the intent extras in an HTML5WebViewUtil view titled with the given
 * title, attaching user identity headers only when the host belongs to the app's domain. The
 * return button and the back key first close any custom view the page has shown and only then
 * close the screen, while lifecycle calls are forwarded to the web view.
 */
package com.misanix.weipaipro.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.util.HTML5WebViewUtil;

import java.util.HashMap;
import java.util.Map;

public class HTML5WebViewActivity extends MyBaseActivity {

	private HTML5WebViewUtil mWebView;
	private String _url;
	private String _title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new HTML5WebViewUtil(this);

		// Extras are read without a null check, so the launching intent must carry url and title.
		_url = getIntent().getExtras().getString("url");
		_title = getIntent().getExtras().getString("title");
		MobclickAgent.onEvent(this, "check_new_video");

		if (isAppHost(_url)) {
			mWebView.loadUrl(_url, getHeaders());
		}else{
			mWebView.loadUrl(_url);
		}
		
		mWebView.setTitle(_title);

		mWebView.getReturnButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mWebView.inCustomView()) {
					mWebView.hideCustomView();
				} else {
					finish();
				}
			}
		});

		setContentView(mWebView.getLayout());
	}

	/**
	 * Matches the domain itself or any subdomain, e.g. m.app-host.example gives true while
	 * otherapp-host.example gives false because the dot is required; a url with no host gives
	 * false.
	 */
	private boolean isAppHost(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase();
		return host.equals("app-host.example") || host.endsWith(".app-host.example");
	}

	/**
	 * Identifies the caller by company id, the current user's id and token, and the platform.
	 */
	private Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Com-Id", (String) App.getInstance().getText(R.string.ent_header_value_com_id));
		headers.put("Misanix-Userid", App.getInstance().getCurMisanixUser().getUserId());
		headers.put("Misanix-Token", App.getInstance().getCurMisanixUser().getToken());
		headers.put("os", "android");
		return headers;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
	}

	@Override
	@SuppressLint("NewApi")
	public void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		mWebView.stopLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.inCustomView()) {
			mWebView.hideCustomView();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
