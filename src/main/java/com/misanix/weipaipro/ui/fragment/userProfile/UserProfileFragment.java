/*
 * Shows a user's profile as a list with a header row (avatar, camera icon, nickname) and sends
 * each row tap to an editing or viewing screen through FragmentContainerManager. Third-party
 * social rows open the account's page when the profile is someone else's; for the current user
 * they run the bind, unbind and show/hide flows instead. Binding goes through ShareSDK
 * authorization, then a Volley bind-status query, then an ApiClient bind call; unbinding and
 * visibility changes go through an action sheet and then ApiClient. Every ApiClient result lands
 * in requestFinished, which finds the affected item by _curThirdType, adjusts the bound-account
 * count and refreshes the adapter. setUserId and setNickname must be called before onCreateView,
 * because the adapter is built from them there.
 */
package com.misanix.weipaipro.ui.fragment.userProfile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.bindAccount.BindAccountResponse;
import com.misanix.weipaipro.api.response.bindAccount.ShowBindResponse;
import com.misanix.weipaipro.api.response.bindAccount.UnBindAccountResponse;
import com.misanix.weipaipro.api.response.bindStatus.BindStatusResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.manager.WPUserManager;
import com.misanix.weipaipro.service.LocationBaiduService;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.userProfile.edit.EditUserProfileBirthdayData;
import com.misanix.weipaipro.ui.fragment.userProfile.edit.EditUserProfileMultiLinesData;
import com.misanix.weipaipro.ui.fragment.userProfile.edit.EditUserProfileReadonlyData;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * As ApiClientHandler it receives bind, unbind and visibility results in requestFinished. As
 * ActionSheetListener it receives the unbind sheet's choice in onClickItem.
 */
public class UserProfileFragment extends BaseFragment implements ApiClientHandler, ActionSheet.ActionSheetListener {
    private static final String TAG = "UserProfileFragment";
    /**
     * Read when the adapter is built, when App.isCurrentUser decides whether social rows edit
     * bindings or open links, and when the video list and the profile refresh are started.
     */
    private String _userId;
    private String _nickname;
    private ListView _listView;
    private UserProfileAdapter _userProfileAdapter;
    /**
     * Taken from the App singleton when the fragment is constructed; only the bind-status
     * JsonObjectRequest is added to it.
     */
    private RequestQueue mQueue = App.getInstance().getQueue();
    /**
     * These three header views are kept so releaseImageResource can clear their drawables in
     * onDestroy.
     */
    private RelativeLayout mRelativeLayout;
    private ImageView mAvatar;
    private ImageView mCamera;
    public void setUserId(String userId) {
        _userId = userId;
    }

    public void setNickname(String nickname) {
        _nickname = nickname;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
		initTitleBar(view);
		addTitle("个人信息");
		// Started when the view is built and stopped in onStop.
		LocationBaiduService.getInstance().startLocationBaiduService();
		_listView = (ListView)view.findViewById(R.id.user_profile_list);
        // The adapter gets _userId and _nickname as they are at this moment, so values set after
        // this call do not reach it.
        _userProfileAdapter = new UserProfileAdapter(view.getContext(), _userId, _nickname);
        // 头像
        View headerView = inflater.inflate(R.layout.user_profile_header, null, false);
        HeaderViewHolder holder = new HeaderViewHolder();
        holder.avatarView = (ImageView)headerView.findViewById(R.id.user_profile_header_avatar);
        holder.cameraView = (ImageView)headerView.findViewById(R.id.user_profile_header_camera);
        holder.nicknameView = (TextView)headerView.findViewById(R.id.user_profile_header_nickname);
        // The holder is stored as the header's tag, so its views can be reached from the header
        // later without another findViewById.
        headerView.setTag(holder);
        
        mRelativeLayout = (RelativeLayout)headerView.findViewById(R.id.user_profile_layout);
        mAvatar = holder.avatarView;
        mCamera = holder.cameraView;
        
        // The header is added before setAdapter; older ListView versions throw if a header is
        // added after an adapter is set.
        _listView.addHeaderView(headerView);
        _userProfileAdapter.setHeaderView(headerView);
        _listView.setAdapter(_userProfileAdapter);
        
        _userProfileAdapter.reReadRemote();
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.i(TAG, String.format("id:%d", position));
				// The header takes position 0, so taps on it are ignored and adapter indexes are
				// shifted by one; for example, a tap at position 3 reads adapter item 2.
				if (position > 0) {
					SettingItem item = (SettingItem)_userProfileAdapter.getItem(position - 1);
					// Each adapter item is a SettingItem wrapping a UserProfileBaseItem, and its
					// profile type decides between plain field rows and third-party link rows.
					UserProfileBaseItem profileBaseItem = (UserProfileBaseItem)item.getData();
					
					if (profileBaseItem.getProfileType() == UserProfileBaseItem.ProfileType.ProfileTypeNormal) {
						UserProfileItem profileItem = (UserProfileItem)profileBaseItem;
						// Dispatch is by the row's key string; "constellation" and any key not
						// listed do nothing, and "city" only shows a toast.
						if (profileItem.getKey().equals("hotImg")) {
							// 红心，只读
							EditUserProfileReadonlyData data = new EditUserProfileReadonlyData(profileItem.getTitle(), "每条视频每个人只能赠送一个红心，你收获的红心数越多，人气等级越高，就越容易获得上广场涨粉丝的机会哦╮(╯▽╰)╭快来号召小伙伴们来帮你攒红心吧!");
							// Opens a read-only view with the row title and a fixed explanation
							// text.
							FragmentContainerManager.getInstance().addView(_containerFragment, 33, data);
						} else if (profileItem.getKey().equals("mood")) {
							// 心情
							EditUserProfileMultiLinesData data = new EditUserProfileMultiLinesData(profileItem.getKey(), profileItem.getTitle(), "今天心情怎么样？", profileItem.getContent(), 5);
							FragmentContainerManager.getInstance().addView(_containerFragment, 35, data);
						} else if (profileItem.getKey().equals("city")) {
							Toast.makeText(getActivity(), "城市", Toast.LENGTH_SHORT).show();
						} else if (profileItem.getKey().equals("nickname")) {
							// 昵称
							EditUserProfileMultiLinesData data = new EditUserProfileMultiLinesData(profileItem.getKey(), profileItem.getTitle(), "真实的名字会让更多的人关注你", profileItem.getContent(), 1);
							FragmentContainerManager.getInstance().addView(_containerFragment, 35, data);
						} else if (profileItem.getKey().equals("gender")) {
							// 性别
							EditUserProfileMultiLinesData data = new EditUserProfileMultiLinesData(profileItem.getKey(), profileItem.getTitle(), "请确定你的性别", profileItem.getContent(), 0);
							FragmentContainerManager.getInstance().addView(_containerFragment, 36, data);
						} else if (profileItem.getKey().equals("age")) {
							// The age row edits the birthday held by the adapter rather than the
							// row's displayed content, under a fixed title.
							String birthday = _userProfileAdapter.getBirthday();
							EditUserProfileBirthdayData data = new EditUserProfileBirthdayData("年龄", "输入出生日期，会自动计算年龄和星座，出生日期不会出现在个人资料里。", birthday);
							FragmentContainerManager.getInstance().addView(_containerFragment, 37, data);
						} else if (profileItem.getKey().equals("constellation")) {
							// 星座
						} else if (profileItem.getKey().equals("self_intro")) {
							// 自我介绍
							EditUserProfileMultiLinesData data = new EditUserProfileMultiLinesData(profileItem.getKey(), profileItem.getTitle(), "丰富的个人介绍会吸引更多人关注你", profileItem.getContent(), 5);
							FragmentContainerManager.getInstance().addView(_containerFragment, 35, data);
						} else if (profileItem.getKey().equals("company")) {
							// 公司
							EditUserProfileMultiLinesData data = new EditUserProfileMultiLinesData(profileItem.getKey(), profileItem.getTitle(), "准确的公司名称会让你认识更多的同行", profileItem.getContent(), 5);
							FragmentContainerManager.getInstance().addView(_containerFragment, 35, data);
						} else if (profileItem.getKey().equals("school")) {
							// 学校
							EditUserProfileMultiLinesData data = new EditUserProfileMultiLinesData(profileItem.getKey(), profileItem.getTitle(), "准确的学校名称会让你认识更多的校友", profileItem.getContent(), 5);
							FragmentContainerManager.getInstance().addView(_containerFragment, 35, data);
						} else if (profileItem.getKey().equals("interest")) {
							// 兴趣
							EditUserProfileMultiLinesData data = new EditUserProfileMultiLinesData(profileItem.getKey(), profileItem.getTitle(), "唱歌、跳舞、爬山，人越多的活动越容易交到朋友", profileItem.getContent(), 5);
							FragmentContainerManager.getInstance().addView(_containerFragment, 35, data);
						} else if (profileItem.getKey().equals("offenGo")) {
							// 常去的地方
							EditUserProfileMultiLinesData data = new EditUserProfileMultiLinesData(profileItem.getKey(), profileItem.getTitle(), "北京、巴黎、纽约、拉萨，现在你最想去哪里？", profileItem.getContent(), 5);
							FragmentContainerManager.getInstance().addView(_containerFragment, 35, data);
						} else if (profileItem.getKey().equals("videoList")) {
							// 视频
							Bundle bundle = new Bundle();
							// The video list receives only the profile's user id, under the key
							// "user_id".
							bundle.putString("user_id", _userId);
							FragmentContainerManager.getInstance().addView(_containerFragment, 12, bundle);
						}
					} else if (profileBaseItem.getProfileType() == UserProfileBaseItem.ProfileType.ProfileTypeThirdLink) {
						// 第三方
						ProfileThirdLinkItem thirdLinkItem = (ProfileThirdLinkItem)profileBaseItem;
						clickThirdItem(thirdLinkItem);
					}
				}
			}
		});
        
		return view;
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Umeng page tracking, paired with onPageEnd in onPause under the same TAG.
    	MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
    	super.onPause(); 
    	MobclickAgent.onPageEnd(TAG);
    }
	
    @Override
    public void onStop() {
    	super.onStop();
    	LocationBaiduService.getInstance().stopLocationBaiduService();
    }
    
	@Override
	public void onDestroy() {
		// Runs before super.onDestroy and needs onCreateView to have set mRelativeLayout, mAvatar
		// and mCamera.
		releaseImageResource();
		super.onDestroy();
	}

	/** 释放函数 **/
	private void releaseImageResource() {
		// Each drawable's callback is detached and the images and backgrounds are cleared, so the
		// drawables stop holding references to these views once the fragment is destroyed.
		Drawable d = mRelativeLayout.getBackground();
		if(d != null) {
			d.setCallback(null);
		}
        mRelativeLayout.setBackgroundDrawable(null);
		
        Drawable dd = mAvatar.getDrawable();
        if(dd != null) {
			dd.setCallback(null);
		}
        mAvatar.setImageDrawable(null);
        mAvatar.setBackgroundDrawable(null);
        
		Drawable dda = mCamera.getDrawable();
        if(dda != null) {
			dda.setCallback(null);
		}
        mCamera.setImageDrawable(null);
        mCamera.setBackgroundDrawable(null);
	}

    @Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * These are the message codes for handler, which receives them from the PlatformActionListener
	 * callbacks so the toasts are shown on the handler's looper rather than inside the callback.
	 */
	protected static final int SHARE_FAIL = 0;
	protected static final int SHARE_CANCEL = 1;
	protected static final int SHARE_SUCCESS = 2;

	private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARE_FAIL:
                    // Only the two WeChat exceptions produce a toast, and both show the same
                    // string resource; any other failure is only logged in onError.
                    if(msg.obj instanceof WechatClientNotExistException) {
                        String wechatClientInavailable = UserProfileFragment.this.getResources().getString(R.string.wechat_client_inavailable);
                        Toast.makeText(App.getInstance().getApplicationContext(), wechatClientInavailable, Toast.LENGTH_SHORT).show();
                    } else if(msg.obj instanceof WechatTimelineNotSupportedException) {
                        String wechatClientInavailable = UserProfileFragment.this.getResources().getString(R.string.wechat_client_inavailable);
                        Toast.makeText(App.getInstance().getApplicationContext(), wechatClientInavailable, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SHARE_CANCEL:
                    Toast.makeText(App.getInstance().getApplicationContext(), "取消绑定", Toast.LENGTH_SHORT).show();
                    break;
                // Nothing is shown on success, because onComplete starts the bind-status request
                // directly.
                case SHARE_SUCCESS:
                    break;
            }
        }
    };

	/**
	 * An empty Handler, used only to post the ApiClient bind call back onto the looper of the
	 * thread that created it.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Holds the social type of the operation in progress. onComplete and popupUnbindSheet set it,
	 * and requestFinished uses it as the lookup key, so it must still match the request being
	 * answered when the result arrives.
	 */
	public String _curThirdType;
	/**
	 * Created lazily. Before each new request it cancels any pending requests for this fragment.
	 */
	private ApiClient _apiClient;
	
    private void clickThirdItem(ProfileThirdLinkItem thirdLinkItem) {
    	// On the current user's own profile, an unbound row starts binding and a bound row opens
    	// the unbind/visibility sheet.
    	if (App.getInstance().isCurrentUser(_userId)) {
    		// 是自己
    		
    		if (!thirdLinkItem.isBinded()) {
    			bindThird(thirdLinkItem);
    		} else {
    			// 取消绑定
    			popupUnbindSheet(thirdLinkItem);
    		}
    		
    	} else {
    		// On another user's profile, the account's social URL opens in view 6 with the row
    		// title; if the URL is null or empty, the tap does nothing.
    		String url = thirdLinkItem.getSocialUrl();
    		
    		if (url != null && !url.equals("")) {
    			Bundle bundle = new Bundle();
    			bundle.putString("title", thirdLinkItem.getTitle());
    			bundle.putString("url", url);
    			FragmentContainerManager.getInstance().addView(_containerFragment, 6, bundle);
    		}
    	}
	}
	
	private void bindThird(ProfileThirdLinkItem thirdLinkItem) {
        if(thirdLinkItem != null && thirdLinkItem.getSocialName() != null) {
        	//初始化第三方分享
        	ShareSDK.initSDK(getActivity());
        	
        	final Platform platform;
        	// Maps the row's social name to a ShareSDK platform: sina to SinaWeibo, qq to QZone,
        	// ren to Renren and wechat to Wechat.
        	if (thirdLinkItem.getSocialName().equals("sina")) {
        		platform = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
        	} else if (thirdLinkItem.getSocialName().equals("qq")) {
        		platform = ShareSDK.getPlatform(getActivity(), QZone.NAME);
        	} else if (thirdLinkItem.getSocialName().equals("ren")) {
        		platform = ShareSDK.getPlatform(getActivity(), Renren.NAME);
        	} else if (thirdLinkItem.getSocialName().equals("wechat")) {
        		platform = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
        	} else {
        		platform = null;
        	}

        	PlatformActionListener listener =new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    LogUtil.e(TAG, "操作失败");
                    dismissHUD();
                    Message msg = handler.obtainMessage();
                    msg.what = SHARE_FAIL;
                    msg.arg1 = action;
                    msg.obj = t;
                    handler.sendMessage(msg);
                }
                @Override
                public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
                	LogUtil.e(TAG, "操作成功");
                	// The same ApiClient is reused with its in-flight requests cancelled, or
                	// created on first use.
                	if (_apiClient == null) {
                		_apiClient = new ApiClient(UserProfileFragment.this);
                	} else {
                		_apiClient.cancel(UserProfileFragment.this);
                	}
                	
                	// Maps the platform back to the server's type name; it stays empty for any
                	// platform not listed.
                	_curThirdType = "";
            		if(platform.getName().equals(SinaWeibo.NAME)) {
            			_curThirdType = "sina";
            		} else if(platform.getName().equals(Renren.NAME)) {
            			_curThirdType = "ren";
            		} else if(platform.getName().equals(QZone.NAME)) {
            			_curThirdType = "qq";
            		} else if(platform.getName().equals(Wechat.NAME)) {
            			_curThirdType = "wechat";
            		}
            		// 查询第三方帐号的绑定状态
                    String url = Config.getHttpServer() + "/get_userbind_status?thirdType="+_curThirdType+"&thirdUserId="+platform.getDb().getUserId().toString();
                	JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
    						new Response.Listener<JSONObject>() {
    							@Override
    							public void onResponse(JSONObject response) {
    								BindStatusResponse mBindStatusResponse = new BindStatusResponse();
                                    mBindStatusResponse.parse(response);
                                    // State 1 means the query succeeded. ThirdState 0 means the
                                    // account is free, so binding proceeds; any other thirdState
                                    // shows a dialog, and a failed query shows a toast.
                                    if (mBindStatusResponse.getState() == 1) {
                                    	if (mBindStatusResponse.getThirdState() == 0) {
                                    		// 未被绑定
                                    		final String thirdId = platform.getDb().getUserId();//获取第三方Id 
                                    		final String thirdToken = platform.getDb().getToken();//获取access_token 
                                    		// The bind call is posted through mHandler, and the
                                    		// HUD stays up until requestFinished dismisses it.
                                    		mHandler.post(new Runnable() {
                                    			public void run() {
                                    				_apiClient.asyncBindAccount(UserProfileFragment.this, _curThirdType, thirdId, thirdToken);
                                    			}
                                    		});
                                    		
                                    		
                                    	} else {
                                            dismissHUD();
                                            AlertDialog.Builder bindBuilder = new AlertDialog.Builder(getActivity()).setTitle(
                                                    "小秘书提示").setMessage("此帐户已绑定其他帐户，请重新登录");
                                            setbBindNegativeButton(bindBuilder).create().show();
                                    	}
                                    } else {
                                    	dismissHUD();
                                    	Toast.makeText(App.getInstance().getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                    }
    							}
    						}, new Response.ErrorListener() {
    							@Override
    							public void onErrorResponse(VolleyError error) {
    								dismissHUD();
    								if (error != null) {
    									VolleyLog.e("Error: %s", error.getMessage());
    								}
    							}
    						});
					// Timeout of 20000 ms, one retry, backoff multiplier 2. Volley adds timeout ×
					// multiplier before the retry, so the retry waits 20000 + 40000 = 60000 ms.
					jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
	    			mQueue.add(jsonObjectRequest);

                }
                @Override
                public void onCancel(Platform platform, int action) {
                    LogUtil.e(TAG, "取消绑定");
                    dismissHUD();
                    Message m = handler.obtainMessage();
                    m.what = SHARE_CANCEL;
                    handler.sendMessage(m);
                }
            };
            platform.setPlatformActionListener(listener);
            // No progress HUD is shown for WeChat; the other platforms show one until a callback
            // or result dismisses it.
            if (!platform.getName().equals(Wechat.NAME)) {
            	_progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, false, null);
            }
            // Starts authorization on its own; the result arrives through the listener set just
            // above.
            platform.authorize();//单独授权
        }
	}
    /**
     * The dialog's only button, which just closes it.
     */
    private AlertDialog.Builder setbBindNegativeButton(AlertDialog.Builder bindBuilder) {
        return bindBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }
	

	private void popupUnbindSheet(ProfileThirdLinkItem thirdLinkItem) {
		// Saves the item key so the chosen action and its result both refer to this account.
		_curThirdType = thirdLinkItem.getKey();
		
		ArrayList<ActionSheetItem> list = new ArrayList<ActionSheetItem>();
		// Item ids are 1 for unbind, 2 for hide when the account is currently shown, and 3 for
		// show when it is hidden; onClickItem branches on these.
		list.add(new ActionSheetItem(1, "解绑"));
		
		if (thirdLinkItem.isShow()) {
			list.add(new ActionSheetItem(2, "不公开"));
		} else {
			list.add(new ActionSheetItem(3, "公开"));
		}
		
		ActionSheet.popup((MyBaseActivity)getActivity(), this,
				"社交网络设置", list);
		
	}
	

	/**
	 * Handles the action sheet choice using the _curThirdType saved by popupUnbindSheet, and sends
	 * the requests with the current user's id.
	 */
	@Override
	public void onClickItem(int itemId) {
		/*
		 * 发起新请求前，先取消进行中的请求。
		 */
		if (_apiClient == null) {
    		_apiClient = new ApiClient(this);
    	} else {
    		_apiClient.cancel(this);
    	}
		
		if (itemId == 1) {
			//  处理当只有一个绑定时，弹框提示
			int countThird = _userProfileAdapter.getUserProfile().getCountThirdLinkItem();
			// Unbinding the only bound account is refused with a dialog. For example, with two
			// accounts bound the request is sent and a successful result lowers the count to one;
			// with one bound, only the dialog appears.
			if(countThird > 1) {
				_progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, true, null);
	    		_apiClient.asyncUnBindAccount(UserProfileFragment.this, _curThirdType, App.getInstance().getCurMisanixUser().getUserId());
	    	}
	    	else {
	    		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
						.setTitle("小秘书提示")
						.setMessage("此操作将导致微拍无法登录，请至少绑定一个社交帐号！");
	    		setNegativeButton(builder).create().show();
	    	}
		} else if (itemId == 2) {
			//  不公开
			_progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, true, null);
    		
    		// Flag 0 sets the account to not public; branch 3 below sends 1 to make it public.
    		_apiClient.asyncShowBind(UserProfileFragment.this, _curThirdType, App.getInstance().getCurMisanixUser().getUserId(), 0);
			
		} else if (itemId == 3) {
			//  公开
			_progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, true, null);
    		
    		_apiClient.asyncShowBind(UserProfileFragment.this, _curThirdType, App.getInstance().getCurMisanixUser().getUserId(), 1);
			
		}
	}
	
	/**
	 * The "继续" button sends the unbind request and lowers the stored count at once, before the
	 * server answers.
	 */
	private AlertDialog.Builder setPositiveButton(AlertDialog.Builder builer) {
    	return builer.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	//  取消绑定请求
            	int countThird = _userProfileAdapter.getUserProfile().getCountThirdLinkItem();
            	_progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, false, null);
        		_apiClient.asyncUnBindAccount(UserProfileFragment.this, _curThirdType, App.getInstance().getCurMisanixUser().getUserId());
        		countThird--;
        		_userProfileAdapter.getUserProfile().setCountThirdLinkItem(countThird);
            }
        });
    }
  
    private AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder) {
    	return builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

	@Override
	public void requestFinished(Object client, Object response) {
		// The HUD is dismissed for every result type before the response is inspected.
		dismissHUD();
		
		if (response instanceof BindAccountResponse) {
			BindAccountResponse bindAccountResponse = (BindAccountResponse)response;
			if (bindAccountResponse.getState() == 1) {
				//  绑定成功
				ProfileThirdLinkItem thirdLinkItem = (ProfileThirdLinkItem)_userProfileAdapter.getUserProfile().getItem(_curThirdType);
				thirdLinkItem.setSocialState(1, 1);
	        	
				int countThird = _userProfileAdapter.getUserProfile().getCountThirdLinkItem();
				countThird++;
				_userProfileAdapter.getUserProfile().setCountThirdLinkItem(countThird);

				// 刷新用户信息
				WPUserManager.getInstance(getActivity()).queryUserProfile(_userId, _nickname);
				_userProfileAdapter.notifyDataSetChanged();
			} else {
				// A non-1 state shows the server's reason as a toast and leaves the items
				// unchanged; the unbind and visibility branches below do the same.
				Toast.makeText(getActivity(), bindAccountResponse.getReason(), Toast.LENGTH_SHORT).show();
			}
		} else if (response instanceof UnBindAccountResponse) {
			UnBindAccountResponse unbindAccountResponse = (UnBindAccountResponse)response;
			if (unbindAccountResponse.getState() == 1) {
				ProfileThirdLinkItem thirdLinkItem = (ProfileThirdLinkItem)_userProfileAdapter.getUserProfile().getItem(_curThirdType);
				thirdLinkItem.setSocialState(0, 0);
				
				int countThird = _userProfileAdapter.getUserProfile().getCountThirdLinkItem();
				countThird--;
				_userProfileAdapter.getUserProfile().setCountThirdLinkItem(countThird);

				_userProfileAdapter.notifyDataSetChanged();
			} else {
				
				Toast.makeText(getActivity(), unbindAccountResponse.getReason(), Toast.LENGTH_SHORT).show();
			}
		} else if (response instanceof ShowBindResponse) {
			ShowBindResponse showBindResponse = (ShowBindResponse)response;
			if (showBindResponse.getState() == 1) {
				ProfileThirdLinkItem thirdLinkItem = (ProfileThirdLinkItem)_userProfileAdapter.getUserProfile().getItem(_curThirdType);
				// Visibility is toggled from the item's current state rather than the value that
				// was sent, so it stays correct only while a single change is in flight at a time.
				if (thirdLinkItem.isShow()) {
					// 以前为公开，现不公开
					thirdLinkItem.setSocialState(0, 1);
				} else {
					// 以前为不公开，现公开
					thirdLinkItem.setSocialState(1, 1);
				}
				
				_userProfileAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), showBindResponse.getReason(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
