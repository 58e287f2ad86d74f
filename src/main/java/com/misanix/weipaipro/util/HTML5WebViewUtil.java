/*
 * Builds a page view in code: a vertical content column of a title bar and a WebView, inside a
 * frame that can also hold a page's full-screen view. The chrome client adds that view over the
 * frame and hides the content; hideCustomView reverses this and tells the page. Callers place
 * getLayout in their screen, wire the return button, and pass pause and state calls through.
 */
package com.misanix.weipaipro.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * A web page screen built in code: a title bar with a return button over a WebView; a page's
 * full-screen (custom) view, e.g. an HTML5 video, covers both until hideCustomView.
 */
public class HTML5WebViewUtil {
	private final FrameLayout _layout;
	private final LinearLayout _content;
	private final Button _returnButton;
	private final TextView _title;
	private final WebView _webView;
	/**
	 * Non-null exactly while a full-screen view is shown; its callback is kept to tell the page
	 * when that view goes away.
	 */
	private View _customView;
	private WebChromeClient.CustomViewCallback _customViewCallback;

	public HTML5WebViewUtil(Activity activity) {
		_layout = new FrameLayout(activity);
		_content = new LinearLayout(activity);
		_content.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(activity);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		_returnButton = new Button(activity);
		_returnButton.setText("\u8fd4\u56de");
		_title = new TextView(activity);
		_title.setGravity(Gravity.CENTER);
		titleBar.addView(_returnButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIHelper.dip2px(44)));
		// Width 0 with weight 1 lets the title fill the space the return button leaves.
		titleBar.addView(_title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		_content.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_webView = new WebView(activity);
		WebSettings settings = _webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// With a WebViewClient set, links open inside this WebView instead of being handed to a
		// browser app.
		_webView.setWebViewClient(new WebViewClient());
		_webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// Only one full-screen view at a time: a second request is declined at once
				// through its own callback.
				if (_customView != null) {
					callback.onCustomViewHidden();
					return;
				}
				_customView = view;
				_customViewCallback = callback;
				_content.setVisibility(View.GONE);
				_layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}

			@Override
			public void onHideCustomView() {
				hideCustomView();
			}
		});
		// Height 0 with weight 1 makes the WebView fill the column below the title bar.
		_content.addView(_webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		_layout.addView(_content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getLayout() {
		return _layout;
	}

	public View getReturnButton() {
		return _returnButton;
	}

	public void setTitle(String title) {
		_title.setText(title);
	}

	public void loadUrl(String url) {
		_webView.loadUrl(url);
	}

	public void loadUrl(String url, Map<String, String> headers) {
		_webView.loadUrl(url, headers);
	}

	public boolean inCustomView() {
		return _customView != null;
	}

	public void hideCustomView() {
		if (_customView == null) {
			return;
		}
		// The view is removed and the content shown again before the page is told, and the
		// callback is dropped so it is called only once.
		_layout.removeView(_customView);
		_customView = null;
		_content.setVisibility(View.VISIBLE);
		if (_customViewCallback != null) {
			_customViewCallback.onCustomViewHidden();
			_customViewCallback = null;
		}
	}

	public void saveState(Bundle outState) {
		_webView.saveState(outState);
	}

	public void onPause() {
		_webView.onPause();
	}

	public void stopLoading() {
		_webView.stopLoading();
	}
}
