/*
 * Shows a web page in a WebView that onCreateView builds. setTitle and setUrl only store values,
 * so they take effect only if called before the view is created. Each time the view is created,
 * the stored title is pushed to the activity and the stored url is loaded.
 */
package com.misanix.weipaipro.ui.fragment.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.misanix.weipaipro.ui.BaseFragment;

/** A web page inside a container: loads its url in a WebView, links open in the same view. */
public class WebFragment extends BaseFragment {
	private String _title;
	private String _url;
	private WebView _webView;

	public void setTitle(String title) {
		_title = title;
	}

	public void setUrl(String url) {
		_url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_webView = new WebView(getActivity());
		_webView.getSettings().setJavaScriptEnabled(true);
		_webView.setWebViewClient(new WebViewClient());
		if (_title != null) {
			getActivity().setTitle(_title);
		}
		if (_url != null) {
			_webView.loadUrl(_url);
		}
		return _webView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the WebView's resources after the base teardown; if the view is created again,
		// onCreateView builds a new WebView and loads _url again.
		_webView.destroy();
	}
}
