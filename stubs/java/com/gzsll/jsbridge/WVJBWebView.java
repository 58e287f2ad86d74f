// Stand-in for gzsll's WVJBWebView (com.gzsll:jsbridge, not served): a WebView whose pages get
// window.WebViewJavascriptBridge. A page's callHandler(name, data, cb) reaches the registered handler
// through a @JavascriptInterface, with the data parsed from JSON (JSONObject, JSONArray, String, Number,
// Boolean); the answer goes back to cb.
package com.gzsll.jsbridge;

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
import org.json.JSONTokener;

public class WVJBWebView extends WebView {
    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    static final String SHIM = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window.WVJBBridgeNative,cbs={},hs={},id=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(h,d,cb){if(typeof d==='function'){cb=d;d=null;}var c='';"
            + "if(cb){c='cb_'+(++id);cbs[c]=cb;}n.send(h||'',JSON.stringify(d===undefined?null:d),c);},"
            + "registerHandler:function(h,f){hs[h]=f;},"
            + "_fromNative:function(m){if(m.responseId){var f=cbs[m.responseId];delete cbs[m.responseId];"
            + "if(f)f(m.responseData);return;}var h=hs[m.handlerName];"
            + "var r=m.callbackId?function(d){n.respond(m.callbackId,JSON.stringify(d===undefined?null:d));}:function(){};"
            + "if(h)h(m.data,r);}};"
            + "var cs=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(cs)for(var i=0;i<cs.length;i++)cs[i](window.WebViewJavascriptBridge);"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long nextId;

    public WVJBWebView(Context context) {
        this(context, null);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Native(), "WVJBBridgeNative");
        setWebViewClient(new WVJBWebViewClient(this));
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void removeHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /** callHandler: sends data to the page's handler of that name; its answer reaches callback. */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", JSONObject.wrap(data));
            if (callback != null) {
                String id = "java_cb_" + (++nextId);
                callbacks.put(id, callback);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        toPage(message);
    }

    void injectBridge() {
        evaluateJavascript(SHIM, null);
    }

    private void toPage(JSONObject message) {
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._fromNative(" + message + ");", null);
    }

    static Object parse(String json) {
        if (json == null) return null;
        try {
            Object value = new JSONTokener(json).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            return json;
        }
    }

    /** Called from the page's script (on the WebView's JS thread); work moves to the main thread. */
    private class Native {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            main.post(() -> {
                WVJBHandler handler = handlers.get(handlerName);
                if (handler == null) return;
                handler.request(parse(data), response -> {
                    if (callbackId == null || callbackId.isEmpty()) return;
                    JSONObject message = new JSONObject();
                    try {
                        message.put("responseId", callbackId);
                        message.put("responseData", JSONObject.wrap(response));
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
                WVJBResponseCallback callback = callbacks.remove(callbackId);
                if (callback != null) callback.callback(parse(data));
            });
        }
    }
}
