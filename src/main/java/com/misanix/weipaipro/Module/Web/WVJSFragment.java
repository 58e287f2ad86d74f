/*
 * Shows a web page with a JavaScript bridge: the page url is moved onto the API host by
 * onThisMachine, the header follows the page's own title, and a More menu offers sharing or
 * opening in a browser. The share popup starts with this fragment as its listener, so choices
 * share the page url. When the page calls the actionShare bridge handler, ShareActionHandler fills
 * shareUrl and swaps in a ShareSelectListener that shares the page-supplied text instead. url,
 * title and shareUrl are package-visible because those helper classes read and write them.
 */
package com.misanix.weipaipro.Module.Web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;
import com.misanix.weipaipro.Model.api.ShareHelper;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.Model.api.network.ApiClient;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;
import rx.Observable;

public class WVJSFragment extends BaseFragment implements LiveSharePopupView.OnShareSelectListener {
     /**
      * Page address after onThisMachine; read by the browser option, the copy action and the share
      * report.
      */
     String url;
     /**
      * Starts as the argument title and is overwritten by every page title the WebView reports.
      */
     String title;
     /**
      * Set only by ShareActionHandler, so it stays null until the page calls actionShare.
      */
     String shareUrl; //拼接userId avatar nickName之后的url
    @BindView(R.id.web_view)
    WVJBWebView webView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.share_popup_view)
    LiveSharePopupView sharePopupView;

    public WVJSFragment() {
    }

    /**
     * The title is stored under the key "tittle", and onCreate reads it back with the same
     * spelling, so both keys must change together.
     */
    public static WVJSFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("tittle", title);
        WVJSFragment fragment = new WVJSFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview_demo;
    }

    @Override
    public boolean onBackPressedSupport() {
        boolean result = super.onBackPressedSupport();
        if (result) {
            return result;
        }
        return result;
    }

    @OnClick(R.id.back)
    void onBack() {
        _mActivity.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url and title stay null.
        Bundle args = getArguments();
        if (args != null) {
            // A missing url becomes "", which onThisMachine returns unchanged.
            url = onThisMachine(args.getString("url", ""));
            title = args.getString("tittle", "");
        }
    }

    /**
     * The pages the code names on the app's web hosts are served by this machine: the origin is
     * replaced by the API base URL setting (ApiClient.baseUrl), under its files/ folder.
     */
    static String onThisMachine(String url) {
        return url.replaceFirst("^https?://[^/]*\\.example/", ApiClient.baseUrl + "files/");
    }

    @OnClick(R.id.web_info_more)
    void onMore() {
        // Button positions follow setOtherButtonTitles: 0 is share and 1 is open in browser.
        ActionSheet.createBuilder(getContext(), getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("分享", "用浏览器打开")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet bottomSheet, int position) {
                        switch (position) {
                            case 0:
                                // The popup's current listener decides what a choice does: this
                                // fragment, or a ShareSelectListener installed by actionShare.
                                if (sharePopupView != null)
                                    sharePopupView.show(false);
                                break;
                            case 1:
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                // resolveActivity is null when no app can view this url; the
                                // choice is then ignored, since startActivity would throw
                                // ActivityNotFoundException.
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
        // The fragment is the popup's default listener; ShareActionHandler may replace it later.
        sharePopupView.setListener(this);
        titleView.setText(title);
        // JavaScript must be on for the bridge and the page scripts, DOM storage serves pages that
        // use web storage, and LOAD_NO_CACHE makes every load go to the network.
        webView.getSettings().setJavaScriptEnabled(true);
        webView. getSettings().setDomStorageEnabled(true);
        webView. getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String _title) {
                super.onReceivedTitle(view, _title);
                // Any reported page title replaces the argument title, and the share paths read
                // this field later.
                title = _title;
                // titleView is null once the view binding is cleared, so a late callback must not
                // touch it.
                if (titleView != null)
                    titleView.setText(title);
            }
        });
        webView.loadUrl(url);
        // JsBridgeWebViewClient lets the bridge intercept the page's messages, and actionShare is
        // the handler name the page calls to open the personalised share.
        webView.setWebViewClient(new JsBridgeWebViewClient(webView));
        webView.registerHandler("actionShare", new ShareActionHandler(this));
    }

    @Override
    public void onShareSelected(final String which, boolean isPrivate) {
        // Copy copies the page url and shows a toast; every other channel goes to ShareHelper.
        if ("Copy".equals(which)) {
            ClipboardManager systemService = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("示例分享链接", url);
            systemService.setPrimaryClip(clipData);
            ToastUtils.showToast("复制链接成功");
        } else {
            String icon_url = getResources().getString(R.string.icon_url);
            // Argument order matches ShareSelectListener's call: here the page url fills both the
            // description and link slots and the app's icon_url string is the cover. Items that
            // pass UrlNotCopyFilter reach buildShareObservable through FragmentRequestMapper, and
            // errors show a toast through ToastErrorAction.
            ShareHelper.shareObservable(which, title, url, url, icon_url)
                    .filter(UrlNotCopyFilter.getInstance())
                    .flatMap(FragmentRequestMapper.create(this, which))
                    .subscribe(EmptyJsonAction.getInstance(), ToastErrorAction.getInstance());
        }
    }

    Observable buildShareObservable(String which, String title) {
        // Reports the page url for the given channel; FragmentRequestMapper supplies the emitted
        // item as title.
        return ShareHelper.reportShare(url, which);
    }

    /**
     * Subclass of the bridge client; shouldOverrideUrlLoading defers to it, so the bridge still
     * intercepts its own URLs.
     */
    private class JsBridgeWebViewClient extends WVJBWebViewClient {

        private JsBridgeWebViewClient(WVJBWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }
    }
}
