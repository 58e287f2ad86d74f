/*
 * Shows a bottom popup with five share buttons and sends the current share content to the platform
 * whose button was clicked. The constructor initialises ShareSDK, inflates the layout, wires each
 * button to onClick, sets the icons and trims the shared text. onClick checks the network and
 * calls one per-platform method, which registers a listener, builds the parameter map with
 * getReqParams from the static MainApplication fields, and passes both to ShareCore. Listener
 * callbacks post message codes to handler, which shows the matching toast. One static instance is
 * kept and rebuilt whenever a different Activity asks for it.
 */
package com.misanix.weipaipro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.sharesdk.framework.FakeActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.EditPageFakeActivity;
import cn.sharesdk.onekeyshare.ShareCore;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.util.NetworkUtil;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's InflateParams warning is suppressed because the layout is inflated with a null parent,
 * and the popup sets its own width and height.
 */
@SuppressLint("InflateParams")
public class SharePopUpwindow extends PopupWindow implements OnClickListener {
	
	// Handler message codes
	private static final int SHARE_ERROR = 0;
	/**
	 * For these three codes handleMessage expects the Sina Platform in msg.obj and casts it back
	 * before refreshing the icon.
	 */
	private static final int SINA_WEIBO_SETTING_SUCESS = 8;
	private static final int SINA_WEIBO_SETTING_ERROR = 9;
	private static final int SINA_WEIBO_SETTING_CANCEL = 10;
	private static final int WX_NOTEXIST = 16;
	private static final int SHARE_CANCEL = 153;
	private static final int SHARE_SUCESS = 1048576;
	private static final int CONTINUOUS_WEIBO_ERROR = 2097152;
	
	/**
	 * The Activity the window was built for. createSharePopWindow compares it by identity, and
	 * every toast and asset read goes through it.
	 */
	private Context mContext = null;
	/**
	 * Static, so it keeps a reference to the last Activity through mContext until a call from
	 * another Activity replaces it.
	 */
	public static SharePopUpwindow instance = null;
	private Button sinaWeibo;
	private Button qqShare;
	private Button weixinFriend;
	private Button weixinCircle;
	private Button qqZoneBt;
	
	/**
	 * Read only by handler's three Sina authorization cases: when true, they skip refreshing the
	 * Sina icon.
	 */
	public boolean isSetting;
	
	private View mView = null;
	
	
	/**
	 * Private, so windows come only from createSharePopWindow. The order matters: the buttons must
	 * be found before setIcon sets their drawables, and initCustomData runs last.
	 */
	private SharePopUpwindow(Context context) {
		mContext = context;
		// ShareSDK has to be initialised before setIcon asks it for platforms, since some of those
		// lookups take no Context.
		ShareSDK.initSDK(mContext);

		mView = LayoutInflater.from(context).inflate(R.layout.layout_share_other_popwindow, null);
		setContentView(mView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(
				context.getResources().getColor(android.R.color.transparent)));
		

		sinaWeibo = (Button) mView.findViewById(R.id.sina_weibo);
		qqShare = (Button) mView.findViewById(R.id.qq_share);
		qqZoneBt = (Button) mView.findViewById(R.id.qq_circle);
		weixinFriend = (Button) mView.findViewById(R.id.weixin_friend);
		weixinCircle = (Button) mView.findViewById(R.id.weixin_circle);
		
		sinaWeibo.setOnClickListener(this);
		qqShare.setOnClickListener(this);
		weixinFriend.setOnClickListener(this);
		weixinCircle.setOnClickListener(this);
		qqZoneBt.setOnClickListener(this);
		
		
		setIcon(mContext);
		
		initCustomData();
	}

	/**
	 * A new Activity passed here builds the window and becomes mContext. Later calls from that
	 * same Activity reuse the instance and only re-anchor it at the bottom of its decor view.
	 */
	public static SharePopUpwindow createSharePopWindow(Activity actvity) {
		// A different Activity gets a new window, so mContext, the handler's toasts and the anchor
		// all belong to the screen now in front.
		if (instance == null || instance.mContext != actvity) {
			instance = new SharePopUpwindow(actvity);
		}
		// Runs on every call, whether the instance was just built or reused.
		instance.showAtLocation(actvity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		return instance;
	}
	
	/**
	 * Starts the fallback-picture thread, then caps shareContent in place at its first 74
	 * characters. For example, 100 characters become 74, 74 stay 74 and 73 are untouched. Null
	 * becomes the empty string, so getReqParams then uses its fallback text.
	 */
	protected void initCustomData() {
		handlePicUrl();
		String temp = MainApplication.shareContent;
		int subSize = 74;
		if(temp != null) {
			if(temp.length() >= subSize)
				temp = temp.substring(0, subSize);
			
			// Writes back to the shared static field, so every later reader sees the trimmed text.
			MainApplication.shareContent = temp;
		}
		else
			MainApplication.shareContent = "";
	}
	
	/**
	 * Copies the bundled launcher image on a background thread and acts only while sharePicPath is
	 * empty. A getReqParams call made before this finishes takes its own fallback branch and
	 * copies the image itself.
	 */
	private void handlePicUrl() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				if (TextUtils.isEmpty(MainApplication.sharePicPath)) {
					try {
						InputStream open = mContext.getAssets().open("ic_launcher.png");
						StorageUtil.write2SDFromInput(mContext, open);

						String diskCacheDir = Utils.getDiskCacheDir(
								mContext, "share").getPath();
						MainApplication.sharePicPath = diskCacheDir
								+ "/newsTemp";
					} catch (IOException e) {
						// On IOException sharePicPath stays empty, and getReqParams retries the
						// copy when it builds parameters.
						e.printStackTrace();
					}
				}
			}
		});
		
		thread.start();
	}
	
	public void onClick(View view) {
		// With no network a click does nothing: no toast is shown and the popup stays open.
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			return;
		}

		switch (view.getId()) {
		case R.id.weixin_circle:
			WeiXinCircleShare(mContext);
			break;
		case R.id.weixin_friend:
			WeiXinFriendsShare(mContext);
			break;
		case R.id.sina_weibo:
			sendSinaWeibo(mContext);
			break;
		case R.id.qq_share:
			QQShare(mContext);
			break;
		case R.id.qq_circle:
			QQZoneShare(mContext);
			break;
		}
	}
	
	/**
	 * Looks up each platform once to choose its button icon. The Sina and both WeChat lookups use
	 * the no-Context overload, which relies on the initSDK call in the constructor.
	 */
	private void setIcon(Context context) {
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		Platform qq = ShareSDK.getPlatform(context, QQ.NAME);
		Platform qqZone = ShareSDK.getPlatform(context, QZone.NAME);
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		Platform wechatmoments = ShareSDK.getPlatform(WechatMoments.NAME);
		
		sinaChangeIcon(context, sinaWeibo, sina);
		qqChangeIcon(context, qqShare, qq);
		qqZoneChangeIcon(context, qqZoneBt, qqZone);
		wechatChangeIcon(context, weixinFriend, wechat);
		wechatMomentsChangeIcon(context, weixinCircle, wechatmoments);
	}
	
	private void wechatMomentsChangeIcon(Context context, Button weixinCircle2,
			Platform wechatmoments) {
		if(wechatmoments.isValid())
			setViewIcon(context,weixinCircle2,R.drawable.misanix_logo_wechatmoments);
		else
			setViewIcon(context,weixinCircle2,R.drawable.misanix_logo_wechatmoments);
	}

	private void wechatChangeIcon(Context context, Button weixinFriend2,
			Platform wechat) {
		if(wechat.isValid())
			setViewIcon(context,weixinFriend2,R.drawable.misanix_login_login_otherways_wechat_normal);
		else
			setViewIcon(context,weixinFriend2,R.drawable.misanix_login_login_otherways_wechat_normal);
	}

	private void qqChangeIcon(Context context, Button qqShare2,
			Platform qq) {
		if(qq.isValid())
			setViewIcon(context,qqShare2,R.drawable.misanix_login_login_otherways_qq_normal);
		else
			setViewIcon(context,qqShare2,R.drawable.misanix_login_login_otherways_qq_normal);
	}

	private void qqZoneChangeIcon(Context context, Button qqShare2,
			Platform qq) {
		if(qq.isValid())
			setViewIcon(context,qqShare2,R.drawable.misanix_logo_qzone);
		else
			setViewIcon(context,qqShare2,R.drawable.misanix_logo_qzone);
	}

	
	private void sinaChangeIcon(Context context, Button sinaWeibo2,
			Platform sina) {
		if(sina!=null && sina.isValid())
			setViewIcon(context,sinaWeibo2,R.drawable.misanix_login_login_otherways_sina_normal);
		else
			setViewIcon(context,sinaWeibo2,R.drawable.misanix_login_login_otherways_sina_normal);
	}

	/**
	 * Puts the drawable in the top compound slot at its intrinsic size, so it appears above the
	 * button text. The other three slots are cleared.
	 */
	private void setViewIcon(Context context, Button view, int id) {
		Drawable drawable = context.getResources().getDrawable(id);
		view.setCompoundDrawablesWithIntrinsicBounds(null,drawable, null, null);    
	}
	
	
	/**
	 * Public, and also called by handler once Sina authorization succeeds. The popup is dismissed
	 * as soon as ShareCore has the request, not when the share completes.
	 */
	public void sendSinaWeibo(final Context context) {
		Platform sina = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		sina.SSOSetting(true);

		sina.setPlatformActionListener(new PlatformActionListener() {
			// Callbacks never touch the UI directly; they post codes to handler, which toasts on
			// the thread that created this window.
			public void onError(Platform platform, int action, Throwable t) {
				// errCode stays 0 when the message is empty, is not JSON, or lacks error_code, and
				// those cases fall to SHARE_ERROR. A message {"error_code":20019} posts
				// CONTINUOUS_WEIBO_ERROR instead.
				int errCode = 0;
				try {
					if (!TextUtils.isEmpty(t.getMessage())) {
						JSONObject object = new JSONObject(t.getMessage());
						errCode = object.getInt("error_code");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				switch (errCode) {
				case 20019:
					handler.sendEmptyMessage(CONTINUOUS_WEIBO_ERROR);
					break;

				default:
					handler.sendEmptyMessage(SHARE_ERROR);
					break;
				}
			}

			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				
				// An empty result map posts no success toast, but dismiss runs either way.
				if(!res.isEmpty())
					handler.sendEmptyMessage(SHARE_SUCESS);		
				
				dismiss();
			}

			public void onCancel(Platform platform, int action) {
				handler.sendEmptyMessage(SHARE_CANCEL);
			}

		});
		
		
		ShareCore shareCore = new ShareCore();
		
		
		HashMap<String,Object> reqParams = getReqParams();
		
		
		// The link goes into the text itself: the text from getReqParams, then a space, a fixed
		// label and shareContentUrl, or the fixed fallback address when that field is empty.
		if(!TextUtils.isEmpty(MainApplication.shareContentUrl)){
			
			reqParams.put("text", reqParams.get("text") + " 点击查看:" + MainApplication.shareContentUrl);
			
		}
		else{
			reqParams.put("text", reqParams.get("text") + " 点击查看:" + "http://www.sharedemo.example");
		}
		
		shareCore.share(sina, reqParams);
		
		dismiss();
	}

	/** 显示修改页面 */
	@SuppressWarnings({ "unused", "rawtypes" })
	protected void showEditPage(Context context, List<Platform> platforms) {
		String EDIT_PAGE_CLASS = "cn.sharesdk.onekeyshare.EditPage";
		EditPageFakeActivity epa;
		try {
			Class clazz = Class.forName(EDIT_PAGE_CLASS);
			epa = (EditPageFakeActivity) clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		epa.setBackgroundView(null);
		// 设置分享的数据
		epa.setShareData(getReqParams());
		// 添加平台集合到选择平台页面中
		epa.setPlatforms(platforms);
		// 显示编辑页面
		epa.showForResult(context, null, new FakeActivity() {
			@SuppressWarnings({ "unchecked", "unused" })
			public void onResult(HashMap<String, Object> data) {
				// No data means nothing to read. Otherwise only the editRes entry is extracted.
				if (data == null) {
					return;
				}
				
				if (data.containsKey("editRes")) {
					HashMap<String, Object> res = (HashMap<String, Object>) data
							.get("editRes");
					
				}
			}

		});
	}

	// WeiXinCircleShare
	private void WeiXinCircleShare(final Context context) {

		// WechatClientNotExistException is told apart so the user gets the install prompt
		// (WX_NOTEXIST) rather than the generic failure toast.
		Platform wxCircle = ShareSDK.getPlatform(context, WechatMoments.NAME);
		wxCircle.SSOSetting(true);
		wxCircle.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				if (t instanceof WechatClientNotExistException) {
					handler.sendEmptyMessage(WX_NOTEXIST);
				} else {
					handler.sendEmptyMessage(SHARE_ERROR);
				}
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				handler.sendEmptyMessage(SHARE_SUCESS);
				dismiss();
			}

			@Override
			public void onCancel(Platform platform, int action) {
				handler.sendEmptyMessage(SHARE_CANCEL);
			}
		});

		ShareCore shareCore = new ShareCore();
		shareCore.share(wxCircle, getReqParams());
		dismiss();

	}

	// WeiXinFriendsShare
	private void WeiXinFriendsShare(final Context context) {
		// Same flow as the Moments share, but this lookup uses the no-Context overload.
		Platform wx = ShareSDK.getPlatform(Wechat.NAME);
		wx.SSOSetting(true);
		wx.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				if (t instanceof WechatClientNotExistException) {
					handler.sendEmptyMessage(WX_NOTEXIST);
				} else {
					handler.sendEmptyMessage(SHARE_ERROR);
				}
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				handler.sendEmptyMessage(SHARE_SUCESS);
				dismiss();
			}

			@Override
			public void onCancel(Platform platform, int action) {
				handler.sendEmptyMessage(SHARE_CANCEL);
			}
		});
		
		// Refreshes the friend button's icon from the same platform object just before sharing.
		wechatChangeIcon(context, weixinFriend, wx);
		
		ShareCore shareCore = new ShareCore();
		shareCore.share(wx, getReqParams());
		dismiss();
	}

	/**
	 * Builds a fresh map on every call, so callers such as sendSinaWeibo can change entries
	 * without affecting later shares. Each empty MainApplication field gets a fixed fallback.
	 * Keys: title, titleUrl, url, text, one of imageUrl or imagePath, and shareType.
	 */
	public HashMap<String, Object> getReqParams() {
		HashMap<String, Object> data = new HashMap<String, Object>();

		if(!TextUtils.isEmpty(MainApplication.shareContentTitle))
			data.put("title", MainApplication.shareContentTitle);
		else
			data.put("title", "微拍");
		
		
		if(!TextUtils.isEmpty(MainApplication.shareContentUrl)){
			data.put("titleUrl", MainApplication.shareContentUrl);
			data.put("url", MainApplication.shareContentUrl);
		}
		else{
			data.put("titleUrl", "http://www.sharedemo.example");
			data.put("url", "http://www.sharedemo.example");
			
		}
		
		
		if(!TextUtils.isEmpty(MainApplication.shareContent))
			data.put("text", MainApplication.shareContent);
		else
			data.put("text", "微拍");
		
		if (!TextUtils.isEmpty(MainApplication.sharePicPath)) {
			
			if(MainApplication.sharePicPath.startsWith("http"))
				data.put("imageUrl", MainApplication.sharePicPath);
			else
				data.put("imagePath", MainApplication.sharePicPath);
			
		}
		else{
			// Same asset copy as handlePicUrl, but synchronous on the calling thread. It doesn't
			// store the path back in sharePicPath, so it repeats on each call while that field is
			// empty. If the copy throws, the map gets no image key at all.
			String diskCacheDir = null;
			try {
				InputStream open = mContext.getAssets().open("ic_launcher.png");
				StorageUtil.write2SDFromInput(mContext, open);

				diskCacheDir = Utils.getDiskCacheDir(mContext, "share").getPath();
				data.put("imagePath", diskCacheDir + "/newsTemp");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// share as web page
		data.put("shareType", 4);
		return data;
	}

	// QQShare
	private void QQShare(final Context context) {

		// Unlike the WeChat and Weibo paths, no SSO setting is made here, and every error maps to
		// the generic SHARE_ERROR toast.
		Platform qq = ShareSDK.getPlatform(context, QQ.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				handler.sendEmptyMessage(SHARE_ERROR);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				handler.sendEmptyMessage(SHARE_SUCESS);
				dismiss();
			}

			@Override
			public void onCancel(Platform platform, int action) {
				handler.sendEmptyMessage(SHARE_CANCEL);
			}
		});

		
		ShareCore shareCore = new ShareCore();
		shareCore.share(qq, getReqParams());
		dismiss();
	}
	
	
	// QQZoneShare
		private void QQZoneShare(final Context context) {

			// Mirrors QQShare for the QZone platform: no SSO setting, and all errors give
			// SHARE_ERROR.
			Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
			qzone.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action, Throwable t) {
					handler.sendEmptyMessage(SHARE_ERROR);
				}

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> res) {
					handler.sendEmptyMessage(SHARE_SUCESS);
					dismiss();
				}

				@Override
				public void onCancel(Platform platform, int action) {
					handler.sendEmptyMessage(SHARE_CANCEL);
				}
			});

			ShareCore shareCore = new ShareCore();
			shareCore.share(qzone, getReqParams());
			dismiss();
		}

	
	/**
	 * Created along with the window, so it is bound to the looper of the thread that ran the
	 * constructor. Each toast uses mContext, the Activity the window was built for.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);

			switch (msg.what) {

			case SHARE_ERROR:
				ToastUtil.showToast(mContext, "分享失败", false);
				break;
			case SHARE_SUCESS:
				ToastUtil.showToast(mContext, "分享完成", false);
				break;
			case WX_NOTEXIST:
				ToastUtil
						.showToast(mContext, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", false);
				break;
			case SHARE_CANCEL:
				ToastUtil.showToast(mContext, "放弃分享", false);
				break;
			case CONTINUOUS_WEIBO_ERROR:
				ToastUtil.showToast(mContext, "不能连续发送重复内容", false);
				break;
			case SINA_WEIBO_SETTING_SUCESS:
				// The Platform arrives in msg.obj. After the icon refresh, this success case
				// starts the Weibo share right away through sendSinaWeibo.
				Platform sinaPlatform = (Platform) msg.obj;
				
				if(!isSetting)					
					sinaChangeIcon(mContext,sinaWeibo,sinaPlatform);
				
				sendSinaWeibo(mContext);
				ToastUtil.showToast(mContext, "新浪微博授权成功", false);
				break;
			case SINA_WEIBO_SETTING_ERROR:
				Platform sinaPlatform2 = (Platform) msg.obj;
				
				if(!isSetting)					
					sinaChangeIcon(mContext,sinaWeibo,sinaPlatform2);
				
				ToastUtil.showToast(mContext, "新浪微博授权失败", false);
				break;
			case SINA_WEIBO_SETTING_CANCEL:
				Platform sinaPlatform3 = (Platform) msg.obj;
				
				if(!isSetting)					
					sinaChangeIcon(mContext,sinaWeibo,sinaPlatform3);
				
				ToastUtil.showToast(mContext, "新浪微博授权取消", false);
				break;
			}
		}
	};

}
