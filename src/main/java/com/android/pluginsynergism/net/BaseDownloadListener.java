/*
 * Turns download progress, completion and failure callbacks into Message objects posted to a
 * Handler, so code on that Handler's thread can react to them. The type given at construction
 * picks the message codes: DOWNLOAD_APK selects the 32–34 codes, and any other value falls back to
 * the 16–18 lib codes. Each message carries one value in its data Bundle, under SIZE, PATH or
 * ERROR. With a null Handler every callback does nothing.
 */
package com.android.pluginsynergism.net;

import android.os.Handler;
import android.os.Message;

public class BaseDownloadListener {
	//唯一定义
	final static public int DOWNLOAD_LIB = 2;  //下载lib的类型
	final static public int DOWNLOAD_LIB_SIZE = 16;  //下载lib的msg.what
	final static public int DOWNLOAD_LIB_COMPLETE = 17;  //下载lib完成的msg.what
	final static public int DOWNLOAD_LIB_FAIL = 18;  //下载lib失败的msg.what
	
	final static public int DOWNLOAD_APK = 1;  //下载apk的类型
	final static public int DOWNLOAD_APK_SIZE = 32;  //下载apk的msg.what
	final static public int DOWNLOAD_APK_COMPLETE = 33;  //下载apk完成的msg.what
	final static public int DOWNLOAD_APK_FAIL = 34;  //下载apk失败的msg.what	
	
	/**
	 * Bundle keys the receiver uses to read the single value each message carries.
	 */
	static public final String SIZE = "size";
	static public final String ERROR = "error";
	static public final String PATH = "path";
	
	Handler mHandler = null;
	int  mDownloadType = DOWNLOAD_LIB;
	
	public BaseDownloadListener(Handler handler, int type){
		mHandler = handler;
		mDownloadType = type;
	}
	
	public void onDownloadSize(long size){
		if(mHandler != null){
			Message message = new Message();
			// Only DOWNLOAD_APK is tested here, so a type of 5 still reports with the lib codes.
			if(mDownloadType == DOWNLOAD_APK){
				message.what = DOWNLOAD_APK_SIZE;
			}else{
				message.what = DOWNLOAD_LIB_SIZE;
			}
			message.getData().putLong(SIZE, size);
			mHandler.sendMessage(message);
		}
	}
	
	public void onDownloadComplete(String path){
		if(mHandler != null){
			Message message = new Message();
			if(mDownloadType == DOWNLOAD_APK){
				message.what = DOWNLOAD_APK_COMPLETE;
			}else{
				message.what = DOWNLOAD_LIB_COMPLETE;
			}
			message.getData().putString(PATH, path);
			mHandler.sendMessage(message);
		}
	}
	public void onDownloadFail(String error){
		if(mHandler != null){
			Message message = new Message();
			if(mDownloadType == DOWNLOAD_APK){
				message.what = DOWNLOAD_APK_FAIL;;
			}else{
				message.what = DOWNLOAD_LIB_FAIL;
			}
			message.getData().putString(ERROR, error);
			mHandler.sendMessage(message);
		}
	}
}
