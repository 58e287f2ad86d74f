/*
 * Sends every HTTP call through one shared FinalHttp client, adding identity, device, location,
 * channel, timestamp and signature headers before each request. A response cache in CacheService
 * is keyed by the hash of URL plus parameter string. Depending on the cache type, cached data
 * reaches the XsCallBackListener before the network call, instead of it, or only after it fails.
 * MyCallBack receives the FinalHttp result and checks the JSON "state" field. It then routes to
 * onSuccess or onFailure, clears the login for some states, and writes the body back to the cache.
 */
package com.misanix.weipaipro.service;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.CacheBean;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.LoginObservable;
import com.misanix.weipaipro.util.NetworkUtil;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.util.Sign;
import com.misanix.weipaipro.util.UpdateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 所有HTTP请求都必须经过这个
 */
public class RequestService extends MisaNixBaseService {
	@SuppressWarnings("unused")
	private static final String TAG = "RequestService";
	/**
	 * Cache modes read in encrypAndRequest: NORMAL serves cache and skips the network while fresh,
	 * IGNORE_TIME serves cache and always refetches, NOCACHE never saves, NETWORK_FIRST serves
	 * cache only after a failure.
	 */
	public static final int CACHE_TYPE_NORMAL = 500;
	public static final int CACHE_TYPE_IGNORE_TIME = 501;
	public static final int CACHE_TYPE_NOCACHE = 502;
	public static final int CACHE_TYPE_NETWORK_FIRST = 503;
	private Context mContext;
	/**
	 * 1000*60*30 = 1,800,000; encrypAndRequest compares it with a millisecond difference, so it
	 * acts as 30 minutes.
	 */
	public static final int DEFAULT_REQ_TIME_SPACE = 1000 * 60 * 30;

	/**
	 * A reqMethod other than GET (1) or POST (2) makes the send methods do nothing and call no
	 * listener method.
	 */
	public static class Request {
		public static final int REQ_METHOD_GET = 1; 
		public static final int REQ_METHOD_POST = 2; 
		public int reqMethod;
		public String url = ConstantUtil.BASE_URL;
		public AjaxParams params;
	}

	/**
	 * Before any callback fires, encrypAndRequest copies the cached row's id and timestamp into id
	 * and cacheTime. shouldSaveCache starts true and is cleared only for CACHE_TYPE_NOCACHE.
	 */
	public static abstract class XsCallBackListener {
		private long id;
		private long cacheTime; 
		private boolean shouldSaveCache = true; 

		public boolean isShouldSaveCache() {
			return shouldSaveCache;
		}

		public void setShouldSaveCache(boolean shouldSaveCache) {
			this.shouldSaveCache = shouldSaveCache;
		}

		protected long getId() {
			return id;
		}

		protected void setId(long id) {
			this.id = id;
		}

		public long getCacheTime() {
			return cacheTime;
		}

		public void setCacheTime(long cacheTime) {
			this.cacheTime = cacheTime;
		}

		public abstract void onSuccess(String content);

		public abstract void onFailure(Throwable e, String strMsg);
		
		//预判断：非空内容必须是含有state字段的JSON，空内容视为通过
		public boolean onPreCheck(String content){
			
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject retJsonObj = new JSONObject(content);
					return retJsonObj.has("state");
				} catch (JSONException e) {
					e.printStackTrace();
					return false;
				}

			}
			return true;
		}

		public abstract void onCacheLoaded(String cacheValue);
	}

	/**
	 * One client per service object; setHeader keeps adding to its header map, so earlier headers
	 * persist until clearFhHead empties it.
	 */
	protected FinalHttp fh = null;

	protected void clearFhHead() {
		if (fh != null) {
			fh.getClientHeaderMap().clear();
		}
	}

	private static RequestService instance;

	/**
	 * An Activity is swapped for its application context, and null falls back to
	 * MainApplication.context.
	 */
	private RequestService(Context cxt) {
		if (cxt instanceof Activity) {
			mContext = ((Activity) cxt).getApplicationContext();
		} else if (cxt != null) {
			mContext = cxt;
		} else {
			mContext = MainApplication.context;
		}
		setmDb(FinalDb.create(mContext, 1));
		fh = new FinalHttp();
	}

	public static RequestService getInstance(Context cxt) {
		if (instance == null) {
			instance = new RequestService(cxt);
		} else {
			instance.clearFhHead();
		}
		return new RequestService(cxt);
	}

	public void requestData(Request request, XsCallBackListener dataListener,
			int cacheType) {
		requestData(request, dataListener, cacheType, DEFAULT_REQ_TIME_SPACE);
	}

	/**
	 * Headers must be set first, because setHeader signs over the client headers plus
	 * request.params.
	 */
	public void requestData(Request request, XsCallBackListener dataListener,
			int cacheType, int cacheTimeoutSeconds) {
		setHeader(request);
		encrypAndRequest(request, dataListener, cacheType, cacheTimeoutSeconds);
	}

	private void encrypAndRequest(Request request,
			XsCallBackListener dataListener, int cacheType,
			int cacheTimeoutSeconds) {
		String url = request.url;
		if (request.params == null) {
			request.params = new AjaxParams();
		}
		String token = "";
		String allParamStr = url + request.params.getParamString();

		if (!TextUtils.isEmpty(token) && !url.equals(ConstantUtil.SHENZHOU_PAY_URL)) {
			request.params.put("token", token);
		}

		String cacheKey = allParamStr.hashCode() + "";

		boolean hasCache = false;
		CacheService mCacheService = CacheService.getInstance(mContext);
		CacheBean mCacheBean = null;
		if (!TextUtils.isEmpty(cacheKey)) {
			mCacheBean = mCacheService.getCacheValue(cacheKey);
			if (mCacheBean != null) {
				hasCache = true;
				dataListener.setId(mCacheBean.getId());
				dataListener.setCacheTime(mCacheBean.getDatetime());
				// NORMAL always delivers the cached value first; it then returns without a network
				// call if the entry is younger than the timeout.
				if (cacheType == CACHE_TYPE_NORMAL) {
					dataListener.onCacheLoaded(mCacheBean.getValue());
					if (System.currentTimeMillis() - mCacheBean.getDatetime() < cacheTimeoutSeconds) {
						return;
					}
				} else if (cacheType == CACHE_TYPE_IGNORE_TIME) {
					dataListener.onCacheLoaded(mCacheBean.getValue());
				}
			}
		}
		// For NOCACHE, a cached row can still supply id and cacheTime, but MyCallBack will not
		// write the response back.
		if (cacheType == CACHE_TYPE_NOCACHE) {
			dataListener.setShouldSaveCache(false);
		}
		// With no network, onFailure gets code 9999. Under NETWORK_FIRST the cached value follows
		// the failure, so a listener should let onCacheLoaded overwrite an error state.
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			dataListener.onFailure(new HttpResponseException(9999,mContext.getString(R.string.network_no_connect)),
					mContext.getString(R.string.network_no_connect));
			if (hasCache && cacheType == CACHE_TYPE_NETWORK_FIRST) {
				dataListener.onCacheLoaded(mCacheBean.getValue());
			}
		} else {
			if (request.reqMethod == Request.REQ_METHOD_GET) {
				fh.get(url,
						request.params, 
						new MyCallBack(dataListener, 
								mCacheBean, 
								cacheType, 
								hasCache,
								mCacheService, 
								cacheKey, 
								url));
			} else if (request.reqMethod == Request.REQ_METHOD_POST) {
				fh.post(url,
						request.params,
						new MyCallBack(dataListener, 
								mCacheBean, 
								cacheType,
								hasCache,
								mCacheService, 
								cacheKey, 
								url));
			}
		}
	}

	/**
	 * Same send path as requestData, minus cache lookup and the freshness return: MyCallBack gets
	 * a null bean and hasCached false. So NETWORK_FIRST never falls back, and a save inserts a new
	 * row.
	 */
	public void uploadData(Request request, XsCallBackListener dataListener,
			int cacheType) {
		setHeader(request);
		String url = request.url;
		if (request.params == null) {
			request.params = new AjaxParams();
		}
		String allParamStr = url + request.params.getParamString();
		String cacheKey = allParamStr.hashCode() + "";
		boolean hasCache = false;
		CacheService mCacheService = CacheService.getInstance(mContext);
		CacheBean mCacheBean = null;
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			dataListener.onFailure(new HttpResponseException(9999,mContext.getString(R.string.network_no_connect)),
					mContext.getString(R.string.network_no_connect));
		} else {
			if (request.reqMethod == Request.REQ_METHOD_GET) {
				fh.get(url,
						request.params, 
						new MyCallBack(dataListener, 
								mCacheBean, 
								cacheType, 
								hasCache,
								mCacheService, 
								cacheKey, 
								url));
			} else if (request.reqMethod == Request.REQ_METHOD_POST) {
				fh.post(url,
						request.params,
						new MyCallBack(dataListener, 
								mCacheBean, 
								cacheType,
								hasCache,
								mCacheService, 
								cacheKey, 
								url));
			}
		}
	}

	//set Header
	private void setHeader(Request request) {
		// Reads the stored user id and token; an empty string is sent when either is absent.
		SharePreUtil sp = new SharePreUtil(MainApplication.context);
		String misanix_userid = sp.getValue("misanix_userid", "");
		fh.addHeader("Misanix-Token",sp.getValue("misanix_token", ""));
		fh.addHeader("Misanix-Userid", misanix_userid);
		
		//设备信息
		String _phoneType = String.format("%s_%s_%s", "android", Build.MODEL, Build.VERSION.RELEASE);
		fh.addHeader("Phone-Type", _phoneType);

		//手机号
		fh.addHeader("Phone-Number", "");

		// 手机定位
		fh.addHeader("Latitude", String.valueOf(LocationServer.getInstance().getLatitude()));
		fh.addHeader("Longitude", String.valueOf(LocationServer.getInstance().getLontitude()));

		// 接口版本号
		fh.addHeader("Api-Version", "8");// 接口版本
		fh.addHeader("Client-Version", UpdateUtils.getVersionName(MainApplication.context));// 客户端版本号
		fh.addHeader("App-Name", "misanix");
		String _deviceUuid = DeviceUtil.deviceUUID(MainApplication.context);
		fh.addHeader("Device-Uuid", _deviceUuid);
		fh.addHeader("Kernel-Version", "15");
		
		// 来源平台
		fh.addHeader("Com-Id", "misanix");
		fh.addHeader("Push-Id", "com.misanix.weipaipro"); 
		fh.addHeader("os", "android");
		
		// "misanix" is kept only when the package lookup throws. Otherwise the TD_CHANNEL_ID
		// meta-data value replaces it.
		String channel = "misanix";
        try {  
            ApplicationInfo appInfo = MainApplication.context.getPackageManager().getApplicationInfo(MainApplication.context.getPackageName(),
            		PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("TD_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }  
        try {  
            // URLEncoder encodes spaces as "+", so they are rewritten to "%20"; "a b" becomes
            // "a%20b".
            channel = URLEncoder.encode(channel, "UTF-8").replaceAll("\\+", "%20");
            fh.addHeader("Channel", channel);
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 	
        
        // 时间戳
        fh.addHeader("time", String.valueOf(System.currentTimeMillis() / 1000L));
        
		// 算出签名
        Map<String, String> tempHeaderMap = new HashMap<String, String>();
        tempHeaderMap.putAll(fh.getClientHeaderMap());
        tempHeaderMap.putAll(request.params.urlParams);
        // Requests to URLs containing PM_SERVER carry no "sign" header.
        if (!request.url.contains(ConstantUtil.PM_SERVER)) {
            try {
            	fh.addHeader("sign", Sign.getSignature(request.url, tempHeaderMap, ConstantUtil.getSecretKey()));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
            	tempHeaderMap.clear();
            }
        }
	}

	/**
	 * Carries the cache state captured at send time, so the response can be written back to the
	 * same key and row.
	 */
	class MyCallBack extends AjaxCallBack<String> {
		XsCallBackListener dataListener;
		CacheBean mCacheBean;
		int cacheType;
		boolean hasCached;
		CacheService mCacheService;
		String cacheKey;
		String url;

		public MyCallBack(XsCallBackListener dataListener,
				CacheBean mCacheBean, int cacheType, boolean hasCached,
				CacheService mCacheService, String cacheKey, String url) {
			super();
			this.dataListener = dataListener;
			this.mCacheBean = mCacheBean;
			this.cacheType = cacheType;
			this.hasCached = hasCached;
			this.mCacheService = mCacheService;
			this.cacheKey = cacheKey;
			this.url = url;

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			dataListener.onFailure(t, mContext.getString(R.string.system_error));
			if (hasCached && cacheType == CACHE_TYPE_NETWORK_FIRST) {
				dataListener.onCacheLoaded(mCacheBean.getValue());
			}
		}

		@Override
		public void onLoading(long count, long current) {
			super.onLoading(count, current);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// An empty body passes onPreCheck, but new JSONObject("") then throws and is caught,
			// so the listener gets onFailure and nothing is cached.
			if (!dataListener.onPreCheck(t)) {
				dataListener.onFailure(null, mContext.getString(R.string.system_error));
			}else{
				try {
					JSONObject jobc = new JSONObject(t);
					String state = jobc.getString("state");
					String reason = "";
					if(jobc.has("reason")){
						reason = jobc.getString("reason");
					}

					// 5005、5007：清除登录信息并注销
					if(state.equals("5005") || state.equals("5007")){
						dataListener.onFailure(null, reason);
						LoginService.getInstance(mContext).clearToken();
						LoginService.getInstance(mContext).updateUserLogoutStatus();
				    	SharePreUtil sharePreUtil = new SharePreUtil(mContext);
				    	LoginObservable.getInstance().logout(sharePreUtil.getValue("misanix_token", ""));
				    	return;
				    }
					// These states report the server's reason as a failure and skip the cache
					// write; 5005 and 5007 above also end the login.
					if(state.equals("5001") || state.equals("5002") || state.equals("5003") ||
							state.equals("5004") || state.equals("5006")){
						dataListener.onFailure(null, reason);
						return;
				    }
					// A body that passes onPreCheck and has no handled state counts as success. An
					// exception here, even from the listener's own onSuccess, is reported as a
					// failure but still falls through to caching.
					dataListener.onSuccess(t);
				} catch (Exception e) {
					e.printStackTrace();
					dataListener.onFailure(e, mContext.getString(R.string.system_error));
				}
				if (dataListener.isShouldSaveCache()) {
					long curTime = System.currentTimeMillis();
					// The cache time is updated even when the body is empty and no value is
					// stored.
					mCacheService.setCacheTime(cacheKey, curTime);
					if (!TextUtils.isEmpty(t)) {

						// A bean from the lookup is updated in place so its id is kept. Otherwise
						// a new row is built under the same key.
						if (mCacheBean != null) {
							mCacheBean.setDatetime(curTime);
							mCacheBean.setValue(t);
							mCacheService.insertOrUpdateToLocalDB(mCacheBean);
						} else {
							CacheBean bean = new CacheBean();
							bean.setDatetime(curTime);
							bean.setValue(t);
							bean.setKey(cacheKey);
							mCacheService.insertOrUpdateToLocalDB(bean);
						}
					}
				}
			}
		}
	}
}
