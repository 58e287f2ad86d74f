/*
 * Shows a toast for each connectivity broadcast after the first one this receiver instance gets.
 * It reports either no connection or connected, and on mobile data it shows an extra toast before
 * the connected one.
 */
package com.misanix.weipaipro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtil;

public class NetworkReceiver extends BroadcastReceiver {
	private int mNetworkChangedCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		mNetworkChangedCount++;
		// The first broadcast only raises the counter and shows nothing.
		if(mNetworkChangedCount > 1){
			boolean isConnect = false;
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo info = manager.getActiveNetworkInfo();
				// A network that is present but not in the CONNECTED state counts as no
				// connection.
				if ((info != null) && info.getState() == NetworkInfo.State.CONNECTED) {
					isConnect = true;
					if(info.getType() !=ConnectivityManager.TYPE_WIFI){
						if(info.getType()==ConnectivityManager.TYPE_MOBILE){
							ToastUtil.showToast(context,R.string.network_wifi);
						}
					}
				}
			}
			if(!isConnect){
				ToastUtil.showToast(context,R.string.network_no_connect);
			}else{
				ToastUtil.showToast(context,R.string.network_connect);
			}
		}	
	}
}
