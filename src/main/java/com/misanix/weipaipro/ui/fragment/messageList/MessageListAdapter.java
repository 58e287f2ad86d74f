/*
 * Shows and caches the user's message inbox as a multi-layout list. fillData writes each
 * successful page from the server into the local message table inside one transaction, and
 * getLocalList reads a cached page back, both wrapped as BaseListInfo for the base adapter.
 * getView asks getItemViewType to map the message's short type code to a MessageType value, then
 * sends it to one of five row builders. Each builder reuses a recycled row through a holder kept
 * in the view tag, reads avatar, user, video and blog fields from the message's extra JSON, and
 * binds clicks that open other screens through FragmentContainerManager. For follow rows, the
 * current follow state is kept on the button's tag, and FollowUserManager reports changes back
 * through onChangeFollowUser so the button can be redrawn.
 */
package com.misanix.weipaipro.ui.fragment.messageList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.messageList.Message;
import com.misanix.weipaipro.api.response.messageList.MessageListResponse;
import com.misanix.weipaipro.api.response.userList.UserInfo;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.clickText.ClickableText;
import com.misanix.weipaipro.db.messageList.MessageListDataSource;
import com.misanix.weipaipro.ui.fragment.BaseListAdapter;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.ui.fragment.BaseListInfo;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.fragment.userList.FollowUserManager;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.UIHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the FollowUserManager callback handler, so results of follow requests started from a row
 * come back to onChangeFollowUser.
 */
public class MessageListAdapter extends BaseListAdapter implements FollowUserManager.FollowUserManagerHandler {

	/**
	 * The int values double as Android list view types, so they must stay contiguous from 0 with
	 * no gaps and match getViewTypeCount.
	 */
	public enum MessageType {
		SysMessage(0), 
		UserToPlazaMessage(1), 
		RecommendFriendMessage(2),
		CommentBlogMessage(3),
		VideoToPlazaMessage(4),
		LikeVideoMessage(5), 
		FollowUserMessage(6),
		ATBlogMessage(7),
		ATCommentMessage(8),
		ATReplyMessage(9),
		GValueMessage(10);

		private int value = 0;

		private MessageType(int value) {
			this.value = value;
		}

		/**
		 * Returned by getItemViewType and compared in getView to choose the row builder.
		 */
		public int value() {
			return this.value;
		}
	}

	/**
	 * Static and shared by every instance of this adapter; getView overwrites it with the
	 * instance's own _localCacheId on each call.
	 */
	public static String localCacheId = null;

	/**
	 * Host fragment passed to every navigation call and to ClickableText, so new screens open
	 * inside this container.
	 */
	private ContainerFragment _containerFragment;
	/**
	 * Built once with the application context and opened and closed around each read or write,
	 * never held open between calls.
	 */
	private MessageListDataSource _dataSource;
	/**
	 * Created with this adapter as its handler; its follow results return through
	 * onChangeFollowUser.
	 */
	private FollowUserManager _followUserManager;

	/**
	 * The row-builder clicks depend on containerFragment, so it must be the container that hosts
	 * this list.
	 */
	public MessageListAdapter(BaseListFragment fragment, String url, ContainerFragment containerFragment) {
		super(fragment, false, url, "asyncMessageList");
		_containerFragment = containerFragment;
		_dataSource = new MessageListDataSource(App.getInstance().getApplicationContext());
		_followUserManager = new FollowUserManager(this);
	}

	/**
	 * openDb and closeDb are always called as a pair around a single batch of database work, as
	 * fillData and getLocalList show.
	 */
	@Override
	protected void openDb() {
		_dataSource.open();
	}

	@Override
	protected void closeDb() {
		_dataSource.close();
	}

	/**
	 * Turns a server response into a BaseListInfo and, on success, replaces or extends the cached
	 * pages so later getLocalList calls see the same data.
	 */
	@Override
	public Object fillData(Object response) {
		BaseListInfo listInfo;
		MessageListResponse listResponse = (MessageListResponse)response;
		
		int state = listResponse.getState();
		String reason = listResponse.getReason();
		String nextCursor = listResponse.getNextCursor();
		// No next cursor, whether null or empty, means the server has no more pages, so the list
		// is marked full.
		boolean isFull = (nextCursor == null || nextCursor.equals("")) ? true : false;
		
		List<Message> messageList = null;
		boolean isAppend = false;
		int page = -1;
		
		// Only state 1 touches the cache; any other state falls through with page -1 and a null
		// list, passing the state and reason on unchanged.
		if(listResponse.getState() == 1) {
			// A reload always writes page 0; a load-more writes the page after the last local one,
			// e.g. _localPage 2 gives page 3 with isAppend true.
			if(_readType == ReadType.ReadTypeReload) {
				page = 0;
			} else {
				page = _localPage + 1;
				isAppend = true;
			}

			this.openDb();

			// The clear and every add run in one transaction so the cache is rewritten as a single
			// batch.
			_dataSource.beginTrans();

			// On reload, the old cached pages for this cache id are dropped before page 0 is
			// written, so stale messages don't mix with fresh ones.
			if (_readType == ReadType.ReadTypeReload) {
				_dataSource.clear(_localCacheId);
			}

			messageList = listResponse.getMessageList();

			for (Message message : messageList) {
				_dataSource.add(_localCacheId, page, message);
			}

			_dataSource.endTrans();

			this.closeDb();
		}
		
		// The sixth argument is true here, unlike getLocalList, which passes false for the same
		// slot.
		listInfo = new BaseListInfo(_localCacheId, page, messageList, isAppend, isFull, true, state, reason, nextCursor);
		return listInfo;
	}

	/**
	 * Reads one cached page without touching the network; no state, reason or cursor is available,
	 * so those are 0 and null.
	 */
	@Override
	public Object getLocalList(String localCacheId, int localPage) {
		BaseListInfo listInfo;
		boolean isAppend = false;
		
		this.openDb();
		List<Message> messageList = _dataSource.getMessages(localCacheId, localPage);
		this.closeDb();
		
		// Page 0 replaces the list, and any later page is appended to it.
		if (localPage > 0) {
			isAppend = true;
		}

		// An empty or missing page means the cache has nothing further, e.g. asking for page 4
		// when only pages 0 to 3 were stored.
		boolean isFull = (messageList == null || messageList.size() == 0) ? true : false;
		
		listInfo = new BaseListInfo(localCacheId, localPage, messageList, isAppend, isFull, false, 0, null, null);
		return listInfo;
	}

	/**
	 * Every value getItemViewType can return falls into exactly one branch below, so convertView
	 * is always replaced by a bound row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = this.getItemViewType(position);
		
		// Sys and user-to-plaza rows share one layout; recommend-friend and follow rows share the
		// follow layout; the five comment, mention and gift types share the blog layout with a
		// reply button.
		if (type == MessageType.SysMessage.value() || type == MessageType.UserToPlazaMessage.value()) {
			
			convertView = getSysView(position, convertView, parent);
			
		} else if (type == MessageType.RecommendFriendMessage.value() || type == MessageType.FollowUserMessage.value()) {
			
			convertView = getRecommendFriendView(position, convertView, parent);
			
		} else if (type == MessageType.CommentBlogMessage.value()
						|| type == MessageType.ATBlogMessage.value() 
						|| type == MessageType.ATCommentMessage.value() 
						|| type == MessageType.ATReplyMessage.value()
						|| type == MessageType.GValueMessage.value()) {
			
			convertView = getCommentBlogView(position, convertView, parent, type);
			
		} else if (type == MessageType.VideoToPlazaMessage.value()) {
			
			convertView = getVideoToPlazaView(position, convertView, parent);
			
		} else if (type == MessageType.LikeVideoMessage.value()) {

			convertView = getLikeVideoView(position, convertView, parent);
			
		}
		
		// Records which cache the rows currently on screen come from, in the static field other
		// code can read.
		localCacheId = _localCacheId;
		
		return convertView;
	}

	/**
	 * Builds a row with avatar, clickable title and time only. The ListView hands back a recycled
	 * view only for the same view type, so the tag always holds a MessageListRowSysHolder here.
	 */
	private View getSysView(int position, View convertView, ViewGroup parent) {
		MessageListRowSysHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.message_list_row_sys, null);
			convertView.setClickable(false);

			holder = new MessageListRowSysHolder();

			holder.avatarView = (ImageView)convertView.findViewById(R.id.message_list_row_avatar);
			holder.titleView = (TextView)convertView.findViewById(R.id.message_list_row_title);
			holder.timeView = (TextView)convertView.findViewById(R.id.message_list_row_time); 
			
			convertView.setTag(holder);
			
		} else {
			holder = (MessageListRowSysHolder)convertView.getTag();
		}

		Message message = (Message)getItem(position);

		// 图标
		String jsonStr = message.getExtra();
		// Assigned inside the try so the click listener can capture it; on a parse failure no
		// listener uses it.
		final String userId;

		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String avatarUrl = ImageUtils.getThumbnailUrl(jsonObject.optString("user_avatar"), "c", UIHelper.dip2px(44.0F), UIHelper.dip2px(44.0F), false);

			userId = jsonObject.optString("user_id");

			ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, ImageLoadOptions.getOptions());

			// Tapping the avatar opens the sender's user screen, passing their user_id.
			holder.avatarView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// 展示用户信息
					Bundle args = new Bundle();
					args.putString("user_id", userId);
					
					FragmentContainerManager.getInstance().addView(_containerFragment, 12, args);
				}});

		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure clears any pending load, the image and the click listener, so a
			// recycled row doesn't keep showing the previous message's avatar or open that user.
			ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
			holder.avatarView.setImageDrawable(null);
			holder.avatarView.setOnClickListener(null);
		}

		// 时间与标题
		ClickableText.setClickableText(_containerFragment, holder.titleView, message.getContent(), null);

		DateUtil dateUtil = new DateUtil(message.getTime());
		holder.timeView.setText(dateUtil.getString("yyyy年MM月dd日 HH:mm"));
		
		return convertView;
	}

	/**
	 * Builds a row with avatar, title, time and a follow button whose look follows the
	 * follow_state in the extra JSON.
	 */
	private View getRecommendFriendView(int position, View convertView, ViewGroup parent) {
		MessageListRowFollowHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.message_list_row_follow, null);
			convertView.setClickable(false);

			holder = new MessageListRowFollowHolder();

			holder.avatarView = (ImageView)convertView.findViewById(R.id.message_list_row_avatar);
			holder.titleView = (TextView)convertView.findViewById(R.id.message_list_row_title);
			holder.timeView = (TextView)convertView.findViewById(R.id.message_list_row_time); 

			holder.followButton = (Button)convertView.findViewById(R.id.message_list_row_follow_button);

			convertView.setTag(holder);
		} else {
			holder = (MessageListRowFollowHolder)convertView.getTag();
		}

		// Hidden first and shown again by showFollowButton once the state is applied, so the
		// button only appears after it has its state and background.
		holder.followButton.setVisibility(View.GONE);

		Message message = (Message)getItem(position);

		// 图标
		String jsonStr = message.getExtra();
		String avatarUrl = "";
		String userId = "";
		JSONObject jsonObject = null;

		try {
			jsonObject = new JSONObject(jsonStr);
			avatarUrl = ImageUtils.getThumbnailUrl(jsonObject.optString("user_avatar"), "c", UIHelper.dip2px(44.0F), UIHelper.dip2px(44.0F),
					false);
			userId = jsonObject.optString("user_id");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ClickableText.setClickableText(_containerFragment, holder.titleView, message.getContent(), null);

		DateUtil dateUtil = new DateUtil(message.getTime());
		holder.timeView.setText(dateUtil.getString("yyyy年MM月dd日 HH:mm"));

		// A missing follow_state or unparsable JSON gives state 0, which shows the follow
		// background and sends "add" on tap.
		final int finalFollowState = jsonObject!=null ? jsonObject.optInt("follow_state") : 0;
		final String finalUserId = userId;
		
		// 加载图标
		ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, ImageLoadOptions.getOptions());

		holder.avatarView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 展示用户信息
				Bundle args = new Bundle();
				args.putString("user_id", finalUserId);
				
				FragmentContainerManager.getInstance().addView(_containerFragment, 12, args);
			}});

		// 更新按钮
		// A redraw of the same user's row keeps its pending follow request.
		if (!finalUserId.equals(holder.followUserId)) {
			// Cancels the update still pending on the recycled button from the user it showed
			// before, so that user's result can't repaint this row.
			_followUserManager.cancelUpdateButton(holder.followButton);
			holder.followUserId = finalUserId;
		}
		// Writes the state from the message into the button's tag; a later onChangeFollowUser can
		// overwrite it with the server's result.
		showFollowButton(finalFollowState, holder.followButton);
		
		// The listener reads the state from the button tag, not from finalFollowState, so a tap
		// after a completed follow change uses the new state.
		holder.followButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String opType = "delete";
				
				// States 0 and 2 send "add". Every other state, including unknown ones, sends
				// "delete". The state is the latest one shown on the button.
				int followState = (Integer)v.getTag(R.id.message_list_row_follow_button);
				if (followState == 0 || followState == 2) {
					opType = "add";
				}
				
				// Only the user id and current state are filled in; FollowUserManager gets this
				// object along with the op type.
				UserInfo userInfo = new UserInfo();
				userInfo.setUserId(finalUserId);
				userInfo.setFollowState(followState);

				// Passes the signed-in user's id and the target id; once the request completes,
				// FollowUserManager calls onChangeFollowUser with this button.
				_followUserManager.followUser((Button)v, userInfo, opType, App.getInstance().getCurMisanixUser().getUserId(),
						userInfo.getUserId());
			}});
		
		return convertView;
	}
	
	/**
	 * Single place where a follow state becomes the button's look and its stored state, used both
	 * for binding and for server updates.
	 */
	private void showFollowButton(int followState, Button followButton) {
		// The tag is keyed by the button's resource id and read back by the click listener in
		// getRecommendFriendView.
		followButton.setTag(R.id.message_list_row_follow_button, followState);
		switch (followState) {
		case 0:
		case 2:
			followButton.setBackgroundResource(R.drawable.misanix_home_userlist_follow);
			break;
			
		case 1:
			followButton.setBackgroundResource(R.drawable.misanix_home_userlist_cancelfollow);
			break;
			
		case 3:
			followButton.setBackgroundResource(R.drawable.misanix_home_userlist_followed_eachother);
			break;
			
		// A state outside 0 to 3 is still stored in the tag but leaves the background the button
		// already had, possibly from a recycled row.
		default:
			break;
		}
		
		// Undoes the GONE set at the start of getRecommendFriendView.
		if (followButton.getVisibility() == View.GONE) {
			followButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a row for comment, mention and gift messages: avatar, title, time, video screenshot
	 * and a reply button. The type argument only chooses the reply's prefilled text.
	 */
	private View getCommentBlogView(int position, View convertView, ViewGroup parent, int type) {
		MessageListRowBlogHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.message_list_row_blog, null);
			convertView.setClickable(false);

			holder = new MessageListRowBlogHolder();

			holder.avatarView = (ImageView)convertView.findViewById(R.id.message_list_row_avatar);
			holder.titleView = (TextView)convertView.findViewById(R.id.message_list_row_title);
			holder.timeView = (TextView)convertView.findViewById(R.id.message_list_row_time); 

			holder.screenshotView = (ImageView)convertView.findViewById(R.id.message_list_row_screenshot);

			holder.replyButton = (Button)convertView.findViewById(R.id.message_list_row_reply_button);

			convertView.setTag(holder);
		} else {
			holder = (MessageListRowBlogHolder)convertView.getTag();
		}

		// The blog layout is shared with rows that hide this button, so it is made visible on
		// every bind.
		holder.replyButton.setVisibility(View.VISIBLE);

		Message message = (Message)getItem(position);

		// 夹层信息(头像视频等)
		String jsonStr = message.getExtra();
		String avatarUrl = "";
		String userId = "";
		String screenshotUrl = "";
		String blogId = "";
		String commentId = "";
		String userNickName = "";
		
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			avatarUrl = ImageUtils.getThumbnailUrl(jsonObject.optString("user_avatar"), "c", UIHelper.dip2px(44.0F), UIHelper.dip2px(44.0F), false);
			userId = jsonObject.optString("user_id");
			
			// Screenshot thumbnail at the same 44dp square as the avatar, with true as the last
			// argument where the avatar uses false.
			screenshotUrl = ImageUtils.getThumbnailScreenshotUrl(jsonObject.optString("video_screenshot"), "c", UIHelper.dip2px(44.0F), UIHelper.dip2px(44.0F), true);
			
			blogId = jsonObject.optString("blog_id");
			
			commentId = jsonObject.optString("comment_id");
			userNickName = jsonObject.optString("user_nickname");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		final String finalUserId = userId;
		final String finalBlogId = blogId;
		final String finalCommentId = commentId;
		final String finalNickName = userNickName;
		
		// 加载图标
		ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, ImageLoadOptions.getOptions());
		
		// 点击图标
		View.OnClickListener clickAvatarListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 展示用户信息
				Bundle args = new Bundle();
				args.putString("user_id", finalUserId);

				FragmentContainerManager.getInstance().addView(_containerFragment, 12, args);
			}};
		
		holder.avatarView.setOnClickListener(clickAvatarListener);
		
		// 微派标题内容
		ClickableText.setClickableText(_containerFragment, holder.titleView, message.getContent(), null);

		DateUtil dateUtil = new DateUtil(message.getTime());
		holder.timeView.setText(dateUtil.getString("yyyy年MM月dd日 HH:mm"));
		
		// 微派截图
		ImageLoader.getInstance().displayImage(screenshotUrl, holder.screenshotView, ImageLoadOptions.getOptions());
		
		holder.screenshotView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 展示视频
				Bundle args = new Bundle();
				// Opens the video list filtered to this blog, e.g. blog_id 123 gives
				// "/user_video_list?blog_id=123", with the more button hidden.
				args.putString("url",  "/user_video_list" + "?" + "blog_id=" + finalBlogId);
				args.putBoolean("hide_more_button", true);
				
				FragmentContainerManager.getInstance().addView(_containerFragment, 10, args);
			}});
		
		// G值回复
		if (type == MessageType.GValueMessage.value()) {
			holder.replyButton.setBackgroundResource(R.drawable.misanix_my_conmment_answer);
			
			holder.replyButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Bundle args = new Bundle();
					args.putString("blog_id", finalBlogId);
					args.putString("comment_id", finalCommentId);
					args.putString("default_content", String.format("答谢@%s:谢谢你送我的礼物^_^", finalNickName));
					
					FragmentContainerManager.getInstance().addView(_containerFragment, 17, args);
				}});
			
		} else {
			holder.replyButton.setBackgroundResource(R.drawable.misanix_my_conmment_answer);
			
			holder.replyButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Bundle args = new Bundle();
					args.putString("blog_id", finalBlogId);
					args.putString("comment_id", finalCommentId);
					args.putString("default_content", String.format("回复@%s:", finalNickName));
					
					FragmentContainerManager.getInstance().addView(_containerFragment, 17, args);
				}});
		}
		
		return convertView;
	}

	/**
	 * Builds a blog-layout row for video-to-plaza messages with the reply button hidden. Unlike
	 * the other rows, the avatar and user id come from the sys_avatar and sys_userid keys.
	 */
	private View getVideoToPlazaView(int position, View convertView, ViewGroup parent) {
		MessageListRowBlogHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.message_list_row_blog, null);
			convertView.setClickable(false);

			holder = new MessageListRowBlogHolder();

			holder.avatarView = (ImageView)convertView.findViewById(R.id.message_list_row_avatar);
			holder.titleView = (TextView)convertView.findViewById(R.id.message_list_row_title);
			holder.timeView = (TextView)convertView.findViewById(R.id.message_list_row_time); 

			holder.screenshotView = (ImageView)convertView.findViewById(R.id.message_list_row_screenshot);

			holder.replyButton = (Button)convertView.findViewById(R.id.message_list_row_reply_button);

			convertView.setTag(holder);
		} else {
			holder = (MessageListRowBlogHolder)convertView.getTag();
		}

		// Must be reset on every bind because the same layout shows it for comment-type rows.
		holder.replyButton.setVisibility(View.GONE);

		Message message = (Message)getItem(position);

		// 夹层信息(头像视频等)
		String jsonStr = message.getExtra();
		String avatarUrl = "";
		String userId = "";
		String screenshotUrl = "";
		String blogId = "";
		
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// Here the sys_ keys are read instead of the user_ ones, so the avatar tap opens the
			// user named in sys_userid.
			avatarUrl = ImageUtils.getThumbnailUrl(jsonObject.optString("sys_avatar"), "c", UIHelper.dip2px(44.0F), UIHelper.dip2px(44.0F), false);
			userId = jsonObject.optString("sys_userid");
			
			screenshotUrl = ImageUtils.getThumbnailScreenshotUrl(jsonObject.optString("video_screenshot"), "c", UIHelper.dip2px(44.0F), UIHelper.dip2px(44.0F), true);
			
			blogId = jsonObject.optString("blog_id");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		final String finalUserId = userId;
		final String finalBlogId = blogId;
		
		// 加载图标
		ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, ImageLoadOptions.getOptions());
		
		// 点击图标
		View.OnClickListener clickAvatarListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 展示用户信息
				Bundle args = new Bundle();
				args.putString("user_id", finalUserId);

				FragmentContainerManager.getInstance().addView(_containerFragment, 12, args);
			}};
		
		holder.avatarView.setOnClickListener(clickAvatarListener);
		
		// 微派标题内容
		ClickableText.setClickableText(_containerFragment, holder.titleView, message.getContent(), null);

		DateUtil dateUtil = new DateUtil(message.getTime());
		holder.timeView.setText(dateUtil.getString("yyyy年MM月dd日 HH:mm"));

		// 微派截图
		ImageLoader.getInstance().displayImage(screenshotUrl, holder.screenshotView, ImageLoadOptions.getOptions());
		
		holder.screenshotView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 展示视频
				Bundle args = new Bundle();
				args.putString("url",  "/user_video_list" + "?" + "blog_id=" + finalBlogId);
				args.putBoolean("hide_more_button", true);
				
				FragmentContainerManager.getInstance().addView(_containerFragment, 10, args);
			}});
		
		return convertView;
	}

	/**
	 * Same as getVideoToPlazaView except that the avatar and user come from the user_avatar and
	 * user_id keys. The row shows who liked the video and its screenshot, with no reply button.
	 */
	private View getLikeVideoView(int position, View convertView, ViewGroup parent) {
		MessageListRowBlogHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.message_list_row_blog, null);
			convertView.setClickable(false);

			holder = new MessageListRowBlogHolder();

			holder.avatarView = (ImageView)convertView.findViewById(R.id.message_list_row_avatar);
			holder.titleView = (TextView)convertView.findViewById(R.id.message_list_row_title);
			holder.timeView = (TextView)convertView.findViewById(R.id.message_list_row_time); 

			holder.screenshotView = (ImageView)convertView.findViewById(R.id.message_list_row_screenshot);

			holder.replyButton = (Button)convertView.findViewById(R.id.message_list_row_reply_button);

			convertView.setTag(holder);
		} else {
			holder = (MessageListRowBlogHolder)convertView.getTag();
		}

		// Hidden for the same reason as in getVideoToPlazaView.
		holder.replyButton.setVisibility(View.GONE);

		Message message = (Message)getItem(position);

		// 夹层信息(头像视频等)
		String jsonStr = message.getExtra();
		String avatarUrl = "";
		String userId = "";
		String screenshotUrl = "";
		String blogId = "";
		
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			avatarUrl = ImageUtils.getThumbnailUrl(jsonObject.optString("user_avatar"), "c", UIHelper.dip2px(44.0F), UIHelper.dip2px(44.0F), false);
			userId = jsonObject.optString("user_id");
			
			screenshotUrl = ImageUtils.getThumbnailScreenshotUrl(jsonObject.optString("video_screenshot"), "c", UIHelper.dip2px(44.0F), UIHelper.dip2px(44.0F), true);
			
			blogId = jsonObject.optString("blog_id");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		final String finalUserId = userId;
		final String finalBlogId = blogId;
		
		// 加载图标
		ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, ImageLoadOptions.getOptions());
		
		// 点击图标
		View.OnClickListener clickAvatarListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 展示用户信息
				Bundle args = new Bundle();
				args.putString("user_id", finalUserId);

				FragmentContainerManager.getInstance().addView(_containerFragment, 12, args);
			}};
		
		holder.avatarView.setOnClickListener(clickAvatarListener);
		
		// 微派标题内容
		ClickableText.setClickableText(_containerFragment, holder.titleView, message.getContent(), null);
		
		DateUtil dateUtil = new DateUtil(message.getTime());
		holder.timeView.setText(dateUtil.getString("yyyy年MM月dd日 HH:mm"));

		// 微派截图
		ImageLoader.getInstance().displayImage(screenshotUrl, holder.screenshotView, ImageLoadOptions.getOptions());
		
		holder.screenshotView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 展示视频
				Bundle args = new Bundle();
				args.putString("url",  "/user_video_list" + "?" + "blog_id=" + finalBlogId);
				args.putBoolean("hide_more_button", true);
				
				FragmentContainerManager.getInstance().addView(_containerFragment, 10, args);
			}});
		
		return convertView;
	}

	/**
	 * Maps the message's short type code to its MessageType value by exact string match, e.g.
	 * "atc" gives 8, which getView sends to getCommentBlogView.
	 */
	@Override
	public int getItemViewType(int position) {
		Message message = (Message)getItem(position);
		
		// Any code not listed, such as a new server type, stays 0 and is drawn as a sys row. A
		// null type code would throw here.
		int type = 0;

		if (message.getType().equals("sys")) {
			type = MessageType.SysMessage.value();
		} else if (message.getType().equals("utp")) {
			type = MessageType.UserToPlazaMessage.value();
		} else if (message.getType().equals("rf")) {
			type = MessageType.RecommendFriendMessage.value();
		} else if (message.getType().equals("cb")) {
			type = MessageType.CommentBlogMessage.value();
		} else if (message.getType().equals("vtp")) {
			type = MessageType.VideoToPlazaMessage.value();
		} else if (message.getType().equals("lv")) {
			type = MessageType.LikeVideoMessage.value();
		} else if (message.getType().equals("fu")) {
			type = MessageType.FollowUserMessage.value();
		} else if (message.getType().equals("atb")) {
			type = MessageType.ATBlogMessage.value();
		} else if (message.getType().equals("atc")) {
			type = MessageType.ATCommentMessage.value();
		} else if (message.getType().equals("atr")) {
			type = MessageType.ATReplyMessage.value();
		} else if (message.getType().equals("gv")) {
			type = MessageType.GValueMessage.value();
		}

		return type;
	}

	/**
	 * Returns 11, one per MessageType, so every value from getItemViewType is in the 0 to 10 range
	 * Android's ListView requires.
	 */
	@Override
	public int getViewTypeCount() {
		return MessageType.values().length;
	}

	/**
	 * Called by FollowUserManager when a follow change completes; it redraws only the button that
	 * started it, storing the new state for the next tap.
	 */
	@Override
	public void onChangeFollowUser(UserInfo followUser, Button sender) {
		showFollowButton(followUser.getFollowState(), sender);
	}
}
