/*
 * Hosts a web page inside a fragment and lets the page's JavaScript ask the app to share a link
 * through a social platform. onCreate reads the title and URL from the arguments. onCreateView
 * inflates the layout and binds the views. onViewCreated then configures the BridgeWebView, loads
 * the URL, shows the title and registers the "share" handler. The bound views can be used only
 * between onCreateView and onDestroyView. The page gets its share result back as "0", "1" or "2"
 * through the bridge callback.
 */
package com.misanix.weipaipro.Module.Web;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameWebViewFragment extends Fragment {
    /**
     * Read from the "title" argument in onCreate; it stays null when no arguments were supplied,
     * and is handed to setText as it is.
     */
    private String title;
    /**
     * Read from the "url" argument in onCreate; it stays null without arguments and is passed to
     * loadUrl as it is.
     */
    private String url;

    /**
     * Set in onCreateView and used in onDestroyView, where it clears the bound view fields and the
     * back button listener.
     */
    private Unbinder unbinder;


    @BindView(R.id.webview)
    BridgeWebView webView;
    @BindView(R.id.title)
    TextView titleView;

    /**
     * A back press steps through the page's own history first. Only when the web view cannot go
     * back does it pop the top back stack entry, or finish the host activity when the stack is
     * empty. For example, with no page history and no back stack entries, the whole screen closes.
     */
    @OnClick({R.id.common_press_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_press_back: {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (getFragmentManager().getBackStackEntryCount() == 0){
                        getActivity().finish();
                    } else {
                        getFragmentManager().popBackStack();
                    }
                }
                break;
            }

            default: {
                break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; a missing bundle or key leaves the field null.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            url = args.getString("url");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview_game, null);
        // The Unbinder is kept so onDestroyView can release the bindings; webView and titleView
        // are set only from this call on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, webView and titleView are null, so nothing may touch them until the view is
        // created again.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The client, the bridge's default handler and the settings are set up before loadUrl, so
        // the first load already runs with JavaScript and DOM storage enabled.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setDefaultHandler(new DefaultHandler());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl(url);

        titleView.setText(title);

        // data must be a JSON object with the string keys title, content, icon, platform and link.
        // If data is not JSON or any key is missing, JSONException is thrown and the page gets "2"
        // without any share starting.
        webView.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setTitle(jsonObject.getString("title"));
                    shareParams.setText(jsonObject.getString("content"));
                    shareParams.setImageUrl(jsonObject.getString("icon"));
                    shareParams.setShareType(4);

                    Platform platform = null;
                    // Only timeline, wechat, qq and sina pick a platform; any other value, such as
                    // "facebook", leaves platform null and is answered with "2" below.
                    switch (jsonObject.getString("platform")) {
                        case "timeline": {
                            platform = ShareSDK.getPlatform(WechatMoments.NAME);
                            break;
                        }
                        case "wechat": {
                            platform = ShareSDK.getPlatform(Wechat.NAME);
                            break;
                        }
                        case "qq": {
                            platform = ShareSDK.getPlatform(QQ.NAME);
                            break;
                        }
                        case "sina": {
                            shareParams.setImagePath("");
                            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                            break;
                        }
                    }

                    // The link is read after the switch, so a missing link still ends in the
                    // JSONException branch even when the platform name was valid.
                    shareParams.setTitleUrl(jsonObject.getString("link")); // 标题的超链接
                    shareParams.setUrl(jsonObject.getString("link"));

                    if (platform != null) {
                        ToastUtils.showToast("分享中", 1);
                        // The listener is attached before share so the platform's outcome reaches
                        // the page's callback; only success also shows a toast, while errors and
                        // cancels just answer the page.
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                ToastUtils.showToast("分享成功");
                                callback.onCallBack("0"); // 成功
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                callback.onCallBack("2"); // 失败
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                callback.onCallBack("1");// 中途退出
                            }
                        });
                        platform.share(shareParams);
                    } else {
                        callback.onCallBack("2"); // 失败
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCallBack("2"); // 失败
                }
            }
        });
    }
}
