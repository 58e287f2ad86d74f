/*
 * Shows pending uploads with a switch that turns uploading on or off, both backed by an
 * UploadService bound in onCreate. The service may connect before or after the view exists. Both
 * onCreateView and onServiceConnected build the adapter and set the switch if the other side is
 * ready, and whichever runs second attaches the adapter to the list. onDestroy undoes this: it
 * detaches the adapter, unregisters its receivers and unbinds the service.
 */
package com.misanix.weipaipro.ui.fragment.uploadList;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.upload.UploadService;

import org.jraf.android.backport.switchwidget.Switch;

public class UploadListFragment extends BaseFragment {

	private ListView _listView;
	private UploadListAdapter _listAdapter;
	private Switch _uploadSwitch;

	private UploadService _uploadService;
	private ServiceConnection _serviceConnection;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_upload_list, container,
				false);

		// Assumes a current user exists; its id is passed to the title bar.
		String curUserId = App.getInstance().getCurMisanixUser().getUserId();
		Bundle data = new Bundle();
		data.putString("user_id", curUserId);
		initTitleBar(view, data);
		addTitle("上传");

		// The adapter is built here only if the service connected first. Otherwise _listAdapter is
		// still null, and the list stays empty until onServiceConnected sets it.
		if (_uploadService != null && _listAdapter == null) {
			_listAdapter = new UploadListAdapter(getActivity(), _uploadService);
			_listAdapter.registerReceiver();
		}
		_listView = (ListView) view.findViewById(R.id.upload_list_listview);
		_listView.setAdapter(_listAdapter);

		_uploadSwitch = (Switch) view.findViewById(R.id.upload_list_upload_switch);
		if (_uploadService != null) {
			_uploadSwitch.setChecked(_uploadService.isUploadSwitchOn());
		}
		_uploadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Switch changes made while no service is bound are not passed on.
				if (_uploadService != null) {
					_uploadService.setUploadSwitchOn(isChecked);
				}
			}
		});

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing starts here and ends in onPause.
		MobclickAgent.onPageStart("UploadListFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UploadListFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// The binder is cast to UploadService.UploadBinder, so the service must hand out
				// that type.
				_uploadService = ((UploadService.UploadBinder) binder).getService();
				boolean isOn = _uploadService.isUploadSwitchOn();
				if (_uploadSwitch != null) {
					_uploadSwitch.setChecked(isOn);
				}
				// The null check keeps a repeated connection from creating a second adapter with a
				// second set of receivers.
				if (_listAdapter == null) {
					_listAdapter = new UploadListAdapter(getActivity(),
							_uploadService);
					_listAdapter.registerReceiver();
				}
				if (_listView != null) {
					_listView.setAdapter(_listAdapter);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only this reference is dropped; an existing adapter keeps the service it was
				// built with.
				_uploadService = null;
			}
		};

		Intent intent = new Intent(getActivity(), UploadService.class);
		// BIND_AUTO_CREATE starts the service if it is not already running.
		getActivity().bindService(intent, _serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy() {
		// The adapter is detached and its receivers unregistered before the service is unbound, so
		// no broadcast handler runs against an unbound service.
		if (_listView != null) {
			_listView.setAdapter(null);
			_listView = null;
		}
		if (_listAdapter != null) {
			_listAdapter.unregisterReceiver();
			_listAdapter = null;
		}

		if (_serviceConnection != null) {
			getActivity().unbindService(_serviceConnection);
			_serviceConnection = null;
		}
		_uploadService = null;
		super.onDestroy();
		System.gc();
	}
}
