/*
 * Decides from an AppVersionBean whether an update prompt is needed and, if so, shows it through
 * one lazily created UpdateUI, which isShown and dismiss then query or close.
 */
package com.misanix.weipaipro.view;

import android.content.Context;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.AppVersionBean;
import com.misanix.weipaipro.util.UpdateUtils;

/**
 * 检查APK更新
 */
public class ApkUpdate {

	public interface IVersion {
		int getVerCode();

		String getVerName();

		String getUpdateContent();

		String getUrl();
	}

	private Context mContext;
	private int mUIresid = R.layout.dialog_update;
	private UpdateUI mUpdaterUI;
	private UpdateListener mCancelListener;

	public static interface UpdateListener {
		void onCancel();
	}

	public ApkUpdate(Context context) {
		mContext = context;
	}

	public void setCustomerView(int id) {
		mUIresid = id;
	}

	public void setUpdatelListener(UpdateListener l) {
		mCancelListener = l;
	}

	/***
	 * 检查更新
	 * 
	 * @param data
	 * @return 需要更新则显示界面，返回true
	 */
	public boolean checkVersion(AppVersionBean data) {
		// data must be non-null, since its version state is read directly.
		if (UpdateUtils.isUpdate(mContext,data.getVersion_state())) {
			showUI(data);
			return true;
		}
		return false;
	}

	private void showUI(AppVersionBean version) {
		// The UI is built once, with the layout id and cancel listener current at that moment;
		// later calls to setCustomerView or setUpdatelListener do not reach an existing UI.
		if (mUpdaterUI == null) {
			mUpdaterUI = new UpdateUI(mContext, mUIresid);
			mUpdaterUI.setUpdateListener(mCancelListener);
		}
		mUpdaterUI.show(version);
	}

	public boolean isShown() {
		return mUpdaterUI == null ? false : mUpdaterUI.isShowing();
	}

	public void dismiss() {
		if (mUpdaterUI != null) {
			mUpdaterUI.dismiss();
		}
	}
}
