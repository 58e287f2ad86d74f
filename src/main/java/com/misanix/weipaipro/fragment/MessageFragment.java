/*
 * Hosts the message screen as a child container. initView adds a NewsFragment, tagged
 * news_fragment, through the child fragment manager, and that fragment receives this fragment's
 * own arguments. The layout and the hidden title bar are set only in onLazyLoad, which then calls
 * the empty onSetupDone hook.
 */
package com.misanix.weipaipro.fragment;

import android.view.View;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.fragment.message.NewsFragment;
import com.misanix.weipaipro.util.FragmentUtil;

/**
 * 消息页面
 */
public class MessageFragment extends MisaNixBaseFragment {

	// tab tag
	public static final String TAB_NEWS_TAG = "news_fragment";
	/**
	 * Tag strings for the tab fragments; only TAB_NEWS_TAG is used in this class.
	 */
	public static final String TAB_FRIENDS_TAG = "friends_fragment";
	public static final String TAB_MESSAGE_TAG = "message_fragment";
	public static final String TAB_SYSTEM_TAG = "system_fragment";
	public static final String TAB_VIDEO_TAG = "video_fragment";
	public static final String TAB_COMMENT_TAG = "comment_fragment";
	/**
	 * Holds the same string as TAB_COMMENT_TAG.
	 */
	public static final String TAB_COMMENT_ALT_TAG = "comment_fragment";

	@Override
	protected void setPageTitle() {
	}

	@Override
	protected void initView() {
		showNewsFragment();
	}

	@Override
	protected void onLazyLoad() {
		setLayout(R.layout.fragment_template);
		initPage();
	}

	protected void initPage() {
		hideTitleBar();
		onSetupDone();
	}

	protected void onSetupDone(){
		
	}
		
	protected void hideTitleBar() {
		titleBar.setVisibility(View.GONE);
	}

	public void showNewsFragment() {
		NewsFragment newsFragment = new NewsFragment();
		newsFragment.setArguments(getArguments());
		FragmentUtil.addFragment(getChildFragmentManager(), newsFragment,
				R.id.fragment_conainer, TAB_NEWS_TAG, true);
	}

}
