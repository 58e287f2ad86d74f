/*
 * Shows a paged list of comments or replies and lets the user reply to one. The static mode field,
 * set before launch, decides the title and which list request initAll sends. Each response goes to
 * handleCommentList, which appends the parsed items and stores the next cursor; an empty cursor
 * marks the first page and makes the list reset. sendComment and requestComment send single
 * requests whose callbacks get this activity.
 */
package com.misanix.weipaipro.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.CommentsAdapter;
import com.misanix.weipaipro.bean.UserCommentBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.EmoticonsEditText;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsActivity extends MisaNixBaseActivity
{
	
	
	public static int MODE_COMMENT = 0; 
	public static int MODE_REPLY = 1; 
	
	/**
	 * Static, so it is shared by every instance and must be set before the activity starts; a
	 * value other than MODE_COMMENT or MODE_REPLY loads nothing and sets no title.
	 */
	public static int mode;
	/**
	 * Null or empty means the first page; otherwise it holds the server's last next_cursor.
	 */
	private String cursor;
	private List comments = new ArrayList();
	String userId;
	private ImageView backView;
	XsListView listView;
	CommentsAdapter commentAdapter;
	EmoticonsEditText inputEdit;
	private Button sendButton;
	private TextView titleView;
	LinearLayout inputLayout;
	private InputMethodManager inputManager;
	UserCommentBean selectedComment;
	
	@Override
	protected void initCustomView(Bundle savedInstanceState)
	{
		setContentLayout(R.layout.news_comment_list_layout);
		initAll();
	}
	
	public void requestComment(UserCommentBean comment)
	{
		// Sends nothing unless the comment has both a video id and a comment id.
		if(!TextUtils.isEmpty(comment.getVideo_id()) && !TextUtils.isEmpty(comment.getComment_id()))
		{
			RequestManager.ApiRequest request = RequestFactory.commentRequest(comment.getComment_id(), comment.getVideo_id());
			RequestManager.getInstance(context).execute(request, new CommentRequestCallback(this, comment), 502);
		}
	}
	
	/**
	 * parentComment must not be null. Nothing is sent if its video id is empty, and empty text
	 * only shows a toast.
	 */
	public void sendComment(String commentText,String parentId,UserCommentBean parentComment)
	{
		if(!TextUtils.isEmpty(parentComment.getVideo_id()))
		{
			if(TextUtils.isEmpty(commentText))
			{
				ToastUtil.show(context, "评论内容不能为空哟~");
			}else
			{
			    RequestManager.ApiRequest request = RequestFactory.replyCommentRequest(parentComment.getComment_id(), parentComment.getVideo_id(), parentId, commentText, parentComment.getUser_id());
			    RequestManager.getInstance(context).execute(request, new SendCommentCallback(this), 502);
			}
		}
	}
	
	/**
	 * State 1 means success; any other state stops loading and shows the server's reason if one is
	 * given. Any parsing exception stops loading and shows a generic failure toast.
	 */
	protected void handleCommentList(final String result)
	{
		try
		{
			JSONObject resultJson = new JSONObject(result);
			int state = resultJson.optInt("state");
			String reason = resultJson.optString("reason");
			if (state == 1)
			{
				JSONArray videoArray = resultJson.optJSONArray("comments");
				if (videoArray != null && videoArray.length() > 0)
				{
					int videoLength = videoArray.length();
					// first page replaces the current list
					if(TextUtils.isEmpty(cursor))
					{
						comments.clear();
						commentAdapter.clearComments();
					}
					 for (int i = 0; i < videoLength; i++)
	                 {
						 comments.add(UserCommentBean.createFromJSON(videoArray.getJSONObject(i)));
	                 }
				}
				
				// optString returns "" for a missing key, so a reply without next_cursor marks the
				// list as having no more data.
				cursor = resultJson.optString("next_cursor");
				if(TextUtils.isEmpty(cursor))
				{
					this.listView.setNoMoreData();
				}

				listView.stopLoading();
			} else
			{
				listView.stopLoading();
				if(!TextUtils.isEmpty(reason))
				{
					ToastUtil.show(context, reason);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			listView.stopLoading();
			ToastUtil.show(context, "加载失败");
		}
	}
	
	@Override
	protected void settingInfo()
	{
		supportFullScreen = true;
	}
	
	/**
	 * initData must run before findViews, which puts commentAdapter on the list, and before
	 * bindListeners, which registers listeners on that adapter.
	 */
	protected void initAll()
	{
		initData();
		setupTitle();
		findViews();
		bindListeners();
		if(mode == MODE_COMMENT)
		{
		   loadComments();
		}else if(mode == MODE_REPLY)
		{
			loadReplies();
		}
	}
	
	protected void setupTitle()
	{
		
	}
	
	protected void bindListeners()
	{
		commentAdapter.setCommentItemListener(new CommentItemListener(this));
		listView.setOnTouchListener(new CommentsTouchListener(this));
		listView.setXListViewListener(new CommentsLoadListener(this));
		backView.setOnClickListener(new CommentsBackClickListener(this));
		commentAdapter.setCommentActionListener(new CommentActionListener(this));
		sendButton.setOnClickListener(new CommentsSendClickListener(this));
	}
	
	protected void initData()
	{
		userId = getIntent().getExtras().getString("user_id");
		commentAdapter = new CommentsAdapter(context);
		comments = new ArrayList();
		// The adapter gets the same list object that handleCommentList clears and appends to.
		commentAdapter.setComments(comments);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
	}
	
	
	protected void findViews()
	{
		backView = (ImageView) rootView.findViewById(R.id.comment_back_iv);
		titleView = (TextView) rootView.findViewById(R.id.comment_title_tv);
		if(mode == MODE_COMMENT)
		{
			titleView.setText(R.string.news_center_comment_title);
		}else if(mode == MODE_REPLY)
		{
			titleView.setText(R.string.news_center_reply_title);
		}
		
		listView = (XsListView) rootView.findViewById(R.id.comment_content_lv);
		listView.initView();
		listView.setPullLoadEnable(true);
		listView.setScrollable(true);
		listView.setAdapter(commentAdapter);
		
		inputEdit = (EmoticonsEditText) rootView.findViewById(R.id.comment_input_edittext);
		sendButton = (Button) rootView.findViewById(R.id.comment_send_btn);
		inputLayout = (LinearLayout) rootView.findViewById(R.id.comment_input_layout);
	}
	
	protected void loadComments()
	{
		if(!TextUtils.isEmpty(userId))
		{
			RequestManager.ApiRequest request = RequestFactory.commentListRequest(cursor);
			RequestManager.getInstance(context).execute(request, new CommentsCallback(this), 502);
		}
	}
	
	protected void loadReplies()
	{
		if(!TextUtils.isEmpty(userId))
		{
			RequestManager.ApiRequest request = RequestFactory.replyListRequest(cursor);
			RequestManager.getInstance(context).execute(request, new RepliesCallback(this), 502);
		}
	}
	
	protected void showKeyboard()
	{
		// This toggles the soft keyboard, so calling it while the keyboard is showing hides it.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	protected void hideKeyboard()
	{
		  // Sets the window to pan and keep the keyboard hidden, then hides the keyboard for the
		  // focused view if there is one.
		  this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		  if (this.getCurrentFocus() != null)
		  {
		    inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
		  }
	}

	@Override
	protected void initCustomData()
	{
		ready = true;
		if(mode == MODE_COMMENT)
		{
			titleName = "评论列表";
		}else if(mode == MODE_REPLY)
		{
			titleName = "回复列表";
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears the paging position, so the next load starts at the first page.
		cursor = "";
	}
}
