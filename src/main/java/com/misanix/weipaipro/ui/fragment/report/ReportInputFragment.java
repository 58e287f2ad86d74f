/*
 * Screen for sending a report. The user types a reason, a counter shows how many of the 100
 * counted characters are left, and the title bar's right button submits the text. The report type
 * and id must be set through the two setters before submitting, because both go to the API call
 * unchanged. The server reply arrives in requestFinished, which sends a message code to the
 * handler. The handler then shows either a success toast or the reason the server returned.
 */
package com.misanix.weipaipro.ui.fragment.report;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.report.ReportResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.BaseFragment;

/**
 * 
 * @Description 举报界面
 *
 */
public class ReportInputFragment extends BaseFragment implements
		ApiClientHandler {
	private EditText mContentEditText;
	private TextView mRemainNumTextView;
	private Button mClearButton;
	/**
	 * Characters left out of MAX_INPUT_NUM, kept in step with the field by the text watcher. For
	 * example, 30 typed characters give 70, and 105 characters give -5, because input is not cut
	 * off here.
	 */
	private int mRemainNum;
	private static final int MAX_INPUT_NUM = 100;
	private ApiClient mApiClient;
	private String mReportType;
	private String mReportId;
	/**
	 * Failure text from the last reply. It is written before message 701 is sent so that the
	 * handler can read it.
	 */
	private String mReason;

	public void setReportType(String reportType) {
		this.mReportType = reportType;
	}

	public void setReportId(String reportId) {
		this.mReportId = reportId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the comment input layout, so the views below are looked up by that layout's ids.
		final View view = inflater.inflate(R.layout.fragment_comment_input, container, false);
		initTitleBar(view);
		addTitle("举报");
		addRightButton("举报");

		mContentEditText = (EditText) view.findViewById(R.id.comment_input_content);
		mRemainNumTextView = (TextView) view.findViewById(R.id.comment_input_remain_num);
		mClearButton = (Button) view.findViewById(R.id.comment_input_clear);
		mContentEditText.requestFocus();
		// Delayed by 200 ms so the keyboard is asked for after focus has been requested and the
		// view has had time to be attached.
		mContentEditText.postDelayed(new Runnable() {

			@Override
			public void run() {// 处理软键盘的弹出
				InputMethodManager im = (InputMethodManager) view.getContext()
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				im.showSoftInput(mContentEditText, 0);
			}
		}, 200);

		mRemainNum = MAX_INPUT_NUM - mContentEditText.getText().length();
		mRemainNumTextView.setText(String.valueOf(mRemainNum));
		mContentEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mRemainNum = MAX_INPUT_NUM - mContentEditText.getText().length();
				mRemainNumTextView.setText(String.valueOf(mRemainNum));
			}
		});

		mClearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing also triggers afterTextChanged, so the counter goes back to 100.
				mContentEditText.setText("");
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReportInputFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReportInputFragment");
	}

	@Override
	public void onClickTitleRightButton() {
		// Only an empty field lands here, because the count equals 100 exactly when there is no
		// text. A negative count still submits.
		if (mRemainNum >= MAX_INPUT_NUM) {
			Toast.makeText(getActivity(), "请正确输入内容", Toast.LENGTH_SHORT).show();
		} else {
			InputMethodManager im = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(mContentEditText.getWindowToken(),
					0);
			onClickTitleReturnButton();
			if (mApiClient == null) {
				mApiClient = new ApiClient(this);
			}
			// The client is built on the first submit and reused after that. cancel is called with
			// this handler before every new post.
			mApiClient.cancel(this);
			mApiClient.asyncPostReport(this, mReportType, mReportId, mContentEditText.getText().toString());
		}
	}

	@Override
	public void requestFinished(Object client, Object response) {
		ReportResponse reportResponse = (ReportResponse) response;
		// A state of 1 counts as success; any other value shows the reason the server gave.
		if (reportResponse.getState() == 1) {
			handler.sendEmptyMessage(700);
		} else {
			mReason = reportResponse.getReason();
			handler.sendEmptyMessage(701);
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 700) {
				// Uses the application context, which does not depend on this fragment still being
				// attached to an activity.
				Toast.makeText(App.getInstance().getApplicationContext(),
						"举报成功", Toast.LENGTH_SHORT).show();
				return;
			}
			if (msg.what == 701) {
				Toast.makeText(App.getInstance().getApplicationContext(),
						mReason, Toast.LENGTH_SHORT).show();
				return;
			}
		};
	};
}
