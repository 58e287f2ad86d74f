package com.misanix.weipaipro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerLanchWidget;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.MisanixVideoActivity;
import com.misanix.weipaipro.adapter.GiftAdapter;
import com.misanix.weipaipro.adapter.GiftViewPagerAdapter;
import com.misanix.weipaipro.bean.GiftBean;
import com.misanix.weipaipro.bean.GiftListBean;
import com.misanix.weipaipro.bean.VideoStarInfoBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.bean.vip.VipBean;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.MD5Utils;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.XsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftListPopupWindow extends PopupWindow implements View.OnClickListener {
	private Activity mContext;
	private List<GiftBean> mGiftList = new ArrayList<GiftBean>();
	private int mPagerGiftSize = 6;
	private ViewPager mGiftVp;

	private PagerLanchWidget mGiftPagerLanchWidget;
	private View view;
	private NewCircleImageView mGiftHeadIv;
	private ImageView mVipLogoIv;
	private TextView mMoneyTv;
	private Button mRechargeBt;
	private MisaNixLoginUI mMisaNixLoginUI;
	private MisaNixUserBean mMisaNixUserBean;
	private String mBlogId;
	private String mVideoId;
	private String mUserId;
	private String mVideoUserId;
	private VideoStarInfoBean mVideoStarInfoBean;
	public GiftListPopupWindow(Activity context) {
		super(context);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.show_popwindow_gift, null);
		setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		init();
	}

	public GiftListPopupWindow(Activity context, String userId,
			String videoId, String videoUserId, String blogId) {
		super(context);
		mContext = context;
		mUserId = userId;
		mVideoUserId = videoUserId;
		mVideoId = videoId;
		mBlogId = blogId;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.show_popwindow_gift, null);
		setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		init();
	}

	public void init() {
		findViewByIds();
		initData();
		loadShowGifts(mContext);
	}

	public void findViewByIds() {
		int mDrawableHeight = mContext.getResources()
				.getDrawable(R.drawable.gift_bg).getIntrinsicHeight();
		mGiftVp = (ViewPager) view.findViewById(R.id.gifts_vp);
		ViewGroup.LayoutParams lp = mGiftVp.getLayoutParams();
		lp.height = mDrawableHeight;
		mGiftVp.setLayoutParams(lp);

		mGiftPagerLanchWidget = (PagerLanchWidget) view
				.findViewById(R.id.lanch_indiactor);
		mGiftHeadIv = (NewCircleImageView) view
				.findViewById(R.id.gift_user_head_iv);
		mVipLogoIv = (ImageView) view.findViewById(R.id.gift_user_vip_iv);
		mMoneyTv = (TextView) view.findViewById(R.id.tv_jinbi);
		mRechargeBt = (Button) view.findViewById(R.id.bt_recharge);
		mGiftPagerLanchWidget.setViewPager(mGiftVp);
		mRechargeBt.setOnClickListener(this);
	}

	public void initViews() {
		mGiftHeadIv.loadImage(mMisaNixUserBean.getAvatar(), MainApplication.mHeadOptions);
		int vipStatus = Integer.parseInt(TextUtils.isEmpty(mMisaNixUserBean
				.getIs_vip()) ? "0" : mMisaNixUserBean.getIs_vip());
		mVipLogoIv.setVisibility(vipStatus > 0 ? View.VISIBLE : View.GONE);
		mMoneyTv.setText(mMisaNixUserBean.getCoins());
	}

	public void initData() {
		mMisaNixUserBean = LoginService.getInstance(mContext)
				.getMisaNixUserBean();
		getVipInfoRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_recharge: // 充值
			forwardRechargeDialog();
			break;
		}
	}

	protected void forwardRechargeDialog() {
		if (((MisanixVideoActivity) mContext).isFinishing()) {
			return;
		}
		if (LoginService.getInstance(mContext).isLogined()) {
			if (mMisaNixUserBean != null) {
				MobclickAgent.onEvent(mContext, EventUtil.VIDEO.VIDEO_RECHARGE);
				StarPriceDialog vipProfileDialog = new StarPriceDialog(mContext, mMisaNixUserBean.getMisanix_userid());
				vipProfileDialog.setmVipPriceList(new ArrayList<>());
				if (vipProfileDialog != null && !vipProfileDialog.isShowing()) {
					vipProfileDialog.setmUserBaseBean(mMisaNixUserBean);
					try {
						vipProfileDialog.show();
						dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			if (mMisaNixLoginUI == null) {
				mMisaNixLoginUI = new MisaNixLoginUI(mContext,
						R.layout.login_view_stub_layout, Effectstype.Fall);
				mMisaNixLoginUI.setCancelable(true);
				mMisaNixLoginUI.setCanceledOnTouchOutside(true);
			}
			try {
				mMisaNixLoginUI.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void loadShowGifts(Context context) {
		RequestService.Request req = RequestBuilderUtil.getGiftListReq();
		RequestService.getInstance(context).requestData(req,
				new RequestService.XsCallBackListener() {
					@Override
					public void onSuccess(String content) {
						initSuccessResult(content);
					}

					@Override
					public void onFailure(Throwable error, String msg) {
						L.i("syncShowGifts", "礼物礼包获取失败");
					}

					@Override
					public void onCacheLoaded(String content) {
						initSuccessResult(content);
					}
				}, 500);
	}

	public void initSuccessResult(String content) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(content);
		} catch (Exception e1) {
			return;
		}
		try {
			int state = jsonObject.optInt("state");
			jsonObject.optString("reason");
			if (state == 1) {
				JSONArray jsonArray = jsonObject.optJSONArray("gift_list");
				mGiftList = new ArrayList<GiftBean>();
				if (jsonArray != null && jsonArray.length() > 0) {
					int jsonArrayLength = jsonArray.length();
					for (int i = 0; i < jsonArrayLength; i++) {
						GiftListBean giftListBean = GiftListBean
								.createFromJSON(jsonArray.getJSONObject(i));
						mGiftList.addAll(giftListBean.getGifts());
					}
					initGiftView();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initGiftView() {
		List<View> views = new ArrayList<View>();
		int giftPage = mGiftList.size() / mPagerGiftSize;
		if (mGiftList.size() % mPagerGiftSize != 0) {
			giftPage++;
		}
		if (giftPage <= 1) {
			mGiftPagerLanchWidget.setVisibility(View.GONE);
		} else {
			mGiftPagerLanchWidget.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < giftPage; i++) {
			views.add(getGridView(i));
		}
		mGiftVp.setAdapter(new GiftViewPagerAdapter(views));
	}

	private View getGridView(int i) {
		View view = View.inflate(mContext, R.layout.gridview_template_layout,
				null);
		GridView gridview = (GridView) view.findViewById(R.id.common_gridview);
		int endGift = (i + 1) * mPagerGiftSize;
		if (endGift > mGiftList.size()) {
			endGift = mGiftList.size();
		}
		GiftAdapter giftAdapter = new GiftAdapter(mContext);
		giftAdapter.setList(mGiftList.subList(mPagerGiftSize * i, endGift));
		gridview.setAdapter(giftAdapter);
		giftAdapter.setOnItemClickListener(new GiftAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(final GiftBean giftBean, float x, float y) {
				StringBuffer buffer = new StringBuffer();
				buffer.append(mUserId).append(mVideoId).append(mVideoUserId)
						.append(giftBean.getPrice());

				String stringToMD5 = getInfoMD5(buffer.toString());
				String[] split = stringToMD5.split("\u0002");
				String md55 = split[0];
				String md5555 = MD5Utils.stringToMD5(md55);
				String md555555 = MD5Utils.stringToMD5(md5555);
				String scode = md555555;
				sendGiftToOther(giftBean, mUserId, mVideoId, mVideoUserId,
						giftBean.getPrice(), scode, x, y);
			}

		});
		return view;
	}

	public void setVideoInfo(VideoStarInfoBean videoStarInfoBean) {
		this.mVideoStarInfoBean = videoStarInfoBean;
	}

	public void doubleClickSendHeart() {
		if (mGiftList.size() > 0) {
			GiftBean giftBean = mGiftList.get(0);
			StringBuffer buffer = new StringBuffer();
			buffer.append(mUserId).append(mVideoId).append(mVideoUserId)
					.append(giftBean.getPrice());

			String stringToMD5 = getInfoMD5(buffer.toString());
			String md5555 = MD5Utils.stringToMD5(stringToMD5);
			String md555555 = MD5Utils.stringToMD5(md5555);
			String scode = md555555;
			sendGiftToOther(giftBean, mUserId, mVideoId, mVideoUserId,
					giftBean.getPrice(), scode, DeviceUtil.dip2px(mContext, 64.0F),
					DeviceUtil.dip2px(mContext, 71.0F));
		}
	}

	protected void sendGiftToOther(final GiftBean giftBean, String uId,
			String vId, final String tId, String stars, String scode,
			final float x, final float y) {
		if (!TextUtils.isEmpty(stars) && mVideoStarInfoBean != null) {
			if (stars.equals("0")) { // 标识为喜欢
				if (mVideoStarInfoBean.getLike_state() == 0) {
					likeVideoRequest("add", tId, giftBean, x, y);
				} else {
					ToastUtil.showToast(mContext, "亲，红心送多了会花心哦~");
				}
			} else { // 礼物
				MobclickAgent.onEvent(mContext,
						EventUtil.VIDEO.VIDEO_SEND_GIFT);
				RequestService.Request req = RequestBuilderUtil.sendGiftReq(uId, vId, tId,
						stars, scode);
				RequestService.getInstance(mContext).requestData(req,
						new RequestService.XsCallBackListener() {
							@Override
							public void onSuccess(String content) {
								GiftListPopupWindow.this.dismiss();
								JSONObject jsonObject = null;
								try {
									jsonObject = new JSONObject(content);
									int state = jsonObject.optInt("state");
									String reason = jsonObject
											.optString("reason");
									if (state == 1) {
										MobclickAgent
												.onEvent(
														mContext,
														EventUtil.VIDEO.VIDEO_SEND_GIFT_SUCCESS);
										ToastUtil.showToast(mContext, "赠送成功！");
										if (mContext instanceof MisanixVideoActivity) {
											((MisanixVideoActivity) mContext)
													.startSnow(giftBean, x, y);
										}
									} else if (state == 8001) { // 余额不足
										rechargeDialog("您的帐户余额不足，请充值后再送！");
									} else if (state == 8005) {
										ToastUtil.showToast(mContext, "赠送失败！");
									} else {
										ToastUtil.showToast(mContext, reason);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(Throwable error, String msg) {
								ToastUtil.showToast(mContext, msg);
								GiftListPopupWindow.this.dismiss();
							}

							@Override
							public void onCacheLoaded(String content) {
							}
						}, 502);
			}
		}
	}

	protected void likeVideoRequest(String type, String tId,
			final GiftBean giftBean, final float x, final float y) {
		if (!TextUtils.isEmpty(mUserId)) {
			RequestService.Request req = RequestBuilderUtil.likeVideoReq(type, mBlogId,
					mUserId, tId);
			RequestService.getInstance(mContext).requestData(req,
					new RequestService.XsCallBackListener() {
						@Override
						public void onSuccess(String content) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(content);
								int state = jsonObject.optInt("state");
								String reason = jsonObject.optString("reason");
								if (state == 1) {
									mVideoStarInfoBean.setLike_state(1);
									MobclickAgent.onEvent(mContext,
											EventUtil.VIDEO.VIDEO_SEND_GIFT_SUCCESS);
									if (mContext instanceof MisanixVideoActivity) {
										((MisanixVideoActivity) mContext)
												.startSnow(giftBean, x, y);
									}
								} else {
									ToastUtil.showToast(mContext, reason);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error, String msg) {
							ToastUtil.showToast(mContext, msg);
						}

						@Override
						public void onCacheLoaded(String content) {
						}
					}, 502);
		}
	}

	protected void getVipInfoRequest() {
		if (!TextUtils.isEmpty(mUserId)) {
			RequestService.Request vipReq = RequestBuilderUtil.getVipInfoReq(mUserId);
			RequestService.getInstance(mContext).requestData(vipReq,
					new RequestService.XsCallBackListener() {
						@Override
						public void onSuccess(String content) {
							parseVipContent(content);
						}

						@Override
						public void onFailure(Throwable error, String msg) {
						}

						@Override
						public void onCacheLoaded(String content) {
							parseVipContent(content);
						}

					}, 502);
		}

	}

	protected void parseVipContent(String vipContent) {
		try {
			JSONObject jsonObject = new JSONObject(vipContent);
			int state = jsonObject.optInt("state");
			jsonObject.optString("reason");
			if (state == 1) {
				VipBean vipBean = VipBean.createFromJSON(jsonObject);
				mMisaNixUserBean.setIs_vip(vipBean.getisVip());
				mMisaNixUserBean.setVipExpire(vipBean.getvipExpire());
				mMisaNixUserBean.setCoins(vipBean.getsAccount());
				initViews();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 提示用户充值Dialog
	 */
	private void rechargeDialog(String reason) {
		final XsDialog mDialog = new XsDialog(mContext, "小秘书提示", reason, true,
				true, true);
		mDialog.setBtnOkText("充值");
		mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk() {
				mDialog.dismiss();
				forwardRechargeDialog();
			}
		});
		mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {
			@Override
			public void clickCancel() {
				mDialog.dismiss();
			}
		});
		if (!mContext.isFinishing())
			mDialog.show();
	}

	/** The native library wpsupport is not in the tree and cannot load on the JVM host: the info's MD5, done in Java. */
	public static String getInfoMD5(String info0) {
		return MD5Utils.stringToMD5(info0);
	}

}
