/*
 * Stores cache timestamps and cached entries. Times live in an in-memory map keyed by request
 * hash, backed by CacheBean rows in a FinalDb database. Callers reach both through one shared
 * instance.
 */
package com.misanix.weipaipro.service;

import android.content.Context;
import android.text.TextUtils;

import com.misanix.weipaipro.bean.CacheBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class CacheService extends MisaNixBaseService {
	public FinalDb mDb;
	
	private Map<String,Long> mCacheTimes;
	/**
	 * Created on the first getInstance call with that call's context; contexts passed later are
	 * ignored.
	 */
	private static CacheService instance;
	private CacheService(Context cxt){
		setmDb(FinalDb.create(cxt,1));
		mCacheTimes = new HashMap<String, Long>();
	}
	public static CacheService getInstance(Context cxt){
		if(null == instance){
			instance = new CacheService(cxt);
		}
		
		return instance;
	}

	public void setCacheTime(String key,Long time){
		if(null != mCacheTimes){
			mCacheTimes.put(key, time);
		}
	}
	
	/**
	 * The key is the decimal hashCode of url plus parameter string, e.g. a hash of -123 gives
	 * "-123"; the map is checked first, then the database row with that key.
	 */
	public long getCacheTime(RequestService.Request request){
		long timestamp = 0;
		String urlWithParams = new StringBuilder(String.valueOf(request.url)).append(request.params.getParamString()).toString();
		String key = "";
		if(!TextUtils.isEmpty(urlWithParams)){
			key = new StringBuilder(String.valueOf(urlWithParams.hashCode())).toString();
			if(mCacheTimes.containsKey(key)){
				timestamp = mCacheTimes.get(key);
				return timestamp;
			}
		} 
		// An empty combined string leaves the key empty, so this returns 0.
		return getCacheTime(key);
	}
	
	public void clearCacheTime(){
		mCacheTimes.clear();
	}
	
	public void deleteAllFromLocalDB(){
		// The condition 1= 1 matches every row, so the whole CacheBean table is cleared.
		getmDb().deleteByWhere(CacheBean.class, " 1= 1");
	}
	public long getCacheTime(String key){
		
		List<CacheBean> caches = null;
		// Doubling quotes turns a'b into a''b inside the quoted literal.
		if(!TextUtils.isEmpty(key)){
			//单引号转义，防止SQL注入
			caches = getmDb().findAllByWhere(CacheBean.class, " key='"+key.replace("'", "''")+"'");
		} else {
			return 0L;
		}
		
		// Only the first matching row is read; 0 means no time is stored.
		if(null != caches && caches.size()>0 && null != caches.get(0)){
			return caches.get(0).getDatetime();
		}
		return 0L;
	}
	public CacheBean getCacheValue(String key){
		List<CacheBean> caches = null;
		if(!TextUtils.isEmpty(key)){
			caches = getmDb().findAllByWhere(CacheBean.class, " key = '"+key.replace("'", "''")+"'");
		} else {
			return null;
		}
		
		if(null != caches && caches.size()>0){
			return caches.get(0);
		}
		return null;
	}
	public void insertOrUpdateToLocalDB(CacheBean cacheBean){
		List<CacheBean> caches = null;
		if(!TextUtils.isEmpty(cacheBean.getKey())){
			caches = getmDb().findAllByWhere(CacheBean.class, "key = '"+cacheBean.getKey().replace("'", "''")+"'");
		} else {
			return;
		}
		
		// An existing row with this key is updated, otherwise a new row is saved; an empty key
		// writes nothing.
		if(null != caches && caches.size()>0){
			getmDb().update(cacheBean);
		}else{
			getmDb().save(cacheBean);
		}
	}
}
