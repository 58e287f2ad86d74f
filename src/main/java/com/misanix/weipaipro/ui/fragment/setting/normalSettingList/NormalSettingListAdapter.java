/*
 * Builds the general settings menu as four header/footer groups. The second group holds two items
 * and each of the others holds one. Single-item groups use preference_single_item, and the pair
 * uses first then last, so the backgrounds follow each row's position in its group. No item here
 * is given extra data.
 */
package com.misanix.weipaipro.ui.fragment.setting.normalSettingList;

import android.content.Context;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem.ItemType;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class NormalSettingListAdapter extends SettingListAdapter {

	public NormalSettingListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItems() {
		_source = new SettingSource();
		_source.addHead(null);
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_single_item, 0, "帐户和密码", 29));
		_source.addFoot(null);

		// To keep the backgrounds consistent, an item added to this group must sit between the
		// first and last rows with preference_item.
		_source.addHead(null);
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_first_item, 0, "消息和通知", 26));
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_last_item, 0, "分享开关", 25));
		
		_source.addFoot(null);
		
		_source.addHead(null);
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_single_item, 0, "播放设置", 51));
		_source.addFoot(null);

		_source.addHead(null);
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_single_item, 0, "清空历史记录", 27));
		_source.addFoot(null);
	}
}
