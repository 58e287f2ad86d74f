// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge, not served): a WebView whose pages
// get window.WebViewJavascriptBridge. A page's callHandler(name, data, cb) reaches the handler
// registered under that name (or the default handler) through a @JavascriptInterface, and its answer
// goes back to cb; callHandler from Java reaches the page's registered handlers the same way.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWebView extends WebView {
    static final String SHIM = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window.LzyzsdBridgeNative,cbs={},hs={},id=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(h,d,cb){var c='';if(cb){c='cb_'+(++id);cbs[c]=cb;}"
            + "n.send(h||'',typeof d==='string'?d:JSON.stringify(d==null?'':d),c);},"
            + "send:function(d,cb){this.callHandler('',d,cb);},"
            + "registerHandler:function(h,f){hs[h]=f;},"
            + "init:function(f){hs['']=f;},"
            + "_fromNative:function(m){if(m.responseId){var f=cbs[m.responseId];delete cbs[m.responseId];"
            + "if(f)f(m.responseData);return;}var h=hs[m.handlerName||''];"
            + "var r=m.callbackId?function(d){n.respond(m.callbackId,d==null?'':String(d));}:function(){};"
            + "if(h)h(m.data,r);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long nextId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Native(), "LzyzsdBridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String id = "java_cb_" + (++nextId);
                callbacks.put(id, callBack);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        toPage(message);
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction callBack) {
        callHandler("", data, callBack);
    }

    void injectBridge() {
        // The page side comes from this inline script, whereas the library loads its bridge script
        // from an asset file when a page finishes.
        evaluateJavascript(SHIM, null);
    }

    private void toPage(JSONObject message) {
        // Messages sent before the script is injected are dropped by this guard, whereas the
        // library keeps startup messages and delivers them once the page has loaded.
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._fromNative(" + message + ");", null);
    }

    /** Called from the page's script (on the WebView's JS thread); work moves to the main thread. */
    private class Native {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            main.post(() -> {
                BridgeHandler handler = handlerName == null || handlerName.isEmpty()
                        ? defaultHandler : handlers.get(handlerName);
                if (handler == null) handler = defaultHandler;
                if (handler == null) return;
                handler.handler(data, response -> {
                    if (callbackId == null || callbackId.isEmpty()) return;
                    JSONObject message = new JSONObject();
                    try {
                        message.put("responseId", callbackId);
                        message.put("responseData", response);
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                    toPage(message);
                });
            });
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            main.post(() -> {
                CallBackFunction callBack = callbacks.remove(callbackId);
                if (callBack != null) callBack.onCallBack(data);
            });
        }
    }
}
