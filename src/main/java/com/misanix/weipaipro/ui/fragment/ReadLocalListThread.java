/*
 * Runnable that reads one local list page off the UI thread and posts it to the adapter's handler,
 * padding the run to a minimum duration.
 */
package com.misanix.weipaipro.ui.fragment;

import android.os.Handler;
import android.os.Message;

public class ReadLocalListThread implements Runnable {

	private Handler handler;
	private  LocalList localList;
	private String cacheId;
	private int page;
	private long minRunTime;

	public ReadLocalListThread(Handler handler,  LocalList localList, String cacheId, int page, long minRunTime) {
		this.handler = handler;
		this.localList = localList;
		this.cacheId = cacheId;
		this.page = page;
		this.minRunTime = minRunTime;
	}

	@Override
	public void run() {
		Object object = null;
		long beginTime = System.currentTimeMillis();
		object = localList.getLocalList(cacheId, page);

		final Message message = new Message();
		message.what = BaseListAdapter.MESSAGE_READ_LOCAL_LIST;
		if (object != null)
			message.obj = object;

		// If the sleep is interrupted, the message is not sent.
		try {
			if (handler != null) {
				long runTime = System.currentTimeMillis() - beginTime;
				// Example: a read taking 120 ms with minRunTime 500 sleeps 380 ms, while a read
				// over 500 ms posts at once.
				if(runTime < minRunTime)
					Thread.sleep(minRunTime - runTime);
				handler.sendMessage(message);
			}
		} catch (InterruptedException ex) {
		}
	}
}
