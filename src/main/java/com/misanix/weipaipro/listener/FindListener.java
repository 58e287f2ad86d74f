/*
 * Delivers a lookup's result as either a typed list or an error.
 */
package com.misanix.weipaipro.listener;

import java.util.List;

/** 查询回调的接口
 *
 */
public  interface FindListener<T> {
	
	public void onError(int errorCode, String errorMsg);

	public void onSuccess(List<T> list);
}
