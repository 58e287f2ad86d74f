/*
 * Wraps Toast.makeText for message strings or string resource ids and picks a short or long
 * duration; the overloads without a flag always show a short toast.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void showToast(Context con,String result,boolean isShort){
		if(isShort){
			Toast.makeText(con, result, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(con, result, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * result is a string resource id, not a number to display.
	 */
	public static void showToast(Context con,int result,boolean isShort){
		if(isShort){
			Toast.makeText(con, result, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(con, result, Toast.LENGTH_LONG).show();
		}
	}
	
	public static void showToast(Context con,String result){
			Toast.makeText(con, result, Toast.LENGTH_SHORT).show();
	}
	
	public static void showToast(Context con,int result){
			Toast.makeText(con, result, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same as showToast(con, result): a short toast on the given context.
	 */
	public static void show(Context con, String result) {
		showToast(con, result);
	}

	/** Shows the message with the application's context. */
	public static void show(String result) {
		ToastUtils.showToast(result);
	}
}
