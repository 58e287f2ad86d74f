/*
 * Lets the user edit a single mood text, prefilled from the starting intent, and hands the result
 * back to the caller. init reads the extras, binds the views, opens the keyboard after a short
 * delay and wires the listeners. When the text has changed, saving or going back either sends mood
 * and self_intro to the server (when the from extra is true) or puts the text into the intent as
 * mood_value and self_intro_value and finishes with RESULT_OK. In the server case, leaving with
 * unsaved text first asks through a dialog whether to save.
 */
package com.misanix.weipaipro.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.XsDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ModifyMoodActivity extends MisaNixBaseActivity {
	private EditText mMoodEt;
	private TextView mSaveTv;
	private String mMood;

	private boolean mFromSlide;	//是否从侧边栏进入，如果从侧边栏进入，则需要调用修改接口修改后台资料
	
	private ImageView mBackIv;
	private ImageView mClearMoodIv;
	/**
	 * Kept as a field so onDestroy can cancel the keyboard task if the screen closes before the
	 * delay ends.
	 */
	private Timer mTimer;
	
	@Override
	protected void settingInfo() {
		supportFullScreen = true;
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.layout_edit_mood);
		init();
	}

	@Override
	protected void initCustomData() {
	}

	/**
	 * Order matters: initData must fill mFromSlide and mMood before findViewByIds reads them for
	 * the button label and the initial text.
	 */
	protected void init() {
		initTitle();
		initData();
		findViewByIds();
		setListeners();
	}

	protected void initTitle() {
	}

	protected void initData() {
		// Precondition: the intent must carry extras that include mood_value, because
		// findViewByIds calls mMood.length().
		mFromSlide = getIntent().getExtras().getBoolean("from");
		mMood = getIntent().getExtras().getString("mood_value");
	}

	protected void findViewByIds() {
		RelativeLayout titleRl = (RelativeLayout) contentLayout.findViewById(R.id.mood_rl);
		
		ImageView shadow_iv = (ImageView)contentLayout.findViewById(R.id.shadow_iv);

		// API 19 and later get a top padding of title_padding and a 64dp shadow margin; older
		// versions get no padding and a 46dp margin.
		if (Build.VERSION.SDK_INT >= 19) {
			titleRl.setPadding(0, (int) getResources().getDimension(R.dimen.title_padding), 0, 0);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)shadow_iv.getLayoutParams();
			lp1.topMargin=DeviceUtil.dip2px(mContext,64.0f);
			shadow_iv.setLayoutParams(lp1);
		}else{
			titleRl.setPadding(0, 0, 0, 0);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)shadow_iv.getLayoutParams();
			lp1.topMargin=DeviceUtil.dip2px(mContext,46.0f);
			shadow_iv.setLayoutParams(lp1);
		}
		

		mBackIv = (ImageView) findViewById(R.id.profile_back_iv);
		mSaveTv = (TextView) findViewById(R.id.save_profile_tv);
		// The label reads save when the change goes to the server, and complete when it only goes
		// back to the caller.
		if (mFromSlide) {
			mSaveTv.setText(R.string.save);
		}else {
			mSaveTv.setText(R.string.complete);
		}
		
		mMoodEt = (EditText) contentLayout.findViewById(R.id.mood_et);
		mClearMoodIv = (ImageView)contentLayout.findViewById(R.id.clear_mood_iv);
		mMoodEt.requestFocus();
		
		
		// A one-shot timer asks for the soft keyboard after 998 ms, and its task cancels that same
		// timer when it runs.
		mTimer = new Timer();
		final Timer timer = mTimer;
	    TimerTask task = new TimerTask() {
	      public void run() {
	    	  timer.cancel();
	    	  InputMethodManager inputManager = (InputMethodManager) mMoodEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
	          inputManager.showSoftInput(mMoodEt, 0);
	      }
	    };
	    timer.schedule(task, 998);

		mMoodEt.setText(mMood);
		// Places the cursor after the last character of the prefilled text.
		mMoodEt.setSelection(mMood.length());
	}

	protected void setListeners() {
		
		mBackIv.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		
		mSaveTv.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unchanged text finishes with RESULT_OK and the intent as received. Changed text
				// in the server case does not finish here; finishing waits for a successful
				// response.
				if (!mMood.equals(mMoodEt.getText().toString())) {
					if (mFromSlide) {
						updateProfileRequest("mood", mMoodEt.getText().toString(), "self_intro", mMoodEt.getText().toString());
					}else {
						getIntent().putExtra("mood_value", mMoodEt.getText().toString());
						getIntent().putExtra("self_intro_value", mMoodEt.getText().toString());
						setResult(RESULT_OK, getIntent());
						finish();
					}
				}else {
					setResult(RESULT_OK, getIntent());
					finish();
				}
			}
		});
		
		mMoodEt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if (TextUtils.isEmpty(s)) {

				} else {
					// 判断字数长度
					int textlengeth = s.length();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {

			}

		});
		
		mClearMoodIv.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMoodEt.setText("");
			}
		});

	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a non-repeated back press is routed to back() and consumed; repeated events go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Unlike the save button, leaving without a change sets no result, so the caller receives
	 * RESULT_CANCELED.
	 */
	private void back() {
		String modifyMood = mMoodEt.getText().toString();

		if (!modifyMood.equals(mMood)) {
			if (mFromSlide) {
				modifyToastDialog("mood",
						"您修改的心情未保存，是否保存？", modifyMood, "self_intro", modifyMood);
			}else {
				getIntent().putExtra("mood_value", modifyMood);
				getIntent().putExtra("self_intro_value", modifyMood);
				setResult(RESULT_OK, getIntent());
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * Choosing save dismisses the dialog and sends the update, which finishes the screen only on
	 * success. Cancel discards the edit and returns RESULT_OK with the intent unchanged. The
	 * dialog is not shown when mContext is already finishing.
	 */
	private void modifyToastDialog(final String key, String text, final String value, final String introkey, final String introvalue) {
		
		final XsDialog mDialog = new XsDialog(mContext, mContext.getString(R.string.confirm_title), text, true, true ,true);
		mDialog.setBtnOkText("保存");
		mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {

			@Override
			public void clickOk() {
				
				mDialog.dismiss();
				
				updateProfileRequest(key,value,introkey,introvalue);
				
			}
		});
		mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {
			
			@Override
			public void clickCancel() {
				mDialog.dismiss();
				
				setResult(RESULT_OK, getIntent());
				finish();
			}
		});
		
		if (!mContext.isFinishing()) {
			mDialog.show();
		}
	}

	/**
	 * Keys and values are paired by position: (mood, hi, self_intro, hi) sends mood=hi and
	 * self_intro=hi. The screen finishes only when the response JSON has state 1; any other state
	 * or a parse error leaves it open without a message, and a request failure shows the error
	 * content as a toast.
	 */
	protected void updateProfileRequest(final String moodkey, final String moodvalue, final String introkey, final String introvalue) {
		
		String[] keys = { moodkey, introkey };
		String[] values ={moodvalue, introvalue};

		RequestService.Request request = RequestBuilderUtil.updateProfileReq(keys, values);
		RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {

			@Override
			public void onCacheLoaded(String result) {

			}

			@Override
			public void onSuccess(String result) {
				
				try {
					JSONObject jsonObject = new JSONObject(result);
					int state = jsonObject.optInt("state");
					String reason = jsonObject.optString("reason");

					if (state == 1) {

						getIntent().putExtra("mood_value", moodvalue);
						getIntent().putExtra("self_intro_value", introvalue);
						setResult(RESULT_OK, getIntent());
						finish();

					}
				} catch (Exception e) {

				}
			

			}

			@Override
			public void onFailure(Throwable error, String content) {
			
				ToastUtil.showToast(mContext, content);
			}
		}, 0x1f6);

	}
}
