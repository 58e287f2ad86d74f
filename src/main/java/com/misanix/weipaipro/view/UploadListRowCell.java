/*
 * Renders one upload Task as a list row and lets the user retry it or delete it through an
 * UploadService. setData stores the service and task, looks up the child views once, refreshes the
 * texts and the retry button, and rebinds both click listeners. Deleting asks for confirmation in
 * a dialog and may pause the task while the dialog is open. onLayout draws the progress bar by
 * sizing an inner view to the task's percentage of its container's width.
 */
package com.misanix.weipaipro.view;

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
import com.misanix.weipaipro.bean.upload.Task;
import com.misanix.weipaipro.bean.upload.UploadService;
import com.misanix.weipaipro.util.DateUtil;

/**
 * List row that shows one upload task and offers retry and delete.
 */
// Extends the "ui" version's row so that the one layout upload_list_row (rooted in this class) serves
// both versions' upload queues; each adapter calls its own version's setData.
public class UploadListRowCell extends com.misanix.weipaipro.ui.fragment.uploadList.UploadListRowCell {
    private static final String TAG = "UploadListRowCell";

    public UploadListRowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private UploadService _uploadService;
    private Task _task;

    private ImageView _screenshotView;
    private TextView _stateView;
    private RelativeLayout _progressContainerView;
    private RelativeLayout _progressView;
    private TextView _timeView;
    private TextView _contentView;
    private TextView _percentView;
    private Button _retryButton;
    private Button _deleteButton;

    /**
     * Rows are recycled by the adapter, so the findViewById lookups run only on the first setData
     * call for this view.
     */
    private boolean isCachedView = false;

    /**
     * Has to be called before the row is laid out with a task, because onLayout reads _task once
     * the views are cached; the listeners are replaced on every call.
     */
    public void setData(UploadService uploadService, Task task) {
        _uploadService = uploadService;
        _task = task;
        cacheView();
        showView();


        _retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the _task field at click time, so after the row has been rebound, retry
                // acts on the newest task.
                _uploadService.restartTask(_task);
            }
        });
        _deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tasks not in state 1 are paused while the confirm dialog is open. Choosing "取消"
                // or dismissing the dialog restarts them.
                final Task target = _task;
                // The task is captured and its paused flag worked out when the dialog opens, so a
                // later rebind of this row cannot change which task the dialog deletes or
                // restarts.
                final boolean paused = target.getState() != 1;
                if (paused) {
                    _uploadService.pauseTask(target);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Allowing cancel lets the back key or an outside touch close the dialog, and the
                // OnCancelListener below handles that case.
                builder.setCancelable(true);
                builder.setTitle("删除上传");
                builder.setMessage("确定删除本次上传吗？");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Deleting does not restart the task, so a paused task stays
                                // paused until it is removed.
                                _uploadService.deleteTask(target);
                                dialog.dismiss();
                            }
                        }

                );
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
                        }
                );
                // dismiss() from the negative button does not fire onCancel, so a paused task is
                // restarted only once on either path.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (paused) {
                            _uploadService.restartTask(target);
                        }
                    }
                });
                builder.create().show();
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
        // 内容有变化时才设置text
        setViewText(_stateView, _task.getStateStr());
        setViewText(_timeView, DateUtil.getTimeIntervalSinceNow(_task.getTime()));
        setViewText(_contentView, _task.getText());
        // The doubled percent sign prints a literal "%", so a percent of 42 shows as "42%".
        setViewText(_percentView, String.format("%d%%", _task.getPercent()));

        // State 1 is the only state that offers retry; in every other state the button is hidden.
        if (_task.getState() == 1) {
            _retryButton.setVisibility(View.VISIBLE);
        } else {
            _retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * 文字属性变化时才更新
     */
    private void setViewText(TextView textView, String text) {
        // A null text leaves the old content in place, and equal text is skipped so that no
        // needless relayout is triggered.
        if (text != null && !text.equals(textView.getText().toString())) {
            textView.setText(text);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned first, and then the progress view's bounds are overwritten so
        // they match the task's percentage.
        super.onLayout(changed, l, t, r, b);

        // 调整进度条
        if (_progressContainerView != null) {
            // Width is container width times percent divided by 100, multiplied first so the
            // integer math keeps precision: 300 px at 42 gives 12600 / 100 = 126 px.
            _progressView.layout(
                    0,
                    0,
                    _progressContainerView.getWidth() * _task.getPercent() / 100,
                    _progressContainerView.getHeight());
        }
    }

}
