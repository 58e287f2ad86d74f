/*
 * Fills a pull-to-refresh comment list for one blog, storing each page returned by the server in a
 * local comment cache and reading pages back from that cache when the base adapter asks for them.
 * Server responses reach fillData, which writes the page into the cache and returns a
 * BaseListInfo; getLocalList returns the same shape built from the cache. Each row shows the
 * commenter, content and time, and opens the reply or user screens. The blog owner or the
 * comment's author can also delete a comment, which sends a request to the server, removes it from
 * the cache and drops it from the shown list.
 */
package com.misanix.weipaipro.ui.fragment.commentList;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.response.commentList.Comment;
import com.misanix.weipaipro.api.response.commentList.CommentListResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.clickText.ClickableText;
import com.misanix.weipaipro.db.commentList.CommentListDataSource;
import com.misanix.weipaipro.ui.fragment.BaseListAdapter;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.ui.fragment.BaseListInfo;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.util.DateUtil;

import java.util.List;

public class CommentListAdapter extends BaseListAdapter {
	private ContainerFragment _containerFragment;
	private String _blogId;
	private String _blogUserId;
	/**
	 * Opened and closed around each read or write instead of being held open, which is why openDb
	 * and closeDb are left empty.
	 */
	private CommentListDataSource _dataSource;
	/**
	 * Created on the first delete and reused for every later one.
	 */
	private ApiClient _deleteCommentApiClient;
	
	public CommentListAdapter(BaseListFragment baseListFragment, String baseUrl, ContainerFragment containerFragment, 
			String blogId, String blogUserId) {
		super(baseListFragment, false, baseUrl, "asyncCommentList");
		_containerFragment = containerFragment;
		_blogId = blogId;
		_blogUserId = blogUserId;
		_dataSource = new CommentListDataSource(_containerFragment.getActivity());
	}

	@Override
	protected void openDb() {
		
	}

	@Override
	protected void closeDb() {
		
	}
	
	@Override
	public Object fillData(Object data) {
		// These defaults are what is returned when the state is not 1: page -1, a null list, not
		// appended.
		int remoteState = 0;
		String remoteReason = null;
		String remoteCursor = null;
		String cacheId = this._localCacheId;
		List<Comment> listData = null;
		int page = -1;
		boolean isAppend = false;
		boolean isFull = false;
		boolean isRemote = true;
		
		CommentListResponse listResponse = (CommentListResponse)data;
		remoteState = listResponse.getState();
		remoteReason = listResponse.getReason();
		remoteCursor = listResponse.getNextCursor();
		// A missing or empty next cursor means the server has no more pages, so the list is marked
		// full.
		if( remoteCursor == null || remoteCursor.equals("") ) {
			isFull = true;
		}
		if( listResponse.getState() == 1 ) {
			// 上拉时，全部保存
			// 下拉时，全部清空
			if(this._readType==ReadType.ReadTypeReload) {
				page = 0;
			} else {
				page = this._localPage + 1;
				isAppend = true;
			}
			_dataSource.open();
			// Clearing and adding happen between beginTrans and endTrans, and clearing is done
			// only on reload, so a load-more keeps the earlier pages in the cache.
			_dataSource.beginTrans();
			if(this._readType==ReadType.ReadTypeReload) {
				_dataSource.clear(cacheId);
			}
			List<Comment> list = listResponse.getCommentList();
			for( Comment comment : list ) {
				_dataSource.add(cacheId, page, comment);
			}
			listData = list;
			_dataSource.endTrans();
			_dataSource.close();
		}

		// isRemote is always true on this path and always false from getLocalList.
		return new BaseListInfo(cacheId, page, listData, isAppend, isFull, isRemote, remoteState, remoteReason, remoteCursor);
	}

	@Override
	public Object getLocalList(String cacheId, int page) {
		List<Comment> list = null;
		boolean isAppend = false;
		boolean isFull = false;
		boolean isRemote = false;

		_dataSource.open();
		list = _dataSource.getComments(cacheId, page);
		_dataSource.close();

		// Any page after the first is appended, and a null or empty page marks the list full, e.g.
		// page 0 with ten rows gives isAppend false and isFull false.
		if( page > 0 ) {
			isAppend = true;
		}
		if( list == null || list.size() == 0 ) {
			isFull = true;
		}

		return new BaseListInfo(cacheId, page, list, isAppend, isFull, isRemote, 0, null, null);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{		
		CommentListRowHolder holder = null;
		// Row views are inflated and looked up only for a new row; a recycled row gets its holder
		// back from the tag.
		if(convertView == null) {
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.comment_list_row, null);
			convertView.setClickable(false);
			holder = new CommentListRowHolder();
			holder.avatarImageView = (ImageView)convertView.findViewById(R.id.comment_list_row_avatar);
			holder.isVipLogo = (ImageView)convertView.findViewById(R.id.comment_list_vip_logo);
			holder.nicknameTextView = (TextView)convertView.findViewById(R.id.comment_list_row_nickname);
			holder.contentTextView = (TextView)convertView.findViewById(R.id.comment_list_row_content);
			holder.dateTextView = (TextView)convertView.findViewById(R.id.comment_list_row_date);
			holder.replyButton = (Button)convertView.findViewById(R.id.comment_list_row_reply);
			holder.deleteButton = (Button)convertView.findViewById(R.id.comment_list_row_delete);
			convertView.setTag(holder);
		} else {
			holder = (CommentListRowHolder)convertView.getTag();
		}	
		// Every per-row setting below runs on each call, because a recycled row still carries the
		// previous comment's listeners and visibility.
		final Comment comment = (Comment) this.getItem(position);		
		// 头像
		ImageLoader.getInstance().displayImage(comment.getUserAvatar(), holder.avatarImageView);		
		// 用户名
		holder.nicknameTextView.setText(comment.getNickname()+":");
		// INVISIBLE rather than GONE keeps the logo's space, so rows with and without it keep the
		// same layout.
		if( comment.getIsVip()==0 ) {
			holder.isVipLogo.setVisibility(View.INVISIBLE);
		} else {
			holder.isVipLogo.setVisibility(View.VISIBLE);
		}
		
		// 内容
		ClickableText.setClickableText(_containerFragment, holder.contentTextView, comment.getContent(), null);
		// 评论时间
		DateUtil dateUtil = new DateUtil(comment.getCommentTime());
		holder.dateTextView.setText(dateUtil.getString("yyyy年MM月dd日 HH:mm"));
		// 回复
		holder.replyButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{	
				// Carries the blog and the comment being replied to; the title-bar button in
				// CommentListFragment opens the same screen id without a comment id.
				Bundle bundle = new Bundle();
				bundle.putString("blog_id", _blogId);
				bundle.putString("comment_id", comment.getCommentId());
				FragmentContainerManager.getInstance().addView(_containerFragment, 17, bundle);
			}
		});
		// 删除评论
		if( this.canDelete(_blogUserId, comment.getUserId()) ) {
			holder.deleteButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(_containerFragment.getActivity());
					builder.setCancelable(true);
					builder.setTitle("删除确认");
					builder.setMessage("您确定要删除吗？");
					// Only the positive button deletes; cancelling or dismissing the dialog leaves
					// the comment as it is.
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							deleteComment(comment.getCommentId());
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			});
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		
		// 点击用户时，跳转到用户信息列表
		View.OnClickListener clickUserListener = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Bundle bundle = new Bundle();
				bundle.putString("user_id",comment.getUserId());
				FragmentContainerManager.getInstance().addView(_containerFragment, 12, bundle);
			}
		};
		holder.avatarImageView.setOnClickListener(clickUserListener);
		holder.nicknameTextView.setOnClickListener(clickUserListener);
		
		return convertView;
	}
	
	/**
	 * True when the current user owns the blog or wrote the comment; a null blog or comment user
	 * id never matches.
	 */
	private boolean canDelete(String blogUserId, String commentUserId) {
		boolean ret = false;
		String curUserId = App.getInstance().getCurMisanixUser().getUserId();
		if( blogUserId != null && blogUserId.equals(curUserId) ) {
			ret = true;
		} else if(commentUserId != null && commentUserId.equals(curUserId)) {
			ret = true;
		}

		return ret;
	}

	private void deleteComment(String commentId) {
		if( _deleteCommentApiClient == null ) {
			_deleteCommentApiClient = new ApiClient(this);
		}
		// The request is sent asynchronously with this adapter as its callback, and the cache and
		// list below are updated right away without waiting for its reply.
		_deleteCommentApiClient.asyncDeleteComment(this, _blogId, App.getInstance().getCurMisanixUser().getUserId(), commentId);
		
		_dataSource.open();
		_dataSource.beginTrans();
		_dataSource.deleteComment(commentId);
		_dataSource.endTrans();
		_dataSource.close();
		
		Comment comment = null;
		// Scans the whole list and keeps the last matching comment, skipping items that are not
		// Comment; if none matches, the list and view are left unchanged.
		for( Object item : this._dataList ) {
			if( item instanceof Comment ) {
				Comment tmp = (Comment)item;
				if( tmp.getCommentId().equals(commentId) ) {
					comment = tmp;
				}
			}
		}
		if( comment != null ) {
			_dataList.remove(comment);
			this.notifyDataSetChanged();
		}
	}
}
