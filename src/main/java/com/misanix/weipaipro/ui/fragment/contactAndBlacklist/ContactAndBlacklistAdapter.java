/*
 * Builds a settings-style list of two groups, each a single item wrapped in an empty head and
 * foot, one labelled for syncing contacts and one for the blacklist.
 */
package com.misanix.weipaipro.ui.fragment.contactAndBlacklist;

import android.content.Context;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class ContactAndBlacklistAdapter extends SettingListAdapter {

	public ContactAndBlacklistAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItems() {
		_source = new SettingSource();
		
		// Each addHead and addFoot pair encloses exactly one item, so every entry sits in its own
		// group.
		_source.addHead(null);
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, R.drawable.preference_single_item, 0, "同步通讯录", 0));
		_source.addFoot(null);

		_source.addHead(null);
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, R.drawable.preference_single_item, 0, "黑名单", 0));
		_source.addFoot(null);
	}
}
