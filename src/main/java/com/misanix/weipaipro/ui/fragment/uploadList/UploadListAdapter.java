/*
 * Lists the upload service's tasks, one UploadListRowCell per task, and refreshes from two
 * broadcast actions. A progress broadcast only redraws the rows. A count broadcast first fetches
 * the task list from the service again. The owner must pair registerReceiver with
 * unregisterReceiver. Their null checks mean repeated calls register or unregister each receiver
 * at most once.
 */
package com.misanix.weipaipro.ui.fragment.uploadList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.upload.Task;
import com.misanix.weipaipro.upload.UploadService;

import java.util.List;

public class UploadListAdapter extends BaseAdapter {
	public static final int MSG_PROGRESS_CHANGE = 1;
	public static final int MSG_NUM_CHANGE = 2;

	private Context _context;
	private UploadService _uploadService;
	private List<Task> _taskList;
	
	private BroadcastReceiver _uploadServiceProgressReceiver;
	private BroadcastReceiver _uploadServiceNumReceiver;

	public UploadListAdapter(Context context, UploadService uploadService) {
		_context = context;
		_uploadService = uploadService;

		// The list is fetched once here and again only when a count broadcast arrives.
		_taskList = _uploadService.getTaskList();
	}

	@Override
	public int getCount() {
		return _taskList != null ? _taskList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position or a null list yields null, and getView then returns the row
		// unfilled.
		return (_taskList != null && _taskList.size() > position) ? _taskList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and the cast below needs the layout's root to be an
		// UploadListRowCell.
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.upload_list_row, null);
		}

		Task task = (Task) getItem(position);
		if (task != null) {
			UploadListRowCell cell = (UploadListRowCell) convertView;
			cell.setData(_uploadService, task);
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// No row counts as clickable or selectable for the list; the buttons inside each cell
		// handle their own clicks.
		return false;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Receivers are registered on the context given to the constructor, so unregisterReceiver must
	 * use that same context before it goes away.
	 */
	public void registerReceiver() {
		if (_uploadServiceProgressReceiver == null) {

			_uploadServiceProgressReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					UploadListAdapter.this.notifyDataSetChanged();
				}
			};

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.misanix.weipaipro.uploadservice.progress");
			_context.registerReceiver(_uploadServiceProgressReceiver, filter);
		}
		if (_uploadServiceNumReceiver == null) {
			_uploadServiceNumReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					_taskList = _uploadService.getTaskList();
					UploadListAdapter.this.notifyDataSetChanged();
				}
			};

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.misanix.weipaipro.uploadservice.num");
			_context.registerReceiver(_uploadServiceNumReceiver, filter);
		}
	}

	public void unregisterReceiver() {
		if (_uploadServiceProgressReceiver != null) {
			_context.unregisterReceiver(_uploadServiceProgressReceiver);
			_uploadServiceProgressReceiver = null;
		}
		if (_uploadServiceNumReceiver != null) {
			_context.unregisterReceiver(_uploadServiceNumReceiver);
			_uploadServiceNumReceiver = null;
		}
	}

}
