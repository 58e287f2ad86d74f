/*
 * Runs blocking HTTP GET and POST calls for the subclasses and fills a BaseResponse from the
 * reply. A call goes from get/post through getJson/postJson to the string-returning get/post and
 * then execute. execute stores the request in mRequest, stamps it with identity, location, version
 * and channel headers in setHeader, runs it on mHttpClient and returns status and body.
 * parseResponse then turns the body text into a JSON value or leaves it as plain text.
 */
package com.misanix.weipaipro.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.location.BDLocation;
import com.loopj.android.http.RequestParams;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.BaseResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.update.UpdateManager;
import com.misanix.weipaipro.service.LocationBaiduService;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.StringUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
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
    protected HttpRequestBase   mRequest;
	/**
	 * One client per instance, reused for every request this instance sends.
	 */
	protected HttpClient mHttpClient = new DefaultHttpClient();
	private Context mContext;
	/**
	 * Token and user id are fixed at construction and sent as headers on every request.
	 */
	private String mToken;
	private String mUserId;
	
	public SyncApiClient(Context context, String userId, String token) {
		mContext = context;
		this.mToken = token;
		this.mUserId = userId;
	}

	/**
	 * A request that fails, or a body that is not a JSON object (an array or plain text), leaves
	 * baseResponse as created: neither parse nor jsonError runs. Only malformed JSON such as
	 * "{abc" reaches jsonError.
	 */
	protected void post(String path, RequestParams params, BaseResponse baseResponse) {
		try {
			Object response = postJson(path, params);
			if (response instanceof JSONObject) {
				baseResponse.parse((JSONObject) response);
			}
		} catch (JSONException e) {
			baseResponse.jsonError();
		}
	}

	protected void get(String path, BaseResponse baseResponse) {
		try {
			Object response = getJson(path);
			if (response instanceof JSONObject) {
				baseResponse.parse((JSONObject) response);
			}
		} catch (JSONException e) {
			baseResponse.jsonError();
		}
	}

	
	private Object postJson(String path, RequestParams params) throws JSONException{		
		return parseResponse(post(path,params));
	}
	
	private Object getJson(String path) throws JSONException{		
		return parseResponse(get(path));
	}
	
	/**
	 * With null params the POST is sent with no body.
	 */
	private String post(String path, RequestParams params) {		
		HttpPost post = new HttpPost(path);
		if (params != null){
			try {
				post.setEntity(params.getEntity(new com.loopj.android.http.AsyncHttpResponseHandler())); // a multipart body reports its progress to a handler
			} catch (IOException e) {
				// The parameters (e.g. a file) could not be read: nothing is sent.
				return null;
			}
		}

		Object[] response = execute(post);
		// Index 1 is the body; the status code at index 0 is dropped, so an HTTP error reply with
		// a JSON body is parsed like a success.
		return (String)response[1];
	}
	
	private String get(String path) {		
        HttpGet request = new HttpGet(path);

        Object[] response = execute(request);
		return (String)response[1];
	}

	/**
	 * Static, so the first setHeader call fills them and every instance reuses the values
	 * afterwards.
	 */
	private static String _headerChannelName;
	private static String _headerChannelValue;
	
	/**
	 * Works on whatever execute last stored in mRequest, so execute must assign the request before
	 * calling this.
	 */
	private void setHeader(){
        mRequest.setHeader((String)mContext.getText(R.string.header_misanix_token), mToken);
        mRequest.setHeader((String)mContext.getText(R.string.header_misanix_userid), mUserId );
        // Phone type and phone number are always sent with empty values.
        mRequest.setHeader((String)mContext.getText(R.string.header_phone_type), "");
        mRequest.setHeader((String)mContext.getText(R.string.header_phone_number), "");

        // Latitude and longitude headers are added only when the location service holds a fix; any
        // exception from that lookup is caught so the remaining headers are still set.
        try{
            BDLocation location = LocationBaiduService.getInstance().mLocation;
            if(location != null)
            {
                mRequest.setHeader((String)mContext.getText(R.string.header_latitude), String.valueOf(location.getLatitude()));
                mRequest.setHeader((String)mContext.getText(R.string.header_longitude), String.valueOf(location.getLongitude()));
            }
        }catch(Exception e ){}

        mRequest.setHeader((String)mContext.getText(R.string.header_api_version), 
                (String)mContext.getText(R.string.ent_header_value_api_version));
        mRequest.setHeader((String)mContext.getText(R.string.header_client_version), UpdateManager.getClientVersionName());
        mRequest.setHeader((String)mContext.getText(R.string.header_app_name), 
                (String)mContext.getText(R.string.header_value_app_name));
        mRequest.setHeader((String)mContext.getText(R.string.header_device_uuid), 
                StringUtils.deviceUUID(App.getInstance().getApplicationContext()));
        mRequest.setHeader((String)mContext.getText(R.string.header_kernel_version), 
                (String)mContext.getText(R.string.ent_header_value_kernel_version));
        mRequest.setHeader((String)mContext.getText(R.string.header_com_id), 
                (String)mContext.getText(R.string.ent_header_value_com_id));
        mRequest.setHeader((String)mContext.getText(R.string.header_push_id), 
                (String)mContext.getText(R.string.header_value_push_id));
        mRequest.setHeader((String)mContext.getText(R.string.header_os), 
        		(String)mContext.getText(R.string.header_value_os));
        if( _headerChannelName == null ){
        	_headerChannelName = (String)mContext.getText(R.string.header_channel);
        }
        if( _headerChannelValue == null ){
        	try {
				ApplicationInfo appInfo = App.getInstance().getPackageManager().getApplicationInfo(App.getInstance().getPackageName(), PackageManager.GET_META_DATA);
				// The channel comes from the application's manifest meta-data key UMENG_CHANNEL;
				// if the package lookup fails the value falls back to "misanix".
				_headerChannelValue = appInfo.metaData.getString("UMENG_CHANNEL");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				_headerChannelValue = "misanix";
			}
        }
        mRequest.setHeader(_headerChannelName, _headerChannelValue);
        
        Globals.getInstance();
	}
	
	// Returns { statusCode, responseBody }
    private Object[] execute(HttpRequestBase request) {
        // The assignment must come before setHeader, which reads mRequest.
        mRequest = request;
        // These defaults (status 0, body null) are what the caller gets when the request throws.
        int statusCode = 0; String responseBody = null;
		setHeader();
		
		HttpResponse response;
        try {
			response = mHttpClient.execute(mRequest);
            HttpEntity temp = response.getEntity();
            if (temp != null) {
                    // Return a string representation of the response
                    responseBody = EntityUtils.toString(new BufferedHttpEntity(temp),
                                    "UTF-8");
            }
            StatusLine statusLine = response.getStatusLine();
            if (statusLine != null) {
                statusCode = statusLine.getStatusCode();
            }
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return new Object[]{ statusCode, responseBody };
	}
    
    /**
     * Trims the text and decodes it as JSON only if it starts with a brace or bracket. For
     * example, " {\"a\":1} " becomes a JSONObject, "[1]" becomes a JSONArray, "OK" is returned as
     * the string "OK" and null stays null. Malformed JSON throws JSONException to the caller.
     */
    private Object parseResponse(String result) throws JSONException {
    	Object parsed = null;
    	
        if (result != null) {
        	result = result.trim();

        	if( result.startsWith("{") || result.startsWith("[")  ){
        		parsed = new JSONTokener(result).nextValue();
        	}
        	if( parsed == null )
       			parsed = result;
        }
        return parsed;
    }
}
