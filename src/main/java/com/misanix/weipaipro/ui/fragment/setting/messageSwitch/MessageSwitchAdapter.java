/*
 * Builds the message and notification settings list from switch rows, each tied to a boolean in
 * the private "local_settings" preferences. Three groups each hold a single switch with its own
 * explanatory footer. A fourth group stacks nine switches under one shared footer. Every lookup
 * defaults to true, so with nothing stored all twelve switches start enabled, and each call to
 * initItems rebuilds the list on a new SettingSource.
 */
package com.misanix.weipaipro.ui.fragment.setting.messageSwitch;

import android.content.Context;
import android.content.SharedPreferences;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class MessageSwitchAdapter extends SettingListAdapter {

	public MessageSwitchAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItems() {
		_source = new SettingSource();
		
		// The preferences are read once, while the list is built. The states shown are the values
		// stored at that moment, and a later change made elsewhere is not reflected until
		// initItems runs again.
		SharedPreferences sp = App.getInstance().getSharedPreferences("local_settings", Context.MODE_PRIVATE);
		
		_source.addHead(null);
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_single_item, 0, "\u901a\u77e5\u4e0d\u663e\u793a\u6d88\u606f\u6b63\u6587", 0, getSwitchBundle("switch_default_text", sp.getBoolean("switch_default_text", true))));
		_source.addFoot("\u5f00\u542f\u540e\uff0c\u5f53\u6536\u5230\u672c\u7a0b\u5e8f\u7684\u901a\u77e5\u65f6\uff0c\u901a\u77e5\u4e2d\u5fc3\u63d0\u9192\u5c06\u4e0d\u663e\u793a\u53d1\u4fe1\u4eba\u7684\u540d\u79f0\u548c\u6d88\u606f\u6b63\u6587");
		_source.addHead(null);
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_single_item, 0, "\u632f\u52a8", 0, getSwitchBundle("switch_vibration", sp.getBoolean("switch_vibration", true))));
		_source.addFoot("\u5f53\u6536\u5230\u5bf9\u8bdd\u548c\u6d88\u606f\u65f6\uff0c\u662f\u5426\u632f\u52a8\u3002");
		_source.addHead(null);
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_single_item, 0, "\u514d\u6253\u6270", 0, getSwitchBundle("switch_no_disturb", sp.getBoolean("switch_no_disturb", true))));
		_source.addFoot("\u5f00\u542f\u540e\uff0c\u624b\u673a\u572822:00-8:00\u6536\u5230\u6d88\u606f\u540e\uff0c\u4e0d\u4f1a\u632f\u52a8\u548c\u53d1\u51fa\u63d0\u793a\u97f3\uff0c\u4e5f\u4e0d\u4f1a\u6709\u5f39\u7a97\u63d0\u9192\u3002");
		_source.addHead(null);
		// Grouped rows pick their background by position: preference_first_item on the top row,
		// preference_last_item on the bottom row and preference_item in between. Rows that stand
		// alone use preference_single_item. Adding, removing or reordering rows here means moving
		// the first and last backgrounds so that both ends of the group stay marked.
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_first_item, 0, "\u88ab\u8bc4\u8bba", 0, getSwitchBundle("switch_notify_comment", sp.getBoolean("switch_notify_comment", true))));
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_item, 0, "\u88ab@", 0, getSwitchBundle("switch_notify_at", sp.getBoolean("switch_notify_at", true))));
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_item, 0, "\u88ab\u559c\u6b22", 0, getSwitchBundle("switch_notify_like", sp.getBoolean("switch_notify_like", true))));
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_item, 0, "\u88ab\u5173\u6ce8", 0, getSwitchBundle("switch_notify_follow", sp.getBoolean("switch_notify_follow", true))));
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_item, 0, "\u88ab\u6253\u62db\u547c", 0, getSwitchBundle("switch_hi", sp.getBoolean("switch_hi", true))));
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_item, 0, "\u88ab\u63a8\u8350", 0, getSwitchBundle("switch_pushed", sp.getBoolean("switch_pushed", true))));
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_item, 0, "\u597d\u53cb\u8fdb\u5165", 0, getSwitchBundle("switch_friends_entry", sp.getBoolean("switch_friends_entry", true))));
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_item, 0, "\u597d\u53cb\u53d1\u5e03\u65b0\u89c6\u9891", 0, getSwitchBundle("switch_publish_video", sp.getBoolean("switch_publish_video", true))));
		// As the ninth and final row of the group, this one carries preference_last_item. A row
		// appended below it must take over that background, and this row must switch to
		// preference_item.
		_source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch, R.drawable.preference_last_item, 0, "\u6536\u5230\u793c\u7269", 0, getSwitchBundle("switch_gift_video", sp.getBoolean("switch_gift_video", true))));
		_source.addFoot("\u5f00\u542f\u540e\uff0c\u672c\u7a0b\u5e8f\u672a\u542f\u52a8\u65f6\uff0c\u901a\u77e5\u4e2d\u5fc3\u4f1a\u6536\u5230\u76f8\u5e94\u7684\u901a\u77e5\u63d0\u9192");
	}
	
}
