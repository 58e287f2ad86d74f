/*
 * Shows the upload service's task list in a ListView and keeps it current through two broadcast
 * receivers. The constructor takes the list from the service. A progress broadcast only redraws
 * the rows, while a count broadcast fetches the list again before redrawing. registerReceiver and
 * unregisterReceiver should be called as a pair, because both receivers are registered on the
 * context passed in. Each row is filled by UploadListRowCell, which gets the service along with
 * its task.
 */
package com.misanix.weipaipro.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.upload.Task;
import com.misanix.weipaipro.bean.upload.UploadService;
import com.misanix.weipaipro.view.UploadListRowCell;

import java.util.List;

public class UploadListAdapter extends BaseAdapter {
	public static final int MSG_PROGRESS_CHANGE = 0x01;
	public static final int MSG_NUM_CHANGE = 0x02;

	private Context _context;
	/**
	 * The list reference handed out by the service; it is replaced only when the count broadcast
	 * arrives.
	 */
	private List<Task> _taskList;
	private UploadService _uploadService;
	private BroadcastReceiver _uploadServiceProgressReceiver, _uploadServiceNumReceiver;

	public UploadListAdapter(Context context, UploadService uploadService) {
		_context = context;
		_uploadService = uploadService;
		_taskList = _uploadService.getTaskList();
    }	

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return _taskList != null ? _taskList.size() : 0;
	}

	@Override
    public Object getItem(int position) {
		// A position past the end gives null instead of throwing; with 3 tasks, position 3 returns
		// null and getView leaves that row as it was.
		return _taskList != null && _taskList.size() > position ? _taskList.get(position) : null;
    }

	@Override
	public long getItemId(int position) {
	    return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// The inflated root is cast to UploadListRowCell below, so the upload_list_row layout
			// must have that view as its root.
			convertView = LayoutInflater.from(_context).inflate(R.layout.upload_list_row, null);
		}		
		
		Task task = (Task)getItem(position);
		if(task != null) {
			UploadListRowCell cell = (UploadListRowCell)convertView;
			cell.setData(_uploadService, task);
		}
	    return convertView;
    }

	/**
	 * 所有行都不响应点击
	 */
	@Override  
	public boolean isEnabled(int position) {  
	   return false;  
	}  

	@Override
	protected void finalize() throws Throwable {
	    super.finalize();
    }

	public void registerReceiver() {
	    // The null check stops a second call from registering another receiver for the same
	    // action.
	    if(_uploadServiceProgressReceiver == null) {
	    	_uploadServiceProgressReceiver = new BroadcastReceiver() {			
				@Override
				public void onReceive(Context context, Intent intent) {
					notifyDataSetChanged();
				}
			};
			
			IntentFilter uploadSrvPrgrsBrcReceiverFilter = new IntentFilter();
			uploadSrvPrgrsBrcReceiverFilter.addAction("com.misanix.weipaipro.bean.upload.uploadservice.progress");
			_context.registerReceiver(_uploadServiceProgressReceiver, uploadSrvPrgrsBrcReceiverFilter);
	    }
	    
	    if(_uploadServiceNumReceiver == null) {
	    	_uploadServiceNumReceiver = new BroadcastReceiver() {			
				@Override
				public void onReceive(Context context, Intent intent) {
					// The list is fetched again before notifying so that getCount reflects tasks
					// that were added or removed.
					_taskList = _uploadService.getTaskList();
					notifyDataSetChanged();
				}
			};
			
			IntentFilter uploadSrvNumBrcReceiverFilter = new IntentFilter();
			uploadSrvNumBrcReceiverFilter.addAction("com.misanix.weipaipro.bean.upload.uploadservice.num");
			_context.registerReceiver(_uploadServiceNumReceiver, uploadSrvNumBrcReceiverFilter);
	    }
    }

	public void unregisterReceiver() {
		if(_uploadServiceProgressReceiver != null) {
	    	_context.unregisterReceiver(_uploadServiceProgressReceiver);
	    	// Clearing the field lets a later registerReceiver register a new receiver, and it
	    	// makes a second unregister call skip this step.
	    	_uploadServiceProgressReceiver = null;
	    }
	    
	    if(_uploadServiceNumReceiver != null) {
	    	_context.unregisterReceiver(_uploadServiceNumReceiver);
	    	_uploadServiceNumReceiver = null;
	    }
    }
}
