/*
 * Routes a page request for a ContainerFragment either into that container's own child back stack
 * or out to a separate Activity. The public addView pushes a page, and each addViewXxxFrag wrapper
 * calls addRootView, which runs the same routing with root set and then, if asked, adds a back
 * button to the fragment tagged with the container's id. Pages this class builds itself go through
 * addFragment, and every other code goes to FragManager with the container's child FragmentManager
 * and id. Each routing call records the container in a map by id, which getContainerFragment reads
 * later.
 */
package com.misanix.weipaipro.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.ui.FragActivity;
import com.misanix.weipaipro.ui.TabHostActivity;
import com.misanix.weipaipro.ui.UserPayActivity;
import com.misanix.weipaipro.ui.fragment.chat.HiMessageListFragment;
import com.misanix.weipaipro.ui.fragment.checkVideo.CheckVideoFragment;
import com.misanix.weipaipro.ui.fragment.commentList.CommentListFragment;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.fragment.defenderList.DefenderListFragment;
import com.misanix.weipaipro.ui.fragment.topTuhaoList.TopTuHaoListFragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens the pages of the "ui" version inside a ContainerFragment: each container keeps its own back
 * stack in FragManager under the container's view id. Codes are those of FragManager.widget, plus
 * the pages FragManager does not build (42 greetings, 44 VIP centre, 47 defenders, 49 all settings, shown as the general settings list,
 * 50 video review, 48 a ranking board's day/week/month tabs in TabHostActivity).
 */
public class FragmentContainerManager {
	/**
	 * These codes are tested in addView before the switch falls back to FragManager, so a
	 * FragManager code with one of these values would be handled by this class instead.
	 */
	public static final int hi_message_list = 42;
	public static final int vip_center = 44;
	public static final int defender_list = 47;
	public static final int ranking_tabs = 48;
	public static final int all_setting_list = 49;
	public static final int check_video = 50;

	private static final FragmentContainerManager _instance = new FragmentContainerManager();
	/**
	 * Maps a container id to its ContainerFragment. addView and addFragment write to it on every
	 * call, and a later container with the same id replaces the earlier entry.
	 */
	private final Map<Integer, ContainerFragment> _containers = new ConcurrentHashMap<Integer, ContainerFragment>();

	private FragmentContainerManager() {
	}

	public static FragmentContainerManager getInstance() {
		return _instance;
	}

	/**
	 * Returns null for an id that no addView or addFragment call has recorded.
	 */
	public ContainerFragment getContainerFragment(int containerId) {
		return _containers.get(containerId);
	}

	/** Pushes the page over the container's current one. */
	public void addView(ContainerFragment containerFragment, int widget, Object extra) {
		addView(containerFragment, widget, extra, false);
	}

	/**
	 * When root is set, the page replaces the container's first page instead of being pushed on
	 * top of it.
	 */
	private void addView(ContainerFragment containerFragment, int widget, Object extra, boolean root) {
		int containerId = containerFragment.getContainerId();
		_containers.put(containerId, containerFragment);
		Fragment fragment = null;
		// one's own diary and the upload list finish their Activity when they open the next page (UserDiaryAdapter,
		// PublishFragment, UploadListFragment's back): each opens in a FragActivity of its own, so home stays
		if (!root && (widget == FragManager.widget.upload_list || widget == FragManager.widget.user_diary
				&& App.getInstance().isCurrentUser(((Bundle) extra).getString("user_id")))) {
			// The extra is copied before frag is added, so the caller's bundle is left unchanged.
			// A non-Bundle extra gives a bundle that holds only frag.
			Bundle bundle = extra instanceof Bundle ? new Bundle((Bundle) extra) : new Bundle();
			bundle.putString("frag", String.valueOf(widget));
			containerFragment.startActivity(new Intent(containerFragment.getActivity(), FragActivity.class).putExtras(bundle));
			return;
		}
		// Code 49 has no page of its own: from here on it follows the normal settings route, which
		// the switch leaves to FragManager in its default branch.
		if (widget == all_setting_list) {
			widget = FragManager.widget.normal_setting_list;
		}
		// Only a Bundle extra takes this branch; a comment list with any other extra falls through
		// to FragManager.
		if (widget == FragManager.widget.comment_list && extra instanceof Bundle) {
			// the video page hands the video's owner too: the owner may delete any of its comments
			CommentListFragment comments = new CommentListFragment();
			// For example, blog_id "b1" gives the base url
			// /blog_comment_list?count=20&relative=after&blog_id=b1.
			comments.setBaseUrl("/blog_comment_list?count=20&relative=after&blog_id=" + ((Bundle) extra).getString("blog_id"));
			comments.setBlogId(((Bundle) extra).getString("blog_id"));
			comments.setBlogUserId(((Bundle) extra).getString("blog_user_id"));
			addFragment(containerFragment, comments, root);
			return;
		}
		switch (widget) {
			case hi_message_list:
				fragment = new HiMessageListFragment();
				break;
			case vip_center:
				// Opens a separate Activity and returns before addFragment, so the container's
				// stack is not touched.
				containerFragment.startActivity(new Intent(containerFragment.getActivity(), UserPayActivity.class));
				return;
			case ranking_tabs:
				// extra must be a Bundle here. Its extras, is_finish among them, go on to
				// TabHostActivity.
				containerFragment.startActivity(new Intent(containerFragment.getActivity(), TabHostActivity.class).putExtras((Bundle) extra));
				if (((Bundle) extra).getBoolean("is_finish")) { // opened from a board's menu: it takes that board's place
					containerFragment.getActivity().finish();
				}
				return;
			case defender_list: {
				Bundle bundle = (Bundle) extra;
				DefenderListFragment defenderListFragment = new DefenderListFragment();
				// url and title both come from the bundle; a missing key leaves the value null.
				defenderListFragment.setBaseUrl(bundle.getString("url"));
				defenderListFragment.setHeaderTitle(bundle.getString("title"));
				fragment = defenderListFragment;
				break;
			}
			case check_video:
				fragment = new CheckVideoFragment();
				break;
			default:
				// Codes not handled above go to FragManager: with root it replaces the container's
				// root view, otherwise the page is pushed.
				if (root) {
					FragManager.getInstance().replaceRootView(containerFragment.getChildFragmentManager(), widget, containerId, extra);
				} else {
					FragManager.getInstance().addView(containerFragment.getChildFragmentManager(), widget, containerId, extra);
				}
				return;
		}
		addFragment(containerFragment, fragment, root);
	}

	/**
	 * Records the container, gives a BaseFragment the id of the container it lives in, and lets
	 * FragManager place it, passing on the root flag from the caller.
	 */
	private void addFragment(ContainerFragment containerFragment, Fragment fragment, boolean root) {
		int containerId = containerFragment.getContainerId();
		_containers.put(containerId, containerFragment);
		if (fragment instanceof BaseFragment) {
			((BaseFragment) fragment).setContainerId(containerId);
		}
		FragManager.getInstance().addFragment(containerFragment.getChildFragmentManager(), containerId, fragment, root);
	}

	/** Shows the first page of a container; with returnButton its title bar gets a back button. */
	private void addRootView(ContainerFragment containerFragment, int widget, Object extra, boolean returnButton) {
		addView(containerFragment, widget, extra, true);
		if (returnButton) {
			// Commits pending child transactions at once, because a fragment added by a pending
			// transaction is not yet found by findFragmentByTag. If nothing carries the container
			// id as its tag, or what is found is not a BaseFragment, no button is added.
			containerFragment.getChildFragmentManager().executePendingTransactions();
			Fragment fragment = containerFragment.getChildFragmentManager()
					.findFragmentByTag(String.valueOf(containerFragment.getContainerId()));
			if (fragment instanceof BaseFragment) {
				((BaseFragment) fragment).addTitleReturnButton();
			}
		}
	}

	public boolean popBackView(ContainerFragment containerFragment) {
		return popBackView(containerFragment, false);
	}

	/** False when the container has no page to go back to. */
	public boolean popBackView(ContainerFragment containerFragment, boolean refresh) {
		// refresh goes to FragManager unchanged; the overload above passes false.
		return FragManager.getInstance().popBackView(containerFragment.getChildFragmentManager(),
				containerFragment.getContainerId(), refresh);
	}

	public void addViewSearchListFrag(ContainerFragment containerFragment, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.search_list, null, returnButton);
	}

	public void addViewNearUserListFrag(ContainerFragment containerFragment, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.near_user_lsit, null, returnButton);
	}

	public void addViewSearchVideoFrag(ContainerFragment containerFragment, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.search_video, null, returnButton);
	}

	public void addViewSearchUserFrag(ContainerFragment containerFragment, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.search_user, null, returnButton);
	}

	public void addViewVideoListFrag(ContainerFragment containerFragment, Bundle bundle, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.video_list, bundle, returnButton);
	}

	public void addViewDefenderListFrag(ContainerFragment containerFragment, Bundle bundle, boolean returnButton) {
		addRootView(containerFragment, defender_list, bundle, returnButton);
	}

	public void addViewCommentListFrag(ContainerFragment containerFragment, Bundle bundle, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.comment_list, bundle, returnButton);
	}

	public void addViewAboutFrag(ContainerFragment containerFragment, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.about, null, returnButton);
	}

	public void addViewNormalSettingListFrag(ContainerFragment containerFragment, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.normal_setting_list, null, returnButton);
	}

	public void addViewAllSettingListFrag(ContainerFragment containerFragment, boolean returnButton) {
		addRootView(containerFragment, all_setting_list, null, returnButton);
	}

	public void addViewUploadListFrag(ContainerFragment containerFragment, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.upload_list, null, returnButton);
	}

	public void addViewContactListFrag(ContainerFragment containerFragment, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.chat_top_list, null, returnButton);
	}

	public void addViewWebFrag(ContainerFragment containerFragment, Bundle bundle, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.web, bundle, returnButton);
	}

	/**
	 * userId is handed on as the extra itself rather than inside a Bundle, which is why extra is
	 * typed Object.
	 */
	public void addViewUserProfileFrag(ContainerFragment containerFragment, String userId, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.user_profile, userId, returnButton);
	}

	public void addViewUserDiaryFrag(ContainerFragment containerFragment, Bundle bundle, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.user_diary, bundle, returnButton);
	}

	public void addViewCheckVideoFrag(ContainerFragment containerFragment, boolean returnButton) {
		addRootView(containerFragment, check_video, null, returnButton);
	}

	public void addViewVideoSettingFrag(ContainerFragment containerFragment, boolean returnButton) {
		addRootView(containerFragment, FragManager.widget.video_setting, null, returnButton);
	}

	/** period is "day", "week" or "month": the list reads the bundle's "url_" + period. */
	public void addViewTopTuHaoListFrag(ContainerFragment containerFragment, Bundle bundle, String period) {
		// Always added as root, so it replaces the container's first page. bundle must not be
		// null. For example, a bundle without url_month gives the list a null base url for period
		// "month".
		TopTuHaoListFragment fragment = new TopTuHaoListFragment();
		fragment.setBaseUrl(bundle.getString("url_" + period));
		addFragment(containerFragment, fragment, true);
	}
}
