/*
 * Sends GET and POST requests through this instance's AsyncHttpClient. It sets the client's
 * headers just before each send and stores each returned handle under the caller's tag, so cancel
 * can stop all requests for that tag. Every request gets a new ResponseHandler built from the
 * typed response object, this client, and the handler given to the constructor. Phone type, device
 * UUID and channel are worked out once and stored in static fields that all instances share.
 * Subclasses supply only URLs and parameters.
 */
package com.misanix.weipaipro.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.location.BDLocation;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.BaseResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.update.UpdateManager;
import com.misanix.weipaipro.service.LocationBaiduService;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Headers added to this client stay on it, so each one is re-added before every request, and the ones another kind of request set are removed.
 */
public class BaseApiClient {
    protected AsyncHttpClient client = new AsyncHttpClient();
    protected ApiClientHandler clientHandler;
    /**
     * Holds only the handler of the most recent request, because each send replaces it.
     */
    protected ResponseHandler responseHandler;

    /**
     * These static caches are filled on first use by setHeader and shared by every client
     * instance.
     */
    private static String _phoneType;
    private static String _deviceUuid;
    private static String _headerChannelName;
    private static String _headerChannelValue;

    public BaseApiClient(ApiClientHandler clientHandler) {
        this.clientHandler = clientHandler;
    }

    /**
     * The running requests by tag (the screen or object that started them), for cancel.
     */
    private final Map<Object, List<RequestHandle>> requests = new WeakHashMap<Object, List<RequestHandle>>();

    /**
     * The list is removed while holding the lock, and the handles are cancelled after the lock is
     * released. A null tag or an unknown tag does nothing.
     */
    public void cancel(Object tag) {
        List<RequestHandle> handles;
        synchronized (requests) {
            handles = requests.remove(tag);
        }
        if (handles != null) {
            for (RequestHandle handle : handles) {
                handle.cancel(true);
            }
        }
    }

    /**
     * Requests started with a null tag are not recorded and cannot be cancelled by tag. Handles
     * stay in the list after they finish, until cancel runs or the WeakHashMap drops a tag that
     * has been garbage-collected.
     */
    private void track(Object tag, RequestHandle handle) {
        if (tag == null) {
            return;
        }
        synchronized (requests) {
            List<RequestHandle> handles = requests.get(tag);
            if (handles == null) {
                handles = new ArrayList<RequestHandle>();
                requests.put(tag, handles);
            }
            handles.add(handle);
        }
    }

    protected void asyncGet(Object tag, String url, BaseResponse apiResponse) {
        // Headers are refreshed first so that this request carries the current user's token and
        // the latest location.
        setHeader();
        responseHandler = new ResponseHandler(apiResponse, this, clientHandler);
        track(tag, client.get(url, responseHandler));
    }

    protected void asyncHackGet(Object tag, String msg, BaseResponse apiResponse) {
        // Uses setHackHeader instead of setHeader, and msg is passed as the full URL.
        setHackHeader();
        responseHandler = new ResponseHandler(apiResponse, this, clientHandler);
        track(tag, client.get(msg, responseHandler));
    }

    protected void asyncPost(Object tag, String url, RequestParams params, BaseResponse apiResponse) {
        setHeader();
        responseHandler = new ResponseHandler(apiResponse, this, clientHandler);
        track(tag, client.post(url, params, responseHandler));
    }

    protected void asyncHackPost() {

    }

    /**
     * Returns null until setHeader has run at least once, and the cached channel value after that.
     */
    public static String getChannle() {
        return _headerChannelValue;
    }

    private void setHeader() {
        // Clears the header that setHackHeader adds, so it is not carried into normal requests.
        client.removeHeader("key");
        App app = App.getInstance();
        Context context = app.getApplicationContext();
        client.addHeader((String) context.getText(R.string.header_misanix_token), app.getCurMisanixUser().getToken());
        client.addHeader((String) context.getText(R.string.header_misanix_userid), app.getCurMisanixUser().getUserId());
        if (_phoneType == null) {
            // Produces text of the form "android_<model>_<release>" from Build, built once and
            // then reused.
            _phoneType = String.format("%s_%s_%s", "android", Build.MODEL, Build.VERSION.RELEASE);
        }
        client.addHeader((String) context.getText(R.string.header_phone_type), _phoneType);
        // The phone number header is always sent as an empty string.
        client.addHeader((String) context.getText(R.string.header_phone_number), "");

        // Removed first, so that when no location is available now, coordinates from an earlier
        // request are not sent.
        client.removeHeader((String) context.getText(R.string.header_latitude));
        client.removeHeader((String) context.getText(R.string.header_longitude));
        // Any exception while reading the location is swallowed, and the request goes out without
        // coordinates.
        try {
            BDLocation location = LocationBaiduService.getInstance().mLocation;
            if (location != null) {
                client.addHeader((String) context.getText(R.string.header_latitude), String.valueOf(location.getLatitude()));
                client.addHeader((String) context.getText(R.string.header_longitude), String.valueOf(location.getLongitude()));
            }
        } catch (Exception e) {
        }

        client.addHeader((String) context.getText(R.string.header_api_version), (String) context.getText(R.string.ent_header_value_api_version));

        client.addHeader((String) context.getText(R.string.header_client_version), UpdateManager.getClientVersionName());

        client.addHeader((String) context.getText(R.string.header_app_name), (String) context.getText(R.string.header_value_app_name));
        if (_deviceUuid == null) {
            // The UUID from StringUtils is computed once per process and reused for every request.
            _deviceUuid = StringUtils.deviceUUID(context);
        }
        client.addHeader((String) context.getText(R.string.header_device_uuid), _deviceUuid);
        client.addHeader((String) context.getText(R.string.header_kernel_version), (String) context.getText(R.string.ent_header_value_kernel_version));
        client.addHeader((String) context.getText(R.string.header_com_id), (String) context.getText(R.string.ent_header_value_com_id));
        client.addHeader((String) context.getText(R.string.header_push_id), (String) context.getText(R.string.header_value_push_id));
        client.addHeader("os", "android");

        // 渠道头部，取自 UMENG_CHANNEL 元数据
        if (_headerChannelName == null) {
            _headerChannelName = (String) context.getText(R.string.header_channel);
        }
        // Looked up once. "misanix" is used only when the package itself cannot be found.
        if (_headerChannelValue == null) {
            try {
                ApplicationInfo appInfo = App.getInstance().getPackageManager().getApplicationInfo(App.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                _headerChannelValue = appInfo.metaData.getString("UMENG_CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                _headerChannelValue = "misanix";
            }
        }
        // _headerChannelValue can be null here if the manifest meta-data has no UMENG_CHANNEL
        // entry.
        client.addHeader(_headerChannelName, _headerChannelValue);
        Globals.getInstance();
    }

    private void setHackHeader() {
        Context context = App.getInstance().getApplicationContext();
        // Only the token and user id headers are removed; every other header left by an earlier
        // setHeader stays on the client.
        client.removeHeader((String) context.getText(R.string.header_misanix_token));
        client.removeHeader((String) context.getText(R.string.header_misanix_userid));
        client.addHeader("key", "hack_value");
        Globals.getInstance();
    }


}
