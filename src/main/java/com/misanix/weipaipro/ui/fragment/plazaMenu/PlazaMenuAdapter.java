/*
 * Supplies the plaza menu's rows: one jump row for each ranking kind found in
 * AppStartActivity.leftMenuInfo, in the order that list gives them, then a footer with null text.
 * The constructor passes context and container to SlidingListAdapter, whose constructor only calls
 * the empty no-argument initItems. It then fills _source through this class's own initItems
 * overload. PlazaMenu's click handler switches on the ID_TOP_* ids stored in these rows.
 */
package com.misanix.weipaipro.ui.fragment.plazaMenu;

import android.content.Context;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.config.LeftMenuInfo;
import com.misanix.weipaipro.ui.AppStartActivity;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class PlazaMenuAdapter extends SlidingListAdapter {

	/**
	 * Row ids read back by PlazaMenu. Values 1 to 4 equal PlazaMenu's TYPE_ codes.
	 */
	public static final int ID_TOP_STARS = 1;
	public static final int ID_TOP_TUHAO = 2;
	public static final int ID_TOP_MISANIX = 3;
	public static final int ID_TOP_HONGREN = 4;

	/**
	 * One flag for each ranking kind, cleared after its first row is added. Field initialisers run
	 * after the super constructor returns, so all four are true when initItems runs.
	 */
	private boolean start_count = true;
	private boolean tuhao_count = true;
	private boolean video_count = true;
	private boolean user_count = true;

	public PlazaMenuAdapter(Context context, ContainerFragment containerFragment, String topStarUrl, String topStarUid, int topStarIsVip, String topTuhaoUrl, String topTuhaoUid, int topTuhaoIsVip, String topUserUrl, String topUserUid, int topUserIsVip, String topVideoUrl, String topVideoUid, int topVideoIsVip) {
		super(context, containerFragment);

		initItems(topStarUrl, topStarUid, topStarIsVip, topTuhaoUrl, topTuhaoUid, topTuhaoIsVip, topUserUrl, topUserUid, topUserIsVip, topVideoUrl, topVideoUid, topVideoIsVip);
	}

	protected void initItems(String topStarUrl, String topStarUid, int topStarIsVip, String topTuhaoUrl, String topTuhaoUid, int topTuhaoIsVip, String topUserUrl, String topUserUid, int topUserIsVip, String topVideoUrl, String topVideoUid, int topVideoIsVip) {
		_source = new SettingSource();

		// With no menu info, the list holds only the footer.
		if (AppStartActivity.leftMenuInfo != null) {
			for (final LeftMenuInfo info : AppStartActivity.leftMenuInfo) {
				String key_string = info.getParent_key();

				// 每种榜单只添加一次
				if (key_string.equals("top_stars")) {
					// For example, two entries keyed "top_stars" give a single stars row, titled
					// with the first entry's getParent().
					if (start_count) {
						_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, R.drawable.left_drawer_item_bg, -1, info.getParent(), ID_TOP_STARS, topStarUrl, topStarIsVip, topStarUid));

						start_count = false;
					}

				} else if (key_string.equals("top_tuhaos")) {
					if (tuhao_count) {
						_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, R.drawable.left_drawer_item_bg, -1, info.getParent(), ID_TOP_TUHAO, topTuhaoUrl, topTuhaoIsVip, topTuhaoUid));

						tuhao_count = false;
					}

				} else if (key_string.equals("top_video")) {
					if (video_count) {
						_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, R.drawable.left_drawer_item_bg, -1, info.getParent(), ID_TOP_MISANIX, topVideoUrl, topVideoIsVip, topVideoUid));

						video_count = false;
					}

				} else if (key_string.equals("top_user")) {
					if (user_count) {
						_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, R.drawable.left_drawer_item_bg, -1, info.getParent(), ID_TOP_HONGREN, topUserUrl, topUserIsVip, topUserUid));
						user_count = false;
					}

				}

			}
		}

		_source.addFoot(null);
	}

}
