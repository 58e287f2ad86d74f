/*
 * Shows the comments of one blog in a pull-to-refresh list backed by CommentListAdapter, with a
 * title-bar button that opens the comment screen for that blog. setBlogId and setBlogUserId must
 * be called before the view is created, because onCreateView hands both values to the adapter
 * then. Page views are reported to the analytics agent between onResume and onPause.
 */
package com.misanix.weipaipro.ui.fragment.commentList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;

public class CommentListFragment extends BaseListFragment {
	private String _blogId;
	private String _blogUserId;
	
	public void setBlogId(String blogId) {
		_blogId = blogId;
	}
	
	public void setBlogUserId(String blogUserId) {
		_blogUserId = blogUserId;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		super.initTitleBar(view);
		addTitle("评论");
		addRightButton("评论");
		// 列表数据填充
		_listAdapter = new CommentListAdapter(this, _baseUrl, _containerFragment, _blogId, _blogUserId);
		// 列表初始化
		super.initListView(view, R.id.list_view, _listAdapter);
		// Loading more is enabled only when _hideMoreButton is false.
		super.enablePullToRefresh(true, !_hideMoreButton);
		
		// The progress HUD is shown before the first read starts.
		_progressHUD = ProgressHUD.show(this.getActivity(), "请稍候...", true, true, this);
		_listAdapter.reReadListBoth(350);
		
		return view;
	}
	
	@Override
	public void onClickTitleRightButton() {
		Bundle bundle = new Bundle();
		bundle.putString("blog_id", _blogId);
		FragmentContainerManager.getInstance().addView(_containerFragment, 17, bundle);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 统计分析
		MobclickAgent.onPageStart("CommentListFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 统计分析
		MobclickAgent.onPageEnd("CommentListFragment");
	}
}
