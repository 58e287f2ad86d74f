/*
 * Fills one group with two entries: a general settings entry and a user agreement entry. The
 * agreement entry's Bundle carries a title and a local asset URL for the target view.
 */
package com.misanix.weipaipro.ui.fragment.setting.normalSettingList;

import android.content.Context;
import android.os.Bundle;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem.ItemType;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class AllSettingListAdapter extends SettingListAdapter {

	public AllSettingListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItems() {
		_source = new SettingSource();
		_source.addHead(null);
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_first_item, 0, "通用设置", 16));
		Bundle data=new Bundle();
		data.putString("title", "用户协议");
		data.putString("url", "file:///android_asset/html/Notification.html");
		_source.addItem(new SettingItem(ItemType.ItemJump,
				R.drawable.preference_last_item, 0, "用户协议", 6,data));
        

		_source.addFoot(null);
	}
}
