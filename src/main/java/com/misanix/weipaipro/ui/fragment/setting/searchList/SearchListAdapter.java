/*
 * Builds the "查找" menu: a single "附近的人" group and a two-item group of "找朋友" and "找视频". Unlike the
 * other setting menus, these items pass a nonzero drawable as the third constructor argument,
 * where the other menus pass 0, alongside the position-based background.
 */
package com.misanix.weipaipro.ui.fragment.setting.searchList;

import android.content.Context;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem.ItemType;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class SearchListAdapter extends SettingListAdapter {

	public SearchListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItems() {
		_source = new SettingSource();
		_source.addHead(null);
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_single_item,
				R.drawable.misanix_my_icon_near, "附近的人", 3));
		
		_source.addFoot(null);
		
        // This two-row group follows the first/last background pattern. A third row added here
        // would need preference_item in the middle.
        _source.addHead(null);
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_first_item,
				R.drawable.misanix_my_icon_findfriend, "找朋友", 7));
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_last_item,
				R.drawable.misanix_my_icon_findvideo, "找视频", 8));
		_source.addFoot(null);
	}
}
