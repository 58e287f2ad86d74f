/*
 * Builds the one-row settings list for the clear-history screen. The list is a single jump-type
 * row between an empty header and an empty footer.
 */
package com.misanix.weipaipro.ui.fragment.setting.emptyHistory;

import android.content.Context;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class EmptyHistoryAdapter extends SettingListAdapter {

	public EmptyHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItems() {
		// A new SettingSource replaces any earlier one, so each call to initItems rebuilds the
		// list instead of appending to it.
		_source = new SettingSource();
		
		_source.addHead(null);
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, R.drawable.preference_single_item, 0, "\u6e05\u7a7a\u7f13\u5b58\u7a7a\u95f4", 32));
		_source.addFoot(null);
		
	}
	
}
