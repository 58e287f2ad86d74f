/*
 * Shows the signed-in account page: a profile header with VIP state, expiry and coins, plus one
 * tappable row per linked sign-in account (phone, Weibo, QQ, WeChat). init reads the user_id
 * argument and requests the profile. A cached or network reply is parsed into mMisaNixUserBean,
 * saved to the local store and rendered by initSocialLayout. Tapping a row opens the phone dialog,
 * an options dialog for a bound account, or a ShareSDK authorization whose callbacks are posted to
 * mHandler and then checked and bound by server requests. mSocialUserBean holds the row last
 * tapped and mBindSocialNum the bound count; request callbacks update both and repaint that one
 * row through refreshSocialView.
 */
package com.misanix.weipaipro.fragment.settting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.SocialUserBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.service.RequestService.Request;
import com.misanix.weipaipro.service.RequestService.XsCallBackListener;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.LoginObservable;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.VipProfileDialog;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.XsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MineAccountFragment extends MisaNixBaseFragment implements PlatformActionListener {
	/**
	 * Message codes for mHandler: VCODE_MESSAGE is one countdown tick from mAuthTimer, and
	 * THIRD_PLATFORM_MESSAGE is a ShareSDK authorization result whose outcome is in arg1.
	 */
	public static final int VCODE_MESSAGE = 1;
	public static final int THIRD_PLATFORM_MESSAGE = 2;

	// 第三方绑定结果回调的参数
	protected static final int BIND_SUCCESS = 1;
	protected static final int BIND_FAIL = 2;
	protected static final int BIND_CANCEL = 3;
	// 通用标题
	private ImageView mMineAccountBackIv;
	private TextView mMineAccountTitleTv;
	private Button mLogoutBt;
	// 用户信息标题栏
	private NewCircleImageView mMineAccountHeadIv;
	private TextView mMineAccountHandleTv;
	private TextView mMineAccountNameTv;
	private TextView mMineAccountVipTypeTv;
	private TextView mMineAccountExpireTimeTv;
	private TextView mMineAccountMoneyTv;
	// 社交账号列表
	private LinearLayout mSocialLl;
	// 获取验证码按钮
	private Button mGetValidateCodeBt;
	/**
	 * Stays null until a profile reply with state 1 is parsed; initSocialLayout and the VIP click
	 * handler do nothing while it is null.
	 */
	private MisaNixUserBean mMisaNixUserBean;
	private String mNickName, mUserId;
	/**
	 * Replaced by the bean's own list on each parse. The initial empty list lets the first clear()
	 * run without a null check.
	 */
	private List<SocialUserBean> mSocialUserBeanList = new ArrayList<SocialUserBean>();
	/**
	 * The row the user last tapped. Every bind, unbind and visibility callback writes to whichever
	 * bean is held here when its reply arrives, and refreshSocialView repaints that bean's row.
	 */
	private SocialUserBean mSocialUserBean;
	/**
	 * Count of bound accounts, rebuilt on each parse and adjusted by bind and unbind replies;
	 * unbinding is only offered while it is above 1.
	 */
	private int mBindSocialNum;
	private LayoutInflater mLayoutInflater;
	
	@Override
	protected void settingInfo() {
		mFragmentName = EventUtil.SETTING_CENTER.SETTING_CENTER_MINE_ACCOUNT;
	}

	@Override
	protected void initCustomView() {
		// The content view must be set before init, because findViewByIds looks views up in
		// contentLayout.
		setXsContentView(R.layout.mine_account_layout);
		init();
	}

	@Override
	protected void initCustomData() {
	}

	/**
	 * Order matters: mUserId is read before the profile request that needs it, and views are
	 * looked up before any reply tries to render into them.
	 */
	protected void init() {
		initData();
		initTitle();
		findViewByIds();
		setListeners();
		getUserProfileRequest();
	}

	protected void initTitle() {
		globalTitleView.setVisibility(View.GONE);
	}

	protected void initData() {
		// Assumes arguments were supplied. A missing or empty user_id makes getUserProfileRequest
		// return, so the page stays unfilled.
		mUserId = getArguments().getString("user_id");
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Builds the header and one row per social account from mMisaNixUserBean, and does nothing
	 * while the bean is null. Existing rows are removed first because the profile can be parsed
	 * more than once.
	 */
	protected void initSocialLayout() {
		if (mMisaNixUserBean != null) {
			// An empty is_vip counts as "0". Any value above 0, e.g. "1", shows the renew label,
			// the VIP text and the VIP logo. A non-numeric value throws, and the catch in
			// parseUserProfileContent then skips the rest of the rendering.
			int vipStatus = Integer.parseInt(TextUtils.isEmpty(mMisaNixUserBean.getIs_vip()) ? "0" : mMisaNixUserBean
					.getIs_vip());
			mMineAccountHeadIv.loadImage(mMisaNixUserBean.getAvatar());
			mMineAccountHandleTv.setText(vipStatus > 0 ? R.string.vip_center_renew : R.string.vip_center_open);
			mMineAccountNameTv.setText(mMisaNixUserBean.getNickname());
			mMineAccountVipTypeTv.setText(vipStatus > 0 ? "VIP" : "暂未开通会员");
			String vipExpire = mMisaNixUserBean.getVipExpire();
			// An empty expiry or one starting with "0" shows the not-opened text; any other value
			// is reformatted to yyyy-MM-dd.
			if (TextUtils.isEmpty(vipExpire) || vipExpire.startsWith("0")) {
				vipExpire = getString(R.string.vip_expire_no_open);
			} else {
				vipExpire = DateUtil.formatDate(vipExpire, "yyyy-MM-dd");
			}
			// Html.fromHtml colors the label gray and the value pink inside one TextView.
			mMineAccountExpireTimeTv.setText(Html.fromHtml("<font color=#b3b3b3>" + getString(R.string.vip_expire_time2)
					+ "</font><font color=#ff80c3>" + vipExpire + "</font>"));
			mMineAccountMoneyTv.setText(Html.fromHtml("<font color=#b3b3b3>" + getString(R.string.vip_expire_money)
					+ "</font><font color=#ff80c3>" + mMisaNixUserBean.getCoins() + "</font>"));
			contentLayout.findViewById(R.id.mine_account_vip_logo_iv).setVisibility(vipStatus > 0 ? View.VISIBLE : View.GONE);
			// Clearing the rows first stops a second parse, such as a cached reply followed by the
			// network reply, from adding every row twice.
			mSocialLl.removeAllViews();
			mSocialUserBeanList.clear();
			mSocialUserBeanList = mMisaNixUserBean.getSocialList();
			// 重新统计已绑定的账号数
			mBindSocialNum = 0;
			if (mSocialUserBeanList != null && mSocialUserBeanList.size() > 0) {
				int socialListSize = mSocialUserBeanList.size();
				for (int i = 0; i < socialListSize; i++) {
					SocialUserBean item = mSocialUserBeanList.get(i);
					// The index is the position the item's row takes among the added children.
					// refreshSocialView later finds the row with getChildAt(index).
					item.setIndex(mSocialLl.getChildCount());
					// Status is parsed as an int, so "1" counts as bound and "0" does not. A
					// non-numeric status throws and ends rendering partway through the list.
					if (Integer.parseInt(item.getSocialStatus()) > 0)
						mBindSocialNum++;
					// The row is inflated with the parent for layout params but not attached; it
					// is added at the end of the loop only if its name is recognized.
					View mView = mLayoutInflater.inflate(R.layout.layout_social_item, mSocialLl, false);
					ImageView socialIv = (ImageView) mView.findViewById(R.id.social_iv);
					TextView socialNameTv = (TextView) mView.findViewById(R.id.social_name_tv);
					TextView phoneNumTv = (TextView) mView.findViewById(R.id.phone_num_tv);
					TextView socialBindTv = (TextView) mView.findViewById(R.id.social_bind_tv);
					View socialLineView = mView.findViewById(R.id.social_line_iv);
					// Only the last list item hides its divider line.
					if (i == socialListSize - 1) {
						socialLineView.setVisibility(View.GONE);
					} else {
						socialLineView.setVisibility(View.VISIBLE);
					}
					String socialName = item.getSocialNames();
					// Names are matched by suffix. The phone row also shows the stored number from
					// getSocialUrl and offers bind or rebind text instead of the string resources.
					if (socialName.endsWith("phone")) {
						phoneNumTv.setVisibility(View.VISIBLE);
						socialIv.setBackgroundResource(R.drawable.mobile);
						socialNameTv.setText(R.string.mobile);
						phoneNumTv.setText(item.getSocialUrl());
						socialBindTv.setText(item.getSocialStatus().equals("0") ? "绑定" : "换绑");
					} else {
						phoneNumTv.setVisibility(View.GONE);
						socialBindTv.setText(item.getSocialStatus().equals("0") ? R.string.binding : R.string.binded);
						if (socialName.endsWith("sina")) {
							socialIv.setBackgroundResource(R.drawable.account_weibo);
							socialNameTv.setText(R.string.login_xinlang);
						} else if (socialName.endsWith("qq")) {
							socialIv.setBackgroundResource(R.drawable.account_qq);
							socialNameTv.setText(R.string.login_QQ);
						} else if (socialName.endsWith("wechat")) {
							socialIv.setBackgroundResource(R.drawable.account_wechat);
							socialNameTv.setText(R.string.login_wechat);
						} else {
							// Unrecognized names get no row. Because the index is the current
							// child count, the next kept item reuses the same index, so indexes
							// still match child positions.
							continue;
						}
					}
					// The tag carries the row's bean so the click handler can recover it and store
					// it as the current row.
					mView.setTag(item);
					mView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mSocialUserBean = (SocialUserBean) v.getTag();
							// Only an exact "phone" name opens the phone dialog. Other rows open
							// the options dialog when already bound (status above 0), or otherwise
							// start platform authorization.
							if (mSocialUserBean.getSocialNames().equals("phone")) {
								showMobileBindDialog();
							} else {
								if (Integer.parseInt(mSocialUserBean.getSocialStatus()) > 0) {
									showSocialBindDialog(mSocialUserBean);
								} else {
									bindThird(mSocialUserBean);
								}
							}
						}
					});
					mSocialLl.addView(mView);
				}
			}
		}
	}

	// 刷新绑定列表
	protected void refreshSocialView() {
		if (mSocialUserBean != null) {
			// The index was set when the rows were built, so it matches the child position only
			// until initSocialLayout rebuilds the list.
			View parentView = mSocialLl.getChildAt(mSocialUserBean.getIndex());
			// Only the status label, and the number for the phone row, are updated; the row is not
			// re-inflated.
			TextView socialBindTv = (TextView) parentView.findViewById(R.id.social_bind_tv);
			if (mSocialUserBean.getSocialNames().endsWith("phone")) {
				TextView phoneNumTv = (TextView) parentView.findViewById(R.id.phone_num_tv);
				phoneNumTv.setText(mSocialUserBean.getSocialUrl());
				socialBindTv.setText(mSocialUserBean.getSocialStatus().equals("0") ? "绑定" : "换绑");
			} else {
				socialBindTv.setText(mSocialUserBean.getSocialStatus().equals("0") ? R.string.binding : R.string.binded);
			}
			mSocialLl.invalidate();
		}
	}

	protected void findViewByIds() {
		// 通用标题
		mMineAccountBackIv = (ImageView) contentLayout.findViewById(R.id.mine_account_back_iv);
		mMineAccountTitleTv = (TextView) contentLayout.findViewById(R.id.mine_account_title_tv);
		mLogoutBt = (Button) contentLayout.findViewById(R.id.logout_bt);
		mMineAccountTitleTv.setText(R.string.setting_mine_account_title);
		// 用户信息标题栏
		mMineAccountHeadIv = (NewCircleImageView) contentLayout.findViewById(R.id.mine_account_head_iv);
		mMineAccountHandleTv = (TextView) contentLayout.findViewById(R.id.mine_account_handle_tv);
		mMineAccountNameTv = (TextView) contentLayout.findViewById(R.id.mine_account_name_tv);
		mMineAccountVipTypeTv = (TextView) contentLayout.findViewById(R.id.mine_account_vip_type_tv);
		mMineAccountExpireTimeTv = (TextView) contentLayout.findViewById(R.id.mine_account_expire_time_tv);
		mMineAccountMoneyTv = (TextView) contentLayout.findViewById(R.id.mine_account_money_tv);
		// 社交账号列表
		mSocialLl = (LinearLayout) contentLayout.findViewById(R.id.social_ll);
	}

	protected void setListeners() {
		// 开通VIP
		mMineAccountHandleTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMisaNixUserBean != null) {
					MobclickAgent.onEvent(mContext, EventUtil.SETTING_CENTER.SETTING_CENTER_MINE_ACCOUNT_BUY_VIP);
					// The dialog comes from VipProfileDialog.getInstance, keyed by the user id,
					// and is cleared in onDestroy through clearDialog.
					VipProfileDialog vipProfileDialog = VipProfileDialog.getInstance(mContext,
							mMisaNixUserBean.getMisanix_userid());
					vipProfileDialog.setmVipPriceList(null);
					// The bean is only handed over, and the dialog only shown, when it is not
					// already visible.
					if (vipProfileDialog != null && !vipProfileDialog.isShowing()) {
						vipProfileDialog.setmUserBaseBean(mMisaNixUserBean);
						vipProfileDialog.dismiss();
						// Showing a dialog for a finishing activity would fail, so every dialog in
						// this class checks isFinishing first.
						if (!getActivity().isFinishing()) {
							vipProfileDialog.show();
						}
					}
				}
			}
		});
		// 返回
		mMineAccountBackIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back returns to the previous fragment on the back stack instead of finishing the
				// activity.
				getFragmentManager().popBackStack();
			}
		});
		// 退出登录
		mLogoutBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutDialog("确定退出微拍吗？");
			}
		});
	}

	/**
	 * Confirmation dialog for signing out. OK clears the stored token, marks the user as logged
	 * out, notifies LoginObservable with the saved token value and finishes the hosting activity;
	 * Cancel only closes the dialog.
	 */
	private void logoutDialog(String text) {
		final XsDialog mDialog = new XsDialog(mContext, mContext.getString(R.string.confirm_title), text, true, true,
				true);
		mDialog.setBtnOkText("确定");
		mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk() {
				MobclickAgent.onEvent(mContext, EventUtil.SETTING_CENTER.SETTING_CENTER_MINE_ACCOUNT_LOGOUT);
				mDialog.dismiss();
				LoginService.getInstance(mContext).clearToken();
				LoginService.getInstance(mContext).updateUserLogoutStatus();
				LoginObservable.getInstance().logout(mSharePreUtil.getValue("misanix_token", ""));
				getActivity().finish();
			}
		});
		mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {
			@Override
			public void clickCancel() {
				mDialog.dismiss();
			}
		});
		if (!getActivity().isFinishing()) {
			mDialog.show();
		}
	}

	// QQ登录
	public void QQLogin() {
		// Asks ShareSDK to drop stored cookies when authorizing, so the login page starts without
		// a previous session.
		ShareSDK.removeCookieOnAuthorize(true);
		Platform qq = ShareSDK.getPlatform(mContext, QZone.NAME);
		if (qq != null) {
			// Authorization starts only when the platform is not already valid. If it is valid,
			// nothing runs and no callback reaches this fragment.
			if (!qq.isValid()) {
				qq.setPlatformActionListener(this);
				qq.showUser(null);// 执行登录，登录后在回调里面获取用户资料
			}
		}
	}

	// 微博登录
	public void weiboLogin() {
		// Same flow as QQLogin, for the Weibo platform.
		ShareSDK.removeCookieOnAuthorize(true);
		Platform sina = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
		if (sina != null) {
			if (!sina.isValid()) {
				sina.setPlatformActionListener(this);
				sina.showUser(null);
			}
		}
	}

	// 微信登录
	public void weChatLogin() {
		// Same flow as QQLogin, for the WeChat platform.
		ShareSDK.removeCookieOnAuthorize(true);
		Platform wechat = ShareSDK.getPlatform(mContext, Wechat.NAME);
		if (wechat != null) {
			if (!wechat.isValid()) {
				wechat.setPlatformActionListener(this);
				wechat.showUser(null);
			}
		}
	}

	// 第三方账号绑定
	private void bindThird(SocialUserBean socialUserBean) {
		if (socialUserBean != null && !TextUtils.isEmpty(socialUserBean.getSocialNames())) {
			// The SDK is initialized before any getPlatform call in the login methods. Names with
			// no matching suffix start nothing.
			ShareSDK.initSDK(getActivity());
			String socialName = socialUserBean.getSocialNames();
			if (socialName.endsWith("sina")) {
				weiboLogin();
			} else if (socialName.endsWith("qq")) {
				QQLogin();
			} else if (socialName.endsWith("wechat")) {
				weChatLogin();
			}
		}
	}

	/** 已绑定社交账号的操作弹窗（解绑、公开/隐藏） */
	protected void showSocialBindDialog(final SocialUserBean bean) {
		// Options for a bound account: unbind, toggle public visibility, or cancel.
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bind_social, null);
		TextView unbindTv = (TextView) view.findViewById(R.id.social_unbind_tv);
		TextView openTv = (TextView) view.findViewById(R.id.social_open_tv);
		// An empty visibility counts as "0". The value is stored as the tag so the click sends the
		// opposite: "1" sends 0, and "0" or empty sends 1.
		String isShow = TextUtils.isEmpty(bean.getSocialIsShow()) ? "0" : bean.getSocialIsShow();
		openTv.setText(Integer.parseInt(isShow) > 0 ? R.string.social_secret : R.string.social_open);
		openTv.setTag(isShow);
		TextView cancelTv = (TextView) view.findViewById(R.id.social_cancel_tv);
		unbindTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (mBindSocialNum > 1) {// 账号绑定数大于1方可进行解绑
					unbindSocialAccountRequest(bean.getSocialNames());
				} else {
					toastDialog("此操作将导致微拍无法登录，请至少绑定一个社交帐号！");
				}
			}
		});
		openTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String isShow = String.valueOf(v.getTag());
				showBindSocialAccountRequest(bean.getSocialNames(), Integer.parseInt(isShow) > 0 ? 0 : 1);
			}
		});
		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		if (!getActivity().isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Dialog for binding or rebinding a phone number with an SMS code. The code button is kept in
	 * a field so the countdown handler can update it while the dialog is open.
	 */
	protected void showMobileBindDialog() {
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_change_bind_mobile, null);
		ImageView mBackBtn = (ImageView) view.findViewById(R.id.bind_mobile_back_iv);
		final Button saveBtn = (Button) view.findViewById(R.id.save_mobile_bt);
		view.requestFocus();
		final EditText mobildeEt = (EditText) view.findViewById(R.id.bind_mobile_et);
		final EditText validateCodeEt = (EditText) view.findViewById(R.id.bind_vcode_et);
		mGetValidateCodeBt = (Button) view.findViewById(R.id.bind_vcode_button);
		mobildeEt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s) && s.length() > 0) {
					mGetValidateCodeBt.setEnabled(true);
				} else {
					mGetValidateCodeBt.setEnabled(true);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		validateCodeEt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s) && s.length() > 0) {
					saveBtn.setEnabled(true);
				} else {
					saveBtn.setEnabled(true);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		mobildeEt.requestFocus();
		// Requests the soft keyboard for the number field after a 998 ms delay, once the dialog
		// has appeared and the field holds focus.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mobildeEt.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mobildeEt, 0);
			}

		}, 998);
		mobildeEt.setText("");
		mobildeEt.setSelection(mobildeEt.getText().length());
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		saveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: empty number, invalid number, empty code. The first failure
				// shows a toast and leaves the dialog open.
				String mobileNum = mobildeEt.getText().toString();
				if (TextUtils.isEmpty(mobileNum)) {
					ToastUtil.showToast(mContext, "请输入手机号");
					return;
				}
				if (!StringUtil.isMobilephone(mobildeEt.getText().toString())) {
					ToastUtil.showToast(mContext, "请输入正确手机号");
					return;
				}
				String vcode = validateCodeEt.getText().toString();
				if (TextUtils.isEmpty(vcode)) {
					ToastUtil.showToast(mContext, "请输入验证码");
					return;
				}
				// For a phone bind the number is passed as the third-party user id, with an empty
				// token and the entered code.
				bindSocialAccountRequest("phone", mobileNum, "", vcode);
				dialog.dismiss();
			}
		});
		mGetValidateCodeBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobileNum = mobildeEt.getText().toString();
				// A code is requested only for a number StringUtil accepts, with type "bind"; a
				// successful reply starts the countdown.
				if (StringUtil.isMobilephone(mobileNum)) {
					getVerifiedCodeRequest(mobileNum, "bind");
				} else {
					ToastUtil.showToast(mContext, "请输入正确手机号");
				}
			}
		});
		dialog.setContentView(view);
		if (!getActivity().isFinishing()) {
			dialog.show();
		}
		// Closing the dialog stops any running countdown and resets the button, so reopening it
		// shows a usable button.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mAuthTimer != null) {
					mAuthTimer.cancel();
					mGetValidateCodeBt.setTextColor(mContext.getResources().getColor(R.color.theme_color2));
					mGetValidateCodeBt.setText("获取验证码");
					mGetValidateCodeBt.setEnabled(true);
				}
			}
		});
	}

	// 切换绑定手机
	protected void modifyAccountRequest(String phoneNum) {
		// Sends the request only when both the user id and the number are present. The reply is
		// parsed, but nothing on screen changes.
		if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(phoneNum)) {
			return;
		}
		Request req = RequestBuilderUtil.bindMobileReq(phoneNum);
		RequestService.getInstance(mContext).requestData(req, new XsCallBackListener() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					int state = jsonObject.optInt("state");
					String reason = jsonObject.optString("reason");
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
			}

			@Override
			public void onCacheLoaded(String content) {
			}
		}, 502);
	}

	/**
	 * Seconds left in the code countdown. Each tick decrements it, and onAuthSendSuccess resets
	 * it.
	 */
	private int mAuthTime = 0;
	private Timer mAuthTimer;

	/**
	 * Sets 120 and replaces any running timer with one that ticks at once and then every 1000 ms.
	 * Tick one shows "119S"; the 120th tick brings it to 0, cancels the timer and restores the
	 * button, so the countdown lasts about two minutes.
	 */
	public void onAuthSendSuccess() {
		mAuthTime = 120;
		if (mAuthTimer != null) {
			mAuthTimer.cancel();
		}
		mAuthTimer = new Timer();
		mAuthTimer.schedule(new TimerTask() {
			public void run() {
				mHandler.sendEmptyMessage(VCODE_MESSAGE);
			}
		}, 0, 1000);
	}

	/**
	 * A no-argument Handler runs on the thread that creates the fragment, so timer ticks and
	 * ShareSDK callbacks reach the views on that thread instead of their own.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VCODE_MESSAGE:
				mAuthTime--;
				// The button exists only after the phone dialog has been opened once; until then
				// ticks only count down.
				if (mGetValidateCodeBt != null) {
					if (mAuthTime > 0) {
						mGetValidateCodeBt.setText(mAuthTime + "S");
						mGetValidateCodeBt.setTextColor(mContext.getResources().getColor(R.color.gray));
						mGetValidateCodeBt.setEnabled(false);
					} else {
						mAuthTimer.cancel();
						mGetValidateCodeBt.setTextColor(mContext.getResources().getColor(R.color.theme_color2));
						mGetValidateCodeBt.setText("获取验证码");
						mGetValidateCodeBt.setEnabled(true);
					}
				}
				break;
			case THIRD_PLATFORM_MESSAGE:
				Platform plat = (Platform) msg.obj;
				String text;
				switch (msg.arg1) {
				case BIND_SUCCESS:
					// A successful authorization leads to binding only when the platform reports
					// itself valid and its stored nickname is not blank; otherwise nothing is
					// shown.
					if (plat.isValid()) {
						String userName = plat.getDb().get("nickname");
						if (StringUtil.isNotBlankAndEmpty(userName)) {
							platformBind(plat.getDb());
						}
					}
					break;
				case BIND_FAIL:
					// Failure and cancel messages use the platform's name as given by
					// plat.getName().
					text = plat.getName() + "授权遇到问题了";
					Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
					break;
				case BIND_CANCEL:
					text = "您取消了" + plat.getName() + "授权";
					Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			}
		}
	};

	// 获取用户信息
	protected void getUserProfileRequest() {
		// Without a user id there is nothing to request, and the page keeps its empty views.
		if (TextUtils.isEmpty(mUserId)) {
			return;
		}
		Request req = RequestBuilderUtil.getProfileReq(mUserId, mNickName);
		// Cached content and the network reply go through the same parser, so the page may render
		// twice; initSocialLayout rebuilds the rows each time.
		RequestService.getInstance(mContext).requestData(req, new XsCallBackListener() {
			@Override
			public void onSuccess(String content) {
				parseUserProfileContent(content);
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
			}

			@Override
			public void onCacheLoaded(String content) {
				parseUserProfileContent(content);
			}
		}, 502);
	}

	// 解析用户信息
	protected void parseUserProfileContent(String profileContent) {
		// Any parse or render error is swallowed. A state other than 1 leaves the previous bean
		// and views unchanged.
		try {
			JSONObject jsonObject = new JSONObject(profileContent);
			int state = jsonObject.optInt("state");
			String reason = jsonObject.optString("reason");
			if (state == 1) {
				mMisaNixUserBean = MisaNixUserBean.createFromJSON(jsonObject, true);
				// 更新用户信息
				LoginService.getInstance(mContext).insertOrUpdateUserToLocalDB(mMisaNixUserBean);
				// 显示用户信息
				initSocialLayout();
			}
		} catch (Exception e) {
		}
	}

	// 获取绑定第三方账户状态
	protected void getBindSocialAccountStatusRequest(final String thirdType, final String thirdUserId,
			final String accessToken) {
		// Checks with the server whether the platform account is already tied to another user.
		// thirdState 0 goes on to bind; anything else shows a warning dialog.
		if (TextUtils.isEmpty(thirdUserId)) {
			return;
		}
		// The progress dialog is closed on both success and failure, including when the reply
		// cannot be parsed.
		getProgressDialog().show();
		Request req = RequestBuilderUtil.getBindSocialAccountStatusReq(thirdType, thirdUserId);
		RequestService.getInstance(mContext).requestData(req, new XsCallBackListener() {
			@Override
			public void onSuccess(String content) {
				dismissDialog();
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(content);
				} catch (Exception e) {
					return;
				}
				try {
					int state = jsonObject.optInt("state");
					String reason = jsonObject.optString("reason");
					if (state == 1) {
						int thirdState = jsonObject.optInt("thirdState");
						if (thirdState == 0) {
							bindSocialAccountRequest(thirdType, thirdUserId, accessToken, "");
						} else {
							toastDialog("此帐户已绑定其他帐户，请重新绑定");
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
				dismissDialog();
				ToastUtil.showToast(mContext, errMsg);
			}

			@Override
			public void onCacheLoaded(String content) {
			}
		}, 502);
	}

	// 绑定第三方账户
	protected void bindSocialAccountRequest(final String thirdType, final String thirdUserId,
			final String accessToken, String verifyCode) {
		// thirdUserId is the platform user id or, for phone binds, the phone number. An empty
		// value sends nothing.
		if (TextUtils.isEmpty(thirdUserId)) {
			return;
		}
		Request req = RequestBuilderUtil.bindSocialAccountReq(thirdType, thirdUserId, accessToken, verifyCode);
		RequestService.getInstance(mContext).requestData(req, new XsCallBackListener() {
			@Override
			public void onSuccess(String content) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(content);
				} catch (Exception e) {
					return;
				}
				try {
					int state = jsonObject.optInt("state");
					String reason = jsonObject.optString("reason");
					if (state == 1) {
						if (thirdType.equals("sina")) {
							MobclickAgent.onEvent(mContext, EventUtil.SETTING_CENTER.SETTING_CENTER_MINE_ACCOUNT_BIND_SINA);
						} else if (thirdType.equals("qq")) {
							MobclickAgent.onEvent(mContext, EventUtil.SETTING_CENTER.SETTING_CENTER_MINE_ACCOUNT_BIND_QQ);
						} else if (thirdType.equals("wechat")) {
							MobclickAgent.onEvent(mContext, EventUtil.SETTING_CENTER.SETTING_CENTER_MINE_ACCOUNT_BIND_WECHAT);
						} else if (thirdType.equals("phone")) {
							MobclickAgent.onEvent(mContext, EventUtil.SETTING_CENTER.SETTING_CENTER_MINE_ACCOUNT_BIND_MOBILE);
							// A phone bind stores the new number so refreshSocialView can show it
							// in the row.
							mSocialUserBean.setSocialUrl(thirdUserId);
						}
						if (!"1".equals(mSocialUserBean.getSocialStatus())) mBindSocialNum++; // in step with the unbind below
						// Marks the current row bound before refreshing it; a state other than 1
						// only shows the server's reason.
						mSocialUserBean.setSocialStatus("1");
						ToastUtil.showToast(mContext, "绑定成功");
						refreshSocialView();
					} else {
						ToastUtil.showToast(mContext, reason);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
			}

			@Override
			public void onCacheLoaded(String content) {
			}
		}, 502);
	}

	// 解绑第三方账户
	protected void unbindSocialAccountRequest(final String thirdName) {
		if (TextUtils.isEmpty(mUserId)) {
			return;
		}
		// Whether to allow the unbind is decided before this call, by the count check in
		// showSocialBindDialog.
		Request req = RequestBuilderUtil.unbindSocialAccountReq(thirdName, mUserId);
		RequestService.getInstance(mContext).requestData(req, new XsCallBackListener() {
			@Override
			public void onSuccess(String content) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(content);
				} catch (Exception e) {
					return;
				}
				try {
					int state = jsonObject.optInt("state");
					String reason = jsonObject.optString("reason");
					if (state == 1) {
						if (thirdName.equals("sina")) {
							MobclickAgent.onEvent(mContext, EventUtil.SETTING_CENTER.SETTING_CENTER_MINE_ACCOUNT_UNBIND_SINA);
						} else if (thirdName.equals("qq")) {
							MobclickAgent.onEvent(mContext, EventUtil.SETTING_CENTER.SETTING_CENTER_MINE_ACCOUNT_UNBIND_QQ);
						} else if (thirdName.equals("wechat")) {
							MobclickAgent.onEvent(mContext, EventUtil.SETTING_CENTER.SETTING_CENTER_MINE_ACCOUNT_UNBIND_WECHAT);
						}
						// On success the row is marked unbound and the count drops. Since the
						// dialog requires a count above 1, this path leaves at least one account
						// counted as bound.
						mSocialUserBean.setSocialStatus("0");
						mBindSocialNum--;
						refreshSocialView();
					} else {
						// A failed unbind shows the state code and reason joined by "=".
						ToastUtil.showToast(mContext, state + "=" + reason);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
			}

			@Override
			public void onCacheLoaded(String content) {
			}
		}, 502);
	}

	// 绑定是否可见
	protected void showBindSocialAccountRequest(final String thirdName, final int isShow) {
		if (TextUtils.isEmpty(mUserId)) {
			return;
		}
		Request req = RequestBuilderUtil.showBindSocialAccountReq(thirdName, mUserId, isShow);
		RequestService.getInstance(mContext).requestData(req, new XsCallBackListener() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					int state = jsonObject.optInt("state");
					String reason = jsonObject.optString("reason");
					if (state == 1) {
						// Stores the new visibility on the current bean, so the next options
						// dialog shows the opposite label.
						mSocialUserBean.setSocialIsShow(String.valueOf(isShow));
						refreshSocialView();
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
			}

			@Override
			public void onCacheLoaded(String content) {
			}
		}, 502);
	}

	protected void toastDialog(String text) {
		// Message dialog with a single OK button that closes it.
		final XsDialog mDialog = new XsDialog(mContext, "小秘书提示", text, true, false, true);
		mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk() {
				mDialog.dismiss();
			}
		});
		if (!getActivity().isFinishing()) {
			mDialog.show();
		}
	}

	/** 判断是否是当前用户 */
	protected boolean isCurrentUser(String userId) {
		// An empty or null userId returns false; otherwise it must equal the stored login id.
		String loginUserId = mSharePreUtil.getValue("misanix_userid", "");
		return (!TextUtils.isEmpty(userId) && loginUserId.equals(userId));
	}

	// 第三方账号绑定
	public void platformBind(PlatformDb platformDb) {
		String accessToken = platformDb.getToken();
		String userId = platformDb.getUserId();
		String userName = platformDb.getUserName();
		String _curThirdType = "";
		// Maps the ShareSDK platform name to the server's type string. An unknown platform leaves
		// the type empty but still sends the status check.
		if (platformDb.getPlatformNname().equals(SinaWeibo.NAME)) {
			_curThirdType = "sina";
		} else if (platformDb.getPlatformNname().equals(QZone.NAME)) {
			_curThirdType = "qq";
		} else if (platformDb.getPlatformNname().equals(Wechat.NAME)) {
			_curThirdType = "wechat";
		}
		getBindSocialAccountStatusRequest(_curThirdType, userId, accessToken);
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// Each ShareSDK callback is turned into a THIRD_PLATFORM_MESSAGE for mHandler, with the
		// outcome in arg1 and the platform in obj.
		Message msg = new Message();
		msg.what = THIRD_PLATFORM_MESSAGE;
		msg.arg1 = BIND_SUCCESS;
		msg.arg2 = action;
		msg.obj = plat;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// The error is printed before the failure message is posted.
		t.printStackTrace();
		Message msg = new Message();
		msg.what = THIRD_PLATFORM_MESSAGE;
		msg.arg1 = BIND_FAIL;
		msg.arg2 = action;
		msg.obj = plat;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onCancel(Platform plat, int action) {
		// A cancelled authorization is posted the same way, with BIND_CANCEL in arg1.
		Message msg = new Message();
		msg.what = THIRD_PLATFORM_MESSAGE;
		msg.arg1 = BIND_CANCEL;
		msg.arg2 = action;
		msg.obj = plat;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the VIP dialog instance that getInstance keeps, so a later page starts with a
		// new one.
		VipProfileDialog.clearDialog();
	}
	/**
	 * Requests an SMS code for the number. State 1 starts the button countdown; any other state
	 * shows the server's reason.
	 */
	public void getVerifiedCodeRequest(String phoneNum, String type) {
		Request req = RequestBuilderUtil.getVerifiedCodeReq(phoneNum,type);
		RequestService.getInstance(mContext).requestData(req, new XsCallBackListener() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					int state = jsonObject.optInt("state");
					String reason = jsonObject.optString("reason");
					if (state == 1) {
						onAuthSendSuccess();
					} else {
						ToastUtil.showToast(mContext, reason);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
			}

			@Override
			public void onCacheLoaded(String content) {

			}
		}, 502);

	}
}
