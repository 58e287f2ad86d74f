/*
 * Builds the video settings list: one untitled section holding a single high-resolution switch
 * that is off by default, followed by a footer describing the quality trade-off.
 */
package com.misanix.weipaipro.ui.fragment.setting.videoSetting;

import android.content.Context;
import android.os.Bundle;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class VideoSettingAdapter extends SettingListAdapter {

	public VideoSettingAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected void initItems() {
		this._source = new SettingSource();
		this._source.addHead(null);
		// The switch row gets its preference key under "name" and its default under
		// "default_value", so the bundle is built by hand here.
		Bundle bundle = new Bundle();
		bundle.putString("name", "high_resolution");
		bundle.putBoolean("default_value", false);
		this._source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch,R.drawable.preference_single_item, 0, "高清视频", 0, bundle));
		this._source.addFoot("视频质量设置(将影响手机性能和产生更多的上传数据，但提供更好的画质)");
	}
	
}
