/*
 * Base activity for the app's screens, providing screen-size fields, toasts, title-bar back
 * buttons, keyboard hiding and MobclickAgent session calls. onCreate registers the activity with
 * AppManager and fetches the user and chat manager singletons, and onDestroy unregisters it. Two
 * listener maps route onActivityResult back to callbacks. Action-sheet listeners get ids counted
 * up from 10000, and result listeners are keyed by the request code given to
 * startActivityForResult. Each listener is removed once it has handled its result.
 */
package com.misanix.weipaipro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.AppManager;
import com.misanix.weipaipro.manager.ChatManager;
import com.misanix.weipaipro.manager.UserManager;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.view.HeaderLayout;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.UIHelper;

import java.util.Hashtable;
import java.util.Map;

public class MyBaseActivity extends FragmentActivity {
	/**
	 * 屏幕宽度
	 */
	protected int mScreenWidth;
	/**
	 * 屏幕高度
	 */
	protected int mScreenHeight;
	/**
	 * The counter starts at this minimum and is pre-incremented, so the first id handed out is
	 * 10001.
	 */
	public static final int		ACTION_SHEET_MIN_ITEM_ID = 10000;
	public static final int		ACTION_SHEET_MAX_ITEM_ID = 20000;
	
	
	/**
	 * Hashtable makes each map operation synchronized and rejects null keys and values; keys are
	 * request codes, which for action sheets are the ids from addActionSheetListener.
	 */
	private Map<Integer, ActionSheet.ActionSheetListener>
									_actionSheetListeners = new Hashtable<Integer, ActionSheet.ActionSheetListener>();
	private Map<Integer, ActivityResultListener>
									_activityResultListeners = new Hashtable<Integer, ActivityResultListener>();
	/**
	 * Last id issued; it is never reset, so ids keep rising for the activity's lifetime.
	 */
	private int					_curActionSheetListenerId = ACTION_SHEET_MIN_ITEM_ID;
	
	
	
	/**
	 * 提示框
	 */
	Toast mToast;

	/**
	 * 应用的上下文对象
	 */
	App mApplication;
	protected HeaderLayout mHeaderLayout;
	UserManager userManager;
	ChatManager chatManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userManager = UserManager.getInstance(this);
		chatManager = ChatManager.getInstance(this);
		mApplication = App.getInstance();
		// Paired with finishActivity in onDestroy.
		AppManager.getInstance().addActivity(this);

		//获取屏幕宽度
		DisplayMetrics metric = new DisplayMetrics();
		// Screen size of the default display, in pixels.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels;
		mScreenHeight = metric.heightPixels;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}


	public void setContentViewWithCustomTitle(int layoutResID, int titlebarResID) {
		// requestWindowFeature must run before the content is set, which is why it comes first. It
		// returns false when the custom title is unavailable, and the title bar layout is then
		// skipped.
		boolean needCustomTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(layoutResID);
		//注意 要在setContentView之后，才能设置这个属性
		if (needCustomTitle) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titlebarResID);        }
	}

	public void ShowToast(final String text) {
		// Null or empty text shows nothing.
		if (!TextUtils.isEmpty(text)) {
			// Posted to the UI thread so it can be called from any thread; one Toast is reused, so
			// a new message replaces the shown text instead of queueing another toast.
			runOnUiThread(new Runnable() {
				public void run() {
					if (mToast == null) {
						mToast = Toast.makeText(getApplicationContext(), text,
								Toast.LENGTH_SHORT);
					} else {
						mToast.setText(text);
					}
					mToast.show();
				}
			});

		}

	}

	/**
	 * Resource-id variant; unlike the string version it does not filter its input.
	 */
	public void ShowToast(final int resId) {
		runOnUiThread(new Runnable() {

			public void run() {
				if (mToast == null) {
					mToast = Toast.makeText(getApplicationContext(), resId,
							Toast.LENGTH_SHORT);
				} else {
					mToast.setText(resId);
				}
				mToast.show();
			}
		});

	}

	public void ShowLog(String msg) {
		LogUtil.d("BaseActivity", msg);
	}

	/**
	 * 点击事件监听
	 */
	public class OnLeftButtonClickListener implements HeaderLayout.onLeftImageButtonClickListener {

		@Override
		public void onClick() {
			// Finishes the enclosing activity, since this is an inner class.
			finish();
		}
	}


	public void updateUserLocation(){

	}

	public void initTopBarForOnlyTitle(String titleName) {
	}

	public void initTopBarForBoth(String titleName, int rightDrawableId, String text,
								  HeaderLayout.onRightImageButtonClickListener listener) {
	}

	public void initTopBarForBoth(String titleName, int rightDrawableId,
								  HeaderLayout.onRightImageButtonClickListener onRightImageButtonClickListener) {
	}

	public void initTopBarForLeft(String txtTitle) {
	}

	/**
	 * 启动下一个界面.
	 * @param cla
	 */
	public void startAnimActivity(Class<?> cla) {
		// Launches the class with an explicit Intent; no transition is set here.
		this.startActivity(new Intent(this, cla));
	}

	public void startAnimActivity(Intent intent) {
		this.startActivity(intent);
	}


	public void addReturnButton(){
		Button backButton = new Button(this);
		backButton.setBackgroundResource(R.drawable.button_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		try {
			// 获取id
			int systemTitleContainerID = Class.forName("com.android.internal.R$id").getField("title_container").getInt(null);
			// 获取控件
			ViewGroup systemTitleContainer = (ViewGroup) getWindow().findViewById(systemTitleContainerID);
			RelativeLayout titlebar = (RelativeLayout)systemTitleContainer.getChildAt(0);
			// 设置新的布局参数
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIHelper.dip2px(51), UIHelper.dip2px(44));
			layoutParams.leftMargin = UIHelper.dip2px(14);
			titlebar.addView(backButton, layoutParams);

		} catch (Exception e) {
		}
	}

	public void addReturnButton(int titlebarLayoutID){
		Button backButton = new Button(this);
		backButton.setBackgroundResource(R.drawable.button_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Meant for a layout that has its own title bar. The view with this id must exist and be a
		// RelativeLayout, otherwise this throws, since this variant has no catch.
		RelativeLayout titlebar = (RelativeLayout)findViewById(titlebarLayoutID);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIHelper.dip2px(51), UIHelper.dip2px(44));
		layoutParams.leftMargin = UIHelper.dip2px(14);
		titlebar.addView(backButton, layoutParams);
	}
	
	
	/** Hides the soft keyboard if it is showing for the focused view. */
	public void hideSoftInputView() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
			manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The returned id is the request code for launching the action sheet, so onActivityResult can
	 * find this listener. On a fresh activity the first call stores and returns 10001, the next
	 * 10002.
	 */
	public int addActionSheetListener(ActionSheet.ActionSheetListener actionSheetListener) {
		_actionSheetListeners.put(++_curActionSheetListenerId, actionSheetListener);
		return _curActionSheetListenerId;
	}
	
	@Override
	/**
	 * 需处理直接点击按钮操作
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Integer key = Integer.valueOf(requestCode);
		// Action-sheet listeners fire only on RESULT_OK and read the chosen item from the item_id
		// extra, defaulting to 0. On any other result the listener stays in the map.
		if(resultCode == RESULT_OK) {
			ActionSheet.ActionSheetListener actionSheetListener = _actionSheetListeners.get(key);
			if(actionSheetListener != null) {
				int itemId = data.getIntExtra("item_id", 0);
				actionSheetListener.onClickItem(itemId);
				_actionSheetListeners.remove(key);
			}
		}
		// Result listeners fire for any result code, after the action-sheet branch, and are then
		// dropped, so each registration serves one result; a code present in both maps triggers
		// both callbacks.
		ActivityResultListener activityResultListener = _activityResultListeners.get(key);
		if(activityResultListener != null) {
			activityResultListener.onActivityResult(requestCode, resultCode, data);
			_activityResultListeners.remove(key);
		}
	}
	
	/** Activity 结果的回调接口
	 * 
	 * 
	 */
	public interface ActivityResultListener {
		public void onActivityResult(int requestCode, int resultCode, Intent data);
	}


	  @Override
	  protected void onPause() {
	    super.onPause();
		    // Paired with MobclickAgent.onResume so the analytics session matches the activity's
		    // visible time.
		    MobclickAgent.onPause(this);
		    
	  }

	  @Override
	  protected void onResume() {
	    super.onResume();
		    MobclickAgent.onResume(this);
	  }
	  
	public void startActivityForResult(ActivityResultListener activityResultListener,
			Intent intent, int requestCode) {
		// Stored before launching; registering the same request code again replaces the earlier
		// listener.
		_activityResultListeners.put(requestCode, activityResultListener);
		startActivityForResult(intent, requestCode);
	}
}
