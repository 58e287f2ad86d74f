package com.misanix.weipaipro.util.camera;

import com.misanix.weipaipro.Module.Camera.View.FilterTypeHelper;
import com.seu.magicfilter.filter.helper.MagicFilterType;

/**
 * Thumbnail, name and colour of a filter type (its index in MagicFilterType), as FilterTypeHelper
 * gives them.
 */
public class FilterResources {

	private static MagicFilterType type(int filterType) {
		return MagicFilterType.values()[filterType];
	}

	public static int getThumbRes(int filterType) {
		return FilterTypeHelper.FilterType2Thumb(type(filterType));
	}

	public static int getName(int filterType) {
		return FilterTypeHelper.FilterType2Name(type(filterType));
	}

	public static int getColorRes(int filterType) {
		return FilterTypeHelper.FilterType2Color(type(filterType));
	}
}
