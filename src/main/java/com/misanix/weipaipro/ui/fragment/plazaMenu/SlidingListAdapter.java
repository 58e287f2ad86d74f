/*
 * Renders a SettingSource in a ListView with four row kinds: heads, foots, jump rows with an icon
 * or network avatar, and switch rows bound to LocalSettings. Subclasses fill _source in an
 * initItems method. Every adapter query here reads _source, so it must be set before the list asks
 * for rows. getItemViewType gives each kind its own code, so a recycled view reaching getView
 * always carries the holder its branch expects.
 */
package com.misanix.weipaipro.ui.fragment.plazaMenu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.ui.fragment.setting.SettingBaseItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingItemFoot;
import com.misanix.weipaipro.ui.fragment.setting.SettingItemFootHolder;
import com.misanix.weipaipro.ui.fragment.setting.SettingItemHead;
import com.misanix.weipaipro.ui.fragment.setting.SettingItemHeadHolder;
import com.misanix.weipaipro.ui.fragment.setting.SettingItemJumpHolder;
import com.misanix.weipaipro.ui.fragment.setting.SettingItemSwitchHolder;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.LocalSettings;

import org.jraf.android.backport.switchwidget.Switch;

public class SlidingListAdapter extends BaseAdapter {

	protected ContainerFragment _containerFragment;

	protected Context _context;
	/**
	 * Row data. This class's own empty initItems leaves it null.
	 */
	protected SettingSource _source;

	public SlidingListAdapter(Context context, ContainerFragment containerFragment) {
		_context = context;
		_containerFragment = containerFragment;
		// Calls the overridable initItems() before any subclass constructor body runs. A subclass
		// that fills _source later must finish before the adapter is attached to a list.
		initItems();
	}

	@Override
	public int getCount() {
		return _source.getCount();
	}

	@Override
	public Object getItem(int position) {
		return _source.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingBaseItem item = (SettingBaseItem) getItem(position);
		if (item.getItemViewType() == SettingBaseItem.ItemViewType.ItemViewTypeHead) {
			SettingItemHeadHolder holder = null;
			// A new view is inflated and tagged with its holder once. A recycled view of this type
			// returns with the same holder in its tag, because the type codes stop head views
			// being reused for other kinds.
			if (convertView == null) {
				convertView = LayoutInflater.from(_context).inflate(R.layout.setting_list_head, null);
				convertView.setClickable(false);

				holder = new SettingItemHeadHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.setting_list_head_text);
				convertView.setTag(holder);
			} else {
				holder = (SettingItemHeadHolder) convertView.getTag();
			}

			String headText = ((SettingItemHead) item).getHeadText();
			// A null head text hides the text view instead of showing an empty one. The foot
			// branch below does the same.
			if (headText != null) {
				holder.textView.setText(headText);
				holder.textView.setVisibility(View.VISIBLE);
			} else {
				holder.textView.setVisibility(View.GONE);
			}
		} else if (item.getItemViewType() == SettingBaseItem.ItemViewType.ItemViewTypeFoot) {
			SettingItemFootHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(_context).inflate(R.layout.setting_list_foot, null);
				convertView.setClickable(false);

				holder = new SettingItemFootHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.setting_list_foot_text);
				convertView.setTag(holder);
			} else {
				holder = (SettingItemFootHolder) convertView.getTag();
			}

			String footText = ((SettingItemFoot) item).getFootText();
			if (footText != null) {
				holder.textView.setText(footText);
				holder.textView.setVisibility(View.VISIBLE);
			} else {
				holder.textView.setVisibility(View.GONE);
			}
		} else {
			SettingItem newSettingItem = (SettingItem) item;
			if (newSettingItem.getItemType() == SettingItem.ItemType.ItemJump) {
				convertView = getItemJumpView(newSettingItem, convertView);
			} else if (newSettingItem.getItemType() == SettingItem.ItemType.ItemSwitch) {
				convertView = getItemSwitchView(newSettingItem, convertView);
			}
		}

		return convertView;

	}

	private View getItemJumpView(SettingItem item, View convertView) {
		SettingItemJumpHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.sliding_list_row, null);

			holder = new SettingItemJumpHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.sliding_list_row_icon);
			holder.iconVipView = (ImageView) convertView.findViewById(R.id.sliding_list_row_vip_logo);
			holder.titleView = (TextView) convertView.findViewById(R.id.sliding_list_row_title);
			holder.subTitleView = (TextView) convertView.findViewById(R.id.sliding_list_row_sub_title);
			convertView.setTag(holder);
		} else {
			holder = (SettingItemJumpHolder) convertView.getTag();
		}

		// An icon id above 0 is a drawable. -1 means a network avatar when a url is present, or
		// the default plaza icon when it is not. Any other value hides the icon.
		if (item.getIconResourceId() > 0) {
			holder.iconView.setImageResource(item.getIconResourceId());
			holder.iconView.setVisibility(View.VISIBLE);
		} else if (item.getIconResourceId() == -1) {
			// -1 表示使用网络头像
			if (item.getIconResourceUrl() != null) {
				// Captured as a final local, so the click listener opens the profile of this row's
				// user.
				final String iconUserUid = item.getIconResourceUid();
				ImageLoader.getInstance().displayImage(item.getIconResourceUrl(), holder.iconView, ImageLoadOptions.getRoundOptions());
				holder.iconView.setVisibility(View.VISIBLE);
				// Re-enabled because a recycled row may have been disabled by the no-url branch.
				holder.iconView.setEnabled(true);
				// Only the value 1 shows the VIP badge. Any other value hides it, so a recycled
				// row does not keep the previous user's badge.
				if (item.getIconResourceIsVip() == 1) {
					holder.iconVipView.setVisibility(View.VISIBLE);
				} else {
					holder.iconVipView.setVisibility(View.GONE);
				}
				holder.iconView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle data = new Bundle();
						data.putString("user_id", iconUserUid);
						
						// Opens page code 12 in the container with the tapped avatar's user_id.
						FragmentContainerManager.getInstance().addView(_containerFragment, 12, data);
					}
				});
			} else {
				holder.iconView.setImageResource(R.drawable.misanix_sliding_item_icon_default_plaza);
				holder.iconView.setEnabled(false);
				holder.iconVipView.setVisibility(View.GONE);
			}
		} else {
			holder.iconView.setVisibility(View.GONE);
		}
		holder.titleView.setText(item.getTitle());
		holder.subTitleView.setText(item.getSubTitle());

		convertView.setBackgroundResource(item.getBgResourceId());

		return convertView;
	}

	protected View getItemSwitchView(SettingItem item, View convertView) {
		SettingItemSwitchHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.setting_switch_row, null);

			holder = new SettingItemSwitchHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.setting_switch_row_title);
			holder.switchView = (Switch) convertView.findViewById(R.id.setting_switch_row_switch);
			convertView.setTag(holder);
		} else {
			holder = (SettingItemSwitchHolder) convertView.getTag();
		}

		// The bundle's "name" is the LocalSettings key, and "default_value" is the fallback when
		// nothing is stored yet.
		Bundle data = (Bundle) item.getData();
		final String name = data.getString("name");
		boolean defValue = data.getBoolean("default_value");
		boolean value = LocalSettings.getBool(name, defValue);

		holder.titleView.setText(item.getTitle());
		// The old listener is removed before setChecked. Otherwise restoring the stored value on a
		// recycled row would fire it and write the value under the previous row's setting name.
		holder.switchView.setOnCheckedChangeListener(null);
		holder.switchView.setChecked(value);
		holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				LocalSettings.putBool(name, isChecked);
			}
		});

		convertView.setBackgroundResource(item.getBgResourceId());

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Codes: 1 head, 2 foot, 3 jump, 4 switch. Code 0 covers an item of any other item type.
		int type = 0;

		SettingBaseItem item = _source.getItem(position);
		switch (item.getItemViewType()) {
		case ItemViewTypeHead:
			type = 1;
			break;
		case ItemViewTypeFoot:
			type = 2;
			break;
		case ItemViewTypeItem: {
			SettingItem newSettingItem = (SettingItem) item;
			if (newSettingItem.getItemType() == SettingItem.ItemType.ItemJump) {
				type = 3;
			} else if (newSettingItem.getItemType() == SettingItem.ItemType.ItemSwitch) {
				type = 4;
			}
		}
			break;
		}

		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed the largest code getItemViewType returns. If ItemViewType has only the three
		// constants handled there, this gives 5, which covers codes 0 to 4.
		return SettingBaseItem.ItemViewType.values().length + 2;
	}

	@Override
	public boolean isEnabled(int position) {
		int type = getItemViewType(position);
		// Heads, foots and switch rows ignore item taps, since a switch handles its own toggle.
		// Only jump rows and code 0 respond to clicks.
		if (type == 1 || type == 2 || type == 4) {
			return false;
		}

		return true;
	}

	/**
	 * Hook called from the constructor. Subclasses override it to fill _source.
	 */
	protected void initItems() {

	}

	/**
	 * Builds the data bundle a switch item needs, using the same "name" and "default_value" keys
	 * that getItemSwitchView reads back.
	 */
	protected Bundle getSwitchBundle(String name, boolean defValue) {
		Bundle data = new Bundle();
		data.putString("name", name);
		data.putBoolean("default_value", defValue);
		return data;
	}
}
