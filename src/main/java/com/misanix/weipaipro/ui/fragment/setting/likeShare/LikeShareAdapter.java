/*
 * Builds the share-settings list as two separate groups, each a header, one switch row and an
 * explanatory footer. Each switch starts from a boolean read from the private "local_settings"
 * preferences. A key that has never been stored defaults to true, so both switches start on.
 */
package com.misanix.weipaipro.ui.fragment.setting.likeShare;

import android.content.Context;
import android.content.SharedPreferences;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class LikeShareAdapter extends SettingListAdapter {

	public LikeShareAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItems() {
		_source = new SettingSource();
		
		SharedPreferences sp = App.getInstance().getSharedPreferences("local_settings", Context.MODE_PRIVATE);
		
		_source.addHead(null);
		// The key string is passed twice, once to getSwitchBundle and once to the preference
		// lookup. Both copies must match, or the row's bundle key and the value it starts from
		// refer to different settings.
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_single_item, 0, "\u5206\u4eab\u9001\u793c\u7684\u89c6\u9891", 0, getSwitchBundle("switch_share_when_like", sp.getBoolean("switch_share_when_like", true))));
		_source.addFoot("\u5f00\u542f\u540e\uff0c\u60a8\u9001\u793c\u7684\u89c6\u9891\u5c06\u88ab\u5206\u4eab\u5230\u60a8\u7ed1\u5b9a\u7684\u7b2c\u4e09\u65b9\u5e73\u53f0");
		_source.addHead(null);
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_single_item, 0, "\u5206\u4eab\u8bc4\u8bba\u7684\u89c6\u9891", 0, getSwitchBundle("switch_share_when_comment", sp.getBoolean("switch_share_when_comment", true))));
		_source.addFoot("\u5f00\u542f\u540e\uff0c\u60a8\u8bc4\u8bba\u7684\u89c6\u9891\u5c06\u88ab\u5206\u4eab\u5230\u60a8\u7ed1\u5b9a\u7684\u7b2c\u4e09\u65b9\u5e73\u53f0");
	}
	
}
