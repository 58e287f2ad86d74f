/*
 * Builds the "我的" menu: initItems replaces _source with a new SettingSource holding a VIP entry
 * and three header/footer groups. Each item carries a background drawable, a title and a numeric
 * target id, which MyListFragment later passes to FragmentContainerManager. The current user's id
 * is read once and attached to two items, inside a Bundle for one and as a plain string for the
 * other.
 */
package com.misanix.weipaipro.ui.fragment.setting.myList;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem.ItemType;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class MyListAdapter extends SettingListAdapter {

	public MyListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItems() {
		// This chains straight through the current user with no null check, so initItems needs a
		// logged-in user.
		String userid = App.getInstance().getCurMisanixUser().getUserId();
		
		_source = new SettingSource();
		
		SharedPreferences sPrefs = App.getInstance().getApplicationContext().getSharedPreferences("vipNumberSettingsName", Context.MODE_PRIVATE);
		// If no count has been stored, the default "0" makes the subtitle read "0人已开通".
		String vip_number = sPrefs.getString("vip_number", "0");
		_source.addItem(new SettingItem(ItemType.ItemJump, R.drawable.vip_banner_entry, 0,"VIP中心", vip_number+"人已开通", 44));
		_source.addFoot(null);
		
		// 我的主页
		Bundle data = new Bundle();
		data.putString("user_id", userid);
		// Each group is bracketed by addHead/addFoot. Inside a group, backgrounds go
		// preference_first_item, then preference_item for any middle rows, then
		// preference_last_item.
		_source.addHead(null);
		
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_first_item, 0, "我的主页", 12,data));
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_last_item, 0, "个人信息", 22,userid));
		_source.addFoot(null);
		
		
		// 查找
		_source.addHead(null);

		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_first_item, 0, "查找", 1));
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_last_item, 0, "审核新视频", 50));
		_source.addFoot(null);

		// 通用
		_source.addHead(null);

		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_first_item, 0, "更新", 5));
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_item, 0, "设置", 49));
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_item, 0, "问题反馈", 38));
		// MyListFragment intercepts the id 21 given here and asks for confirmation before it
		// navigates.
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_last_item, 0, "退出微拍", 21));
		_source.addFoot(null);
	}

}
