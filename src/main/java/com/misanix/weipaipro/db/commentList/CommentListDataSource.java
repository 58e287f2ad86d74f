/*
 * Wraps the "comment" JSON cache. add files each comment under a cache id and page, getComments
 * reads one page back, and the remaining methods work either by comment id or by a whole cache id.
 */
package com.misanix.weipaipro.db.commentList;

import android.content.Context;

import com.misanix.weipaipro.api.response.commentList.Comment;
import com.misanix.weipaipro.db.JsonCacheDataSource;

import java.util.List;

/**
 * The cached comment pages of each video (cache id).
 */
public class CommentListDataSource extends JsonCacheDataSource {

	public CommentListDataSource(Context context) {
		super(context, "comment");
	}

	public void add(String cacheId, int page, Comment comment) {
		// The comment id and user id go in as the entry's two keys, and getComment later searches
		// by the first of them.
		put(cacheId, page, comment.getCommentId(), comment.getUserId(), comment);
	}

	public List<Comment> getComments(String cacheId, int page) {
		return list(cacheId, page, Comment.class);
	}

	public Comment getComment(String commentId) {
		return find("key1", commentId, Comment.class);
	}

	public void deleteComment(String commentId) {
		removeKey(commentId);
	}

	public void clear(String cacheId) {
		removeList(cacheId);
	}
}
