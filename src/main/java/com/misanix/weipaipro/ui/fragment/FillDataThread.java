/*
 * Runnable that converts a remote response into list data off the UI thread through
 * RemoteList.fillData and posts the result to the adapter's handler as a Message.
 */
package com.misanix.weipaipro.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.misanix.weipaipro.api.response.ListResponse;

public class FillDataThread implements Runnable {

	private Handler handler;
	private  RemoteList remoteList;
	private Object response;

	public FillDataThread(Handler handler,  RemoteList remoteList, Object response) {
		this.handler = handler;
		this.remoteList = remoteList;
		this.response = response;
	}

	@Override
	public void run() {
		
		// Gives this worker thread a Looper so fillData may use APIs that require one; loop() is
		// not called here.
		Looper.prepare();
		
		Object object = null;
		object = remoteList.fillData(response);
		

		
		final Message message = new Message();
		message.what = BaseListAdapter.MESSAGE_READ_REMOTE_LIST;
		if (object != null)
			message.obj = object;
		
		// A ListResponse whose state is not 1 is sent under the zero code, which the handler does
		// not merge into the list.
		if (response instanceof ListResponse) {
			if (((ListResponse) response).getState() != 1) {
				message.what = BaseListAdapter.MESSAGE_READ_REMOTE_LIST_ZERO;
			}
		}

		

		if (handler != null) {
			handler.sendMessage(message);
		}

	}
}
