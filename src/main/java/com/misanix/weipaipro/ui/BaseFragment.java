/*
 * Base class for support-library fragments that handles the title bar, the progress HUD, a reused
 * toast and back navigation through a shared container manager. initTitleBar finds the title bar
 * in the inflated layout. A return button requested earlier through addTitleReturnButton is
 * remembered in a flag and attached at that point. A return click hides the keyboard and pops back
 * through FragmentContainerManager using the container fragment given by setContainerFragment. If
 * nothing can be popped, the activity finishes. dataReady and dialog cancellation both close the
 * HUD.
 */
package com.misanix.weipaipro.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.UIHelper;
import com.misanix.weipaipro.widget.TitleBar;

/**
 * 
 * @ClassName: BaseFragment
 * @Description:基类碎片界面
 */

public class BaseFragment extends Fragment implements TitleBar.TitleBarListener,
		DialogInterface.OnCancelListener {
	protected int _containerId;
	/**
	 * Set from outside and passed to popBackView, so back navigation depends on it being set
	 * before a return click.
	 */
	protected ContainerFragment _containerFragment;
	public App mApplication;

	/** TitleBar */
	private TitleBar _titleBar;
	/** 等待加载对话框 */
	protected ProgressHUD _progressHUD;
	/**
	 * Set when a return button is requested before the title bar has been found, so initTitleBar
	 * can attach it later.
	 */
	private boolean _isNeedTitleReturnButton;
	public LayoutInflater mInflater;

	// 性别筛选预设分类
	public static final int GENDER_FILTER_ALL = 0;
	public static final int GENDER_FILTER_MALE = 1;
	public static final int GENDER_FILTER_FEMALE = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = App.getInstance();
		// Uses the activity available at onCreate, so the inflater is tied to that activity.
		mInflater = LayoutInflater.from(getActivity());
	}

	public void setContainerId(int containerId) {
		_containerId = containerId;
	}

	public void setContainerFragment(ContainerFragment containerFragment) {
		_containerFragment = containerFragment;
	}

	/**
	 * 添加返回键
	 */
	public void addTitleReturnButton() {
		// Without a title bar yet, the request is deferred until initTitleBar runs.
		if (_titleBar != null) {
			_titleBar.addReturnButton(this);
		} else {
			_isNeedTitleReturnButton = true;
		}
	}

	/**
	 * 初始化TitleBar
	 */
	protected void initTitleBar(View v) {
		// If the layout has no view with this id, _titleBar stays null and every title bar helper
		// below does nothing.
		_titleBar = (TitleBar) v.findViewById(R.id.main_relativelayout_header);
		if (_titleBar != null) {
			if (_isNeedTitleReturnButton) {
				_titleBar.addReturnButton(this);
			}
		}
	}

	/**
	 * 初始化TitleBar 带参数
	 */
	protected void initTitleBar(View v, Bundle bundle) {
		_titleBar = (TitleBar) v.findViewById(R.id.main_relativelayout_header);
		if (_titleBar != null) {
			if (_isNeedTitleReturnButton) {
				// Passing the bundle makes the title bar call back
				// onClickTitleReturnButton(Bundle) instead of the no-argument version.
				_titleBar.addReturnButton(this, bundle);
			}
		}
	}

	/**
	 * 加载中标题
	 */
	protected void setTitleBarLoading() {
		if (_titleBar != null) {
			_titleBar.setTitleBarLoading();
		}
	}

	/**
	 * 恢复标题
	 */
	public void restoreTitleBar() {
		if (_titleBar != null) {
			_titleBar.restoreTitleBar();
		}
	}

	/**
	 * 关闭等待加载对话框
	 */
	public void dismissHUD() {
		if (_progressHUD != null) {
			_progressHUD.dismiss();
			// Clearing the field makes repeated calls harmless, since onCancel and dataReady can
			// both reach this.
			_progressHUD = null;
		}
	}

	/**
	 * 设置Title
	 */
	protected void addTitle(String title) {
		if (_titleBar != null) {
			_titleBar.addTitle(title);
		}
	}

	protected void addRightButton(String title) {
		// The default 50 by 30 dp size is converted to pixels for the current screen density.
		addRightButton(R.drawable.misanix_common_titlebar_button_bg,
				UIHelper.dip2px(50), UIHelper.dip2px(30), title);
	}

	protected void addRightButton(int bgResourse, int width, int height,
			String title) {
		if (_titleBar != null) {
			_titleBar.addRightButton(this, title, bgResourse, width, height);
		}
	}

	protected void setRightButtonEnabled(boolean enable) {
		if (_titleBar != null) {
			_titleBar.setRightButtonEnabled(enable);
		}
	}

	protected void addLeftButton(String title) {
		addLeftButton(R.drawable.misanix_common_titlebar_button_bg,
				UIHelper.dip2px(50), UIHelper.dip2px(30), title);
	}

	protected void addLeftButton(int bgResourse, int width, int height,
			String title) {
		if (_titleBar != null) {
			_titleBar.addLeftButton(this, title, bgResourse, width, height);
		}
	}

	@Override
	public void onClickTitleReturnButton() {
		hideSoftInputView();
		// A false result means the container had no earlier view to return to, so the whole
		// activity is closed instead.
		if (!FragmentContainerManager.getInstance().popBackView(_containerFragment)) {
			getActivity().finish();
		}
	}
	
	@Override
    public void onClickTitleReturnButton(Bundle bundle) {
		hideSoftInputView();
        if(!FragmentContainerManager.getInstance().popBackView(_containerFragment)){
            // Before finishing, it opens FragActivity with the caller's bundle, which is changed
            // in place by addViewUserDiary.
            addViewUserDiary(bundle);
            getActivity().finish();
        }
    }

	@Override
	public void onClickTitleRightButton() {

	}

	@Override
	public void onClickTitleLeftButton() {

	}
	
	public void realDestroy(){
		
	}

	public void refresh() {

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dismissHUD();
	}

	public void dataReady() {
		restoreTitleBar();
		dismissHUD();
	}

	/** 如果输入法打开则关闭，如果没打开则不打开 */
	public void hideSoftInputView() {
		try {
			InputMethodManager manager = ((InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE));
			// Skipped when the window's soft input state is already hidden, and needs a focused
			// view to supply the window token. Any exception, such as a null activity after
			// detaching, is silently ignored.
			if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				if (getActivity().getCurrentFocus() != null) {
					manager.hideSoftInputFromWindow(getActivity()
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * One Toast is reused so that rapid calls replace its text rather than queue new toasts. Its
	 * duration is fixed by whichever ShowToast overload runs first.
	 */
	Toast mToast;

	public void ShowToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}

	public void ShowToast(int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG);
		} else {
			mToast.setText(resId);
		}
		mToast.show();
	}

	public void ShowLog(String message) {
		LogUtil.d("FragmentBase", message);
	}


    public View findViewById(int id){
        // Only works while the fragment's view exists, because getView returns null before the
        // view is created.
        return getView().findViewById(id);
    }
	
    private void addViewUserDiary(Bundle bundle){
        // Adds the "frag" key to the caller's bundle, which is then copied into the intent extras.
        bundle.putString("frag", "12");
        Intent intent = new Intent(getActivity(), FragActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    public void startAnimActivity(Intent intent) {
        startActivity(intent);
    }
    public void startAnimActivity(Class<?> clz){
        getActivity().startActivity(new Intent(getActivity(), clz));
    }
}
