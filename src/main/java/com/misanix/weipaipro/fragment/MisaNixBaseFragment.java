/*
 * Supplies a base page that wraps each subclass's content in a shared frame: onCreateView applies
 * a theme chosen from SystemProperyService.STYLE_NUM, inflates a layout holding a title bar, a
 * content slot and an empty view, then runs the settingInfo, initCustomView and initCustomData
 * hooks in that order. settingInfo runs before the frame is built, so a subclass that sets
 * supportFullScreen there gets its title bar hidden. Subclasses swap the content slot through
 * setXsContentView, share one lazily built progress dialog, and report page start and end to
 * analytics under mFragmentName.
 */
package com.misanix.weipaipro.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.service.SystemProperyService;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.widget.GlobalTitleView;
import com.misanix.weipaipro.widget.NormalEmptyView;

import java.util.HashMap;

import net.tsz.afinal.FinalHttp;

/**
 * 基础Fragment 此Fragment可用于扩展，构造通用的基础Fragment
 * 
 * 
 */
public abstract class MisaNixBaseFragment extends Fragment {
	/**
	 * Fills the parent and sits below the title bar; every view put into the content slot gets
	 * these params.
	 */
	public RelativeLayout.LayoutParams layoutParamsRl = null; // 布局参数
	public RelativeLayout rootView = null; // 总体布局
	protected View contentLayout = null; // 内容布局
	protected Activity mContext; // 上下文
	public GlobalTitleView globalTitleView; // 标题栏
	protected FinalHttp fh = null; // Http
	public  MainApplication mApplication; // 全局变量
	public NormalEmptyView mEmptyView; //空张页面

	/**
	 * Created on the first getProgressDialog call and dismissed in onDestroy.
	 */
	protected volatile ProgressDialog mDialog; // 进度条
	public SharePreUtil mSharePreUtil; // 分享首选项
	/**
	 * Read once in onCreateView, after settingInfo; true hides the title bar.
	 */
	public boolean supportFullScreen = false; // 是否支持全屏
	protected String titleName = ""; // 标题名称

	/**
	 * Page name sent to analytics on resume and on pause; subclasses may replace it.
	 */
	public String mFragmentName="微拍";

	/**
	 * 设置Frament内容
	 */
	protected void settingInfo() {}
	/**
	 * Default data hook; a subclass that overrides it skips loadData and onLazyLoad unless it
	 * calls them itself.
	 */
	protected void initCustomData() { loadData(); onLazyLoad(); }
	/**
	 * Copies the frame's views into the alias fields before the hooks run, so initTitle and
	 * initView can use them; an override of this method leaves the aliases unset.
	 */
	protected void initCustomView() { activity = context = mContext; titleBar = globalTitleView; emptyView = mEmptyView; initTitle(); setPageTitle(); initView(); }

	// Pages built on the hooks below (initTitle/setPageTitle/initView, then loadData/onLazyLoad) know
	// these members under the following names.
	protected Activity activity, context;
	protected GlobalTitleView titleBar;
	protected NormalEmptyView emptyView;
	protected String title, pageTitle;
	protected HashMap<String, String> settings = new HashMap<String, String>(), cityStore = new HashMap<String, String>();
	protected void initTitle() {}
	protected void setPageTitle() {}
	protected void initView() {}
	protected void loadData() {}
	protected void onLazyLoad() {}
	protected void setLayout(int resId) { setXsContentView(resId); }
	protected void setContentLayout(int resId) { setXsContentView(resId); }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initBaseFrament();
		settingInfo();
		// Inflated with no parent; the fragment framework attaches the returned root.
		rootView = (RelativeLayout) inflater.inflate(R.layout.layout_base_frament, null);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.contentRl);
		globalTitleView = (GlobalTitleView) rootView.findViewById(R.id.globalTitleView);
		mEmptyView = (NormalEmptyView) rootView.findViewById(R.id.mobile_empty_view);
		if (supportFullScreen) {
			globalTitleView.setVisibility(View.GONE);
		}
		// View hooks run before data hooks, so loaders find their views already in place.
		initCustomView();
		initCustomData();
		return rootView;
	}


	/**
	 * 初始化BaseFragment
	 */
	private void initBaseFrament() {
		// Must run first: the theme, the preferences helper and every later hook use mContext.
		mContext = getActivity();
		int mFestivalType = SystemProperyService.STYLE_NUM;
		if(mFestivalType==ConstantUtil.FESTIVAL_SPRING){
			mContext.setTheme(R.style.v1BOThemeSpring);
		}else{
			mContext.setTheme(R.style.v1BOThemeDefault);
		}
		layoutParamsRl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParamsRl.addRule(RelativeLayout.BELOW, R.id.globalTitleView);
		mSharePreUtil = new SharePreUtil(mContext);
		fh = new FinalHttp();
		mApplication = MainApplication.getInstance();
	}

	/**
	 * 设置ContentView
	 * 
	 * @param view
	 *            内容布局
	 */
	public void setXsContentView(View view) {
		// Index 1 is the content slot of the base layout; the new view takes the same index, so
		// the order of the frame's children is kept.
		rootView.removeViewAt(1);
		rootView.addView(view, 1, layoutParamsRl);
		contentLayout = view;
	}

	/**
	 * 设置ContentView
	 * 
	 * @param resId
	 *            布局的ID
	 */
	public void setXsContentView(int resId) {
		rootView.removeViewAt(1);
		View view = mContext.getLayoutInflater().inflate(resId, null);
		// 设置点击事件，解决点击穿透问题
		view.setClickable(true);
		rootView.addView(view, 1, layoutParamsRl);
		contentLayout = view;
	}
	/**
	 * 获取进度框
	 * 
	 * @return ProgressDialog
	 */
	public ProgressDialog getProgressDialog() {
		// Builds and shows the dialog only on the first call, and only if the activity is not
		// finishing; later calls return the same instance without showing it again.
		if (mDialog == null) {
			String mMessage = mContext.getString(R.string.loading);
			mDialog = new ProgressDialog(mContext);
			mDialog.setTitle(null);
			mDialog.setMessage(mMessage);
			mDialog.setIndeterminate(true);
			mDialog.setCancelable(false);
			if (!mContext.isFinishing()) {
				mDialog.show();
			}
		}
		return mDialog;
	}


	/**
	 * 消散进度框
	 */
	protected void dismissDialog() {
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mFragmentName);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mFragmentName);
	}
	protected void closeInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus is null when no view has focus, and then there is no window token to
		// hide the keyboard from.
		if (inputMethodManager != null && mContext.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(mContext
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
