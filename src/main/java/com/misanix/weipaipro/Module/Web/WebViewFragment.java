/*
 * Shows a web page in a plain WebView without a JavaScript bridge. The url goes through
 * WVJSFragment.onThisMachine, and the header shows the argument title or, if that is empty, the
 * page's own title. Back steps through the page history before leaving. A More menu opens the
 * share popup or an external browser, and every popup choice is passed straight to ShareHelper.
 */
package com.misanix.weipaipro.Module.Web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.misanix.weipaipro.Model.api.ShareHelper;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;

public class WebViewFragment extends BaseFragment implements LiveSharePopupView.OnShareSelectListener {
    /**
     * Argument title; the page title replaces it only while it is empty.
     */
    private String title;
    private String url;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.share_popup_view)
    LiveSharePopupView sharePopupView;

    public WebViewFragment() {
    }

    public static WebViewFragment newInstance(String url, String title) {

        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        // The keys "title" and "url" must match the ones onCreate reads.
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Example: after following two links, two back presses return through the pages and a
        // third goes to the base class.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @OnClick(R.id.common_press_back)
    public void onBack() {
        // The on-screen back button follows the same history-first rule as the system back key.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            _mActivity.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title and url stay null; a missing url becomes "" before the host
        // rewrite.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title", "");
            url = WVJSFragment.onThisMachine(args.getString("url", ""));
        }
    }

    @OnClick(R.id.web_info_more)
    void onMore() {
        ActionSheet.createBuilder(getContext(), getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("分享", "用浏览器打开")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet bottomSheet, int position) {
                        // Positions follow setOtherButtonTitles: 0 is share and 1 is browser; no
                        // other position is handled.
                        switch (position) {
                            case 0:
                                if (sharePopupView != null)
                                    sharePopupView.show(false);
                                break;
                            case 1:
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                // Skips the chooser when no app can view the url, since
                                // startActivity would throw ActivityNotFoundException.
                                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    startActivity(Intent.createChooser(intent, "请选择浏览器"));
                                }
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet bottomSheet, boolean value) {

                    }
                }).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Popup choices come back to onShareSelected below.
        sharePopupView.setListener(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String _title) {
                super.onReceivedTitle(view, _title);
                // Only an empty argument title is replaced, so a title given to newInstance wins
                // over the page's title.
                if (TextUtils.isEmpty(title)) {
                    title = _title;
                    if (titleView != null)
                        titleView.setText(title);
                }
            }
        });
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // JavaScript and DOM storage are on, and the cache is off, so each load is fetched again.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        // Shows the argument title at once; onReceivedTitle fills it later only if it is empty.
        titleView.setText(title);
    }

    @Override
    public void onShareSelected(final String which, boolean isPrivate) {
        // There is no Copy case here: every channel name, Copy included, goes to ShareHelper, with
        // the page url as both description and link and the icon_url string as the cover.
        String icon_url = getResources().getString(R.string.icon_url);
        // Emitted values are dropped and errors are swallowed by ErrorToastAction, so a failed
        // share shows nothing.
        ShareHelper.shareObservable(which, title, url, url, icon_url)
                .subscribe(EmptyStringAction.getInstance(), ErrorToastAction.getInstance());
    }
}
