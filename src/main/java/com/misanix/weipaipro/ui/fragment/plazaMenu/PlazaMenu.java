/*
 * Builds the plaza side menu, an inflated view with a top icon and a list of ranking rows, and
 * wires it so that tapping a row opens a tabbed ranking page through FragmentContainerManager. The
 * constructor records the sliding menu and the current screen type. getView must run next, because
 * it stores the context and container fragment that the click handlers and openTabHostList read
 * later. _type decides what each tap does: 0 gives the sliding-menu behaviour, and any other value
 * is compared with the TYPE_ codes to spot a tap on the list already open.
 */
package com.misanix.weipaipro.ui.fragment.plazaMenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.AppStartActivity;
import com.misanix.weipaipro.ui.MainActivity;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.fragment.setting.SettingBaseItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.user.CacheUser;

public class PlazaMenu {

	private Context _context;

	private SlidingMenu _slidingMenu;

	private ListView _listView;
	private ImageView _plazaIconView;
	/**
	 * Zero selects the sliding-menu behaviour. Values 1 to 4 match the TYPE_ code of the ranking
	 * list already shown, and these numbers equal PlazaMenuAdapter's ID_TOP_* constants one for
	 * one.
	 */
	private int _type;

	/**
	 * Screen codes for the four ranking lists. Each one is passed to openTabHostList as the new
	 * page's type and compared with _type in the item click handler.
	 */
	private final static int TYPE_MEILI = 1;
	private final static int TYPE_TUHAO = 2;
	private final static int TYPE_MISANIX = 3;
	private final static int TYPE_HONGREN = 4;

	private PlazaMenuAdapter _listAdapter;

	private ContainerFragment _containFragment;

	/**
	 * Supplies the leaders' avatar urls, uids and VIP flags that getView hands to the adapter.
	 */
	private AppStartActivity _appStartActivity;

	/**
	 * 
	 * @param slidingMenu
	 *            slidingMenu
	 * @param type
	 *            是否有slidingMenu
	 */
	public PlazaMenu(SlidingMenu slidingMenu,
			int type) {

		_slidingMenu = slidingMenu;

		_type = type;
	}

	/**
	 * Stores the context and container first, because the listeners created here and
	 * openTabHostList use them later. The context must be an Activity, since the icon handler
	 * casts it to one.
	 */
	public View getView(Context context, ContainerFragment con) {
		_context = context;

		_containFragment = con;

		View view = LayoutInflater.from(_context).inflate(
				R.layout.fragment_plaza_menu, null);
		_plazaIconView = (ImageView) view.findViewById(R.id.plaza_icon);
		_plazaIconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Outside a sliding menu, the icon closes this screen with a slide animation and
				// sets MainActivity.isHideMainActivityMenu. Inside one, it only reveals the
				// content.
				if (_type != 0) {
					((Activity) _context).finish();
					((Activity) _context).overridePendingTransition(
							R.anim.slide_in_from_right,
							R.anim.slide_out_to_left);
					MainActivity.isHideMainActivityMenu = true;
				} else {
					_slidingMenu.showContent();
				}
			}
		});

		// Runs on its own thread, so inflating the list below does not wait for the user lookup.
		loadAvatarAndNickname();

		_listView = (ListView) view.findViewById(R.id.plaza_menu_list);

		// Each ranking row shows its current leader's avatar, uid and VIP flag. Which rows exist
		// is decided in PlazaMenuAdapter from AppStartActivity.leftMenuInfo.
		_listAdapter = new PlazaMenuAdapter(context, _containFragment,
				_appStartActivity.topStarUrl, _appStartActivity.topStarUid,
				_appStartActivity.topStarIsVip, _appStartActivity.topTuhaoUrl,
				_appStartActivity.topTuhaoUid, _appStartActivity.topTuhaoIsVip,
				_appStartActivity.topUserUrl, _appStartActivity.topUserUid,
				_appStartActivity.topUserIsVip, _appStartActivity.topVideoUrl,
				_appStartActivity.topViedoUid, _appStartActivity.topVideoIsVip);
		_listView.setAdapter(_listAdapter);
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SettingBaseItem baseItem = (SettingBaseItem) _listAdapter
						.getItem(position);
				// The type check guards the SettingItem cast. For example, tapping the footer
				// added by PlazaMenuAdapter falls through and does nothing.
				if (baseItem.getItemViewType() == SettingBaseItem.ItemViewType.ItemViewTypeItem) {
					SettingItem item = (SettingItem) baseItem;
					int fragmentId = item.getFragmentId();
					switch (fragmentId) {
					case PlazaMenuAdapter.ID_TOP_STARS:
						// Tapping the list already on screen skips the event and the page launch.
						// For example, with _type 1 a tap on the stars row only shows the content.
						// Any other row logs its Umeng event and opens a new page.
						if (_type != TYPE_MEILI) {
							// 友盟统计
							MobclickAgent.onEvent(_context,
									"plaza_attractive_ranking_total");

							openTabHostList("魅力榜",
									"/top_stars?type=month",
									"/top_stars?type=week",
									"/top_stars?type=day", TYPE_MEILI);
						} else if (_slidingMenu != null) {
							_slidingMenu.showContent();
						}
						break;
					case PlazaMenuAdapter.ID_TOP_TUHAO:
						if (_type != TYPE_TUHAO) {
							// 友盟统计
							MobclickAgent.onEvent(_context,
									"plaza_top_tuhao_ranking_total");

							openTabHostList("土豪榜",
									"/top_tuhaos?type=month",
									"/top_tuhaos?type=week",
									"/top_tuhaos?type=day", TYPE_TUHAO);
						} else if (_slidingMenu != null) {
							_slidingMenu.showContent();
						}
						break;
					case PlazaMenuAdapter.ID_TOP_MISANIX:
						if (_type != TYPE_MISANIX) {
							// 友盟统计
							MobclickAgent.onEvent(_context,
									"plaza_video_ranking_total");
							// The concatenation gives, for example,
							// "/top_video?count=20&relative=after&type=top". The three urls fill
							// openTabHostList's month, week and day parameters in that order.
							openTabHostList("视频榜",
									"/top_video?count=" + 20 + "&relative="
											+ "after" + "&type=" + "top",
									"/top_video?count=" + 20 + "&relative="
											+ "after" + "&type=top_month",
									"/top_video?count=" + 20 + "&relative="
											+ "after" + "&type=top_week",
									TYPE_MISANIX);
						} else if (_slidingMenu != null) {
							_slidingMenu.showContent();
						}
						break;
					case PlazaMenuAdapter.ID_TOP_HONGREN:
						if (_type != TYPE_HONGREN) {
							// 友盟统计
							MobclickAgent.onEvent(_context,
									"plaza_stars_ranking_total");
							openTabHostList("红人榜",
									"/top_user?count=" + 20 + "&relative="
											+ "after" + "&type=" + "top",
									"/top_user?count=" + 20 + "&relative="
											+ "after" + "&type=top_week",
									"/top_user?count=" + 20 + "&relative="
											+ "after" + "&type=top_day",
									TYPE_HONGREN);
						} else if (_slidingMenu != null) {
							_slidingMenu.showContent();
						}
						break;
					default:
						break;
					}
				}
			}
		});

		return view;
	}

	/**
	 * 打开ContainerFragment的TabHostList
	 * 
	 * @param title
	 *            标题
	 * @param urlDay
	 *            日榜
	 * @param urlWeek
	 *            周榜
	 * @param urlMonth
	 *            月榜
	 * @param fragmentId
	 *            fragmentId
	 */
	private void openTabHostList(final String title, final String urlMonth,
			final String urlWeek, final String urlDay, final int fragmentId) {
		// Fixed page code passed to FragmentContainerManager.addView. The ranking kind travels
		// separately in the bundle's "type" key.
		int type = 48;
		ContainerFragment containerFragment = _containFragment;
		Bundle data = new Bundle();

		// is_finish is false only in the sliding-menu case (_type 0) and true when the call comes
		// from a screen already showing a ranking list.
		if (_type == 0) {
			data.putBoolean("is_finish", false);
		} else {
			data.putBoolean("is_finish", true);
		}

		data.putString("url_day", urlDay);
		data.putString("url_week", urlWeek);
		data.putString("url_month", urlMonth);
		data.putString("title", title);
		data.putInt("type", fragmentId);
		data.putBoolean("show_plaza_menu", true);

		FragmentContainerManager.getInstance().addView(containerFragment, type,
				data);
	}

	/**
	 * 关闭当前界面并打开MainActivity
	 */
	private void openVideoWaterfall(final String adText,
			final String adImageUrl, final String videoListTitle) {
		Bundle data = new Bundle();
		Intent intent = new Intent(_context, MainActivity.class);
		intent.putExtras(data);
		((Activity) _context).finish();
		_context.startActivity(intent);
		((Activity) _context).overridePendingTransition(
				R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	/**
	 * 加载当前用户信息
	 */
	private void loadAvatarAndNickname() {

		// Looks up the current user's info through CacheUser away from the calling thread, then
		// closes the CacheUser. The user id is read from App's current user inside the worker
		// thread.
		new Thread() {
			@Override
			public void run() {
				CacheUser cacheUser = new CacheUser();
				cacheUser.getUserInfo(App.getInstance().getCurMisanixUser()
						.getUserId());
				cacheUser.close();
			}
		}.start();
	}
}
