/*
 * Static helpers for the gift list request, gift and ad image file lookup, Base64 encoding and
 * reading the TD_CHANNEL_ID manifest meta-data. The methods share no state; the file helpers build
 * names from the text after the last dot or slash, and the network helper works through
 * RequestService callbacks.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.AdvImageBean;
import com.misanix.weipaipro.bean.GiftListBean;
import com.misanix.weipaipro.service.RequestService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisaNixUtil {
	/**
	 * Sends the gift list request through RequestService; the reply arrives later on the listener,
	 * and a failure is shown as a short toast with the error message.
	 */
	public static void syncShowGifts(final Context context) {
		RequestService.Request req = RequestBuilderUtil.getGiftListReq();
		RequestService.getInstance(context).requestData(req, new RequestService.XsCallBackListener() {

			@Override
			public void onCacheLoaded(String cacheData) {

			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject body = new JSONObject(response);
					int state = body.optInt("state");
					String resultmsg = body.optString("reason");
					// A state of 1 marks success; any other value leaves gift_list unread.
					if (state == 1) {
						JSONArray array = body.optJSONArray("gift_list");
						List<GiftListBean> list = new ArrayList<GiftListBean>();
						int count = array == null ? 0 : array.length();
						if (array != null && count > 0) {
							for (int index = 0; index < count; index++) {
								JSONObject jo = array.getJSONObject(index);
								list.add(GiftListBean.createFromJSON(jo));
							}
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable e, String errorMsg) {
				ToastUtil.showToast(context, errorMsg);
			}
		}, 501);
	}

	public static boolean isGifSuffix(String fileName) {
		if (!TextUtils.isEmpty(fileName)) {
			// Compares case-sensitively, so "a.gif" gives true and "a.GIF" false; a name with no
			// dot is compared whole, because lastIndexOf returns -1 and the substring starts at 0.
			return fileName.substring(fileName.lastIndexOf(".") + 1).equals("gif");
		} else {
			return false;
		}
	}

	/**
	 * 检测assert下面是否有礼物
	 */
	public static boolean checkAssetsFileExsit(Context context, String giftname) {
		if (TextUtils.isEmpty(giftname)) {
			return false;
		}
		try {
			String[] fileList = context.getResources().getAssets().list(ConstantUtil.ASSERT_GIFT);
			if (fileList != null && fileList.length > 0) {
				for (String fileName : fileList) {
					// Matches by substring, so a gift name "rose" also matches an asset named
					// "rose_big.gif"; a failed asset listing counts as not found.
					if (fileName.contains(giftname)) {
						return true;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	public static File getGiftFile(Context context, String giftUrl) {
		File file = null;
		// giftUrl must be non-null; a URL not ending in "gif" returns null without looking in the
		// image loader's disk cache.
		if (!giftUrl.substring(giftUrl.lastIndexOf(".") + 1).equals("gif")) {
			return null;
		}
		file = MainApplication.mImageLoader.getDiskCache().get(giftUrl);
		return file;
	}

	public static String encodeBase64(String message) {
		String value = null;
		// getBytes uses the platform default charset, and NO_WRAP keeps the output on one line
		// with no trailing newline.
		value = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);
		return value;
	}

	public static File getImageFile(AdvImageBean mAdvBean) {
		File mAdvImageFile = null;
		if (TextUtils.isEmpty(mAdvBean.getImg())) {
			return null;
		} else {
			// Keeps the text after the last slash, so an img of "img/b.png" maps to "ad_b.png"
			// under StorageUtil.getFileDir(); the file is only named here, not checked for
			// existence.
			String filename = mAdvBean.getImg().substring(mAdvBean.getImg().lastIndexOf("/") + 1);
			mAdvImageFile = new File(StorageUtil.getFileDir() + "/ad_" + filename);
		}
		return mAdvImageFile;
	}
	public static String getChannel(Context mContext) {

       try {
  	   ApplicationInfo appInfo =
  	           mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
  	                   PackageManager.GET_META_DATA);
  	   // A missing meta-data bundle, an empty TD_CHANNEL_ID and a failed package lookup all yield
  	   // the empty string.
  	   if (appInfo != null && appInfo.metaData != null){
  		   String value = appInfo.metaData.getString("TD_CHANNEL_ID");
  		   if (!TextUtils.isEmpty(value)) {
  			   return value;
  		   }
  	   }
  	   return "";
      } catch (PackageManager.NameNotFoundException e) {
  	   e.printStackTrace();
      }
  	  return "";
     }
}
