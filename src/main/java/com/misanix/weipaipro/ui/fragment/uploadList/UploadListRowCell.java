/*
 * Renders one upload task row. setData binds the service and task, looks up the child views once
 * per cell, fills the texts and the retry button, and wires the retry and delete buttons to the
 * service. Delete asks for confirmation in a dialog. onLayout draws progress by sizing an inner
 * view to the task's percent of its container's width.
 */
package com.misanix.weipaipro.ui.fragment.uploadList;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.upload.Task;
import com.misanix.weipaipro.upload.UploadService;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.LogUtil;

public class UploadListRowCell extends RelativeLayout {
	private static final String TAG = "UploadListRowCell";

	private UploadService _uploadService;

	private ImageView _screenshotView;
	private TextView _stateView;
	private TextView _timeView;
	private TextView _contentView;
	private RelativeLayout _progressContainerView;
	private RelativeLayout _progressView;
	private TextView _percentView;
	private Button _retryButton;
	private Button _deleteButton;

	/**
	 * Set once the child views are looked up, because the adapter rebinds the same cell to other
	 * tasks.
	 */
	private boolean isCachedView;

	private Task _task;

	public UploadListRowCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * May run many times on a recycled cell. Each call replaces both click listeners, and retry
	 * reads _task when clicked, so it acts on the task bound last.
	 */
	public void setData(UploadService uploadService, final Task task) {
		_uploadService = uploadService;
		_task = task;
		cacheView();
		showView();

		_retryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				_uploadService.restartTask(_task);
			}
		});
		_deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// State 1 is the state that shows the retry button. Any other task is paused while
				// the dialog is open and restarted if the user cancels or dismisses it.
				final Task target = _task;
				final boolean paused = target.getState() != 1;
				if (paused) {
					_uploadService.pauseTask(target);
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getContext());
				builder.setCancelable(true);
				builder.setTitle("删除上传");
				builder.setMessage("确定删除本次上传吗？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								_uploadService.deleteTask(target);
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (paused) {
									_uploadService.restartTask(target);
								}
								dialog.dismiss();
							}
						});
				// With setCancelable(true), back or an outside touch cancels the dialog. dismiss()
				// in the buttons does not fire this listener, so a paused task is restarted at
				// most once.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (paused) {
							_uploadService.restartTask(target);
						}
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
	}

	private void cacheView() {
		if (!isCachedView) {
			_screenshotView = (ImageView) findViewById(R.id.upload_list_row_screenshot);
			_stateView = (TextView) findViewById(R.id.upload_list_row_state);
			_progressContainerView = (RelativeLayout) findViewById(R.id.upload_list_row_progress_container);
			_progressView = (RelativeLayout) findViewById(R.id.upload_list_row_progress);
			_timeView = (TextView) findViewById(R.id.upload_list_row_time);
			_contentView = (TextView) findViewById(R.id.upload_list_row_content);
			_percentView = (TextView) findViewById(R.id.upload_list_row_percent);
			_retryButton = (Button) findViewById(R.id.upload_list_row_retry);
			_deleteButton = (Button) findViewById(R.id.upload_list_row_delete);

			isCachedView = true;
		}
	}

	private void showView() {
		setViewText(_stateView, _task.getStateStr());
		setViewText(_timeView, DateUtil.getTimeIntervalSinceNow(_task.getTime()));
		setViewText(_contentView, _task.getText());
		// A percent of 42 shows as "42%".
		setViewText(_percentView, String.format("%d%%", _task.getPercent()));

		if (_task.getState() == 1) {
			_retryButton.setVisibility(View.VISIBLE);
		} else {
			_retryButton.setVisibility(View.GONE);
		}
		
		LogUtil.i(TAG,
				String.format("sum:%d; uploaded:%d; percent:%d",
						_task.getSumSize(),
						_task.getUploadedSize(),
						_task.getPercent()));
	}

	/**
	 * Leaves the view unchanged when the new text is null or equal to the current text.
	 */
	private void setViewText(TextView view, String newStr) {
		if (newStr == null || newStr.equals(view.getText().toString())) {
			return;
		}
		view.setText(newStr);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// The container is null until setData has looked up the views, and by then _task is set
		// too. Multiplying before dividing keeps integer precision: width 300 and percent 42 give
		// 300 * 42 / 100 = 126 pixels.
		if (_progressContainerView != null) {
			_progressView.layout(0,
					0,
					_progressContainerView.getWidth() * _task.getPercent()
							/ 100, _progressContainerView.getHeight());
		}
	}
}
