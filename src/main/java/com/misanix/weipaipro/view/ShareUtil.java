/*
 * Shows a full-window popup of share buttons and carries out a share to Weibo, QQ, QZone, WeChat
 * friends, WeChat Moments or the clipboard. A button click first sends a server request tagged
 * with a share-type string. A successful reply overwrites the shared text and URL in
 * MainApplication's static fields and then calls the matching platform method. Each platform
 * method builds its parameters from those static fields with getReqParams and passes them to
 * ShareSDK's ShareCore. Its listener posts result codes to handler, which shows a toast for each
 * code. One static instance is kept and reused while the same Activity asks for it.
 */
package com.misanix.weipaipro.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.ShareBean;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.NetworkUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil extends PopupWindow implements View.OnClickListener{
	/**
	 * Written by copyText and read by paste; obtained once in the constructor from the Activity
	 * context.
	 */
	private ClipboardManager mClipboardManager;

	/**
	 * Read only by handler: when true, the Weibo authorization messages skip updating the Weibo
	 * button icon but still toast.
	 */
	public boolean isSetting;
	/**
	 * Replaced by createSharePopWindow whenever a different Activity asks, so it holds the most
	 * recent Activity's popup.
	 */
	public static ShareUtil instance = null;
	/**
	 * The Activity passed to createSharePopWindow; used for resources, assets, toasts, analytics
	 * events and server requests.
	 */
	private Context mContext = null;
	private View mView = null;
	
	private Button sinaWeibo;
	private Button qqShare;
	private Button qqZoneBt;
	private Button weixinFriend;
	private Button weixinCircle;
	private Button copyLink;
	
	private ShareUtil(Context context)
	{
		mContext = context;
		// The SDK is initialised before setIcon, which looks up platforms through ShareSDK.
		ShareSDK.initSDK(mContext);
		mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		mView = LayoutInflater.from(context).inflate(R.layout.layout_share_other_popwindow, null);
		setContentView(mView);
		// Both dimensions fill the parent, so the popup covers the whole window and the layout
		// decides where the buttons sit.
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		
		// A non-null background is set so that, with outside touch enabled, touches outside the
		// content can dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		//主功能平台
		sinaWeibo = (Button) mView.findViewById(R.id.sina_weibo);
		qqShare = (Button) mView.findViewById(R.id.qq_share);
		qqZoneBt = (Button) mView.findViewById(R.id.qq_circle);
		weixinFriend = (Button) mView.findViewById(R.id.weixin_friend);
		weixinCircle = (Button) mView.findViewById(R.id.weixin_circle);
		copyLink = (Button) mView.findViewById(R.id.copy_link);
		sinaWeibo.setOnClickListener(this);
		qqShare.setOnClickListener(this);
		weixinFriend.setOnClickListener(this);
		weixinCircle.setOnClickListener(this);
		qqZoneBt.setOnClickListener(this);
		copyLink.setOnClickListener(this);
		// Must run after the findViewById calls above, because setIcon reads the button fields
		// they assign.
		setIcon(mContext);
		// Runs last and once per instance; it also starts the background copy of the fallback
		// share image.
		initCustomData();
	}
	
	public static ShareUtil createSharePopWindow(Activity actvity)
	{
		
		// The popup is built on the first call, and built again when a different Activity asks
		// for it. Calls from the same Activity reuse that instance and only show it again, so
		// initCustomData runs once per instance.
		if(instance == null || instance.mContext != actvity)
		{
			instance = new ShareUtil(actvity);
		}
		// Shown again on every call, anchored to the bottom of the Activity's decor view with zero
		// offsets.
		instance.showAtLocation(actvity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		
		return instance;
	}

	/**
	 * 初始化自定义分享内容数据
	 */
	protected void initCustomData() {

		handlePicUrl();

		// Content of 74 characters or more is cut to its first 74. For example, a 100-character
		// text keeps characters 0 to 73, and a 74-character text comes out unchanged.
		int maxLength = 74;
		String content = MainApplication.shareContent;
		
		if (content != null) {
			if (content.length() >= maxLength){
				content = content.substring(0, maxLength);
			}
			
			MainApplication.shareContent = content;
		}else{
			
			// A null content becomes an empty string, so later length and emptiness checks do not
			// meet null.
			MainApplication.shareContent = "";
		}
		
	}
	private void handlePicUrl(){
	
		// Runs off the calling thread because it reads an asset and writes it to storage.
		// getReqParams repeats the same copy itself if sharePicPath is still empty when a share
		// starts.
		new Thread(new Runnable(){

			@Override
			public void run() {
				if(TextUtils.isEmpty(MainApplication.sharePicPath)){
					try {
						//分享图标取assets里的ic_launcher图片
						InputStream iconStream = mContext.getAssets().open("ic_launcher.png");
						StorageUtil.write2SDFromInput(mContext,iconStream);
						// The path set here is the same disk-cache path that getReqParams uses for
						// its own fallback image.
						MainApplication.sharePicPath = Utils.getDiskCacheDir(mContext, "share") + "/newsTemp";
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			}
			
		}).start();
	}

	@Override
	public void onClick(View view) {
		
		// Without a network connection a click does nothing, and the popup stays open with no
		// message.
		if(NetworkUtil.isNetworkAvailable(mContext)){
			String thirdType = "";
			switch (view.getId()) {
			case R.id.weixin_circle://朋友圈
				// The Moments button sends "third_share_wechat_friend", which shareRequest maps to
				// WeiXinCircleShare. The friends button sends "third_share_wechat".
				thirdType = "third_share_wechat_friend";
				shareRequest(thirdType, MainApplication.shareBlogId);
				break;
				
			case R.id.weixin_friend://微信好友
				thirdType = "third_share_wechat";
				shareRequest(thirdType, MainApplication.shareBlogId);
			
				break;

			case R.id.sina_weibo://新浪微博
				thirdType = "third_share_sina";
				shareRequest(thirdType, MainApplication.shareBlogId);
				
				break;

			case R.id.qq_share://QQ
				thirdType = "third_share_qq";
				shareRequest(thirdType, MainApplication.shareBlogId);
				
				break;

			case R.id.qq_circle://qq空间
				// QZone is the only target checked for an installed QQ package before the request.
				// If QQ is missing, only a toast is shown and no request is sent.
				if(FileUtils.isApkInstalled(mContext, "com.tencent.mobileqq")){
					thirdType = "third_share_qzone";
					shareRequest(thirdType, MainApplication.shareBlogId);
				}
				else{
					ToastUtil.showToast(mContext, "目前您的QQ版本过低或未安装QQ，需要安装QQ才能使用");
				}
				break;
				
			case R.id.copy_link://复制链接
				// An empty type makes shareRequest fall through to copyText after the server
				// reply.
				thirdType = "";
				shareRequest(thirdType, MainApplication.shareBlogId);
				break;
			
			
			default:
				break;
			
			}
		}
		
	}


	protected void copyText() {
		// Logs an analytics event, puts the current share URL on the clipboard as plain text and
		// closes the popup.
		MobclickAgent.onEvent(mContext, EventUtil.VIDEO.VIDEO_SHARE_COPY);
		ClipData vidoeClipdata = ClipData.newPlainText("text", MainApplication.shareContentUrl);
		mClipboardManager.setPrimaryClip(vidoeClipdata);
		dismiss();
	}


	
	//取出剪切板的内容
	public void paste(View view)
	{
		//获取剪切板内容
		ClipData.Item vidoeItem = mClipboardManager.getPrimaryClip().getItemAt(0);
		// Reads the text of the first item in the clipboard's primary clip.
		String text = vidoeItem.getText().toString();
	}

	/**
	 * 设置平台的图标
	 * @param context
	 */
	private void setIcon(Context context) {
		//主功能
		Platform pSina = ShareSDK.getPlatform( "SinaWeibo");
		// QQ and QZone are fetched with a context and their NAME constants. Weibo, Wechat and
		// Moments are fetched by plain string name.
		Platform pQQ = ShareSDK.getPlatform(context, QQ.NAME);
		Platform pQZone = ShareSDK.getPlatform(context, QZone.NAME);
		Platform pWeixin = ShareSDK.getPlatform( "Wechat");
		Platform pWeixinMoments = ShareSDK.getPlatform("WechatMoments");
		
		sinaChangeIcon(context, sinaWeibo, pSina);
		qqChangeIcon(context, qqShare, pQQ);
		qqZoneChangeIcon(context, qqZoneBt, pQZone);
		wechatChangeIcon(context, weixinFriend, pWeixin);
		wechatMomentsChangeIcon(context, weixinCircle, pWeixinMoments);
	}
	
	private void wechatMomentsChangeIcon(Context context,Button weixinCircle,Platform pWeixinMoments){
		if (pWeixinMoments.isValid()) {//更新图标的样式
			setViewIcon(context, weixinCircle, R.drawable.misanix_logo_wechatmoments);
		}else{
			setViewIcon(context, weixinCircle, R.drawable.misanix_logo_wechatmoments);
		}
	}
	
	private void wechatChangeIcon(Context context,Button weixinFriend,Platform pWeixin){
		if (pWeixin.isValid()) {//更新图标的样式
			setViewIcon(context, weixinFriend, R.drawable.misanix_login_login_otherways_wechat_normal);
		}else{
			setViewIcon(context, weixinFriend, R.drawable.misanix_login_login_otherways_wechat_normal);
		}
	}
	
	private void qqChangeIcon(Context context,Button qqShare,Platform pQQ){
		if (pQQ.isValid()) {//更新图标的样式
			setViewIcon(context, qqShare, R.drawable.misanix_login_login_otherways_qq_normal);
		}else{
			setViewIcon(context, qqShare, R.drawable.misanix_login_login_otherways_qq_normal);
		}
	}
	
	private void qqZoneChangeIcon(Context context,Button qqShare,Platform pQZone){
		if (pQZone.isValid()) {//更新图标的样式
			setViewIcon(context, qqShare, R.drawable.misanix_logo_qzone);
		}else{
			setViewIcon(context, qqShare, R.drawable.misanix_logo_qzone);
		}
	}
	
	private void sinaChangeIcon(Context context,Button sinaWeibo,Platform pSina){
		// Only the Weibo lookup is null-checked before isValid; the other helpers call isValid
		// directly on the platform they receive.
		if (pSina != null &&  pSina.isValid()) {//更新图标的样式
			setViewIcon(context, sinaWeibo, R.drawable.misanix_login_login_otherways_sina_normal);
		}else{
			setViewIcon(context, sinaWeibo, R.drawable.misanix_login_login_otherways_sina_normal);
		}
	}
	
	/**
	 * 设置图标图片
	 * @param context
	 * @param view
	 * @param res
	 */
	private void setViewIcon(Context context, Button view, int res)
	{
		// Sets the drawable as the button's top compound image at its intrinsic size and clears
		// any left, right or bottom image.
		Drawable topDrawable = context.getResources().getDrawable(res);
		view.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
	}
	
	/**
	 * 新浪微博分享
	 */
	public void sendSinaWeibo(Context context) {
		Platform sinaWeibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		
		sinaWeibo.SSOSetting(true);
		sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				// The error code is read from the throwable's message parsed as JSON. An empty or
				// non-JSON message leaves it at 0, which takes the generic failure path.
				int errorCode = 0 ;
				try {
					if(!TextUtils.isEmpty(throwable.getMessage()))
						errorCode = new JSONObject(throwable.getMessage()).getInt("error_code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Code 20019 posts the duplicate-content message. Every other code, including 0,
				// posts the generic "share failed" message.
				switch(errorCode){
					case  20019://重复内容
						handler.sendEmptyMessage(2097152);
						break;
					default:
						handler.sendEmptyMessage(0);	
				}
			}

			@Override
			public void onComplete(final Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
				// An empty result map skips the analytics event and the success toast, but the
				// popup is still dismissed.
				if (!stringObjectHashMap.isEmpty()) {
					MobclickAgent.onEvent(mContext, EventUtil.VIDEO.VIDEO_SHARE_SINA);
					handler.sendEmptyMessage(1048576);
					
				}
				dismiss();
			}

			@Override
			public void onCancel(Platform platform, int i) {
				handler.sendEmptyMessage(153);
			}
		});
		ShareCore shareCore = new ShareCore();
		HashMap<String,Object> reqMap =  getReqParams();
		// Weibo replaces the "text" entry from getReqParams with content, a fixed tag and the URL,
		// or a fixed fallback URL when the share URL is empty. This is safe because getReqParams
		// returns a new map on each call.
		if(!TextUtils.isEmpty(MainApplication.shareContentUrl))
			reqMap.put("text", MainApplication.shareContent+"@视频秀"+MainApplication.shareContentUrl);
		else
			reqMap.put("text", MainApplication.shareContent+"@视频秀"+"http://www.videoshare.example");

		shareCore.share(sinaWeibo,reqMap);
		// The popup closes right after the share is handed to ShareCore, without waiting for the
		// listener; the listener's own dismiss then has no further visible effect.
		dismiss();
				
	}

	/**
	 * 进入分享编辑界面
	 */
	@SuppressWarnings("unchecked")
	protected void showEditPage(Context context,List<Platform> platforms) {
		 // 使用反射创建EditPage对象
        String EditPageName = "cn.sharesdk.onekeyshare.EditPage";
        EditPageFakeActivity editPage = null;

        try {
            // The edit page is created by reflection from its class name. If loading or
            // instantiating fails, the stack trace is printed and nothing is shown.
            editPage = (EditPageFakeActivity) Class.forName(EditPageName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        editPage.setBackgroundView(null);
 
        // The edit page gets a fresh parameter map built from the same static share fields as the
        // direct shares.
        editPage.setShareData(getReqParams());
        editPage.setPlatforms(platforms);
		editPage.showForResult(context, null, new FakeActivity() {
			
			
	        @Override
            public void onResult(HashMap<String, Object> data) {
                // The edited result is read only when the returned map carries the "editRes" key.
                if (data != null && data.containsKey("editRes")) {
                	@SuppressWarnings("unchecked")
					HashMap<String, Object> res = (HashMap<String, Object>) data.get("editRes");
                }
            }

        });


	}


	/**
	 * 朋友圈分享
	 */
	private void WeiXinCircleShare(Context context)
	{
		// Flow for WeChat Moments: SSO setting, listener, ShareCore share, then an immediate
		// dismiss, the same order as the other platform methods.
		Platform wxCircle = ShareSDK.getPlatform(context, WechatMoments.NAME);
		wxCircle.SSOSetting(true);
		wxCircle.setPlatformActionListener(new PlatformActionListener() {
			public void onCancel(Platform platform, int i) {
				handler.sendEmptyMessage(153);
			}

			public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
				
				// Unlike Weibo, success here is reported without checking the result map.
				MobclickAgent.onEvent(mContext, EventUtil.VIDEO.VIDEO_SHARE_BY_WECHAT_CIRCLE);
				
				handler.sendEmptyMessage(1048576);
				dismiss();
			}
			
			public void onError(Platform platform, int i, Throwable throwable) {
				// A missing WeChat client maps to code 16, which shows the install-or-upgrade
				// toast. Any other error shows the generic failure toast.
				if (throwable instanceof WechatClientNotExistException) {//微信未安装
					handler.sendEmptyMessage(16);
				}else{
					handler.sendEmptyMessage(0);
				}
			}
		});
		ShareCore shareCore = new ShareCore();
		shareCore.share(wxCircle,getReqParams());
		dismiss();
	}
	
	/**
	 * 微信好友分享
	 */
	private void WeiXinFriendsShare(Context context)
	{
		
		//微信分享
		Platform wx = ShareSDK.getPlatform(Wechat.NAME);
		// The WeChat friends platform is fetched without a context, by its NAME constant.
		wx.SSOSetting(true);
		wx.setPlatformActionListener(new PlatformActionListener() {
			public void onCancel(Platform platform, int i) {
				handler.sendEmptyMessage(153);
			}

			public void onComplete(Platform platform, int i, java.util.HashMap<String, Object> stringObjectHashMap) {
				MobclickAgent.onEvent(mContext, EventUtil.VIDEO.VIDEO_SHARE_BY_WECHAT);
				
				handler.sendEmptyMessage(1048576);
				dismiss();
			}
			public void onError(Platform platform, int i, Throwable throwable) {
				if (throwable instanceof WechatClientNotExistException){//微信未安装
					handler.sendEmptyMessage(16);
				}
				else {
					handler.sendEmptyMessage(0);
				}
			}
		});
		
		// Refreshes the friends button icon from this platform instance before sharing.
		wechatChangeIcon(context, weixinFriend, wx); 
		
		ShareCore shareCore = new ShareCore();
		shareCore.share(wx,getReqParams());
		dismiss();
	}

	/**
	 * 获取分享请求参数
	 * @return HashMap<String, Object>
	 */
	public HashMap<String,Object> getReqParams(){
		 // Builds a new map on each call from MainApplication's static share fields, using a fixed
		 // default for every field that is empty.
		 HashMap<String, Object> shareParams = new HashMap<String, Object>();
		 
		if(!TextUtils.isEmpty(MainApplication.shareContentTitle))shareParams.put("title", MainApplication.shareContentTitle);
		else shareParams.put("title", "视频秀");

		// "titleUrl" and "url" always carry the same value: the share URL, or the fixed fallback
		// URL when it is empty.
		if(!TextUtils.isEmpty(MainApplication.shareContentUrl)){
		
			shareParams.put("titleUrl", MainApplication.shareContentUrl); // 标题的超链接
			shareParams.put("url", MainApplication.shareContentUrl); // 分享链接
		}
		else
		{
			shareParams.put("titleUrl","http://www.videoshare.example"); // 标题的超链接
			shareParams.put("url","http://www.videoshare.example"); // 分享链接
		}
		if(!TextUtils.isEmpty(MainApplication.shareContent))shareParams.put("text", MainApplication.shareContent);
		else shareParams.put("text","视频秀");
		// A path starting with "http" is sent as "imageUrl"; anything else, such as a local file
		// path, is sent as "imagePath".
		if(!TextUtils.isEmpty(MainApplication.sharePicPath))
		{
			if(MainApplication.sharePicPath.startsWith("http"))
			shareParams.put("imageUrl", MainApplication.sharePicPath);
			else 
			shareParams.put("imagePath", MainApplication.sharePicPath);
			
		}
		else
		{
			// With no picture path, the launcher icon is copied from assets to the share cache and
			// that file is used. sharePicPath itself stays empty, and an IOException leaves the
			// map without an image entry.
			try {
				
				InputStream iconStream = mContext.getAssets().open("ic_launcher.png");
				StorageUtil.write2SDFromInput(mContext,iconStream);
				shareParams.put("imagePath",Utils.getDiskCacheDir(mContext, "share") + "/newsTemp");
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Added to every map, whatever the target platform.
		shareParams.put("shareType", 4); // 分享类型
		return shareParams;
	}
	

	/**
	 * QQ分享
	 */
	private void QQShare(Context context)
	{
		//使用QQ分享
		Platform qq = ShareSDK.getPlatform(context, QQ.NAME);
		
		// QQ sets no SSO option, and every error maps to the generic failure toast.
		qq.setPlatformActionListener(new PlatformActionListener() {
			public void onCancel(Platform platform, int i) {
				handler.sendEmptyMessage(153);
			}

			public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
				MobclickAgent.onEvent(mContext, EventUtil.VIDEO.VIDEO_SHARE_BY_QQ);
				handler.sendEmptyMessage(1048576);
				dismiss();
			}
			
			public void onError(Platform platform, int i, Throwable throwable) {
				handler.sendEmptyMessage(0);
			}
		});
		 
		ShareCore shareCore = new ShareCore();
		shareCore.share(qq,getReqParams());
		
		dismiss();
	}
	

	/**
	 * QQ空间分享
	 */
	private void QQZoneShare(Context context)
	{
		// QZone follows the same listener, share and dismiss sequence as QQ; the installed-QQ
		// check happens earlier, in onClick.
		Platform qqZone = ShareSDK.getPlatform(context, QZone.NAME);

		qqZone.setPlatformActionListener(new PlatformActionListener() {
			public void onCancel(Platform platform, int i) {
				handler.sendEmptyMessage(153);
			}

			public void onComplete(Platform platform, int i, java.util.HashMap<String, Object> stringObjectHashMap) {
				MobclickAgent.onEvent(mContext, EventUtil.VIDEO.VIDEO_SHARE_BY_QZONE);
				
				handler.sendEmptyMessage(1048576);
				dismiss();
			}

			public void onError(Platform platform, int i, Throwable throwable) {
				handler.sendEmptyMessage(0);
			}
		});
	
		
		ShareCore shareCore = new ShareCore();
		shareCore.share(qqZone,getReqParams());

		dismiss();
	}

	  public void shareRequest(final String thirdType,String blogId) {
	    	
	    	
	  		// The request carries the share type and blog id from onClick; its reply decides
	  		// whether any share happens at all.
	  		RequestService.Request request = RequestBuilderUtil.getTemplateInfoReq(thirdType,blogId);
			RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {

				@Override
				public void onCacheLoaded(String response) {

				}

				@SuppressWarnings("static-access")
				@Override
				public void onSuccess(String response) {
					
					JSONObject result;
					try {
						result = new JSONObject(response);
						
						// optInt returns 0 when "state" is missing, so a reply without it goes to
						// the reason toast.
						int state = result.optInt("state");
						String reason = result.optString("reason");
					
						if(state == 1)
						{
							
							ShareBean tempBean = ShareBean.createFromJSON(result);
							// The server's URL and content overwrite the static fields that
							// getReqParams reads. This content is not cut to 74 characters again.
							// The type string then selects the platform method.
							MainApplication.shareContentUrl = tempBean.getTplVideoUrl();
							MainApplication.shareContent = tempBean.getTplContent();
							//调用分享
							if(thirdType.equals("third_share_sina"))
					    	{
								sendSinaWeibo(mContext);
					    	}else if(thirdType.equals("third_share_qq"))
					    	{
					    		QQShare(mContext);
					    	}else if(thirdType.equals("third_share_qzone"))
					    	{
					    	
					    		QQZoneShare(mContext);
					    	}
							else if(thirdType.equals("third_share_wechat"))
					    	{
					    		//微信朋友
					    		WeiXinFriendsShare(mContext);
					    	}
							else if(thirdType.equals("third_share_wechat_friend"))
					    	{
					    	 //朋友圈
					    		WeiXinCircleShare(mContext);
					    	}else
							{
								// Any type not matched above, including the empty copy-link type,
								// copies the URL to the clipboard.
								copyText();
							}
								
								
							
						}
						else
						{
							ToastUtil.showToast(mContext, reason);
						}
						
					} catch (Exception e) {
						// Any exception here, whether from parsing or from a share call, posts the
						// generic failure code and closes the popup.
						e.printStackTrace();
						handler.sendEmptyMessage(0);
						dismiss();
					}
					
					
					
				}

				@Override
				public void onFailure(Throwable error, String strMsg) {
					// A request failure shows the message passed to onFailure and leaves the popup
					// open.
					ToastUtil.showToast(mContext, strMsg);
				}
			}, 502);
	    	
	    }
	 /**
	  * Created when the instance is constructed, so it is bound to that thread's Looper. Share
	  * listeners post their codes here so that each toast runs on this thread instead of the SDK
	  * callback thread.
	  */
	 public Handler handler = new Handler() {
	        @SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            // Each code shows one toast; codes that are not listed are ignored.
	            switch (msg.what) {
	            case 8://新浪微博授权完成
					// Cases 8 to 10 expect msg.obj to be a Platform and cast it without a check.
					Platform sinaPlatform = (Platform)msg.obj;
					
					if(!isSetting){
						sinaChangeIcon(mContext, sinaWeibo, sinaPlatform);
					}
					
					// After a successful authorization, the Weibo share starts right away.
					sendSinaWeibo(mContext);
					ToastUtil.showToast(mContext,"新浪微博授权成功", false);
					break;
	            case 9://新浪微博授权失败
					Platform sinaPlatform1 = (Platform)msg.obj;
					
					if(!isSetting){
						sinaChangeIcon(mContext, sinaWeibo, sinaPlatform1);
					}
					
					ToastUtil.showToast(mContext,"新浪微博授权失败", false);
					break;
	            case 10://授权取消
					Platform sinaPlatform2 = (Platform)msg.obj;
					
					if(!isSetting){
						sinaChangeIcon(mContext, sinaWeibo, sinaPlatform2);
					}
					
					ToastUtil.showToast(mContext,"新浪微博授权取消", false);
					break;
	            case 1048576:// 流程完成,分享成功

	            	ToastUtil.showToast(mContext, "分享完成", false);
	                break;
	            case 153:// 取消分享

	            	ToastUtil.showToast(mContext, "放弃分享", false);
					break;
	            case 0:// 未知异常

	               ToastUtil.showToast(mContext, "分享失败", false);
	                break;
	            case 16:// 微信未安装或版本过低

		            ToastUtil.showToast(mContext, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", false);
		                break;
		        // Posted by the Weibo error handler when the error code is 20019.
		        case 2097152:// 重复内容
		        	 ToastUtil.showToast(mContext, "不能连续发送重复内容", false);
		        	break;
	            default:
	                break;
	            }
	        };
	    };

}
