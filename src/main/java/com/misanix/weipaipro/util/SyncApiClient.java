/*
 * Runs blocking HTTP GET and POST calls with Apache HttpClient and feeds JSON object replies into
 * a BaseResponse. The protected get and post go through getJson or postJson to the
 * string-returning request methods, then to execute, which stores the request in mRequest, lets
 * setHeader add session, device, location and channel headers, and reads the body as text.
 * parseResponse then turns a body starting with a brace or bracket into JSON and leaves any other
 * body as trimmed text. Subclasses build URLs and parameters and call post.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.BaseResponse;
import com.misanix.weipaipro.service.LocationServer;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SyncApiClient {
    private static String _headerChannelName;
    private static String _headerChannelValue;
	/**
	 * Created once per instance and used by every execute call on it.
	 */
	protected HttpClient mHttpClient = new DefaultHttpClient();
	protected HttpRequestBase mRequest;
	private String mUserId;
	private String mToken;
	private Context mContext;

	public SyncApiClient(Context context, String userId, String token) {
		mContext = context;
		mToken = token;
		mUserId = userId;
	}

	/**
	 * Only a JSON object reaches parse; an array, plain text or null body leaves baseResponse as
	 * constructed, while malformed JSON calls jsonError instead.
	 */
	protected void post(String url, RequestParams params, BaseResponse baseResponse) {
		try {
			Object body = postJson(url, params);
			if (body instanceof JSONObject) {
				baseResponse.parse((JSONObject) body);
			}
		} catch (JSONException e) {
			baseResponse.jsonError();
		}
	}

	protected void get(String url, BaseResponse baseResponse) {
		try {
			Object body = getJson(url);
			if (body instanceof JSONObject) {
				baseResponse.parse((JSONObject) body);
			}
		} catch (JSONException e) {
			baseResponse.jsonError();
		}

	}

	private Object postJson(String url, RequestParams params) throws JSONException {
		return parseResponse(post(url, params));
	}

	private Object getJson(String url) throws JSONException {
		return parseResponse(get(url));
	}

	/**
	 * A failure while building the request entity returns null before any network call, and
	 * parseResponse passes that null on.
	 */
	private String post(String url, RequestParams params) {
		HttpEntityEnclosingRequestBase request = new HttpPost(url);
		try {
			if (params != null) {
				request.setEntity(params.getEntity(new com.loopj.android.http.AsyncHttpResponseHandler())); // a multipart body reports its progress to a handler
			}
		} catch (java.io.IOException e) {
			return null;
		}
		// execute returns {statusCode, body}; only the body is taken, so an HTTP error reply is
		// parsed like any other.
		return (String)execute(request)[1];
	}

	private String get(String url) {
		HttpGet request = new HttpGet(url);
		return (String)execute(request)[1];
	}
	
	private void setHeader() {
	   SharePreUtil sp = new SharePreUtil(MainApplication.context);
	   // Token and user id are read from shared preferences on every request, with empty strings
	   // when nothing is stored.
	   String userId = sp.getValue("misanix_userid", "");
       mRequest.addHeader("Misanix-Token",sp.getValue("misanix_token", ""));
       mRequest.addHeader("Misanix-Userid", userId);
       // Gives a value such as "android_Pixel 5_13" from the device model and OS release.
       String _phoneType = String.format("%s_%s_%s", "android",android.os.Build.MODEL,
               android.os.Build.VERSION.RELEASE);
       mRequest.addHeader("Phone-Type", _phoneType);
       mRequest.addHeader("Phone-Number","");
       mRequest.addHeader("Latitude",String.valueOf(LocationServer.getInstance().getLatitude()));
       mRequest.addHeader("Longitude",String.valueOf(LocationServer.getInstance().getLontitude()));
       mRequest.addHeader("Api-Version","8");
       mRequest.addHeader("Client-Version",UpdateUtils.getVersionName(MainApplication.context));
       mRequest.addHeader("App-Name","misanix");
       String _deviceUuid = DeviceUtil.deviceUUID(MainApplication.context);
       mRequest.addHeader("Device-Uuid",_deviceUuid);
       mRequest.addHeader("Kernel-Version","15");
       mRequest.addHeader("Com-Id","misanix");
       mRequest.addHeader("Push-Id","com.misanix.weipaipro");
       mRequest.addHeader("os","android");
       String _headerChannelValue;
       try {
    	   ApplicationInfo appInfo =
    			   MainApplication.context.getPackageManager().getApplicationInfo(MainApplication.context.getPackageName(),
    					   PackageManager.GET_META_DATA);
    	   _headerChannelValue = appInfo.metaData.getString("TD_CHANNEL_ID");
       } catch (PackageManager.NameNotFoundException e) {
    	   e.printStackTrace();
    	   // The "misanix" channel is used only when the package lookup itself fails.
    	   _headerChannelValue = "misanix";
       }
       mRequest.addHeader("Channel", _headerChannelValue);
	}

	private Object[] execute(HttpRequestBase request) {
		// setHeader writes to mRequest, so the request must be stored here before setHeader runs.
		mRequest = request;
		HttpResponse response = null;
		String temp = null;
		HttpEntity httpEntity = null;
		int status_code = 0;
		setHeader();
		try {
			response = mHttpClient.execute(mRequest);
			httpEntity = response.getEntity();
			if (httpEntity != null) {
				// BufferedHttpEntity reads the whole body into memory; UTF-8 applies only when the
				// response's content type names no charset.
				temp = EntityUtils.toString(new BufferedHttpEntity(httpEntity),"UTF-8");
			}
			StatusLine line = response.getStatusLine();
			if (line != null) {
				status_code = line.getStatusCode();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new Object[] { status_code, temp };
	}

	private Object parseResponse(String responseBody) throws JSONException {
		Object object = null;
		if (responseBody != null) {
			String jsonString = responseBody.trim();
			// Only a leading brace or bracket triggers JSON parsing, so " {"a":1} " becomes a
			// JSONObject and " ok " becomes the string "ok"; a malformed object such as "{a"
			// throws JSONException to the caller.
			if (jsonString != null && 
					(jsonString.startsWith("{") || 
					jsonString.startsWith("["))) {
				object = new JSONTokener(jsonString).nextValue();
			}
			if (object == null) {
				object = jsonString;
			}
		}
		return object;
	}
}
