/*
 * Builds the video-playback settings list as two sections, each made of an untitled header, one
 * switch row and an explanatory footer. The switches are tied to the preference keys given to
 * getSwitchBundle, and both default to true.
 */
package com.misanix.weipaipro.ui.fragment.setting.videoPlaySetting;

import android.content.Context;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;

public class VideoPlaySettingAdapter extends SettingListAdapter {

	public VideoPlaySettingAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected void initItems() {
		// A new SettingSource is created on every call, so earlier items are replaced rather than
		// appended to.
		this._source = new SettingSource();
		this._source.addHead(null);
		this._source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch,R.drawable.preference_single_item, 0, "仅在WiFi下自动播放", 0, getSwitchBundle("auto_play_current_at_wifi",true)));
		this._source.addFoot("开启后，WiFi环境下会自动播放当前视频，放心吧！3G或4G下不会产生流量");
		this._source.addHead(null);
		this._source.addItem(new SettingItem(SettingItem.ItemType.ItemSwitch,R.drawable.preference_single_item, 0, "仅在WiFi下逐条自动播放", 0, getSwitchBundle("auto_play_next_at_wifi",true)));
		this._source.addFoot("开启后，WiFi环境下会自动播放下一条视频，放心吧！3G或4G下不会产生流量");
	}
	
}
