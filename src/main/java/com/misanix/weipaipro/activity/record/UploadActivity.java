/*
 * Lists upload entries backed by UploadService. init builds the views and then binds to the
 * service. The adapter needs the service, so it is created in onServiceConnected, where it
 * registers its receiver and is set on the list. onDestroy reverses this: it detaches the adapter,
 * unregisters its receiver, unbinds, and clears each field so the teardown steps run only once.
 */
package com.misanix.weipaipro.activity.record;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MisaNixBaseActivity;
import com.misanix.weipaipro.adapter.UploadListAdapter;
import com.misanix.weipaipro.bean.upload.UploadService;

public class UploadActivity extends MisaNixBaseActivity {
	private ListView _listView;
	private String mUserId;
	private UploadListAdapter _listAdapter;
	private UploadService _uploadService;
	private ServiceConnection _serviceConnection;
	@Override
	protected void settingInfo() {
		supportFullScreen = true;
	}
	
	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		// Sets the window's fullscreen flag directly, in addition to supportFullScreen set in
		// settingInfo.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setXsContentView(R.layout.fragment_upload_list);
		init();
	}
	@Override
	protected void initCustomData() {
	}
	
	
   protected void init(){
	    initTitle();
		initData();
		findViewByIds();
		setListeners();
		// Binding is asynchronous, so findViewByIds sets an adapter that is still null. The list
		// only gets content when this callback fires.
		_serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				_uploadService = ((UploadService.UploadBinder) service).getService();
				// The null guard keeps a single adapter and a single receiver registration if the
				// service connects again.
				if (_listAdapter == null) {
					_listAdapter= new UploadListAdapter(mContext, _uploadService);
					_listAdapter.registerReceiver();
					
				}
				if(_listView != null){
					_listView.setAdapter(_listAdapter);
				}
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only the service reference is cleared; an existing adapter keeps the service it
				// was built with.
				_uploadService = null;
			}
		};
		Intent serviceIntent = new Intent(mContext, UploadService.class);
		bindService(serviceIntent, _serviceConnection,Context.BIND_AUTO_CREATE);
	}

	protected void initTitle() {
	}

	protected void initData() {
		mUserId = sp.getValue("misanix_userid", "");
		// During init the service has not been bound yet, so this branch is skipped and the
		// adapter comes from onServiceConnected.
		if(_uploadService != null){
			if (_listAdapter == null) {
				_listAdapter= new UploadListAdapter(mContext, _uploadService);
				_listAdapter.registerReceiver();
			}
		}
	}

	protected void findViewByIds() {
		_listView = (ListView) contentLayout.findViewById(R.id.upload_list_listview);
		_listView.setAdapter(_listAdapter);
		
	}

	protected void setListeners() {
		contentLayout.findViewById(R.id.publish_back_iv).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	                finish();
	                }
	});
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(_listView != null){
			_listView.setAdapter(null);
			_listView = null;
		}
		// The adapter is detached from the list before its receiver is unregistered, and
		// unbindService is called only if a connection was created.
		if(_listAdapter != null){
			_listAdapter.unregisterReceiver();
			_listAdapter =null;
		}
		if(_serviceConnection != null){
			unbindService(_serviceConnection);
			_serviceConnection = null;
		}
		_uploadService = null;
	}
}
